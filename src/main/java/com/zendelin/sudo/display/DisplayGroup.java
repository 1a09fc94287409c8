package com.zendelin.sudo.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Groups can contain child display objects.
 */
public class DisplayGroup extends Actor {

    /**
     * The {@link Rectangle} used for the mask if set
     */
    private Rectangle mask;
    /**
     * Recomputed by getWidth() and getHeight() from touchable children only.
     */
    private float contentWidth, contentHeight;
    /**
     * Local list of children
     */
    protected final ArrayList children = new ArrayList();
    /**
     * Should fast clipping be used
     */
    private boolean clipping = false;
    private Rectangle cachedBounds = new Rectangle();



    /**
     * Adds a child to this container
     *
     * @param child the child to add
     */
    public final void addChild(Actor child) {
        // An actor has one parent, so it leaves its old group first; re-adding a child of this
        // group moves it to the top.
        if(child.parent != null) {
            child.parent.removeChild(child);
        }

        // Appended last, so it is drawn last and hit-tested first.
        children.add(child);

        child.attachToGroup(this);
    }

    /**
     * Removes a child from this container at an index
     *
     * @param index the index of the child
     */
    private void removeAt(int index) {
        Actor child = (Actor) children.get(index);

        children.remove(index);

        child.detachGroup();
    }

    /**
     * Removes a child from this container
     *
     * @param obj the child
     */
    public final void removeChild(Actor obj) {
        // An actor that isn't a child gives index -1, and removeAt then throws
        // IndexOutOfBoundsException.
        removeAt(children.indexOf(obj));
    }

    /**
     * Returns the width of the container's content. This doesn't scale
     * the container but measures the transformed bounds of its children.
     *
     * @return width
     */
    @Override
    public final float getWidth() {
        // Recomputed on every call, which also updates any child whose transform is dirty.
        updateWorldTransform();
        return contentWidth;
    }

    @Override
    public final float getHeight() {
        updateWorldTransform();
        return contentHeight;
    }

    public final void clearChildren() {
        // Count backwards to begin with due to the way ArrayList
        // handles removal
        for(int i = children.size() - 1; i >= 0; i--) {
            removeAt(i);
        }
    }

    @Override
    protected final void attachStage(Stage stage) {

        // The group attaches before its children.
        super.attachStage(stage);

        for(int i = children.size() - 1; i >= 0; i--) {

            ((Actor) children.get(i)).attachStage(stage);
        }
    }

    @Override
    protected final void detachStage() {
        super.detachStage();

        for(int i = children.size() - 1; i >= 0; i--) {
            ((Actor) children.get(i)).detachStage();
        }
    }

    @Override
    public final void draw(DisplayRenderer renderer) {

        // masking can be arranged hierarchically
        if(mask != null) {

            // Nested masks: beginStencil raises the depth, this group's shape increments the
            // stencil, and only pixels equal to the depth draw, so with two nested masks only
            // pixels inside both reach 2.
            renderer.beginStencil();

            // Write the group's shape into the stencil buffer only
            GL20 gl = Gdx.gl20;

            gl.glEnable(GL20.GL_STENCIL_TEST);
            gl.glStencilMask(0xFF);
            // GL_NEVER fails every fragment, so only the INCR fail op runs and the shape never
            // writes color.
            gl.glStencilFunc(GL20.GL_NEVER, 0, 0xFF);
            gl.glStencilOp(GL20.GL_INCR, GL20.GL_KEEP, GL20.GL_KEEP);

            gl.glColorMask(false, false, false, false);


            renderer.drawGroup(this);

            gl.glColorMask(true, true, true, true);
            gl.glStencilMask(0x00);

            // Children draw only where every enclosing mask has incremented the stencil.
            gl.glStencilFunc(GL20.GL_EQUAL, renderer.getStencilDepth(), 255);
        }

        // Draw all of the actors in this group in order
        for (int i = 0, n = children.size(); i < n; i++) {
            ((Actor) children.get(i)).drawIfVisible(renderer);
        }

        // Draw clipping here if necessary
        if(clipping) {
            // The renderer batches, so queued children must be flushed before the stencil test is
            // turned off.
            renderer.flush();
            Gdx.gl20.glDisable(GL20.GL_STENCIL_TEST);
        }
    }

    /**
     * Since we might end up in certain mask scenarios, we want to make
     * sure we get the correct order. In this case, higher children should
     * be polled first.
     *
     * @param evt    The {@link TouchEvent} used for dispatching the gesture down
     * @param events The {@link EventQueue} for this event
     */
    @Override
    protected boolean dispatchTouch(TouchEvent evt, EventQueue events) {
        // An untouchable group consumes nothing and its children are not tested.
        if(!touchable) return false;

        if(bounds.contains(evt.stageX, evt.stageY)) {

            Actor hitActor = null;
            // Topmost child first; the first child that consumes the touch ends the search.
            for(int i = children.size() - 1; i >= 0; i--) {

                hitActor = (Actor) children.get(i);

                if(hitActor.dispatchTouch(evt, events)) break;

                // Cleared so a loop that finds no hit leaves hitActor null.
                hitActor = null;
            }

            if(hitActor != null) {
                // Listeners get the queue's hit actor and hit position, not this group's.
                events.markActive(this);
                if(!listeners.isEmpty()) {
                    events.addTouchListener(this, createEvent(
                            events.getHitActor(), evt, events.getHitX(), events.getHitY()));
                }

                return true;
            }
        }

        return false;
    }


    @Override
    public final void updateWorld(Transform2D transform, TintColor tint) {
        // Combined before the children update so they inherit the parent alpha.
        color.combineWith(tint);

        // World transform is parent times local, set before children use it.
        worldTransform.copyFrom(transform);
        worldTransform.multiply(getLocalTransform());

        for(int i = children.size() - 1; i >= 0; i--) {
            ((Actor) children.get(i)).updateWorld(worldTransform, color);
        }

        // Bounds are taken from the children, so they must update first.
        updateBounds();
    }


    /**
     * Example: one child with local (0, 0, 10, 5), scaleX 2, scaleY 1, no skew and translate (3,
     * 4) spans x 3..23 and y 4..9, giving content 20 by 5.
     */
    private void updateWorldTransform() {

        float maxX = -Float.MAX_VALUE;
        float minX = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;

        if(!children.isEmpty()) {

            Transform2D transform = null;
            float childX, childY, childH, childW;


            for(int i = children.size() - 1; i >= 0; i--) {
                Actor child = (Actor) children.get(i);

                // Skip children that are not touchable
                if(!child.touchable) continue;

                // if its dirty, recalculate.  Otherwise grab the cached
                // copy
                if(child.transformDirty) {
                    // The world transform is fetched only when some child is dirty.
                    if(transform == null) {
                        transform = getWorldTransform();
                    }

                    child.updateWorld(transform, color);
                }

                // Transform the child's local bounds into this group's space
                // Copied so the child's own local rectangle is left unchanged.
                Rectangle rect = new Rectangle(child.getBounds().local);

                Transform2D matrix = child.getLocalTransform();

                childX = rect.x * matrix.scaleX + rect.y * matrix.skewY
                        + matrix.translateX;
                childY = rect.x * matrix.skewX + rect.y * matrix.scaleY
                        + matrix.translateY;

                childW = matrix.scaleX * rect.width + matrix.skewY * rect.height;
                childH = matrix.scaleY * rect.height + matrix.skewX * rect.width;

                rect.x = childX;
                rect.y = childY;
                rect.width = childW;
                rect.height = childH;


                float left = rect.x;
                float top = rect.y;

                childX = left + rect.width;
                childY = top + rect.height;

                if(left < minX) {
                    minX = left;
                }

                if(childX > maxX) {
                    maxX = childX;
                }

                if(top < minY) {
                    minY = top;
                }

                if(childY > maxY) {
                    maxY = childY;
                }
            }

            contentWidth = maxX - minX;
            contentHeight = maxY - minY;
        } else {
            contentHeight = 0;
            contentWidth = 0;
        }
    }

    /**
     * Only children that draw, are touchable and are in view count; with none, the group skips
     * drawing.
     */
    protected void updateBounds() {

        float childX, childY, childH, childW;
        float maxX = -Float.MAX_VALUE;
        float minX = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        int visChildren = 0;

        if(!children.isEmpty()) {
            for(int i = children.size() - 1, n = 0; i >= n; i--) {
                Actor child = (Actor) children.get(i);

                if(child.skipDraw || !child.touchable || !child.inView) {
                    continue;
                }

                visChildren++;

                Rectangle rect = child.getBounds().bounds;
                childX = rect.x;
                childY = rect.y;

                childW = childX + rect.width;
                childH = childY + rect.height;

                if(childX < minX) {
                    minX = childX;
                }

                if(childW > maxX) {
                    maxX = childW;
                }

                if(childY < minY) {
                    minY = childY;
                }

                if(childH > maxY) {
                    maxY = childH;
                }
            }

            // There are no children which are in view or visible
            if(visChildren == 0) {
                bounds.set(0, 0, 0, 0);
                skipDraw = true;
            } else {
                skipDraw = false;

                // With a mask, bounds come from transforming the local rectangle through the world
                // transform, not from the children's union.
                if(mask != null) {
                    bounds.local.set(mask);
                    bounds.transform(worldTransform);
                } else {
                    bounds.bounds.set(minX, minY, maxX - minX, maxY - minY);

                }

                // Updates the inview flag for this actor
                if(attached) {
                    // inView changes only while attached; a detached group keeps its last value.
                    inView = stage.isInViewport(bounds.bounds);
                }
            }
        } else {
            bounds.set(0, 0, 0, 0);
            skipDraw = true;
        }
    }

    @Override
    public String toString() {
        return getName() == null ? super.toString() : "[DisplayContainer(name: " + getName() + ")]";
    }

    /**
     * This method will return true if the hit coordinates are on the container.
     *
     * @param localX The x coordinate
     * @param localY The y coordinate
     * @return True if the coordinates are on the container, false otherwise.
     */
    @Override
    public final boolean hitTest(float localX, float localY) {
        // The group box is checked first, then children topmost first, stopping at the first hit.
        if (!bounds.contains(localX, localY)) {
            return false;
        }

        for(int i = children.size() - 1; i >= 0; i--) {
            // Test the topmost children first
            if(((Actor) children.get(i)).hitTest(localX, localY)) {

                return true;
            }
        }

        return false;
    }
}
