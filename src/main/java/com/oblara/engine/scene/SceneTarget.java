/*
 * Empty marker interface; Scene keeps a field of this type.
 */
package com.oblara.engine.scene;

public interface SceneTarget {}
