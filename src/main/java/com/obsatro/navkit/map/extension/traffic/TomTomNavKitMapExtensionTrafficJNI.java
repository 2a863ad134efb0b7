/*
 * Declares the native entry points behind the traffic click event, the click listener and the
 * traffic extension wrappers. Each call that takes an object gets both its raw pointer and the
 * Java reference. The static block loads the two native libraries and then runs module setup,
 * before any of these methods can be called. Native code calls back into Java through the static
 * director method at the end, which hands a click event to a listener's onTrafficClick.
 */
package com.obsatro.navkit.map.extension.traffic;

import com.obsatro.navkit.map.ClickCoordinates;
import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;
import com.obsatro.navkit.map.extension.routes.RouteExtension;

import java.math.BigInteger;

public class TomTomNavKitMapExtensionTrafficJNI {
  static {
    try
    {
      // The gnustl_shared library is loaded before "TomTomNavKitMap", which depends on it.
      System.loadLibrary("gnustl_shared");
      System.loadLibrary("TomTomNavKitMap");
    } catch(UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      // Without both libraries no native method here can run, so the process ends rather than
      // continuing in a half-loaded state.
      System.exit(1);
    }
    // This setup call is itself native, so it has to run after both libraries have loaded.
    swig_module_init();
  }
	public final static native long new_TrafficClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2, long jarg3);
	public final static native long TrafficClickEvent_clickCoordinates_get(long jarg1, TrafficClickEvent jarg1_);
	public final static native BigInteger TrafficClickEvent_eventId_get(long jarg1, TrafficClickEvent jarg1_);
	public final static native long TrafficClickEvent_trafficEventId_get(long jarg1, TrafficClickEvent jarg1_);
	public final static native void delete_TrafficClickEvent(long jarg1);
	public final static native long new_TrafficClickListener();
	public final static native void delete_TrafficClickListener(long jarg1);
	/**
	 * The listener constructor calls this with its own pointer and ownership flag, and passes true
	 * for weak_global. This links the native listener to this Java object so that native callbacks
	 * reach it.
	 */
	public final static native void TrafficClickListener_director_connect(TrafficClickListener obj, long cptr, boolean mem_own, boolean weak_global);
	/**
	 * swigTakeOwnership passes true here and swigReleaseOwnership passes false.
	 */
	public final static native void TrafficClickListener_change_ownership(TrafficClickListener obj, long cptr, boolean take_or_release);
	public final static native boolean TrafficClickListener_onTrafficClick(long jarg1, TrafficClickListener jarg1_, long jarg2, TrafficClickEvent jarg2_);
	/**
	 * The wrapper turns a returned pointer of 0 into a null TrafficExtension.
	 */
	public final static native long TrafficExtension_create__SWIG_0(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;
	public final static native long TrafficExtension_create__SWIG_1(long jarg1, Map jarg1_, String jarg2, long jarg3, RouteExtension jarg3_) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;
	public final static native long TrafficExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2) throws InvalidUri, Map.LayerNotFound;
	public final static native void delete_TrafficExtension(long jarg1);
	public final static native void TrafficExtension_setTrafficClickListener(long jarg1, TrafficExtension jarg1_, long jarg2, TrafficClickListener jarg2_);
	public final static native void TrafficExtension_stop(long jarg1, TrafficExtension jarg1_);
	private final static native void swig_module_init();

	public static boolean SwigDirector_TrafficClickListener_onTrafficClick(TrafficClickListener self, long jarg1) {
		// The event is wrapped with ownership set to false, so delete or finalize on it never
		// frees the native event.
		return self.onTrafficClick(new TrafficClickEvent(jarg1, false));
	}
}
