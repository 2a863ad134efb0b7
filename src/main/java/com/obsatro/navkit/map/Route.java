package com.obsatro.navkit.map;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A route shown on the map.
 */
public class Route extends Map.ObjPtrGetter {
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;
  /**
   * Holds a strong reference to the click listener so it is not collected while native code can
   * still call it.
   */
  private RouteClickListener mRouteClickListener;

  protected Route(long cPtr, boolean cMemoryOwn){
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Route route) {
    return (route == null) ? 0 : route.swigCPtr;
  }

  // Keeps a Java reference to the listener so it stays alive while the native side uses it.
  private long getCPtrAndAddReference(RouteClickListener routeClickListener) {
    // Only the latest listener is kept, so replacing it lets the previous one be collected.
    mRouteClickListener = routeClickListener;
    return RouteClickListener.getCPtr(routeClickListener);
  }

  /**
   * Clear all the instructions on the route
   */
  public void clearInstructions() {
    TomTomNavKitMapJNI.Route_clearInstructions(swigCPtr, this);
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Route(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Get a region bounding this Route.
   * @return The bounding coordinate region.
   */
  public CoordinateRegion getBounds() {
    // Each call returns a new owned CoordinateRegion, freed independently of this route.
    return new CoordinateRegion(TomTomNavKitMapJNI.Route_getBounds__SWIG_0(swigCPtr, this), true);
  }

  /**
   * Get a region bounding this Route.
   *
   * @param boundingExtent Which extent of the Route to bound.
   * @return The bounding coordinate region.
   */
  public CoordinateRegion getBounds(BoundingExtent boundingExtent) {
    return new CoordinateRegion(TomTomNavKitMapJNI.Route_getBounds__SWIG_1(swigCPtr, this, BoundingExtent.getCPtr(boundingExtent), boundingExtent), true);
  }

  /**
   * Returns the \a followable status of the Route.
   * @return \c true if the Route is followable, \c false otherwise.
   */
  public boolean isFollowable() {
    return TomTomNavKitMapJNI.Route_isFollowable(swigCPtr, this);
  }

  /**
   * Check if the route is visible.
   * @return \c true if this route is visible.
   * @see Route#setVisible
   */
  public boolean isVisible() {
    return TomTomNavKitMapJNI.Route_isVisible(swigCPtr, this);
  }

  /**
   * The internal route pointer.
   *
   * @return Route pointer.
   */
  @Override
  BigInteger objPtr() {
    return TomTomNavKitMapJNI.Route_objPtr(swigCPtr, this);
  }

  /**
   * Registers a change listener.
   * This method can be called multiple times to add multiple listeners.
   */
  public void registerChangeListener(RouteChangeListener routeChangeListener) {
    // The list keeps every registered listener reachable while the native side holds it; adding
    // the same listener twice also adds it to the list twice.
    mChangeListenerList.add(routeChangeListener);
    doRegisterChangeListener(routeChangeListener);
  }

  /**
   * Sets the visibility of this Route's anchor lines.
   * @param anchorLinesVisible \c true when this Route's anchor lines have to be visible.
   */
  public void setAnchorLinesVisible(boolean anchorLinesVisible) {
    TomTomNavKitMapJNI.Route_setAnchorLinesVisible(swigCPtr, this, anchorLinesVisible);
  }

  /**
   * Sets the Route click listener.
   *
   * @param routeClickListener Listener instance.
   */
  public void setClickListener(RouteClickListener routeClickListener) {
    // The listener reference is stored before the native call, so it cannot be collected during or
    // after registration.
    TomTomNavKitMapJNI.Route_setClickListener(swigCPtr, this, getCPtrAndAddReference(routeClickListener),
            routeClickListener);
  }

  /**
   * Set the Route tube Color.
   *
   * @param routeTubeColor A \a Color.
   */
  public void setColor(Color routeTubeColor) {
    TomTomNavKitMapJNI.Route_setColor(swigCPtr, this, Color.getCPtr(routeTubeColor), routeTubeColor);
  }

  /**
   * Change the visibility of the departure marker.
   * @param departureMarkerVisible true when the marker has to be visible, invisible otherwise.
   */
  public void setDepartureMarkerVisible(boolean departureMarkerVisible) throws IllegalStateException {
    TomTomNavKitMapJNI.Route_setDepartureMarkerVisible(swigCPtr, this, departureMarkerVisible);
  }

  /**
   * Change the visibility of the destination marker.
   * @param destinationMarkerVisible true when the marker has to be visible, invisible otherwise.
   */
  public void setDestinationMarkerVisible(boolean destinationMarkerVisible) throws IllegalStateException {
    TomTomNavKitMapJNI.Route_setDestinationMarkerVisible(swigCPtr, this, destinationMarkerVisible);
  }

  /**
   * Set the Route \a Followable status.
   * @param followable \c true to set the Route \a Followable, \c false otherwise.
   */
  public void setFollowable(boolean followable) {
    TomTomNavKitMapJNI.Route_setFollowable(swigCPtr, this, followable);
  }

  /**
   * Feeds the instructions to the route without drawing them.
   * @param instructions a vector of Instructions
   */
  public void setInstructions(InstructionVector instructions) {
    TomTomNavKitMapJNI.Route_setInstructions(swigCPtr, this, InstructionVector.getCPtr(instructions), instructions);
  }

  /**
   * Sets the manoeuvre instructions to be visible or not.
   *
   * @param instructionsVisible \c true to make the instructions visible, \c false otherwise.
   */
  public void setInstructionsVisible(boolean instructionsVisible) {
    TomTomNavKitMapJNI.Route_setInstructionsVisible(swigCPtr, this, instructionsVisible);
  }

  /**
   * Convenience method to set visibility of all route markers.
   */
  public void setMarkersVisible(boolean markerVisible) {
    TomTomNavKitMapJNI.Route_setMarkersVisible(swigCPtr, this, markerVisible);
  }

  /**
   * Sets the next unvisited waypoint.
   *
   * @param nextUnvisitedWaypointIndex Index within the full list of waypoints.
   */
  public void setNextUnvisitedWaypointIndex(long nextUnvisitedWaypointIndex) {
    TomTomNavKitMapJNI.Route_setNextUnvisitedWaypointIndex(swigCPtr, this, nextUnvisitedWaypointIndex);
  }

  /**
   * Sets the route progress as a percentage of the total distance.
   *
   * @param progress           0-1 percentage where 1 means the destination is reached.
   * @param segmentProgressIdx Identifier of the segment on which the progress is set.
   */
  public void setProgress(double progress, long segmentProgressIdx) {
    // progress runs from 0 to 1, for example 0.25 after a quarter of the total distance.
    TomTomNavKitMapJNI.Route_setProgress__SWIG_0(swigCPtr, this, progress, segmentProgressIdx);
  }

  /**
   * Sets the route progress as a percentage of the total distance.
   *
   * @param progress           0-1 percentage where 1 means the destination is reached.
   * @param segmentProgressIdx Identifier of the segment on which the progress is set.
   * @param lastPositionOnRoute The last position on the route.
   */
  public void setProgress(double progress, long segmentProgressIdx, Coordinate lastPositionOnRoute) {
    TomTomNavKitMapJNI.Route_setProgress__SWIG_1(swigCPtr, this, progress, segmentProgressIdx, Coordinate.getCPtr(lastPositionOnRoute), lastPositionOnRoute);
  }

  /**
   * Sets the reachability marker visible or not.
   * @param reachabilityMarkerVisible \c true to make the reachability marker visible, \c false otherwise.
   */
  public void setReachabilityMarkerVisible(boolean reachabilityMarkerVisible) {
    TomTomNavKitMapJNI.Route_setReachabilityMarkerVisible(swigCPtr, this, reachabilityMarkerVisible);
  }

  /**
   * Sets the reachable distance in metres.
   * @param reachableDistance distance in metres that will be displayed on the reachability marker
   */
  public void setReachableDistance(double reachableDistance) {
    TomTomNavKitMapJNI.Route_setReachableDistance(swigCPtr, this, reachableDistance);
  }

  /**
   * Set the visibility of the route tube.
   * @param routeTubeVisible \c true to make the Tube \a Visible, \c false otherwise.
   */
  public void setRouteTubeVisible(boolean routeTubeVisible) {
    TomTomNavKitMapJNI.Route_setRouteTubeVisible(swigCPtr, this, routeTubeVisible);
  }

  /**
   * Set the visibility status of the route.
   * @param visible \c true if this route should be visible.
   */
  public void setVisible(boolean visible) {
    TomTomNavKitMapJNI.Route_setVisible(swigCPtr, this, visible);
  }

  /**
   * Sets the visibility of the waypoint marker on the route.
   * @param waypointIndex - index of the waypoint to make its marker visible or not
   * @param waypointVisible \c true to make the waypoint visible, \c false otherwise.
   */
  public void setWaypointMarkerVisible(long waypointIndex, boolean waypointVisible) throws IllegalArgumentException {
    TomTomNavKitMapJNI.Route_setWaypointMarkerVisible(swigCPtr, this, waypointIndex, waypointVisible);
  }

  /**
   * String representation of this route.
   *
   * @return String representation.
   */
  @Override
  public String toString() {
    return TomTomNavKitMapJNI.Route_toString(swigCPtr, this);
  }

  /**
   * Unregisters a change listener.
   */
  public void unRegisterChangeListener(RouteChangeListener routeChangeListener) {
    // The native unregistration comes first, so the listener stays reachable until native code no
    // longer refers to it.
    doUnregisterChangeListener(routeChangeListener);
    // remove() drops only the first matching entry, so a listener registered twice stays
    // referenced once.
    mChangeListenerList.remove(routeChangeListener);
  }

  /**
   * Strong references to the change listeners, in registration order; entries are added and
   * removed only by the two public methods.
   */
  private List<RouteChangeListener> mChangeListenerList = new ArrayList<RouteChangeListener>();

  private void doRegisterChangeListener(RouteChangeListener routeChangeListener) {
    TomTomNavKitMapJNI.Route_doRegisterChangeListener(swigCPtr, this, RouteChangeListener.getCPtr(routeChangeListener),routeChangeListener);
  }

  private void doUnregisterChangeListener(RouteChangeListener routeChangeListener) {
    TomTomNavKitMapJNI.Route_doUnregisterChangeListener(swigCPtr, this, RouteChangeListener.getCPtr(routeChangeListener),routeChangeListener);
  }

}
