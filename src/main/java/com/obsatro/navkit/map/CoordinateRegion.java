/*
 * Wraps a native rectangle of coordinates given by its south-west and north-east corners, with
 * checks for emptiness, validity and crossing the antimeridian. The corner getters wrap native
 * pointers in Coordinate objects that do not own them, and a zero pointer still yields a
 * Coordinate rather than null. BoundingExtent takes a region to test whether an extent fits inside
 * it.
 */
package com.obsatro.navkit.map;

/**
 * An interface to a coordinate region object. Provides ability to request North-East or South-West coordinate corners of an
 * desired area.
 */
public class CoordinateRegion {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public CoordinateRegion() {
        this(TomTomNavKitMapJNI.new_CoordinateRegion__SWIG_0(), true);
    }

    public CoordinateRegion(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(CoordinateRegion obj) {
        return ((obj == null) ? 0 : obj.swigCPtr);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_CoordinateRegion(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public CoordinateRegion(Coordinate southWest, Coordinate northEast) throws IllegalArgumentException {
        // Corners are given south-west first, then north-east. A null corner is passed on as
        // pointer 0.
        this(TomTomNavKitMapJNI.new_CoordinateRegion__SWIG_1(Coordinate.getCPtr(southWest), southWest, Coordinate.getCPtr(northEast), northEast), true);
    }

    public boolean crossesAntimeridian() {
        return TomTomNavKitMapJNI.CoordinateRegion_crossesAntimeridian(swigCPtr, this);
    }

    public Coordinate getNorthEast() {
        return new Coordinate(TomTomNavKitMapJNI.CoordinateRegion_getNorthEast(swigCPtr, this), false);
    }

    public Coordinate getSouthWest() {
        return new Coordinate(TomTomNavKitMapJNI.CoordinateRegion_getSouthWest(swigCPtr, this), false);
    }

    public boolean isEmpty() {
        return TomTomNavKitMapJNI.CoordinateRegion_isEmpty(swigCPtr, this);
    }

    public boolean isValid() {
        return TomTomNavKitMapJNI.CoordinateRegion_isValid(swigCPtr, this);
    }

}
