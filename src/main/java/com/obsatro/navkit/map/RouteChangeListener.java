/*
 * Wraps a native route-change listener that Java code can subclass. The no-argument constructor
 * creates the native listener and then registers this object with it through director_connect,
 * which lets native callbacks reach the Java methods. swigTakeOwnership and swigReleaseOwnership
 * move the duty of freeing the native listener between the Java and native sides.
 */
package com.obsatro.navkit.map;

public class RouteChangeListener {
  protected transient boolean swigCMemOwn;

  public RouteChangeListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteChangeListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public RouteChangeListener() {
    this(TomTomNavKitMapJNI.new_RouteChangeListener(), true);
    // This has to run after the chained constructor, because it uses the address and ownership
    // flag that constructor has just stored.
    TomTomNavKitMapJNI.RouteChangeListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  private transient long swigCPtr;

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_RouteChangeListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void onFollowableStatusChanged(Route route) {
    TomTomNavKitMapJNI.RouteChangeListener_onFollowableStatusChanged(swigCPtr, this, Route.getCPtr(route), route);
  }

  public void onRouteProgressChanged(Route route) {
    TomTomNavKitMapJNI.RouteChangeListener_onRouteProgressChanged(swigCPtr, this, Route.getCPtr(route), route);
  }

  public void onRouteRemoved(Route route) {
    TomTomNavKitMapJNI.RouteChangeListener_onRouteRemoved(swigCPtr, this, Route.getCPtr(route), route);
  }

  /**
   * Clearing ownership first means delete only drops the address and does not free the native
   * listener.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.RouteChangeListener_change_ownership(this, swigCPtr, true);
  }

  /**
   * After this, delete and finalize no longer free the native listener; they only clear the
   * address.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.RouteChangeListener_change_ownership(this, swigCPtr, false);
  }

}
