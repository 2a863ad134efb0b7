/*
 * Wraps a native road restrictions extension on a map and lets a Java listener receive clicks on
 * its restrictions. The factories wrap nonzero native addresses as owned objects. Setting a
 * listener passes its address to native code and also keeps the Java listener in a field. That
 * field keeps the listener reachable while this extension exists, so finalize does not free its
 * native object during that time.
 */
package com.obsatro.navkit.map.extension.roadrestrictions;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

public class RoadRestrictionsExtension {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Strong reference to the most recent listener; each set replaces it, and setting null clears
   * it.
   */
  private RoadRestrictionClickListener mRoadRestrictionClickListener;

  public RoadRestrictionsExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static RoadRestrictionsExtension create(Map map, String id) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException {
    long cPtr = TomTomNavKitMapExtensionRoadRestrictionsJNI.RoadRestrictionsExtension_create(Map.getCPtr(map), map, id);
    // A zero address becomes null; Map.LayerNotFound from native code reaches the caller
    // unchanged.
    return (cPtr == 0) ? null : new RoadRestrictionsExtension(cPtr, true);
  }

  public static RoadRestrictionsExtension createWithDefaultStyle(Map map, String id) throws InvalidUri, Map.LayerNotFound {
    long cPtr = TomTomNavKitMapExtensionRoadRestrictionsJNI.RoadRestrictionsExtension_createWithDefaultStyle(Map.getCPtr(map), map, id);
    return (cPtr == 0) ? null : new RoadRestrictionsExtension(cPtr, true);
  }

  public static long getCPtr(RoadRestrictionsExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Stores the listener before returning its address, so the reference is held before native code
   * sees it. A null listener yields address zero.
   */
  private long getCPtrAndAddReference(RoadRestrictionClickListener Listener) {
    mRoadRestrictionClickListener = Listener;
    return RoadRestrictionClickListener.getCPtr(Listener);
  }

  /**
   * Frees the extension at most once, but it does not delete the stored listener; the listener
   * keeps its own ownership.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionRoadRestrictionsJNI.delete_RoadRestrictionsExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setRoadRestrictionClickListener(RoadRestrictionClickListener Listener) {
    // The argument is evaluated before the native call, so the field is already updated when the
    // listener is handed over.
    TomTomNavKitMapExtensionRoadRestrictionsJNI.RoadRestrictionsExtension_setRoadRestrictionClickListener(swigCPtr, this, getCPtrAndAddReference(Listener), Listener);
  }

  public void stop() {
    TomTomNavKitMapExtensionRoadRestrictionsJNI.RoadRestrictionsExtension_stop(swigCPtr, this);
  }
}
