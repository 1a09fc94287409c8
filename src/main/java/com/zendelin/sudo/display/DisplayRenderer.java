package com.zendelin.sudo.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import com.oblara.engine.core.display.font.GlyphLayout;

/**
 * Controls rendering for the display list to a single shared
 * batch internally which makes sure that objects are drawn in the
 * proper order.
 */
public final class DisplayRenderer {

    /**
     * Render state for the batch
     */
    private int state = 0;

    /**
     * Number of stencil masks begun since the last reset.
     */
    private int stencilDepth = 0;

    /**
     * Renders TextureSprites and text as batches
     */
    private QuadBatch spriteBatch = new QuadBatch();

    /**
     * Secondary batch, receives the projection as well
     */
    private com.oblara.engine.core.display.render.QuadBatch secondaryBatch = new com.oblara.engine.core.display.render.QuadBatch();

    /**
     * Used to render DisplayGroup groups
     */
    private ShaderRenderer groupBatch = new ShaderRenderer();

    /**
     * Queues a sprite, switching to the sprite batch if needed
     */
    public final void drawSprite(TextureSprite sprite) {

        // Switching batches flushes the previous one first, so earlier draws reach the GPU before
        // later ones and display order holds.
        if (state != 1) {
            flush();
            state = 1;
        }

        spriteBatch.draw(sprite);
    }

    /**
     * Resets the state of the renderer
     */
    public final void reset() {
        // Drops queued sprites without drawing them and resets the mask depth.
        state = 0;
        spriteBatch.reset();
        stencilDepth = 0;
    }

    /**
     * Flushes any pending batch.
     */
    public final void finish() {
        flush();
    }

    /**
     * Only the sprite batch (state 1) holds pending work; other states flush nothing, and the
     * state itself is kept.
     */
    public final void flush() {
        switch (state) {
            case 1:
                spriteBatch.flush();
                break;
        }
    }

    /**
     * Renders a text layout
     *
     * @param layout the glyph layout
     */
    public final void drawText(GlyphLayout layout) {

        if (state != 1) {
            flush();
            state = 1;
        }

        spriteBatch.drawText(layout);
    }


    public final int getStencilDepth() {
        return stencilDepth;
    }

    public final void beginStencil() {

        // The stencil is cleared only for the outermost mask, so nested masks build on the counts
        // written by outer ones.
        if (stencilDepth == 0) {

            GL20 gl = Gdx.gl20;
            gl.glEnable(GL20.GL_STENCIL_TEST);
            gl.glStencilMask(0xFF);

            gl.glClearStencil(0);
            gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
        }


        // The depth is the value the stencil test compares against.
        stencilDepth++;
    }

    /**
     * All three batches share one projection.
     */
    public final void setProjection(Matrix4 matrix) {
        spriteBatch.setProjection(matrix);
        secondaryBatch.setTransform(matrix);
        groupBatch.setProjection(matrix);
    }

    public final void drawGroup(DisplayGroup group) {

        if (state != 4) {
            flush();
            state = 4;
        }

        groupBatch.drawActor(group);
    }
}
