package com.oblara.engine.core.util;

import com.badlogic.gdx.math.Rectangle;

public enum ResizePolicy {

	/**
	 * Stretches the image in width and height to fit the given display area.
	 */
	STRETCH,
	
	/**
	 * Scales the image to be contained within the given display area.
	 */
	SCALE_INSIDE,
	
	/**
	 * Scales the image to be contained within the given display area, with
	 * cropping enabled.
	 */
	SCALE_INSIDE_CROP,
	
	/**
	 * Fits to the height of the screen while keeping the width exactly
	 * at an aspect ratio.
	 */
	SCALE_UNIFORM_FIT_HEIGHT,
	
	/**
	 * Does not resize or transform the component in any way.
	 */
	NO_RESIZE;
	
	/**
	 * Calculates the necessary {@link FittedViewport} to transform the source
	 * {@link Dimension} to fit within the target {@link Dimension} dependent upon
	 * the specified {@link ResizePolicy}.
	 * 
	 * @param target The target {@link Dimension} to fit into.
	 * @param src The source {@link Dimension} to transform.
	 */
	public final FittedViewport fit(final Dimension target, final Dimension src) {
		FittedViewport vp;
		switch(this) {
			case STRETCH: {
				// The axes are scaled independently, so the aspect ratio is not preserved. A zero
				// source width or height gives Infinity or NaN.
				final float sx = (float) target.width / (float)src.width;
				final float sy = (float) target.height / (float)src.height;
				final Rectangle imgActual = new Rectangle(0, 0, target.width, target.height);
				vp = new FittedViewport(imgActual, sx, sy, false);
				break;
			}
			case SCALE_INSIDE: {
				vp = fitScaled(target, src, false);
				break;
			}
			case SCALE_INSIDE_CROP: {
				vp = fitScaled(target, src, true);
				break;
			}
			case SCALE_UNIFORM_FIT_HEIGHT: {
				// Height alone sets the scale. For example, an 800x600 source in a 1920x1080
				// target gives s = 1.8, a width of 1440, and x = 240.
				final float s = (float) target.height / (float)src.height;
				final float actualWidth = src.width * s;
				final float actualHeight = src.height * s;
				// x is negative when the scaled width is wider than the target, so the sides
				// extend past the edges.
				final float x = (target.width - actualWidth) / 2f;
				final Rectangle actualScreenRect =
						new Rectangle(x, 0f,
									  actualWidth,
									  actualHeight);
				vp = new FittedViewport(actualScreenRect, s, s, false);
				break;
			}
			default: {
				// No resizing.
				final Rectangle viewport = new Rectangle(0, 0, src.width,
						src.height);
				vp = new FittedViewport(viewport, 1f, 1f, false);
			}
		}
		return vp;
	}
	
	private static FittedViewport fitScaled(final Dimension target, final Dimension src,
			final boolean crop) {
		// The two aspect ratios decide which side limits the scale.
		final float screenAspect =
				(float) src.width / (float) src.height;
		final float containerAspect =
				(float) target.width / (float) target.height;
		final float s;
		// A wider container is bound by height. For example, 800x600 into 1920x1080 gives s = 1.8,
		// a size of 1440x1080, x = 240 and y = 0.
		if (containerAspect > screenAspect)
			s = (float) target.height / (float)src.height;
		else
			s = (float) target.width / (float)src.width;
		final float actualWidth = src.width * s;
		final float actualHeight = src.height * s;
		// The scaled rectangle is centred, so any leftover space is split equally on both sides.
		final float x = (target.width - actualWidth) / 2f;
		final float y = (target.height - actualHeight) / 2f;
		final Rectangle actualScreenRect =
				new Rectangle(x, y,
						actualWidth,
						actualHeight);
		// The same scale is used for both axes. crop only decides the flag passed to the viewport.
		return new FittedViewport(actualScreenRect, s, s, crop);
	}
}
