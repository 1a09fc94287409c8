package com.zendelin.sudo.display;

/**
 * Serves as a marker interface.
 */
public interface Marker {
}
