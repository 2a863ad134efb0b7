/*
 * Wraps a native click listener that native code can call back into Java. The no-argument
 * constructor creates the native object and connects it as a director, so native calls reach Java
 * overrides of onRouteClick. Ownership can be handed to native code or taken back, and delete
 * frees the native listener only while this wrapper owns it.
 */
package com.obsatro.navkit.map.extension.routes;

public class RouteExtensionRouteClickListener {
  private transient long swigCPtr;

  protected transient boolean swigCMemOwn;


  public RouteExtensionRouteClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteExtensionRouteClickListener obj) {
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
        TomTomNavKitMapExtensionRoutesJNI.delete_RouteExtensionRouteClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so delete only zeroes the pointer and leaves the native object
   * alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Click callback
   * @param event click event
   */
  public boolean onRouteClick(RouteExtensionRouteClickEvent event) {
    // The base version runs the native implementation; subclasses override it to handle clicks.
    return TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickListener_onRouteClick(swigCPtr, this, RouteExtensionRouteClickEvent.getCPtr(event), event);
  }

  public RouteExtensionRouteClickListener() {
    this(TomTomNavKitMapExtensionRoutesJNI.new_RouteExtensionRouteClickListener(), true);
    TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Native code is told the new ownership too, so the Java and native sides agree on who frees
    // the listener.
    TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickListener_change_ownership(this, swigCPtr, true);
  }

}
