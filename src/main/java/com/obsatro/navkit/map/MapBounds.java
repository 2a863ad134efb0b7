/*
 * Holds a native pair of a coordinate region and a scale behind a pointer, with the same ownership
 * rule as the map proxy: both public constructors allocate native memory and own it, while the
 * pointer constructor adopts one as told. Getters and setters read and write the native fields
 * through the bridge.
 */
package com.obsatro.navkit.map;

public class MapBounds {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapBounds(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapBounds obj) {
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
        TomTomNavKitMapJNI.delete_MapBounds(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  
  public MapBounds() {
    this(TomTomNavKitMapJNI.new_MapBounds__SWIG_0(), true);
  }

  
  public MapBounds(CoordinateRegion coordinateRegion, double scale) {
    this(TomTomNavKitMapJNI.new_MapBounds__SWIG_1(CoordinateRegion.getCPtr(coordinateRegion), coordinateRegion, scale), true);
  }

  public CoordinateRegion getCoordinateRegion() {
    long cPtr = TomTomNavKitMapJNI.MapBounds_coordinateRegion_get(swigCPtr, this);
    // Borrowed view with ownership false, or null when the native pointer is zero, so deleting it
    // never frees the region.
    return (cPtr == 0) ? null : new CoordinateRegion(cPtr, false);
  }

  public double getScale() {
    return TomTomNavKitMapJNI.MapBounds_scale_get(swigCPtr, this);
  }

  public void setCoordinateRegion(CoordinateRegion coordinateRegion) {
    TomTomNavKitMapJNI.MapBounds_coordinateRegion_set(swigCPtr, this, CoordinateRegion.getCPtr(coordinateRegion), coordinateRegion);
  }

  public void setScale(double scale) {
    TomTomNavKitMapJNI.MapBounds_scale_set(swigCPtr, this, scale);
  }

}
