package com.oblara.engine.core.display.tween;

/**
 * A callback that does nothing.
 */
public class NoOpTweenCallback implements TweenCallback {
	/**
	 * Lets callers pass a non-null listener; Tween already skips a null one.
	 */
	@Override
	public void onComplete() {}
}
