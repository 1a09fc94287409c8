package com.oblara.engine.core.display.tween;

/**
 * Provides a {@link #onComplete} hook for tweens in order
 * to be notified on their completion.
 */
public interface TweenCallback {
	
	/**
	 * Triggered when the tween finishes.
	 */
	public void onComplete();
	
}
