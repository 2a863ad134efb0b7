package com.obsatro.navkit.map.extension.routes;

import com.obsatro.navkit.map.Color;

public class RoutePropertiesController {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RoutePropertiesController(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(RoutePropertiesController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

	/**
	 * Keeps a Java reference to the listener so it is not collected while native code may still
	 * call it; a new listener replaces the old one.
	 */
	private long getCPtrAndAddReference(RouteExtensionRouteClickListener routePropertiesClickListener) {
		mRouteExtensionRouteClickListener = routePropertiesClickListener;
		return RouteExtensionRouteClickListener.getCPtr(mRouteExtensionRouteClickListener);
	}

  @Override
  protected void finalize() {
    delete();
  }

  /** 
   * Delete the underlying C object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionRoutesJNI.delete_RoutePropertiesController(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /** 
   * Get route identifier. Unique identifier of displayed route.
   * @return routeIdentifierType - 
   * Unique identifier of displayed route 
   */
  public java.math.BigInteger getRouteId() {
    return TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_getRouteId(swigCPtr, this);
  }

  /** 
   * Set the anchor visibility setting, which indicates whether the anchor visualization
   * (the anchor line that connects the first waypoint to the route) is to be rendered or not.
   * @param anchorVisibility - defining whether anchor line be rendered or not 
   */
  public void setAnchorLinesVisible(boolean anchorVisibility) {
    TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_setAnchorLinesVisible(swigCPtr, this, anchorVisibility);
  }

  /** 
   * Set a click listener. When the the route is clicked, the given listener will be notified.
   * The listener will be called with its onRouteClick method and RouteExtensionRouteClickEvent as argument.
   * @param listener - the click listener to set
   */
  public void setClickListener(RouteExtensionRouteClickListener listener) {
    // The listener reference is stored before the native call; passing null stores null and sends
    // pointer 0.
    TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_setClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  /** 
   * Set route Color
   * @param color
   * -
   * Color of the displayed route 
   */
  public void setColor(Color color) throws OperationUnavailable {
    // May throw OperationUnavailable, which setVisible and RouteExtension.setRouteOrder also
    // declare.
    TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_setColor(swigCPtr, this, Color.getCPtr(color), color);
  }

  /** 
   * Set the departure marker visibility setting, which indicates whether the
   * departure marker is to be made visible or not.
   * @param departureMarkerVisibility
   * -
   * defining whether the departure marker be visible or not 
   * true = visible, false = invisible 
   */
  public void setDepartureMarkerVisible(boolean departureMarkerVisibility) {
    TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_setDepartureMarkerVisible(swigCPtr, this, departureMarkerVisibility);
  }

  /** 
   * Set the destination marker visibility setting, which indicates whether the
   * destination marker is to be made visible or not.
   * @param destinationMarkerVisibility
   * -
   * defining whether the destination marker be visible or not 
   * true = visible, false = invisible 
   */
  public void setDestinationMarkerVisible(boolean destinationMarkerVisibility) {
    TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_setDestinationMarkerVisible(swigCPtr, this, destinationMarkerVisibility);
  }

  /** 
   * Set the instructions visibility setting, which indicates whether the Instruction objects
   * (the curly braces indicating upcoming turns and maneuvers) are to be rendered or not.
   * @param instructionsVisibility
   * -
   * defining whether Instruction objects be rendered or not 
   * true = rendered, false = not rendered 
   */
  public void setInstructionsVisible(boolean instructionsVisibility) {
    TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_setInstructionsVisible(swigCPtr, this, instructionsVisibility);
  }

  /** 
   * Set the marker visibility setting, which indicates whether the route markers (start,
   * end, waypoints and reachability) are to be rendered or not.
   * @param routeMarkerVisibility
   * -
   * defining whether route markers be rendered or not 
   * true = rendered, false = not rendered 
   */
  public void setMarkersVisible(boolean routeMarkerVisibility) {
    TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_setMarkersVisible(swigCPtr, this, routeMarkerVisibility);
  }

  /** 
   * Set the reachability marker visibility setting, which indicates whether the
   * reachability marker is to be made visible or not.
   * @param reachabilityMarkerVisibility
   * -
   * defining whether the reachability marker be visible or not 
   * true = visible, false = invisible 
   */
  public void setReachabilityMarkerVisible(boolean reachabilityMarkerVisibility) {
    TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_setReachabilityMarkerVisible(swigCPtr, this, reachabilityMarkerVisibility);
  }

  /** 
   * Set route visibility state
   * @param
   * visible
   * -
   * status indicating whether the route shall be made visible or
   * invisible
   * true = visible, false = invisible 
   */
  public void setVisible(boolean visible) throws OperationUnavailable {
    TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_setVisible(swigCPtr, this, visible);
  }

  /** 
   * Set the waypoint marker visibility setting, which indicates whether the
   * waypoint marker is to be made visible or not.
   * @param waypointIndex
   * -
   * defining which waypoint marker to set visibility of
   * @param markerVisibility
   * -
   * defining whether the marker be visible or not 
   * true = visible, false = invisible 
   */
  public void setWaypointMarkerVisible(long waypointIndex, boolean markerVisibility) {
    // waypointIndex is passed unchanged to native code as a long.
    TomTomNavKitMapExtensionRoutesJNI.RoutePropertiesController_setWaypointMarkerVisible(swigCPtr, this, waypointIndex, markerVisibility);
  }

  private RouteExtensionRouteClickListener mRouteExtensionRouteClickListener;
}
