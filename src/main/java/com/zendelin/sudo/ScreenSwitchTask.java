/*
 * A deferred screen switch: it sits in Sudo.pendingTasks until resize runs it, then applies the
 * stored screen.
 */
package com.zendelin.sudo;

import com.oblara.engine.scene.Component;

final class ScreenSwitchTask implements Runnable {

	private final Component screen;
	
	ScreenSwitchTask(Component newScreen){
		screen = newScreen;
	}

	@Override
	public final void run() {
		
		Sudo.instance.applyScreen(screen);
	}

}
