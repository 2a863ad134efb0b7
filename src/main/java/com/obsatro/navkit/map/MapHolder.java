/*
 * Gives Java code a handle on a native map holder through the JNI bridge, with every call
 * forwarded using the stored native pointer. A holder comes from createInstance and is released by
 * delete, or by finalize if delete was never called. addMap and both getMap overloads wrap the
 * native map and keep one Map wrapper per id in a shared Hashtable cache. removeMap drops an entry
 * from that cache, and getSurfaceAdapter creates its adapter once and then reuses it.
 */
package com.obsatro.navkit.map;

import java.util.Hashtable;

public class MapHolder {
  /**
   * Wraps an existing native pointer; cMemoryOwn decides whether delete frees the native object,
   * so it should be true only when this wrapper alone must release it.
   */
  public MapHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static MapHolder createInstance(Environment environment) throws InvalidEnvironment {
    long cPtr = TomTomNavKitMapJNI.MapHolder_createInstance(Environment.getCPtr(environment), environment);
    // A zero pointer from the native side becomes null rather than a wrapper; a non-null result
    // owns its native object.
    return (cPtr == 0) ? null : new MapHolder(cPtr, true);
  }

  /**
   * Repeated calls do nothing: the pointer is zeroed on the first call, and native memory is freed
   * only when this wrapper owns it, with the flag cleared before the native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MapHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void resume() {
    TomTomNavKitMapJNI.MapHolder_resume(swigCPtr, this);
  }

  public Map addMap(String mapId) throws DuplicateMapId, com.obsatro.navkit.map.Transaction.TransactionInProgress {
    Map result = new Map(TomTomNavKitMapJNI.MapHolder_addMap(swigCPtr, this, mapId), false);
    // The wrapper is cached under the id the native map reports; if that id is already cached, the
    // earlier wrapper is returned instead, so callers see one Map object per id.
    String mapRef = result.getId();

    if (!mMap.containsKey(mapRef)) {
      mMap.put(mapRef, result);
    }
    
    return mMap.get(mapRef);
  }

  public EventManager getEventManager() {
    return new EventManager(TomTomNavKitMapJNI.MapHolder_getEventManager(swigCPtr, this), false);
  }

  public ExtensionsEnvironment getExtensionsEnvironment() throws MapHolderEmpty {
    return new ExtensionsEnvironment(TomTomNavKitMapJNI.MapHolder_getExtensionsEnvironment(swigCPtr, this), false);
  }

  public Interaction getInteraction() {
    return new Interaction(TomTomNavKitMapJNI.MapHolder_getInteraction(swigCPtr, this), false);
  }

  public Map getMap(String mapId) throws InvalidMapId {
    Map result = new Map(TomTomNavKitMapJNI.MapHolder_getMap__SWIG_0(swigCPtr, this, mapId), false);
    // For example, calling getMap("a") twice caches wrapper W1 on the first call, while the second
    // builds W2 but returns W1. Hashtable rejects a null id with NullPointerException.
    String mapRef = result.getId();

    if (!mMap.containsKey(mapRef)) {
      mMap.put(mapRef, result);
    }
    
    return mMap.get(mapRef);
  }

  public Map getMap() {
    Map result = new Map(TomTomNavKitMapJNI.MapHolder_getMap__SWIG_1(swigCPtr, this), false);
    String mapRef = result.getId();

    if (!mMap.containsKey(mapRef)) {
      mMap.put(mapRef, result);
    }
    
    return mMap.get(mapRef);
  }

  public void pause() {
    TomTomNavKitMapJNI.MapHolder_pause(swigCPtr, this);
  }

  public void registerRoadClassChangeListener(RoadClassChangeListener l) {
    TomTomNavKitMapJNI.MapHolder_registerRoadClassChangeListener(swigCPtr, this, RoadClassChangeListener.getCPtr(l), l);
  }

  public void removeMap(String mapId) throws InvalidMapId, com.obsatro.navkit.map.Transaction.TransactionInProgress {
    // The cache entry is dropped by the id passed in, so a later getMap for that id builds and
    // caches a fresh wrapper.
    mMap.remove(mapId);
    TomTomNavKitMapJNI.MapHolder_removeMap(swigCPtr, this, mapId);
  }

  public void setDrivingContextProvider(DrivingContextProvider provider) {
    TomTomNavKitMapJNI.MapHolder_setDrivingContextProvider(swigCPtr, this, DrivingContextProvider.getCPtr(provider), provider);
  }

  public void unregisterRoadClassChangeListener(RoadClassChangeListener l) {
    TomTomNavKitMapJNI.MapHolder_unregisterRoadClassChangeListener(swigCPtr, this, RoadClassChangeListener.getCPtr(l), l);
  }

  public SurfaceAdapter getSurfaceAdapter() {
    // The adapter is built on the first call and reused afterwards, unlike the event manager,
    // interaction and extensions getters, which wrap a new non-owning object on every call.
    if (mSurfaceAdapter == null) {
      mSurfaceAdapter = new SurfaceAdapter(TomTomNavKitMapJNI.MapHolder_getSurfaceAdapter(swigCPtr, this), false);
    }

    return mSurfaceAdapter;
  }

  public static long getCPtr(MapHolder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  private SurfaceAdapter mSurfaceAdapter;
  private Hashtable<String, Map> mMap = new Hashtable<String, Map>();

  public static class InvalidMapId extends Exception {
    public InvalidMapId(String message) {
      super(message);
    }

    public synchronized void delete() { }

    protected void finalize() {
      delete();
    }
  }

  public static class DuplicateMapId extends Exception {
    public DuplicateMapId(String message) {
      super(message);
    }

    public synchronized void delete() { }

    protected void finalize() {
      delete();
    }
  }

  public static class MapHolderEmpty extends Exception {
    public MapHolderEmpty(String message) {
      super(message);
    }

    public synchronized void delete() { }

    protected void finalize() {
      delete();
    }
  }
}
