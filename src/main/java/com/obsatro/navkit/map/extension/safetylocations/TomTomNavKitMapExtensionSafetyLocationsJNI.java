/*
 * Declares the static native entry points used by the safety-location Java classes: constructors,
 * getters, setters, deletes and the listener director hooks. Each pointer travels with its Java
 * wrapper. The static initializer must load the native libraries and run swig_module_init before
 * any method here can be called. SwigDirector_SafetyLocationClickListener_onSafetyLocationClick
 * wraps a native click event pointer and passes it to a Java listener.
 */
package com.obsatro.navkit.map.extension.safetylocations;

import com.obsatro.navkit.map.ClickCoordinates;
import com.obsatro.navkit.map.Coordinate;
import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;
import com.obsatro.navkit.map.extension.routes.RouteExtension;

public class TomTomNavKitMapExtensionSafetyLocationsJNI {
  /**
   * Both event getters return a field pointer, and the wrappers turn 0 into null.
   */
  public final static native long SafetyLocationClickEvent_clickCoordinates_get(long jarg1, SafetyLocationClickEvent jarg1_);

  public final static native long SafetyLocationClickEvent_safetyLocation_get(long jarg1, SafetyLocationClickEvent jarg1_);

  /**
   * Switches whether Java or native code owns the listener's native counterpart.
   */
  public final static native void SafetyLocationClickListener_change_ownership(SafetyLocationClickListener jarg1, long jarg2, boolean jarg3);

  /**
   * Links a Java listener to its native counterpart. weak_global picks a weak global reference to
   * the Java object.
   */
  public final static native void SafetyLocationClickListener_director_connect(SafetyLocationClickListener obj, long cptr, boolean mem_own, boolean weak_global);

  public final static native boolean SafetyLocationClickListener_onSafetyLocationClick(long jarg1, SafetyLocationClickListener jarg1_, long jarg2, SafetyLocationClickEvent jarg2_);

  public final static native long SafetyLocation_getEndLocation(long jarg1, SafetyLocation jarg1_);

  public final static native String SafetyLocation_getId(long jarg1, SafetyLocation jarg1_);

  public final static native long SafetyLocation_getStartLocation(long jarg1, SafetyLocation jarg1_);

  /**
   * Returns the type as an int, which SafetyLocation.Type.swigToEnum converts back to a constant.
   */
  public final static native int SafetyLocation_getType(long jarg1, SafetyLocation jarg1_);

  /**
   * Default-style creation reports InvalidUri and LayerNotFound.
   */
  public final static native long SafetyLocationsExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2) throws InvalidUri, Map.LayerNotFound;

  public final static native long SafetyLocationsExtension_create__SWIG_0(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;

  /**
   * The __SWIG_1 overload adds a RouteExtension pointer and its wrapper to the __SWIG_0 arguments.
   */
  public final static native long SafetyLocationsExtension_create__SWIG_1(long jarg1, Map jarg1_, String jarg2, long jarg3, RouteExtension jarg3_) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;

  public final static native boolean SafetyLocationsExtension_isSafetyCameraTypeEnabled(long jarg1, SafetyLocationsExtension jarg1_, String jarg2);

  public final static native boolean SafetyLocationsExtension_isSafetyZoneTypeEnabled(long jarg1, SafetyLocationsExtension jarg1_, String jarg2);

  public final static native void SafetyLocationsExtension_setSafetyCameraTypeEnabled(long jarg1, SafetyLocationsExtension jarg1_, String jarg2, boolean jarg3);

  /**
   * Receives the listener pointer. The extension wrapper keeps the Java listener referenced in a
   * field.
   */
  public final static native void SafetyLocationsExtension_setSafetyLocationClickListener(long jarg1, SafetyLocationsExtension jarg1_, long jarg2, SafetyLocationClickListener jarg2_);

  public final static native void SafetyLocationsExtension_setSafetyZoneTypeEnabled(long jarg1, SafetyLocationsExtension jarg1_, String jarg2, boolean jarg3);

  public final static native void SafetyLocationsExtension_stop(long jarg1, SafetyLocationsExtension jarg1_);

  public final static native void delete_SafetyLocation(long jarg1);

  /**
   * Takes the type's int value, the id, and two coordinate pointers, each with its wrapper.
   */
  public final static native long new_SafetyLocation(int jarg1, String jarg2, long jarg3, Coordinate jarg3_, long jarg4, Coordinate jarg4_);

  public final static native void delete_SafetyLocationClickEvent(long jarg1);

  /**
   * Builds a click event from a coordinates pointer and a safety location pointer.
   */
  public final static native long new_SafetyLocationClickEvent(long jarg1, ClickCoordinates jarg1_, long jarg2, SafetyLocation jarg2_);

  public final static native void delete_SafetyLocationClickListener(long jarg1);

  public final static native long new_SafetyLocationClickListener();

  /**
   * Frees the native extension. SafetyLocationsExtension.delete guards it so it runs at most once.
   */
  public final static native void delete_SafetyLocationsExtension(long jarg1);

  /**
   * Callback path for safety location clicks: wraps the event pointer and returns the listener's
   * boolean result.
   */
  public static boolean SwigDirector_SafetyLocationClickListener_onSafetyLocationClick(SafetyLocationClickListener jself, long eventPtr) {
    // false leaves the native event owned by the caller, so this wrapper never frees it.
    return jself.onSafetyLocationClick(new SafetyLocationClickEvent(eventPtr, false));
  }

  static {
    try {
        // Loads the shared C++ standard library first, then the map library.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("TomTomNavKitMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      // Exits the process if loading fails, so no unlinked native method is ever called.
      System.exit(1);
    }

    // swig_module_init is itself native, so it can only run after both libraries have loaded.
    swig_module_init();
  }
  private final static native void swig_module_init();
}
