/*
 * Java-side base for receiving safety location clicks. The no-argument constructor creates a
 * native counterpart and connects it, so native clicks reach an overriding onSafetyLocationClick
 * through the JNI class's director method. The ownership methods move responsibility for freeing
 * the native counterpart between Java and native code.
 */
package com.obsatro.navkit.map.extension.safetylocations;

public class SafetyLocationClickListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public SafetyLocationClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(SafetyLocationClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionSafetyLocationsJNI.delete_SafetyLocationClickListener(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  public boolean onSafetyLocationClick(SafetyLocationClickEvent event) {
    // The base implementation forwards to the native handler. Subclasses replace it to handle
    // clicks in Java.
    return TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationClickListener_onSafetyLocationClick(swigCPtr, this, SafetyLocationClickEvent.getCPtr(event), event);
  }
  
  public SafetyLocationClickListener() {
    this(TomTomNavKitMapExtensionSafetyLocationsJNI.new_SafetyLocationClickListener(), true);
    // Connects the director only after the native object exists, passing this object's ownership
    // flag and asking for a weak global reference.
    TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  protected void swigDirectorDisconnect() {
    // The flag is cleared first, so the following delete only zeroes the pointer and does not free
    // the native object.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // After this, Java no longer frees the native counterpart, and the native side is told it now
    // owns the listener.
    TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationClickListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationClickListener_change_ownership(this, swigCPtr, true);
  }
}
