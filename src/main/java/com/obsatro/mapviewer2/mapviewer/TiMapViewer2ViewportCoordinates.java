/*
 * Wraps a native pair of int viewport coordinates; the checked-result subclass extends it with a
 * validity flag. Accessors forward to mapvisJNI using the stored address, and ownership decides
 * whether delete() makes a native call.
 */
package com.obsatro.mapviewer2.mapviewer;

public class TiMapViewer2ViewportCoordinates {
  private long cPtr;
  protected boolean swigCMemOwn;

  /**
   * The address passed in may be a base-class view computed by a subclass, as in
   * TiMapViewer2ViewportCoordinatesCheckedResult.
   */
  protected TiMapViewer2ViewportCoordinates(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(TiMapViewer2ViewportCoordinates obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Once cPtr is zero, later calls return immediately, which lets a subclass's delete() safely
   * call this one after doing its own cleanup.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_TiMapViewer2ViewportCoordinates(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TiMapViewer2ViewportCoordinates() {
    this(mapvisJNI.new_TiMapViewer2ViewportCoordinates__SWIG_0(), true);
  }

  /**
   * Creates an owned native object that starts with the given X and Y.
   */
  public TiMapViewer2ViewportCoordinates(int viewportX, int viewportY) {
    this(mapvisJNI.new_TiMapViewer2ViewportCoordinates__SWIG_1(viewportX, viewportY), true);
  }

  public int getViewportX() {
    return mapvisJNI.TiMapViewer2ViewportCoordinates_viewportX_get(cPtr, this);
  }

  public int getViewportY() {
    return mapvisJNI.TiMapViewer2ViewportCoordinates_viewportY_get(cPtr, this);
  }

  public void setViewportX(int value) {
    mapvisJNI.TiMapViewer2ViewportCoordinates_viewportX_set(cPtr, this, value);
  }

  public void setViewportY(int value) {
    mapvisJNI.TiMapViewer2ViewportCoordinates_viewportY_set(cPtr, this, value);
  }

}
