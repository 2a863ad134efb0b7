/*
 * Wraps a native stack of camera operators. Factory methods turn native handles into owned
 * operator wrappers, or return null when the handle is 0. Push and remove forward operators by
 * handle and also keep a Java reference to each pushed operator. That reference keeps the operator
 * reachable, so its finalize, which would free an owned native object, does not run while it is
 * still on the stack.
 */
package com.obsatro.navkit.map.camera;

import com.obsatro.navkit.map.InvalidExtensionId;

import java.util.ArrayList;
import java.util.List;

public class CameraOperatorStack {

    /**
     * Entries are added before the native push and dropped only after the native remove. Pushing
     * the same operator twice adds two entries, and each remove drops one, because
     * ArrayList.remove drops the first match.
     */
    private final List<CameraOperator> mCameraOperatorList = new ArrayList<CameraOperator>();

    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public CameraOperatorStack(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(CameraOperatorStack obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Private so a native push cannot happen without the list being updated first.
     */
    private void doPushCameraOperator(CameraOperator operator) {
        TomTomNavKitMapCameraJNI.CameraOperatorStack_doPushCameraOperator(swigCPtr, this,
                CameraOperator.getCPtr(operator), operator);
    }

    private void doRemoveCameraOperator(CameraOperator operator) {
        TomTomNavKitMapCameraJNI.CameraOperatorStack_doRemoveCameraOperator(swigCPtr, this,
                CameraOperator.getCPtr(operator), operator);
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapCameraJNI.delete_CameraOperatorStack(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

    public CameraOperator createDirectionUpFollowCameraOperator() {
        // A zero handle from native code becomes null; any other handle becomes a wrapper that
        // owns the new operator.
        long cStack =
                TomTomNavKitMapCameraJNI.CameraOperatorStack_createDirectionUpFollowCameraOperator__SWIG_0(
                        swigCPtr, this);
        return cStack == 0 ? null : new CameraOperator(cStack, true);
    }

    public CameraOperator createDirectionUpFollowCameraOperator(String id) throws InvalidExtensionId {
        // Same as the no-argument form, but passes id to native code, which can raise
        // InvalidExtensionId.
        long cStack =
                TomTomNavKitMapCameraJNI.CameraOperatorStack_createDirectionUpFollowCameraOperator__SWIG_1(
                        swigCPtr, this, id);
        return cStack == 0 ? null : new CameraOperator(cStack, true);
    }

    public CameraOperator createFollowRouteCameraOperator() {
        // Same rule: null for a zero handle, otherwise an owned wrapper.
        long cStack = TomTomNavKitMapCameraJNI.
                CameraOperatorStack_createFollowRouteCameraOperator__SWIG_0(swigCPtr, this);
        return cStack == 0 ? null : new CameraOperator(cStack, true);
    }

    public CameraOperator createFollowRouteCameraOperator(String id) throws InvalidExtensionId {
        // Same as the no-argument form, with id forwarded to native code and InvalidExtensionId
        // possible.
        long cStack =
                TomTomNavKitMapCameraJNI.CameraOperatorStack_createFollowRouteCameraOperator__SWIG_1(
                        swigCPtr, this, id);
        return cStack == 0 ? null : new CameraOperator(cStack, true);
    }

    public CameraOperator createNorthUpFollowCameraOperator() {
        // Null for a zero handle, otherwise an owned wrapper.
        long cStack =
                TomTomNavKitMapCameraJNI.CameraOperatorStack_createNorthUpFollowCameraOperator__SWIG_0(
                        swigCPtr, this);
        return cStack == 0 ? null : new CameraOperator(cStack, true);
    }

    public CameraOperator createNorthUpFollowCameraOperator(String id) throws InvalidExtensionId {
        // Forwards id and keeps the same null-on-zero rule.
        long cStack =
                TomTomNavKitMapCameraJNI.CameraOperatorStack_createNorthUpFollowCameraOperator__SWIG_1(
                        swigCPtr, this, id);
        return cStack == 0 ? null : new CameraOperator(cStack, true);
    }

    public OverviewCameraOperator createOverviewCameraOperator() {
        // Returns the OverviewCameraOperator wrapper type, with the same null-on-zero rule.
        long cStack =
                TomTomNavKitMapCameraJNI.CameraOperatorStack_createOverviewCameraOperator(swigCPtr,
                        this);
        return cStack == 0 ? null : new OverviewCameraOperator(cStack, true);
    }

    public void pushCameraOperator(CameraOperator operator) {
        // The operator is stored before the native push, so it is already referenced when native
        // code receives its handle.
        mCameraOperatorList.add(operator);
        doPushCameraOperator(operator);
    }

    public void removeCameraOperator(CameraOperator operator) {
        // The native remove runs before the list entry is dropped, so the operator stays
        // referenced until native code has let go. Removing an operator that was never pushed
        // leaves the list unchanged.
        doRemoveCameraOperator(operator);
        mCameraOperatorList.remove(operator);
    }

}
