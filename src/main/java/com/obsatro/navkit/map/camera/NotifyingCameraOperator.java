package com.obsatro.navkit.map.camera;

/**
 * Under normal conditions, only the active CameraOperator's handleCameraPropertiesUpdate() function will be called by the CameraManager.
 * Occasionally, a CameraOperator may be deactivated temporarily and then reactivated. I.e. by the CameraOperatorCoordinator.
 * Some CameraOperators may need to be notified about the (de)activation.
 * The NotifyingCameraOperator relays the (de)activation to a Listener.
 */
public class NotifyingCameraOperator extends CameraOperator {
  /**
   * Pointer to the derived native type; the base class keeps its own upcast pointer to the same
   * object.
   */
  private transient long swigCPtr;

  public NotifyingCameraOperator(long cPtr, boolean cMemoryOwn) {
    // The base wrapper must receive the upcast address, since the base part's address may differ
    // from the derived one.
    super(TomTomNavKitMapCameraJNI.NotifyingCameraOperator_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(NotifyingCameraOperator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    // Frees through the derived destructor first; the base then sees ownership already cleared and
    // only drops its pointer.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapCameraJNI.delete_NotifyingCameraOperator(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Always called so the base wrapper's pointer is also reset to 0.
    super.delete();
  }

  public NotifyingCameraOperator(CameraOperator delegate, NotifyingCameraOperator.Listener camOpListener) {
    // The delegate and listener are passed by native pointer only; callers should keep both Java
    // objects alive while this operator is in use.
    this(TomTomNavKitMapCameraJNI.new_NotifyingCameraOperator(CameraOperator.getCPtr(delegate), delegate, NotifyingCameraOperator.Listener.getCPtr(camOpListener), camOpListener), true);
  }

  /**
  * Compute the frame for the other camera properties specified.
  * The result is the final camera properties for the current frame.
  * @param currentProperties the current properties of the active CameraOperator
  * @param other other already-computed camera properties
  * @return transformed camera properties for the current frame.
  */
  @Override
  public CameraProperties handleCameraPropertiesUpdate(CameraProperties currentProperties, CameraProperties other) {
    // The result is a new native object owned by the returned wrapper.
    return new CameraProperties(TomTomNavKitMapCameraJNI.NotifyingCameraOperator_handleCameraPropertiesUpdate(swigCPtr, this, CameraProperties.getCPtr(currentProperties), currentProperties, CameraProperties.getCPtr(other), other), true);
  }

  /**
  * This function is called when the CameraOperator has been activated.
  */
  @Override
  public void onActivated() {
    TomTomNavKitMapCameraJNI.NotifyingCameraOperator_onActivated(swigCPtr, this);
  }

  /**
  * This function is called when the CameraOperator has been deactivated.
  */
  @Override
  public void onDeactivated() {
    TomTomNavKitMapCameraJNI.NotifyingCameraOperator_onDeactivated(swigCPtr, this);
  }

  /**
  * Called when the safe area dimensions have changed or the safe area's origin has moved.
  */
  @Override
  public void onSafeAreaChanged() {
    TomTomNavKitMapCameraJNI.NotifyingCameraOperator_onSafeAreaChanged(swigCPtr, this);
  }

  /**
  * Whether this operator should be deactivated when the map is interacted with.
  */
  @Override
  public boolean deactivateOnInteraction() {
    return TomTomNavKitMapCameraJNI.NotifyingCameraOperator_deactivateOnInteraction(swigCPtr, this);
  }

  /**
  * Clears the state saved by this operator.
  */
  @Override
  public void clearSavedState() throws IllegalStateException {
    TomTomNavKitMapCameraJNI.NotifyingCameraOperator_clearSavedState(swigCPtr, this);
  }

  /**
   * Director class: subclasses may override the callbacks so native code calls back into Java.
   */
  public static class Listener {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public Listener(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(NotifyingCameraOperator.Listener obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomNavKitMapCameraJNI.delete_NotifyingCameraOperator_Listener(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
    * Callback. The wrapped CameraOperator has been activated.
    */
    public void onActivated() {
      TomTomNavKitMapCameraJNI.NotifyingCameraOperator_Listener_onActivated(swigCPtr, this);
    }

    /**
    * Callback. The wrapped CameraOperator has been deactivated.
    */
    public void onDeactivated() {
      TomTomNavKitMapCameraJNI.NotifyingCameraOperator_Listener_onDeactivated(swigCPtr, this);
    }

    public Listener() {
      this(TomTomNavKitMapCameraJNI.new_NotifyingCameraOperator_Listener(), true);
      // Connects the native director to this Java object so native callbacks reach overridden
      // methods.
      TomTomNavKitMapCameraJNI.NotifyingCameraOperator_Listener_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    /**
     * Called when the native side drops the link; ownership is cleared so delete only resets the
     * pointer.
     */
    protected void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }

    /**
     * Hands lifetime of the native listener to native code; this wrapper will then never free it.
     */
    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      TomTomNavKitMapCameraJNI.NotifyingCameraOperator_Listener_change_ownership(this, swigCPtr, false);
    }

    /**
     * Makes this wrapper responsible for freeing the native listener again.
     */
    public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomNavKitMapCameraJNI.NotifyingCameraOperator_Listener_change_ownership(this, swigCPtr, true);
    }

  }

}
