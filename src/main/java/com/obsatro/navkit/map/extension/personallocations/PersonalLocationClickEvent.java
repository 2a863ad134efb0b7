/*
 * Holds a click on a personal location: the click coordinates and the location that was hit, both
 * stored natively. The public constructor builds a new owned native event from two existing
 * wrappers. The getters wrap pointers into the event's own fields without taking ownership.
 */
package com.obsatro.navkit.map.extension.personallocations;

import com.obsatro.navkit.map.ClickCoordinates;

public class PersonalLocationClickEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PersonalLocationClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocationClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public PersonalLocationClickEvent(ClickCoordinates coordinates, PersonalLocation personalLocation) {
    this(TomTomNavKitMapExtensionPersonalLocationsJNI.new_PersonalLocationClickEvent(ClickCoordinates.getCPtr(coordinates), coordinates, PersonalLocation.getCPtr(personalLocation), personalLocation), true);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionPersonalLocationsJNI.delete_PersonalLocationClickEvent(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocationClickEvent_clickCoordinates_get(swigCPtr, this);
    // A 0 pointer gives null. Otherwise the wrapper is built with ownership false, so deleting or
    // finalizing it never frees the coordinates held by the event.
    return(cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public PersonalLocation getPersonalLocation() {
    long cPtr = TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocationClickEvent_personalLocation_get(swigCPtr, this);
    // Uses the same non-owning rule as the coordinates getter, so the event keeps control of its
    // location.
    return(cPtr == 0) ? null : new PersonalLocation(cPtr, false);
  }

}
