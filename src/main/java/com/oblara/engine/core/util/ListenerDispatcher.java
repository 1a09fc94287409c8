/*
 * Delivers each event Signal dispatches by casting the listener to InputListener and the event to
 * TouchEvent.
 */
package com.oblara.engine.core.util;

import com.oblara.engine.input.TouchEvent;
import com.zendelin.sudo.display.InputListener;

public final class ListenerDispatcher extends Signal {
	
	@Override
	protected final void notifyEach(Object listener, Object event) {
		((InputListener) listener).onInput((TouchEvent) event); 
	}
}
