/*
 * Holds a native long-click event made of click coordinates and an event id. A Java-built event
 * owns its native object, while one wrapped from an existing pointer owns it only if cMemoryOwn is
 * true. Both fields are read and written through the bridge on each call, and delete or finalize
 * frees the native side once.
 */
package com.obsatro.navkit.map;

import java.math.BigInteger;

public class MapLongClickEvent {
  public MapLongClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MapLongClickEvent(ClickCoordinates clickCoordinates, BigInteger eventId) {
    // Passes the coordinates' native pointer along with the object; null coordinates become
    // pointer 0.
    this(TomTomNavKitMapJNI.new_MapLongClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MapLongClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setEventId(BigInteger value) {
    TomTomNavKitMapJNI.MapLongClickEvent_eventId_set(swigCPtr, this, value);
  }

  public BigInteger getEventId() {
    return TomTomNavKitMapJNI.MapLongClickEvent_eventId_get(swigCPtr, this);
  }

  public ClickCoordinates getClickCoordinates() {
    // Returns a non-owning wrapper, whose delete never frees native memory, or null when the
    // native field pointer is 0.
    long cPtr = TomTomNavKitMapJNI.MapLongClickEvent_clickCoordinates_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public void setClickCoordinates(ClickCoordinates value) {
    TomTomNavKitMapJNI.MapLongClickEvent_clickCoordinates_set(swigCPtr, this, ClickCoordinates.getCPtr(value), value);
  }

  public static long getCPtr(MapLongClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

}
