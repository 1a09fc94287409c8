package com.zendelin.sudo.display;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Represents actors which use a TextureRegion for drawing.
 */
public class TextureSprite extends Actor {

    TextureRegion region;

    public TextureSprite(TextureRegion tex) {
        setRegion(tex);
    }

    public final void setRegion(TextureRegion region) {
        this.region = region;

        // Local bounds are reset to origin 0,0 whenever the region changes.
        setBounds(0, 0, region.getRegionWidth(), region.getRegionHeight());
    }

    /**
     * Queues this sprite on the renderer
     *
     * @param renderer the renderer
     */
    @Override
    public final void draw(DisplayRenderer renderer) {
        renderer.drawSprite(this);
    }

    /**
     * Called by the local renderer when it wants to fill a current
     * rendering pack
     */
    public final void fillVertices(VertexBatch batch) {

        // First descriptor is color
        float[] array = batch.colors;
        // Each sprite appends 16 floats to colors and 8 each to positions and texCoords;
        // the counters advance so the next sprite follows, e.g. a third sprite writes its colors
        // from 32.
        int index = batch.colorCount;

        TintColor color = this.color;

        // Color is the first field/descriptor in the array
        array[index + 0] = color.red;
        array[index + 1] = color.green;
        array[index + 2] = color.blue;
        array[index + 3] = color.alpha;

        // Four points for each color...
        array[index + 4] = color.red;
        array[index + 5] = color.green;
        array[index + 6] = color.blue;
        array[index + 7] = color.alpha;

        array[index + 8] = color.red;
        array[index + 9] = color.green;
        array[index + 10] = color.blue;
        array[index + 11] = color.alpha;

        array[index + 12] = color.red;
        array[index + 13] = color.green;
        array[index + 14] = color.blue;
        array[index + 15] = color.alpha;

        // totaling 4 vertices * 4 (r, g, b, a) = 16
        batch.colorCount += 16;

        // Second descriptor is position
        index = batch.vertexCount;
        // Vertices go in the order bottom-left, top-left, bottom-right, top-right, which the
        // 0,1,3,0,3,2 index pattern splits into two triangles.
        array = batch.positions;

        // Transformed corners of this sprite
        TransformedBounds bounds = getBounds();

        // Four points for the points
        array[index] = bounds.x0;
        array[index + 1] = bounds.y0;

        array[index + 2] = bounds.x2;
        array[index + 3] = bounds.y2;

        array[index + 4] = bounds.x1;
        array[index + 5] = bounds.y1;

        array[index + 6] = bounds.x3;
        array[index + 7] = bounds.y3;

        // 8 ordinates total (x, y)
        batch.vertexCount += 8;

        // Update the "global" texture for the batch, it must note that it now wants
        // to use this texture
        batch.texture = region.getTexture();

        // Third descriptor is the texcoords
        index = batch.texCoordCount;
        array = batch.texCoords;

        // Texcoords follow the same vertex order as the positions.
        array[index] = region.getU();
        array[index + 1] = region.getV();

        array[index + 2] = region.getU();
        array[index + 3] = region.getV2();

        array[index + 4] = region.getU2();
        array[index + 5] = region.getV();

        array[index + 6] = region.getU2();
        array[index + 7] = region.getV2();

        batch.texCoordCount += 8;
    }


    /**
     * True if the sprite is hit at this localX, localY value
     */
    @Override
    protected final boolean hitsLocal(float localX, float localY) {
        return localX >= 0 && localY >= 0 && localX < region.getRegionWidth() && localY < region.getRegionHeight();
    }
}
