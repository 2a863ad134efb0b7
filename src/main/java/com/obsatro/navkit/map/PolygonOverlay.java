package com.obsatro.navkit.map;

/**
 * Represents a polygon overlay, whose region is defined by the outer outline and one or more internal holes.
 *
 */
public class PolygonOverlay {
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Created only inside the package, from native pointers.
   */
  protected PolygonOverlay(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(PolygonOverlay obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Marks the Java proxy object as deleted. It will therefore not be
   * considered when collecting garbage.<p>
   * WARNING: Non-standard procedure. Using objects after deleting them may
   * result in a JVM crash!
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_PolygonOverlay(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Searches for the first inner polygon if any exist.
   * </p>
   * @return The inner polygon. Can be null if the polygon overlay does not contain any inner polygons.
   *
   */
  public InnerPolygon getInnerPolygon() {
    // Returns null when there are no inner polygons; otherwise a new owned wrapper for the first
    // one.
    long cPtr = TomTomNavKitMapJNI.PolygonOverlay_getInnerPolygon(swigCPtr, this);
    return (cPtr == 0) ? null : new InnerPolygon(cPtr, true);
  }

  /**
   * Returns the outer fill color.
   *
   */
  public Color getOuterColor() {
    // Each call yields a new Color that this proxy does not keep.
    return new Color(TomTomNavKitMapJNI.PolygonOverlay_getOuterColor(swigCPtr, this), true);
  }

  @Override
  public String toString() {
    return TomTomNavKitMapJNI.PolygonOverlay_toString(swigCPtr, this);
  }


  /**
   * Represents an inner polygon of the polygon overlay.
   *
   */
  public static class InnerPolygon {
    /**
     * Ownership flag, private unlike the top-level listener proxies, so callers cannot change it.
     */
    private transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected InnerPolygon(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
    }

    protected static long getCPtr(InnerPolygon obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Marks the Java proxy object as deleted. It will therefore not be
     * considered when collecting garbage.<p>
     * WARNING: Non-standard procedure. Using objects after deleting them may
     * result in a JVM crash!
     */
    public synchronized void delete() {
      // Frees the native inner polygon only once, and only if owned.
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomNavKitMapJNI.delete_PolygonOverlay_InnerPolygon(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    protected void finalize() {
      delete();
    }

    /**
     * Returns the fill color.
     *
     */
    public Color getFillColor() {
      // Returns a new owned copy of the inner polygon's fill color.
      return new Color(TomTomNavKitMapJNI.PolygonOverlay_InnerPolygon_getFillColor(swigCPtr, this), true);
    }

    /**
     * Searches for the next inner polygon, if none is found null will be returned.
     * </p>
     * @return The inner polygon. Can be null.
     *
     */
    public InnerPolygon getInnerPolygon() {
      // Inner polygons form a chain; walk it by calling this until it returns null.
      long cPtr = TomTomNavKitMapJNI.PolygonOverlay_InnerPolygon_getInnerPolygon(swigCPtr, this);
      return (cPtr == 0) ? null : new InnerPolygon(cPtr, true);
    }

    @Override
    public String toString() {
      return TomTomNavKitMapJNI.PolygonOverlay_InnerPolygon_toString(swigCPtr, this);
    }

  }

}
