package com.zendelin.sudo;

import com.badlogic.gdx.Gdx;

/**
 * Debug logging for the sudo engine.
 */
public final class SudoLog 
{
	/**
	 * Every message is tagged "Sudo".
	 */
	public static void log(String s) {
		Gdx.app.log("Sudo", s);
	}
}
