/*
 * Supplies wall-clock milliseconds since the epoch, used by Clock.SYSTEM.
 */
package com.oblara.engine.core.display.tween;

final class SystemClock implements Clock {
	
	@Override
	public final long now() {
		return System.currentTimeMillis();
	}
	
}
