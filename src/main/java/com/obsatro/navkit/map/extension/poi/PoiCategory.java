/*
 * Wraps a native POI category by its address and reads its category id and optional standard id
 * through native calls. The ownership flag set at construction decides whether delete frees the
 * native object. Categories returned by PoiClickEvent.getPoiCategory pass false.
 */
package com.obsatro.navkit.map.extension.poi;

public class PoiCategory
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public PoiCategory(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public static long getCPtr(PoiCategory obj)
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

				TomTomNavKitMapExtensionPoiJNI.delete_PoiCategory(swigCPtr);
			}
			// Zeroed even when the object is not owned, so later delete calls do nothing and
			// getCPtr returns 0.
			swigCPtr = 0;
		}
	}

	public int getCategoryId()
	{
		return TomTomNavKitMapExtensionPoiJNI.PoiCategory_getCategoryId(
				swigCPtr, this);
	}

	public boolean hasStandardCategoryId()
	{
		return TomTomNavKitMapExtensionPoiJNI
				.PoiCategory_hasStandardCategoryId(swigCPtr, this);
	}

	public int getStandardCategoryId() throws IllegalStateException
	{
		return TomTomNavKitMapExtensionPoiJNI.PoiCategory_getStandardCategoryId(
				swigCPtr, this);
	}

}
