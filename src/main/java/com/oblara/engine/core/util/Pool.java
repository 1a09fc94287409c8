package com.oblara.engine.core.util;

import java.util.ArrayList;

/** A pool of objects that can be reused to avoid allocation. */
public abstract class Pool {

	private final ArrayList freeObjects;

	/**
	 * Creates a pool with the specified initial capacity. The pool will grow
	 * automatically when empty.
	 */
	public Pool(final int initialCapacity) {
		this.freeObjects = new ArrayList(initialCapacity);
	}

	/**
	 * Creates a new instance of the desired object when the pool is empty.
	 */
	protected abstract Object newInstance();

	/**
	 * Returns an object from this pool. The object may be new (from
	 * {@link #newInstance()}) or reused (previously {@link #release(Object)
	 * released}).
	 */
	public final Object obtain() {
		// Objects come back last-in, first-out and are not reset, so callers must reinitialise
		// them.
		return freeObjects.isEmpty() ? newInstance()
				: freeObjects.remove(freeObjects.size() - 1);
	}

	/**
	 * Puts the specified object in the pool, making it eligible to be returned
	 * by {@link #obtain()}.
	 */
	public final void release(final Object object) {
		// Nothing rejects duplicates, so an object released twice will be handed out twice.
		freeObjects.add(object);
	}
}
