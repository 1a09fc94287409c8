/*
 * Holds one touch input: the actor it came from, the dispatching actor, the action code, the
 * pointer index and the position in local and global coordinates. Instances come from a static
 * TouchEventPool through obtain, which overwrites those fields, and go back through free, which
 * clears both actor references before release so a pooled event holds no actors.
 */
package com.oblara.engine.input;

import com.oblara.engine.core.util.Pool;
import com.zendelin.sudo.display.Actor;

public final class TouchEvent {
	
	private static int count = 0;
	
	private static final Pool pool = new TouchEventPool();
	
	private Actor source;
	
	private Actor dispatcher;
	
	private float localX;
	
	private float localY;
	
	private float globalX;
	
	private float globalY;
	
	private int action;
	
	private int pointer;

	private StringBuilder builder;
	
	private boolean handled = false;
	
	/**
	 * The cast relies on TouchEventPool.newInstance producing TouchEvent objects; handled and
	 * builder are left as they were.
	 */
	public static TouchEvent obtain(Actor source, Actor dispatcher, int action, float localX, float localY, float globalX, float globalY, int pointer) {
		TouchEvent event = (TouchEvent)pool.obtain();
		event.source = source;
		event.dispatcher = dispatcher;
		event.action = action;
		event.localX = localX;
		event.localY = localY;
		event.globalX = globalX;
		event.globalY = globalY;
		event.pointer = pointer;
		
		return event;
	}
	
	public static void free(TouchEvent event) {
		event.dispatcher = null;
		event.source = null;
		pool.release(event);
	}
	
	/**
	 * Package-private, so callers outside this package obtain instances through obtain.
	 */
	TouchEvent() {
	}
	
	public final boolean isHandled() {
		return handled;
	}
	
	public final float getGlobalX() {
		return globalX;
	}
	
	public final float getGlobalY() {
		return globalY;
	}
	
	public final int getAction() {
		return action;
	}
	
	@Override
	public final String toString() {
		// The builder is made on the first call and emptied on later calls, so each event reuses
		// one buffer.
		if (builder == null) {
			builder = new StringBuilder();
		} else {
			builder.delete(0, builder.length());
		}
		
		builder.append("[TouchEvent(");
		builder.append("source: ");
		builder.append(source);
		builder.append(", ");
		builder.append("dispatcher: ");
		builder.append(dispatcher);
		builder.append(", ");
		builder.append("globalX: ");
		builder.append(globalX);
		builder.append(", ");
		builder.append("globalY: ");
		builder.append(globalY);
		builder.append(", ");
		builder.append("localX: ");
		builder.append(localX);
		builder.append(", ");
		builder.append("localY: ");
		builder.append(localY);
		builder.append(", ");
		builder.append("action: ");
		builder.append(action);
		builder.append(")]");
		
		return builder.toString();
	}

}
