/*
 * Checks Actor and DisplayGroup geometry with bare actors whose draw does nothing. Each test
 * builds a small tree, sets positions, scales, origins or alpha, and asserts on local and world
 * transforms, stage-to-local conversion, hit tests, transformed bounds, group size and child
 * order. updateWorld is run from an identity transform before a test reads hit tests, skipDraw or
 * combined alpha.
 */
package com.zendelin.sudo.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

public class ActorTransformTest {

    /** A leaf actor with local bounds, as a sprite has. */
    private static Actor box(float w, float h) {
        Actor a = new Actor() {
            @Override
            protected void draw(DisplayRenderer renderer) {
            }
        };
        // Local bounds start at 0, 0 so the size alone sets the hit area.
        a.setBounds(0, 0, w, h);
        return a;
    }

    private static void update(DisplayGroup root) {
        // An identity transform and a fresh tint as the root's parent make world values equal the
        // tree's own.
        root.updateWorld(new Transform2D(), new TintColor());
    }

    @Test
    public void localTransformPlacesTheOriginAtThePositionAfterScaleAndRotation() {
        Actor a = box(10, 10);
        a.setOrigin(10, 0);
        a.setPosition(50, 20);
        Transform2D t = a.getLocalTransform();
        // Translation is position less origin: 50 - 10 = 40 and 20 - 0 = 20.
        assertEquals(40, t.translateX, 0.0001f);
        assertEquals(20, t.translateY, 0.0001f);

        a.setScale(2);
        a.setRotation(90);
        t = a.getLocalTransform();
        assertEquals(0, t.scaleX, 0.0001f);
        assertEquals(2, t.skewY, 0.0001f);
        assertEquals(-2, t.skewX, 0.0001f);
        // At scale 2 and 90 degrees the origin (10, 0) maps to (0, 20), so the translation becomes
        // (50 - 0, 20 - 20) = (50, 0).
        assertEquals(50, t.translateX, 0.0001f);
        assertEquals(0, t.translateY, 0.0001f);
    }

    @Test
    public void worldTransformComposesParentsAndStageToLocalInvertsIt() {
        DisplayGroup root = new DisplayGroup();
        DisplayGroup group = new DisplayGroup();
        Actor child = box(10, 5);
        root.addChild(group);
        group.addChild(child);
        root.setX(5);
        group.setScale(2);
        group.setPosition(10, 0);
        child.setPosition(1, 2);

        Transform2D w = child.getWorldTransform();
        assertEquals(2, w.scaleX, 0.0001f);
        // x = 5 from the root + 10 from the group + 2 × 1 from the scaled child = 17; y = 2 × 2 =
        // 4.
        assertEquals(17, w.translateX, 0.0001f);
        assertEquals(4, w.translateY, 0.0001f);

        Vector2 p = new Vector2(19, 8);
        child.stageToLocalCoordinates(p);
        // Inverting: (19 - 17) / 2 = 1 and (8 - 4) / 2 = 2.
        assertEquals(1, p.x, 0.0001f);
        assertEquals(2, p.y, 0.0001f);

        update(root);
        assertTrue(child.hitTest(19, 8));
        // Stage x 16 maps to local x -0.5, outside the 10-wide box.
        assertFalse(child.hitTest(16, 8));
    }

    @Test
    public void transformedBoundsFitTheCornersWhateverTheSigns() {
        TransformedBounds b = new TransformedBounds();
        b.set(0, 0, 10, 5);
        Transform2D t = new Transform2D();
        t.scaleX = 2;
        t.translateX = 3;
        t.translateY = 4;
        b.transform(t);
        assertEquals(new Rectangle(3, 4, 20, 5), b.bounds);

        t = new Transform2D(); // 180 degrees
        t.scaleX = -1;
        t.scaleY = -1;
        b.transform(t);
        // Each transform applies to the 10 by 5 rectangle that was set, not to the previous
        // result; turned 180 degrees its corners land at (-10, -5) and (0, 0).
        assertEquals(new Rectangle(-10, -5, 10, 5), b.bounds);
        assertTrue(b.contains(-5, -2));

        t = new Transform2D(); // flipped vertically
        t.scaleY = -1;
        b.transform(t);
        assertEquals(new Rectangle(0, -5, 10, 5), b.bounds);
        assertTrue(b.contains(5, -2));

        t = new Transform2D(); // 90 degrees: x runs into y
        t.scaleX = 0;
        t.scaleY = 0;
        t.skewX = 1;
        t.skewY = -1;
        b.transform(t);
        // A quarter turn swaps width and height to 5 by 10.
        assertEquals(new Rectangle(-5, 0, 5, 10), b.bounds);
    }

    @Test
    public void groupsMeasureTheirTouchableChildrenAndSkipDrawingWhenEmpty() {
        DisplayGroup group = new DisplayGroup();
        Actor a = box(10, 5);
        Actor b = box(4, 4);
        a.setScaleX(2);
        a.setPosition(3, 4);
        b.setPosition(30, 20);
        group.addChild(a);
        group.addChild(b);
        // a spans x 3 to 23 and y 4 to 9, b spans x 30 to 34 and y 20 to 24, so the group measures
        // 34 - 3 = 31 by 24 - 4 = 20.
        assertEquals(31, group.getWidth(), 0.0001f);
        assertEquals(20, group.getHeight(), 0.0001f);

        b.setTouchable(false);
        // Untouchable b drops out, leaving a's width of 20.
        assertEquals(20, group.getWidth(), 0.0001f);

        group.removeChild(a);
        group.removeChild(b);
        assertEquals(0, group.getWidth(), 0);
        update(group);
        // An empty group is marked to skip drawing once updateWorld runs.
        assertTrue(group.skipDraw);
    }

    @Test
    public void anActorHasOneParentAndReAddingMovesItToTheTop() {
        DisplayGroup first = new DisplayGroup();
        DisplayGroup second = new DisplayGroup();
        Actor a = box(1, 1);
        Actor b = box(1, 1);
        first.addChild(a);
        second.addChild(a);
        // Adding to a second group takes the actor out of the first.
        assertSame(second, a.getParent());
        assertEquals(0, first.children.size());
        second.addChild(b);
        second.addChild(a);
        // Re-adding a moves it after b, to the top.
        assertSame(a, second.children.get(1));
    }

    @Test
    public void alphaCombinesDownTheTree() {
        DisplayGroup root = new DisplayGroup();
        Actor a = box(1, 1);
        root.addChild(a);
        root.setAlpha(0.5f);
        a.setAlpha(0.5f);
        update(root);
        // Alpha multiplies down the tree: 0.5 × 0.5 = 0.25.
        assertEquals(0.25f, a.color.alpha, 0.0001f);
    }
}
