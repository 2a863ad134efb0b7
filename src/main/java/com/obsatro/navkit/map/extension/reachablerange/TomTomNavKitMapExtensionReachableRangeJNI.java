/*
 * Declares the native entry points behind ReachableRangeExtension and loads their libraries when
 * the class initializes. Each call passes a raw address together with its Java holder object.
 */
package com.obsatro.navkit.map.extension.reachablerange;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

public class TomTomNavKitMapExtensionReachableRangeJNI {
  static {
    // Any library that fails to link prints the error and exits the process with status 1.
    try {
      System.loadLibrary("gnustl_shared");
      System.loadLibrary("TomTomNavKitMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
  }

  public final static native long ReachableRangeExtension_create(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, IllegalArgumentException;
  public final static native long ReachableRangeExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2) throws InvalidUri;
  public final static native void delete_ReachableRangeExtension(long jarg1);
  public final static native void ReachableRangeExtension_stop(long jarg1, ReachableRangeExtension jarg1_);
}
