/*
 * Wraps four native margin values that are read back from the native object on each getter call.
 * The no-argument constructor takes the native defaults. The four-value constructor sets the
 * margins explicitly, and the created object is owned and freed by delete.
 */
package com.obsatro.navkit.map;

public class Margins {
  public Margins(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Margins() {
    this(TomTomNavKitMapJNI.new_Margins__SWIG_0(), true);
  }

  /**
   * Arguments go clockwise from the top: top, right, bottom, left; swapping them silently
   * mislabels the margins.
   */
  public Margins(long top, long right, long bottom, long left) {
    this(TomTomNavKitMapJNI.new_Margins__SWIG_1(top, right, bottom, left), true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Margins(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * No Java copy is kept, so each getter crosses JNI and reflects the native value at that moment.
   */
  public long getTopMargin() {
    return TomTomNavKitMapJNI.Margins_getTopMargin(swigCPtr, this);
  }

  public long getRightMargin() {
    return TomTomNavKitMapJNI.Margins_getRightMargin(swigCPtr, this);
  }

  public long getBottomMargin() {
    return TomTomNavKitMapJNI.Margins_getBottomMargin(swigCPtr, this);
  }

  public long getLeftMargin() {
    return TomTomNavKitMapJNI.Margins_getLeftMargin(swigCPtr, this);
  }

  public static long getCPtr(Margins obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

}
