/*
 * Handle to a native curtain that CurtainBuilder.build hands over as owned. The protected
 * constructor keeps creation within the package and subclasses. Its size can still be changed
 * after building.
 */
package com.obsatro.navkit.map;

public class Curtain {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected Curtain(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Curtain obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Curtain(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSize(long new_size) {
    TomTomNavKitMapJNI.Curtain_setSize(swigCPtr, this, new_size);
  }

}
