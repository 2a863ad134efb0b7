/*
 * Wraps a native latitude and longitude pair that carries a validity flag. Constructors create an
 * owned native coordinate from no arguments, from a latitude and longitude, or from a validity
 * flag. The pointer constructor wraps existing data, and ClickCoordinates and CoordinateRegion
 * pass false so that this wrapper never deletes it.
 */
package com.obsatro.navkit.map;

/**
 * Geographic Coordinate: latitude and longitude.
 */
public class Coordinate {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public Coordinate() {
        this(TomTomNavKitMapJNI.new_Coordinate__SWIG_1(), true);
    }

    public Coordinate(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(Coordinate obj) {
        return ((obj == null) ? 0 : obj.swigCPtr);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_Coordinate(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * The declared IllegalArgumentException is unchecked, so callers need not catch it.
     */
    public Coordinate(double latitude, double longitude) throws IllegalArgumentException {
        this(TomTomNavKitMapJNI.new_Coordinate__SWIG_2(latitude, longitude), true);
    }

    public Coordinate(boolean isValid) {
        this(TomTomNavKitMapJNI.new_Coordinate__SWIG_0(isValid), true);
    }

    public double getLatitude() {
        return TomTomNavKitMapJNI.Coordinate_getLatitude(swigCPtr, this);
    }

    public double getLongitude() {
        return TomTomNavKitMapJNI.Coordinate_getLongitude(swigCPtr, this);
    }

    public boolean isValid() {
        return TomTomNavKitMapJNI.Coordinate_isValid(swigCPtr, this);
    }

}
