package com.obsatro.navkit.map;

import java.math.BigInteger;

/**
 * Proxy for a native polygon; objPtr exposes the native object's identity for lookups through Map.
 */
public class Polygon extends Map.ObjPtrGetter {
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Polygon(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(Polygon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  // Holds a reference so the listener is not garbage collected while the native side uses it.
  private PolygonClickListener mPolygonClickListener;
  /**
   * Stores the listener before its pointer is taken so it stays reachable as long as this polygon.
   */
  private long getCPtrAndAddReference(PolygonClickListener listener) {
    mPolygonClickListener = listener;
    return PolygonClickListener.getCPtr(listener);
  }

  /**
   * Removes the texture from this polygon.
   *
   */
  public void clearTexture() {
    TomTomNavKitMapJNI.Polygon_clearTexture(swigCPtr, this);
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
        TomTomNavKitMapJNI.delete_Polygon(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public Color getFillColor() {
    // Returns a new owned Color each call; changing it does not change the polygon until passed to
    // setFillColor.
    return new Color(TomTomNavKitMapJNI.Polygon_getFillColor(swigCPtr, this), true);
  }

  /**
   * Return the outline color of this shape.
   * </p>
   * @return The current outline color of this shape.
   *
   */
  public Color getStrokeColor() throws IllegalStateException {
    return new Color(TomTomNavKitMapJNI.Polygon_getStrokeColor(swigCPtr, this), true);
  }

  /**
   * Returns the URI of this polygon's texture.
   *
   */
  public String getTextureUri() {
    return TomTomNavKitMapJNI.Polygon_getTextureUri(swigCPtr, this);
  }

  /**
   * Indicates whether the texture is an image overlay.
   *
   */
  public boolean isTextureImageOverlay() {
    return TomTomNavKitMapJNI.Polygon_isTextureImageOverlay(swigCPtr, this);
  }

  @Override
  BigInteger objPtr() {
    // Native identity of the object, wider than a long, so it comes back as BigInteger.
    return TomTomNavKitMapJNI.Polygon_objPtr(swigCPtr, this);
  }

  /**
   * Sets the click listener. Clicking on a polygon can trigger an action.
   *
   */
  public void setClickListener(PolygonClickListener clickListener) {
    // The reference must be kept on the Java side; otherwise the listener could be collected and
    // native code would call a freed object.
    TomTomNavKitMapJNI.Polygon_setClickListener(swigCPtr, this, getCPtrAndAddReference(clickListener), clickListener);
  }

  public void setFillColor(Color fillColor) {
    TomTomNavKitMapJNI.Polygon_setFillColor(swigCPtr, this, Color.getCPtr(fillColor), fillColor);
  }

  /**
   * Set the new looks for the outlines of this shape.
   *
   */
  public void setStrokeColor(Color strokeColor) throws IllegalStateException {
    TomTomNavKitMapJNI.Polygon_setStrokeColor(swigCPtr, this, Color.getCPtr(strokeColor), strokeColor);
  }

  /**
   * Sets the texture this polygon is drawn with.
   *
   */
  public void setTexture(String textureUri, boolean setAsImageOverlay) throws IllegalArgumentException {
    // May throw IllegalArgumentException for a texture URI the native side rejects.
    TomTomNavKitMapJNI.Polygon_setTexture(swigCPtr, this, textureUri, setAsImageOverlay);
  }

  @Override
  public String toString() {
    return TomTomNavKitMapJNI.Polygon_toString(swigCPtr, this);
  }

}
