/*
 * Wraps a native map object for Java callers: each instance holds a raw native pointer and an
 * ownership flag, and most methods forward that pointer plus the proxy itself to the JNI bridge,
 * then wrap what comes back in another proxy. Results built with ownership true free their own
 * native memory on delete or finalization, while those built with false never free what they point
 * to. Methods that return Map hand back this, so style, language and area calls chain. Listener
 * fields and a lazily cached operator stack keep Java objects reachable beside the native side,
 * and static weak caches let package code reuse one proxy per native object.
 */
package com.obsatro.navkit.map;

import com.obsatro.navkit.map.camera.Camera;
import com.obsatro.navkit.map.camera.CameraOperatorStack;
import com.obsatro.navkit.map.camera.CameraProperties;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;

public class Map {
  /**
   * Unchecked, unlike the other nested exceptions, so the many methods that declare it, and
   * getCameraOperatorStack, which does not, compile without a try or catch at the call site.
   */
  public static class InvalidMap extends RuntimeException {
    public InvalidMap(java.lang.String v) {
      super(v);
    }

    /**
     * Holds no native pointer, so there is nothing to release and the finalizer's call to it has
     * no effect; the same holds for every nested exception below.
     */
    public synchronized void delete() {
    }

    @Override
    protected void finalize() {
      delete();
    }
  }

  /**
   * Checked and declared only by setSafeArea; setSafeAreaMargins does not declare it.
   */
  public static class InvalidSafeArea extends Exception {
    public InvalidSafeArea(java.lang.String v) {
      super(v);
    }

    public synchronized void delete() {
    }

    @Override
    protected void finalize() {
      delete();
    }
  }

  /**
   * Checked and declared only by the addLayer overload that takes an id.
   */
  public static class DuplicateLayerId extends Exception {
    public DuplicateLayerId(java.lang.String v) {
      super(v);
    }

    public synchronized void delete() {
    }

    @Override
    protected void finalize() {
      delete();
    }
  }

  /**
   * Checked and declared by addLayer(String) and getStyleLayer.
   */
  public static class LayerNotFound extends Exception {
    public LayerNotFound(java.lang.String v) {
      super(v);
    }

    public synchronized void delete() {
    }

    @Override
    protected void finalize() {
      delete();
    }
  }

  /**
   * Checked and declared only by setViewport.
   */
  public static class InvalidSetViewport extends Exception {
    public InvalidSetViewport(java.lang.String v) {
      super(v);
    }

    public synchronized void delete() {
    }

    @Override
    protected void finalize() {
      delete();
    }
  }

  /**
   * Checked and declared by removeStyleConstantOverride and every setStyleConstantOverride
   * overload, but not by removeStyleConstantOverrides, which takes no name.
   */
  public static class InvalidConstant extends Exception {
    public InvalidConstant(java.lang.String v) {
      super(v);
    }

    public synchronized void delete() {
    }

    @Override
    protected void finalize() {
      delete();
    }
  }

  /**
   * Checked and declared by setStyle and by all seven style constant methods.
   */
  public static class NoStyleAvailable extends Exception {
    public NoStyleAvailable(java.lang.String v) {
      super(v);
    }

    public synchronized void delete() {
    }

    @Override
    protected void finalize() {
      delete();
    }
  }

  /**
   * Declared by exactly the same methods as NoStyleAvailable.
   */
  public static class InvalidStyleDefinition extends Exception {
    public InvalidStyleDefinition(java.lang.String v) {
      super(v);
    }

    public synchronized void delete() {
    }

    @Override
    protected void finalize() {
      delete();
    }
  }

  /**
   * Address of the native map, passed as the first argument of every bridge call; zero once delete
   * has run.
   */
  private transient long swigCPtr;
  /**
   * True only when this proxy must free the native map itself; delete clears it before freeing, so
   * the free happens at most once.
   */
  private transient boolean swigCMemOwn;
  /**
   * Strong references to the most recently set listener of each kind; see getCPtrAndAddReference
   * for why they are held.
   */
  private MapClickListener mMapClickListener;
  private MapLongClickListener mMapLongClickListener;
  private MapLongClickReleaseListener mMapLongClickReleaseListener;
  private PositionMarkerClickListener mPositionMarkerClickListener;
  
  /**
   * Filled on the first call of getCameraOperatorStack and reused afterwards, so repeated calls
   * return the identical proxy.
   */
  private CameraOperatorStack mCameraOperatorStack;
  
  /**
   * Adopts an existing native map; with cMemoryOwn false, delete only zeroes the pointer and
   * leaves the native object alone.
   */
  protected Map(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }


  /**
   * The returned Layer is built with ownership false, so deleting or collecting that proxy never
   * frees the native layer.
   */
  public Layer addLayer() throws InvalidMap {
    return new Layer(TomTomNavKitMapJNI.Map_addLayer__SWIG_0(swigCPtr, this), false);
  }

  /**
   * Same as above with a caller-chosen id; DuplicateLayerId and LayerNotFound can only come out of
   * the bridge call, since the body does nothing else.
   */
  public Layer addLayer(java.lang.String id) throws InvalidMap, DuplicateLayerId, LayerNotFound {
    return new Layer(TomTomNavKitMapJNI.Map_addLayer__SWIG_1(swigCPtr, this, id), false);
  }

  /**
   * Frees the native map only when owned, then zeroes the pointer so a second call does nothing;
   * being synchronized, an explicit call and the finalizer cannot both reach the free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Map(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Runs delete when the collector reclaims this proxy, so an owned native map that was never
   * deleted explicitly is still freed, at a time the collector chooses.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Returns an owned CameraProperties; the vector is passed both as pointer and as object, which
   * keeps the Java object reachable while the native code uses its pointer.
   */
  public CameraProperties fitCoordinatesToSafeArea(CoordinateVector coordinates, long durationMs) throws InvalidMap, IllegalArgumentException {
    return new CameraProperties(TomTomNavKitMapJNI.Map_fitCoordinatesToSafeArea(swigCPtr, this, CoordinateVector.getCPtr(coordinates), coordinates, durationMs), true);
  }

  public boolean fitsInSafeArea(CoordinateRegion coordinateRegion, double heading, long durationMs) throws InvalidMap {
    return TomTomNavKitMapJNI.Map_fitsInSafeArea(swigCPtr, this, CoordinateRegion.getCPtr(coordinateRegion), coordinateRegion, heading, durationMs);
  }

  /**
   * MapBounds is built with ownership true, so the returned object frees its native memory on its
   * own delete or finalization.
   */
  public MapBounds getBounds() throws InvalidMap {
    return new MapBounds(TomTomNavKitMapJNI.Map_getBounds(swigCPtr, this), true);
  }

  /**
   * Borrowed, with ownership false: deleting the returned Camera never frees the native camera,
   * and getCameraForOperators below follows the same rule.
   */
  public Camera getCamera() throws InvalidMap {
    return new Camera(TomTomNavKitMapJNI.Map_getCamera(swigCPtr, this), false);
  }

  public Camera getCameraForOperators() throws InvalidMap {
    return new Camera(TomTomNavKitMapJNI.Map_getCameraForOperators(swigCPtr, this), false);
  }

  /**
   * The first call builds and stores the proxy, later calls return it; it declares no exception,
   * yet InvalidMap from the bridge still propagates because it is unchecked.
   */
  public CameraOperatorStack getCameraOperatorStack() {
    if (mCameraOperatorStack == null) {
      mCameraOperatorStack = doGetCameraOperatorStack();
    }
    
    return mCameraOperatorStack;
  }
  
  private CameraOperatorStack doGetCameraOperatorStack() throws InvalidMap {
    return new CameraOperatorStack(TomTomNavKitMapJNI.Map_doGetCameraOperatorStack(swigCPtr, this), false);
  }

  /**
   * Both scale and distance conversions are computed natively; IllegalArgumentException, like
   * InvalidMap, is unchecked and can only come from the bridge call.
   */
  public double getDistanceToTargetForScale(double scale) throws InvalidMap, IllegalArgumentException {
    return TomTomNavKitMapJNI.Map_getDistanceToTargetForScale(swigCPtr, this, scale);
  }

  /**
   * ExtensionsEnvironment and Interaction are both returned as borrowed proxies, with ownership
   * false.
   */
  public ExtensionsEnvironment getExtensionsEnvironment() throws InvalidMap {
    return new ExtensionsEnvironment(TomTomNavKitMapJNI.Map_getExtensionsEnvironment(swigCPtr, this), false);
  }

  public java.lang.String getId() throws InvalidMap {
    return TomTomNavKitMapJNI.Map_getId(swigCPtr, this);
  }

  public Interaction getInteraction() throws InvalidMap {
    return new Interaction(TomTomNavKitMapJNI.Map_getInteraction(swigCPtr, this), false);
  }

  /**
   * Returned as an owned Rectangle, as getViewport is, so the proxy frees its native memory when
   * deleted or collected.
   */
  public Rectangle getSafeArea() throws InvalidMap {
    return new Rectangle(TomTomNavKitMapJNI.Map_getSafeArea(swigCPtr, this), true);
  }

  public double getScaleForDistanceToTarget(double range) throws InvalidMap, IllegalArgumentException {
    return TomTomNavKitMapJNI.Map_getScaleForDistanceToTarget(swigCPtr, this, range);
  }

  public MapBounds getSignificantChangeBounds() throws InvalidMap {
    return new MapBounds(TomTomNavKitMapJNI.Map_getSignificantChangeBounds(swigCPtr, this), true);
  }

  /**
   * Borrowed StyleLayer; LayerNotFound is the only checked exception it declares besides none from
   * InvalidMap, which is unchecked.
   */
  public StyleLayer getStyleLayer(java.lang.String name) throws InvalidMap, LayerNotFound {
    return new StyleLayer(TomTomNavKitMapJNI.Map_getStyleLayer(swigCPtr, this, name), false);
  }

  public Rectangle getViewport() throws InvalidMap {
    return new Rectangle(TomTomNavKitMapJNI.Map_getViewport(swigCPtr, this), true);
  }

  public void removeLayer(Layer layer) throws InvalidMap {
    TomTomNavKitMapJNI.Map_removeLayer(swigCPtr, this, Layer.getCPtr(layer), layer);
  }

  /**
   * Returns this so calls chain, for example
   * map.removeStyleConstantOverride(a).setStyle(s).setVisibility(true), each step able to throw
   * before the next runs.
   */
  public Map removeStyleConstantOverride(java.lang.String constantName) throws InvalidMap, InvalidStyleDefinition, NoStyleAvailable, InvalidConstant {
    TomTomNavKitMapJNI.Map_removeStyleConstantOverride(swigCPtr, this, constantName);
    return this;
  }

  /**
   * Clears every override in one bridge call and does not declare InvalidConstant, since no name
   * is passed.
   */
  public Map removeStyleConstantOverrides() throws InvalidMap, InvalidStyleDefinition, NoStyleAvailable {
    TomTomNavKitMapJNI.Map_removeStyleConstantOverrides(swigCPtr, this);
    return this;
  }

  /**
   * Language override and preferred language are two separate native settings, each with its own
   * set and reset call.
   */
  public Map resetLanguageOverride() throws InvalidMap {
    TomTomNavKitMapJNI.Map_resetLanguageOverride(swigCPtr, this);
    return this;
  }

  public Map resetPreferredLanguage() throws InvalidMap {
    TomTomNavKitMapJNI.Map_resetPreferredLanguage(swigCPtr, this);
    return this;
  }

  public Map setLanguageOverride(java.lang.String languageCode) throws InvalidMap {
    TomTomNavKitMapJNI.Map_setLanguageOverride(swigCPtr, this, languageCode);
    return this;
  }

  /**
   * The four listener setters each store the listener in a field first, then pass its pointer; see
   * getCPtrAndAddReference.
   */
  public void setMapClickListener(MapClickListener listener) throws InvalidMap {
    TomTomNavKitMapJNI.Map_setMapClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  public void setMapLongClickListener(MapLongClickListener listener) throws InvalidMap {
    TomTomNavKitMapJNI.Map_setMapLongClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  public void setMapLongClickReleaseListener(MapLongClickReleaseListener listener) throws InvalidMap {
    TomTomNavKitMapJNI.Map_setMapLongClickReleaseListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  public void setPositionMarkerClickListener(PositionMarkerClickListener listener) throws InvalidMap {
    TomTomNavKitMapJNI.Map_setPositionMarkerClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  public Map setPreferredLanguage(java.lang.String languageCode) throws InvalidMap {
    TomTomNavKitMapJNI.Map_setPreferredLanguage(swigCPtr, this, languageCode);
    return this;
  }

  /**
   * Only the rectangle form declares InvalidSafeArea; the margins form below declares just
   * InvalidMap.
   */
  public Map setSafeArea(Rectangle area) throws InvalidMap, InvalidSafeArea {
    TomTomNavKitMapJNI.Map_setSafeArea(swigCPtr, this, Rectangle.getCPtr(area), area);
    return this;
  }

  public Map setSafeAreaMargins(Margins margins) throws InvalidMap {
    TomTomNavKitMapJNI.Map_setSafeAreaMargins(swigCPtr, this, Margins.getCPtr(margins), margins);
    return this;
  }

  public Map setStyle(java.lang.String styleDefinition) throws InvalidMap, NoStyleAvailable, InvalidStyleDefinition {
    TomTomNavKitMapJNI.Map_setStyle(swigCPtr, this, styleDefinition);
    return this;
  }

  /**
   * Five overloads differ only in the override type and each calls its own bridge entry; Java
   * chooses by static type, so setStyleConstantOverride(n, 3) reaches the int form and
   * setStyleConstantOverride(n, 3.0) the double form.
   */
  public Map setStyleConstantOverride(java.lang.String constantName, double override) throws InvalidMap, InvalidStyleDefinition, NoStyleAvailable, InvalidConstant {
    TomTomNavKitMapJNI.Map_setStyleConstantOverride__SWIG_3(swigCPtr, this, constantName, override);
    return this;
  }

  public Map setStyleConstantOverride(java.lang.String constantName, int override) throws InvalidMap, InvalidStyleDefinition, NoStyleAvailable, InvalidConstant {
    TomTomNavKitMapJNI.Map_setStyleConstantOverride__SWIG_1(swigCPtr, this, constantName, override);
    return this;
  }

  public Map setStyleConstantOverride(java.lang.String constantName, java.lang.String override) throws InvalidMap, InvalidStyleDefinition, NoStyleAvailable, InvalidConstant {
    TomTomNavKitMapJNI.Map_setStyleConstantOverride__SWIG_4(swigCPtr, this, constantName, override);
    return this;
  }

  public Map setStyleConstantOverride(java.lang.String constantName, BigInteger override) throws InvalidMap, InvalidStyleDefinition, NoStyleAvailable, InvalidConstant {
    TomTomNavKitMapJNI.Map_setStyleConstantOverride__SWIG_2(swigCPtr, this, constantName, override);
    return this;
  }

  public Map setStyleConstantOverride(java.lang.String constantName, boolean override) throws InvalidMap, InvalidStyleDefinition, NoStyleAvailable, InvalidConstant {
    TomTomNavKitMapJNI.Map_setStyleConstantOverride__SWIG_0(swigCPtr, this, constantName, override);
    return this;
  }

  public Map setViewport(Rectangle viewport) throws InvalidMap, InvalidSetViewport {
    TomTomNavKitMapJNI.Map_setViewport(swigCPtr, this, Rectangle.getCPtr(viewport), viewport);
    return this;
  }

  public Map setVisibility(boolean visibility) throws InvalidMap {
    TomTomNavKitMapJNI.Map_setVisibility(swigCPtr, this, visibility);
    return this;
  }

  /**
   * Both screen conversions return an owned Point, and toWorldCoordinate maps the other way into
   * an owned Coordinate.
   */
  public Point toScreenPlanePoint(Coordinate coordinate) throws InvalidMap {
    return new Point(TomTomNavKitMapJNI.Map_toScreenPlanePoint(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate), true);
  }

  public Point toScreenPoint(Coordinate coordinate) throws InvalidMap {
    return new Point(TomTomNavKitMapJNI.Map_toScreenPoint(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate), true);
  }

  public Coordinate toWorldCoordinate(Point screenPoint) throws InvalidMap {
    return new Coordinate(TomTomNavKitMapJNI.Map_toWorldCoordinate(swigCPtr, this, Point.getCPtr(screenPoint), screenPoint), true);
  }

  /**
   * Storing the listener keeps it strongly reachable while this map is, so its finalizer cannot
   * free its native object while the native map holds the pointer; a later call replaces the old
   * reference, and a null listener clears the field and passes pointer 0.
   */
  private long getCPtrAndAddReference(MapClickListener listener) {
    mMapClickListener = listener;
    return MapClickListener.getCPtr(mMapClickListener);
  }

  private long getCPtrAndAddReference(MapLongClickListener listener) {
    mMapLongClickListener = listener;
    return MapLongClickListener.getCPtr(mMapLongClickListener);
  }

  private long getCPtrAndAddReference(MapLongClickReleaseListener listener) {
    mMapLongClickReleaseListener = listener;
    return MapLongClickReleaseListener.getCPtr(mMapLongClickReleaseListener);
  }

  /**
   * Null-safe: a null map yields 0 rather than throwing.
   */
  public static long getCPtr(Map obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  private long getCPtrAndAddReference(PositionMarkerClickListener listener) {
    mPositionMarkerClickListener = listener;
    return PositionMarkerClickListener.getCPtr(mPositionMarkerClickListener);
  }

  /**
   * Static, so shared by every map; keyed by the proxied object's objPtr, with weak values so
   * cached proxies do not keep themselves from being collected.
   */
  private static java.util.Map<BigInteger, WeakReference<Circle>> sCircleCache =
      new HashMap<BigInteger, WeakReference<Circle>>();

  /**
   * Each proxy type has its own cache and its own entry point, which keeps the generic helper
   * type-safe.
   */
  static Circle getProxy(Circle circle) {
    return getProxy(circle, sCircleCache);
  }

  private static java.util.Map<BigInteger, WeakReference<Line>> sLineCache =
      new HashMap<BigInteger, WeakReference<Line>>();

  static Line getProxy(Line line) {
    return getProxy(line, sLineCache);
  }

  /**
   * Returns the live proxy already registered for x's objPtr, otherwise registers and returns x;
   * for markers A then B with equal objPtr both calls yield A while A is reachable, and B once A
   * has been collected. Locking the cache makes lookup and insert one step across threads.
   */
  private static <T extends ObjPtrGetter>
  T getProxy(T x, java.util.Map<BigInteger, WeakReference<T>> cache) {
    synchronized (cache) {
      // Runs before the null check, so even getProxy(null) purges entries whose proxies were
      // collected and keeps dead keys from piling up; the cost is linear in the cache size per
      // call.
      removeDeleted(cache);

      // A null argument comes back as null and is never cached.
      if (x == null) {
        return x;
      }

      BigInteger objPtr = x.objPtr();
      WeakReference<T> refX = cache.get(objPtr);
      // The collector can clear a reference at any time, even right after the purge, so the
      // referent is checked again; a cleared one falls through and is overwritten below.
      if (refX != null) {
        T t = refX.get();
        if (t != null) {
          return t;
        }
      }

      // Replaces any stale entry for the same key.
      cache.put(objPtr, new WeakReference<T>(x));
      return x;
    }
  }

  private static java.util.Map<BigInteger, WeakReference<Marker>> sMarkerCache =
      new HashMap<BigInteger, WeakReference<Marker>>();

  static Marker getProxy(Marker marker) {
    return getProxy(marker, sMarkerCache);
  }

  private static java.util.Map<BigInteger, WeakReference<Polygon>> sPolygonCache =
      new HashMap<BigInteger, WeakReference<Polygon>>();

  static Polygon getProxy(Polygon polygon) {
    return getProxy(polygon, sPolygonCache);
  }

  private static java.util.Map<BigInteger, WeakReference<Route>> sRouteCache =
      new HashMap<BigInteger, WeakReference<Route>>();

  static Route getProxy(Route route) {
    return getProxy(route, sRouteCache);
  }

  /**
   * Removes through the iterator so entries can be dropped mid-iteration without a
   * ConcurrentModificationException; the only caller holds the cache's lock.
   */
  private static <T> void removeDeleted(java.util.Map<BigInteger, WeakReference<T>> cache) {
    Iterator<java.util.Map.Entry<BigInteger, WeakReference<T>>> it = cache.entrySet().iterator();
    while (it.hasNext()) {
      WeakReference<T> weakRef = it.next().getValue();
      if (weakRef.get() == null) {
        it.remove();
      }
    }
  }

  /**
   * Base for every type passed to getProxy: objPtr supplies the cache key, and two proxies with
   * equal keys are treated as one object.
   */
  abstract static class ObjPtrGetter {
    abstract BigInteger objPtr();
  }
}
