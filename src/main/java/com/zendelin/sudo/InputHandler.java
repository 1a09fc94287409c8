/*
 * Turns libGDX touch callbacks into TouchEvent objects and queues them with Sudo.postEvent; the
 * render listener dispatches them on its next frame. Key, mouse-move and scroll input is declined
 * by returning false, so libGDX handles those itself.
 */
package com.zendelin.sudo;

import com.badlogic.gdx.InputProcessor;
import com.zendelin.sudo.display.TouchEvent;

final class InputHandler implements InputProcessor {

	final Sudo owner;
	
	InputHandler(Sudo game){
		owner = game;
	}
	@Override
	public final boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Returning true marks the touch as consumed. The first argument to obtain is passed
		// through to TouchEvent as it stands.
		Sudo.postEvent(TouchEvent.obtain(4, screenX, screenY));
		return true;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		Sudo.postEvent(TouchEvent.obtain(1, screenX, screenY));
		return true;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Sudo.postEvent(TouchEvent.obtain(2, screenX, screenY));
		return true;
	}

	@Override
	public final boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public final boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
