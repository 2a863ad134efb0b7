/*
 * Java handle over a native geopolitical extension. The two static factories pass a Map and a
 * string to native code; a nonzero address becomes an owning instance, and address 0 yields null.
 * stop forwards to the native object. delete, called directly or from the finalizer, frees the
 * native object at most once.
 */
package com.obsatro.navkit.map.extension.geopolitical;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

public class GeopoliticalExtension {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GeopoliticalExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static GeopoliticalExtension create(Map map, String externalExtensionId) throws InvalidExtensionId, IllegalArgumentException {
    long cPtr = TomTomNavKitMapExtensionGeopoliticalJNI.GeopoliticalExtension_create(Map.getCPtr(map), map, externalExtensionId);
    return (cPtr == 0) ? null : new GeopoliticalExtension(cPtr, true);
  }

  public static GeopoliticalExtension createWithDefaultStyle(Map map, String belowLayer) throws InvalidUri {
    long cPtr = TomTomNavKitMapExtensionGeopoliticalJNI.GeopoliticalExtension_createWithDefaultStyle(Map.getCPtr(map), map, belowLayer);
    return (cPtr == 0) ? null : new GeopoliticalExtension(cPtr, true);
  }

  public static long getCPtr(GeopoliticalExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears the ownership flag before the native delete and then zeroes the address, so a second
   * call or a later finalizer does nothing. synchronized keeps two threads from freeing the same
   * object twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionGeopoliticalJNI.delete_GeopoliticalExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void stop() {
    TomTomNavKitMapExtensionGeopoliticalJNI.GeopoliticalExtension_stop(swigCPtr, this);
  }

}
