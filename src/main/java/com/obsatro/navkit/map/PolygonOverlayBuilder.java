package com.obsatro.navkit.map;

/**
 * Fluent interface class to create a single-inner or multi-inner polygon.
 */
public class PolygonOverlayBuilder {
  /**
   * Address of the native builder; 0 once delete() has run or when wrapping nothing. Every native
   * call passes it, so using the builder after delete() passes 0.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native builder; when false, the native side owns it and delete()
   * only drops the address.
   */
  protected transient boolean swigCMemOwn;

  public PolygonOverlayBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PolygonOverlayBuilder obj) {
    // A null builder maps to address 0, so callers can pass null through to native calls without a
    // separate check.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Runs delete() when collected so an owned native builder is freed even if delete() was never
    // called; delete() is idempotent, so an earlier explicit call is harmless.
    delete();
  }

  /**
   * Holds a single inner polygon.
   */
  public static class InnerPolygonBuilder {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;

    protected InnerPolygonBuilder(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(InnerPolygonBuilder obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }

    /**
     * Adds a coordinate to the inner polygon.
     *
     * @param coordinate New coordinate.
     */
    public InnerPolygonBuilder addCoordinate(Coordinate coordinate) throws IllegalArgumentException {
      // The Java coordinate is passed with its address so it stays reachable for the duration of
      // the native call.
      TomTomNavKitMapJNI.PolygonOverlayBuilder_InnerPolygonBuilder_addCoordinate(
          swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate
      );
      // Returns this so calls can be chained, for example addCoordinate(a).addCoordinate(b).
      return this;
    }

    /**
     * Adds a new inner polygon to an existing inner polygon to create
     * a multi-inner polygon.
     *
     * @return The newly added inner polygon, or null if none was created.
     */
    public InnerPolygonBuilder addInnerPolygon() throws RuntimeException {
      long cPtr = TomTomNavKitMapJNI.PolygonOverlayBuilder_InnerPolygonBuilder_addInnerPolygon(
          swigCPtr, this
      );
      // Address 0 means nothing was created, which becomes null; otherwise the wrapper takes
      // ownership and frees the new inner polygon on delete().
      return (cPtr == 0) ? null : new InnerPolygonBuilder(cPtr, true);
    }

    @SuppressWarnings("deprecation")
    public synchronized void delete() {
      // Checking the address first makes repeated delete() calls, including the one from
      // finalize(), a no-op.
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          // The ownership flag is cleared before the native delete so the object can never be
          // freed twice.
          swigCMemOwn = false;
          TomTomNavKitMapJNI.delete_PolygonOverlayBuilder_InnerPolygonBuilder(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Reserves space for the number of coordinates that will be added
     * to the inner polygon.
     *
     * @param numberOfCoordinates Amount of coordinates that this polygon will consist of.
     */
    public InnerPolygonBuilder reserveCoordinates(long numberOfCoordinates) {
      // This only reserves space; coordinates still have to be added through addCoordinate().
      TomTomNavKitMapJNI.PolygonOverlayBuilder_InnerPolygonBuilder_reserveCoordinates(
          swigCPtr, this, numberOfCoordinates
      );
      return this;
    }

    /**
     * Sets the fill color of the inner polygon.
     *
     * @param fillColor Inner polygon's fill color.
     */
    public InnerPolygonBuilder setFillColor(Color fillColor) {
      TomTomNavKitMapJNI.PolygonOverlayBuilder_InnerPolygonBuilder_setFillColor(
          swigCPtr, this, Color.getCPtr(fillColor), fillColor
      );
      return this;
    }
  }

  public PolygonOverlayBuilder() {
    // Objects built with the public constructor own their native builder and free it on delete().
    this(TomTomNavKitMapJNI.new_PolygonOverlayBuilder(), true);
  }

  /**
   * For adding inner polygons or creating a multi-inner polygon.
   *
   * @return The newly added inner polygon, or null if none was created.
   */
  public InnerPolygonBuilder addInnerPolygon() throws RuntimeException {
    long cPtr = TomTomNavKitMapJNI.PolygonOverlayBuilder_addInnerPolygon(
        swigCPtr, this
    );
    // The returned InnerPolygonBuilder owns its native object independently of this builder, so
    // each can be deleted separately.
    return (cPtr == 0) ? null : new InnerPolygonBuilder(cPtr, true);
  }

  /**
   * Build the polygon overlay.
   *
   * @param layer Destination layer of this polygon.
   * @return The polygon overlay, or null if the native side returned none.
   */
  public PolygonOverlay build(Layer layer) {
    long cPtr = TomTomNavKitMapJNI.PolygonOverlayBuilder_build(
        swigCPtr, this, Layer.getCPtr(layer), layer
    );
    // The overlay wrapper owns its native object; a 0 address from the native side becomes null
    // rather than a wrapper around nothing.
    return (cPtr == 0) ? null : new PolygonOverlay(cPtr, true);
  }

  /**
   * Sets the color of the edges of the polygon.
   *
   * @param edgeColor Inner polygon outer color.
   */
  public PolygonOverlayBuilder setOuterColor(Color edgeColor) {
    TomTomNavKitMapJNI.PolygonOverlayBuilder_setOuterColor(
        swigCPtr, this, Color.getCPtr(edgeColor), edgeColor
    );
    return this;
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    // Synchronized together with the address check, so concurrent delete() and finalize() calls
    // free the native builder at most once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_PolygonOverlayBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
