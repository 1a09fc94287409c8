/*
 * Holds one glyph's atlas rectangle and placement metrics, precomputes its texture coordinates
 * from the shared region, and stores kerning amounts keyed by the following glyph. Equality by
 * char code and font name is what lets that kerning map find the partner glyph.
 */
package com.oblara.engine.core.display.font;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

/**
 * <p>
 * 字形。包含字符信息
 * </p>
 */
final class Glyph {

	/**
	 * 文字
	 */
	public final int charCode;
	/**
	 * 区域x
	 */
	public final int x;
	/**
	 * 区域y
	 */
	public final int y;
	/**
	 * 区域宽
	 */
	public final int width;
	/**
	 * 区域高
	 */
	public final int height;
	/**
	 * x偏移
	 */
	public final int xOffset;
	/**
	 * y偏移
	 */
	public final int yOffset;
	/**
	 * x进度
	 */
	public final int xAdvance;
	public final String fontName;
	/**
	 * 底图
	 */
	final TextureRegion region;
	/**
	 * The glyph rectangle is shifted by the region's origin inside the texture and divided by the
	 * texture size, e.g. x 256 and width 32 in a 512-wide texture at regionX 0 give u1 0.5 and u2
	 * 0.5625.
	 */
	float u1, v1, u2, v2;

	/**
	 * Created on the first addKerning, so glyphs without pairs keep it null and getKerning returns
	 * 0.
	 */
	private HashMap kernings;

	/**
	 * 创建字符
	 * 
	 * @param fontName 字体名
	 * @param charCode 文字
	 * @param x 区域x
	 * @param y 区域y
	 * @param width 区域宽
	 * @param height 区域高
	 * @param xOffset x偏移
	 * @param yOffset y偏移
	 * @param xAdvance x进度
	 * @param region 底图
	 */
	public Glyph(String fontName,
			int charCode,
			int x,
			int y,
			int width,
			int height,
			int xOffset,
			int yOffset,
			int xAdvance,
			TextureRegion region) {
		this.fontName = fontName;
		this.charCode = charCode;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;

		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.xAdvance = xAdvance;
		this.region = region;

		Texture texture = region.getTexture();
		float u = texture.getWidth();
		float v = texture.getHeight();

		float x1 = x + region.getRegionX();
		float y1 = y + region.getRegionY();
		float x2 = x1 + width;
		float y2 = y1 + height;

		this.u1 = x1 / u;
		this.v1 = y1 / v;
		this.u2 = x2 / u;
		this.v2 = y2 / v;
	}

	@Override
	public final int hashCode() {
		// Consistent with equals: glyphs of different fonts with the same code share a hash but
		// are still unequal.
		return this.charCode;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof Glyph) {
			Glyph glyph = (Glyph) obj;
			return glyph.charCode == this.charCode && glyph.fontName.equals(this.fontName);
		}
		return false;
	}

	@Override
	public final String toString() {
		return "[FontGlyph]" +
				"(fontName:" + this.fontName +
				", char: " + (char) this.charCode +
				", id: " + this.charCode +
				", x: " + this.x +
				", y: " + this.y +
				", width: " + this.width +
				", height: " + this.height + ")";
	}

	/**
	 * 获取字距值
	 */
	public final int getKerning(Glyph lookup) {
		if (this.kernings == null) {
			return 0;
		}

		Integer integer = (Integer) this.kernings.get(lookup);
		return integer == null ? 0 : integer.intValue();
	}

	/**
	 * 增加字距值
	 */
	final void addKerning(Glyph next, int amount) {
		if (this.kernings == null) {
			this.kernings = new HashMap();
		}

		this.kernings.put(next, Integer.valueOf(amount));
	}
}
