package com.zendelin.sudo.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.oblara.engine.core.util.FittedViewport;

/**
 * A group that acts as the root for the stage.
 */
final class RootGroup extends DisplayGroup
{
    private Marker listener = new RootListener(this);

    private EventQueue eventQueue = new EventQueue();

    /// The scissor rectangle for the group.
    private Rectangle scissor;

    /// A transform describing that no change be made.
    private Transform2D identity = new Transform2D();

    /// The stage the root belongs to.
    final Stage owner;

    /// A default tint passed to children.
    private TintColor defaultTint = new TintColor();

    public RootGroup(Stage stage) {
		this.owner = stage;
		// Starts attached with its stage set, so children added through attachToGroup inherit
		// attached and are handed this stage.
		attached = true;
		this.stage = stage;
	}

	public final void drawClipped(DisplayRenderer renderer)
    {
        GL20 gl = Gdx.gl20;

        // Scissor is set only after applyViewport received a clipping fit. glScissor takes whole
        // pixels, so each value is rounded, e.g. 12.5 becomes 13.
        if (scissor != null)
        {
            // Use the scissor.
            gl.glEnable(GL20.GL_SCISSOR_TEST);
            gl.glScissor(
                    Math.round(scissor.x),
                    Math.round(scissor.y),
                    Math.round(scissor.width),
                    Math.round(scissor.height));
        }

        // Skips the drawIfVisible checks, so the root is always drawn.
        drawNow(renderer);

        // The queued draws go out while the scissor holds; later drawing and clears are unclipped.
        if (scissor != null)
        {
            renderer.finish();
            gl.glDisable(GL20.GL_SCISSOR_TEST);
        }
    }

    @Override
    protected final void updateBounds()
    {
        super.updateBounds();
        // The root always counts as in view and drawable, whatever its bounds.
        inView = true;
        skipDraw = false;
    }

    /**
     * Sends a TouchEvent to the relevant objects in the game.
     * @param event The event source. Should not be mutated or held onto after
     * this method returns.
     */
    public final void handleTouch(TouchEvent event)
    {
        // Order matters: collect hits and events, dispatch until one is handled, signal the hit
        // actor, compare hover only on moves, free the events, then swap the frame lists. Freeing
        // before dispatch, or swapping before the hover check, would break the steps that follow.
        dispatchTouch(event, eventQueue);
        eventQueue.dispatch();

        owner.callback.dispatch(eventQueue.getHitActor());
        // Action 1 is a move.
        if (event.action == 1)
        {
            eventQueue.computeHoverChanges();
        }
        eventQueue.freeEvents();
        eventQueue.beginFrame();
    }

    /**
     * Places and scales the root from the fitted result. The scissor keeps a reference to
     * fitted.area itself rather than a copy, and is dropped by a fit that doesn't clip.
     */
    final void applyViewport(FittedViewport fitted)
    {Transform2D t = new Transform2D();
        // Scale and position the viewport.
        Rectangle rect = fitted.area;
        bounds.set(rect.x, rect.y, rect.width, rect.height);
        setX(rect.x);
        setY((rect.y));
        setScaleX(fitted.scaleX);
        setScaleY(fitted.scaleY);
        bounds.transform(t);

        if (fitted.clip)
        {
            scissor = fitted.area;
        }
        else
        {
            scissor = null;
        }
    }

	public final void updateFromRoot()
	{
        // Rewritten on every call so the root's parent transform is exactly the identity, even if
        // this shared object was changed in between.
        final Transform2D transform = identity;
        transform.scaleX = 1;
        transform.skewX = 0;
        transform.skewY = 0;
        transform.scaleY = 1;
        transform.translateX = 0;
        transform.translateY = 0;
        updateWorld(identity, defaultTint);
    }

	@Override
	protected final boolean dispatchTouch(TouchEvent event, EventQueue queue)
	{
        // Root listeners get an event only when super.dispatchTouch returns false and at least one
        // listener exists. The local point is found through the root's own transform.
        if (!super.dispatchTouch(event, queue) && listeners != null
                && !listeners.isEmpty())
        {
            Vector2 localPoint = new Vector2(event.stageX, event.stageY);
            stageToLocalCoordinates(localPoint);
            queue.addTouchListener(this, createEvent(this, event,
                    localPoint.x, localPoint.y));
        }

        // Reports a hit whether or not anything was hit.
        return true;
    }
}
