/*
 * Checks ResizePolicy.fit for 800x600 content on a 1920x1080 screen and on a taller and a narrower
 * screen, comparing each FittedViewport's area, per-axis scales and clip flag.
 */
package com.oblara.engine.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import org.junit.Test;

public class ResizePolicyTest {

    private static final Dimension SCREEN = new Dimension(1920, 1080);
    private static final Dimension CONTENT = new Dimension(800, 600);

    private static void assertFit(FittedViewport vp, float x, float y, float w, float h, float sx, float sy, boolean clip) {
        assertEquals(new Rectangle(x, y, w, h), vp.area);
        assertEquals(sx, vp.scaleX, 0.0001f);
        assertEquals(sy, vp.scaleY, 0.0001f);
        assertEquals(clip, vp.clip);
    }

    @Test
    public void stretchScalesEachAxisToFillTheScreen() {
        // Each axis is scaled on its own: 1920 / 800 = 2.4 and 1080 / 600 = 1.8.
        assertFit(ResizePolicy.STRETCH.fit(SCREEN, CONTENT), 0, 0, 1920, 1080, 2.4f, 1.8f, false);
    }

    @Test
    public void scaleInsideCentresTheContentAndOnlyTheCropVariantClips() {
        // The smaller scale, 1.8, keeps the whole content visible at 1440x1080, centred at x =
        // (1920 - 1440) / 2 = 240.
        assertFit(ResizePolicy.SCALE_INSIDE.fit(SCREEN, CONTENT), 240, 0, 1440, 1080, 1.8f, 1.8f, false);
        assertFit(ResizePolicy.SCALE_INSIDE_CROP.fit(SCREEN, CONTENT), 240, 0, 1440, 1080, 1.8f, 1.8f, true);
        // A taller screen is bound by its width instead.
        assertFit(ResizePolicy.SCALE_INSIDE.fit(new Dimension(800, 1200), CONTENT), 0, 300, 800, 600, 1, 1, false);
    }

    @Test
    public void fitHeightFollowsTheHeightEvenWhenTheSidesSpillOver() {
        // A scale of 1200 / 600 = 2 gives a 1600-wide area centred on a 600-wide screen, so x =
        // (600 - 1600) / 2 = -500.
        FittedViewport vp = ResizePolicy.SCALE_UNIFORM_FIT_HEIGHT.fit(new Dimension(600, 1200), CONTENT);
        assertFit(vp, -500, 0, 1600, 1200, 2, 2, false);
        assertTrue(vp.area.x < 0);
    }

    @Test
    public void noResizeKeepsTheContentSize() {
        // The content keeps its 800x600 size at the origin with a scale of 1.
        FittedViewport vp = ResizePolicy.NO_RESIZE.fit(SCREEN, CONTENT);
        assertFit(vp, 0, 0, 800, 600, 1, 1, false);
        assertFalse(vp.clip);
    }
}
