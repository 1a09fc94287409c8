package com.zendelin.sudo.display;

import com.badlogic.gdx.math.Vector2;
import com.oblara.engine.core.util.Pool;

/**
 * Information about a screen touch.
 */
public final class TouchEvent
{
    /**
     * Shared by all threads. Access goes through the synchronized obtain and recycle.
     */
    private final static Pool pool = new TouchEventPool();
    /**
     * Grows by one per obtain. An int wraps to negative after 2,147,483,647 increments.
     */
    private static int nextId = 0;

    /// The event id.
    int id = 0;

    /// The action of the event: 1 is a move, 2 is a down, anything else is an up.
    int action = 0;

    /// The x position on the stage.
    float stageX = 0;

    /// The y position on the stage.
    float stageY = 0;

    Vector2 localPoint = new Vector2(0,0);

    /**
     * Returns the event to the pool.
     * @param event The event to recycle.
     */
    public static synchronized void recycle(TouchEvent event)
    {
        pool.release(event);
    }

    /**
     * Takes a touch event from the pool and fills it in.
     * @param action The action.
     * @param stageX The x position on the stage.
     * @param stageY The y position on the stage.
     */
    public static synchronized TouchEvent obtain(int action, float stageX, float stageY)
    {
        // A pooled event keeps its previous values until these lines overwrite action, position
        // and id. localPoint is not reset.
        TouchEvent event = (TouchEvent)pool.obtain();
        event.action = action;
        event.stageX = stageX;
        event.stageY = stageY;
        event.id = nextId++;
        return event;
    }

    /**
     * Constructs a new touch event. Package-private so the pool can create events.
     */
    TouchEvent()
    {
    }

    /**
     * Converts the event into a string representation for debug purposes.
     * @return The event in string format.
     */
    @Override
    public final String toString()
    {
        StringBuilder b = new StringBuilder();
        // Any action other than 1 or 2 prints as Up.
        b.append("[TouchEvent(action: "
                + (((action == 1) ? "Move" : ((action == 2) ? "Down" : "Up" )))
                + ", stageX: " + stageX
                + ", stageY: " + stageY
                + ")]");

        return b.toString();
    }

}
