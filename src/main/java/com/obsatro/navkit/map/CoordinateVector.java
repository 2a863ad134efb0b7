/*
 * Wraps a native vector of Coordinate values so Java code can size, fill, overwrite and compare
 * it. Every method forwards to a native call with the held address. An instance either owns the
 * native vector, freeing it in delete or at finalization, or only points at one owned elsewhere.
 */
package com.obsatro.navkit.map;

public class CoordinateVector {
  /**
   * Native address of the vector; 0 means none or already released, and any later call passes that
   * 0 through.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native vector; delete clears it before freeing so the
   * free happens once.
   */
  protected transient boolean swigCMemOwn;

  public CoordinateVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so an absent vector reaches native code as a zero address.
   */
  public static long getCPtr(CoordinateVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: a second call sees a zero address and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_CoordinateVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Starts from a new owned empty vector, then appends in the iterable's order, so a list of three
   * coordinates yields size 3.
   */
  public CoordinateVector(Iterable<Coordinate> other) {
    this();
    for (Coordinate it : other) {
      add(it);
    }
  }

  /**
   * Equality is decided on the native side from both addresses, not by Java identity.
   */
  private boolean _equals(CoordinateVector c) {
    return TomTomNavKitMapJNI.CoordinateVector__equals(swigCPtr, this, CoordinateVector.getCPtr(c), c);
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof CoordinateVector) {
      return _equals((CoordinateVector)other);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return TomTomNavKitMapJNI.CoordinateVector_hashCode(swigCPtr, this);
  }

  public CoordinateVector() {
    this(TomTomNavKitMapJNI.new_CoordinateVector(), true);
  }

  public long size() {
    return TomTomNavKitMapJNI.CoordinateVector_size(swigCPtr, this);
  }

  public long capacity() {
    return TomTomNavKitMapJNI.CoordinateVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomNavKitMapJNI.CoordinateVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomNavKitMapJNI.CoordinateVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomNavKitMapJNI.CoordinateVector_clear(swigCPtr, this);
  }

  public void add(Coordinate e) {
    TomTomNavKitMapJNI.CoordinateVector_add(swigCPtr, this, Coordinate.getCPtr(e), e);
  }

  public void set(int index, Coordinate e) {
    TomTomNavKitMapJNI.CoordinateVector_set(swigCPtr, this, index, Coordinate.getCPtr(e), e);
  }

}
