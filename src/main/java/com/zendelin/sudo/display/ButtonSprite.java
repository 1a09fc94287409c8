/*
 * Sprite button whose input handler swaps between up and down regions and calls notifyClick when a
 * press is released; the handler kept in hook restores the up region without any click.
 */
package com.zendelin.sudo.display;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ButtonSprite extends TextureSprite {

    TextureRegion upRegion, downRegion;
    boolean pressed = false;
    private ClickHandler clickHandler;

    public ButtonSprite(TextureRegion up, TextureRegion down) {
        super(up);

        upRegion = up;
        downRegion = down;

        addListener(new ButtonInputHandler(this));
        hook = new ButtonReleaseHandler(this);
    }

    public void setClickHandler(ClickHandler click) {
        clickHandler = click;
    }

    protected final void notifyClick() {
        if(clickHandler != null) clickHandler.onClick();
    }
}
