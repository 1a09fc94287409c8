/*
 * Collects sprite and glyph quads into the arrays of a VertexBatch and draws them with one indexed
 * glDrawElements call per flush. draw and drawText add quads and flush first when the batch would
 * overflow or the texture changes. flush copies the arrays into direct buffers, binds the shader,
 * projection and texture, draws, and resets. setProjection fills the 3x3 matrix that every flush
 * uploads.
 */
package com.zendelin.sudo.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.oblara.engine.core.display.font.GlyphLayout;
import com.oblara.engine.core.util.MatrixUtils;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.buffer.BufferAllocator;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class QuadBatch {

    // Constants
    public static final int MAX_SPRITES = 1000;

    private VertexBatch vertices;

    /**
     * Default index pattern for QUADs (two triangles)
     */
    private static short[] quadIndices = {0, 1, 3, 0, 3, 2};
    /**
     * Holds six indices per quad for all MAX_SPRITES quads: 12000 bytes give 6000 shorts, built
     * once in the constructor.
     */
    private ShortBuffer indexBuffer;

    private FloatBuffer positionBuffer, texCoordBuffer, colorBuffer;
    private FloatBuffer matrixBuffer;
    private Matrix4 projection;
    /**
     * Counts the quads queued since the last reset; drawText adds a layout's maximum glyph count.
     */
    private int count = 0;
    private Matrix3 normalMatrix = new Matrix3();

    /**
     * The shader used by the batch for rendering
     */
    private QuadShader shader = new QuadShader();

    public QuadBatch() {
        Sudo.addResource(shader);

        indexBuffer = BufferAllocator.allocate(12000).asShortBuffer();
        indexBuffer.position(0);
        // Quad i uses vertices 4i to 4i+3, so quad 2 gets 8, 9, 11, 8, 11, 10; the largest index,
        // 3999, fits in a short.
        for (int i = 0, n = QuadBatch.MAX_SPRITES; i < n; i++) {
            for (int j = 0; j < quadIndices.length; j++) {
                indexBuffer.put((short) (quadIndices[j] + i * 4));
            }
        }

        matrixBuffer = BufferAllocator.allocate(36).asFloatBuffer();
        // The byte sizes give 8000 floats for positions and tex coords and 16000 for colors, which
        // is 8 and 16 floats per quad for 1000 quads.
        positionBuffer = BufferAllocator.allocate(32000).asFloatBuffer();
        texCoordBuffer = BufferAllocator.allocate(32000).asFloatBuffer();
        colorBuffer = BufferAllocator.allocate(64000).asFloatBuffer();

        vertices = new VertexBatch(indexBuffer, positionBuffer, colorBuffer);
    }

    /**
     * Clears the count, the vertex counters and the batched texture, so the next quad writes every
     * array from offset 0.
     */
    public void reset() {
        count = 0;
        positionBuffer.position(0);
        colorBuffer.position(0);
        indexBuffer.position(0);

        vertices.vertexCount = 0;
        vertices.texCoordCount = 0;
        vertices.colorCount = 0;
        vertices.texture = null;
    }

    /**
     * Queues a sprite, flushing first when the batch is full or the
     * texture changes
     *
     * @param sprite the sprite to render
     */
    public void draw(TextureSprite sprite) {

        // A full batch is flushed even when the texture matches; a null batched texture, as after
        // reset, accepts any texture.
        if (count >= MAX_SPRITES) {
            flush();
        } else if (vertices.texture != sprite.region.getTexture() && vertices.texture != null) {
            flush();
        }

        sprite.fillVertices(vertices);

        count++;
    }

    /**
     * Queues the glyphs of a text layout, flushing first when the batch is full or the texture
     * changes
     */
    public void drawText(GlyphLayout layout) {

        int textGlyphs = layout.getMaxGlyphs();
        int maxGlyphs = MAX_SPRITES;

        // Flushes when the layout would reach the limit: 980 queued plus 20 glyphs gives 1000 and
        // flushes. A layout of 1000 or more glyphs can never fit, so it throws instead.
        if (count + textGlyphs >= maxGlyphs) {

            if (textGlyphs >= maxGlyphs) {
                throw new IllegalStateException("Sprite batch size unable to accomodate, text too long: " + layout.getText());
            }

            flush();
        } else if (vertices.texture != layout.getFont().getRegion().getTexture() && vertices.texture != null) {
            flush();
        }

        layout.fillRenderArrays(vertices);

        count += textGlyphs;
    }

    /**
     * Flushes out the batch as it is now full or ready
     */
    public void flush() {
        // With no queued quads, flush does nothing, so the renderer can call it on every state
        // switch.
        if (count > 0) {

            GL20 gl = Gdx.gl20;

            positionBuffer.clear();
            // Each quad contributes 8 floats to positions and texCoords and 16 to colors;
            // flip sets the limit to the filled part.
            positionBuffer.put(vertices.positions, 0, count * 8);
            positionBuffer.flip();

            texCoordBuffer.clear();
            texCoordBuffer.put(vertices.texCoords, 0, count * 8);
            texCoordBuffer.flip();

            colorBuffer.clear();
            colorBuffer.put(vertices.colors, 0, count * 16);
            colorBuffer.flip();

            indexBuffer.position(0);
            // Limits the shared index buffer to six indices per queued quad; for example, 5 quads
            // use 30.
            indexBuffer.limit(count * 6);

            // Begin shader
            QuadShader shader = this.shader;
            gl.glUseProgram(shader.programId());

            // Set up our world place matrix
            matrixBuffer.position(0);
            gl.glUniformMatrix3fv(shader.projectionLocation(), 1, false, matrixBuffer);

            gl.glActiveTexture(GL20.GL_TEXTURE0);
            // All quads in the batch share this texture, because draw and drawText flush on a
            // texture change; it is bound to unit 0 to match the sampler uniform.
            gl.glBindTexture(GL20.GL_TEXTURE_2D, vertices.texture.getTextureObjectHandle());
            gl.glUniform1i(shader.textureLocation(), 0);

            final int texCoordLoc = shader.texCoordLocation();
            gl.glEnableVertexAttribArray(texCoordLoc);
            gl.glVertexAttribPointer(texCoordLoc, 2, GL20.GL_FLOAT, false, 0, texCoordBuffer);

            final int colorLoc = shader.colorLocation();
            gl.glEnableVertexAttribArray(colorLoc);
            gl.glVertexAttribPointer(colorLoc, 4, GL20.GL_FLOAT, false, 0, colorBuffer);

            gl.glEnableVertexAttribArray(shader.positionLocation());
            gl.glVertexAttribPointer(shader.positionLocation(), 2, GL20.GL_FLOAT, false, 0, positionBuffer);

            // Unbinding the element array buffer makes glDrawElements read indices from the
            // client-side indexBuffer.
            gl.glBindBuffer(GL20.GL_ELEMENT_ARRAY_BUFFER, 0);
            gl.glDrawElements(GL20.GL_TRIANGLES, count * 6, GL20.GL_UNSIGNED_SHORT, indexBuffer);

            gl.glDisableVertexAttribArray(texCoordLoc);
            gl.glDisableVertexAttribArray(colorLoc);
            gl.glDisableVertexAttribArray(shader.positionLocation());

            reset();
        }
    }

    /**
     * Sets the projection matrix for rendering
     */
    public void setProjection(Matrix4 transform) {
        this.projection = transform;

        // Converts the 4x4 projection to the 3x3 form the shader uniform takes; flip leaves the
        // nine values readable from position 0 for flush.
        MatrixUtils.toMatrix3(transform, normalMatrix);
        float[] values = normalMatrix.getValues();
        matrixBuffer.position(0);
        matrixBuffer.put(values);
        matrixBuffer.flip();
    }
}
