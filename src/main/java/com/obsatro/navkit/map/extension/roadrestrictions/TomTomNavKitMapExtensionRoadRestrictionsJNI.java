/*
 * Declares the native entry points for the road restrictions extension, its click event and its
 * click listener. It loads their libraries and provides the static method native code uses to call
 * back into Java listeners. Static blocks run in textual order, so the libraries are loaded before
 * module initialization runs in the second block.
 */
package com.obsatro.navkit.map.extension.roadrestrictions;

import com.obsatro.navkit.map.ClickCoordinates;
import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

public class TomTomNavKitMapExtensionRoadRestrictionsJNI {
  static {
    try {
      // A failure to load either library prints the error and exits with status 1, so module
      // initialization never runs without them.
      System.loadLibrary("gnustl_shared");
      System.loadLibrary("TomTomNavKitMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
  }

  public final static native long RoadRestrictionsExtension_create(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;
  public final static native long RoadRestrictionsExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2) throws InvalidUri, Map.LayerNotFound;
  public final static native void delete_RoadRestrictionsExtension(long jarg1);
  public final static native void RoadRestrictionsExtension_setRoadRestrictionClickListener(long jarg1, RoadRestrictionsExtension jarg1_, long jarg2, RoadRestrictionClickListener jarg2_);
  public final static native void RoadRestrictionsExtension_stop(long jarg1, RoadRestrictionsExtension jarg1_);
  public final static native long new_RoadRestrictionClickEvent(long jarg1, ClickCoordinates jarg1_);
  public final static native long RoadRestrictionClickEvent_clickCoordinates_get(long jarg1, RoadRestrictionClickEvent jarg1_);
  public final static native void delete_RoadRestrictionClickEvent(long jarg1);
  /**
   * Private; only the static block at the end of this class calls it.
   */
  private final static native void swig_module_init();
  public final static native long new_RoadRestrictionClickListener();
  /**
   * Links a native listener to its Java object; the listener's constructor passes weak_global as
   * true.
   */
  public final static native void RoadRestrictionClickListener_director_connect(RoadRestrictionClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release true hands freeing to Java, false hands it to native code, matching the two
   * ownership methods.
   */
  public final static native void RoadRestrictionClickListener_change_ownership(RoadRestrictionClickListener obj, long cptr, boolean take_or_release);
  public final static native void delete_RoadRestrictionClickListener(long jarg1);
  public final static native boolean RoadRestrictionClickListener_onRoadRestrictionClick(long jarg1, RoadRestrictionClickListener jarg1_, long jarg2, RoadRestrictionClickEvent jarg2_);
  /**
   * Native code calls this when a connected listener gets a click. The event address is wrapped
   * with ownership false, so Java never frees the native event, and the call dispatches virtually
   * to the subclass override.
   */
  public static boolean SwigDirector_RoadRestrictionClickListener_onRoadRestrictionClick(RoadRestrictionClickListener self, long jarg1) {
    return self.onRoadRestrictionClick(new RoadRestrictionClickEvent(jarg1, false));
  }

    static {
        // Runs only after the first static block has loaded the libraries this native method lives
        // in.
        swig_module_init();
    }
}
