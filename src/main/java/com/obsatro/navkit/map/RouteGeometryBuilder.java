/*
 * Assembles a native route geometry segment by segment. addSegment returns a RouteSegmentBuilder
 * for filling in one segment, and build turns the accumulated segments into an owned
 * RouteGeometry. The builder itself owns its native object only when it was made with the
 * no-argument constructor.
 */
package com.obsatro.navkit.map;

public class RouteGeometryBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RouteGeometryBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteGeometryBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public RouteGeometryBuilder() {
    this(TomTomNavKitMapJNI.new_RouteGeometryBuilder(), true);
  }

  public RouteSegmentBuilder addSegment() {
    // The segment builder is marked non-owning, so deleting it never frees the native segment;
    // that memory stays with the native side.
    return new RouteSegmentBuilder(TomTomNavKitMapJNI.RouteGeometryBuilder_addSegment(swigCPtr, this), false);
  }

  public RouteGeometry build() {
    long cPtr = TomTomNavKitMapJNI.RouteGeometryBuilder_build(swigCPtr, this);
    // A zero address becomes null; otherwise the geometry wrapper owns the result.
    return (cPtr == 0) ? null : new RouteGeometry(cPtr, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_RouteGeometryBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

}
