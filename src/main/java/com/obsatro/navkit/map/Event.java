/*
 * Native event carrying one EventType field, read and written through the enum's int value.
 */
package com.obsatro.navkit.map;

public class Event {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Event(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Event obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Event(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public EventType getType() {
    // Converts the stored int back with swigToEnum, which throws IllegalArgumentException for an
    // unknown value.
    return EventType.swigToEnum(TomTomNavKitMapJNI.Event_type_get(swigCPtr, this));
  }

  public void setType(EventType value) {
    // A null value throws NullPointerException before any native call.
    TomTomNavKitMapJNI.Event_type_set(swigCPtr, this, value.swigValue());
  }

  public Event(EventType type) {
    this(TomTomNavKitMapJNI.new_Event(type.swigValue()), true);
  }

}
