/*
 * Wraps a native 2D rectangle, built from a top-left corner plus size or from two corners, and
 * answers corner and size queries through native calls. delete() frees the rectangle only when
 * this wrapper owns it, and finalize() calls delete().
 */
package com.obsatro.navkit.map;

/**
 * Class for generic 2D rectangles.
 */
public class Rectangle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Rectangle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Rectangle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the native delete and the pointer is zeroed after it. Repeated
      // calls, such as an explicit delete followed by finalize, therefore free the native
      // rectangle at most once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Rectangle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Rectangle() {
    this(TomTomNavKitMapJNI.new_Rectangle__SWIG_0(), true);
  }

  public Rectangle(int topLeftX, int topLeftY, long width, long height) {
    this(TomTomNavKitMapJNI.new_Rectangle__SWIG_1(topLeftX, topLeftY, width, height), true);
  }

  public Rectangle(Point topLeft, long width, long height) {
    this(TomTomNavKitMapJNI.new_Rectangle__SWIG_2(Point.getCPtr(topLeft), topLeft, width, height), true);
  }

  /**
   * This is the only constructor that declares IllegalArgumentException, for corner pairs the
   * native constructor rejects.
   */
  public Rectangle(Point topLeft, Point bottomRight) throws IllegalArgumentException {
    this(TomTomNavKitMapJNI.new_Rectangle__SWIG_3(Point.getCPtr(topLeft), topLeft, Point.getCPtr(bottomRight), bottomRight), true);
  }

  /**
   * Returns the bottom right corner.
   */
  public Point getBottomRight() {
    // The returned Point is non-owning and has no zero check, so deleting it never frees native
    // memory.
    return new Point(TomTomNavKitMapJNI.Rectangle_getBottomRight(swigCPtr, this), false);
  }

  /**
   * Returns the height of the rectangle.
   */
  public long getHeight() {
    return TomTomNavKitMapJNI.Rectangle_getHeight(swigCPtr, this);
  }

  /**
   * Returns top left corner.
   */
  public Point getTopLeft() {
    return new Point(TomTomNavKitMapJNI.Rectangle_getTopLeft(swigCPtr, this), false);
  }

  /**
   * Returns the width of the rectangle.
   */
  public long getWidth() {
    return TomTomNavKitMapJNI.Rectangle_getWidth(swigCPtr, this);
  }

}
