/*
 * Native long-click-release listener: onMapLongClickRelease forwards the event's pointer through
 * the bridge. Creating one with no arguments makes an owning native object linked to this
 * instance. swigReleaseOwnership and swigTakeOwnership move responsibility for freeing it between
 * Java and native code.
 */
package com.obsatro.navkit.map;

public class MapLongClickReleaseListener {
  public MapLongClickReleaseListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MapLongClickReleaseListener() {
    this(TomTomNavKitMapJNI.new_MapLongClickReleaseListener(), true);
    // Needs swigCPtr and swigCMemOwn already set by the delegated constructor.
    TomTomNavKitMapJNI.MapLongClickReleaseListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MapLongClickReleaseListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onMapLongClickRelease(MapLongClickReleaseEvent onMapLongClickRelease) {
    TomTomNavKitMapJNI.MapLongClickReleaseListener_onMapLongClickRelease(swigCPtr, this, MapLongClickReleaseEvent.getCPtr(onMapLongClickRelease), onMapLongClickRelease);
  }

  public static long getCPtr(MapLongClickReleaseListener obj) {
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
   * With the flag cleared, a later delete or finalize only zeroes the pointer, and the native side
   * is told it now owns the object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.MapLongClickReleaseListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.MapLongClickReleaseListener_change_ownership(this, swigCPtr, true);
  }

}
