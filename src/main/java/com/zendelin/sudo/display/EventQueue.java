package com.zendelin.sudo.display;

import java.util.ArrayList;

/**
 * Collects the actors and events touched by input on a stage and
 * dispatches the events to them.
 */
public final class EventQueue
{
    /**
     * Flat list: even index is the actor, odd index is its engine event. addTouchListener always
     * adds both, so the size stays even.
     */
    private ArrayList listenerPairs = new ArrayList(); // Actor, engine TouchEvent pairs
    private ArrayList activeActors = new ArrayList(); // Actors hit this frame
    private ArrayList previousActors = new ArrayList(); // Actors hit in the last frame
    private ArrayList exitedActors = new ArrayList(10);
    private ArrayList enteredActors = new ArrayList(10);
    private Actor hitActor;
    private float hitX;
    private float hitY;

    /**
     * Clears the queued pairs and hit actor, and makes the actors hit this
     * frame the previous ones.
     */
    public final void beginFrame()
    {
        // Swaps the two actor lists without allocating. The old previous list is cleared and
        // reused as the active one.
        listenerPairs.clear();
        hitActor = null;
        
        ArrayList spare = previousActors;
        previousActors = activeActors;
        spare.clear();
        activeActors = spare;
    }

    /**
     * Returns the queued touch events to their pool.
     */
    public final void freeEvents()
    {
        int n = listenerPairs.size();
        // Starts at 1 and steps by 2 to visit only events. Every queued event is freed, including
        // those after the one dispatch stopped at.
        for (int i=1; i<n; i+=2)
        {
            com.oblara.engine.input.TouchEvent.free((com.oblara.engine.input.TouchEvent)listenerPairs.get(i));
        }
    }

    /**
     * contains is a linear scan, so each comparison loop costs active size times previous size.
     */
    public final void computeHoverChanges()
    {
        enteredActors.clear();
        exitedActors.clear();

        // Actors hit now that were not hit before.
        int n = activeActors.size();
        for (int i=0; i!=n; i+=1)
        {
            Actor de = (Actor)activeActors.get(i);
            if (!previousActors.contains(de))
            {
                enteredActors.add(de);
            }
        }

        // Actors hit before that are no longer hit.
        n = previousActors.size();
        for (int i=0; i!=n; i+=1)
        {
            Actor de = (Actor)previousActors.get(i);
            if (!activeActors.contains(de))
            {
                exitedActors.add(de);
            }
        }

        // Run the hooks of actors that are no longer hit.
        n = exitedActors.size();
        for (int i=0; i!=n; i+=1)
        {
            Actor exiting = (Actor)exitedActors.get(i);
            if (exiting.hook != null)
            {
                exiting.hook.run();
            }
        }

        n = enteredActors.size();
        for (int i=0; i!=n; i+=1)
        {
            Actor entrant = (Actor)enteredActors.get(i);
            if (entrant.hook != null)
            {
                Action hook = entrant.hook;
            }
        }
    }

    /**
     * Adds an actor/event combination to the stored listenerPairs.
     * @param b The actor that has the listener waiting on it.
     * @param event The event for the actor.
     */
    public final void addTouchListener(Actor b, com.oblara.engine.input.TouchEvent event)
    {
        listenerPairs.add(b);
        listenerPairs.add(event);
    }

    /**
     * Marks the given actor as hit this frame.
     * @param de The Actor that was hit.
     */
    public final void markActive(Actor de)
    {
        activeActors.add(de);
    }

    /**
     * Sets the hit actor and the corresponding hit coordinates.
     * @param actor The Actor that was hit.
     * @param x The x-coordinate relative to the actor.
     * @param y The y-coordinate relative to the actor.
     */
    public final void setHit(Actor actor, float x, float y)
    {
        // Each call overwrites the last, so the most recent hit before dispatch wins.
        hitActor = actor;
        hitX = x;
        hitY = y;
    }

    /**
     * Hands each queued event to its actor in order, stopping once an
     * event is handled.
     */
    public final void dispatch()
    {
        // Pairs run in the order actors were hit during dispatchTouch, and the loop stops at the
        // first handled event.
        int n = listenerPairs.size();
        for (int i=0; i<n; i+=2)
        {
            Actor actor = (Actor)listenerPairs.get(i);

            com.oblara.engine.input.TouchEvent event = (com.oblara.engine.input.TouchEvent)listenerPairs.get(i + 1);

            // Passes the event to the actor's local listeners. See Actor.notifyListeners.
            actor.notifyListeners(event);
            if (event.isHandled())
            {
                break;
            }
        }
    }

    /**
     * Retrieves the hit Actor.
     * @return The Actor that was hit, or null if no actor was hit.
     */
    public final Actor getHitActor()
    {
        return hitActor;
    }

    /**
     * Retrieves the hit x-coordinate.
     * @return The x-coordinate of the hit.
     */
    public final float getHitX()
    {
        return hitX;
    }

    /**
     * Retrieves the hit y-coordinate.
     * @return The y-coordinate of the hit.
     */
    public final float getHitY()
    {
        return hitY;
    }
}
