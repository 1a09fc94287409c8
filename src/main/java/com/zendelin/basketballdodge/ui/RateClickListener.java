/*
 * Forwards a rate-button click to the panel's MenuListener without hiding the panel.
 */
package com.zendelin.basketballdodge.ui;

import com.zendelin.sudo.display.ClickHandler;

final class RateClickListener implements ClickHandler {

    final GameOverPanel panel;

    RateClickListener(GameOverPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        panel.listener.onRate();
    }
    
}
