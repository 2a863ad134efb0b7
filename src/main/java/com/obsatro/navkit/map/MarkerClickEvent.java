/*
 * Wraps a native marker-click event made of click coordinates, an event id and the clicked marker.
 * Getters read from the native object on every call. getMarker turns the raw marker pointer into
 * the proxy that Map keeps, so listeners compare and reuse the same Marker object.
 */
package com.obsatro.navkit.map;

import java.math.BigInteger;

public class MarkerClickEvent {
  public MarkerClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MarkerClickEvent(ClickCoordinates clickCoordinates, BigInteger eventId, Marker markerPtr) {
    // The marker goes in by its native pointer, with null becoming pointer 0.
    this(TomTomNavKitMapJNI.new_MarkerClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId, Marker.getCPtr(markerPtr), markerPtr), true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MarkerClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public BigInteger getEventId() {
    return TomTomNavKitMapJNI.MarkerClickEvent_eventId_get(swigCPtr, this);
  }

  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomNavKitMapJNI.MarkerClickEvent_clickCoordinates_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public Marker getMarker() {
   // Delegates to Map.getProxy with a fresh non-owning wrapper.
   return Map.getProxy(get_internal_markerPtr());
  }

  /** @internal */
  public Marker get_internal_markerPtr() {
    long cPtr = TomTomNavKitMapJNI.MarkerClickEvent__internal_markerPtr_get(swigCPtr, this);
    // Each call makes a new non-owning Marker wrapper; getMarker is the call that returns the shared
    // proxy.
    return (cPtr == 0) ? null : new Marker(cPtr, false);
  }

  public static long getCPtr(MarkerClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

}
