/*
 * Wraps a native camera. Listeners are registered and unregistered by handle, properties are read
 * back as new owned wrappers, and properties can be set whole or updated, either directly or with
 * an interpolation and a duration in milliseconds. The nested Interpolation enum supplies the
 * integer codes those animated calls pass to native code. delete frees the native camera at most
 * once and only when owned; finalize calls it.
 */
package com.obsatro.navkit.map.camera;

public class Camera {

    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public Camera(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(Camera obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapCameraJNI.delete_Camera(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

    public void registerListener(CameraListener listener) {
        // Passes the listener's handle, which is 0 for null, together with the wrapper itself.
        TomTomNavKitMapCameraJNI.Camera_registerListener(swigCPtr, this,
                CameraListener.getCPtr(listener), listener);
    }

    public void unregisterListener(CameraListener listener) {
        TomTomNavKitMapCameraJNI.Camera_unregisterListener(swigCPtr, this,
                CameraListener.getCPtr(listener), listener);
    }

    /**
     * Each call builds a new wrapper that owns the returned native object and frees it on delete.
     */
    public CameraProperties getProperties() {
        return new CameraProperties(TomTomNavKitMapCameraJNI.Camera_getProperties(swigCPtr, this),
                true);
    }

    /**
     * Same ownership as getProperties: the returned wrapper frees its native object on delete.
     */
    public CameraProperties getTargetProperties() {
        return new CameraProperties(
                TomTomNavKitMapCameraJNI.Camera_getTargetProperties(swigCPtr, this), true);
    }

    /**
     * The codes are 0, 1 and 2 in declaration order (kLinear, kDecelerate, kAccelerate);
     * swigValue() is the number the animated setters send to native code.
     */
    public enum Interpolation {
        kLinear,
        kDecelerate,
        kAccelerate;

        public final int swigValue() {
            return swigValue;
        }

        public static Interpolation swigToEnum(int swigValue) {
            Interpolation[] swigValues = Interpolation.class.getEnumConstants();
            // Fast path by index: code 2 returns kAccelerate without scanning. Other codes fall
            // through to the scan, and an unknown one such as 7 throws.
            if (swigValue < swigValues.length && swigValue >= 0
                    && swigValues[swigValue].swigValue == swigValue) {
                return swigValues[swigValue];
            }
            for (Interpolation swigEnum : swigValues) {
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }
            throw new IllegalArgumentException("No enum " + Interpolation.class + " with value "
                    + swigValue);
        }

        @SuppressWarnings("unused")
        private Interpolation() {
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        private Interpolation(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        @SuppressWarnings("unused")
        private Interpolation(Interpolation swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        private final int swigValue;

        private static class SwigNext {
            private static int next = 0;
        }
    }

    /**
     * Forwards the properties with no interpolation or duration argument.
     */
    public void setProperties(CameraProperties properties) {
        TomTomNavKitMapCameraJNI.Camera_setProperties__SWIG_0(swigCPtr, this,
                CameraProperties.getCPtr(properties), properties);
    }

    public void setProperties(CameraProperties properties, Interpolation interpolation,
            long durationMillis) throws IllegalArgumentException {
        // interpolation.swigValue() is read in Java before the native call, so a null
        // interpolation throws NullPointerException. durationMillis is not checked in Java.
        TomTomNavKitMapCameraJNI.Camera_setProperties__SWIG_1(swigCPtr, this,
                CameraProperties.getCPtr(properties), properties, interpolation.swigValue(),
                durationMillis);
    }

    public void updateProperties(CameraUpdate update) {
        // Sends an update by handle, 0 for null, with no interpolation argument.
        TomTomNavKitMapCameraJNI.Camera_updateProperties__SWIG_0(swigCPtr, this,
                CameraUpdate.getCPtr(update), update);
    }

    public void updateProperties(CameraUpdate update, Interpolation interpolation,
            long durationMillis) throws IllegalArgumentException {
        // Same as the plain update, plus the interpolation code and duration; a null interpolation
        // fails in Java before native code runs.
        TomTomNavKitMapCameraJNI.Camera_updateProperties__SWIG_1(swigCPtr, this,
                CameraUpdate.getCPtr(update), update, interpolation.swigValue(), durationMillis);
    }

}
