/*
 * Returns the elapsed fraction of the duration unchanged, so progress grows at a constant rate.
 */
package com.oblara.engine.core.display.tween;

/**
 * Linear easing.
 */
final class LinearEasing implements Easing {
    
    @Override
    public final float ease(final float time, final float duration) {
        return time / duration;
    }
    
}
