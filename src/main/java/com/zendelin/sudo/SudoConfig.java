package com.zendelin.sudo;

import com.oblara.engine.core.util.ResizePolicy;

/**
 * targetFps must be positive: 30 gives a 33 ms frame delay.
 */
public final class SudoConfig {
	
	/* Application title */
	public String title = "My Sudo Game";
	
	/* Default resolution */
	public int width = 800;
	public int height = 600;
	
	/* Fixed resolution */
	public int fixedWidth = -1;
	public int fixedHeight = -1;
	
	/* The resize policy */
	public ResizePolicy resizePolicy = ResizePolicy.STRETCH;
	
	/* Target FPS used for frame throttling */
	public int targetFps = 30;
}
