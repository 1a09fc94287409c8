package com.oblara.engine.core.display.tween;

public final class TweenDefinition {
    
    /**
     * values() returns a new copy on every call, so the array is cached once here.
     */
    static final TweenableProperty[] PROPERTIES = TweenableProperty.values();
    private static final int PROPERTY_COUNT = PROPERTIES.length;
    private static final Easing DEFAULT_EASING = Easing.LINEAR;

    /**
     * Whether a property tween runs from the current value to its end value
     * or from its end value back to the current value.
     */
    public enum TweenType {
        TO,
        FROM
    }
    
}
