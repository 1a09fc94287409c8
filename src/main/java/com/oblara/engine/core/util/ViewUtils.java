/*
 * Sets the actor's origin to the middle of its current width and height.
 */
package com.oblara.engine.core.util;

import com.zendelin.sudo.display.Actor;

public final class ViewUtils {
	
	public static void centerOrigin(final Actor actor) {
		actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
	}
}
