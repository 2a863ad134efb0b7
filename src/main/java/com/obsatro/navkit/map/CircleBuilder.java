/*
 * Sets up a native circle builder through chained calls, then builds a Circle on a layer, or
 * returns null when the native side gives zero. Radius and color come as an inner and an outer
 * pair. The add methods pair each radius in meters with a zoom level, while the set methods take
 * meters alone. The static getters read the default radii from native constants.
 */
package com.obsatro.navkit.map;

/**
 * Circle builder.
 */
public class CircleBuilder {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public CircleBuilder() {
        this(TomTomNavKitMapJNI.new_CircleBuilder(), true);
    }

    public CircleBuilder(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(CircleBuilder obj) {
        return ((obj == null) ? 0 : obj.swigCPtr);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_CircleBuilder(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Each call hands one zoom level and radius pair to the native builder. Both declared
     * exceptions are unchecked, so callers are not forced to catch them.
     */
    public CircleBuilder addOuterRadius(double zoomLevel, double meters)
            throws IllegalArgumentException, RuntimeException {
        TomTomNavKitMapJNI.CircleBuilder_addOuterRadius(
                swigCPtr, this, zoomLevel, meters);
        return this;
    }

    public CircleBuilder addRadius(double zoomLevel, double meters)
            throws IllegalArgumentException, RuntimeException {
        TomTomNavKitMapJNI.CircleBuilder_addRadius(
                swigCPtr, this, zoomLevel, meters);
        return this;
    }

    public Circle build(Layer layer) {
        long cPtr = TomTomNavKitMapJNI.CircleBuilder_build(swigCPtr, this,
                Layer.getCPtr(layer), layer);
        // The new Circle takes ownership, so it deletes the native circle when it is deleted or
        // finalized.
        return (cPtr == 0) ? null : new Circle(cPtr, true);
    }

    public CircleBuilder setColor(Color color) {
        TomTomNavKitMapJNI.CircleBuilder_setColor(
                swigCPtr, this, Color.getCPtr(color), color);
        return this;
    }

    public CircleBuilder setCoordinate(Coordinate coordinate) {
        TomTomNavKitMapJNI.CircleBuilder_setCoordinate(
                swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
        return this;
    }

    public CircleBuilder setOuterColor(Color color) {
        TomTomNavKitMapJNI.CircleBuilder_setOuterColor(
                swigCPtr, this, Color.getCPtr(color), color);
        return this;
    }

    /**
     * Takes a single radius in meters with no zoom level, unlike addOuterRadius.
     */
    public CircleBuilder setOuterRadius(double meters)
            throws IllegalArgumentException, RuntimeException {
        TomTomNavKitMapJNI.CircleBuilder_setOuterRadius(
                swigCPtr, this, meters);
        return this;
    }

    public CircleBuilder setRadius(double meters)
            throws IllegalArgumentException, RuntimeException {
        TomTomNavKitMapJNI.CircleBuilder_setRadius(
                swigCPtr, this, meters);
        return this;
    }

    /**
     * Reads the native value on every call, with nothing cached in Java.
     */
    static public double getKDefaultOuterRadius() {
        return TomTomNavKitMapJNI.CircleBuilder_kDefaultOuterRadius_get();
    }

    static public double getKDefaultRadius() {
        return TomTomNavKitMapJNI.CircleBuilder_kDefaultRadius_get();
    }

}
