/*
 * Wraps a native click event that pairs the click coordinates with the safety location that was
 * hit. The public constructor creates and owns a new native event. The (pointer, false) form,
 * which the listener callback uses, borrows one. Both getters return non-owning wrappers, or null
 * when the native field pointer is 0.
 */
package com.obsatro.navkit.map.extension.safetylocations;

import com.obsatro.navkit.map.ClickCoordinates;

public class SafetyLocationClickEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public SafetyLocationClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(SafetyLocationClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Only frees the native event when this wrapper owns it. In every case it zeroes the pointer so
   * later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionSafetyLocationsJNI.delete_SafetyLocationClickEvent(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  public SafetyLocationClickEvent(ClickCoordinates clickCoordinates, SafetyLocation clickedObject) {
    // Passes both argument pointers along with their wrappers to build the native event.
    this(TomTomNavKitMapExtensionSafetyLocationsJNI.new_SafetyLocationClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, SafetyLocation.getCPtr(clickedObject), clickedObject), true);
  }
  
  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationClickEvent_clickCoordinates_get(swigCPtr, this);
    // A 0 pointer from native code becomes null instead of an empty wrapper.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }
  
  public SafetyLocation getSafetyLocation() {
    long cPtr = TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationClickEvent_safetyLocation_get(swigCPtr, this);
    // The returned SafetyLocation borrows its pointer, so deleting it does not free the location
    // held inside the event.
    return (cPtr == 0) ? null : new SafetyLocation(cPtr, false);
  }
}
