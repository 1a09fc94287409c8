package com.oblara.engine.core.display.tween;

final class PropertyState {
	
    public float startValue;
    public float delta;
    public TweenableProperty property;
    public float endValue;
    
    public PropertyState(final TweenableProperty property) {
        this.property = property;
        // endValue starts at 0 until PropertyTween.to sets it. FROM tweens swap it with the value
        // read at start.
        endValue = 0;
    }
    
}
