/*
 * Lets Java code receive road restriction clicks from native code by subclassing this listener.
 * The no-argument constructor creates a native listener and connects it back to this Java object.
 * Native click dispatch then reaches the Java onRoadRestrictionClick through the bridge's static
 * dispatcher. The ownership methods decide which side frees the native object.
 */
package com.obsatro.navkit.map.extension.roadrestrictions;

public class RoadRestrictionClickListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RoadRestrictionClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public RoadRestrictionClickListener() {
    this(TomTomNavKitMapExtensionRoadRestrictionsJNI.new_RoadRestrictionClickListener(), true);
    // Must run after this(...) has set swigCPtr, since it passes that address; the final true
    // becomes the weak_global argument.
    TomTomNavKitMapExtensionRoadRestrictionsJNI.RoadRestrictionClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static long getCPtr(RoadRestrictionClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionRoadRestrictionsJNI.delete_RoadRestrictionClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }
  
  public boolean onRoadRestrictionClick(RoadRestrictionClickEvent lastClickEvent) {
    // Calls the native implementation with the event's address; a subclass override replaces what
    // native dispatch reaches.
    return TomTomNavKitMapExtensionRoadRestrictionsJNI.RoadRestrictionClickListener_onRoadRestrictionClick(swigCPtr, this, RoadRestrictionClickEvent.getCPtr(lastClickEvent), lastClickEvent);
  }

  /**
   * Ownership is dropped first, so delete only zeroes the address and frees nothing.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Gives native code responsibility for freeing; after this, delete in Java only clears the
   * address.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapExtensionRoadRestrictionsJNI.RoadRestrictionClickListener_change_ownership(this, swigCPtr, false);
  }

  /**
   * Java becomes responsible again, so a later delete or finalize frees the native listener.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapExtensionRoadRestrictionsJNI.RoadRestrictionClickListener_change_ownership(this, swigCPtr, true);
  }
}
