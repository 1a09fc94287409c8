/*
 * Reads the engine singleton's current screen directly and its private renderThread field by
 * reflection on each call, so tests see the thread turn null after a pause and return after a
 * resume.
 */
package com.zendelin.sudo;

import com.oblara.engine.scene.Component;

import java.lang.reflect.Field;

/** Test helper: the engine's current screen and render thread. */
public final class SudoProbe {

    public static Component screen() {
        return Sudo.instance.screen;
    }

    public static Thread renderThread() {
        try {
            Field f = Sudo.class.getDeclaredField("renderThread");
            f.setAccessible(true);
            return (Thread) f.get(Sudo.instance);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
