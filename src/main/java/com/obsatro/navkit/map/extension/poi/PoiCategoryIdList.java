/*
 * Wraps a native list of int category ids, with size, capacity and reserve counts as long. The
 * empty and sized constructors both allocate a native list that this wrapper owns. PoiExtension
 * takes such lists by address for its add and remove calls, and its getters hand back owned lists,
 * so the caller frees them with delete or leaves that to finalize.
 */
package com.obsatro.navkit.map.extension.poi;

public class PoiCategoryIdList
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public PoiCategoryIdList(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public static long getCPtr(PoiCategoryIdList obj)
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

				TomTomNavKitMapExtensionPoiJNI
						.delete_PoiCategoryIdList(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public PoiCategoryIdList()
	{
		// Passes true so this wrapper owns the new native list, and delete frees it.
		this(TomTomNavKitMapExtensionPoiJNI.new_PoiCategoryIdList__SWIG_0(),
				true);
	}

	public long size()
	{
		return TomTomNavKitMapExtensionPoiJNI.PoiCategoryIdList_size(swigCPtr,
				this);
	}

	/**
	 * Takes an int index although size reports a long; what happens out of range is decided
	 * natively.
	 */
	public int get(int i)
	{
		return TomTomNavKitMapExtensionPoiJNI.PoiCategoryIdList_get(swigCPtr,
				this, i);
	}

	public void set(int i, int v)
	{
		TomTomNavKitMapExtensionPoiJNI.PoiCategoryIdList_set(swigCPtr, this, i,
				v);
	}

	public PoiCategoryIdList(long sz)
	{
		this(TomTomNavKitMapExtensionPoiJNI.new_PoiCategoryIdList__SWIG_1(sz),
				true);
	}

	public boolean isEmpty()
	{
		return TomTomNavKitMapExtensionPoiJNI.PoiCategoryIdList_isEmpty(
				swigCPtr, this);
	}

	public void clear()
	{
		TomTomNavKitMapExtensionPoiJNI.PoiCategoryIdList_clear(swigCPtr, this);
	}

	public void add(int x)
	{
		TomTomNavKitMapExtensionPoiJNI.PoiCategoryIdList_add(swigCPtr, this, x);
	}

	public long capacity()
	{
		return TomTomNavKitMapExtensionPoiJNI.PoiCategoryIdList_capacity(
				swigCPtr, this);
	}

	public void reserve(long n)
	{
		TomTomNavKitMapExtensionPoiJNI.PoiCategoryIdList_reserve(swigCPtr,
				this, n);
	}

}
