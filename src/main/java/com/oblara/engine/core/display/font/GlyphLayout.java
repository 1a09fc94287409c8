/*
 * An actor holding the vertex data for one laid-out string. BitmapFont.layout creates it with one
 * slot per drawn glyph, calls addGlyph for each placement and then computeBounds. updateWorld
 * turns each local quad into four world-space vertices, and fillRenderArrays appends positions,
 * texture coordinates and tinted colors to a VertexBatch. Slot i owns the same range in every
 * per-glyph array.
 */
package com.oblara.engine.core.display.font;

import com.badlogic.gdx.math.Rectangle;
import com.oblara.engine.core.util.RgbaColor;
import com.zendelin.sudo.display.Actor;
import com.zendelin.sudo.display.DisplayRenderer;
import com.zendelin.sudo.display.TintColor;
import com.zendelin.sudo.display.Transform2D;
import com.zendelin.sudo.display.VertexBatch;

/**
 * 字符布局组件
 */
public final class GlyphLayout extends Actor {

	/**
	 * 文本
	 */
	String text;
	/**
	 * Corners are ordered left-top, left-bottom, right-top, right-bottom, so these two triangles
	 * cover the quad; addGlyph and updateWorld write corners in that same order.
	 */
	private static short[] indices = { 0, 1, 3, 0, 3, 2 }; // 单字符三角形顶点索引(0左上,1左下,2右上,3右下)
	private final BitmapFont font;
	private float[] positions;
	private float[] texCoords;
	private float[] colors;
	private short[] glyphIndices;
	/**
	 * Four floats per slot, left, top, right and bottom in local coordinates, written by addGlyph
	 * and read by updateWorld.
	 */
	private float[] quadBounds;
	private int maxGlyphs = 0;
	private short glyphCount = 0;
	private Rectangle glyphBounds = new Rectangle(); // 边界
	private RgbaColor textColor = RgbaColor.WHITE;
	private int packedColor = 0;

	/**
	 * @param maxGlyphs 最大字符
	 */
	public GlyphLayout(String text, int maxGlyphs, BitmapFont font) {
		this.text = text;
		this.font = font;
		this.maxGlyphs = maxGlyphs;

		// Four vertices of two floats each per glyph; colors holds four floats per vertex, hence
		// twice this size.
		int chars = maxGlyphs * 2 * 4;
		this.positions = new float[chars];
		this.texCoords = new float[chars];
		this.colors = new float[chars * 2]; // 颜色长度(顶点x2)

		int indiceCount = maxGlyphs * 6;
		this.glyphIndices = new short[indiceCount];
		this.glyphCount = 0;

		this.quadBounds = new float[maxGlyphs * 4];

		// 边界范围
		this.glyphBounds.set(0, 0, 0, 0);

		for (int i = 0, z = 0; i < maxGlyphs; ++i) {
			// 将每个三角形的顶点索引放到正确的元素范围
			for (int j = 0; j < indices.length; ++z, ++j) {
				// Shifts the pattern by four vertices per slot, e.g. slot 2 gets 8, 9, 11, 8, 11,
				// 10.
				this.glyphIndices[z] = (short) (indices[j] + i * 4);
			}
		}
	}

	@Override
	protected final boolean hitsLocal(float x, float y) {
		return true;
	}

	/**
	 * 设置颜色揉合
	 */
	public final void setColor(RgbaColor color) {
		this.textColor = color;
	}

	/**
	 * 排布字符
	 * 
	 * @param x 在父容器的x
	 * @param y 在父容器的y
	 * @param glyph 字符
	 */
	final void addGlyph(int x, int y, Glyph glyph) {
		// 合并边界
		this.glyphBounds.merge(new Rectangle(x, y, glyph.width, glyph.height));

		// 矩形排布
		int position = this.glyphCount * 4;
		// glyphCount is the next free slot, so this must be called at most maxGlyphs times or the
		// array writes throw; the merged bounds began as an empty rectangle at the origin, so they
		// always include (0, 0).
		this.quadBounds[position] = x; // left
		this.quadBounds[position + 1] = y; // top
		this.quadBounds[position + 2] = x + glyph.width; // right
		this.quadBounds[position + 3] = y + glyph.height; // bottom

		int texpos = this.glyphCount * 8;
		this.texCoords[texpos] = glyph.u1; // left u
		this.texCoords[texpos + 1] = glyph.v1; // top v
		this.texCoords[texpos + 2] = glyph.u1; // left u
		this.texCoords[texpos + 3] = glyph.v2; // bottom v
		this.texCoords[texpos + 4] = glyph.u2; // right u
		this.texCoords[texpos + 5] = glyph.v1; // top v
		this.texCoords[texpos + 6] = glyph.u2; // right u
		this.texCoords[texpos + 7] = glyph.v2; // bottom v

		this.glyphCount++;
	}

	/**
	 * 着色
	 */
	public final void fillRenderArrays(VertexBatch batch) {

		// The final tint is the actor's inherited color times the text color, channel by channel.
		float r = this.color.red * this.textColor.red;
		float g = this.color.green * this.textColor.green;
		float b = this.color.blue * this.textColor.blue;
		float a = this.color.alpha * this.textColor.alpha;

		// 压缩32位颜色
		int color = RgbaColor.pack(r, g, b, a);
		int colorsLength = this.colors.length;

		// 压缩颜色更新(渲染性能优化)
		if (color != this.packedColor) {
			// Colors are rewritten only when the packed tint differs from the last one written;
			// each group of four floats is one vertex's RGBA.
			for (int i = 0; i < colorsLength; i += 4) {
				this.colors[i] = r;
				this.colors[i + 1] = g;
				this.colors[i + 2] = b;
				this.colors[i + 3] = a;
			}
			this.packedColor = color;
		}

		// Whole arrays are appended at the batch's current counts, which then advance; the batch
		// arrays must have room, and the batch's texture is replaced by this font's.
		System.arraycopy(this.colors, 0, batch.colors, batch.colorCount, colorsLength);
		batch.colorCount += colorsLength;

		System.arraycopy(this.positions, 0, batch.positions, batch.vertexCount, this.positions.length);
		batch.vertexCount += this.positions.length;

		batch.texture = font.getRegion().getTexture();
		System.arraycopy(this.texCoords, 0, batch.texCoords, batch.texCoordCount, this.texCoords.length);
		batch.texCoordCount += this.texCoords.length;
	}

	@Override
	public final void updateWorld(Transform2D parent, TintColor parentColor) {
		super.updateWorld(parent, parentColor);

		float[] vertices = this.positions;
		int maxGlyphs = this.maxGlyphs;
		Transform2D matrix = this.worldTransform;

		// super.updateWorld ran first so worldTransform is current; this applies x' = x*scaleX +
		// y*skewX + tx and y' = x*skewY + y*scaleY + ty by computing the x-terms of left and right
		// and the y-terms of top and bottom once, then summing one of each per corner.
		for (int i = 0; i < maxGlyphs; ++i) {
			final int index = i * 4;

			float x1 = this.quadBounds[index];
			float y1 = this.quadBounds[index + 1];
			float x2 = this.quadBounds[index + 2];
			float y2 = this.quadBounds[index + 3];

			float vX1 = x1 * matrix.scaleX;
			float vY1 = x1 * matrix.skewY;
			float vX2 = x2 * matrix.scaleX;
			float vY2 = x2 * matrix.skewY;
			float vX3 = y1 * matrix.skewX + matrix.translateX;
			float vY3 = y1 * matrix.scaleY + matrix.translateY;
			float vX4 = y2 * matrix.skewX + matrix.translateX;
			float vY4 = y2 * matrix.scaleY + matrix.translateY;

			int shiftIndex = index * 2;
			vertices[shiftIndex] = vX1 + vX3; // left top
			vertices[shiftIndex + 1] = vY1 + vY3;

			vertices[shiftIndex + 2] = vX1 + vX4; // left bottom
			vertices[shiftIndex + 3] = vY1 + vY4;

			vertices[shiftIndex + 4] = vX3 + vX2; // right top
			vertices[shiftIndex + 5] = vY3 + vY2;

			vertices[shiftIndex + 6] = vX2 + vX4; // right bottom
			vertices[shiftIndex + 7] = vY2 + vY4;
		}
	}

	/**
	 * 更新排版计算最终效果前的布局局文本前更新边界
	 * 按照字符顶点排布
	 */
	public final void computeBounds() {
		if (this.glyphBounds == null) {
			this.glyphBounds = new Rectangle(0, 0, 0, 0);
		}

		// 设置边界
		this.setBounds(this.glyphBounds.x, this.glyphBounds.y, this.glyphBounds.width, this.glyphBounds.height);
	}

	@Override
	protected final void draw(DisplayRenderer render) {
		render.drawText(this);
	}

	public final String getText() {
		return this.text;
	}

	public final BitmapFont getFont() {
		return this.font;
	}

	/**
	 * 获取最大可渲染文字
	 */
	public final int getMaxGlyphs() {
		return this.maxGlyphs;
	}

}
