/*
 * Collects marker settings in a native builder and turns them into a Marker on a layer. Each
 * setter forwards one value through the bridge and returns this, so calls chain, for example new
 * MarkerBuilder().setIconUri(u).setCoordinate(c).build(layer). URI setters and anchorToLine may
 * throw IllegalArgumentException, and addLabel returns a label builder that the native builder
 * keeps owning.
 */
package com.obsatro.navkit.map;

import java.math.BigInteger;

public class MarkerBuilder {
  public MarkerBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MarkerBuilder() {
    this(TomTomNavKitMapJNI.new_MarkerBuilder(), true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MarkerBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * IllegalArgumentException is declared for a URI the native side refuses; on throw, the chain
   * stops at this call.
   */
  public MarkerBuilder setIconUri(String uri) throws IllegalArgumentException {
    TomTomNavKitMapJNI.MarkerBuilder_setIconUri(swigCPtr, this, uri);
    return this;
  }

  public MarkerBuilder setShieldUri(String uri) throws IllegalArgumentException {
    TomTomNavKitMapJNI.MarkerBuilder_setShieldUri(swigCPtr, this, uri);
    return this;
  }

  public MarkerBuilder setPinUri(String uri) throws IllegalArgumentException {
    TomTomNavKitMapJNI.MarkerBuilder_setPinUri(swigCPtr, this, uri);
    return this;
  }

  public MarkerBuilder setIconAnchor(double x, double y) {
    TomTomNavKitMapJNI.MarkerBuilder_setIconAnchor(swigCPtr, this, x, y);
    return this;
  }

  public MarkerBuilder setPlacementAnchor(double x, double y) {
    TomTomNavKitMapJNI.MarkerBuilder_setPlacementAnchor(swigCPtr, this, x, y);
    return this;
  }

  public MarkerBuilder setShieldAnchor(double x, double y) {
    TomTomNavKitMapJNI.MarkerBuilder_setShieldAnchor(swigCPtr, this, x, y);
    return this;
  }

  public MarkerBuilder setCoordinate(Coordinate coordinate) {
    TomTomNavKitMapJNI.MarkerBuilder_setCoordinate(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
    return this;
  }

  public MarkerBuilder anchorToLine(Line line, double offset) throws IllegalArgumentException {
    TomTomNavKitMapJNI.MarkerBuilder_anchorToLine__SWIG_1(swigCPtr, this, Line.getCPtr(line), line, offset);
    return this;
  }

  public MarkerBuilder anchorToLine(Line line, LinePosition position) throws IllegalArgumentException {
    // position.swigValue() is read before the native call, so a null position throws
    // NullPointerException.
    TomTomNavKitMapJNI.MarkerBuilder_anchorToLine__SWIG_0(swigCPtr, this, Line.getCPtr(line), line, position.swigValue());
    return this;
  }

  public MarkerBuilder anchorToLine(Line line, BigInteger index, double offset) throws IllegalArgumentException {
    TomTomNavKitMapJNI.MarkerBuilder_anchorToLine__SWIG_2(swigCPtr, this, Line.getCPtr(line), line, index, offset);
    return this;
  }

  public MarkerLabelBuilder addLabel() throws AlreadyHasLabel {
    // The label builder is non-owning, so deleting it leaves the native label to the marker
    // builder.
    return new MarkerLabelBuilder(TomTomNavKitMapJNI.MarkerBuilder_addLabel(swigCPtr, this), false);
  }

  public Marker build(Layer layer) {
    // The built Marker owns its native object; a zero pointer from the native build gives null.
    long cPtr = TomTomNavKitMapJNI.MarkerBuilder_build(swigCPtr, this, Layer.getCPtr(layer), layer);
    return (cPtr == 0) ? null : new Marker(cPtr, true);
  }

  public static long getCPtr(MarkerBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public static class AlreadyHasLabel extends Exception {
    public AlreadyHasLabel(String message) {
      super(message);
    }

    public synchronized void delete() { }

    protected void finalize() {
      delete();
    }
  }
}
