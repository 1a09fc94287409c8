/*
 * Drives a TweenManager with a hand-set clock to check that property tweens honour their delay,
 * read their start value only when they begin, ease to their end and report completion once. It
 * also checks that tweens run side by side, that a zero-length tween finishes at once, that
 * schedules survive the clock passing Integer.MAX_VALUE, and that each easing curve has the
 * expected shape.
 */
package com.oblara.engine.core.display.tween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zendelin.sudo.display.DisplayGroup;
import org.junit.Test;

public class TweenTest {

    /**
     * The clock lambda reads this field, and the tests move it in milliseconds, with a 1-second
     * tween spanning 1000.
     */
    private long time = 1000;
    private final TweenManager manager = new TweenManager(() -> time);

    @Test
    public void propertyTweenWaitsForItsDelayThenRunsFromTheValueAtStartToItsEnd() {
        DisplayGroup actor = new DisplayGroup();
        actor.setX(-100);
        PropertyTween tween = PropertyTween.to(actor, TweenableProperty.X, 100, 1f, Easing.LINEAR);
        int[] completions = {0};
        tween.setListener(() -> completions[0]++);
        manager.add(tween, 0.5f);

        // At 1400 the 500 ms delay is still running, so X stays at -100.
        time += 400;
        manager.update();
        assertEquals(-100, actor.getX(), 0);

        actor.setX(-200); // read when the tween starts, not when it was added
        // The tween starts at 1500 and reads -200 as its start; at 1750 a quarter of its 1000 ms
        // has passed, so X = -200 + 0.25 * 300 = -125.
        time += 100;
        manager.update();
        time += 250;
        manager.update();
        assertEquals(-125, actor.getX(), 0.001f);

        // At 2500 the full second is over, so X lands on 100 and the listener fires once; a later
        // update does not fire it again.
        time += 750;
        manager.update();
        assertEquals(100, actor.getX(), 0);
        assertEquals(1, completions[0]);
        assertTrue(tween.isFinished());

        time += 100;
        manager.update();
        assertEquals(1, completions[0]);
    }

    @Test
    public void tweensOnOtherPropertiesAndTargetsRunSideBySide() {
        DisplayGroup a = new DisplayGroup();
        DisplayGroup b = new DisplayGroup();
        a.setAlpha(0.5f);
        b.setRotation(90);
        manager.add(PropertyTween.to(a, TweenableProperty.ALPHA, 0, 0.2f, Easing.LINEAR), 0);
        manager.add(PropertyTween.to(b, TweenableProperty.ROTATION, 0, 0.2f, Easing.QUAD_OUT), 0);
        // This first update starts both tweens at 1000, so 100 ms later each is half done.
        manager.update();
        time += 100;
        manager.update();
        assertEquals(0.25f, a.getAlpha(), 0.001f);
        // QUAD_OUT at half time gives 0.75 of the change, leaving 90 - 67.5 = 22.5, which equals
        // 90 * 0.25.
        assertEquals(90 * 0.25f, b.getRotation(), 0.001f);
        time += 100;
        manager.update();
        assertEquals(0, a.getAlpha(), 0);
        assertEquals(0, b.getRotation(), 0);
    }

    @Test
    public void zeroDurationFinishesOnItsFirstUpdate() {
        DisplayGroup actor = new DisplayGroup();
        actor.setScaleX(3);
        PropertyTween tween = PropertyTween.to(actor, TweenableProperty.SCALE_X, 0, 0f, Easing.LINEAR);
        manager.add(tween, 0);
        manager.update();
        assertEquals(0, actor.getScaleX(), 0);
        assertTrue(tween.isFinished());
    }

    @Test
    public void tweensKeepTheirScheduleWhenTheIntClockWrapsAround() {
        // Starting 100 ms below Integer.MAX_VALUE makes the later updates cross it.
        time = Integer.MAX_VALUE - 100L;
        DisplayGroup later = new DisplayGroup();
        DisplayGroup now = new DisplayGroup();
        manager.add(PropertyTween.to(later, TweenableProperty.X, 100, 0.4f, Easing.LINEAR), 0.2f);
        manager.add(PropertyTween.to(now, TweenableProperty.X, 100, 0.4f, Easing.LINEAR), 0);
        manager.update();
        assertEquals(0, later.getX(), 0);
        assertEquals(0, now.getX(), 0);

        time += 300;
        manager.update();
        // At +300 the undelayed tween has run 300 of its 400 ms, giving 75, while the delayed one,
        // after its 200 ms wait, has run 100 of 400 ms, giving 25.
        assertEquals(25, later.getX(), 0.001f);
        assertEquals(75, now.getX(), 0.001f);
        time += 400;
        manager.update();
        assertEquals(100, later.getX(), 0);
        assertEquals(100, now.getX(), 0);
    }

    @Test
    public void easingsStartAtZeroEndAtOneAndShapeTheMiddle() {
        Easing[] all = {Easing.LINEAR, Easing.QUAD_IN, Easing.QUAD_OUT, Easing.QUAD_IN_OUT,
                Easing.BACK_IN, Easing.BACK_OUT, Easing.BACK_IN_OUT};
        for (Easing e : all) {
            // ease takes the elapsed time and the total time and returns the progress, which is 0
            // at the start and 1 at the end for every curve.
            assertEquals(0, e.ease(0, 700), 0.0001f);
            assertEquals(1, e.ease(700, 700), 0.0001f);
        }
        assertEquals(0.5f, Easing.LINEAR.ease(50, 100), 0.0001f);
        // Quadratic checks: in gives 0.5² = 0.25, out gives 1 - 0.5² = 0.75, and in-out gives 2 *
        // 0.25² = 0.125 at a quarter and 1 - 2 * 0.25² = 0.875 at three quarters.
        assertEquals(0.25f, Easing.QUAD_IN.ease(50, 100), 0.0001f);
        assertEquals(0.75f, Easing.QUAD_OUT.ease(50, 100), 0.0001f);
        assertEquals(0.125f, Easing.QUAD_IN_OUT.ease(25, 100), 0.0001f);
        assertEquals(0.875f, Easing.QUAD_IN_OUT.ease(75, 100), 0.0001f);
        // The back curves overshoot, going below 0 near the start and above 1 near the end, while
        // BACK_IN_OUT passes exactly 0.5 at the midpoint.
        assertTrue(Easing.BACK_IN.ease(20, 100) < 0);
        assertTrue(Easing.BACK_OUT.ease(80, 100) > 1);
        assertTrue(Easing.BACK_IN_OUT.ease(10, 100) < 0);
        assertTrue(Easing.BACK_IN_OUT.ease(90, 100) > 1);
        assertEquals(0.5f, Easing.BACK_IN_OUT.ease(50, 100), 0.0001f);
    }
}
