/*
 * Kinds of entity; GameWorld filters on them, and removeOffscreen prunes only BALL.
 */
package com.zendelin.basketballdodge.world;

public enum EntityType {

    BALL,
    PLAYER
}
