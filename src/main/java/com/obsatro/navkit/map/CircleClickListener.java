/*
 * Delivers circle clicks from native code to Java. The no-argument constructor creates a native
 * listener and connects this instance, so a subclass override of onCircleClick can be called back.
 * Ownership can move between the two sides through the release and take methods. Director
 * disconnect drops ownership, so the native object is not deleted from Java.
 */
package com.obsatro.navkit.map;

/**
 * Circle click listener.
 */
public class CircleClickListener {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public CircleClickListener() {
        this(TomTomNavKitMapJNI.new_CircleClickListener(), true);
        TomTomNavKitMapJNI.CircleClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    public CircleClickListener(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(CircleClickListener obj) {
        return ((obj == null) ? 0 : obj.swigCPtr);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_CircleClickListener(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Callback that is called when a circle is clicked.
     *
     * @param cClick Click event.
     * @return True if click has been handled, otherwise False.
     */
    public boolean onCircleClick(CircleClickEvent cClick) {
        // The base version forwards the event to the native implementation. A null event is passed
        // as pointer 0.
        return TomTomNavKitMapJNI.CircleClickListener_onCircleClick(swigCPtr, this, CircleClickEvent.getCPtr(cClick), cClick);
    }

    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }

    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.CircleClickListener_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        TomTomNavKitMapJNI.CircleClickListener_change_ownership(this, swigCPtr, true);
    }

}
