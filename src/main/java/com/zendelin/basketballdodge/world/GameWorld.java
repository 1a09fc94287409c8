/*
 * Owns the live entities, keyed by id, and a display layer holding their sprites under a root
 * group. Each frame, callers run update, which steps every entity. They can then query by type or
 * by overlap, and prune balls that moved off the right side. Queries append to lists the caller
 * supplies and do not clear them.
 */
package com.zendelin.basketballdodge.world;

import com.oblara.engine.core.util.SparseIntArray;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.display.Actor;
import com.zendelin.sudo.display.DisplayGroup;

import java.util.ArrayList;
import java.util.List;

public final class GameWorld {

    private DisplayGroup root = new DisplayGroup();
    private DisplayGroup layer = new DisplayGroup();

    private SparseIntArray entities = new SparseIntArray();
    private ArrayList removed = new ArrayList();

    public GameWorld() {
        root.addChild(layer);
    }

    public DisplayGroup getRoot() {
        return root;
    }

    public void update() {

        int size = entities.size();

        for (int i = 0; i < size; i++) {
            Entity e = (Entity) entities.valueAt(i);
            e.update();
        }
    }

    public void add(Entity e) {

        // Adding an entity already in this world does nothing, so its sprite is not put into the
        // layer twice.
        if (e.manager == this) {
            return;
        }

        entities.put(e.id, e);
        layer.addChild(e.getSprite());

        e.setManager(this);
    }

    private void remove(Entity e) {

        if (e.manager == this) {

            entities.delete(e.id);

            Actor sprite = e.getSprite();

            // Detaches the sprite from whatever parent it has, not only from this layer.
            if (sprite != null && sprite.getParent() != null) {
                sprite.getParent().removeChild(sprite);
            }

            e.clearManager();
        }
    }

    public void collectByType(EntityType type, List output) {

        int size = entities.size();

        for (int i = 0; i < size; i++) {
            Entity e = (Entity) entities.valueAt(i);

            if (e.getType() == type) {
                output.add(e);
            }
        }
    }

    public void clear() {

        removed.clear();

        int size = entities.size();
        Entity e;

        for (int i = 0; i < size; i++) {
            e = (Entity) entities.valueAt(i);
            removed.add(e);
        }

        // Entities are gathered first and removed in a second loop, so deletions do not shift the
        // indices the first loop walks.
        for (int i = 0; i < removed.size(); i++) {
            e = (Entity) removed.get(i);
            remove(e);
        }

        // Root is emptied as well, so anything else attached to it is dropped; only the layer is
        // put back.
        root.clearChildren();
        layer.clearChildren();
        root.addChild(layer);

        removed.clear();
        entities.clear();
    }

    public void findOverlaps(Entity e, List listOutput) {

        int size = entities.size();
        Entity t;

        for (int i = 0; i < size; i++) {
            t = (Entity) entities.valueAt(i);
            if (t != e) {
                if (e.overlaps(t)) {
                    listOutput.add(t);
                }
            }
        }
    }

    public int removeOffscreen(List output) {

        removed.clear();

        int size = entities.size();
        Entity e;

        for (int i = 0; i < size; i++) {
            e = (Entity) entities.valueAt(i);
            if (e.getType() == EntityType.BALL) {
                // Example: on an 800-wide stage, a 16-wide ball is pruned once x exceeds 916.
                if (e.getX() > Sudo.getScene().getStageWidth() + e.getWidth() + 100) {
                    removed.add(e);
                    output.add(e);
                }
            }
        }

        for (int i = 0; i < removed.size(); i++) {
            e = (Entity) removed.get(i);
            remove(e);
        }

        // The number of balls removed in this call; output also received them, after its existing
        // items.
        return removed.size();
    }
}
