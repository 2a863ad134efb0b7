/*
 * Java-side callback for clicks on personal locations, backed by a native director object.
 * Subclasses override onPersonalLocationClick. The constructor connects this object to the native
 * listener so that native dispatch reaches the override. The ownership methods decide whether Java
 * or native code frees the native listener.
 */
package com.obsatro.navkit.map.extension.personallocations;

public class PersonalLocationClickListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PersonalLocationClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocationClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public PersonalLocationClickListener() {
    this(TomTomNavKitMapExtensionPersonalLocationsJNI.new_PersonalLocationClickListener(), true);
    // Connecting must follow the this(...) call, because it needs the pointer and ownership just
    // stored. The final true requests a weak global reference, so native code alone does not keep
    // this object reachable.
    TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionPersonalLocationsJNI.delete_PersonalLocationClickListener(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public boolean onPersonalLocationClick(PersonalLocationClickEvent event) {
    // The base version forwards to the native implementation and returns whatever boolean it
    // reports.
    return TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_onPersonalLocationClick(swigCPtr, this, PersonalLocationClickEvent.getCPtr(event), event);
  }

  public void swigReleaseOwnership() {
    // Once ownership is released, delete only drops the pointer and leaves the native listener to
    // its new owner.
    swigCMemOwn = false;
    TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_change_ownership(this, swigCPtr, true);
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes the following delete only zero the pointer, without freeing
    // the native object.
    swigCMemOwn = false;
    delete();
  }

}
