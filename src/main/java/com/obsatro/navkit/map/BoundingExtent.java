package com.obsatro.navkit.map;

/**
 * An interface to a bounding Extent object. Provides ability to check if an Extent fits within a specified CoordinateRegion.
 */
public class BoundingExtent {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    /**
     * The director connect must follow construction, because it needs swigCPtr already set; it
     * lets native code call back into overrides of fitsInBoundary.
     */
    public BoundingExtent() {
        this(TomTomNavKitMapJNI.new_BoundingExtent(), true);
        TomTomNavKitMapJNI.BoundingExtent_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    public BoundingExtent(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(BoundingExtent obj) {
        return ((obj == null) ? 0 : obj.swigCPtr);
    }

    protected void finalize() {
        delete();
    }

    /**
     * Runs the native destructor only while this proxy owns the object, then zeroes the pointer so
     * later calls do nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_BoundingExtent(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Check if Extent fits within the given boundary.
     *
     * @param boundingRegion
     *         CoordinateRegion object
     * @return True if the Extent fits inside the boundary, otherwise False
     */
    public boolean fitsInBoundary(CoordinateRegion boundingRegion) {
        return TomTomNavKitMapJNI.BoundingExtent_fitsInBoundary(swigCPtr, this, CoordinateRegion.getCPtr(boundingRegion), boundingRegion);
    }

    /**
     * Clears ownership before delete(), so only the Java pointer is dropped and the native object
     * is not destroyed.
     */
    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }

    /**
     * After this call, native code owns the object, and delete() or finalize() will no longer free
     * it.
     */
    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.BoundingExtent_change_ownership(this, swigCPtr, false);
    }

    /**
     * Makes this proxy responsible for freeing the native object again.
     */
    public void swigTakeOwnership() {
        swigCMemOwn = true;
        TomTomNavKitMapJNI.BoundingExtent_change_ownership(this, swigCPtr, true);
    }

}
