/*
 * Action that returns a still-pressed button to its up region and clears pressed, without
 * reporting a click.
 */
package com.zendelin.sudo.display;

final class ButtonReleaseHandler implements Action {

    final ButtonSprite owner;

    ButtonReleaseHandler(ButtonSprite button) {
        owner = button;
    }

    @Override
    public final void run() {

        if (owner.pressed) {
            owner.pressed = false;
            owner.setRegion(owner.upRegion);
        }
    }
}
