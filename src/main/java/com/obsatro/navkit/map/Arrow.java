/*
 * Wraps a native arrow through a raw pointer and an ownership flag, and gets its text form from
 * the JNI class. The native object is deleted at most once, and only when this wrapper owns it.
 */
package com.obsatro.navkit.map;

/**
 * Arrow overlay on NavKit map.
 */
public class Arrow {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;

    protected Arrow(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(Arrow obj) {
        return ((obj == null) ? 0 : obj.swigCPtr);
    }

    protected void finalize() {
        delete();
    }

    /**
     * Zeroing the pointer after the first call turns later calls into no-ops, including the one
     * from finalize.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_Arrow(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public String toString() {
        return TomTomNavKitMapJNI.Arrow_toString(swigCPtr, this);
    }

}
