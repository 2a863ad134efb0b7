/*
 * Java handle for a native overview camera operator. It keeps the derived native pointer while the
 * base class holds the upcast one. delete frees the native object only when this handle owns it,
 * and setOverviewRoutes passes the native handle of a route vector.
 */
package com.obsatro.navkit.map.camera;

import com.obsatro.navkit.map.RouteVector;

/**
 * CameraOperator that computes the camera position for an overview of the given routes.
 */
public class OverviewCameraOperator extends CameraOperator {
  private transient long swigCPtr;

  public OverviewCameraOperator(long cPtr, boolean cMemoryOwn) {
    // The base class receives the upcast address, which may differ from cPtr.
    super(TomTomNavKitMapCameraJNI.OverviewCameraOperator_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(OverviewCameraOperator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the native delete, so a later call, such as from finalize,
      // cannot free the object twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapCameraJNI.delete_OverviewCameraOperator(swigCPtr);
      }
      swigCPtr = 0;
    }
    // By this point ownership has already been cleared, so the base class only zeroes its own
    // pointer.
    super.delete();
  }

  public void setOverviewRoutes(RouteVector overviewRoutes) {
    TomTomNavKitMapCameraJNI.OverviewCameraOperator_setOverviewRoutes(swigCPtr, this, RouteVector.getCPtr(overviewRoutes), overviewRoutes);
  }

}
