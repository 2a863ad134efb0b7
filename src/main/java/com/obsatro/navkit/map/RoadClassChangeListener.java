/*
 * Lets Java receive map-matched road class changes. The no-argument constructor creates a native
 * listener and connects it to this object, so native code can call onRoadClassChange with a name
 * and a numeric ID. The ownership flag decides whether delete() frees the native listener.
 */
package com.obsatro.navkit.map;

/**
 * Interface for listening to road class change events of map matched coordinates.
 */
public class RoadClassChangeListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RoadClassChangeListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public RoadClassChangeListener() {
    this(TomTomNavKitMapJNI.new_RoadClassChangeListener(), true);
    // Connecting has to follow construction, since it passes the fresh swigCPtr and the ownership
    // flag.
    TomTomNavKitMapJNI.RoadClassChangeListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static long getCPtr(RoadClassChangeListener obj) {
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
        TomTomNavKitMapJNI.delete_RoadClassChangeListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Called when the map matched road class changes.
   *
   * @param roadClassName Road class name.
   * @param roadClassId   Road class ID.
   */
  public void onRoadClassChange(String roadClassName, long roadClassId) {
    TomTomNavKitMapJNI.RoadClassChangeListener_onRoadClassChange(swigCPtr, this, roadClassName, roadClassId);
  }

  protected void swigDirectorDisconnect() {
    // With ownership cleared, delete() only zeroes swigCPtr and leaves the native listener alone.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // The Java flag changes before the native call, so a later delete() here no longer frees a
    // listener handed to native code.
    swigCMemOwn = false;
    TomTomNavKitMapJNI.RoadClassChangeListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.RoadClassChangeListener_change_ownership(this, swigCPtr, true);
  }

}
