package com.zendelin.sudo.display;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.zendelin.sudo.Sudo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helper: reads what the stage shows, as a person would see it. */
public final class StageProbe {

    /** A field's value, read past its access. */
    public static Object field(Object o, Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void walk(Actor actor, List<Actor> out) {
        if (!actor.touchable) return;
        out.add(actor);
        if (actor instanceof DisplayGroup) {
            for (Object child : ((DisplayGroup) actor).children) walk((Actor) child, out);
        }
    }

    /** Every actor that is shown, top-level first. */
    public static List<Actor> shown() {
        List<Actor> out = new ArrayList<>();
        walk((Actor) field(Sudo.getScene(), Stage.class, "root"), out);
        return out;
    }

    /** The texts of the labels that are shown. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Actor a : shown()) {
            if (a instanceof DisplayActor) texts.add((String) field(a, DisplayActor.class, "currentText"));
        }
        return texts;
    }

    private static List<ButtonSprite> shownButtons() {
        List<ButtonSprite> out = new ArrayList<>();
        for (Actor a : shown()) {
            if (a instanceof ButtonSprite) out.add((ButtonSprite) a);
        }
        return out;
    }

    /** Where each shown button is on the stage, in the order they were added. */
    public static List<Rectangle> buttons() {
        List<Rectangle> out = new ArrayList<>();
        for (ButtonSprite b : shownButtons()) out.add(new Rectangle(b.bounds.bounds));
        return out;
    }

    /** Whether a button shows its pressed region. */
    public static boolean pressed(int index) {
        ButtonSprite b = shownButtons().get(index);
        return b.region == b.downRegion;
    }

    /** The region a sprite shows, or a group's first child shows. */
    public static TextureRegion region(Actor a) {
        return a instanceof DisplayGroup ? region((Actor) ((DisplayGroup) a).children.get(0)) : ((TextureSprite) a).region;
    }

    /** How many children a group holds. */
    public static int childCount(DisplayGroup group) {
        return group.children.size();
    }
}
