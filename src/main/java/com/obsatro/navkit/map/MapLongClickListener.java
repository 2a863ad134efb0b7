/*
 * Native long-click listener whose onMapLongClick is forwarded through the bridge. The no-argument
 * constructor creates an owning native object and links it to this Java instance. Ownership can be
 * handed over or taken back later.
 */
package com.obsatro.navkit.map;

public class MapLongClickListener {
  public MapLongClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MapLongClickListener() {
    this(TomTomNavKitMapJNI.new_MapLongClickListener(), true);
    // Runs after the pointer and ownership flag are set, because both are passed to the native
    // link.
    TomTomNavKitMapJNI.MapLongClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MapLongClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onMapLongClick(MapLongClickEvent onMapLongClick) {
    TomTomNavKitMapJNI.MapLongClickListener_onMapLongClick(swigCPtr, this, MapLongClickEvent.getCPtr(onMapLongClick), onMapLongClick);
  }

  public static long getCPtr(MapLongClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

	  /**
	   * Clearing ownership first makes delete only zero the pointer, without freeing the native
	   * object.
	   */
	  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
	    delete();
	  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.MapLongClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.MapLongClickListener_change_ownership(this, swigCPtr, true);
  }

}
