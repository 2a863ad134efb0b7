/*
 * Wraps a native camera operator and connects it to this Java instance when constructed. It
 * exposes activation hooks, a deactivate-on-interaction query, a handler that turns old and new
 * properties into resulting properties, a safe-area notification and clearing of saved state.
 * Ownership can move between Java and native code, and delete frees the object only while Java
 * owns it.
 */
package com.obsatro.navkit.map.camera;

public class CameraOperator {

    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public CameraOperator(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(CameraOperator obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapCameraJNI.delete_CameraOperator(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        TomTomNavKitMapCameraJNI.CameraOperator_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        TomTomNavKitMapCameraJNI.CameraOperator_change_ownership(this, swigCPtr, true);
    }

    public CameraOperator() {
        this(TomTomNavKitMapCameraJNI.new_CameraOperator(), true);
        // The connect call needs the handle and ownership flag that this(...) has just set, so it
        // has to come second.
        TomTomNavKitMapCameraJNI.CameraOperator_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    public boolean deactivateOnInteraction() {
        // Returns the native answer directly; Java supplies no default.
        return TomTomNavKitMapCameraJNI.CameraOperator_deactivateOnInteraction(swigCPtr, this);
    }

    public void onActivated() {
        TomTomNavKitMapCameraJNI.CameraOperator_onActivated(swigCPtr, this);
    }

    public void onDeactivated() {
        TomTomNavKitMapCameraJNI.CameraOperator_onDeactivated(swigCPtr, this);
    }

    public CameraProperties handleCameraPropertiesUpdate(CameraProperties oldProperties,
            CameraProperties newProperties) {
        // Both property sets go by handle, 0 for null. The result is wrapped as owned, so each
        // call returns a new wrapper that frees its native object on delete.
        return new CameraProperties(
                TomTomNavKitMapCameraJNI.CameraOperator_handleCameraPropertiesUpdate(swigCPtr,
                        this, CameraProperties.getCPtr(oldProperties), oldProperties,
                        CameraProperties.getCPtr(newProperties), newProperties), true);
    }

    public void onSafeAreaChanged() {
        TomTomNavKitMapCameraJNI.CameraOperator_onSafeAreaChanged(swigCPtr, this);
    }

    public void clearSavedState() throws IllegalStateException {
        // Java checks no state before the native call; IllegalStateException is only declared
        // here.
        TomTomNavKitMapCameraJNI.CameraOperator_clearSavedState(swigCPtr, this);
    }

    /**
     * Clears ownership before delete, so the native object is not freed from Java.
     */
    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }


}
