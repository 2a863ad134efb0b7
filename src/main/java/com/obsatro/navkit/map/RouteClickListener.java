/*
 * Wraps a native route-click listener that Java code can subclass, so native code can deliver
 * RouteClickEvent objects to it. The no-argument constructor creates the native listener and
 * connects this object to it. The ownership methods decide which side frees the native listener.
 */
package com.obsatro.navkit.map;

/**
* Listener for touch events on route.
*/
public class RouteClickListener {
  protected transient boolean swigCMemOwn;

  public RouteClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public RouteClickListener() {
    this(TomTomNavKitMapJNI.new_RouteClickListener(), true);
    // Needs the address and ownership flag set by the chained constructor, so it cannot move above
    // that call.
    TomTomNavKitMapJNI.RouteClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  private transient long swigCPtr;

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_RouteClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * Returns the boolean from the native handler unchanged; a null event is passed as address zero.
   */
  public boolean onRouteClick(RouteClickEvent evt) {
    return TomTomNavKitMapJNI.RouteClickListener_onRouteClick(swigCPtr, this, RouteClickEvent.getCPtr(evt), evt);
  }

  /**
   * Ownership is cleared before delete, so delete only forgets the address and leaves the native
   * listener allocated.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.RouteClickListener_change_ownership(this, swigCPtr, true);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.RouteClickListener_change_ownership(this, swigCPtr, false);
  }

}
