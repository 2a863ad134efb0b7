/*
 * Wraps a native Instruction record: every getter and setter forwards to a JNI call together with
 * the held native pointer. An instance owns that native object when made by the no-argument
 * constructor, or only borrows it when the flag is false; delete frees owned memory once, and
 * finalize calls delete as a fallback.
 */
package com.obsatro.navkit.map;

public class Instruction {
  /**
   * Public default constructor
   */
  public Instruction() {
    this(TomTomNavKitMapJNI.new_Instruction(), true);
  }

  /** @param swigOwnCpp true if the swig cptr is owned (helps to avoid memory leaks) */
  public Instruction(long cPtr, boolean swigOwnCpp) {
    swigCMemOwn = swigOwnCpp;
    swigCPtr = cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public static long getCPtr(Instruction obj) {
    // A null wrapper maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Instruction(swigCPtr);
      }
      // Zeroing the pointer, owned or not, makes any later delete call do nothing.
      swigCPtr = 0;
    }
  }

  // The underlying C object pointer
  private transient long swigCPtr;
  // Does the JVM owns the C object ?
  protected transient boolean swigCMemOwn;

  public long getLength() {
    return TomTomNavKitMapJNI.Instruction_length_get(swigCPtr, this);
  }

  public CoordinateVector getPolyline() {
    long cPtr = TomTomNavKitMapJNI.Instruction_polyline_get(swigCPtr, this);
    // The vector is created non-owning, so deleting it never frees the native polyline; a zero
    // pointer yields null.
    return (cPtr == 0) ? null : new CoordinateVector(cPtr, false);
  }

  public long getRouteOffset() {
    return TomTomNavKitMapJNI.Instruction_routeOffset_get(swigCPtr, this);
  }

  public void setLength(long value) {
    TomTomNavKitMapJNI.Instruction_length_set(swigCPtr, this, value);
  }

  public void setPolyline(CoordinateVector value) {
    TomTomNavKitMapJNI.Instruction_polyline_set(swigCPtr, this, CoordinateVector.getCPtr(value), value);
  }

  public void setRouteOffset(long value) {
    TomTomNavKitMapJNI.Instruction_routeOffset_set(swigCPtr, this, value);
  }
}
