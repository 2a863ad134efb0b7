/*
 * Attaches POI display to a Map: the static factories create an owned native extension, or return
 * null when the native call yields a 0 address. Visible category sets are changed by passing
 * PoiCategoryIdList objects, with separate calls for standard and plain category ids. Each getter
 * returns a new owned list the caller should delete. A click listener set here is also stored in
 * mPoiClickListener, so the Java object stays reachable while the native side holds its address.
 */
package com.obsatro.navkit.map.extension.poi;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

public class PoiExtension
{
	private transient long swigCPtr;

	protected transient boolean swigCMemOwn;

	public PoiExtension(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public static long getCPtr(PoiExtension obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize()
	{
		delete();
	}

	public synchronized void delete()
	{
		if (swigCPtr != 0)
		{
			if (swigCMemOwn)
			{
				swigCMemOwn = false;

				TomTomNavKitMapExtensionPoiJNI.delete_PoiExtension(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * The checked exceptions come from the native call, so no Java wrapper is created when one is
	 * thrown.
	 */
	public static PoiExtension create(Map map, String mapUri)
			throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException
	{
		long cPtr = TomTomNavKitMapExtensionPoiJNI.PoiExtension_create(
				Map.getCPtr(map), map, mapUri);
		return (cPtr == 0) ? null : new PoiExtension(cPtr, true);
	}

	public static PoiExtension createWithDefaultStyle(Map map, String resourcesPath)
			throws InvalidUri, Map.LayerNotFound
	{
		long cPtr = TomTomNavKitMapExtensionPoiJNI
				.PoiExtension_createWithDefaultStyle(Map.getCPtr(map), map,
						resourcesPath);
		return (cPtr == 0) ? null : new PoiExtension(cPtr, true);
	}

	public void addVisibleStandardPoiCategories(
			PoiCategoryIdList poiCategoryIds)
	{
		TomTomNavKitMapExtensionPoiJNI
				.PoiExtension_addVisibleStandardPoiCategories(swigCPtr, this,
						PoiCategoryIdList.getCPtr(poiCategoryIds),
						poiCategoryIds);
	}

	public void addVisiblePoiCategories(PoiCategoryIdList poiCategoryIds)
	{
		TomTomNavKitMapExtensionPoiJNI.PoiExtension_addVisiblePoiCategories(
				swigCPtr, this, PoiCategoryIdList.getCPtr(poiCategoryIds),
				poiCategoryIds);
	}

	public void removeVisibleStandardPoiCategories(
			PoiCategoryIdList poiCategoryIds)
	{
		TomTomNavKitMapExtensionPoiJNI
				.PoiExtension_removeVisibleStandardPoiCategories(swigCPtr,
						this, PoiCategoryIdList.getCPtr(poiCategoryIds),
						poiCategoryIds);
	}

	public void removeVisiblePoiCategories(PoiCategoryIdList poiCategoryIds)
	{
		TomTomNavKitMapExtensionPoiJNI.PoiExtension_removeVisiblePoiCategories(
				swigCPtr, this, PoiCategoryIdList.getCPtr(poiCategoryIds),
				poiCategoryIds);
	}

	public PoiCategoryIdList getVisiblePoiCategoryIds()
	{
		// Passes true: each call yields a fresh list that this caller owns.
		return new PoiCategoryIdList(TomTomNavKitMapExtensionPoiJNI
				.PoiExtension_getVisiblePoiCategoryIds(swigCPtr, this), true);
	}

	public PoiCategoryIdList getVisibleStandardPoiCategoryIds()
	{
		return new PoiCategoryIdList(TomTomNavKitMapExtensionPoiJNI
				.PoiExtension_getVisibleStandardPoiCategoryIds(swigCPtr, this),
				true);
	}

	public void setPoiClickListener(PoiClickListener listener)
	{
		// getCPtrAndAddReference runs before the native call, so the Java reference is stored even
		// if that call throws.
		TomTomNavKitMapExtensionPoiJNI.PoiExtension_setPoiClickListener(
				swigCPtr, this, getCPtrAndAddReference(listener), listener);
	}

	public void stop()
	{
		TomTomNavKitMapExtensionPoiJNI.PoiExtension_stop(swigCPtr, this);
	}

	private PoiClickListener mPoiClickListener;

	private long getCPtrAndAddReference(PoiClickListener listener)
	{
		// Replaces any previous listener; passing null clears the reference and sends address 0.
		mPoiClickListener = listener;
		return PoiClickListener.getCPtr(listener);
	}
}
