/*
 * Wraps a native personal location, made of a UUID and a kind, behind a raw pointer. Each getter
 * passes that pointer and this wrapper to the JNI class, and delete frees the native object only
 * when this wrapper owns it.
 */
package com.obsatro.navkit.map.extension.personallocations;

public class PersonalLocation {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PersonalLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public PersonalLocation(String uuid, PersonalLocationType type) {
    this(TomTomNavKitMapExtensionPersonalLocationsJNI.new_PersonalLocation(uuid, type.swigValue()), true);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        // Ownership is cleared before the native delete and the pointer is zeroed after it, so
        // repeated calls free the native object at most once, including finalize after an explicit
        // delete.
        swigCMemOwn = false;
        TomTomNavKitMapExtensionPersonalLocationsJNI.delete_PersonalLocation(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public PersonalLocationType getType() {
    return PersonalLocationType.swigToEnum(TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocation_getType(swigCPtr, this));
  }

  public String getUuid() {
    return TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocation_getUuid(swigCPtr, this);
  }

}
