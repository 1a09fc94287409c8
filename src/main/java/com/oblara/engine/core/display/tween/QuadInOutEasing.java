/*
 * Accelerates to 0.5 at half time, then decelerates to 1; three quarters elapsed gives 0.875.
 */
package com.oblara.engine.core.display.tween;

/**
 * Quad in/out easing.
 */
final class QuadInOutEasing implements Easing {
    
    @Override
    public final float ease(float time, final float duration) {
        time /= (duration / 2);
        if(time < 1) return ((time * time) / 2);
        else return -((--time * (time - 2) - 1) / 2);
    }
    
}
