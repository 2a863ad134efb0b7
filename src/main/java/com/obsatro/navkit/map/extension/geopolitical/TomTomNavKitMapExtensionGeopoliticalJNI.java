/*
 * Native entry points behind GeopoliticalExtension. Each takes a native address together with its
 * Java object. The static initializer binds gnustl_shared and then the map library, and exits the
 * process with status 1 if either fails.
 */
package com.obsatro.navkit.map.extension.geopolitical;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

public class TomTomNavKitMapExtensionGeopoliticalJNI {
  /**
   * create declares InvalidExtensionId and IllegalArgumentException, while createWithDefaultStyle
   * declares only InvalidUri; both return 0 when no object is made.
   */
  public final static native long GeopoliticalExtension_create(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, IllegalArgumentException;
  public final static native long GeopoliticalExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2) throws InvalidUri;
  public final static native void GeopoliticalExtension_stop(long jarg1, GeopoliticalExtension jarg1_);
  public final static native void delete_GeopoliticalExtension(long jarg1);

  static {
    try {
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("TomTomNavKitMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
  }
}
