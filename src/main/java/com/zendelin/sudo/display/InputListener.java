package com.zendelin.sudo.display;

import com.oblara.engine.input.TouchEvent;

/**
 * Basic interface for handling input events at a local (per instance) level
 */
public interface InputListener {
    /**
     * Called with each input event; ButtonInputHandler switches button regions here.
     */
    public void onInput(TouchEvent event);
}
