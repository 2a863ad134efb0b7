/*
 * Wraps an existing native style layer and controls its visibility. There is no public constructor
 * that allocates a native object, so instances only wrap addresses supplied by other code.
 * setVisibility, isVisible and resetVisibility each forward directly to native code.
 */
package com.obsatro.navkit.map;

public class StyleLayer {
  protected transient boolean swigCMemOwn;

  /**
   * Whether delete frees the native layer depends on the ownership flag passed in here by the code
   * supplying the address.
   */
  public StyleLayer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StyleLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  private transient long swigCPtr;

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_StyleLayer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isVisible() {
    return TomTomNavKitMapJNI.StyleLayer_isVisible(swigCPtr, this);
  }

  /**
   * Hands the reset to native code; what visibility results from it is decided there, not in this
   * wrapper.
   */
  public void resetVisibility() {
    TomTomNavKitMapJNI.StyleLayer_resetVisibility(swigCPtr, this);
  }

  public void setVisibility(boolean in_visibility) {
    TomTomNavKitMapJNI.StyleLayer_setVisibility(swigCPtr, this, in_visibility);
  }

}
