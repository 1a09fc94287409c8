/*
 * Animates float properties of an actor from a start value to an end value over a span of
 * milliseconds. The static to factory wraps one property and its end value in a PropertyState
 * list. Tween.start calls onStart once, which reads the actor's current values and computes each
 * delta. Tween.update then calls interpolate, which sets start plus delta times the eased
 * fraction, until the end time, when onFinish writes the end values. For the FROM type, onStart
 * swaps the roles so the stored value becomes the start and the current value becomes the end.
 */
package com.oblara.engine.core.display.tween;

import com.zendelin.sudo.display.Actor;

import java.util.ArrayList;

/**
 * A {@link Tween} implementation for controlling
 * properties on a given object. For a tween-able property of an object,
 * see {@link TweenableProperty}.
 */
public final class PropertyTween extends Tween {

    private Actor actor;
    private ArrayList properties;
    private final TweenDefinition.TweenType type;
    
   	public static PropertyTween to(final Actor target,
   			final TweenableProperty property, final float endValue, final float duration,
   			final Easing easing) {
        final ArrayList properties = new ArrayList(1);
        final PropertyState state = new PropertyState(property);
        state.endValue = endValue;
        properties.add(state);
        // Seconds become milliseconds by truncation, so 0.2505 seconds gives a duration of 250.
        return new PropertyTween(target, (int) (1000 * duration), easing, properties, TweenDefinition.TweenType.TO);
    }
    
    private PropertyTween(final Actor target, final int duration, final Easing easing,
            final ArrayList properties, final TweenDefinition.TweenType type) {
        super(target, duration, easing);
        this.actor = target;
        this.properties = properties;
        this.type = type;
    }
    
    @Override
    protected final void onStart() {
        
        PropertyState state;
        float value;

        if (type == TweenDefinition.TweenType.TO) {
            for (int i = properties.size()-1; i >= 0; i--) {
            	state = (PropertyState) properties.get(i);
                value = state.startValue = state.property.getValue(actor); 
                state.delta = state.endValue - value;
            }
        } else {
            for (int i = properties.size()-1; i >= 0; i--) {
                state = (PropertyState) properties.get(i);
                value = state.endValue;
                state.endValue = state.property.getValue(actor);
                state.startValue = value;
                state.delta = state.endValue - value;
            }
        }
    }

    @Override
    protected final void interpolate(final int time) {
        
        // Example with LINEAR: start value 100, end value 300, duration 500 and 250 elapsed give
        // 100 + 200 * 0.5 = 200.
        final float t = easing.ease(time - startTime, duration);
        PropertyState state;
        TweenableProperty property;
        
        for (int i = properties.size()-1; i >= 0; i--) {
            state = (PropertyState) properties.get(i);
            property = state.property;
            property.setValue(actor, state.startValue + state.delta * t);
        }
    }

    @Override
    protected final void onFinish() {
        
        PropertyState state;
        TweenableProperty property;
        
        for (int i = properties.size()-1; i >= 0; i--) {
            state = (PropertyState) properties.get(i);
            property = state.property;
            // Writing endValue directly makes the final value exact, whatever the easing returned
            // on the last frame.
            property.setValue(actor, state.endValue);
        }
    }
}
