package com.obsatro.navkit.map;

/**
 * Contains information on click events on a polygon.
 *
 */
public class PolygonClickEvent {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public PolygonClickEvent(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * @param clickData Data of the click event.
   * @param polygon Polygon which was clicked.
   *
   */
  public PolygonClickEvent(ClickCoordinates clickData, Polygon polygon) {
    // Both arguments go to native code as pointers; null ones become 0.
    this(TomTomNavKitMapJNI.new_PolygonClickEvent(ClickCoordinates.getCPtr(clickData), clickData, Polygon.getCPtr(polygon), polygon), true);
  }

  public static long getCPtr(PolygonClickEvent obj) {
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
        TomTomNavKitMapJNI.delete_PolygonClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Click data of the interaction.
   *
   */
  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomNavKitMapJNI.PolygonClickEvent_clickCoordinates_get(swigCPtr, this);
    // The returned proxy does not own its memory, so it must not outlive this event.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  /**
   * The polygon that was clicked.
   *
   */
  public Polygon getPolygon() {
    // Resolves through Map so callers get the registered Polygon proxy rather than a fresh
    // wrapper.
    return Map.getProxy(get_internal_polygonPtr());
  }

  /**
   * Each call wraps the raw pointer in a new non-owning Polygon; getPolygon is the intended accessor.
   */
  public Polygon get_internal_polygonPtr() {
    long cPtr = TomTomNavKitMapJNI.PolygonClickEvent__internal_polygonPtr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Polygon(cPtr, false);
  }

}
