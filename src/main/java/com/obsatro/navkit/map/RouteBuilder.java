/*
 * Wraps a native route builder reached through the JNI bridge class and lets callers describe a
 * route in chained calls before turning it into a Route. Each setter forwards its argument to the
 * native builder and returns this, so the settings gather on the native side. build then hands
 * those settings and a Layer to native code and wraps the result. The Java object holds only the
 * native address and an ownership flag. The no-argument constructor allocates a new native builder
 * it owns, delete frees it once, and finalize calls delete as a fallback.
 */
package com.obsatro.navkit.map;

public class RouteBuilder {
  /**
   * Native address of the builder; it becomes zero after delete, and every later call then passes
   * zero to native code.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native builder; delete clears it before freeing so the
   * builder is released at most once.
   */
  protected transient boolean swigCMemOwn;

  public RouteBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address zero, which is how a null argument reaches native calls.
   */
  public static long getCPtr(RouteBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Allocates a fresh native builder and marks it owned, so delete or finalize will free it.
   */
  public RouteBuilder() {
    this(TomTomNavKitMapJNI.new_RouteBuilder(), true);
  }

  public RouteBuilder addWaypoint(Coordinate tomtomLocation) {
    TomTomNavKitMapJNI.RouteBuilder_addWaypoint__SWIG_0(swigCPtr, this, Coordinate.getCPtr(tomtomLocation), tomtomLocation);
    return this;
  }

  /**
   * Unlike the single-coordinate overload, this passes the entry point and the position as two
   * separate native coordinates.
   */
  public RouteBuilder addWaypoint(Coordinate entryPoint, Coordinate position) {
    TomTomNavKitMapJNI.RouteBuilder_addWaypoint__SWIG_1(swigCPtr, this, Coordinate.getCPtr(entryPoint), entryPoint, Coordinate.getCPtr(position), position);
    return this;
  }

  public Route build(Layer l) {
    long cPtr = TomTomNavKitMapJNI.RouteBuilder_build(swigCPtr, this, Layer.getCPtr(l), l);
    // A zero address from native code becomes null; otherwise the returned Route is marked as
    // owning its native route, separate from this builder's ownership.
    return (cPtr == 0) ? null : new Route(cPtr, true);
  }

  /**
   * synchronized so a delete from user code and one from the finalizer thread cannot both pass the
   * ownership check and free the same address twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_RouteBuilder(swigCPtr);
      }
      // Cleared even when the builder was not owned, so the wrapper drops the reference without
      // freeing memory it never owned.
      swigCPtr = 0;
    }
  }

  /**
   * Frees the native builder only when garbage collection gets to it, so callers that need timely
   * release should call delete themselves.
   */
  protected void finalize() {
    delete();
  }

  public RouteBuilder setAnchorLinesVisible(boolean anchorLinesVisible) {
    TomTomNavKitMapJNI.RouteBuilder_setAnchorLinesVisible(swigCPtr, this, anchorLinesVisible);
    return this;
  }

  public RouteBuilder setColor(Color color) {
    TomTomNavKitMapJNI.RouteBuilder_setColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  public RouteBuilder setDeparture(Coordinate tomtomLocation) {
    TomTomNavKitMapJNI.RouteBuilder_setDeparture__SWIG_0(swigCPtr, this, Coordinate.getCPtr(tomtomLocation), tomtomLocation);
    return this;
  }

  public RouteBuilder setDeparture(Coordinate entryPoint, Coordinate position) {
    TomTomNavKitMapJNI.RouteBuilder_setDeparture__SWIG_1(swigCPtr, this, Coordinate.getCPtr(entryPoint), entryPoint, Coordinate.getCPtr(position), position);
    return this;
  }

  public RouteBuilder setDepartureMarkerVisible(boolean visible) {
    TomTomNavKitMapJNI.RouteBuilder_setDepartureMarkerVisible(swigCPtr, this, visible);
    return this;
  }

  public RouteBuilder setDestination(Coordinate tomtomLocation) {
    TomTomNavKitMapJNI.RouteBuilder_setDestination__SWIG_0(swigCPtr, this, Coordinate.getCPtr(tomtomLocation), tomtomLocation);
    return this;
  }

  public RouteBuilder setDestination(Coordinate entryPoint, Coordinate position) {
    TomTomNavKitMapJNI.RouteBuilder_setDestination__SWIG_1(swigCPtr, this, Coordinate.getCPtr(entryPoint), entryPoint, Coordinate.getCPtr(position), position);
    return this;
  }

  public RouteBuilder setDestinationMarkerVisible(boolean visible) {
    TomTomNavKitMapJNI.RouteBuilder_setDestinationMarkerVisible(swigCPtr, this, visible);
    return this;
  }

  public RouteBuilder setFollowable(boolean followable) {
    TomTomNavKitMapJNI.RouteBuilder_setFollowable(swigCPtr, this, followable);
    return this;
  }

  public RouteBuilder setInstructions(InstructionVector instructions) {
    TomTomNavKitMapJNI.RouteBuilder_setInstructions(swigCPtr, this, InstructionVector.getCPtr(instructions), instructions);
    return this;
  }

  public RouteBuilder setInstructionsVisible(boolean isVisible) {
    TomTomNavKitMapJNI.RouteBuilder_setInstructionsVisible(swigCPtr, this, isVisible);
    return this;
  }

  public RouteBuilder setMarkersVisible(boolean visible) {
    TomTomNavKitMapJNI.RouteBuilder_setMarkersVisible(swigCPtr, this, visible);
    return this;
  }

  /**
   * The index goes to native code unchanged, and nothing on the Java side checks its range.
   */
  public RouteBuilder setNextUnvisitedWaypointIndex(long aIndex) {
    TomTomNavKitMapJNI.RouteBuilder_setNextUnvisitedWaypointIndex(swigCPtr, this, aIndex);
    return this;
  }

  public RouteBuilder setProgress(double progress) {
    TomTomNavKitMapJNI.RouteBuilder_setProgress(swigCPtr, this, progress);
    return this;
  }

  public RouteBuilder setReachabilityMarkerVisible(boolean visible) {
    TomTomNavKitMapJNI.RouteBuilder_setReachabilityMarkerVisible(swigCPtr, this, visible);
    return this;
  }

  public RouteBuilder setReachableDistance(double distance) {
    TomTomNavKitMapJNI.RouteBuilder_setReachableDistance(swigCPtr, this, distance);
    return this;
  }

  public RouteBuilder setRouteGeometry(RouteGeometry routeGeometry) {
    TomTomNavKitMapJNI.RouteBuilder_setRouteGeometry(swigCPtr, this, RouteGeometry.getCPtr(routeGeometry), routeGeometry);
    return this;
  }

  public RouteBuilder setRouteTubeVisible(boolean visible) {
    TomTomNavKitMapJNI.RouteBuilder_setRouteTubeVisible(swigCPtr, this, visible);
    return this;
  }

  public RouteBuilder setVisible(boolean visible) {
    TomTomNavKitMapJNI.RouteBuilder_setVisible(swigCPtr, this, visible);
    return this;
  }

  /**
   * The waypoint index reaches native code without a range check here, as in
   * setNextUnvisitedWaypointIndex.
   */
  public RouteBuilder setWaypointMarkerVisible(long index, boolean visible) {
    TomTomNavKitMapJNI.RouteBuilder_setWaypointMarkerVisible(swigCPtr, this, index, visible);
    return this;
  }

}
