/*
 * Opaque handle to a native route geometry with no accessors of its own. It comes from the public
 * constructor or from RouteGeometryBuilder.build and is passed to RouteBuilder.setRouteGeometry.
 * Its raw-address constructor and getCPtr are protected, unlike most wrappers in the package.
 */
package com.obsatro.navkit.map;

public class RouteGeometry {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected RouteGeometry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RouteGeometry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public RouteGeometry() {
    this(TomTomNavKitMapJNI.new_RouteGeometry(), true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_RouteGeometry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

}
