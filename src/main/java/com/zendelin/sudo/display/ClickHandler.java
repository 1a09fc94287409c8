package com.zendelin.sudo.display;

/**
 * Set through ButtonSprite.setClickHandler; with none set, clicks are ignored.
 */
public interface ClickHandler {

    /**
     * Executed by the button when a click occurs
     */
    public void onClick();
}
