package com.zendelin.sudo.display;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.oblara.engine.core.util.ListenerDispatcher;

/**
 * A 2D scene graph node with position, rotation, scale, origin, a tint,
 * bounds and touch listeners.
 */
public abstract class Actor
{
    /**
     * The parent group for the specific actor.
     */
    protected DisplayGroup parent;

    /**
     * The transform from actor space to stage space.
     */
    protected Transform2D worldTransform = new Transform2D();

    /**
     * The tint of the actor.
     */
    protected TintColor color = new TintColor();

    boolean drawable = true;

    /**
     * Whether the actor is drawn and receives touches.
     */
    boolean touchable = true;

    /**
     * The x position.
     */
    protected float x;

    /**
     * The y position.
     */
    protected float y;

    /**
     * The rotation in degrees.
     */
    protected float rotation;

    /**
     * The horizontal scale.
     */
    protected float scaleX = 1;

    /**
     * The vertical scale.
     */
    protected float scaleY = 1;

    /**
     * The x position of the origin.
     */
    protected float originX;

    /**
     * The y position of the origin.
     */
    protected float originY;

    /**
     * The cached transform relative to the parent.
     */
    private Transform2D localTransform = new Transform2D();

    /**
     * Whether the actor is attached to a stage.
     */
    protected boolean attached;

    /**
     * Indicates if the local transform must be recomputed.
     */
    protected boolean transformDirty = true;

    /**
     * The bounds of the Actor on the stage.
     */
    protected TransformedBounds bounds;

    private String name;

    /**
     * Indicates if the actor's bounds overlap the stage viewport.
     */
    protected boolean inView;

    /**
     * Whether drawing is skipped.
     */
    protected boolean skipDraw = false;

    /**
     * The stage the actor is currently on.
     */
    protected Stage stage;

    /**
     * Run when the actor stops being hit during a move.
     */
    Action hook;

    /**
     * Local listeners.
     */
    protected ListenerDispatcher listeners;

    /// A shared scratch object.
    protected static Transform2D scratchTransform = new Transform2D();

    /// A scratch vector for coordinate conversions.
    private static Vector2 scratchVector = new Vector2();

    private boolean pickable = true;

    /**
     * Default constructor.
     */
    public Actor()
    {
        // Both are created here, so every actor has non-null listeners and bounds.
        listeners = new ListenerDispatcher();
        bounds = new TransformedBounds();
    }

    /**
     * Gets the name of the actor.
     * @return The name.
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Gets the parent of this Actor. This may be null.
     * @return The parent group.
     */
    public final DisplayGroup getParent()
    {
        return parent;
    }

    public final void addListener(InputListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Hands the given event to the local listeners.
     */
    public final void notifyListeners(com.oblara.engine.input.TouchEvent event)
    {
        // Passes the event to every local listener. EventQueue.dispatch calls this once per queued
        // pair.
        listeners.dispatch(event);
    }

    /**
     * Sets the horizontal scale.
     */
    public final void setScaleX(float scale)
    {
        scaleX = scale;
        transformDirty = true;
    }

    /**
     * Scales relative to the unscaled local width, so repeated calls give the same scale, e.g.
     * width 50 and setWidth(100) give scaleX 2. A zero width is ignored.
     */
    public final void setWidth(float width) {
    	float oldWidth = getWidth();
		if (oldWidth != 0) {
			setScaleX(width / oldWidth);
		}
	}
    
    public final void setHeight(float height) {
    	float oldHeight = getHeight();
		if (oldHeight != 0) {
			setScaleY(height / oldHeight);
		}
	}
    
    /**
     * Sets the vertical scale.
     */
    public final void setScaleY(float scale)
    {
        scaleY = scale;
        transformDirty = true;
    }

    /**
     * Sets both scales to the same value.
     */
    public final void setScale(float s) {
    	// Like every setter here, it marks the cached transform dirty. Subclasses writing the
    	// protected fields directly must set transformDirty themselves.
    	scaleX = scaleY = s;
    	transformDirty = true;	
    }
    
    /**
     * Returns the transform relative to the parent, recomputing it if needed.
     * @return The local transform.
     */
    public final Transform2D getLocalTransform()
    {
        // Check if the transform needs an update.
        if (transformDirty)
        {
            // Move into local variables for performance.
            final float originRads = rotation * MathUtils.degreesToRadians;
            // The result is T(x, y) · R · S · T(-origin), so the origin point lands on (x, y).
            // E.g. origin (10, 0) with scale 1 and no rotation gives translateX = x - 10.
            final float localX = x;
            final float localY = y;
            final float localScaleX = scaleX;
            final float localScaleY = scaleY;
            final float localOriginX = originX;
            final float localOriginY = originY;

            // Compute offset values based on the origin position.
            final float offsetX = -localOriginX * localScaleX;
            final float offsetY = -localOriginY * localScaleY;

            // Compute rotation.
            final float sin = MathUtils.sin(originRads);
            final float cos = MathUtils.cos(originRads);

            final Transform2D localTransform = this.localTransform;
            localTransform.scaleX = localScaleX * cos;
            localTransform.skewX = -localScaleY * sin;
            localTransform.skewY = localScaleX * sin;
            localTransform.scaleY = localScaleY * cos;

            // Position plus the rotated and scaled origin offset.
            localTransform.translateX = localX + ((offsetX * cos)
            		- (offsetY * sin));
            localTransform.translateY = ((cos * offsetY)
            		+ (offsetX * sin)) + localY;
            // Cached until a setter sets transformDirty again.
            transformDirty = false;
        }

        return localTransform;
    }

    /**
     * Rotation angle in degrees.
     */
    public final float getRotation()
    {
        return rotation;
    }

    /**
     * Gets the horizontal scale factor. Can be positive or negative or zero.
     * @return The scale.
     */
    public final float getScaleX()
    {
        return scaleX;
    }

    /**
     * Gets the vertical scale factor. Can be positive or negative or zero.
     * @return The scale.
     */
    public final float getScaleY()
    {
        return scaleY;
    }

    /**
     * Sets the rotation in degrees.
     * @param deg The degrees.
     */
    public final void setRotation(float deg)
    {
        rotation = deg;
        transformDirty = true;
    }

    /**
     * Draws the actor when it's inView and touchable and not skipped.
     * @param renderer The renderer to use.
     */
    public final void drawIfVisible(DisplayRenderer renderer)
    {
        // A non-touchable actor is also not drawn.
        if (inView && touchable && !skipDraw)
        {
            draw(renderer);
        }
    }

    /**
     * Draws the actor now.
     * @param renderer The renderer to use.
     */
    public final void drawNow(DisplayRenderer renderer)
    {
        // Skips the visibility checks in drawIfVisible.
        draw(renderer);
    }

    /**
     * Actually renders the actor.
     * @param renderer The renderer to use.
     */
    protected abstract void draw(DisplayRenderer renderer);

    /**
     * Called when the actor is attached to a stage.
     * @param stage The stage to attach to.
     */
    protected void attachStage(Stage stage)
    {
        // detachStage leaves attached unchanged; detachGroup clears it after calling that.
        this.stage = stage;
        attached = true;
    }

    /**
     * Called when the actor is detached from a stage.
     */
    protected void detachStage()
    {
        stage = null;
    }

    /**
     * Checks if a point in stage coordinates hits the actor.
     * @param stageX The x position on the stage.
     * @param stageY The y position on the stage.
     * @return True if the point hits the actor.
     */
    public boolean hitTest(float stageX, float stageY)
    {
        // Three stages: the stage-space box, then the local bounds, then hitsLocal. Each later
        // stage runs only if the earlier one passes.
        boolean hit = false;

        // Use the transformed bounds for the initial check.
        if (bounds.contains(stageX, stageY))
        {
            // Get the coordinates relative to the actor.
            Vector2 localHit = scratchVector;
            localHit.set(stageX, stageY);
            stageToLocalCoordinates(localHit);

            // Check against the local bounds.
            if (bounds.local.contains(localHit.x, localHit.y))
            {
                hit = hitsLocal(localHit.x, localHit.y);
            }
        }

        return hit;
    }

    /**
     * Checks a hit in local coordinates. Accepts every point by default.
     * @param x The local x-coordinate.
     * @param y The local y-coordinate.
     * @return True if the location was hit.
     */
    protected boolean hitsLocal(float x, float y)
    {
        // Subclasses override this to narrow hits within the local bounds.
        return true;
    }

    /**
     * Hit-tests the event and, on a hit, records the actor in the queue and
     * queues an event for the local listeners.
     * @param event The event to fire.
     * @param queue The event queue to use.
     * @return True if the actor was hit.
     */
    boolean dispatchTouch(TouchEvent event, EventQueue queue)
    {
        // A non-touchable actor is never hit. scratchVector is static and is reused here only
        // after hitTest has finished with it.
        boolean hit = false;
        if (touchable)
        {
            // Perform a bounding test.
            hit = hitTest(event.stageX, event.stageY);
            if (hit)
            {
                Vector2 touchPoint = scratchVector;
                touchPoint.set(event.stageX, event.stageY);
                stageToLocalCoordinates(touchPoint);

                // getHitActor right after this returns this actor, so the queued event targets it
                // with local coordinates.
                queue.setHit(this, touchPoint.x, touchPoint.y);

                queue.markActive(this);
                // Events are queued only for actors with listeners, but every hit actor is marked
                // active for hover tracking.
                if (!listeners.isEmpty())
                {
                    // Queue up the appropriate TouchEvent object.
                    Actor target = queue.getHitActor();
                    float hitX = queue.getHitX();
                    float hitY = queue.getHitY();
                    com.oblara.engine.input.TouchEvent queued = createEvent(target, event, hitX, hitY);
                    queue.addTouchListener(this, queued);
                }
            }
        }
        return hit;
    }

    /**
     * Obtains a new engine TouchEvent.
     * @param target The target.
     * @param event The event source.
     * @param hitX The hit x-coordinate in relative coordinates.
     * @param hitY The hit y-coordinate in relative coordinates.
     * @return The new TouchEvent.
     */
    protected final com.oblara.engine.input.TouchEvent createEvent(Actor target, TouchEvent event, float hitX, float hitY)
    {
        return com.oblara.engine.input.TouchEvent.obtain(target, this, event.action, hitX, hitY, event.stageX,  event.stageY, event.id);
    }

    /**
     * Sets the local bounds of the actor.
     */
    protected final void setBounds(float x, float y, float width, float height)
    {
        bounds.set(x, y, width, height);
    }

    /**
     * Sets whether the actor is drawn and receives touches.
     */
    public final void setTouchable(boolean touchable)
    {
        this.touchable = touchable;
    }

    /**
     * Sets the x position.
     */
    public final void setX(float x)
    {
        this.x = x;
        transformDirty = true;
    }

    public final void setY(float y)
    {
        this.y = y;
        transformDirty = true;
    }
    
    /**
     * Sets the x and y position.
     * @param x The new x position.
     * @param y The new y position.
     */
    public final void setPosition(float x, float y)
    {
        this.x = x;
        this.y = y;
        transformDirty = true;
    }

    public final float getX()
    {
        return x;
    }
    
    public final float getY()
    {
        return y;
    }

    /**
     * Returns the unscaled width of the actor.
     * @return The width.
     */
    public float getWidth()
    {
        return bounds.local.width;
    }

    /**
     * Returns the unscaled height of the actor.
     * @return The height.
     */
    public float getHeight()
    {
        return bounds.local.height;
    }

    /**
     * Sets the origin of the actor.
     */
    public final void setOrigin(float x, float y)
    {
        originX = x;
        originY = y;
        transformDirty = true;
    }

    /**
     * Performs a coordinate transform from the given stage coordinate to
     * actor-relative coordinates.
     * @param point The point to update to local coordinates.
     */
    public final void stageToLocalCoordinates(Vector2 point)
    {
        // Get the world transform.
        computeWorldTransform();
        // Allocates a new transform per call. computeWorldTransform above overwrites
        // worldTransform from the parent chain.
        Transform2D inverse = new Transform2D();
        inverse.copyFrom(worldTransform);
        float xx;
        // Holds 1 / det. A zero scale makes det 0, so the division gives infinity and the point
        // comes out infinite or NaN; no exception is thrown.
        float determinant = 1 / ((inverse.scaleX * inverse.scaleY) - (inverse.skewY * inverse.skewX));
        final float a = inverse.scaleX;
        final float b = inverse.skewY;
        final float c = inverse.skewX;
        final float d = inverse.scaleY;
        final float tx = inverse.translateX;
        final float ty = inverse.translateY;

        // Invert the transform.
        inverse.scaleX = d * determinant;
        inverse.skewY = -b * determinant;
        inverse.skewX = -c * determinant;
        inverse.scaleY = a * determinant;
        // E.g. scale 2 with translation (10, 0): 1 / det is 0.25, inverse scale is 0.5 and inverse
        // translateX is -5, so (12, 0) maps to (1, 0).
        inverse.translateX = ((c * ty) - (d * tx)) * determinant;
        inverse.translateY = determinant * -((a * ty) - (b * tx));

        // Apply.
        xx = point.x;
        point.x = (inverse.scaleX * xx) + (point.y * inverse.skewX)
			+ (inverse.translateX);
        point.y = (xx * inverse.skewY) + (point.y * inverse.scaleY)
        	+ (inverse.translateY);
    }

    /**
     * Computes and returns the world transform for the current actor.
     * You should not store references to the resulting Transform2D.
     * @return The resulting world transform.
     */
    public final Transform2D getWorldTransform()
    {
        computeWorldTransform();
        return worldTransform;
    }

    /**
     * Walks up the chain of parents to compute the world transform for
     * this actor.
     */
    private void computeWorldTransform()
    {
        // Builds parent × … × local in place, overwriting what updateWorld stored. E.g. a parent
        // translating by (5, 0) over a child translating by (1, 0) gives translateX 6.
        Actor current = parent;
        Transform2D transform = worldTransform;
        transform.copyFrom(getLocalTransform());
        
        while (current != null)
        {
            // Get the parent's local transform.
            Transform2D local = current.getLocalTransform();

            float a = local.scaleX, b = local.skewY;
            float c = local.skewX, d = local.scaleY;
            float tx = local.translateX, ty = local.translateY;

            // The current values are read into locals before transform is written, since each
            // write feeds later lines.
            local = transform;

            float a1 = local.scaleX, b1 = local.skewY;
            float c1 = local.skewX, d1 = local.scaleY;
            float tx1 = local.translateX, ty1 = local.translateY;

            transform.scaleX = (a1 * a) + (b1 * c);
            transform.skewY = (a1 * b) + (b1 * d);
            transform.skewX = (c1 * a) + (d1 * c);
            transform.scaleY = (c1 * b) + (d1 * d);
            transform.translateX = (a * tx1) + (c * ty1) + tx;
            transform.translateY = ty + ((tx1 * b) + (ty1 * d));

            // Move up the chain.
            current = current.parent;
        }
        
        worldTransform = transform;
    }

    /**
     * Returns the bounds of the current actor.
     * @return The bounds.
     */
    public final TransformedBounds getBounds()
    {
        return bounds;
    }

    /**
     * Updates the world transform, bounds, visibility and tint of the actor.
     * @param transform The transform of the parent.
     * @param c The tint of the parent.
     */
    public void updateWorld(Transform2D transform, TintColor c)
    {
    	// Apply the parent's transform.
        worldTransform.copyFrom(transform);

        // Multiply current transform with the local transform.
        worldTransform.multiply(getLocalTransform());
        // From here the parameter is this actor's world transform, parent × local, the same order
        // computeWorldTransform uses.
        transform = worldTransform;

        // Have the bounds update the world box.
        bounds.transform(transform);
        
        // inView is updated only while on a stage; otherwise it keeps its last value.
        if (stage != null)
        {
            inView = stage.isInViewport(bounds.bounds);
        }
    
        if (c != null)
        {
            color.combineWith(c);
        }
    }
    
    /**
     * Gets the base alpha of the tint.
     */
    public final float getAlpha()
    {
        return color.baseAlpha;
    }

    /**
     * Sets the base alpha of the tint.
     * @param alpha The opacity.
     */
    public final void setAlpha(float alpha)
    {
        this.color.baseAlpha = alpha;
    }
    
    /**
     * Attaches the current Actor to the given group, and to its stage if
     * the group is attached.
     * @param b The group.
     */
    protected final void attachToGroup(DisplayGroup b)
    {
        // The parent must be non-null. The actor is attached only if that group is, and the root
        // group always is.
        parent = b;
        attached = parent.attached;
        if (attached)
        {
            attachStage(b.stage);
        }
    }
    
    /**
     * Detaches the Actor from its parent group.
     */
    protected final void detachGroup()
    {
        // detachStage runs only for attached actors, and attached is cleared afterwards.
        parent = null;
        if (attached)
        {
            detachStage();
        }
        attached = false;
    }
}
