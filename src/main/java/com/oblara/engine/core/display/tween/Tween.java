package com.oblara.engine.core.display.tween;

/**
 * An abstract base class that defines core tweening functionality.
 */
public abstract class Tween {
    
    public final Object target;
    protected Easing easing;
    protected int duration;
    protected int startTime;
    protected int endTime;
    
    /**
     * Whether this tween has finished iterating over its timeline.
     */
    private boolean finished = false;

    /**
     * Creates a new tween.
     * @param target A target {@link Object}.
     * @param easing A type of {@link Easing}.
     * @param duration A duration in milliseconds.
     */
    Tween(final Object target, final int duration, final Easing easing) {
        this.target = target;
        this.duration = duration;
        this.easing = easing;
    }

    /**
     * Occurs once each time the tween has been started.
     */
    protected abstract void onStart();
    
    /**
     * Occurs once when the tween reaches its end time.
     */
    protected abstract void onFinish();

    /**
     * Interpolates the component of an animation depending on the type
     * of easing provided.
     * @param time A unit of time.
     */
    protected abstract void interpolate(int time);

    /**
     * The listener of this tween.
     */
    private TweenCallback listener;
    
    /**
     * Sets the listener of this tween.
     * @param listener A specified {@link TweenCallback}.
     */
    public final void setListener(final TweenCallback listener) {
        this.listener = listener;
    }
    
    /**
     * Whether this tween has finished iterating over its timeline.
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Starts this tween at the timeline of the given start time.
     * @param startTime An {@code int} start time in milliseconds. 
     */
    final void start(final int startTime) {
        // startTime is the scheduled time, not the current time. A tween started late therefore
        // jumps ahead on its first update instead of running its full duration from now.
        this.startTime = startTime;
        // With a duration of 0, endTime equals startTime, so the first update finishes the tween
        // and interpolate never divides by a zero duration.
        endTime = startTime + duration;
        onStart();
    }

    /**
     * Updates the tween with the given time. If the time passed is equal to
     * or greater than the end time of this tween, this tween will stop
     * and call its listener. 
     * @param time The current time in milliseconds.
     */
    final void update(final int time) {
        // The end is reached at >=, so a time exactly at endTime finishes the tween rather than
        // interpolating to t = 1. Times are compared by their difference, as the int clock wraps.
        if(time - endTime >= 0) {
            // onFinish runs before the listener, so the target already holds its end values when
            // onComplete fires.
            onFinish();
            if(listener != null) listener.onComplete();
            finished = true;
        } else {
            // interpolate receives absolute time; subclasses subtract startTime themselves.
            interpolate(time);
        }
    }
}
