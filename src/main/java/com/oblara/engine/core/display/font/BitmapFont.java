/*
 * Loads a named font's text description into glyphs that share one texture region, and lays
 * strings out with it. The constructor runs load, which reads the header lines, buffers every char
 * line as ints, sizes a GlyphTable from the id range seen, fills it with Glyph objects and then
 * attaches kerning pairs. layout walks a string with a running pen advance and hands each
 * placement to a new GlyphLayout sized to the glyphs found.
 */
package com.oblara.engine.core.display.font;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zendelin.sudo.Sudo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 位图字体
 */
public final class BitmapFont {
	public final String name;
	private TextureRegion region;
	private GlyphTable glyphs;
	private int charCount;
	private int lineHeight;
	/**
	 * Added to every advance in layout, both after a glyph and for a character with no glyph; zero
	 * until setPadding is called.
	 */
	private int padding = 0;
	private int pageId = -1;
	private int spaceWidth = 0;

	public BitmapFont(String name, TextureRegion region) {
		this.name = name;
		this.region = region;
		load("font/" + name + ".fnt");
	}

	/**
	 * 设置填充
	 */
	public final void setPadding() {
		this.padding = 3;
	}

	/**
	 * Expects the info, common, page and chars lines in that order, one readLine each; an I/O
	 * failure is printed and rethrown as an Error, which aborts construction.
	 */
	private final void load(String fntPath) {
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(Sudo.openAsset(fntPath)));
			String line;

			// 暂时略过无用信息
			line = reader.readLine(); // info
			parseField(line, "size");

			line = reader.readLine(); // common
			this.lineHeight = parseField(line, "lineHeight");

			line = reader.readLine(); // page

			// 记录字符
			line = reader.readLine(); // chars
			this.charCount = parseField(line, "chars count");

			// 字符行格式化
			int glyphCount = this.charCount;
			List data = new ArrayList(glyphCount);
			int[] fields;
			int charId;
			int min = 0;
			int max = 0;
			// The update clause copies charId into max, and the else branch first resets charId to
			// max, so max only grows and ends as the largest id; min starts at 0 and falls only
			// for negative ids.
			for (int i = 0; i < glyphCount; ++i, max = charId) {
				line = reader.readLine();
				fields = parseGlyphLine(line);

				data.add(fields);

				charId = fields[0];
				if (charId > max) { // 最大ID
				}
				else {
					if (charId < min) { // 最小ID
						min = charId;
					}
					charId = max;
				}
			}

			glyphCount = data.size();
			this.glyphs = new GlyphTable(this, min, max);

			for (int i = 0; i < glyphCount; ++i) {
				fields = (int[]) data.get(i);
				Glyph glyph = new Glyph(
						this.name,
						fields[0],
						fields[1],
						fields[2],
						fields[3],
						fields[4],
						fields[5],
						fields[6],
						fields[7],
						this.region);

				// id="32" x="913" y="237" width="1" height="1" xoffset="-1" yoffset="27" xadvance="10" page="0"
				// chnl="0"

				this.glyphs.put(glyph.charCode, glyph);
			}

			// Kerning is optional: no line, or a line without kernings, leaves every kerning at
			// zero; the count is whatever follows the first '=', e.g. 'kernings count=91' gives
			// 91.
			String ker = reader.readLine();
			Map info = new HashMap();
			if (ker != null && ker.contains("kernings")) {
				int kerCount = Integer.parseInt(ker.substring(ker.indexOf("=") + 1, ker.length()));

				for (int i = 0; i < kerCount; ++i) {
					ker = reader.readLine();
					info.clear();
					parseKerning(ker, info);

					Glyph firstGlyph = this.glyphs.get(((Integer) info.get("first")).intValue());
					if (firstGlyph != null) {
						Glyph secondGlyph = this.glyphs.get(((Integer) info.get("second")).intValue());
						firstGlyph.addKerning(secondGlyph, ((Integer) info.get("amount")).intValue());
					}
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new Error(e);
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException err) {
					err.printStackTrace();
				}
			}
		}
	}

	public final TextureRegion getRegion() {
		return this.region;
	}

	/**
	 * 排版
	 */
	public final GlyphLayout layout(String text) {
		int length = text.length();
		int missed = 0;
		Glyph previous = null;
		int advance = 0;

		char c;
		Glyph next;
		// The first pass counts characters with no glyph so the layout gets exactly one slot per
		// drawn glyph.
		for (int i = 0; i < length; ++i) {
			c = text.charAt(i);
			Glyph glyph = this.glyphs.get(c);
			if (glyph == null) {
				++missed;
			}
		}

		GlyphLayout glyphLayout = new GlyphLayout(text, length - missed, this);

		for (int i = 0; i < length; ++i) {
			c = text.charAt(i);
			next = this.glyphs.get(c);
			// A missing character does not reset previous, so kerning is taken across it.
			if (next == null) { // 跳过的空格
				advance = advance + this.spaceWidth + this.padding;
			}
			else {
				int kerning;
				if (previous == null) {
					kerning = 0;
				}
				else {
					kerning = previous.getKerning(next);
				}

				// With padding 0: if A has xOffset 1 and xAdvance 10 and kerning(A,B) is -2, A
				// lands at 1 and the pen moves to 10; B with xOffset 0 lands at 8 and the pen
				// moves to 8 plus its xAdvance.
				int lspace = kerning + next.xOffset;

				glyphLayout.addGlyph(advance + lspace, next.yOffset, next);
				advance = advance + kerning + next.xAdvance + this.padding;
				// 调整偏移
				previous = next;
			}
		}

		glyphLayout.computeBounds();
		return glyphLayout;
	}

	/**
	 * 转换字段
	 */
	private static final int parseField(String line, String key) {
		// Reads the integer after the next '=' that follows the key's first occurrence, up to a
		// space or the line end; e.g. 'lineHeight=32 base=26' gives 32.
		int keyIndex = line.indexOf(key);
		if (keyIndex == -1) {
			throw new RuntimeException("Key Not Found: " + key);
		}

		int equalsIndex = line.indexOf("=", keyIndex);
		int end = line.indexOf(" ", equalsIndex);
		if (end == -1) {
			end = line.length();
		}

		return Integer.parseInt(line.substring(equalsIndex + 1, end));
	}

	private static final int[] parseGlyphLine(String line) {
		int[] fields = new int[10];

		for (int i = 0, start = 0; i < fields.length; ++i) {
			int equalsIndex = line.indexOf("=", start);
			int spaceIndex = line.indexOf(" ", equalsIndex);
			if (spaceIndex == -1) {
				spaceIndex = line.length();
			}

			String value = line.substring(equalsIndex + 1, spaceIndex);
			fields[i] = Integer.parseInt(value);
			start = spaceIndex;
		}

		return fields;
	}

	private static final void parseKerning(String line, Map info) {
		String[] fields = line.trim().split("\\s+");

		for (int i = 1; i < fields.length; ++i) {
			String[] pair = fields[i].split("=");
			info.put(pair[0], Integer.valueOf(pair[1]));
		}
	}

}
