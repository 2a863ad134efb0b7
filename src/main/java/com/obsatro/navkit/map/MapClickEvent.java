/*
 * Carries one map click, its click coordinates and a BigInteger event id, as a native struct
 * behind a pointer. The field constructor allocates and owns it, the pointer constructor adopts
 * one with the ownership it is given, and delete frees owned memory once and then zeroes the
 * pointer.
 */
package com.obsatro.navkit.map;

import java.math.BigInteger;

public class MapClickEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MapClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MapClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MapClickEvent(ClickCoordinates clickCoordinates, BigInteger eventId) {
    this(TomTomNavKitMapJNI.new_MapClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }

  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomNavKitMapJNI.MapClickEvent_clickCoordinates_get(swigCPtr, this);
    // Borrowed ClickCoordinates with ownership false, or null when the native field pointer is
    // zero.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public BigInteger getEventId() {
    return TomTomNavKitMapJNI.MapClickEvent_eventId_get(swigCPtr, this);
  }

  public void setClickCoordinates(ClickCoordinates clickCoordinates) {
    TomTomNavKitMapJNI.MapClickEvent_clickCoordinates_set(swigCPtr, this, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates);
  }

  public void setEventId(BigInteger eventId) {
    TomTomNavKitMapJNI.MapClickEvent_eventId_set(swigCPtr, this, eventId);
  }

}
