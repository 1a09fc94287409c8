/*
 * Handles the play button: hides the game-over panel first, then asks the MenuListener to start a
 * round.
 */
package com.zendelin.basketballdodge.ui;

import com.zendelin.sudo.display.ClickHandler;

final class PlayClickListener implements ClickHandler {

    final GameOverPanel panel;

    PlayClickListener(GameOverPanel panel) {
        this.panel = panel;
    }
    
    
    @Override
    public void onClick() {
        panel.hide();
        panel.listener.onPlay();
    }
    
}
