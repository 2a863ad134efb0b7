/*
 * Declares the native entry points behind the personal-location wrappers and loads the native
 * libraries. Native instance methods take the raw pointer followed by its Java wrapper, and
 * constructor calls return a new pointer that the caller wraps as owned. The two static blocks run
 * in source order, so the libraries load before the module init call. A static upcall lets native
 * code deliver clicks to a Java listener.
 */
package com.obsatro.navkit.map.extension.personallocations;

import com.obsatro.navkit.map.ClickCoordinates;
import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

public class TomTomNavKitMapExtensionPersonalLocationsJNI {
  static {
    try {
      System.loadLibrary("gnustl_shared");
      System.loadLibrary("TomTomNavKitMap");
    }
    catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      // Any load failure prints the error and ends the whole process with status 1, instead of
      // throwing to the caller.
      System.exit(1);
    }
  }

  /**
   * Enum arguments cross as their integer codes, so kWork is passed as 1.
   */
  public final static native long new_PersonalLocation(String jarg1, int jarg2);
  public final static native int PersonalLocation_getType(long jarg1, PersonalLocation jarg1_);
  public final static native String PersonalLocation_getUuid(long jarg1, PersonalLocation jarg1_);
  public final static native void delete_PersonalLocation(long jarg1);
  public final static native long new_PersonalLocationClickEvent(long jarg1, ClickCoordinates jarg1_, long jarg2, PersonalLocation jarg2_);
  public final static native long PersonalLocationClickEvent_clickCoordinates_get(long jarg1, PersonalLocationClickEvent jarg1_);
  public final static native long PersonalLocationClickEvent_personalLocation_get(long jarg1, PersonalLocationClickEvent jarg1_);
  public final static native void delete_PersonalLocationClickEvent(long jarg1);
  public final static native long new_PersonalLocationClickListener();
  public final static native void delete_PersonalLocationClickListener(long jarg1);
  public final static native boolean PersonalLocationClickListener_onPersonalLocationClick(long jarg1, PersonalLocationClickListener jarg1_, long jarg2, PersonalLocationClickEvent jarg2_);
  /**
   * Links the Java listener to its native director. weak_global chooses a weak global reference,
   * so native code does not pin the Java object.
   */
  public final static native void PersonalLocationClickListener_director_connect(PersonalLocationClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * true marks the Java wrapper as owner, matching swigTakeOwnership. false matches
   * swigReleaseOwnership.
   */
  public final static native void PersonalLocationClickListener_change_ownership(PersonalLocationClickListener obj, long cptr, boolean take_or_release);
  public final static native void PersonalLocationsExtension_setPersonalLocationClickListener(long jarg1, PersonalLocationsExtension jarg1_, long jarg2, PersonalLocationClickListener jarg2_);
  public final static native long PersonalLocationsExtension_create(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;
  public final static native long PersonalLocationsExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2) throws InvalidUri, Map.LayerNotFound;
  public final static native void PersonalLocationsExtension_stop(long jarg1, PersonalLocationsExtension jarg1_);
  public final static native void delete_PersonalLocationsExtension(long jarg1);

  // Called from native code to dispatch a click to the Java listener
  public static boolean SwigDirector_PersonalLocationClickListener_onPersonalLocationClick(PersonalLocationClickListener jself, long event) {
    // The event wrapper is built without ownership, so finalizing it never frees the native event,
    // which stays under native control.
    return jself.onPersonalLocationClick(new PersonalLocationClickEvent(event, false));
  }

  private final static native void swig_module_init();

  static {
    // Runs after the library-loading block because static initialisers execute in source order.
    // Calling it before the libraries load would fail to find the native method.
    swig_module_init();
  }
}
