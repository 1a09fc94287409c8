/*
 * Keeps a running sum over a circular buffer of the last windowSize samples, updated in constant
 * time per add.
 */
package com.oblara.engine.core.util;

/**
 * Calculates the moving average for the specified number of
 * samples.  
 *
 */
public final class MovingAverage {

	public final int windowSize;
	private float[] samples;
	private int count = 0;
	private int index = 0;
	private float sum = 0f;
	
	public MovingAverage(final int windowSize) {
		this.windowSize = windowSize;
		samples = new float[windowSize];
	}
	
	public final void add(float value) {
		count = Math.min(windowSize, count+1);
		float prevVal = samples[index];
		samples[index] = value;
		// Subtracting the overwritten sample keeps sum equal to the buffer total; slots not yet
		// filled hold 0.
		sum += value - prevVal;
		index = (index+1) % windowSize;
	}

}
