/*
 * Maps char codes to glyphs in a flat array shifted by the lowest id, e.g. ids 0 to 126 use 127
 * slots; get returns null outside that range, while put there throws.
 */
package com.oblara.engine.core.display.font;

/**
 * 跟BitSet类似的字表
 */
final class GlyphTable {

	final BitmapFont font;
	private final int offset;
	private final Glyph[] glyphs;

	public GlyphTable(BitmapFont font, int minChar, int maxChar) {
		this.font = font;
		this.offset = -minChar;
		this.glyphs = new Glyph[maxChar - minChar + 1];
	}

	public final void put(int key, Glyph data) {
		this.glyphs[key + this.offset] = data;
	}

	/**
	 * 查找字符
	 */
	public final Glyph get(int index) {
		return index + this.offset >= 0 && index + this.offset < this.glyphs.length ? this.glyphs[index + this.offset] : null;
	}
}
