/*
 * Wraps a native circle on the map and gives its native object identity as a BigInteger through
 * the objPtr override of Map.ObjPtrGetter. A click listener is stored in a field as well as passed
 * to native code, so the Java listener stays reachable as long as this circle is.
 */
package com.obsatro.navkit.map;

import java.math.BigInteger;

/**
 * Circle overlay on a NavKit map.
 */
public class Circle extends Map.ObjPtrGetter {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;

    protected Circle(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(Circle obj) {
        return ((obj == null) ? 0 : obj.swigCPtr);
    }

    // Hold a reference to the listener so that it isn't GCed while still used natively.
    private CircleClickListener mCircleClickListener;

    /**
     * Replaces any earlier reference, so only the latest listener is kept. A null listener clears
     * the field and is passed on as pointer 0.
     */
    private long getCPtrAndAddReference(CircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
        return CircleClickListener.getCPtr(circleClickListener);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_Circle(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    BigInteger objPtr() {
        return TomTomNavKitMapJNI.Circle_objPtr(swigCPtr, this);
    }

    /** Set a click listener on this circle */
    public void setClickListener(CircleClickListener l) {
        TomTomNavKitMapJNI.Circle_setClickListener(swigCPtr, this,
                getCPtrAndAddReference(l), l);
    }

    public String toString() {
        return TomTomNavKitMapJNI.Circle_toString(swigCPtr, this);
    }

}
