/*
 * Gives Java access to a native vector of routes. Elements are read and written through get, set
 * and add, and size, capacity, isEmpty, reserve and clear report on or adjust the native vector.
 * The index parameters are ints while sizes come back as longs. Wrappers made by the public
 * constructors own the native vector and free it on delete.
 */
package com.obsatro.navkit.map;

public class RouteVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RouteVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public RouteVector() {
    this(TomTomNavKitMapJNI.new_RouteVector__SWIG_0(), true);
  }

  /**
   * Creates a native vector from n, which is passed to native code unchanged.
   */
  public RouteVector(long n) {
    this(TomTomNavKitMapJNI.new_RouteVector__SWIG_1(n), true);
  }

  public void add(Route x) {
    TomTomNavKitMapJNI.RouteVector_add(swigCPtr, this, Route.getCPtr(x), x);
  }

  public long capacity() {
    return TomTomNavKitMapJNI.RouteVector_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomNavKitMapJNI.RouteVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_RouteVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public Route get(int i) {
    long cPtr = TomTomNavKitMapJNI.RouteVector_get(swigCPtr, this, i);
    // Every call creates a new Route wrapper that is marked as owning its native route; a zero
    // address gives null.
    return (cPtr == 0) ? null : new Route(cPtr, true);
  }

  public boolean isEmpty() {
    return TomTomNavKitMapJNI.RouteVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomNavKitMapJNI.RouteVector_reserve(swigCPtr, this, n);
  }

  /**
   * Only the route's address is passed, so a null route is sent as zero; the index is not
   * range-checked in Java.
   */
  public void set(int i, Route x) {
    TomTomNavKitMapJNI.RouteVector_set(swigCPtr, this, i, Route.getCPtr(x), x);
  }

  public long size() {
    return TomTomNavKitMapJNI.RouteVector_size(swigCPtr, this);
  }

}
