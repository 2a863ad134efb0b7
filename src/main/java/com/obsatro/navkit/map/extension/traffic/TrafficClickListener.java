package com.obsatro.navkit.map.extension.traffic;

/**
 *
 * An interface which Traffic click listeners must implement, in order to receive click event callbacks.
 *
 */

public class TrafficClickListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public TrafficClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TrafficClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
		if(swigCPtr != 0) {
			if(swigCMemOwn) {
				swigCMemOwn = false;
				TomTomNavKitMapExtensionTrafficJNI.delete_TrafficClickListener(swigCPtr);
			}
			swigCPtr = 0;
		}
  }
  
  public TrafficClickListener() {
    this(TomTomNavKitMapExtensionTrafficJNI.new_TrafficClickListener(), true);
    // Connects the native director to this object so native callbacks reach overridden
    // onTrafficClick; the final true makes the native side hold a weak global reference.
    TomTomNavKitMapExtensionTrafficJNI.TrafficClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  /**
   * Ownership is dropped before delete(), so disconnecting only detaches the wrapper and never
   * frees the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  /**
   * After this, native code owns the listener and delete() no longer frees it.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapExtensionTrafficJNI.TrafficClickListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapExtensionTrafficJNI.TrafficClickListener_change_ownership(this, swigCPtr, true);
  }

	/**
	 *
	 * Callback which is called when at least one of the enabled traffic event symbol styles is clicked
	 * on the map.
	 *
	 * @param event the affected trafficClickEvent;
	 *
	 * @return bool Returns `true` if this click causes ambiguity with other layers.
	 * 	     Returns `false` if the user clicked only the selected object.
	 *
	 */
  public boolean onTrafficClick(TrafficClickEvent event) {
    // The base implementation forwards to native code; subclasses override this to receive clicks
    // through the director.
    return TomTomNavKitMapExtensionTrafficJNI.TrafficClickListener_onTrafficClick(swigCPtr, this, TrafficClickEvent.getCPtr(event), event);
  }
}
