/*
 * A callback with no arguments and no result, invoked through run.
 */
package com.zendelin.sudo.display;

public interface Action {

    /**
     * Execute action
     */
    void run();
}
