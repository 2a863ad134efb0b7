/*
 * Wraps a native pair of long surface coordinates. Constructors create either a default pair or
 * one from given X and Y values, and accessors read and write each field through mapvisJNI. The
 * native object is deleted at most once, and only if this wrapper owns it.
 */
package com.obsatro.mapviewer2.mapviewer;

public class TiMapViewer2SurfaceCoordinates {
  private long cPtr;
  protected boolean swigCMemOwn;

  /**
   * Wrappers built here with cMemoryOwn false never trigger the native delete call.
   */
  protected TiMapViewer2SurfaceCoordinates(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(TiMapViewer2SurfaceCoordinates obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Synchronized, so concurrent calls cannot both see a nonzero cPtr and delete the same native
   * object twice.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_TiMapViewer2SurfaceCoordinates(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TiMapViewer2SurfaceCoordinates() {
    this(mapvisJNI.new_TiMapViewer2SurfaceCoordinates__SWIG_0(), true);
  }

  /**
   * Both values go straight to the native constructor, and the resulting object is owned by this
   * wrapper.
   */
  public TiMapViewer2SurfaceCoordinates(long surfaceX, long surfaceY) {
    this(mapvisJNI.new_TiMapViewer2SurfaceCoordinates__SWIG_1(surfaceX, surfaceY), true);
  }

  public long getSurfaceX() {
    return mapvisJNI.TiMapViewer2SurfaceCoordinates_surfaceX_get(cPtr, this);
  }

  public long getSurfaceY() {
    return mapvisJNI.TiMapViewer2SurfaceCoordinates_surfaceY_get(cPtr, this);
  }

  public void setSurfaceX(long value) {
    mapvisJNI.TiMapViewer2SurfaceCoordinates_surfaceX_set(cPtr, this, value);
  }

  public void setSurfaceY(long value) {
    mapvisJNI.TiMapViewer2SurfaceCoordinates_surfaceY_set(cPtr, this, value);
  }

}
