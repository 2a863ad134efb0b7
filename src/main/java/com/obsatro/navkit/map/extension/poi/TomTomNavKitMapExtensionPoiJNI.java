/*
 * Declares the static native entry points behind the wrappers in this package and loads the native
 * libraries when the class is first initialized. Instance operations take the native address plus
 * the Java wrapper itself. Passing the wrapper keeps it reachable for the whole call, so its
 * finalizer cannot free the native object while the call runs. Constructors return a new address,
 * getters return addresses that the wrappers then wrap, and delete_ functions free an object by
 * address.
 */
package com.obsatro.navkit.map.extension.poi;

import com.obsatro.navkit.map.ClickCoordinates;
import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

import java.math.BigInteger;

public class TomTomNavKitMapExtensionPoiJNI {
	/**
	 * Links a PoiClickListener Java object to its native listener; mem_own mirrors the wrapper's
	 * ownership flag, and the constructor passes true for weak_ref.
	 */
	public final static native void PoiClickListener_director_connect(
			PoiClickListener obj, long cptr, boolean mem_own, boolean weak_ref);

	/**
	 * take_or_release is true for swigTakeOwnership and false for swigReleaseOwnership.
	 */
	public final static native void PoiClickListener_change_ownership(
			PoiClickListener obj, long cptr, boolean take_or_release);

	public final static native long new_PoiClickListener();

	public final static native void delete_PoiClickListener(long jarg1);

	public final static native boolean PoiClickListener_onPoiClick(long jarg1,
			PoiClickListener jarg1_, long jarg2, PoiClickEvent jarg2_);

	public final static native void delete_PoiCategory(long jarg1);

	public final static native int PoiCategory_getCategoryId(long jarg1,
			PoiCategory jarg1_);

	public final static native boolean PoiCategory_hasStandardCategoryId(
			long jarg1, PoiCategory jarg1_);

	public final static native int PoiCategory_getStandardCategoryId(
			long jarg1, PoiCategory jarg1_) throws IllegalStateException;

	/**
	 * The suffixes _SWIG_0 and _SWIG_1 separate the empty and sized PoiCategoryIdList
	 * constructors.
	 */
	public final static native long new_PoiCategoryIdList__SWIG_0();

	public final static native long new_PoiCategoryIdList__SWIG_1(
			long jarg1);

	public final static native void delete_PoiCategoryIdList(long jarg1);

	public final static native long PoiCategoryIdList_size(long jarg1,
			PoiCategoryIdList jarg1_);

	public final static native int PoiCategoryIdList_get(long jarg1,
			PoiCategoryIdList jarg1_, int jarg2);

	public final static native void PoiCategoryIdList_set(long jarg1,
			PoiCategoryIdList jarg1_, int jarg2, int jarg3);

	public final static native boolean PoiCategoryIdList_isEmpty(long jarg1,
			PoiCategoryIdList jarg1_);

	public final static native void PoiCategoryIdList_clear(long jarg1,
			PoiCategoryIdList jarg1_);

	public final static native void PoiCategoryIdList_add(long jarg1,
			PoiCategoryIdList jarg1_, int jarg2);

	public final static native long PoiCategoryIdList_capacity(long jarg1,
			PoiCategoryIdList jarg1_);

	public final static native void PoiCategoryIdList_reserve(long jarg1,
			PoiCategoryIdList jarg1_, long jarg2);

	public final static native void delete_PoiClickEvent(long jarg1);

	public final static native long new_PoiClickEvent(long jarg1,
			ClickCoordinates jarg1_, BigInteger jarg2, long jarg3,
			PoiCategory jarg3_);

	public final static native long PoiClickEvent_poiCategory_get(long jarg1,
			PoiClickEvent jarg1_);

	public final static native BigInteger PoiClickEvent_uuid_get(
			long jarg1, PoiClickEvent jarg1_);

	public final static native long PoiClickEvent_clickCoordinates_get(
			long jarg1, PoiClickEvent jarg1_);

	public final static native void delete_PoiExtension(long jarg1);

	/**
	 * The declared exceptions are raised from native code and reach PoiExtension.create unchanged.
	 */
	public final static native long PoiExtension_create(long jarg1,
			Map jarg1_, String jarg2)
			throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;

	public final static native long PoiExtension_createWithDefaultStyle(
			long jarg1, Map jarg1_, String jarg2) throws InvalidUri,
			Map.LayerNotFound;

	public final static native void PoiExtension_addVisibleStandardPoiCategories(
			long jarg1, PoiExtension jarg1_, long jarg2, PoiCategoryIdList jarg2_);

	public final static native void PoiExtension_addVisiblePoiCategories(
			long jarg1, PoiExtension jarg1_, long jarg2, PoiCategoryIdList jarg2_);

	public final static native void PoiExtension_removeVisibleStandardPoiCategories(
			long jarg1, PoiExtension jarg1_, long jarg2, PoiCategoryIdList jarg2_);

	public final static native void PoiExtension_removeVisiblePoiCategories(
			long jarg1, PoiExtension jarg1_, long jarg2, PoiCategoryIdList jarg2_);

	public final static native long PoiExtension_getVisiblePoiCategoryIds(
			long jarg1, PoiExtension jarg1_);

	public final static native long PoiExtension_getVisibleStandardPoiCategoryIds(
			long jarg1, PoiExtension jarg1_);

	public final static native void PoiExtension_setPoiClickListener(long jarg1,
			PoiExtension jarg1_, long jarg2, PoiClickListener jarg2_);

	public final static native void PoiExtension_stop(long jarg1, PoiExtension jarg1_);

	/**
	 * Wraps the event address with ownership false, so the temporary PoiClickEvent never frees the
	 * event. It calls onPoiClick virtually so a subclass override runs, and returns the boolean
	 * result as is.
	 */
	public static boolean SwigDirector_PoiClickListener_onPoiClick(
			PoiClickListener self, long poiClickEventPtr) {
		return self.onPoiClick(new PoiClickEvent(poiClickEventPtr, false));
	}

	static {
		try {
			// Loaded in this order, before any native method in this class can be called.
			java.lang.System.loadLibrary("gnustl_shared");
			java.lang.System.loadLibrary("TomTomNavKitMap");
		} catch (UnsatisfiedLinkError e) {
			java.lang.System.err
					.println("Native code library failed to load.\n" + e);
			// A failed load ends the whole process with status 1 rather than throwing from class
			// initialization.
			java.lang.System.exit(1);
		}

		// Being native itself, this can only run once both libraries are loaded.
		swig_module_init();
	}

	private final static native void swig_module_init();
}
