package com.zendelin.sudo;

import com.badlogic.gdx.InputProcessor;
import com.zendelin.sudo.display.TouchEvent;

/**
 * Turns pointer callbacks into queued TouchEvents, keeping only coordinates. Key and character
 * callbacks return false.
 */
final class InputHandler implements InputProcessor {

	final Sudo owner;
	
	InputHandler(Sudo game){
		owner = game;
	}
	@Override
	public final boolean b(int keycode) {
		return false;
	}

	@Override
	public final boolean a(char character) {
		return false;
	}

	@Override
	public final boolean b(int screenX, int screenY, int pointer, int button) {
		// Events come from a pool and are recycled after dispatch, so keep no reference.
		Sudo.postEvent(TouchEvent.obtain(4, screenX, screenY));
		return true;
	}

	@Override
	public final boolean a(int screenX, int screenY, int pointer) {
		Sudo.postEvent(TouchEvent.obtain(1, screenX, screenY));
		return true;
	}

	@Override
	public final boolean a(int screenX, int screenY, int pointer, int button) {
		Sudo.postEvent(TouchEvent.obtain(2, screenX, screenY));
		return true;
	}

	@Override
	public final boolean a(int keycode) {
		return false;
	}

}
