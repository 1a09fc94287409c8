package com.oblara.engine.core.util;

import com.badlogic.gdx.math.Rectangle;

/**
 * The result of a {@link ResizePolicy} fit: the area the content fills on the display, its scale
 * on each axis, and whether drawing is clipped to that area.
 */
public final class FittedViewport {

	public final Rectangle area;
	public final float scaleX;
	public final float scaleY;
	public final boolean clip;

	public FittedViewport(Rectangle area, float scaleX, float scaleY, boolean clip) {
		this.area = area;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.clip = clip;
	}
}
