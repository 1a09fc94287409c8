/*
 * Maps elapsed time to progress that rises quickly, overshoots past 1, then settles at 1.
 */
package com.oblara.engine.core.display.tween;

/**
 * Back out easing.
 */
final class BackOutEasing implements Easing {
	
	private float overshoot = 1.70158f;
    
    @Override
    public final float ease(float time, final float duration) {
		// Shifting time to run from -1 to 0 places the overshoot near the end.
		return ((time = time / duration - 1) * time * ((overshoot + 1) * time + overshoot) + 1);
    }
    
}
