package com.zendelin.sudo.display;

/**
 * Describes an affine transformation that may be applied to a point or
 * another transform.
 */
public final class Transform2D
{
    /**
     * The x scale component of the transform, normally 1.
     */
    public float scaleX = 1;

    /**
     * The y skew component of the transform, normally 0.
     */
    public float skewY = 0;

    /**
     * The x skew component of the transform, normally 0.
     */
    public float skewX = 0;

    /**
     * The y scale component of the transform, normally 1.
     */
    public float scaleY = 1;

    /**
     * The x displacement of the transform, normally 0.
     */
    public float translateX = 0;

    /**
     * The y displacement of the transform, normally 0.
     */
    public float translateY = 0;

    /**
     * Multiplies the current object with the given Transform2D.
     */
    public final void multiply(Transform2D other)
    {
        // The originals are saved because the lines below read them after scaleX and the others
        // are overwritten.
        final float originalScaleX = scaleX;
        final float originalSkewX = skewX;
        final float originalSkewY = skewY;
        final float originalScaleY = scaleY;

        // Computes this = this × other, so other is applied to points first. E.g. this translating
        // by (10, 0) times other scaling by 2 maps (1, 0) to (12, 0).
        scaleX = (other.scaleX * originalScaleX) + (other.skewY * originalSkewX);
        skewY = (other.scaleX * originalSkewY) + (other.skewY * originalScaleY);
        skewX = (other.skewX * originalScaleX) + (other.scaleY * originalSkewX);
        scaleY = (other.skewX * originalSkewY)
                + (other.scaleY * originalScaleY);
        // Translation uses the original linear part and adds onto the existing translation.
        translateX += (originalScaleX * other.translateX)
        	+ (originalSkewX * other.translateY);
        translateY += (other.translateX * originalSkewY)
        	+ (other.translateY * originalScaleY);
    }

    @Override
    public final String toString()
    {
        StringBuilder b = new StringBuilder();
        // a, b, c, d map to scaleX, skewY, skewX, scaleY.
        b.append("[Transform2D(a: " + scaleX
                + ", b: " + skewY
                + ", c: " + skewX
                + ", d: " + scaleY
                + ", tx: " + translateX
                + ", ty: " + translateY
                + ")]");

        return b.toString();
    }

    /**
     * Copies values from the given Transform2D into the current object.
     * @param transform The Transform2D to copy.
     */
    public final void copyFrom(Transform2D transform)
    {
        scaleX = transform.scaleX;
        skewY = transform.skewY;
        skewX = transform.skewX;
        scaleY = transform.scaleY;
        translateX = transform.translateX;
        translateY = transform.translateY;
    }
}
