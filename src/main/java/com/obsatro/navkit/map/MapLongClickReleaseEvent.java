/*
 * Holds a native long-click-release event made of click coordinates and an event id, accessed
 * through the bridge on each call. Events built in Java own their native object. Events wrapped
 * from a pointer own it only when cMemoryOwn is true, and delete or finalize releases the native
 * side once.
 */
package com.obsatro.navkit.map;

import java.math.BigInteger;

public class MapLongClickReleaseEvent {
  public MapLongClickReleaseEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MapLongClickReleaseEvent(ClickCoordinates clickCoordinates, BigInteger eventId) {
    // Null coordinates are sent as pointer 0; the eventId is passed to the native constructor as
    // given.
    this(TomTomNavKitMapJNI.new_MapLongClickReleaseEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MapLongClickReleaseEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setEventId(BigInteger value) {
    TomTomNavKitMapJNI.MapLongClickReleaseEvent_eventId_set(swigCPtr, this, value);
  }

  public BigInteger getEventId() {
    return TomTomNavKitMapJNI.MapLongClickReleaseEvent_eventId_get(swigCPtr, this);
  }

  public ClickCoordinates getClickCoordinates() {
    // Each call makes a new non-owning wrapper, so deleting it never frees the event's
    // coordinates; a zero pointer gives null.
    long cPtr = TomTomNavKitMapJNI.MapLongClickReleaseEvent_clickCoordinates_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public void setClickCoordinates(ClickCoordinates value) {
    TomTomNavKitMapJNI.MapLongClickReleaseEvent_clickCoordinates_set(swigCPtr, this, ClickCoordinates.getCPtr(value), value);
  }

  public static long getCPtr(MapLongClickReleaseEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

}
