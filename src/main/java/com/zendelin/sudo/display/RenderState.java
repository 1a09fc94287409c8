/*
 * Holds shared GPU-side buffers and state: fixed index patterns, a 3x3 matrix buffer, an identity
 * matrix, small position, color and texture-coordinate buffers with matching Java arrays, and a
 * packed vertex buffer. The constructor fills the index and identity buffers and registers a
 * pipeline state and a resource state through Sudo.addResource. setMatrix turns a 4x4 matrix into
 * the 3x3 matrix buffer.
 */
package com.zendelin.sudo.display;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.oblara.engine.state.PipelineState;
import com.oblara.engine.state.ResourceState;
import com.oblara.engine.core.util.RgbaColor;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.SudoLog;
import com.zendelin.sudo.buffer.BufferAllocator;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Stores render state variables & other GPU data which are shared
 * and are used to push data to the GPU.
 */
public final class RenderState {

    private static RenderState instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static RenderState getInstance() {
        if (instance == null) {
            instance = new RenderState();
        }
        return instance;
    }

    private int texOffset = 0, tileIndex = 0;

    private int count = 0, position = 0, total = 0;

    private RgbaColor blendSrc = RgbaColor.MAGENTA;
    private RgbaColor blendDst = RgbaColor.GREEN;

    /**
     * The current display transform
     */
    private Matrix3 transform = new Matrix3().idt();

    /**
     * Default index pattern for QUADs
     */
    private static short[] quadIndices = {0, 1, 3, 2};
    /**
     * 8 bytes hold exactly the four indices of quadIndices.
     */
    private ShortBuffer quadIndexBuffer = BufferAllocator.allocate(8).asShortBuffer();

    /**
     * Default index pattern for sequential/linear rendering
     */
    private static short[] sequentialIndices = {0, 1, 2, 3};
    private ShortBuffer seqIndexBuffer;

    /**
     * Scratch matrix commonly used for rendering
     */
    private FloatBuffer matrixBuffer;
    private FloatBuffer identityBuffer;

    /**
     * Global shared array/buffers i.e. POINTS, TEXCOORDS, etc
     */
    private FloatBuffer positions;
    private FloatBuffer colors;
    private FloatBuffer texCoords;

    private float[] positionArray;
    private float[] colorArray;
    private float[] texArray;

    /**
     * This is a buffer for storing packed position, color and texture data
     */
    private FloatBuffer vertexBuffer;
    private float[] vertexArray;

    private PipelineState pipelineState;
    private ResourceState resourceState;

    public RenderState() {

        quadIndexBuffer.position(0);
        // The outer loop runs once, with i = 0, so the buffer receives its pattern once with no
        // offset.
        for (int i = 0, n = 1; i <= 0; i++) {
            for (int j = 0; j < quadIndices.length; j++) {
                quadIndexBuffer.put((short)(i * n + quadIndices[j]));
            }
        }

        seqIndexBuffer = BufferAllocator.allocate(8).asShortBuffer();
        seqIndexBuffer.position(0);
        // Runs once like the loop above, writing 0, 1, 2, 3.
        for (int i = 0, n = 1; i <= 0; i++) {
            for (int j = 0; j < sequentialIndices.length; j++) {
                seqIndexBuffer.put((short)(i * n + sequentialIndices[j]));
            }
        }

        // 36 bytes give nine floats, one 3x3 matrix; the identity buffer gets identity values
        // once.
        matrixBuffer = BufferAllocator.allocate(36).asFloatBuffer();
        identityBuffer = BufferAllocator.allocate(36).asFloatBuffer();
        identityBuffer.put(new Matrix3().idt().getValues());

        // Logs the capacities, 4 indices and 9 floats.
        SudoLog.log("cap: " + quadIndexBuffer.capacity() + " " + matrixBuffer.capacity());

        // 32 bytes give 8 floats per buffer, and each Java array below is sized to that capacity.
        positions = BufferAllocator.allocate(32).asFloatBuffer();
        colors = BufferAllocator.allocate(32).asFloatBuffer();
        texCoords = BufferAllocator.allocate(32).asFloatBuffer();

        positionArray = new float[positions.capacity()];
        colorArray = new float[colors.capacity()];
        texArray = new float[texCoords.capacity()];

        // 112 bytes give 28 floats, with a Java array of the same length.
        vertexBuffer = BufferAllocator.allocate(112).asFloatBuffer();
        vertexArray = new float[vertexBuffer.capacity()];

        pipelineState = new PipelineState();
        resourceState = new ResourceState();

        Sudo.addResource(pipelineState);
        Sudo.addResource(resourceState);
    }

    /**
     * Writes a 3x3 form of a column-major Matrix4 into matrixBuffer, keeping the x, y and w rows
     * and columns.
     */
    public void setMatrix(Matrix4 mat) {
        float[] values = mat.val;

        // Drop the z row and column of the 4x4 matrix
        float[] matrix = new float[9];
        // The result stays column-major: source columns 0, 1 and 3 become columns 0, 1 and 2, so
        // the x translation in values[12] lands in matrix[6].
        matrix[0] = values[0];
        matrix[3] = values[4];
        matrix[6] = values[12];
        matrix[1] = values[1];
        matrix[4] = values[5];
        matrix[7] = values[13];
        matrix[2] = values[3];
        matrix[5] = values[7];
        matrix[8] = values[15];

        matrixBuffer.position(0);
        matrixBuffer.put(matrix);
        // Rewinds so a reader starts at the first of the nine values.
        matrixBuffer.position(0);
    }
}
