/*
 * Base for world objects. Each one holds a rectangle for position, size and overlap tests, a
 * display actor, a unique id, and the GameWorld it belongs to. update runs the subclass step, then
 * copies the rectangle's top-left to the sprite. GameWorld sets and clears the manager link.
 */
package com.zendelin.basketballdodge.world;

import com.badlogic.gdx.math.Rectangle;
import com.zendelin.sudo.display.Actor;

public abstract class Entity {

    /**
     * Shared by all entities and bumped once per construction; the resulting id is the key
     * GameWorld stores the entity under.
     */
    private static int idCounter = 0;

    GameWorld manager;
    private Actor sprite;
    protected Rectangle bounds = new Rectangle();
    private float fallSpeed = 0;

    public final int id;

    public Entity() {
        id = idCounter++;
    }

    public final void setX(float x) {
        bounds.x = x;
    }

    public final void setY(float y) {
        bounds.y = y;
    }

    public final float getX() {
        return bounds.x;
    }

    public final float getY() {
        return bounds.y;
    }

    public final float getWidth() {
        return bounds.width;
    }

    public final float getHeight() {
        return bounds.height;
    }

    public final void setPosition(float x, float y) {
        bounds.x = x;
        bounds.y = y;
    }

    public final void setSize(float w, float h) {
        // Also resets x and y to 0, so call it before positioning.
        bounds.set(0, 0, w, h);
    }

    public final void setSprite(Actor sprite) {
        this.sprite = sprite;
    }

    public void update() {

        this.step();

        if (sprite != null) {
            sprite.setPosition(getX(), getY());
        }
    }

    protected abstract void step();

    final void setManager(GameWorld manager) {
        this.manager = manager;
    }

    final void clearManager() {
        this.manager = null;
    }

    public final Actor getSprite() {
        return sprite;
    }

    public final boolean overlaps(Entity e) {
        return bounds.overlaps(e.bounds);
    }

    public abstract EntityType getType();
}
