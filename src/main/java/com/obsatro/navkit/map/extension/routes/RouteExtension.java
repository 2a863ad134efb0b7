/*
 * Wraps a native route extension tied to a map and forwards each call to the JNI layer with the
 * stored native pointer. The static factories return null when native creation yields a zero
 * pointer, otherwise a wrapper that owns the native object; delete releases it at most once and
 * finalize also calls it. Route ids come back as native vectors. getRouteProperties keeps one
 * properties controller per route id and, before each lookup, drops controllers for routes the
 * extension no longer reports. After delete the stored pointer is zero, and later calls pass that
 * zero to native code.
 */
package com.obsatro.navkit.map.extension.routes;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RouteExtension {
  /**
   * Address of the native object; zero means there is none or it was already deleted.
   */
  private transient long swigCPtr;
  /**
   * When true, delete must free the native object; factories set it, while a wrapper built with
   * false only refers to the object.
   */
  protected transient boolean swigCMemOwn;

  public RouteExtension(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Returns null if native creation yields pointer 0; otherwise the caller gets an owning wrapper
   * that must be deleted or finalized to free the extension.
   */
  public static RouteExtension create(Map map, String id) throws InvalidExtensionId , Map.LayerNotFound , java.lang.IllegalArgumentException {
    long cPtr = TomTomNavKitMapExtensionRoutesJNI.RouteExtension_create(Map.getCPtr(map), map, id);
    return (cPtr == 0) ? null : new RouteExtension(cPtr, true);
  }

  public static RouteExtension createWithDefaultStyle(Map map, String defaultSymbolPlacement) throws InvalidUri , Map.LayerNotFound {
    long cPtr = TomTomNavKitMapExtensionRoutesJNI.RouteExtension_createWithDefaultStyle__SWIG_0(Map.getCPtr(map), map, defaultSymbolPlacement);
    return (cPtr == 0) ? null : new RouteExtension(cPtr, true);
  }

  /**
   * Same as the two-argument factory, but also passes startingPointTemplateId on to native code.
   */
  public static RouteExtension createWithDefaultStyle(Map map, String defaultRouteSymbolPlacement, String startingPointTemplateId) throws InvalidUri , Map.LayerNotFound {
    long cPtr = TomTomNavKitMapExtensionRoutesJNI.RouteExtension_createWithDefaultStyle__SWIG_1(Map.getCPtr(map), map, defaultRouteSymbolPlacement, startingPointTemplateId);
    return (cPtr == 0) ? null : new RouteExtension(cPtr, true);
  }

  /**
   * Null-tolerant accessor for passing a wrapper to native calls: null becomes pointer 0.
   */
  public static long getCPtr(RouteExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /** 
   * Delete the underlying C object.
   */
  public synchronized void delete() {
    // Ownership is cleared before the native delete and the pointer is zeroed after it, so a
    // second call does nothing, such as finalize running after an explicit delete.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionRoutesJNI.delete_RouteExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /** 
   * Disable the route extension.
   */
  public void disable() {
    // Passing this with the pointer keeps the wrapper reachable for the whole native call, so
    // finalize cannot free the object during it.
    TomTomNavKitMapExtensionRoutesJNI.RouteExtension_disable(swigCPtr, this);
  }

  /** 
   * Enable the route extension.
   */
  public void enable() {
    TomTomNavKitMapExtensionRoutesJNI.RouteExtension_enable(swigCPtr, this);
  }

  /** 
   * Get a list of Route identifiers currently known by the RouteExtension.
   * @return list of route identifiers
   */
  public RouteIdentifierVector getRouteIds() {
    // The vector wrapper is built with ownership true, so it frees the native vector when deleted
    // or finalized.
    return new RouteIdentifierVector(TomTomNavKitMapExtensionRoutesJNI.RouteExtension_getRouteIds(swigCPtr, this), true);
  }

  public RouteIdentifierVector getVisibleRouteIds() {
    return new RouteIdentifierVector(TomTomNavKitMapExtensionRoutesJNI.RouteExtension_getVisibleRouteIds(swigCPtr, this), true);
  }

  public void setPolicy(RouteExtension.Policy policy) {
    // Only the constant's integer goes to native code: kManual is 0 and kAutomatic is 1, from
    // declaration order.
    TomTomNavKitMapExtensionRoutesJNI.RouteExtension_setPolicy(swigCPtr, this, policy.swigValue());
  }

  public void setRouteOrder(RouteIdentifierVector routeIds)
        throws OperationUnavailable {
    // A null vector reaches native code as pointer 0.
    TomTomNavKitMapExtensionRoutesJNI.RouteExtension_setRouteOrder(swigCPtr, this, RouteIdentifierVector.getCPtr(routeIds), routeIds);
  }

  /** 
   * Stop the route extension.
   */
  public void stop() {
    TomTomNavKitMapExtensionRoutesJNI.RouteExtension_stop(swigCPtr, this);
  }

  /**
   * Neither constant gives an explicit value, so the no-argument constructor numbers them from 0
   * in declaration order.
   */
  public static enum Policy {
    kManual,
    kAutomatic;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * First tries the value as an array index, then scans every constant. Example: 1 hits
     * kAutomatic directly, while 5 fails both steps and throws IllegalArgumentException.
     */
    public static Policy swigToEnum(int swigValue) {
      Policy[] swigValues = Policy.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Policy swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Policy.class + " with value " + swigValue);
    }

    private Policy() {
      // The counter lives in a nested class because an enum constructor cannot read the enum's own
      // non-constant static fields.
      this.swigValue = SwigNext.next++;
    }

    private Policy(int swigValue) {
      this.swigValue = swigValue;
      // Constants declared after an explicit value continue numbering from value plus one.
      SwigNext.next = swigValue+1;
    }

    private Policy(Policy swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Cache of properties controllers keyed by route id; only the synchronized getRouteProperties
   * reads or writes it.
   */
  private final HashMap<BigInteger,RoutePropertiesController> mRoutePropertiesList = new HashMap<BigInteger,RoutePropertiesController>();

  /** 
   * Get route properties for specific route 
   * @param routeIdt - Route identifier of the route
   * @return RoutePropertiesController -
   * Class that allows changing the visual
   * properties displayed by the route extension of the route.
   */
  public synchronized RoutePropertiesController getRouteProperties(BigInteger routeIdt) {
    // keySet is a live view of the map, so the retainAll below removes whole map entries.
    Set<BigInteger> keySet = mRoutePropertiesList.keySet();
    List<BigInteger> keyList = getRouteIdentifierCollection(this.getRouteIds());

    // Drop cached controllers of routes that are no longer known
    keySet.retainAll(keyList);

    RoutePropertiesController routePropertiesController = mRoutePropertiesList.get(routeIdt);

    if (routePropertiesController != null) {
      return routePropertiesController;
    }
    // On a miss, native code creates a controller and it is cached, even for an id not currently
    // reported; such an entry is dropped on the next call. Example: cache {1,2}, routes [2,3],
    // request 3: entry 1 is dropped, 3 is created, and the cache becomes {2,3}.
    routePropertiesController = doGetRouteProperties(routeIdt);
    mRoutePropertiesList.put(routeIdt, routePropertiesController);
    return routePropertiesController;
  }

  /** 
   * Copy the route identifiers of the given vector into a list.
   */
  private static List<BigInteger> getRouteIdentifierCollection(
  RouteIdentifierVector routeIdentifierColl) {
    // Copies element by element through native get; an empty vector gives an empty list, which
    // makes the caller clear the whole cache.
    List<BigInteger> listIdt = new ArrayList<BigInteger>();
    for (int i = 0; i < routeIdentifierColl.size(); i++) {
      BigInteger rp = routeIdentifierColl.get(i);
      listIdt.add(rp);
    }
    return listIdt;
  }

  /**
   * Builds a new owning wrapper on each call; getRouteProperties is what keeps a single controller
   * per route.
   */
  public RoutePropertiesController doGetRouteProperties(BigInteger routeIdt) {
    RoutePropertiesController routePropertiesController = new RoutePropertiesController(TomTomNavKitMapExtensionRoutesJNI.
            RouteExtension_doGetRouteProperties(swigCPtr, this, routeIdt), true);
    return routePropertiesController;
  }

  public RouteExtensionOverviewCameraOperator createRouteExtensionOverviewCameraOperator() {
    long cPtr = TomTomNavKitMapExtensionRoutesJNI.RouteExtension_createRouteExtensionOverviewCameraOperator(swigCPtr, this);
    // Returns null for pointer 0; otherwise the caller owns the returned operator.
    return (cPtr == 0) ? null : new RouteExtensionOverviewCameraOperator(cPtr, true);
  }
}
