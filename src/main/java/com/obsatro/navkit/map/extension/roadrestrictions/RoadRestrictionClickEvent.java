/*
 * Wraps a native click event that carries the coordinates of a map click. It is either built over
 * an existing address with ownership given by the caller, or created from coordinates as a new
 * native object that it owns. The coordinates getter returns a non-owning view.
 */
package com.obsatro.navkit.map.extension.roadrestrictions;

import com.obsatro.navkit.map.ClickCoordinates;

public class RoadRestrictionClickEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RoadRestrictionClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public RoadRestrictionClickEvent(ClickCoordinates clickCoordinates) {
    // Creates the native event from the coordinates' address and marks it as owned, so delete will
    // free it.
    this(TomTomNavKitMapExtensionRoadRestrictionsJNI.new_RoadRestrictionClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates), true);
  }

  public static long getCPtr(RoadRestrictionClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionRoadRestrictionsJNI.delete_RoadRestrictionClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomNavKitMapExtensionRoadRestrictionsJNI.RoadRestrictionClickEvent_clickCoordinates_get(swigCPtr, this);
    // The view is wrapped with ownership false, so calling delete on the returned object never
    // frees native memory.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }
}
