/*
 * Wraps a native listener for the release of a long click on a marker. The no-argument constructor
 * creates the native object and connects it to this instance, onMarkerLongClickRelease passes the
 * event's pointer and returns the native result, and swigCMemOwn controls whether delete or
 * finalize frees it.
 */
package com.obsatro.navkit.map;

public class MarkerLongClickReleaseListener {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  public MarkerLongClickReleaseListener(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public MarkerLongClickReleaseListener() {
    this(TomTomNavKitMapJNI.new_MarkerLongClickReleaseListener(), true);
    TomTomNavKitMapJNI.MarkerLongClickReleaseListener_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
  }

  public static long getCPtr(MarkerLongClickReleaseListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Marks the Java proxy object as deleted. It will therefore not be
   * considered when collecting garbage.<p>
   * WARNING: Non-standard procedure. Using objects after deleting them may
   * result in a JVM crash!
   */
  public synchronized void delete() {
    // A zero pointer means delete already ran, so a second call does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MarkerLongClickReleaseListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public boolean onMarkerLongClickRelease(MarkerClickEvent clickEvent) {
    // A null event is passed as pointer 0 together with the null object.
    return TomTomNavKitMapJNI.MarkerLongClickReleaseListener_onMarkerLongClickRelease(swigCPtr, this, MarkerClickEvent.getCPtr(clickEvent), clickEvent);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // After release, delete and finalize only zero swigCPtr and never free the native listener.
    swigCMemOwn = false;
    TomTomNavKitMapJNI.MarkerLongClickReleaseListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.MarkerLongClickReleaseListener_change_ownership(this, swigCPtr, true);
  }

}
