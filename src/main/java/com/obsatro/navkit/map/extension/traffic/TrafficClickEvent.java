package com.obsatro.navkit.map.extension.traffic;

import com.obsatro.navkit.map.ClickCoordinates;

import java.math.BigInteger;

/**
 *
 * Describes a click on a traffic event, as passed to TrafficClickListener callbacks.
 *
 */
public class TrafficClickEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * When cMemoryOwn is true, delete() frees the native event; when false, the wrapper only borrows
   * the pointer.
   */
  public TrafficClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TrafficClickEvent obj) {
    // A null event maps to pointer 0, which native code receives as a null pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Safe to call repeatedly: the pointer is zeroed after the first call, and the native delete
   * runs only once and only for owned memory.
   */
  public synchronized void delete() {
		if(swigCPtr != 0) {
			if(swigCMemOwn) {
				swigCMemOwn = false;
				TomTomNavKitMapExtensionTrafficJNI.delete_TrafficClickEvent(swigCPtr);
			}
			swigCPtr = 0;
		}
  }
  
  @Override
  protected void finalize() {
    delete();
  }

  /**
   *
   * Constructs a TrafficClickEvent.
   *
   * @param clickCoordinates The coordinates of where the click took place
   * @param eventId The event ID of the triggered click event
   * @param trafficEventId The ID of the traffic event that was clicked, or 0 if none was clicked.
   *
   */
  public TrafficClickEvent(ClickCoordinates clickCoordinates, BigInteger eventId, long trafficEventId) {
    // Events built from Java own their native memory, so delete() or finalization frees it.
    this(TomTomNavKitMapExtensionTrafficJNI.new_TrafficClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId, trafficEventId), true);
  }
  
  
	/**
	 *
	 * The coordinates of where the click took place
	 *
	 * @return the click coordinates, or null if there are none;
	 *
	 */
	public ClickCoordinates getClickCoordinates() {
		final long cPtr = TomTomNavKitMapExtensionTrafficJNI.TrafficClickEvent_clickCoordinates_get(swigCPtr, this);
		// The coordinates wrapper does not own its pointer; it is only valid while this event is
		// alive.
		return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
	}

	/**
	 *
	 * The event ID of the triggered click event.
	 *
	 * @return the event id;
	 *
	 */
	public BigInteger getEventId() { return TomTomNavKitMapExtensionTrafficJNI.TrafficClickEvent_eventId_get(swigCPtr, this); }

	/**
	 *
	 * The ID of the traffic event that was clicked, or 0 if none was clicked.
	 *
	 * @return the traffic event id;
	 *
	 */
	public long getTrafficEventId() { return TomTomNavKitMapExtensionTrafficJNI.TrafficClickEvent_trafficEventId_get(swigCPtr, this); }
}
