/*
 * Native list of DpiBucket entries with size, capacity, reserve, clear and indexed access. add and
 * set pass the bucket's native address, and get returns a borrowing wrapper, so entries stay under
 * the mapping's control.
 */
package com.obsatro.navkit.map;

public class DpiMapping {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DpiMapping(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DpiMapping obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_DpiMapping(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DpiMapping() {
    this(TomTomNavKitMapJNI.new_DpiMapping__SWIG_0(), true);
  }

  public DpiMapping(long bla) {
    this(TomTomNavKitMapJNI.new_DpiMapping__SWIG_1(bla), true);
  }

  public long size() {
    return TomTomNavKitMapJNI.DpiMapping_size(swigCPtr, this);
  }

  public long capacity() {
    return TomTomNavKitMapJNI.DpiMapping_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomNavKitMapJNI.DpiMapping_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomNavKitMapJNI.DpiMapping_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomNavKitMapJNI.DpiMapping_clear(swigCPtr, this);
  }

  public void add(DpiBucket e) {
    TomTomNavKitMapJNI.DpiMapping_add(swigCPtr, this, DpiBucket.getCPtr(e), e);
  }

  /**
   * The returned bucket does not own its native data, so its delete frees nothing; the mapping
   * must stay alive while the bucket is used.
   */
  public DpiBucket get(int index) {
    return new DpiBucket(TomTomNavKitMapJNI.DpiMapping_get(swigCPtr, this, index), false);
  }

  /**
   * A null bucket is passed as address 0 through getCPtr.
   */
  public void set(int index, DpiBucket e) {
    TomTomNavKitMapJNI.DpiMapping_set(swigCPtr, this, index, DpiBucket.getCPtr(e), e);
  }

}
