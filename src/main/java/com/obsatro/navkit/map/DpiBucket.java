/*
 * Holds a native pair of a long and a String, exposed as first and second through getters and
 * setters. Wrappers made by the public no-pointer constructors own their native pair, while one
 * built from a pointer with cMemoryOwn false only borrows it.
 */
package com.obsatro.navkit.map;

public class DpiBucket {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DpiBucket(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DpiBucket obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_DpiBucket(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getFirst() {
    return TomTomNavKitMapJNI.DpiBucket_first_get(swigCPtr, this);
  }

  public String getSecond() {
    return TomTomNavKitMapJNI.DpiBucket_second_get(swigCPtr, this);
  }

  public void setFirst(long value) {
    TomTomNavKitMapJNI.DpiBucket_first_set(swigCPtr, this, value);
  }

  public void setSecond(String value) {
    TomTomNavKitMapJNI.DpiBucket_second_set(swigCPtr, this, value);
  }

  /**
   * Builds a new owned native pair from other's native address; other keeps its own ownership.
   */
  public DpiBucket(DpiBucket other) {
    this(TomTomNavKitMapJNI.new_DpiBucket__SWIG_2(DpiBucket.getCPtr(other), other), true);
  }

  public DpiBucket() {
    this(TomTomNavKitMapJNI.new_DpiBucket__SWIG_0(), true);
  }

  /**
   * Sets both fields in one native construction call.
   */
  public DpiBucket(long first, String second) {
    this(TomTomNavKitMapJNI.new_DpiBucket__SWIG_1(first, second), true);
  }

}
