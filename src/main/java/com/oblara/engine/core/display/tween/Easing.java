package com.oblara.engine.core.display.tween;

/**
 * Easing functions specify the rate of change of a parameter over
 * time.
 */
public interface Easing {
    
    /** Linear easing. <br/>f(t) = t / d */
    public static final Easing LINEAR = new LinearEasing();
    /** Quadratic in easing. */
    public static final Easing QUAD_IN = new QuadInEasing();
    /** Quadratic out easing. */
    public static final Easing QUAD_OUT = new QuadOutEasing();
    /** Quadratic in/out easing. */
    public static final Easing QUAD_IN_OUT = new QuadInOutEasing();
    /** Back in easing. */
    public static final Easing BACK_IN = new BackInEasing();
    /** Back out easing. */
    public static final Easing BACK_OUT = new BackOutEasing();
    /** Back in/out easing. */
    public static final Easing BACK_IN_OUT = new BackInOutEasing();
    
    /**
     * Performs the easing as defined by the implementing type of easing.
     * @param time The elapsed time.
     * @param duration The time that it takes to perform the entire operation in
     * one iteration.
     */
    abstract float ease(final float time, final float duration);

}
