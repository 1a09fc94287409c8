/*
 * RGBA tint starting at 1; combineWith sets only alpha, to base alpha times the given alpha.
 */
package com.zendelin.sudo.display;

/**
 * Simple tint color
 */
public final class TintColor {

    float baseAlpha = 1f, baseRed = 1f, baseGreen = 1f, baseBlue = 1f;

    public float alpha = 1f, red = 1f, green = 1f, blue = 1f;

    public void combineWith(TintColor tint) {
        alpha = baseAlpha * tint.alpha;
    }
}
