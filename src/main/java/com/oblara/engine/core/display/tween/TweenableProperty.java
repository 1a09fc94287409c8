package com.oblara.engine.core.display.tween;

import com.zendelin.sudo.display.Actor;

/** Defines the tween-able properties of an {@link Actor}. */
public enum TweenableProperty {

    /** Defines the X coordinate of the target. */
    X {
        // Each constant pairs one Actor getter with its matching setter. PropertyTween reads the
        // value once in onStart, then writes it on every interpolate call and once more in
        // onFinish.
        @Override
        final float getValue (Actor target) {
            return target.getX();
        }

        // The value written here is not clamped, so back easings can push it past the end value
        // for a few frames.
        @Override
        final void setValue (Actor target, float value) {
            target.setX(value);
        }
    },

    /** Defines the Y coordinate of the target. */
    Y {
        @Override
        final float getValue (Actor target) {
            return target.getY();
        }

        @Override
        final void setValue (Actor target, float value) {
            target.setY(value);
        }
    },

    /** Defines the alpha of the target. */
    ALPHA {
        @Override
        final float getValue (Actor target) {
            return target.getAlpha();
        }

        @Override
        final void setValue (Actor target, float value) {
            target.setAlpha(value);
        }
    },

    /** Defines the X scale of the target. */
    SCALE_X {
        @Override
        final float getValue (Actor target) {
            return target.getScaleX();
        }

        @Override
        final void setValue (Actor target, float value) {
            target.setScaleX(value);
        }
    },

    /** Defines the Y scale of the target. */
    SCALE_Y {
        @Override
        final float getValue (Actor target) {
            return target.getScaleY();
        }

        @Override
        final void setValue (Actor target, float value) {
            target.setScaleY(value);
        }
    },

    /** Defines the rotation of the target. */
    ROTATION {
        @Override
        final float getValue (Actor target) {
            return target.getRotation();
        }

        @Override
        final void setValue (Actor target, float value) {
            target.setRotation(value);
        }
    };

    /**
     * Gets the current value of the defined property.
     * @param target A target {@link Actor}.
     */
    abstract float getValue (Actor target);

    /**
     * Sets the current value of the defined property.
     * @param target A target {@link Actor}.
     */
    abstract void setValue (Actor target, float value);
}
