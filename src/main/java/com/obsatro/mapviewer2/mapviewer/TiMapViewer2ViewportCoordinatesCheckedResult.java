/*
 * Adds a validity flag to viewport coordinates while keeping two addresses: its own, and a
 * base-class address obtained from mapvisJNI for the inherited accessors. Deletion goes through
 * the derived entry once, and then the base wrapper clears its own address without a second native
 * call.
 */
package com.obsatro.mapviewer2.mapviewer;

public class TiMapViewer2ViewportCoordinatesCheckedResult extends TiMapViewer2ViewportCoordinates {
  /**
   * This field hides the parent's private cPtr. getValid and setValid use it, while inherited
   * getters and setters use the parent's upcast address.
   */
  private long cPtr;

  protected TiMapViewer2ViewportCoordinatesCheckedResult(long cPtr, boolean cMemoryOwn) {
    // The upcast address goes to the parent, and the original address is kept here.
    super(mapvisJNI.TiMapViewer2ViewportCoordinatesCheckedResult_SWIGUpcast(cPtr), cMemoryOwn);
    this.cPtr = cPtr;
  }

  protected static long getCPtr(TiMapViewer2ViewportCoordinatesCheckedResult obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public synchronized void delete() {
    // Clearing swigCMemOwn here means that super.delete() sees no ownership and only zeroes the
    // parent's address, so the native object is deleted once.
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_TiMapViewer2ViewportCoordinatesCheckedResult(cPtr);
      }
      cPtr = 0;
    }
    super.delete();
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TiMapViewer2ViewportCoordinatesCheckedResult() {
    this(mapvisJNI.new_TiMapViewer2ViewportCoordinatesCheckedResult__SWIG_0(), true);
  }

  public TiMapViewer2ViewportCoordinatesCheckedResult(boolean valid, int viewportX, int viewportY) {
    // Sets the validity flag and both coordinates in one native construction.
    this(mapvisJNI.new_TiMapViewer2ViewportCoordinatesCheckedResult__SWIG_1(valid, viewportX, viewportY), true);
  }

  public boolean getValid() {
    // This read uses the derived address, not the parent's upcast one.
    return mapvisJNI.TiMapViewer2ViewportCoordinatesCheckedResult_valid_get(cPtr, this);
  }

  public void setValid(boolean valid) {
    mapvisJNI.TiMapViewer2ViewportCoordinatesCheckedResult_valid_set(cPtr, this, valid);
  }

}
