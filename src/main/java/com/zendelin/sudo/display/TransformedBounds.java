package com.zendelin.sudo.display;

import com.badlogic.gdx.math.Rectangle;

/**
 * Wraps an Axis-Aligned Bounding Box but includes transform information
 * for more advanced operations.
 * <p/>
 * <p>This class contains the 4 absolute world points of the transformed bounds,
 * which are used as the corners of a quad when drawing.<p/>
 */
public final class TransformedBounds {

    /**
     * World corners: 0 bottom-left, 1 bottom-right, 2 top-left, 3 top-right, where bottom is the
     * local y edge and top is y + height.
     */
    float x0, y0, x1, y1, x2, y2, x3, y3;
    /**
     * local is set by set(); bounds is the axis-aligned box that transform() fits around the
     * corners.
     */
    Rectangle local = new Rectangle();
    Rectangle bounds = new Rectangle();

    /**
     * Transforms the bounds with the given matrix
     */
    public void transform(Transform2D matrix) {

        // Example: local (0, 0, 10, 5), scaleX 2, scaleY 1, no skew, translate (3, 4) gives
        // corners spanning x 3..23 and y 4..9, so bounds become (3, 4, 20, 5).
        float left = local.x * matrix.scaleX;
        // skewX carries local x into world y, and skewY carries local y into world x.
        float leftSkew = local.x * matrix.skewX;
        float right = (local.x + local.width) * matrix.scaleX;
        float rightSkew = (local.x + local.width) * matrix.skewX;

        // Corners on the local y edge
        float bottomX = local.y * matrix.skewY + matrix.translateX;
        float bottomLeftX = left + bottomX;
        float bottomRightX = bottomX + right;
        float bottomY = local.y * matrix.scaleY + matrix.translateY;
        float bottomLeftY = leftSkew + bottomY;
        float bottomRightY = bottomY + rightSkew;

        // Corners on the local y + height edge
        float topX = (local.y + local.height) * matrix.skewY + matrix.translateX;
        float topLeftX = left + topX;
        float topRightX = right + topX;
        float topY = (local.height + local.y) * matrix.scaleY + matrix.translateY;
        float topLeftY = leftSkew + topY;
        float topRightY = topY + rightSkew;

        // The signs of scaleX and skewX choose which corners give the box's origin and far edges.
        if (matrix.scaleX >= 0.0f) {
            if (matrix.skewX >= 0.0f) {
                bounds.x = topLeftX;
                bounds.width = bottomRightX - topLeftX;

                bounds.y = bottomLeftY;
                bounds.height = topRightY - bottomLeftY;
            } else {
                bounds.x = bottomLeftX;
                bounds.width = topRightX - bottomLeftX;

                bounds.y = bottomRightY;
                bounds.height = topLeftY - bottomRightY;
            }
        } else {
            if (matrix.skewX >= 0.0f) {
                bounds.x = topRightX;
                bounds.width = bottomLeftX - topRightX;

                bounds.y = topLeftY;
                bounds.height = bottomRightY - topLeftY;
            } else {
                bounds.x = bottomRightX;
                bounds.width = topLeftX - bottomRightX;

                bounds.y = topRightY;
                bounds.height = bottomLeftY - topRightY;
            }
        }

        // Only one axis mirrored (as by a flip) leaves a negative extent; turn it around.
        if (bounds.width < 0) {
            bounds.x += bounds.width;
            bounds.width = -bounds.width;
        }
        if (bounds.height < 0) {
            bounds.y += bounds.height;
            bounds.height = -bounds.height;
        }

        // Corners are kept for drawing the sprite as a quad.
        x0 = bottomLeftX;
        y0 = bottomLeftY;
        x1 = bottomRightX;
        y1 = bottomRightY;
        x2 = topLeftX;
        y2 = topLeftY;
        x3 = topRightX;
        y3 = topRightY;
    }

    /**
     * Sets the local bounds
     *
     * @param x      x position
     * @param y      y position
     * @param width  width
     * @param height height
     */
    public void set(float x, float y, float width, float height) {
        // Only the local rectangle changes; corners and bounds keep their old values until
        // transform() runs again.
        local.x = x;
        local.y = y;
        local.width = width;
        local.height = height;
    }

    /**
     * Tests the point against the transformed axis-aligned bounds.
     *
     * @param x x position
     * @param y y position
     * @return true if the point is on the object
     */
    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }
}
