/*
 * Wraps a native route click event holding an event id, click coordinates, route id, clicked route
 * object and waypoint index. Static factories build owning wrappers through native code: one
 * general form plus five shortcuts for departure, destination, reachability, route tube and
 * waypoint clicks. Getters read each field back through the JNI layer. delete frees the native
 * event once, including when finalize calls it.
 */
package com.obsatro.navkit.map.extension.routes;

import com.obsatro.navkit.map.ClickCoordinates;
import com.obsatro.navkit.map.RouteObjectClicked;

public class RouteExtensionRouteClickEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RouteExtensionRouteClickEvent(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * routeObjectClicked must be non-null because its swigValue is read before the native call; null
   * coordinates reach native code as pointer 0.
   */
  public static RouteExtensionRouteClickEvent construct(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId, RouteObjectClicked routeObjectClicked, long index) {
    return new RouteExtensionRouteClickEvent(TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_construct(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId, routeObjectClicked.swigValue(), index), true);
  }

  /**
   * The clicked object and index are not passed here; the factory chosen selects which native
   * constructor builds the event.
   */
  public static RouteExtensionRouteClickEvent constructAsDepartureClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId) {
    return new RouteExtensionRouteClickEvent(TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsDepartureClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId), true);
  }

  public static RouteExtensionRouteClickEvent constructAsDestinationClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId) {
    return new RouteExtensionRouteClickEvent(TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsDestinationClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId), true);
  }

  public static RouteExtensionRouteClickEvent constructAsReachabilityClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId) {
    return new RouteExtensionRouteClickEvent(TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsReachabilityClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId), true);
  }

  public static RouteExtensionRouteClickEvent constructAsRouteTubeClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId) {
    return new RouteExtensionRouteClickEvent(TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsRouteTubeClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId), true);
  }

  /**
   * Like the other shortcuts, but also forwards the waypoint index that getWaypointIndex reads
   * back.
   */
  public static RouteExtensionRouteClickEvent constructAsWaypointClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId, long waypointIndex) {
    return new RouteExtensionRouteClickEvent(TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsWaypointClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId, waypointIndex), true);
  }

  /**
   * Null becomes pointer 0, which is how a missing event is passed to native calls such as
   * onRouteClick.
   */
  public static long getCPtr(RouteExtensionRouteClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /** 
   * Delete the underlying C object.
   */
  public synchronized void delete() {
    // A repeated call is harmless: ownership is cleared before the native free and the pointer is
    // zeroed after it.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionRoutesJNI.delete_RouteExtensionRouteClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Get click coordinates
   */
  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_clickCoordinates_get(swigCPtr, this);
    // The coordinates wrapper is created non-owning, so deleting it frees nothing; returns null
    // when the native getter yields 0.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  /**
   * Get click event id
   */
  public java.math.BigInteger getEventId() {
    return TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_eventId_get(swigCPtr, this);
  }

  /**
   * Get route id
   */
  public java.math.BigInteger getRouteId() {
    return TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_routeId_get(swigCPtr, this);
  }

  /**
   * Get clicked route object
   */
  public RouteObjectClicked getRouteObjectClicked() {
    // The native integer is mapped back to a constant through RouteObjectClicked.swigToEnum.
    return RouteObjectClicked.swigToEnum(TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_routeObjectClicked_get(swigCPtr, this));
  }

  /**
   * Get waypoint index
   */
  public long getWaypointIndex() {
    return TomTomNavKitMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_waypointIndex_get(swigCPtr, this);
  }
}
