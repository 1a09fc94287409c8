/*
 * The scores, tween manager and button actions that the game-over panel needs from the game.
 */
package com.zendelin.basketballdodge.ui;

import com.oblara.engine.core.display.tween.TweenManager;

public interface MenuListener {

    public void onPlay();
    
    public int getScore();
    
    public int getHighScore();

    public TweenManager getTweener();
    
    public void onRate();
    
    public void onLeaderboards();
}
