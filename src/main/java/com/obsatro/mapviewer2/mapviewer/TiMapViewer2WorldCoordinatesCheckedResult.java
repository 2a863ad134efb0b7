/*
 * Extends the coordinates wrapper with a validity flag stored in the same native object. The
 * constructor hands the base class a pointer upcast by mapvisJNI but keeps the original pointer
 * for its own calls, and both levels share one ownership flag.
 */
package com.obsatro.mapviewer2.mapviewer;

// This class specifies a position in the world in micro degrees
// together with a validity flag.
public class TiMapViewer2WorldCoordinatesCheckedResult extends TiMapViewer2WorldCoordinates {
  private long nativePointer;

  protected TiMapViewer2WorldCoordinatesCheckedResult(long cPtr, boolean cMemoryOwn) {
    super(mapvisJNI.TiMapViewer2WorldCoordinatesCheckedResult_SWIGUpcast(cPtr), cMemoryOwn);
    nativePointer = cPtr;
  }

  protected static long getCPtr(TiMapViewer2WorldCoordinatesCheckedResult obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees through the subclass call, which clears the shared ownership flag, so the later
   * super.delete only zeroes the base pointer without a second free.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_TiMapViewer2WorldCoordinatesCheckedResult(nativePointer);
      }
      nativePointer = 0;
    }
    super.delete();
  }

  public TiMapViewer2WorldCoordinatesCheckedResult(boolean valid, int latitudeMicroDegrees, int longitudeMicroDegrees) {
    this(mapvisJNI.new_TiMapViewer2WorldCoordinatesCheckedResult(valid, latitudeMicroDegrees, longitudeMicroDegrees), true);
  }

  public boolean getValid() {
    return mapvisJNI.TiMapViewer2WorldCoordinatesCheckedResult_valid_get(nativePointer, this);
  }

  public void setValid(boolean valid) {
    mapvisJNI.TiMapViewer2WorldCoordinatesCheckedResult_valid_set(nativePointer, this, valid);
  }
}
