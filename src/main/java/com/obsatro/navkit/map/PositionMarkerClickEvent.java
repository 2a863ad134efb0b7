/*
 * Wraps a native position-marker click event behind the raw pointer swigCPtr. The ClickCoordinates
 * constructor creates a new native event that this wrapper owns. getClickCoordinates reads the
 * event's coordinates back out.
 */
package com.obsatro.navkit.map;

public class PositionMarkerClickEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PositionMarkerClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public PositionMarkerClickEvent(ClickCoordinates clickCoordinates) {
    this(TomTomNavKitMapJNI.new_PositionMarkerClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates), true);
  }

  public static long getCPtr(PositionMarkerClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_PositionMarkerClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * ClickCoordinates of the click event.
   * @return ClickCoordinates instance, or null if none.
   */
  public ClickCoordinates getClickCoordinates() {
    // A zero pointer means the event has no coordinates, which becomes null.
    long cPtr = TomTomNavKitMapJNI.PositionMarkerClickEvent_clickCoordinates_get(swigCPtr, this);
    // The wrapper is made non-owning (false), so deleting the returned ClickCoordinates never
    // frees the native coordinates.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }
}
