/*
 * Links a Java callback to a native one. The public constructor creates the native object and
 * connects this instance to it, so doCallback and native calls can reach Java overrides. Ownership
 * of the native object can move between the two sides through the release and take methods.
 */
package com.obsatro.navkit.map;

/**
 * Callback used by the map.
 */
public class Callback {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;

    public Callback() {
        this(TomTomNavKitMapJNI.new_Callback(), true);
        TomTomNavKitMapJNI.Callback_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    protected Callback(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(Callback obj) {
        return ((obj == null) ? 0 : obj.swigCPtr);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_Callback(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void doCallback() {
        TomTomNavKitMapJNI.Callback_doCallback(swigCPtr, this);
    }

    /**
     * Ownership is cleared before delete, so delete only zeroes the Java pointer and never deletes
     * the native object from here.
     */
    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }

    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.Callback_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        TomTomNavKitMapJNI.Callback_change_ownership(this, swigCPtr, true);
    }

}
