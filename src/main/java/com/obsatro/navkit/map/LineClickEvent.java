/*
 * Wraps a native click event made of click coordinates, a BigInteger event id and a line, either
 * from an existing address or by creating a new native event from those parts. The coordinates and
 * line getters return wrappers that do not own the native data they point to.
 */
package com.obsatro.navkit.map;

import java.math.BigInteger;

public class LineClickEvent {
  public LineClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  public static long getCPtr(LineClickEvent obj) { return (obj == null) ? 0 : obj.swigCPtr; }
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_LineClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  protected void finalize() {
    delete();
  }
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Sends the addresses of clickCoordinates and line, with the objects, and owns the resulting
   * native event.
   */
  public LineClickEvent(ClickCoordinates clickCoordinates, BigInteger eventId, Line line){
    this(TomTomNavKitMapJNI.new_LineClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId, Line.getCPtr(line), line), true);
  }
  public ClickCoordinates getClickCoordinates(){
    long cPtr = TomTomNavKitMapJNI.LineClickEvent_clickCoordinates_get(swigCPtr, this);
    // Non-owning: calling delete() on the returned coordinates does not free native memory.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }
  public BigInteger getEventId(){
    return TomTomNavKitMapJNI.LineClickEvent_eventId_get(swigCPtr, this);
  }
  /**
   * Passes the non-owning Line from get_internal_linePtr to Map.getProxy and returns whatever that
   * gives, which may be null when the address is 0.
   */
  public Line getLine(){
    return Map.getProxy(get_internal_linePtr());
  }
  public Line get_internal_linePtr(){
    long cPtr = TomTomNavKitMapJNI.LineClickEvent__internal_linePtr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Line(cPtr, false);
  }
}
