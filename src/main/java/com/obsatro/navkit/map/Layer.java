package com.obsatro.navkit.map;

/**
 * <p><b>The generic Layer object.</b></p> <p>The layer object keeps track of visual objects (circles,
 * markers, routes, etc). It can have sublayers.</p>
 */
public class Layer {
  /**
   * Layers returned by addLayer() are non-owning, so deleting them leaves the native layer in
   * place.
   */
  public Layer(long cPtr, boolean swigOwnCpp) {
    swigCMemOwn = swigOwnCpp;
    swigCPtr = cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  // The underlying C object pointer
  private transient long swigCPtr;
  // Does the JVM owns the C object ?
  protected transient boolean swigCMemOwn;
  /**
   * A null layer maps to pointer 0. This is also used for the child layers passed to the move and
   * remove calls.
   */
  public static long getCPtr(Layer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Add a Circle to the Layer directly. */
  public Circle _internal_addCirclePtr(CircleBuilder builder) throws IllegalArgumentException {
    // A zero pointer from native code yields null. Otherwise the Java Circle owns the native
    // object.
    long cPtr = TomTomNavKitMapJNI.Layer__internal_addCirclePtr(swigCPtr, this, CircleBuilder.getCPtr(builder), builder);
    return (cPtr == 0) ? null : new Circle(cPtr, true);
  }

  /** Add a Line to the Layer directly. */
  public Line _internal_addLinePtr(LineBuilder builder) throws IllegalArgumentException {
    // Same ownership rule as for circles: a non-zero pointer becomes an owned Line.
    long cPtr = TomTomNavKitMapJNI.Layer__internal_addLinePtr(swigCPtr, this, LineBuilder.getCPtr(builder), builder);
    return (cPtr == 0) ? null : new Line(cPtr, true);
  }

  /** Add a Marker to the Layer directly. */
  public Marker _internal_addMarkerPtr(MarkerBuilder builder) throws IllegalArgumentException {
    // A non-zero pointer becomes an owned Marker; zero becomes null.
    long cPtr = TomTomNavKitMapJNI.Layer__internal_addMarkerPtr(swigCPtr, this, MarkerBuilder.getCPtr(builder), builder);
    return (cPtr == 0) ? null : new Marker(cPtr, true);
  }

  /** Add a Polygon to the Layer directly. */
  public Polygon _internal_addPolygonPtr(PolygonBuilder builder) throws IllegalArgumentException {
    // A non-zero pointer becomes an owned Polygon; zero becomes null.
    long cPtr = TomTomNavKitMapJNI.Layer__internal_addPolygonPtr(swigCPtr, this, PolygonBuilder.getCPtr(builder), builder);
    return (cPtr == 0) ? null : new Polygon(cPtr, true);
  }

  /** Add a Route to the Layer directly. */
  public Route _internal_addRoutePtr(RouteBuilder builder) throws IllegalArgumentException {
    // A non-zero pointer becomes an owned Route; zero becomes null.
    long cPtr = TomTomNavKitMapJNI.Layer__internal_addRoutePtr(swigCPtr, this, RouteBuilder.getCPtr(builder), builder);
    return (cPtr == 0) ? null : new Route(cPtr, true);
  }

  /** Add an Arrow to the Layer. */
  public Arrow addArrow(ArrowBuilder builder) {
    // Returns an owned Arrow directly, without going through Map.getProxy. May be null.
    long cPtr = TomTomNavKitMapJNI.Layer_addArrow(swigCPtr, this, ArrowBuilder.getCPtr(builder), builder);
    return (cPtr == 0) ? null : new Arrow(cPtr, true);
  }

  /**
   * Add a Circle to the Layer
   *
   * <br>Creates a new circle and adds it to the current Layer.
   * @return New Circle instance
   * @see CircleBuilder
   *
   */
  public Circle addCircle(CircleBuilder builder) throws IllegalArgumentException {
    // The raw Circle is passed through Map.getProxy. Callers should use this method rather than
    // the _internal_ variant.
    return Map.getProxy(_internal_addCirclePtr(builder));
  }

  /**
   * Add a Curtain to the Layer
   *
   * <br>Adds a new Curtain to the current layer.
   * @see CurtainBuilder
   *
   */
  public Curtain addCurtain(CurtainBuilder builder) throws IllegalArgumentException {
    // Like addArrow, this returns the owned wrapper without Map.getProxy.
    long cPtr = TomTomNavKitMapJNI.Layer_addCurtain(swigCPtr, this, CurtainBuilder.getCPtr(builder), builder);
    return (cPtr == 0) ? null : new Curtain(cPtr, true);
  }

  /**
   * Add new Layer to the current layer
   *
   * <br>Adds a new sub-layer to the current layer and returns it.
   * @return The new sub-layer. The new layer isn't owned by the recipient
   *
   */
  public Layer addLayer() {
    // The flag is false, so the parent layer keeps ownership of the native sub-layer; deleting
    // this proxy only clears the pointer.
    return new Layer(TomTomNavKitMapJNI.Layer_addLayer(swigCPtr, this), false);
  }

  /**
   * Add a Line to the Layer
   *
   * <br>Adds a new line to the current Layer.
   * @return New Line instance
   * @see LineBuilder
   *
   */
  public Line addLine(LineBuilder builder) throws IllegalArgumentException {
    // Goes through Map.getProxy, like addCircle.
    return Map.getProxy(_internal_addLinePtr(builder));
  }

  /**
   * Add a Marker to the Layer
   *
   * <br>Creates a new marker and adds it to the current Layer.
   * @return New Marker instance
   * @see MarkerBuilder
   *
   */
  public Marker addMarker(MarkerBuilder builder) throws IllegalArgumentException {
    // Goes through Map.getProxy, like addCircle.
    return Map.getProxy(_internal_addMarkerPtr(builder));
  }

  /**
   * Add a Polygon to the Layer
   *
   * <br>Adds a new polygon to the current Layer.
   * @return New Polygon instance
   * @see PolygonBuilder
   *
   */
  public Polygon addPolygon(PolygonBuilder builder) throws IllegalArgumentException {
    // Goes through Map.getProxy, like addCircle.
    return Map.getProxy(_internal_addPolygonPtr(builder));
  }

  /**
   * Add a PolygonOverlay to the Layer
   *
   * <br>Adds a new PolygonOverlay to the current Layer.
   * @return New PolygonOverlay instance
   * @see PolygonOverlayBuilder
   *
   */
  public PolygonOverlay addPolygonOverlay(PolygonOverlayBuilder builder) throws IllegalArgumentException {
    // Returns an owned wrapper directly, without Map.getProxy.
    long cPtr = TomTomNavKitMapJNI.Layer_addPolygonOverlay(swigCPtr, this, PolygonOverlayBuilder.getCPtr(builder), builder);
    return (cPtr == 0) ? null : new PolygonOverlay(cPtr, true);
  }

  /**
   * Add a Route to the Layer
   *
   * <br>Creates a new route and adds it to the current Layer.
   * @return New Route instance
   * @see RouteBuilder
   *
   */
  public Route addRoute(RouteBuilder builder) throws IllegalArgumentException {
    // Goes through Map.getProxy, like addCircle.
    return Map.getProxy(_internal_addRoutePtr(builder));
  }

  public synchronized void delete() {
    // Idempotent and synchronized. The flag is cleared before the native delete so the layer is
    // never freed twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Layer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Get visibility state.
   */
  public boolean isVisible() {
    return TomTomNavKitMapJNI.Layer_isVisible(swigCPtr, this);
  }

  /**
   * Move a nested layer to another position.
   *
   * <br>Moves the nested layer to the given position.
   * @param position The position to move nested layer to
   *
   */
  public void moveLayer(Layer childLayer, long position) {
    // The child must already be nested in this layer.
    TomTomNavKitMapJNI.Layer_moveLayer(swigCPtr, this, getCPtr(childLayer), childLayer, position);
  }

  /**
   * Move a nested Layer (that is currently placed in another position) to the topmost position.
   *
   * <br>Moves the nested layer (layer must already be a nested layer of current layer) to the topmost
   * position.
   * @param layer The nested layer
   *
   */
  public void moveLayerToTop(Layer layer) {
    // The layer must already be nested in this layer.
    TomTomNavKitMapJNI.Layer_moveLayerToTop(swigCPtr, this, getCPtr(layer), layer);
  }

  public void removeArrow(Arrow object) {
    TomTomNavKitMapJNI.Layer_removeArrow(swigCPtr, this, Arrow.getCPtr(object), object);
  }

  public void removeCircle(Circle object) {
    TomTomNavKitMapJNI.Layer_removeCircle(swigCPtr, this, Circle.getCPtr(object), object);
  }

  public void removeCurtain(Curtain object) {
    TomTomNavKitMapJNI.Layer_removeCurtain(swigCPtr, this, Curtain.getCPtr(object), object);
  }

  /**
   * Remove a nested layer from the layer.
   *
   * <br>Removes the Layer nested in the current Layer.
   * @param nestedLayer The Layer to remove
   *
   */
  public void removeLayer(Layer nestedLayer) {
    // After removal, existing non-owning proxies of that layer should not be used.
    TomTomNavKitMapJNI.Layer_removeLayer(swigCPtr, this, getCPtr(nestedLayer), nestedLayer);
  }

  public void removeLine(Line object) {
    TomTomNavKitMapJNI.Layer_removeLine(swigCPtr, this, Line.getCPtr(object), object);
  }

  public void removeMarker(Marker object) {
    TomTomNavKitMapJNI.Layer_removeMarker(swigCPtr, this, Marker.getCPtr(object), object);
  }

  public void removePolygon(Polygon object) {
    TomTomNavKitMapJNI.Layer_removePolygon(swigCPtr, this, Polygon.getCPtr(object), object);
  }

  /**
   * Remove a PolygonOverlay from the layer.
   *
   * <br>Removes the PolygonOverlay from the current layer.
   * @param object The PolygonOverlay item to remove.
   *
   */
  public void removePolygonOverlay(PolygonOverlay object) {
    TomTomNavKitMapJNI.Layer_removePolygonOverlay(swigCPtr, this, PolygonOverlay.getCPtr(object), object);
  }

  public void removeRoute(Route object) {
    TomTomNavKitMapJNI.Layer_removeRoute(swigCPtr, this, Route.getCPtr(object), object);
  }

  /**
   * Reset visibility state.
   *
   * <br>Resets the visibility to the default state.
   */
  public void resetVisibility() {
    TomTomNavKitMapJNI.Layer_resetVisibility(swigCPtr, this);
  }

  /**
   * Set visibility state.
   */
  public void setVisibility(boolean visible) {
    TomTomNavKitMapJNI.Layer_setVisibility(swigCPtr, this, visible);
  }


  /**
   * Utility class for applying multiple modifications to a layer and committing them together.
   *
   * <br>A Batch can be created with a Mode which determines whether another batch on the same layer
   * is allowed.
   */
  public static class Batch {
    /**
     * Commits the batch.
     */
    public void close() throws Exception {
      // close() only commits and does not free the native batch, so delete() or finalization still
      // releases it. A second close() goes to commit again, which can throw AlreadyCommitted.
      commit();
    }

    /**
     * @param swigOwnCpp true if the swig cptr is owned (helps to avoid memory leaks) 
     */
    public Batch(long cPtr, boolean swigOwnCpp) {
      swigCMemOwn = swigOwnCpp;
      swigCPtr = cPtr;
    }

    /**
     * Construct a Batch for this Layer
     */
    public Batch(Layer layer) throws AlreadyStarted {
      // Uses the native default mode. Throws AlreadyStarted if another batch is already active on
      // the layer and that mode does not allow it.
      this(TomTomNavKitMapJNI.new_Layer_Batch__SWIG_1(Layer.getCPtr(layer), layer), true);
    }

    /** Construct a Batch for this Layer with a given mode */
    public Batch(Layer layer, Batch.Mode mode) throws AlreadyStarted {
      // The mode is passed as its swig value. kReentrant allows another batch on the same layer.
      this(TomTomNavKitMapJNI.new_Layer_Batch__SWIG_0(Layer.getCPtr(layer), layer, mode.swigValue()), true);
    }

    @Override
    protected void finalize() {
      delete();
    }

    // The underlying C object pointer
    private transient long swigCPtr;
    // Does the JVM owns the C object ?
    protected transient boolean swigCMemOwn;
    public static long getCPtr(Batch obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Commit all the set values and make a complete update (so the visuals are updated in the map)
     *
     * <br>Commits the batch (invalidates the pointers and apply all the layer updates)
     */
    public void commit() throws AlreadyCommitted {
      // Must be called only once; a second call throws AlreadyCommitted.
      TomTomNavKitMapJNI.Layer_Batch_commit(swigCPtr, this);
    }

    public synchronized void delete() {
      // Freeing the batch does not itself commit; changes that were never committed are handed to
      // the native destructor.
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomNavKitMapJNI.delete_Layer_Batch(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /** Whether the Batch is in reentrant mode or not */
    public enum Mode {
      kNonReentrant, 
      kReentrant;

      /** Returns the enum member with the specified swig value. */
      public static Mode swigToEnum(int swigValue) {
        Mode[] swigValues = Mode.class.getEnumConstants();
        // Fast path: with the default sequential values, a value equals its ordinal. Otherwise it
        // falls back to a linear scan, then throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (Mode swigEnum : swigValues)
          if (swigEnum.swigValue == swigValue)
            return swigEnum;
        throw new IllegalArgumentException("No enum " + Mode.class + " with value " + swigValue);
      }

      @SuppressWarnings("unused")
      private Mode() {
        // Values without an explicit number continue from the last one, so kNonReentrant is 0 and
        // kReentrant is 1.
        this.swigValue = SwigNext.next++;
      }
      @SuppressWarnings("unused")
      private Mode(int swigValue) {
        this.swigValue = swigValue;
        // Any later implicit constant continues counting from this explicit value.
        SwigNext.next = swigValue+1;
      }
      @SuppressWarnings("unused")
      private Mode(Mode swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
      }

      public final int swigValue() {
        return swigValue;
      }

      private final int swigValue;
      /**
       * Held in a nested class because enum constructors cannot access the enum's own static
       * fields while constants are being created.
       */
      private static class SwigNext {
        private static int next = 0;
      }

    }


    /**
     * A batch should not be committed twice
     *
     */
    public static class AlreadyCommitted extends Exception {
      /** Constructor */
      public AlreadyCommitted(String s) {
        super(s);
      }

      /**
       * Empty; exceptions hold no native state.
       */
      public synchronized void delete() {
      }

      @Override
      protected void finalize() {
        delete();
      }
    }


    /**
     * A second batch should not be constructed when one already exists on the same layer, unless the
     * mode allows it.
     *
     */
    public static class AlreadyStarted extends Exception {
      /** Constructor */
      public AlreadyStarted(String s) {
        super(s);
      }

      /**
       * Empty; exceptions hold no native state.
       */
      public synchronized void delete() {
      }

      @Override
      protected void finalize() {
        delete();
      }
    }


  }

}
