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

    /// The texture coordinate buffer.
    public final FloatBuffer texCoords;

    /// The texture to use when rendering the batch.
    public Texture texture;

    /// The maximum number of sprites the arrays are sized for.
    public final int maxSprites;

    /// The current number of vertices in the batch.
    public int vertexCount = 0;

    /// The number of indices.
    public int indexCount = 0;

    /// The number of vertices that have been sent.
    public int sentCount = 0;

    /// The processed vertices to include in the batch.
    public final float[] positions;

    /**
     * Sixteen floats per sprite. Not final, so it can be replaced with an array of another size.
     */
    public float[] extraData;

    /// Positions when transformed.
    public final float[] tempPositions;

    /**
     * The buffers are kept as given, while the arrays below are always sized for 1000 sprites,
     * whatever the buffers' capacity.
     */
    public VertexBatch(ShortBuffer indices, FloatBuffer vertices, FloatBuffer texCoords)
    {
        this.indices = indices;
        this.vertices = vertices;
        this.texCoords = texCoords;
        maxSprites = 1000;
        // Eight floats per sprite, so 1000 sprites give 8000 entries.
        positions = new float[maxSprites * 8];
        extraData = new float[maxSprites * 16];
        tempPositions = new float[maxSprites * 8];
    }
}
