package com.oblara.engine.core.util;

import java.util.ArrayList;

/**
 * An event dispatcher implementation.
 */
public abstract class Signal {
	
	private ArrayList listeners;
	private boolean dispatching = false;
	
	/**
	 * Constructs a new Signal.
	 */
	public Signal() {}
	
	/**
	 * Adds the given listener to the list of listeners.
	 * @param listener The listener to add to the list.
	 * @return Whether or not the listener was added successfully.
	 */
	public final boolean add(final Object listener) {
		if(listeners == null) {
			listeners = new ArrayList();
		}
		// Adding during a multi-listener dispatch copies the list first, so the loop over the
		// current listeners is not disturbed. Only the first add during a dispatch copies.
		if(dispatching) {
			listeners = new ArrayList(listeners);
			dispatching = false;
		}
		return listeners.add(listener);
	}
	
	/**
	 * Whether there are listeners for this signal.
	 */
	public final boolean isEmpty() {
		return listeners == null || listeners.isEmpty();
	}
	
	/**
	 * Dispatches the signal.
	 */
	public final void dispatch(Object event) {
		if(listeners == null) return;
		// The size is captured before the loop, so listeners added during the dispatch are first
		// notified on the next one.
		final int size = listeners.size();
		if(size == 0) return;
		// A single listener skips setting the flag. An add during that call simply appends, and
		// the new listener is not reached this time.
		if (size == 1) {
			notifyEach(listeners.get(0), event);
		} else {
			dispatching = true;
			for(int i = 0; i < size; i++) {
				notifyEach(listeners.get(i), event);
			}
			dispatching = false;
		}
	}
	
	protected abstract void notifyEach(Object listener, Object event);
}
