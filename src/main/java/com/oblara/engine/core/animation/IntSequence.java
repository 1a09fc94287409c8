package com.oblara.engine.core.animation;

import com.badlogic.gdx.utils.IntArray;

/**
 * series of integers.
 * 
 */
public final class IntSequence {

	/**
	 * stored values
	 */
	private IntArray values;
	
	/**
	 * constructor
	 */
	public IntSequence() {
		values = new IntArray(30);
	}

	/**
	 * add repeated values
	 * 
	 * @param value
	 *            value to add
	 * @param count
	 *            how many
	 */
	public final void addRepeated(int value, int count) {
		// A count of zero or less adds nothing.
		for (int i = 0; i < count; i++)
			values.add(value);
	}

	public final int size() {
		return values.size;
	}

	/**
	 * @param index
	 *            index
	 * @return value at index. Will only return value which are stored. Index
	 *         seen as modulo of counter; 0 if nothing is stored.
	 */
	public final int get(int index) {
		// Index wraps by size: with 4 values, get(6) returns the value at 2. Index must be
		// non-negative, since Java's % keeps the sign.
		return values.size == 0 ? 0 : values.get(index % values.size);
	}

	/**
	 * add running sequence from first to last where each
	 * number appears twice
	 * 
	 * @param first
	 *            first
	 * @param last
	 *            last
	 */
	public final void addRangeDoubled(int first, int last) {
		// first 3, last 5 adds 3, 3, 4, 4, 5, 5; first greater than last adds nothing.
		for (int i = first; i <= last; i++)
			addRepeated(i, 2);
	}
	
}
