package com.obsatro.navkit.map;

/**
 * Used to construct new polygons.
 *
 */
public class PolygonBuilder {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  public PolygonBuilder(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Creates an empty native builder owned by this proxy and freed by delete.
   */
  public PolygonBuilder() {
    this(TomTomNavKitMapJNI.new_PolygonBuilder(), true);
  }

  public static long getCPtr(PolygonBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Adds a coordinate to the polygon.
   * </p>
   * @param coordinate geo-position
   *
   */
  public PolygonBuilder addCoordinate(Coordinate coordinate) throws IllegalArgumentException {
    // Coordinates are appended in call order, which sets the polygon outline.
    TomTomNavKitMapJNI.PolygonBuilder_addCoordinate(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
    return this;
  }

  /**
   * Stroke width tied to a pair of values, screen pixels and meters; bad values throw.
   */
  public PolygonBuilder addStrokeWidth(double screenPixel, double meter) throws IllegalArgumentException, RuntimeException {
    TomTomNavKitMapJNI.PolygonBuilder_addStrokeWidth(swigCPtr, this, screenPixel, meter);
    return this;
  }

  /**
   * Creates a polygon.
   * </p>
   * @param layer Layer in which the new polygon shall be placed.
   * </p>
   * @return The freshly created Polygon object. Can be null.
   *
   */
  public Polygon build(Layer layer) {
    // A null layer is passed as pointer 0.
    long cPtr = TomTomNavKitMapJNI.PolygonBuilder_build(swigCPtr, this, Layer.getCPtr(layer), layer);
    // Native code may fail to build and return 0, which becomes null; callers must check.
    return (cPtr == 0) ? null : new Polygon(cPtr, true);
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
        TomTomNavKitMapJNI.delete_PolygonBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Only preallocates space for numCoords coordinates; nothing is added.
   */
  public PolygonBuilder reserveCoordinates(long numCoords) {
    TomTomNavKitMapJNI.PolygonBuilder_reserveCoordinates(swigCPtr, this, numCoords);
    return this;
  }

  /**
   * Sets the fill color.
   *
   */
  public PolygonBuilder setFillColor(Color fillColor) {
    TomTomNavKitMapJNI.PolygonBuilder_setFillColor(swigCPtr, this, Color.getCPtr(fillColor), fillColor);
    return this;
  }

  /**
   * Sets RGBA color values for the stroke.
   *
   */
  public PolygonBuilder setStrokeColor(Color strokeColor) {
    TomTomNavKitMapJNI.PolygonBuilder_setStrokeColor(swigCPtr, this, Color.getCPtr(strokeColor), strokeColor);
    return this;
  }

  /**
   * Stroke width in screen pixels only; invalid values throw.
   */
  public PolygonBuilder setStrokeWidth(double screenPixel) throws IllegalArgumentException, RuntimeException {
    TomTomNavKitMapJNI.PolygonBuilder_setStrokeWidth(swigCPtr, this, screenPixel);
    return this;
  }

  /**
   * Sets the texture this polygon is drawn with.
   *
   */
  public PolygonBuilder setTexture(String textureUri) {
    // Single-argument form; the overlay flag is left to the native default.
    TomTomNavKitMapJNI.PolygonBuilder_setTexture__SWIG_1(swigCPtr, this, textureUri);
    return this;
  }

  /**
   * Sets the texture this polygon is drawn with.
   * <p>
   * See Polygon.setTexture for the meaning of the 'setAsImageOverlay' parameter.
   *
   */
  public PolygonBuilder setTexture(String textureUri, boolean setAsImageOverlay) throws IllegalArgumentException {
    TomTomNavKitMapJNI.PolygonBuilder_setTexture__SWIG_0(swigCPtr, this, textureUri, setAsImageOverlay);
    return this;
  }

}
