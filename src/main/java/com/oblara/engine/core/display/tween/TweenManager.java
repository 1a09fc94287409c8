package com.oblara.engine.core.display.tween;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * A tween manager. This class manages tweens on objects over a period of time.
 * @see Tween 
 */
public final class TweenManager {
    
    private static final Object LOCK = new Object();

    private final HashMap tweensByTarget;
    private final HashMap startTimes;
    private final ArrayList delete;
    private final Clock clock;
    
    /**
     * Creates a new tween manager.
     */
    public TweenManager(final Clock clock) {
        tweensByTarget = new HashMap();
        startTimes = new HashMap();
        delete = new ArrayList();
        this.clock = clock;
    }
    
    /**
     * Updates the tweens that are currently running in this manager.
     */
    public final void update() {
        
        // Truncated to int. add uses the same cast, so scheduled times and now are compared on the
        // same scale, by their difference, which stays right when the int wraps around.
        final int now = (int) clock.now();
        
        // Start the tweens.
        for(Tween tween : (Set<Tween>) startTimes.keySet()) {
            int startTime = (int) startTimes.get(tween);
            // The tween is queued for removal rather than removed here, which would change the key
            // set during iteration.
            if(now - startTime >= 0) {
                // Start the tween.
                delete.add(tween);
                ArrayList tweens = (ArrayList) tweensByTarget.get(tween.target);
                if(tweens == null) {
                    tweens = new ArrayList(1);
                    tweensByTarget.put(tween.target, tweens);
                }
                tweens.add(tween);
                // The tween is passed its scheduled start rather than now, keeping its timeline
                // anchored to what add requested.
                tween.start(startTime);
            }
        }

        // Delete started tweens.
        if(!delete.isEmpty()) {
            // Removal waits until the loop over startTimes has ended.
            for(int i = delete.size()-1; i >= 0; i--) startTimes.remove(delete.get(i)); 
            delete.clear();
        }

        // Update tweens and collect completed (freed) tweens
        for(Object object : tweensByTarget.keySet().toArray()) {
            ArrayList tweens = (ArrayList) tweensByTarget.get(object);
            delete.clear();
            // The loop runs backwards so that remove(i) never shifts an element that has not been
            // visited yet.
            for(int i = tweens.size()-1; i >= 0; i--) {
                Tween tween = (Tween) tweens.get(i);
                // A tween is removed on the update after the one in which it finished, since its
                // finished flag is only set at the end of update.
                if (tween.isFinished())
                    if (tweens.size() == 1) delete.add(tween);
                    else tweens.remove(i);
                else tween.update(now);
            }
            if (!delete.isEmpty()) {
                // Delete completed finished tweens' targets; the loop runs over a copy of the keys.
                for (int i = delete.size()-1; i >= 0; i--) tweensByTarget.remove(((Tween) delete.get(i)).target);
                delete.clear();
            }
        }
    }
    
    /**
     * Adds a tween to this manager.
     * @param tween A {@link Tween}.
     * @param delay A start delay in seconds.
     */
    public final void add(final Tween tween, final float delay) {
        final int now = (int) clock.now();
        // The delay is in seconds. For example, 0.25 becomes 250 ms. Adding the same tween again
        // replaces its earlier schedule.
        final int delayTime = (int)(delay*1000);
        final int startTime = now + delayTime;
        startTimes.put(tween, startTime);
    }
}
