/*
 * Java handle to a native safety-locations map extension. Static factories create it on a Map
 * layer, optionally tied to a RouteExtension, or with a default style. Each factory returns null
 * when native code returns 0, and otherwise returns an owning wrapper that is freed by delete or
 * finalize. Instance methods switch camera and zone types on or off by string id, install a click
 * listener, and stop the extension. The click listener is also stored in a field.
 */
package com.obsatro.navkit.map.extension.safetylocations;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;
import com.obsatro.navkit.map.extension.routes.RouteExtension;

public class SafetyLocationsExtension {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public SafetyLocationsExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(SafetyLocationsExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionSafetyLocationsJNI.delete_SafetyLocationsExtension(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * The checked exceptions come from native creation on the given layer id.
   */
  public static SafetyLocationsExtension create(Map map, String layerId) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException {
    long cPtr = TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_create__SWIG_0(Map.getCPtr(map), map, layerId);
    return (cPtr == 0) ? null : new SafetyLocationsExtension(cPtr, true);
  }
  
  public static SafetyLocationsExtension create(Map map, String layerId, RouteExtension routeExtension) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException {
    // A null routeExtension is passed to native code as pointer 0.
    long cPtr = TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_create__SWIG_1(Map.getCPtr(map), map, layerId, RouteExtension.getCPtr(routeExtension), routeExtension);
    return (cPtr == 0) ? null : new SafetyLocationsExtension(cPtr, true);
  }
  
  /**
   * Uses the default style and can throw InvalidUri, unlike the plain create overloads.
   */
  public static SafetyLocationsExtension createWithDefaultStyle(Map map, String layerId) throws InvalidUri, Map.LayerNotFound {
    long cPtr = TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_createWithDefaultStyle(Map.getCPtr(map), map, layerId);
    return (cPtr == 0) ? null : new SafetyLocationsExtension(cPtr, true);
  }
  
  public boolean isSafetyCameraTypeEnabled(String typeId) {
    return TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_isSafetyCameraTypeEnabled(swigCPtr, this, typeId);
  }
  
  public boolean isSafetyZoneTypeEnabled(String typeId) {
    return TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_isSafetyZoneTypeEnabled(swigCPtr, this, typeId);
  }
  
  public void setSafetyCameraTypeEnabled(String cameraTypeId, boolean enable) {
    TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_setSafetyCameraTypeEnabled(swigCPtr, this, cameraTypeId, enable);
  }
  
  public void setSafetyLocationClickListener(SafetyLocationClickListener listener) {
    // The listener is stored in this object before its pointer is handed over. A null listener
    // stores null and sends pointer 0.
    TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_setSafetyLocationClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }
  
  public void setSafetyZoneTypeEnabled(String zoneTypeId, boolean enable) {
    TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_setSafetyZoneTypeEnabled(swigCPtr, this, zoneTypeId, enable);
  }
  
  public void stop() {
    // Only calls the native stop. The native object stays allocated until delete or finalize runs.
    TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_stop(swigCPtr, this);
  }
  
  // Keeps the Java listener reachable while the native side refers to it.
  private SafetyLocationClickListener mClickListener;
  
  
  /**
   * Holds one listener at a time, so setting a new one drops the Java reference to the previous
   * one.
   */
  private long getCPtrAndAddReference(SafetyLocationClickListener listener) {
      mClickListener = listener;
      return SafetyLocationClickListener.getCPtr(listener);
  }

}
