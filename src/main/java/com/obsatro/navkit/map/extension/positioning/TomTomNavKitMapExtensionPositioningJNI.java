/*
 * Declares the native entry points that PositioningExtension calls, and loads the libraries
 * holding them when the class is first initialized. Each method takes the raw address first,
 * followed by the Java object that holds it.
 */
package com.obsatro.navkit.map.extension.positioning;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.MapHolder;

public class TomTomNavKitMapExtensionPositioningJNI {
  static {
    // Loads two native libraries, in this order, during class initialization. A link failure
    // prints the error and ends the whole process with status 1 rather than throwing.
    try {
      System.loadLibrary("gnustl_shared");
      System.loadLibrary("TomTomNavKitMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
  }

  /**
   * The wrapper turns a returned zero into null, and the declared exceptions pass straight through
   * to its caller.
   */
  public final static native long PositioningExtension_create(long jarg1, MapHolder jarg1_, String jarg2) throws InvalidExtensionId, MapHolder.MapHolderEmpty, IllegalArgumentException;
  public final static native long PositioningExtension_createWithDefaultStyle(long jarg1, MapHolder jarg1_, String jarg2) throws InvalidUri;
  public final static native void delete_PositioningExtension(long jarg1);
  public final static native void PositioningExtension_stop(long jarg1, PositioningExtension jarg1_);
}
