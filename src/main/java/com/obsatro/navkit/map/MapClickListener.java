/*
 * Proxy for a native click callback that Java code can subclass: the no-argument constructor
 * allocates the native listener and connects it, so native calls reach an overriding onMapClick.
 * The ownership methods set the Java flag and tell the native side, which decides which side frees
 * the pair.
 */
package com.obsatro.navkit.map;

public class MapClickListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MapClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  
  public MapClickListener() {
    this(TomTomNavKitMapJNI.new_MapClickListener(), true);
    TomTomNavKitMapJNI.MapClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void onMapClick(MapClickEvent event) {
    TomTomNavKitMapJNI.MapClickListener_onMapClick(swigCPtr, this, MapClickEvent.getCPtr(event), event);
  }

  /**
   * Clears ownership first, so the delete that follows only zeroes the pointer without freeing
   * native memory.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.MapClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.MapClickListener_change_ownership(this, swigCPtr, true);
  }

}
