/*
 * Wraps a native positioning extension that is attached to a map holder, keeping the native
 * object's address in a Java object. Both factories ask the native bridge for a new object and
 * wrap any nonzero address as owned. Owning means delete later frees it. Delete can come from user
 * code or from finalize, but it frees at most once, and afterwards the address reads zero.
 */
package com.obsatro.navkit.map.extension.positioning;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.MapHolder;

public class PositioningExtension {
  /**
   * Address of the native object; zero means there is none or it has already been released.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; when false, delete only clears the address.
   */
  protected transient boolean swigCMemOwn;
  
  public PositioningExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static PositioningExtension create(MapHolder mapHolder, String id) throws InvalidExtensionId, MapHolder.MapHolderEmpty, IllegalArgumentException {
    long cPtr = TomTomNavKitMapExtensionPositioningJNI.PositioningExtension_create(MapHolder.getCPtr(mapHolder), mapHolder, id);
    // A zero address from native code gives null instead of a wrapper, so callers must check the
    // result.
    return (cPtr == 0) ? null : new PositioningExtension(cPtr, true);
  }

  public static PositioningExtension createWithDefaultStyle(MapHolder mapHolder, String id) throws InvalidUri {
    long cPtr = TomTomNavKitMapExtensionPositioningJNI.PositioningExtension_createWithDefaultStyle(MapHolder.getCPtr(mapHolder), mapHolder, id);
    return (cPtr == 0) ? null : new PositioningExtension(cPtr, true);
  }
  
  public static long getCPtr(PositioningExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that a user call and the finalizer cannot free the same address twice. The
   * flag is cleared before the native call, and the address is zeroed even when this object does
   * not own it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionPositioningJNI.delete_PositioningExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void stop() {
    TomTomNavKitMapExtensionPositioningJNI.PositioningExtension_stop(swigCPtr, this);
  }

}
