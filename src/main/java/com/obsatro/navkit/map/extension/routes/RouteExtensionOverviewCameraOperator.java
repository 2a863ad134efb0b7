/*
 * Keeps the derived native camera operator pointer and gives the upcast base pointer to
 * OverviewCameraOperator. setRouteIdentifiers forwards route ids to native code, and delete frees
 * the derived object before handing over to the superclass's delete.
 */
package com.obsatro.navkit.map.extension.routes;

import com.obsatro.navkit.map.camera.OverviewCameraOperator;

/**
 * Looks up a camera position to show the given route ids in.
 */
public class RouteExtensionOverviewCameraOperator extends OverviewCameraOperator {
  private transient long swigCPtr;

  public RouteExtensionOverviewCameraOperator(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the upcast address, which may differ from cPtr, together with the same
    // ownership flag.
    super(TomTomNavKitMapExtensionRoutesJNI.RouteExtensionOverviewCameraOperator_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteExtensionOverviewCameraOperator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionRoutesJNI.delete_RouteExtensionOverviewCameraOperator(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setRouteIdentifiers(RouteIdentifierVector routeIds) {
    TomTomNavKitMapExtensionRoutesJNI.RouteExtensionOverviewCameraOperator_setRouteIdentifiers(swigCPtr, this, RouteIdentifierVector.getCPtr(routeIds), routeIds);
  }
}
