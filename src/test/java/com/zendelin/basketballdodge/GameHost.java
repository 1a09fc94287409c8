package com.zendelin.basketballdodge;

import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Rectangle;
import com.zendelin.sudo.display.StageProbe;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts the launcher activity in Robolectric and plays the GL thread's part, as
 * ../shared/android-host.md describes.
 */
final class GameHost {

    static final int WIDTH = 800, HEIGHT = 480;
    /** Where the menu places its play, leaderboards and rate buttons on the stage. */
    private static final float[] BUTTON_X = {250, 457, 364};
    /** Frames button slides and waits may take; past it the game is stuck. */
    private static final int FRAME_LIMIT = 2000;

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (p, m, args) -> m.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    final ActivityController<LauncherActivity> controller;
    final LauncherActivity activity;
    final AndroidGraphics graphics;
    private final int width;

    GameHost() {
        this(WIDTH, HEIGHT);
    }

    /** Starts the game on a display of the given size. */
    GameHost(int width, int height) {
        this.width = width;
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, width, height);
        frame();
    }

    /** The play screen the launcher showed. */
    PlayScreen screen() {
        return (PlayScreen) com.zendelin.sudo.SudoProbe.screen();
    }

    void frame() {
        graphics.onDrawFrame(GL);
    }

    /** Whether the activity's pause waits for the GL thread to pick it up. */
    boolean pausePending() {
        return (Boolean) StageProbe.field(graphics, AndroidGraphics.class, "pause");
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Draws frames until the condition holds. */
    void until(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == FRAME_LIMIT) throw new AssertionError("condition never held");
            frame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** Waits for the menu to settle, then presses and releases a button: 0 play, 1 leaderboards, 2 rate. */
    void tapButton(int index) {
        float settledX = BUTTON_X[index] * width / WIDTH;
        until(() -> StageProbe.buttons().size() == 3 && StageProbe.buttons().get(index).x == settledX);
        Rectangle b = StageProbe.buttons().get(index);
        touch(MotionEvent.ACTION_DOWN, b.x + b.width / 2, b.y + b.height / 2);
        touch(MotionEvent.ACTION_UP, b.x + b.width / 2, b.y + b.height / 2);
    }
}
