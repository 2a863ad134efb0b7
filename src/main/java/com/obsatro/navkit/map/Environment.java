/*
 * Native environment object, extendable from Java through the link step in its default
 * constructor. It supplies a DPI mapping, the current DPI, asset paths, CPU core count,
 * main-thread slack time and touch tolerance, and schedules callbacks on the main thread.
 * Ownership moves between Java and native code through the same release and take pair used by the
 * other extendable classes.
 */
package com.obsatro.navkit.map;

public class Environment {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Environment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Environment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Environment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Environment() {
    this(TomTomNavKitMapJNI.new_Environment(), true);
    // Runs after swigCPtr is set, because linking needs the native address.
    TomTomNavKitMapJNI.Environment_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * The returned DpiMapping owns its native object, so the caller should delete it or leave it to
   * finalization.
   */
  public DpiMapping getDpiMapping() {
    return new DpiMapping(TomTomNavKitMapJNI.Environment_getDpiMapping(swigCPtr, this), true);
  }

  public long getDpi() {
    return TomTomNavKitMapJNI.Environment_getDpi(swigCPtr, this);
  }

  public String getAssetExtractionPath() {
    return TomTomNavKitMapJNI.Environment_getAssetExtractionPath(swigCPtr, this);
  }

  public String getAssetBasePath() {
    return TomTomNavKitMapJNI.Environment_getAssetBasePath(swigCPtr, this);
  }

  public long getCpuCoreCount() {
    return TomTomNavKitMapJNI.Environment_getCpuCoreCount(swigCPtr, this);
  }

  public long getMainThreadSlackTimeMilliseconds() {
    return TomTomNavKitMapJNI.Environment_getMainThreadSlackTimeMilliseconds(swigCPtr, this);
  }

  public long getTouchTolerance() {
    return TomTomNavKitMapJNI.Environment_getTouchTolerance(swigCPtr, this);
  }

  /**
   * Passes the callback by native address; a null callback goes as 0.
   */
  public void doCallbackOnMainThread(Callback callback) {
    TomTomNavKitMapJNI.Environment_doCallbackOnMainThread(swigCPtr, this, Callback.getCPtr(callback), callback);
  }

  /**
   * Drops the address without freeing, because ownership is cleared first.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.Environment_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.Environment_change_ownership(this, swigCPtr, true);
  }

}
