package com.oblara.engine.core.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * collection of TextureRegion frames
 * 
 */
public final class FrameSet {

	/**
	 * number of frames
	 */
	public final int count;
	
	/**
	 * frames
	 */
	private final ArrayList frames;
	
	/**
	 * constructor
	 * 
	 * @param frames
	 *            TextureRegion
	 */
	private FrameSet(List frames) {
		// Copies the list, so later changes to the caller's list do not affect this set.
		this.frames = new ArrayList(frames);
		count = this.frames.size();
	}
	
	/**
	 * constructor. From one textureregion, cuts out 10 frames.
	 * 
	 * @param source
	 *            texture region
	 */
	public FrameSet(TextureRegion source) {

		int columns = 10;
		int rows = 1;

		int w = source.getRegionWidth();
		int h = source.getRegionHeight();

		int frameWidth = w / columns;
		int frameHeight = h / rows;

		// Width must divide by 10: a 640x64 region gives ten 64x64 frames, a 645-wide one throws.
		if (w % columns != 0 || h % rows != 0)
			throw new IllegalArgumentException("w: " + w + " h: " + h);

		ArrayList cut = new ArrayList<>(columns);

		// j is always 0, so frames are cut at (i * frameWidth, 0) inside the source region, in one
		// row.
		for (int i = 0; i < columns; i++)
			for (int j = 0; j <= 0; j++)
				cut.add(new TextureRegion(source, i
						* frameWidth, j * frameHeight, frameWidth, frameHeight));

		this.count = columns;
		this.frames = cut;
	}

	/**
	 * @return mirrored texture regions
	 */
	public final FrameSet mirrored() {
		List newFrames = new ArrayList<>(frames.size());

		for (int i = 0; i < frames.size(); i++) {
			// Copies each region so flipping leaves this set's frames unchanged; flip(true, false)
			// mirrors horizontally.
			TextureRegion newRegion = new TextureRegion(
					(TextureRegion) frames.get(i));
			newRegion.flip(true, false);
			newFrames.add(newRegion);
		}

		return new FrameSet(newFrames);
	}

	/**
	 * @param index
	 *            index
	 * @return texture region at index
	 */
	public final TextureRegion getFrame(int index) {
		// Index must be from 0 to count - 1.
		return (TextureRegion) frames.get(index);
	}

	/**
	 * concatenate collection
	 * 
	 * @param frameSets
	 *            framesets
	 * @return concatenated frameset
	 */
	public static FrameSet concat(FrameSet... frameSets) {
		// Frames keep argument order; no arguments give an empty set with count 0.
		List concatFrames = new ArrayList<>();
		for (int i = 0; i < frameSets.length; i++)
			concatFrames.addAll(frameSets[i].frames);
		return new FrameSet(concatFrames);
	}
	
}
