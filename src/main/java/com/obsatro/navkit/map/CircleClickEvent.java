/*
 * Carries one click on a circle, pairing the click coordinates with the clicked circle. It either
 * wraps an existing native event with the given ownership or builds a new owned one from both
 * parts. Getters return new wrappers that do not own their native objects, so deleting those
 * wrappers leaves the event's data alone.
 */
package com.obsatro.navkit.map;

/**
 * Circle click event.
 */
public class CircleClickEvent {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public CircleClickEvent(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public CircleClickEvent(ClickCoordinates clickCoordinates, Circle circle) {
        this(TomTomNavKitMapJNI.new_CircleClickEvent(
                ClickCoordinates.getCPtr(clickCoordinates),
                clickCoordinates, Circle.getCPtr(circle), circle), true);
    }

    public static long getCPtr(CircleClickEvent cClickEvent) {
        return (cClickEvent == null) ? 0 : cClickEvent.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_CircleClickEvent(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * The circle on which the user clicked.
     *
     * @return Circle proxy.
     */
    public Circle getCircle() {
        // Passes a fresh non-owning Circle to Map.getProxy and returns its result. A null from the
        // internal getter is passed on as it is.
        return Map.getProxy(get_internal_circlePtr());
    }

    /** Coordinate coordinates of the click. */
    public ClickCoordinates getClickCoordinates() {
        long cPtr = TomTomNavKitMapJNI.CircleClickEvent_clickCoordinates_get(
                swigCPtr, this);
        return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
    }

    /* Internal */
    public Circle get_internal_circlePtr() {
        // Each call wraps the pointer in a new Circle that does not own it.
        long cPtr = TomTomNavKitMapJNI.CircleClickEvent__internal_circlePtr_get(
                swigCPtr, this);
        return (cPtr == 0) ? null : new Circle(cPtr, false);
    }

}
