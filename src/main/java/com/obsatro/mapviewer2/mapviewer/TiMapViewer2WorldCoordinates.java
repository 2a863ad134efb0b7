/*
 * Wraps a native latitude/longitude pair held in micro degrees: the Java object keeps only a
 * native pointer, and every getter and setter forwards it to a mapvisJNI call. Native memory is
 * freed at most once, by delete or finalize, and only when this object owns it.
 */
package com.obsatro.mapviewer2.mapviewer;

// This class specifies a position in the world in micro degrees
public class TiMapViewer2WorldCoordinates {
  private long nativePointer;
  protected boolean swigCMemOwn;

  protected TiMapViewer2WorldCoordinates(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TiMapViewer2WorldCoordinates obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the ownership flag before freeing and zeroing the pointer afterwards make repeat
   * calls do nothing.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_TiMapViewer2WorldCoordinates(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public TiMapViewer2WorldCoordinates() {
    this(mapvisJNI.new_TiMapViewer2WorldCoordinates(), true);
  }

  public int getLatitudeMicroDegrees() {
    return mapvisJNI.TiMapViewer2WorldCoordinates_latitudeMicroDegrees_get(nativePointer, this);
  }

  public int getLongitudeMicroDegrees() {
    return mapvisJNI.TiMapViewer2WorldCoordinates_longitudeMicroDegrees_get(nativePointer, this);
  }

  public void setLatitudeMicroDegrees(int value) {
    mapvisJNI.TiMapViewer2WorldCoordinates_latitudeMicroDegrees_set(nativePointer, this, value);
  }

  public void setLongitudeMicroDegrees(int value) {
    mapvisJNI.TiMapViewer2WorldCoordinates_longitudeMicroDegrees_set(nativePointer, this, value);
  }
}
