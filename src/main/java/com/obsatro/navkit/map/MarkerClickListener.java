/*
 * Native marker-click listener: onMarkerClick sends the event pointer through the bridge and
 * returns the native result. The no-argument constructor creates an owning native object and links
 * it to this instance. Ownership can move between Java and native code afterwards.
 */
package com.obsatro.navkit.map;

public class MarkerClickListener {
  public MarkerClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MarkerClickListener() {
    this(TomTomNavKitMapJNI.new_MarkerClickListener(), true);
    TomTomNavKitMapJNI.MarkerClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MarkerClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A null event is passed to the native call as pointer 0.
   */
  public boolean onMarkerClick(MarkerClickEvent markerClickEvent) {
    return TomTomNavKitMapJNI.MarkerClickListener_onMarkerClick(swigCPtr, this, MarkerClickEvent.getCPtr(markerClickEvent), markerClickEvent);
  }

  public static long getCPtr(MarkerClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

	  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
	    delete();
	  }

  /**
   * Afterwards delete and finalize never free the native object, because the native side has been
   * told it owns it.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.MarkerClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.MarkerClickListener_change_ownership(this, swigCPtr, true);
  }

}
