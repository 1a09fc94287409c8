package com.oblara.engine.core.display.tween;

/**
 * Provides a clock to tweens.
 */
public interface Clock {

    /**
     * Tweens read time only through this interface, so tests can supply their own clock.
     */
    public static final Clock SYSTEM = new SystemClock();

    /**
     * Returns the current time in milliseconds as a {@code long} value.
     */
    long now();
}
