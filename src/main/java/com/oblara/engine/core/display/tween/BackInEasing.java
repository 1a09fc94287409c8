/*
 * Maps elapsed time to a progress fraction that first dips below 0, then accelerates to exactly 1.
 */
package com.oblara.engine.core.display.tween;

/**
 * Back in easing.
 */
final class BackInEasing implements Easing {
	
	private float overshoot = 1.70158f;
    
    @Override
    public final float ease(float time, final float duration) {
        return (time = time / duration) * time * ((overshoot + 1) * time - overshoot);
    }
    
}
