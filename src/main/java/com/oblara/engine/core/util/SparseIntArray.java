package com.oblara.engine.core.util;

/**
 * SparseIntArrays map integers to Objects. Unlike a normal array of Objects,
 * there can be gaps in the indices. It is intended to be more memory efficient
 * than using a HashMap to map Integers to Objects, both because it avoids
 * auto-boxing keys and its data structure doesn't rely on an extra entry
 * object for each mapping.
 * 
 * <p>
 * Note that this container keeps its mappings in an array data structure, using
 * a binary search to find keys.
 * 
 * <p>
 * To help with performance, the container includes an optimization when
 * removing keys: instead of compacting its array immediately, it leaves the
 * removed entry marked as deleted. The entry can then be re-used for the same
 * key, or compacted later in a single garbage collection step of all removed
 * entries. This garbage collection will need to be performed at any time the
 * array needs to be grown or the map size or entry values are retrieved.
 */
public final class SparseIntArray {

	private static final Object DELETED = new Object();

	private boolean garbage = false;

	/**
	 * Creates a new SparseIntArray containing no mappings.
	 */
	private SparseIntArray(final byte unused) {
		// idealCapacity(10) gives 13: 40 bytes rounds up to 64 - 12 = 52, and 52 / 4 = 13.
		int initialCapacity = 10;

		initialCapacity = idealCapacity(initialCapacity);
		keys = new int[initialCapacity];
		values = new Object[initialCapacity];
		count = 0;
	}

	public SparseIntArray() {
		this((byte) 0);
	}

	private int[] keys;
	private Object[] values;
	private int count;

	/**
	 * Removes the mapping from the specified key, if there was any.
	 */
	public final void delete(final int key) {
		final int i = binarySearch(keys, count, key);

		if (i >= 0) {
			if (values[i] != DELETED) {
				// The slot is only marked deleted; count stays the same until gc compacts the
				// arrays.
				values[i] = DELETED;
				garbage = true;
			}
		}
	}

	/**
	 * Live entries are moved down in place, keeping the keys sorted.
	 */
	private void gc() {
		int n = count;
		int o = 0;
		final int[] keys = this.keys;
		final Object[] values = this.values;

		for (int i = 0; i < n; i++) {
			final Object val = values[i];

			if (val != DELETED) {
				if (i != o) {
					keys[o] = keys[i];
					values[o] = val;
				}

				o++;
			}
		}

		garbage = false;
		count = o;
	}

	/**
	 * Adds a mapping from the specified key to the specified value, replacing
	 * the previous mapping from the specified key if there was one.
	 */
	public final void put(final int key, final Object value) {
		int i = binarySearch(keys, count, key);

		if (i >= 0) {
			values[i] = value;
		} else {
			i = ~i;

			// A deleted slot at the insertion point can take the key directly, because its
			// neighbours still bracket the key in sorted order.
			if (i < count && values[i] == DELETED) {
				keys[i] = key;
				values[i] = value;
				return;
			}

			// gc runs only when the arrays are full, to avoid growing them if deleted slots can be
			// reclaimed.
			if (garbage && count >= keys.length) {
				gc();

				// Search again because indices may have changed.
				i = ~binarySearch(keys, count, key);
			}

			// Grows to the next size from idealCapacity(count + 1) and copies the old contents.
			if (count >= keys.length) {
				final int n = idealCapacity(count + 1);

				final int[] nkeys = new int[n];
				final Object[] nvalues = new Object[n];

				System.arraycopy(keys, 0, nkeys, 0, keys.length);
				System.arraycopy(values, 0, nvalues, 0, values.length);

				keys = nkeys;
				values = nvalues;
			}

			// Shifts the tail up one slot to open position i and keep the keys sorted.
			if (count - i != 0) {
				System.arraycopy(keys, i, keys, i + 1, count - i);
				System.arraycopy(values, i, values, i + 1, count - i);
			}

			keys[i] = key;
			values[i] = value;
			count++;
		}
	}

	/**
	 * Returns the number of key-value mappings that this SparseIntArray
	 * currently stores.
	 */
	public final int size() {
		if (garbage) {
			gc();
		}

		return count;
	}

	/**
	 * Given an index in the range <code>0...size()-1</code>, returns the value
	 * from the <code>index</code>th key-value mapping that this SparseIntArray
	 * stores.
	 * 
	 * <p>
	 * The values corresponding to indices in ascending order are guaranteed to
	 * be associated with keys in ascending order, e.g., <code>valueAt(0)</code>
	 * will return the value associated with the smallest key and
	 * <code>valueAt(size()-1)</code> will return the value associated with the
	 * largest key.
	 * </p>
	 */
	public final Object valueAt(final int index) {
		if (garbage) {
			gc();
		}

		return values[index];
	}

	/**
	 * Removes all key-value mappings from this SparseIntArray.
	 */
	public final void clear() {
		// Only values are nulled so that they can be collected. The old keys are left in place,
		// but count = 0 hides them.
		final int n = count;
		final Object[] values = this.values;

		for (int i = 0; i < n; i++) {
			values[i] = null;
		}

		count = 0;
		garbage = false;
	}

	// Returns the index of the value, or the bitwise complement of the
	// index where it would be inserted.
	private static int binarySearch(final int[] a, final int size,
			final int value) {
		// lo and hi start outside the range, so hi ends at the first key >= value. For example,
		// with keys [2, 5, 9], searching for 6 returns ~2 = -3.
		int lo = -1;
		int hi = size;

		while (hi - lo > 1) {
			final int mid = (hi + lo) / 2;

			if (a[mid] < value) {
				lo = mid;
			} else {
				hi = mid;
			}
		}

		if (hi == size) {
			return ~size;
		} else if (a[hi] != value) {
			return ~hi;
		}

		return hi;
	}

	/**
	 * Rounds the byte size up to the smallest 2^i - 12 that fits, then converts back to entries.
	 */
	private static int idealCapacity(final int arraySize) {
		// Sized in bytes as if each entry took four bytes.
		int need = arraySize * 4;

		for (int i = 4; i < 32; i++) {
			if (need <= (1 << i) - 12) {
				need = (1 << i) - 12;
				break;
			}
		}

		return need / 4;
	}
}
