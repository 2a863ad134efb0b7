/*
 * Native value pairing a Position with a road-class string, created empty or from both parts and
 * then read through two getters. This wrapper offers no setters.
 */
package com.obsatro.navkit.map;

public class DrivingContext {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DrivingContext(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DrivingContext obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_DrivingContext(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DrivingContext() {
    this(TomTomNavKitMapJNI.new_DrivingContext__SWIG_0(), true);
  }

  public DrivingContext(Position position, String roadClass) {
    // Passes the position by native address, so a null position arrives as 0.
    this(TomTomNavKitMapJNI.new_DrivingContext__SWIG_1(Position.getCPtr(position), position, roadClass), true);
  }

  /**
   * The Position wrapper borrows the context's native data; its delete frees nothing, and it
   * should not be used after this context is deleted.
   */
  public Position getPosition() {
    return new Position(TomTomNavKitMapJNI.DrivingContext_getPosition(swigCPtr, this), false);
  }

  public String getRoadClass() {
    return TomTomNavKitMapJNI.DrivingContext_getRoadClass(swigCPtr, this);
  }

}
