/*
 * Carries one POI click: where on the map it happened, the POI's uuid as a BigInteger, and its
 * category, each read from a native event object. Events built with the public three-argument
 * constructor are owned by their wrapper. Those handed to listener callbacks are wrapped with
 * ownership false.
 */
package com.obsatro.navkit.map.extension.poi;

import com.obsatro.navkit.map.ClickCoordinates;

import java.math.BigInteger;

public class PoiClickEvent
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public PoiClickEvent(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public static long getCPtr(PoiClickEvent obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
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

				TomTomNavKitMapExtensionPoiJNI.delete_PoiClickEvent(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public PoiClickEvent(ClickCoordinates clickCoordinates,
			BigInteger poiUuid, PoiCategory poiCategory)
	{
		this(TomTomNavKitMapExtensionPoiJNI.new_PoiClickEvent(
				ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates,
				poiUuid, PoiCategory.getCPtr(poiCategory), poiCategory), true);
	}

	public PoiCategory getPoiCategory()
	{
		// Wrapped with ownership false, so deleting the returned category never frees native
		// memory; unlike getClickCoordinates, a 0 address is not mapped to null.
		return new PoiCategory(TomTomNavKitMapExtensionPoiJNI
				.PoiClickEvent_poiCategory_get(swigCPtr, this), false);
	}

	public BigInteger getUuid()
	{
		return TomTomNavKitMapExtensionPoiJNI.PoiClickEvent_uuid_get(swigCPtr,
				this);
	}

	public ClickCoordinates getClickCoordinates()
	{
		long cPtr = TomTomNavKitMapExtensionPoiJNI
				.PoiClickEvent_clickCoordinates_get(swigCPtr, this);
		return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
	}

}
