package com.zendelin.sudo.display;

import com.badlogic.gdx.graphics.Texture;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Holds the buffers and scratch arrays used to batch vertices for rendering.
 */
public final class VertexBatch
{
    /// The index buffer.
    public final ShortBuffer indices;

    /// The vertex buffer.
    public final FloatBuffer vertices;

    /// The colour buffer.
    public final FloatBuffer colorBuffer;

    /// The texture to use when rendering the batch.
    public Texture texture;

    /// The maximum number of sprites the arrays are sized for.
    public final int maxSprites;

    /// The current number of vertices in the batch.
    public int vertexCount = 0;

    /// The number of texture coordinates in the batch.
    public int texCoordCount = 0;

    /// The number of colour values in the batch.
    public int colorCount = 0;

    /// The processed vertices to include in the batch.
    public final float[] positions;

    /**
     * The colours, sixteen floats per sprite. Not final, so it can be replaced with an array of
     * another size.
     */
    public float[] colors;

    /// The texture coordinates to include in the batch.
    public final float[] texCoords;

    /**
     * The buffers are kept as given, while the arrays below are always sized for 1000 sprites,
     * whatever the buffers' capacity.
     */
    public VertexBatch(ShortBuffer indices, FloatBuffer vertices, FloatBuffer colorBuffer)
    {
        this.indices = indices;
        this.vertices = vertices;
        this.colorBuffer = colorBuffer;
        maxSprites = 1000;
        // Eight floats per sprite, so 1000 sprites give 8000 entries.
        positions = new float[maxSprites * 8];
        colors = new float[maxSprites * 16];
        texCoords = new float[maxSprites * 8];
    }
}
