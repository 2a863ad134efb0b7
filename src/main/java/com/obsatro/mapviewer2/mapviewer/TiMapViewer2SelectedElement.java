/*
 * Wraps a native selected element record by its address. Each getter and setter forwards to a
 * mapvisJNI field accessor for one of its fields: element type, handles, traffic id, waypoint
 * index and location. The element type crosses as an int and is converted with
 * TiMapViewer2SelectableElementType. Ownership and delete() work as in the other wrappers, so only
 * instances built by the public constructor delete their native object.
 */
package com.obsatro.mapviewer2.mapviewer;

public class TiMapViewer2SelectedElement {
  private long cPtr;
  protected boolean swigCMemOwn;

  /**
   * If cMemoryOwn is false, delete() only zeroes the stored address and makes no native call.
   */
  protected TiMapViewer2SelectedElement(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(TiMapViewer2SelectedElement obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_TiMapViewer2SelectedElement(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TiMapViewer2SelectedElement() {
    this(mapvisJNI.new_TiMapViewer2SelectedElement(), true);
  }

  public long getCustomElementHandle() {
    // The wrapper is passed alongside its address, which keeps it reachable for the duration of
    // the native call.
    return mapvisJNI.TiMapViewer2SelectedElement_customElementHandle_get(cPtr, this);
  }

  public TiMapViewer2SelectableElementType getElementType() {
    // An int that matches no constant makes swigToEnum throw IllegalArgumentException.
    return TiMapViewer2SelectableElementType.swigToEnum(mapvisJNI.TiMapViewer2SelectedElement_elementType_get(cPtr, this));
  }

  public TiMapViewer2WorldCoordinates getLocation() {
    long cPtr = mapvisJNI.TiMapViewer2SelectedElement_location_get(this.cPtr, this);
    // The returned wrapper does not own its address, so calling delete() on it only zeroes its own
    // pointer. A native result of 0 yields null.
    return (cPtr == 0) ? null : new TiMapViewer2WorldCoordinates(cPtr, false);
  }

  public long getLocationHandle() {
    return mapvisJNI.TiMapViewer2SelectedElement_locationHandle_get(cPtr, this);
  }

  public long getRouteHandle() {
    return mapvisJNI.TiMapViewer2SelectedElement_routeHandle_get(cPtr, this);
  }

  public int getTrafficId() {
    return mapvisJNI.TiMapViewer2SelectedElement_trafficId_get(cPtr, this);
  }

  public long getWaypointIndex() {
    return mapvisJNI.TiMapViewer2SelectedElement_waypointIndex_get(cPtr, this);
  }

  public void setCustomElementHandle(long value) {
    mapvisJNI.TiMapViewer2SelectedElement_customElementHandle_set(cPtr, this, value);
  }

  public void setElementType(TiMapViewer2SelectableElementType value) {
    // A null value throws NullPointerException at value.swigValue() before any native call is
    // made.
    mapvisJNI.TiMapViewer2SelectedElement_elementType_set(cPtr, this, value.swigValue());
  }

  public void setLocation(TiMapViewer2WorldCoordinates value) {
    // A null value is passed as address 0, because getCPtr maps null to 0.
    mapvisJNI.TiMapViewer2SelectedElement_location_set(cPtr, this, TiMapViewer2WorldCoordinates.getCPtr(value), value);
  }

  public void setLocationHandle(long value) {
    mapvisJNI.TiMapViewer2SelectedElement_locationHandle_set(cPtr, this, value);
  }

  public void setRouteHandle(long value) {
    mapvisJNI.TiMapViewer2SelectedElement_routeHandle_set(cPtr, this, value);
  }

  public void setTrafficId(int value) {
    mapvisJNI.TiMapViewer2SelectedElement_trafficId_set(cPtr, this, value);
  }

  public void setWaypointIndex(long value) {
    mapvisJNI.TiMapViewer2SelectedElement_waypointIndex_set(cPtr, this, value);
  }

}
