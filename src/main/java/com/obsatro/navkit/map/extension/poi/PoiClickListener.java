/*
 * Lets Java code receive POI clicks: a subclass overrides onPoiClick, and the constructor
 * registers this Java object with the new native listener through director_connect. The JNI
 * class's director method calls onPoiClick on that object. The base onPoiClick forwards to the
 * native implementation.
 */
package com.obsatro.navkit.map.extension.poi;

public class PoiClickListener
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public PoiClickListener(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public static long getCPtr(PoiClickListener obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void swigDirectorDisconnect()
	{
		// Ownership is dropped first, so delete only forgets the address and does not free the
		// native listener.
		this.swigCMemOwn = false;
		delete();
	}

	public void swigReleaseOwnership()
	{
		this.swigCMemOwn = false;
		TomTomNavKitMapExtensionPoiJNI
				.PoiClickListener_change_ownership(this, swigCPtr, false);
	}

	public void swigTakeOwnership()
	{
		this.swigCMemOwn = true;
		TomTomNavKitMapExtensionPoiJNI
				.PoiClickListener_change_ownership(this, swigCPtr, true);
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
						.delete_PoiClickListener(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public PoiClickListener()
	{
		this(TomTomNavKitMapExtensionPoiJNI.new_PoiClickListener(), true);
		// Runs after this(...) has stored swigCPtr, since that address is passed along with this
		// object.
		TomTomNavKitMapExtensionPoiJNI
				.PoiClickListener_director_connect(this, swigCPtr, this.swigCMemOwn,
						true);
	}

	public boolean onPoiClick(PoiClickEvent event)
	{
		return TomTomNavKitMapExtensionPoiJNI.PoiClickListener_onPoiClick(
				swigCPtr, this, PoiClickEvent.getCPtr(event), event);
	}

}
