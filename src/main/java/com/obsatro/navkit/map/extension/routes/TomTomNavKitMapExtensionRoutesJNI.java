/*
 * Declares the static native entry points that the route-extension Java classes use to reach the
 * native map library. Each native object is handled as a raw pointer in a long, usually passed
 * together with the Java object that holds it. The static initializer must load the native
 * libraries and run swig_module_init before any of these methods can be called.
 * SwigDirector_RouteExtensionRouteClickListener_onRouteClick runs the other way: it wraps a native
 * click event pointer and hands it to a Java listener's onRouteClick.
 */
package com.obsatro.navkit.map.extension.routes;

import com.obsatro.navkit.map.ClickCoordinates;
import com.obsatro.navkit.map.Color;
import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

import java.math.BigInteger;

public class TomTomNavKitMapExtensionRoutesJNI {
  /**
   * Turns a pointer to the native overview camera operator into a pointer to its native base
   * class, so the wrapper can be passed where the base type is expected.
   */
  public final static native long RouteExtensionOverviewCameraOperator_SWIGUpcast(long jarg1);

  /**
   * Each pointer argument is followed by the Java object it came from. That keeps the object
   * reachable during the call, so a finalizer cannot free the native memory while native code is
   * still using it.
   */
  public final static native void RouteExtensionOverviewCameraOperator_setRouteIdentifiers(long jarg1, RouteExtensionOverviewCameraOperator jarg1_, long jarg2, RouteIdentifierVector jarg2_);

  public final static native long RouteExtensionRouteClickEvent_clickCoordinates_get(long jarg1, RouteExtensionRouteClickEvent jarg1_);

  /**
   * Event and route ids are passed as BigInteger so they can hold unsigned 64-bit values that a
   * Java long cannot represent.
   */
  public final static native long RouteExtensionRouteClickEvent_construct(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3, int jarg4, long jarg5);

  /**
   * The constructAs variants fix the kind of object clicked, so they take no int kind argument.
   * Only the waypoint variant adds a waypoint index.
   */
  public final static native long RouteExtensionRouteClickEvent_constructAsDepartureClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);

  public final static native long RouteExtensionRouteClickEvent_constructAsDestinationClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);

  public final static native long RouteExtensionRouteClickEvent_constructAsReachabilityClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);

  public final static native long RouteExtensionRouteClickEvent_constructAsRouteTubeClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);

  public final static native long RouteExtensionRouteClickEvent_constructAsWaypointClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3, long jarg4);

  public final static native BigInteger RouteExtensionRouteClickEvent_eventId_get(long jarg1, RouteExtensionRouteClickEvent jarg1_);

  public final static native BigInteger RouteExtensionRouteClickEvent_routeId_get(long jarg1, RouteExtensionRouteClickEvent jarg1_);

  /**
   * The clicked route object comes back as the enum's int value, not as an enum constant.
   */
  public final static native int RouteExtensionRouteClickEvent_routeObjectClicked_get(long jarg1, RouteExtensionRouteClickEvent jarg1_);

  public final static native long RouteExtensionRouteClickEvent_waypointIndex_get(long jarg1, RouteExtensionRouteClickEvent jarg1_);

  /**
   * Tells the native listener counterpart whether Java or native code now owns the listener.
   */
  public final static native void RouteExtensionRouteClickListener_change_ownership(RouteExtensionRouteClickListener jarg1, long jarg2, boolean jarg3);

  /**
   * Binds a Java listener to its native counterpart so that native calls reach the Java override.
   * weak_global selects a weak global reference to the Java object.
   */
  public final static native void RouteExtensionRouteClickListener_director_connect(RouteExtensionRouteClickListener obj, long cptr, boolean mem_own, boolean weak_global);

  public final static native boolean RouteExtensionRouteClickListener_onRouteClick(long jarg1, RouteExtensionRouteClickListener jarg1_, long jarg2, RouteExtensionRouteClickEvent jarg2_);

  /**
   * Returns the native pointer of the new extension. The checked exceptions in the throws clause
   * are raised from native code.
   */
  public final static native long RouteExtension_create(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException ;

  public final static native long RouteExtension_createRouteExtensionOverviewCameraOperator(long jarg1, RouteExtension jarg1_);

  /**
   * __SWIG_0 and __SWIG_1 are the two overloads of createWithDefaultStyle. The second one takes
   * one more string.
   */
  public final static native long RouteExtension_createWithDefaultStyle__SWIG_0(long jarg1, Map jarg1_, String jarg2) throws InvalidUri, Map.LayerNotFound ;

  public final static native long RouteExtension_createWithDefaultStyle__SWIG_1(long jarg1, Map jarg1_, String jarg2, String jarg3) throws InvalidUri, Map.LayerNotFound ;

  public final static native void RouteExtension_disable(long jarg1, RouteExtension jarg1_);

  /**
   * Looks up the properties of one route, given its BigInteger id, and returns a native pointer.
   */
  public final static native long RouteExtension_doGetRouteProperties(long jarg1, RouteExtension jarg1_, BigInteger jarg2);

  public final static native void RouteExtension_enable(long jarg1, RouteExtension jarg1_);

  public final static native long RouteExtension_getRouteIds(long jarg1, RouteExtension jarg1_);

  public final static native long RouteExtension_getVisibleRouteIds(long jarg1, RouteExtension jarg1_);

  /**
   * The policy is passed as its enum's int value.
   */
  public final static native void RouteExtension_setPolicy(long jarg1, RouteExtension jarg1_, int jarg2);

  /**
   * Reorders routes using a native vector of route ids. This call can throw OperationUnavailable.
   */
  public final static native void RouteExtension_setRouteOrder(long jarg1, RouteExtension jarg1_, long jarg2, RouteIdentifierVector jarg2_) throws OperationUnavailable ;

  public final static native void RouteExtension_stop(long jarg1, RouteExtension jarg1_);

  /**
   * The RouteIdentifierVector calls work on a native vector of BigInteger ids. get and set take an
   * int index, while size and capacity return a long.
   */
  public final static native void RouteIdentifierVector_add(long jarg1, RouteIdentifierVector jarg1_, BigInteger jarg2);

  public final static native long RouteIdentifierVector_capacity(long jarg1, RouteIdentifierVector jarg1_);

  public final static native void RouteIdentifierVector_clear(long jarg1, RouteIdentifierVector jarg1_);

  public final static native BigInteger RouteIdentifierVector_get(long jarg1, RouteIdentifierVector jarg1_, int jarg2);

  public final static native boolean RouteIdentifierVector_isEmpty(long jarg1, RouteIdentifierVector jarg1_);

  public final static native void RouteIdentifierVector_reserve(long jarg1, RouteIdentifierVector jarg1_, long jarg2);

  public final static native void RouteIdentifierVector_set(long jarg1, RouteIdentifierVector jarg1_, int jarg2, BigInteger jarg3);

  public final static native long RouteIdentifierVector_size(long jarg1, RouteIdentifierVector jarg1_);

  public final static native BigInteger RoutePropertiesController_getRouteId(long jarg1, RoutePropertiesController jarg1_);

  public final static native void RoutePropertiesController_setAnchorLinesVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);

  public final static native void RoutePropertiesController_setClickListener(long jarg1, RoutePropertiesController jarg1_, long jarg2, RouteExtensionRouteClickListener jarg2_);

  public final static native void RoutePropertiesController_setColor(long jarg1, RoutePropertiesController jarg1_, long jarg2, Color jarg2_) throws OperationUnavailable ;

  public final static native void RoutePropertiesController_setDepartureMarkerVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);

  public final static native void RoutePropertiesController_setDestinationMarkerVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);

  public final static native void RoutePropertiesController_setInstructionsVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);

  public final static native void RoutePropertiesController_setMarkersVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);

  public final static native void RoutePropertiesController_setReachabilityMarkerVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);

  public final static native void RoutePropertiesController_setVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2) throws OperationUnavailable ;

  public final static native void RoutePropertiesController_setWaypointMarkerVisible(long jarg1, RoutePropertiesController jarg1_, long jarg2, boolean jarg3);

  /**
   * Each delete_ call frees a native object. The Java wrappers guard these calls so that the same
   * pointer is never freed twice.
   */
  public final static native void delete_RouteIdentifierVector(long jarg1);

  public final static native void delete_RoutePropertiesController(long jarg1);

  public final static native void delete_OperationUnavailable(long jarg1);

  public final static native long new_RouteIdentifierVector__SWIG_0();

  public final static native long new_RouteIdentifierVector__SWIG_1(long jarg1);

  /**
   * Creates the native counterpart of a click listener. It must be connected with director_connect
   * before native clicks can reach Java.
   */
  public final static native long new_RouteExtensionRouteClickListener();

  public final static native void delete_RouteExtensionOverviewCameraOperator(long jarg1);

  public final static native void delete_RouteExtension(long jarg1);

  public final static native void delete_RouteExtensionRouteClickEvent(long jarg1);

  public final static native void delete_RouteExtensionRouteClickListener(long jarg1);

  /**
   * Callback path for route clicks: the native event pointer is wrapped and passed to the Java
   * listener, and the listener's boolean result is returned.
   */
  public static boolean SwigDirector_RouteExtensionRouteClickListener_onRouteClick(RouteExtensionRouteClickListener jself, long eventPtr) {
    // With cMemoryOwn false, deleting or finalizing this wrapper never frees the event, so the
    // native side keeps ownership.
    return jself.onRouteClick(new RouteExtensionRouteClickEvent(eventPtr, false));
  }

  static {
    try {
        // Loads the shared C++ standard library first, then the map library.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("TomTomNavKitMap");
    } catch (UnsatisfiedLinkError e) {
      // On a link failure the process prints the error and exits, so no native method is ever
      // reached unlinked.
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }

    // Runs only after both loads succeed, because swig_module_init is itself a native method.
    swig_module_init();
  }
  private final static native void swig_module_init();
}
