/*
 * Returns the square of the elapsed fraction, so half the time gives 0.25.
 */
package com.oblara.engine.core.display.tween;

/**
 * Quad in easing.
 */
final class QuadInEasing implements Easing {
	
	@Override
	public final float ease(float time, final float duration) {
	    return (time = time / duration) * time;
	}
    
}
