/*
 * Wraps a native long-click listener. The no-argument constructor creates the native object and
 * connects it to this instance, onMarkerLongClick forwards an event and returns the boolean
 * result, and swigCMemOwn decides whether delete or finalize frees the native side.
 */
package com.obsatro.navkit.map;

public class MarkerLongClickListener {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  public MarkerLongClickListener(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public MarkerLongClickListener() {
    this(TomTomNavKitMapJNI.new_MarkerLongClickListener(), true);
    // This runs after this(...), so the native connect receives the pointer and ownership flag
    // that are already set.
    TomTomNavKitMapJNI.MarkerLongClickListener_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
  }

  public static long getCPtr(MarkerLongClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Marks the Java proxy object as deleted. It will therefore not be
   * considered when collecting garbage.<p>
   * WARNING: Non-standard procedure. Using objects after deleting them may
   * result in a JVM crash!
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so a repeated delete cannot free the same
        // pointer twice.
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MarkerLongClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public boolean onMarkerLongClick(MarkerClickEvent clickEvent) {
    return TomTomNavKitMapJNI.MarkerLongClickListener_onMarkerLongClick(swigCPtr, this, MarkerClickEvent.getCPtr(clickEvent), clickEvent);
  }

  protected void swigDirectorDisconnect() {
    // Ownership is cleared first, so delete only zeroes the pointer and leaves the native object
    // alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.MarkerLongClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.MarkerLongClickListener_change_ownership(this, swigCPtr, true);
  }

}
