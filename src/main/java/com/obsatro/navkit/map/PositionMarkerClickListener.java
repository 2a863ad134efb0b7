/*
 * Lets Java code receive position-marker clicks from native code. The no-argument constructor
 * creates a native listener and connects it back to this object, so the native side can call
 * onPositionMarkerClick here. swigReleaseOwnership and swigTakeOwnership move ownership of the
 * native listener, and delete() frees it only while this wrapper owns it.
 */
package com.obsatro.navkit.map;

public class PositionMarkerClickListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PositionMarkerClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public PositionMarkerClickListener() {
    this(TomTomNavKitMapJNI.new_PositionMarkerClickListener(), true);
    // Connecting has to follow construction, since it passes the new swigCPtr and the current
    // ownership flag.
    TomTomNavKitMapJNI.PositionMarkerClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static long getCPtr(PositionMarkerClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_PositionMarkerClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean onPositionMarkerClick(PositionMarkerClickEvent positionMarkerClickEvent) {
    return TomTomNavKitMapJNI.PositionMarkerClickListener_onPositionMarkerClick(swigCPtr, this, PositionMarkerClickEvent.getCPtr(positionMarkerClickEvent), positionMarkerClickEvent);
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes delete() drop the pointer without freeing the native
    // listener.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.PositionMarkerClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.PositionMarkerClickListener_change_ownership(this, swigCPtr, true);
  }

}
