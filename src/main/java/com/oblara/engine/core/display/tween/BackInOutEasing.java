/*
 * Gives progress that dips below 0 early, overshoots above 1 late, and passes 0.5 halfway.
 */
package com.oblara.engine.core.display.tween;

/**
 * Back in/out easing.
 */
final class BackInOutEasing implements Easing {
	
	private float overshoot = 1.70158f;
    
    @Override
    public final float ease(float time, final float duration) {
		final float s = overshoot * 1.525f;
		// Time becomes elapsed per half-duration, so below 1 means the first half; the second
		// branch shifts it to -1..0.
		if ((time /= duration / 2) < 1) {
			return 0.5f * (time * time * ((s + 1) * time - s));
		} else return 0.5f * ((time -= 2) * time * ((s + 1) * time + s) + 2);
    }
    
}
