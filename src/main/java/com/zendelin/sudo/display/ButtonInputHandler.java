package com.zendelin.sudo.display;

import com.oblara.engine.input.TouchEvent;

final class ButtonInputHandler implements InputListener {

    final ButtonSprite owner;

    ButtonInputHandler(ButtonSprite button) {
        owner = button;
    }

    /**
     * Switches the button region on press and release and notifies
     * the click handler when a press ends on the button.
     *
     * @param evt the event
     */
    @Override
    public final void onInput(TouchEvent evt) {
        int action = evt.getAction();

        // Only the move from released to pressed swaps the region; repeats while pressed do
        // nothing.
        if (action == 2) {
            if (!owner.pressed) {
                owner.pressed = true;
                owner.setRegion(owner.downRegion);
            }
        } else if (action == 4) {
            // A click is reported only if this action arrives while pressed, after the up region
            // is restored.
            if (owner.pressed) {
                owner.pressed = false;
                owner.setRegion(owner.upRegion);
                owner.notifyClick();
            }
        } else if (action == 16) {
            // Restores the up region without reporting a click.
            if (owner.pressed) {
                owner.pressed = false;
                owner.setRegion(owner.upRegion);
            }
        }
    }
}
