/*
 * Fills a native arrow builder through chained calls that each return this builder, then build
 * makes an Arrow on the given layer. Coordinates are added one at a time, and reserveCoordinates
 * can size the storage before they are added. The builder owns its native object when made by the
 * no-argument constructor, or when the pointer constructor is given true.
 */
package com.obsatro.navkit.map;

/**
 * Arrow builder.
 */
public class ArrowBuilder {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public ArrowBuilder() {
        this(TomTomNavKitMapJNI.new_ArrowBuilder(), true);
    }

    public ArrowBuilder(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(ArrowBuilder obj) {
        return ((obj == null) ? 0 : obj.swigCPtr);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_ArrowBuilder(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public ArrowBuilder addCoordinate(Coordinate coordinate) {
        TomTomNavKitMapJNI.ArrowBuilder_addCoordinate(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
        return this;
    }

    public Arrow build(Layer layer) {
        long cPtr = TomTomNavKitMapJNI.ArrowBuilder_build(swigCPtr, this, Layer.getCPtr(layer), layer);
        // A zero pointer from the native side gives null instead of an Arrow. Otherwise the new
        // Arrow owns its native object and deletes it when it is deleted or finalized.
        return (cPtr == 0) ? null : new Arrow(cPtr, true);
    }

    public ArrowBuilder reserveCoordinates(long numberOfCoordinates) {
        TomTomNavKitMapJNI.ArrowBuilder_reserveCoordinates(swigCPtr, this, numberOfCoordinates);
        return this;
    }

    public ArrowBuilder setColor(Color color) {
        TomTomNavKitMapJNI.ArrowBuilder_setColor(swigCPtr, this, Color.getCPtr(color), color);
        return this;
    }

    public ArrowBuilder setOutlineColor(Color outlineColor) {
        TomTomNavKitMapJNI.ArrowBuilder_setOutlineColor(swigCPtr, this, Color.getCPtr(outlineColor), outlineColor);
        return this;
    }

}
