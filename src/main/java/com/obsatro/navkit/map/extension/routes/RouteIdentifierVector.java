/*
 * Wraps a native vector of route identifiers used with the route extension; size, capacity,
 * reserve, indexed get and set, add and clear are forwarded to the JNI layer. Wrappers built by
 * the public constructors own their vector. delete frees it at most once and resets the pointer,
 * so a later call from finalize does nothing.
 */
package com.obsatro.navkit.map.extension.routes;

public class RouteIdentifierVector{
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Route extension getters call this with ownership true, so each returned vector is freed by its
   * own wrapper.
   */
  public RouteIdentifierVector(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  //Allocates memory for C vector
  public RouteIdentifierVector(){
    this(TomTomNavKitMapExtensionRoutesJNI.new_RouteIdentifierVector__SWIG_0(), true /* C layer deallocates the memory */);
  }

  public RouteIdentifierVector(long n) {
    this(TomTomNavKitMapExtensionRoutesJNI.new_RouteIdentifierVector__SWIG_1(n), true);
  }

  public static long getCPtr(RouteIdentifierVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /** 
   * Delete the underlying C object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionRoutesJNI.delete_RouteIdentifierVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void clear() {
    TomTomNavKitMapExtensionRoutesJNI.RouteIdentifierVector_clear(swigCPtr, this);
  }

  /**
   * size returns long while get and set take an int position, so an int index compared against
   * size is widened to long.
   */
  public long size() {
    return TomTomNavKitMapExtensionRoutesJNI.RouteIdentifierVector_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return TomTomNavKitMapExtensionRoutesJNI.RouteIdentifierVector_isEmpty(swigCPtr, this);
  }

  public long capacity() {
    return TomTomNavKitMapExtensionRoutesJNI.RouteIdentifierVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomNavKitMapExtensionRoutesJNI.RouteIdentifierVector_reserve(swigCPtr, this, n);
  }

  public void set(int pos, java.math.BigInteger val) {
    TomTomNavKitMapExtensionRoutesJNI.RouteIdentifierVector_set(swigCPtr, this, pos, val);
  }

  public java.math.BigInteger get(int pos) {
    return TomTomNavKitMapExtensionRoutesJNI.RouteIdentifierVector_get(swigCPtr, this, pos);
  }

  public void add(java.math.BigInteger val) {
    TomTomNavKitMapExtensionRoutesJNI.RouteIdentifierVector_add(swigCPtr, this, val);
  }

}
