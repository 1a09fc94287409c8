/*
 * Holds a mutable integer width and height, printed as [Dimension(width: w, height: h)] by
 * toString.
 */
package com.oblara.engine.core.util;

public final class Dimension {
  public int width;
  public int height;

  public Dimension(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final String toString() {
    return "[Dimension(" + "width: " + width + ", height: "
        + height + ")]";
  }
}
