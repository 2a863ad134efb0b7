/*
 * Wraps a native reachable-range extension that is attached to a map, holding the native object's
 * address in a Java object. The factories get a new address from the native bridge and wrap it as
 * owned when it is nonzero. Delete, called directly or through finalize, frees the native object
 * once and then zeroes the address.
 */
package com.obsatro.navkit.map.extension.reachablerange;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

public class ReachableRangeExtension {
  /**
   * Address of the native object; zero once released or when there was none.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public ReachableRangeExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
    
  public static ReachableRangeExtension create(Map map, String id) throws InvalidExtensionId, IllegalArgumentException {
    long cPtr = TomTomNavKitMapExtensionReachableRangeJNI.ReachableRangeExtension_create(Map.getCPtr(map), map, id);
    // Returns null when native code gives back a zero address.
    return (cPtr == 0) ? null : new ReachableRangeExtension(cPtr, true);
  }

  public static ReachableRangeExtension createWithDefaultStyle(Map map, String id) throws InvalidUri {
    long cPtr = TomTomNavKitMapExtensionReachableRangeJNI.ReachableRangeExtension_createWithDefaultStyle(Map.getCPtr(map), map, id);
    return (cPtr == 0) ? null : new ReachableRangeExtension(cPtr, true);
  }

  public static long getCPtr(ReachableRangeExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, and it clears the ownership flag before the native free, so repeated or
   * concurrent calls free the object once at most.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionReachableRangeJNI.delete_ReachableRangeExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * Passes the current address; after delete that address is zero.
   */
  public void stop() {
    TomTomNavKitMapExtensionReachableRangeJNI.ReachableRangeExtension_stop(swigCPtr, this);
  }
}
