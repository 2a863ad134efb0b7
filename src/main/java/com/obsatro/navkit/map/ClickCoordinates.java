/*
 * Pairs a viewport point with a geographic coordinate for one click. An instance either wraps
 * existing native data, as CircleClickEvent does without ownership, or builds and owns a new
 * native object from a point and a coordinate. Getters and setters go straight to the native
 * fields, so Java caches no values.
 */
package com.obsatro.navkit.map;

/**
 * A clicked location coordinate.
 */
public class ClickCoordinates {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public ClickCoordinates(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public ClickCoordinates(Point viewportPoint, Coordinate coordinate) {
        this(TomTomNavKitMapJNI.new_ClickCoordinates(
                Point.getCPtr(viewportPoint), viewportPoint,
                Coordinate.getCPtr(coordinate), coordinate), true);
    }

    public static long getCPtr(ClickCoordinates cClickCoordinates) {
        return (cClickCoordinates == null) ? 0 : cClickCoordinates.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_ClickCoordinates(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /** Coordinate of the click on the map. */
    public Coordinate getCoordinate() {
        long cPtr = TomTomNavKitMapJNI.ClickCoordinates_coordinate_get(swigCPtr, this);
        // The returned Coordinate does not own its native object, so deleting it leaves this
        // click's data in place. A zero pointer gives null.
        return (cPtr == 0) ? null : new Coordinate(cPtr, false);
    }

    /** Viewport point where the click happened. */
    public Point getViewportPoint() {
        long cPtr = TomTomNavKitMapJNI.ClickCoordinates_viewportPoint_get(swigCPtr, this);
        return (cPtr == 0) ? null : new Point(cPtr, false);
    }

    public void setCoordinate(Coordinate coordinate) {
        // A null coordinate is passed on as pointer 0.
        TomTomNavKitMapJNI.ClickCoordinates_coordinate_set(
                swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
    }

    public void setViewportPoint(Point viewportPoint) {
        TomTomNavKitMapJNI.ClickCoordinates_viewportPoint_set(
                swigCPtr, this, Point.getCPtr(viewportPoint), viewportPoint);
    }

}
