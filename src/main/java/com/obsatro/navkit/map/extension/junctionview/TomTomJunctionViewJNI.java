/*
 * Declares the native entry points used by the junction-view wrappers and loads the native
 * libraries once, when the class is first initialized. Each instance operation passes the raw
 * pointer together with its Java wrapper, and each delete_ function frees a native object by
 * pointer. Native code calls back into Java through the static SwigDirector method to deliver
 * listener notifications.
 */
package com.obsatro.navkit.map.extension.junctionview;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

public class TomTomJunctionViewJNI {
	static {
		try {
			// The shared C++ runtime is loaded before the map library so that it is already
			// present when that library loads.
			System.loadLibrary("gnustl_shared");
			System.loadLibrary("TomTomNavKitMap");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library failed to load.\n" + e);
			System.exit(1);
		}
		// This must follow the library loads because the method is itself native.
		swig_module_init();
	}

	public final static native long JunctionViewExtension_create(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, IllegalArgumentException;
	public final static native long JunctionViewExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2) throws InvalidUri;
	public final static native long JunctionViewExtension_getJunctionViewImages(long jarg1, JunctionViewExtension jarg1_);
	public final static native void JunctionViewExtension_doRegisterJunctionViewChangeListener(long jarg1, JunctionViewExtension jarg1_, long jarg2, JunctionViewChangeListener jarg2_);
	public final static native void JunctionViewExtension_doUnregisterJunctionViewChangeListener(long jarg1, JunctionViewExtension jarg1_, long jarg2, JunctionViewChangeListener jarg2_);
	public final static native void JunctionViewExtension_setJunctionViewDisplayMode(long jarg1, JunctionViewExtension jarg1_, int jarg2);
	public final static native void JunctionViewExtension_stop(long jarg1, JunctionViewExtension jarg1_);
	public final static native void delete_JunctionViewExtension(long jarg1);

  public final static native byte[] JunctionViewImage_getData(long jarg1, JunctionViewImage jarg1_);
  public final static native int JunctionViewImage_getFormat(long jarg1, JunctionViewImage jarg1_);
  public final static native void delete_JunctionViewImage(long jarg1);

  public final static native long JunctionViewImageSet_getBackgroundImage(long jarg1, JunctionViewImageSet jarg1_);
  public final static native long JunctionViewImageSet_getManeuverImage(long jarg1, JunctionViewImageSet jarg1_);
  public final static native long JunctionViewImageSet_getSignpostImage(long jarg1, JunctionViewImageSet jarg1_);
  public final static native long JunctionViewImageSet_getSize(long jarg1, JunctionViewImageSet jarg1_);
  public final static native void delete_JunctionViewImageSet(long jarg1);

  public final static native long new_JunctionViewChangeListener();
  public final static native void JunctionViewChangeListener_onJunctionViewChanged(long jarg1, JunctionViewChangeListener jarg1_);
  /**
   * The weak_global flag asks for a weak global reference, so the Java side keeps the listener
   * reachable itself, as JunctionViewExtension does with its list.
   */
  public final static native void JunctionViewChangeListener_director_connect(JunctionViewChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void JunctionViewChangeListener_change_ownership(JunctionViewChangeListener obj, long cptr, boolean take_or_release);
  public final static native void delete_JunctionViewChangeListener(long jarg1);

	/**
	 * Native code calls this to deliver a change; dispatching through the instance method lets a
	 * subclass override receive it.
	 */
	public static void SwigDirector_JunctionViewChangeListener_onJunctionViewChanged(JunctionViewChangeListener jself) { jself.onJunctionViewChanged(); }

	private final static native void swig_module_init();
}
