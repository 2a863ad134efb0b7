/*
 * Collects curtain settings on a native builder through chained calls and then produces a Curtain
 * attached to a layer. Each setter forwards to native code and returns this, so settings can be
 * chained before build. The builder owns its native object when made with the default constructor.
 */
package com.obsatro.navkit.map;

public class CurtainBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CurtainBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CurtainBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_CurtainBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CurtainBuilder() {
    this(TomTomNavKitMapJNI.new_CurtainBuilder(), true);
  }

  /**
   * Returns this so settings chain, as in new
   * CurtainBuilder().setColor(c).setSize(n).build(layer).
   */
  public CurtainBuilder setColor(Color color) throws java.lang.RuntimeException {
    TomTomNavKitMapJNI.CurtainBuilder_setColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  /**
   * Adds a color at the given height; the signature declares IllegalArgumentException and
   * RuntimeException from the native side.
   */
  public CurtainBuilder addColor(double height, Color color) throws java.lang.IllegalArgumentException, java.lang.RuntimeException {
    TomTomNavKitMapJNI.CurtainBuilder_addColor(swigCPtr, this, height, Color.getCPtr(color), color);
    return this;
  }

  public CurtainBuilder setSize(long new_size) {
    TomTomNavKitMapJNI.CurtainBuilder_setSize(swigCPtr, this, new_size);
    return this;
  }

  public CurtainBuilder setEdgeHeight(double height) {
    TomTomNavKitMapJNI.CurtainBuilder_setEdgeHeight(swigCPtr, this, height);
    return this;
  }

  public CurtainBuilder setEdgeTopColor(Color color) {
    TomTomNavKitMapJNI.CurtainBuilder_setEdgeTopColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  public CurtainBuilder setEdgeBottomColor(Color color) {
    TomTomNavKitMapJNI.CurtainBuilder_setEdgeBottomColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  /**
   * A zero native result becomes null, so callers must check; otherwise the new Curtain owns its
   * native object and frees it on delete.
   */
  public Curtain build(Layer layer) {
    long cPtr = TomTomNavKitMapJNI.CurtainBuilder_build(swigCPtr, this, Layer.getCPtr(layer), layer);
    return (cPtr == 0) ? null : new Curtain(cPtr, true);
  }

}
