/*
 * Wraps a native camera listener and connects it to this Java instance when constructed. Each of
 * the three notifications forwards the camera's handle and wrapper to the native implementation.
 * swigReleaseOwnership and swigTakeOwnership move ownership between Java and native code, updating
 * both the local flag and the native side. While Java owns the object, delete frees it.
 */
package com.obsatro.navkit.map.camera;

public class CameraListener {

    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public CameraListener(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(CameraListener obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapCameraJNI.delete_CameraListener(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * After this, delete only zeroes the handle and leaves the native object alone.
     */
    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        TomTomNavKitMapCameraJNI.CameraListener_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        TomTomNavKitMapCameraJNI.CameraListener_change_ownership(this, swigCPtr, true);
    }

    /**
     * Creates an owned native listener, then connects this instance to it using the swigCPtr that
     * this(...) has already set.
     */
    public CameraListener() {
        this(TomTomNavKitMapCameraJNI.new_CameraListener(), true);
        TomTomNavKitMapCameraJNI.CameraListener_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    public void onCameraPropertiesChange(Camera camera) {
        // Forwards with the camera's handle, which is 0 when camera is null.
        TomTomNavKitMapCameraJNI.CameraListener_onCameraPropertiesChange(swigCPtr, this,
                Camera.getCPtr(camera), camera);
    }

    public void onCameraPropertiesSteady(Camera camera) {
        TomTomNavKitMapCameraJNI.CameraListener_onCameraPropertiesSteady(swigCPtr, this,
                Camera.getCPtr(camera), camera);
    }

    public void onCameraPropertiesSignificantChange(Camera camera) {
        TomTomNavKitMapCameraJNI.CameraListener_onCameraPropertiesSignificantChange(swigCPtr, this,
                Camera.getCPtr(camera), camera);
    }

    /**
     * Clears ownership first, so delete only zeroes the handle.
     */
    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }


}
