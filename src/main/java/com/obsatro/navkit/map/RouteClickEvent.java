/*
 * Describes a click on one part of a route, backed by a native event object. Each static factory
 * creates a native event tagged for one clicked part (departure, destination, reachability area,
 * route tube or waypoint) and wraps it as owned. The getters read fields of the native event.
 * getClickCoordinates and get_internal_routePtr return wrappers that do not own what they point
 * to. getRoute passes the raw route wrapper through Map.getProxy. cloneForRoute produces a
 * separately owned event bound to another route.
 */
package com.obsatro.navkit.map;

/**
* Event object passed to RouteClickListener::onRouteClick.
*/
public class RouteClickEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RouteClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Every factory returns a wrapper that owns the new native event, so the caller must delete it
   * or leave it to finalize; eventId is a BigInteger, so ids above Long.MAX_VALUE can still be
   * passed.
   */
  public static RouteClickEvent constructAsDepartureClick(Route route, ClickCoordinates clickCoordinates, java.math.BigInteger eventId) {
    return new RouteClickEvent(TomTomNavKitMapJNI.RouteClickEvent_constructAsDepartureClick(Route.getCPtr(route), route, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }

  public static RouteClickEvent constructAsDestinationClick(Route route, ClickCoordinates clickCoordinates, java.math.BigInteger eventId) {
    return new RouteClickEvent(TomTomNavKitMapJNI.RouteClickEvent_constructAsDestinationClick(Route.getCPtr(route), route, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }

  public static RouteClickEvent constructAsReachabilityClick(Route route, ClickCoordinates clickCoordinates, java.math.BigInteger eventId) {
    return new RouteClickEvent(TomTomNavKitMapJNI.RouteClickEvent_constructAsReachabilityClick(Route.getCPtr(route), route, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }

  public static RouteClickEvent constructAsRouteTubeClick(Route route, ClickCoordinates clickCoordinates, java.math.BigInteger eventId) {
    return new RouteClickEvent(TomTomNavKitMapJNI.RouteClickEvent_constructAsRouteTubeClick(Route.getCPtr(route), route, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }

  /**
   * Only the waypoint factory takes an extra waypointObjectId, which is forwarded as is.
   */
  public static RouteClickEvent constructAsWaypointClick(Route route, ClickCoordinates clickCoordinates, java.math.BigInteger eventId, long waypointObjectId) {
    return new RouteClickEvent(TomTomNavKitMapJNI.RouteClickEvent_constructAsWaypointClick(Route.getCPtr(route), route, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId, waypointObjectId), true);
  }

  /**
   * The new event is owned by its own wrapper, whatever the ownership state of this one.
   */
  public RouteClickEvent cloneForRoute(Route routePtr) {
    return new RouteClickEvent(TomTomNavKitMapJNI.RouteClickEvent_cloneForRoute(swigCPtr, this, Route.getCPtr(routePtr), routePtr), true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_RouteClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ClickCoordinates wrapper is marked non-owning, so deleting it never frees the coordinates;
   * a zero address gives null.
   */
  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomNavKitMapJNI.RouteClickEvent_clickCoordinates_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public java.math.BigInteger getEventId() {
    return TomTomNavKitMapJNI.RouteClickEvent_eventId_get(swigCPtr, this);
  }

  public Route getRoute() {
    // Passes the non-owning wrapper from get_internal_routePtr through Map.getProxy rather than
    // returning it directly.
    return Map.getProxy(get_internal_routePtr());
  }

  /**
   * Converts the native int code with swigToEnum, which throws IllegalArgumentException for a code
   * that matches no constant.
   */
  public RouteObjectClicked getRouteObjectClicked() {
    return RouteObjectClicked.swigToEnum(TomTomNavKitMapJNI.RouteClickEvent_routeObjectClicked_get(swigCPtr, this));
  }

  public long getWaypointIndex() {
    return TomTomNavKitMapJNI.RouteClickEvent_waypointIndex_get(swigCPtr, this);
  }

  public Route get_internal_routePtr() {
    long cPtr = TomTomNavKitMapJNI.RouteClickEvent__internal_routePtr_get(swigCPtr, this);
    // Every call makes a new Route wrapper that does not own its native pointer.
    return (cPtr == 0) ? null : new Route(cPtr, false);
  }

  /**
   * Only the route's address is stored, so a null route stores zero.
   */
  public void set_internal_routePtr(Route routePtr) {
    TomTomNavKitMapJNI.RouteClickEvent__internal_routePtr_set(swigCPtr, this, Route.getCPtr(routePtr), routePtr);
  }

}
