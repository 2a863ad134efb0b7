/*
 * Wraps a native surface adapter behind the handle in swigCPtr and forwards each surface call
 * (creation, size change, frame drawing, frame-rate cap) to the native bridge class. The nested
 * delegate is also backed by a native object, and its constructor connects it to that object
 * through director_connect. setDelegate passes the delegate's handle to native code and keeps the
 * Java delegate in a field. Both classes free their native object in delete, at most once per
 * handle and only while the Java side owns it; finalize calls delete.
 */
package com.obsatro.navkit.map;

public class SurfaceAdapter {

    // To prevent reference to delegate being garbage collected.
    @SuppressWarnings("unused")
    private SurfaceAdapterDelegate mSurfaceAdapterDelegate;

    /**
     * Native address of the wrapped object. It becomes 0 after delete, which makes any later
     * delete do nothing.
     */
    private transient long swigCPtr;
    /**
     * True when delete must free the native object; false for a borrowed handle or once delete has
     * run.
     */
    protected transient boolean swigCMemOwn;

    /**
     * Adopts an existing native handle without creating anything; cMemoryOwn decides whether
     * delete will free it.
     */
    public SurfaceAdapter(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Returns 0 for null, so an absent adapter reaches native code as a zero handle.
     */
    public static long getCPtr(SurfaceAdapter obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Stores the delegate before returning its handle, so the Java object is already referenced
     * when native code receives the handle. A null delegate yields 0 and clears the reference.
     */
    private long getCPtrAndAddReference(SurfaceAdapterDelegate delegate) {
        mSurfaceAdapterDelegate = delegate;
        return SurfaceAdapterDelegate.getCPtr(delegate);
    }

    /**
     * Synchronized so two threads cannot free the same native object. The ownership flag is
     * cleared before the native free and the handle is zeroed after it, so repeated calls do
     * nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_SurfaceAdapter(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

    public static class SurfaceAdapterDelegate {
        /**
         * Creates an owned native delegate, then connects this instance to it. The connect call
         * has to come after this(...) because it reads the swigCPtr and swigCMemOwn that
         * constructor sets.
         */
        public SurfaceAdapterDelegate() {
            this(TomTomNavKitMapJNI.new_SurfaceAdapter_SurfaceAdapterDelegate(), true);
            TomTomNavKitMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_director_connect(this,
                    swigCPtr, swigCMemOwn, true);
        }

        /**
         * Gives up ownership both locally and on the native side; after this, delete only zeroes
         * the handle.
         */
        public void swigReleaseOwnership() {
            swigCMemOwn = false;
            TomTomNavKitMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_change_ownership(this,
                    swigCPtr, false);
        }

        /**
         * Reverses swigReleaseOwnership, so delete will free the native object again.
         */
        public void swigTakeOwnership() {
            swigCMemOwn = true;
            TomTomNavKitMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_change_ownership(this,
                    swigCPtr, true);
        }

        private transient long swigCPtr;
        protected transient boolean swigCMemOwn;

        public SurfaceAdapterDelegate(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        public static long getCPtr(SurfaceAdapterDelegate obj) {
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        public synchronized void delete() {
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    swigCMemOwn = false;
                    TomTomNavKitMapJNI.delete_SurfaceAdapter_SurfaceAdapterDelegate(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        @Override
        protected void finalize() {
            delete();
        }

        /**
         * Forwards to native code with this delegate's handle and the wrapper itself.
         */
        public void requestDraw() {
            TomTomNavKitMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(swigCPtr, this);
        }

        /**
         * Clears ownership first, so the following delete only zeroes the handle and frees
         * nothing.
         */
        protected void swigDirectorDisconnect() {
            swigCMemOwn = false;
            delete();
        }

    }

    /**
     * Declared by onDrawFrame and onSurfaceChanged. It has no native handle, so its delete is
     * empty.
     */
    public static class InvalidThreadAccess extends Exception {

        public InvalidThreadAccess(String message) {
            super(message);
        }

        public synchronized void delete() {
        }

        @Override
        protected void finalize() {
            delete();
        }

    }

    public static class NotYetInitialized extends Exception {

        public NotYetInitialized(String message) {
            super(message);
        }

        public synchronized void delete() {
        }

        @Override
        protected void finalize() {
            delete();
        }

    }

    public void onDrawFrame() throws InvalidThreadAccess, NotYetInitialized {
        TomTomNavKitMapJNI.SurfaceAdapter_onDrawFrame(swigCPtr, this);
    }

    /**
     * Passes width and height straight to native code with no check in Java.
     */
    public void onSurfaceChanged(long width, long height) throws InvalidThreadAccess,
            NotYetInitialized {
        TomTomNavKitMapJNI.SurfaceAdapter_onSurfaceChanged(swigCPtr, this, width, height);
    }

    public void onSurfaceCreated() {
        TomTomNavKitMapJNI.SurfaceAdapter_onSurfaceCreated(swigCPtr, this);
    }

    /**
     * The handle argument is evaluated before the native call, so the delegate is already
     * referenced in Java when native code gets its handle.
     */
    public void setDelegate(SurfaceAdapterDelegate delegate) {
        TomTomNavKitMapJNI.SurfaceAdapter_setDelegate(swigCPtr, this,
                getCPtrAndAddReference(delegate), delegate);
    }

    /**
     * Java does no validation here; any check on cap happens in the native call.
     */
    public void setFrameRateCap(long cap) throws IllegalArgumentException {
        TomTomNavKitMapJNI.SurfaceAdapter_setFrameRateCap(swigCPtr, this, cap);
    }

}
