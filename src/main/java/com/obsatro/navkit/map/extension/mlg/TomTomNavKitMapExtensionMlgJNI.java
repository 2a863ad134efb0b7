/*
 * Declares the static native entry points through which MlgExtension, MlgRoutePropertiesController
 * and MlgVisibilityChangeListener reach their native objects, each passing its native pointer and
 * usually the Java wrapper itself. Native code calls back into Java through the two SwigDirector
 * methods, which forward to the listener's overridable methods. A static initializer loads the
 * native libraries and runs module initialization before any of these methods can be used, and it
 * ends the process if loading fails.
 */
package com.obsatro.navkit.map.extension.mlg;

import com.obsatro.navkit.map.Color;
import com.obsatro.navkit.map.Map;

public class TomTomNavKitMapExtensionMlgJNI { 
	/**
	 * Called from native code when the animation stops being visible; dispatching through self
	 * lets a Java subclass's override of onMlgNotVisible run.
	 */
	public static void SwigDirector_MlgVisibilityChangeListener_onMlgNotVisible(MlgVisibilityChangeListener self) {
		self.onMlgNotVisible();
	}
	public static void SwigDirector_MlgVisibilityChangeListener_onMlgVisible(MlgVisibilityChangeListener self) {
		self.onMlgVisible();
	}
	/**
	 * Returns a native pointer, or zero when creation fails, which the Java wrappers turn into
	 * null.
	 */
	public final static native long MlgExtension_create(long jarg1, Map jarg1_, String jarg2) throws com.obsatro.navkit.map.InvalidExtensionId, com.obsatro.navkit.map.Map.LayerNotFound, java.lang.IllegalArgumentException;
	public final static native long MlgExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2) throws com.obsatro.navkit.map.InvalidUri, com.obsatro.navkit.map.Map.LayerNotFound;
	public final static native void delete_MlgExtension(long jarg1);
	public final static native void MlgExtension_disable(long jarg1, MlgExtension jarg1_);
	public final static native void MlgExtension_doRegisterMlgVisibilityChangeListener(long jarg1, MlgExtension jarg1_, long jarg2, MlgVisibilityChangeListener jarg2_);
	public final static native void MlgExtension_doUnregisterMlgVisibilityChangeListener(long jarg1, MlgExtension jarg1_, long jarg2, MlgVisibilityChangeListener jarg2_);
	public final static native void MlgExtension_enable(long jarg1, MlgExtension jarg1_);
	public final static native long MlgExtension_getRouteProperties(long jarg1, MlgExtension jarg1_, java.math.BigInteger jarg2);
	public final static native void MlgExtension_hideCurrent(long jarg1, MlgExtension jarg1_);
	public final static native boolean MlgExtension_isVisible(long jarg1, MlgExtension jarg1_);
	public final static native void MlgExtension_stop(long jarg1, MlgExtension jarg1_);
	public final static native java.math.BigInteger MlgRoutePropertiesController_getRouteId(long jarg1, MlgRoutePropertiesController jarg1_);
	public final static native void MlgRoutePropertiesController_resetProperties(long jarg1, MlgRoutePropertiesController jarg1_);
	public final static native void delete_MlgRoutePropertiesController(long jarg1);
	public final static native void MlgRoutePropertiesController_setColor(long jarg1, MlgRoutePropertiesController jarg1_, long jarg2, Color jarg2_);
	public final static native void MlgRoutePropertiesController_setVisible(long jarg1, MlgRoutePropertiesController jarg1_, boolean jarg2);
	public final static native long new_MlgVisibilityChangeListener();
	public final static native void delete_MlgVisibilityChangeListener(long jarg1);
	public final static native void MlgVisibilityChangeListener_onMlgNotVisible(long jarg1, MlgVisibilityChangeListener jarg1_);
	public final static native void MlgVisibilityChangeListener_onMlgVisible(long jarg1, MlgVisibilityChangeListener jarg1_);
	/**
	 * Binds the Java object to its native counterpart so that native callbacks reach the
	 * SwigDirector methods; the listener's default constructor passes true for weak_global.
	 */
	public final static native void MlgVisibilityChangeListener_director_connect(MlgVisibilityChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void MlgVisibilityChangeListener_change_ownership(MlgVisibilityChangeListener obj, long cptr, boolean take_or_release);
	private final static native void swig_module_init();
	static {
		try {
				// The two libraries load in this order, and a failure in either exits the process
				// with status 1.
				System.loadLibrary("gnustl_shared");
				System.loadLibrary("TomTomNavKitMap");
			} catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library failed to load.\n" + e);
			System.exit(1);
			}
		// Runs only after both libraries have loaded, since it is itself a native method.
		swig_module_init();
	}
}
