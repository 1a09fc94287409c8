/*
 * Computes t(2 - t) for the elapsed fraction t, so half time gives 0.75.
 */
package com.oblara.engine.core.display.tween;

/**
 * Quad out easing.
 */
final class QuadOutEasing implements Easing {
    
    @Override
    public final float ease(float time, final float duration) {
        return -(time = time / duration) * (time - 2);
    }
    
}
