/*
 * Forwards a leaderboard-button click to the panel's MenuListener, which it reads from the panel
 * at click time.
 */
package com.zendelin.basketballdodge.ui;

import com.zendelin.sudo.display.ClickHandler;

final class LeaderboardClickListener implements ClickHandler {

    final GameOverPanel panel;

    LeaderboardClickListener(GameOverPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        panel.listener.onLeaderboards();
    }
}
