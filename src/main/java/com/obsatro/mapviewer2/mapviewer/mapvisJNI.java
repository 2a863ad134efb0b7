/*
 * Declares the native entry points of the map viewer library, along with the static hooks that
 * native code calls back into. In calls from Java, a wrapper passes its native address as a long,
 * usually followed by the wrapper itself. These calls return primitives, strings, arrays or
 * further native addresses as long. In the other direction, native code invokes the static
 * SwigDirector_ methods, which wrap raw addresses and enum ints in Java objects and forward them
 * to the observer or handler passed as jself. None of the native methods can run until the static
 * block has loaded the libraries and called swig_module_init, which the JVM does on the class's
 * first use.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 * Every member is static and the class has no fields, so it keeps no state of its own. For methods
 * that act on an object, the prefix before the first underscore names the native type that jarg1
 * points to, and jarg1_ is the Java wrapper holding that same address.
 */
public class mapvisJNI {
  /**
   * Binds obj to the native director object at cptr, so that native calls through it reach obj's
   * Java overrides. mem_own says whether the Java side owns the native object. weak_global picks a
   * weak JNI global reference to obj instead of a strong one. With a weak reference, obj must stay
   * reachable from Java for as long as native code may call it, or the callback has no object left
   * to reach.
   */
  public final static native void IMapViewer2CGNativeWindowHandler_director_connect(IMapViewer2CGNativeWindowHandler obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Moves ownership of the native object at cptr after it has been connected. In the usual SWIG
   * director scheme, true means the Java wrapper takes ownership and false hands it back to native
   * code, which also changes how strongly the native side holds obj.
   */
  public final static native void IMapViewer2CGNativeWindowHandler_change_ownership(IMapViewer2CGNativeWindowHandler obj, long cptr, boolean take_or_release);
  /**
   * Creates the native object and returns its address. Native code cannot reach any Java override
   * until director_connect has been called with this address, so that call must come before the
   * object is handed to the library.
   */
  public final static native long new_IMapViewer2CGNativeWindowHandler();
  /**
   * Frees the object at jarg1. The address must have come from the matching new_ call, and it must
   * not be used again afterwards, not even by a second delete.
   */
  public final static native void delete_IMapViewer2CGNativeWindowHandler(long jarg1);
  /**
   * Both the receiver and the observer arrive as an address/wrapper pair. To remove the observer,
   * UnregisterObserver must be given the same observer object that was registered here.
   */
  public final static native void CMapViewer2JunctionsView_RegisterObserver(long jarg1, CMapViewer2JunctionsView jarg1_, long jarg2, IMapViewer2JunctionsViewObserver jarg2_);
  public final static native void CMapViewer2JunctionsView_UnregisterObserver(long jarg1, CMapViewer2JunctionsView jarg1_, long jarg2, IMapViewer2JunctionsViewObserver jarg2_);
  public final static native void CMapViewer2JunctionsView_SetAutoHide(long jarg1, CMapViewer2JunctionsView jarg1_, int jarg2, boolean jarg3);
  /**
   * Each struct argument takes two parameters, the native address and then its Java wrapper, in
   * the same shape as the receiver in jarg1/jarg1_. The two viewport points therefore use
   * jarg3/jarg3_ and jarg4/jarg4_.
   */
  public final static native void CMapViewer2JunctionsView_SetViewportArea(long jarg1, CMapViewer2JunctionsView jarg1_, int jarg2, long jarg3, TiMapViewer2ViewportCoordinates jarg3_, long jarg4, TiMapViewer2ViewportCoordinates jarg4_);
  public final static native void CMapViewer2JunctionsView_InterruptCurrent(long jarg1, CMapViewer2JunctionsView jarg1_);
  /**
   * Field accessors work directly on the native struct at jarg1: a _get reads one member and a
   * _set writes one member. Two wrappers that share an address therefore see each other's writes.
   */
  public final static native int TiMapViewer2ViewportCoordinates_viewportX_get(long jarg1, TiMapViewer2ViewportCoordinates jarg1_);
  public final static native void TiMapViewer2ViewportCoordinates_viewportX_set(long jarg1, TiMapViewer2ViewportCoordinates jarg1_, int jarg2);
  public final static native int TiMapViewer2ViewportCoordinates_viewportY_get(long jarg1, TiMapViewer2ViewportCoordinates jarg1_);
  public final static native void TiMapViewer2ViewportCoordinates_viewportY_set(long jarg1, TiMapViewer2ViewportCoordinates jarg1_, int jarg2);
  /**
   * Overloaded native constructors carry numbered suffixes. __SWIG_0 takes no values, and __SWIG_1
   * takes the two ints for the fields. Both return the new struct's address, which
   * delete_TiMapViewer2ViewportCoordinates later frees.
   */
  public final static native long new_TiMapViewer2ViewportCoordinates__SWIG_0();
  public final static native long new_TiMapViewer2ViewportCoordinates__SWIG_1(int jarg1, int jarg2);
  public final static native void delete_TiMapViewer2ViewportCoordinates(long jarg1);
  /**
   * Connects a Java junctions-view observer to its native director, following the same sequence as
   * the window handler above: create with new_, connect, and optionally change ownership. Only
   * after that do the SwigDirector_IMapViewer2JunctionsViewObserver_ hooks further down receive
   * native calls for it.
   */
  public final static native void IMapViewer2JunctionsViewObserver_director_connect(IMapViewer2JunctionsViewObserver obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IMapViewer2JunctionsViewObserver_change_ownership(IMapViewer2JunctionsViewObserver obj, long cptr, boolean take_or_release);
  public final static native long new_IMapViewer2JunctionsViewObserver();
  public final static native void delete_IMapViewer2JunctionsViewObserver(long jarg1);
  /**
   * Each callback has two entries. The plain one dispatches virtually, so it can land back in a
   * Java override. The SwigExplicit one runs the native base implementation directly, which is
   * what a Java super call needs; routing super through the plain entry would call the override
   * again without end.
   */
  public final static native void IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewShouldHide(long jarg1, IMapViewer2JunctionsViewObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewShouldHideSwigExplicitIMapViewer2JunctionsViewObserver(long jarg1, IMapViewer2JunctionsViewObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewVisible(long jarg1, IMapViewer2JunctionsViewObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewVisibleSwigExplicitIMapViewer2JunctionsViewObserver(long jarg1, IMapViewer2JunctionsViewObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewHidden(long jarg1, IMapViewer2JunctionsViewObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewHiddenSwigExplicitIMapViewer2JunctionsViewObserver(long jarg1, IMapViewer2JunctionsViewObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2CameraObserver_director_connect(IMapViewer2CameraObserver obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IMapViewer2CameraObserver_change_ownership(IMapViewer2CameraObserver obj, long cptr, boolean take_or_release);
  public final static native long new_IMapViewer2CameraObserver();
  public final static native void delete_IMapViewer2CameraObserver(long jarg1);
  /**
   * The changed bounds arrive as two world-coordinate structs, each passed as an address plus a
   * wrapper. The hook at SwigDirector_IMapViewer2CameraObserver_OnMapViewer2ViewBoundsChanged
   * wraps them the same way on the way back to Java.
   */
  public final static native void IMapViewer2CameraObserver_OnMapViewer2ViewBoundsChanged(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3, TiMapViewer2WorldCoordinates jarg3_, long jarg4, TiMapViewer2WorldCoordinates jarg4_);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2ViewBoundsChangedSwigExplicitIMapViewer2CameraObserver(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3, TiMapViewer2WorldCoordinates jarg3_, long jarg4, TiMapViewer2WorldCoordinates jarg4_);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2AltitudeChanged(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2AltitudeChangedSwigExplicitIMapViewer2CameraObserver(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2TiltChanged(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2TiltChangedSwigExplicitIMapViewer2CameraObserver(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2HeadingChanged(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2HeadingChangedSwigExplicitIMapViewer2CameraObserver(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2ScaleChanged(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2ScaleChangedSwigExplicitIMapViewer2CameraObserver(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2MinScaleChanged(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2MinScaleChangedSwigExplicitIMapViewer2CameraObserver(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2MaxScaleChanged(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2MaxScaleChangedSwigExplicitIMapViewer2CameraObserver(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2LookAtPositionChanged(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3, TiMapViewer2WorldCoordinates jarg3_);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2LookAtPositionChangedSwigExplicitIMapViewer2CameraObserver(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3, TiMapViewer2WorldCoordinates jarg3_);
  /**
   * Besides the viewer, the animation-finished event carries a long (jarg3) and a boolean (jarg4),
   * which pass through unchanged to the Java override. The started event carries only the long.
   */
  public final static native void IMapViewer2CameraObserver_OnMapViewer2AnimationFinished(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3, boolean jarg4);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2AnimationFinishedSwigExplicitIMapViewer2CameraObserver(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3, boolean jarg4);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2AnimationStarted(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3);
  public final static native void IMapViewer2CameraObserver_OnMapViewer2AnimationStartedSwigExplicitIMapViewer2CameraObserver(long jarg1, IMapViewer2CameraObserver jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3);
  /**
   * The flags struct can be created and freed here. SetNodeNamesCategoriesVisibilityFlags takes a
   * single long as its setting.
   */
  public final static native long new_TiMapViewer2NodeLabelsCategoryFlags();
  public final static native void delete_TiMapViewer2NodeLabelsCategoryFlags(long jarg1);
  /**
   * The POI categories arrive as a Java long[] and all receive the same visibility flag, jarg3.
   */
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetPoiCategoryVisibility(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long[] jarg2, boolean jarg3);
  /**
   * The category is a long and the brand names arrive as a String[]. The next method takes the
   * same pair of arguments.
   */
  public final static native void CMapViewer2VisualFeaturesConfiguration_RestrictPoiCategoryDisplayToBrandNames(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2, String[] jarg3);
  public final static native void CMapViewer2VisualFeaturesConfiguration_UseGenericIconForPoiCategoryExceptForBrandNames(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2, String[] jarg3);
  /**
   * Handlers are registered per int value, jarg2, and the handler is passed as an address/wrapper
   * pair. To remove it, UnregisterCustomOverlaysHandler must be given the same int and the same
   * handler object.
   */
  public final static native void CMapViewer2VisualFeaturesConfiguration_RegisterCustomOverlaysHandler(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, int jarg2, long jarg3, IMapViewer2CustomOverlaysHandler jarg3_);
  public final static native void CMapViewer2VisualFeaturesConfiguration_UnregisterCustomOverlaysHandler(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, int jarg2, long jarg3, IMapViewer2CustomOverlaysHandler jarg3_);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetNodeNamesCategoriesVisibilityFlags(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetNodeNamesSingleCategoryVisibility(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, int jarg2, boolean jarg3);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetShowNamesInLocalAlphabet(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, boolean jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetSkyTexture(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, String jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetShowHeavyVehicleRestrictionsOnRoads(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, boolean jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetShowPoisAsCategoryIconsOnly(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, boolean jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetShowPositionLost(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, boolean jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetShowPathToRoute(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, boolean jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetShowPathToExactDestination(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, boolean jarg2);
  /**
   * Three setters take a symbol as a String: a general one and separate 2D and 3D variants. Each
   * is a separate native call.
   */
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetCurrentPositionSymbol(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, String jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetCurrentPositionSymbol2D(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, String jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetCurrentPositionSymbol3D(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, String jarg2);
  /**
   * The route setters identify a route by the long in jarg2. The remaining arguments are that
   * route's settings, passed as primitives.
   */
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetRouteVisibility(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2, boolean jarg3);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetRouteRenderingStyle(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2, int jarg3);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetRoutePriority(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2, long jarg3);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetRouteParameters(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2, boolean jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetRouteColors(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetGroundOpacity(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetNamesOpacity(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetReachableRangeVisualization(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, int jarg2, boolean jarg3);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetReachabilityCircleParameters(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, long jarg2, int jarg3, long jarg4, int jarg5, long jarg6);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetEnableFallbackTiles(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, boolean jarg2);
  public final static native void CMapViewer2VisualFeaturesConfiguration_SetEnableRealisticJunctionView(long jarg1, CMapViewer2VisualFeaturesConfiguration jarg1_, boolean jarg2);
  public final static native long new_IMapViewer2CustomOverlaysHandler();
  public final static native void delete_IMapViewer2CustomOverlaysHandler(long jarg1);
  /**
   * The overlay handler has two callbacks, draw and surface-changed, and each has a plain entry
   * and a SwigExplicit entry. Java receives them through the
   * SwigDirector_IMapViewer2CustomOverlaysHandler_ hooks near the end of the class.
   */
  public final static native void IMapViewer2CustomOverlaysHandler_director_connect(IMapViewer2CustomOverlaysHandler obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IMapViewer2CustomOverlaysHandler_change_ownership(IMapViewer2CustomOverlaysHandler obj, long cptr, boolean take_or_release);
  public final static native void IMapViewer2CustomOverlaysHandler_OnMapViewer2CustomOverlayDraw(long jarg1, IMapViewer2CustomOverlaysHandler jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2CustomOverlaysHandler_OnMapViewer2CustomOverlayDrawSwigExplicitIMapViewer2CustomOverlaysHandler(long jarg1, IMapViewer2CustomOverlaysHandler jarg1_, long jarg2, CMapViewer2 jarg2_, int jarg3);
  public final static native void IMapViewer2CustomOverlaysHandler_OnMapViewer2SurfaceChanged(long jarg1, IMapViewer2CustomOverlaysHandler jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3, long jarg4);
  public final static native void IMapViewer2CustomOverlaysHandler_OnMapViewer2SurfaceChangedSwigExplicitIMapViewer2CustomOverlaysHandler(long jarg1, IMapViewer2CustomOverlaysHandler jarg1_, long jarg2, CMapViewer2 jarg2_, long jarg3, long jarg4);
  public final static native void CMapViewer2ViewControl_SetShowRemainingRouteEndPoint(long jarg1, CMapViewer2ViewControl jarg1_, int jarg2);
  /**
   * __SWIG_0 builds an empty entry. __SWIG_1 builds one from a long color and a String texture,
   * which GetColor and GetTexture return later.
   */
  public final static native long new_TiMapViewer2ColorSchemeEntry__SWIG_0();
  public final static native long new_TiMapViewer2ColorSchemeEntry__SWIG_1(long jarg1, String jarg2);
  public final static native void delete_TiMapViewer2ColorSchemeEntry(long jarg1);
  public final static native long TiMapViewer2ColorSchemeEntry_GetColor(long jarg1, TiMapViewer2ColorSchemeEntry jarg1_);
  public final static native String TiMapViewer2ColorSchemeEntry_GetTexture(long jarg1, TiMapViewer2ColorSchemeEntry jarg1_);
  /**
   * Unlike every other CMapViewer2ColorScheme entry, this one takes no receiver. It can therefore
   * be called before any color scheme object has been obtained from CMapViewer2_GetColorScheme.
   */
  public final static native String[] CMapViewer2ColorScheme_GetSupportedColorSchemesItems();
  public final static native String CMapViewer2ColorScheme_GetUri(long jarg1, CMapViewer2ColorScheme jarg1_);
  /**
   * Reports success as a boolean for the scheme named by jarg2.
   */
  public final static native boolean CMapViewer2ColorScheme_LoadColorScheme(long jarg1, CMapViewer2ColorScheme jarg1_, String jarg2);
  public final static native long CMapViewer2ColorScheme_GetColorForItem(long jarg1, CMapViewer2ColorScheme jarg1_, String jarg2);
  /**
   * Returns the address of an entry struct that holds both color and texture, whereas
   * GetColorForItem returns the color itself as a long. The address is read through
   * TiMapViewer2ColorSchemeEntry_GetColor and GetTexture.
   */
  public final static native long CMapViewer2ColorScheme_GetColorAndTextureForItem(long jarg1, CMapViewer2ColorScheme jarg1_, String jarg2);
  public final static native void CMapViewer2ColorScheme_SetColorForItem(long jarg1, CMapViewer2ColorScheme jarg1_, String jarg2, long jarg3);
  public final static native String[] CMapViewer2ColorScheme_GetStockColorSchemes(long jarg1, CMapViewer2ColorScheme jarg1_);
  /**
   * The scene-complete handler follows the same lifecycle as the other director types: new_
   * returns the address, director_connect binds the Java object, and delete_ frees it. The
   * declarations here just appear in a different order.
   */
  public final static native long new_IMapViewer2SceneCompleteNotificationHandler();
  public final static native void delete_IMapViewer2SceneCompleteNotificationHandler(long jarg1);
  public final static native void IMapViewer2SceneCompleteNotificationHandler_change_ownership(IMapViewer2SceneCompleteNotificationHandler obj, long cptr, boolean take_or_release);
  public final static native void IMapViewer2SceneCompleteNotificationHandler_director_connect(IMapViewer2SceneCompleteNotificationHandler obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Fired to the handler that CMapViewer2DebugFunctionalities_GetNextSceneCompleteNotification
   * registered. Java receives it through the hook
   * SwigDirector_IMapViewer2SceneCompleteNotificationHandler_SceneComplete.
   */
  public final static native void IMapViewer2SceneCompleteNotificationHandler_SceneComplete(long jarg1, IMapViewer2SceneCompleteNotificationHandler jarg1_, long jarg2, CMapViewer2 jarg2_);
  public final static native void IMapViewer2SceneCompleteNotificationHandler_SceneCompleteSwigExplicitIMapViewer2SceneCompleteNotificationHandler(long jarg1, IMapViewer2SceneCompleteNotificationHandler jarg1_, long jarg2, CMapViewer2 jarg2_);
  public final static native long new_TiMapViewer2WorldCoordinates();
  public final static native void delete_TiMapViewer2WorldCoordinates(long jarg1);
  /**
   * Coordinates are kept as int micro-degrees. For example, 52,500,000 stands for 52.5 degrees,
   * and the full range of plus or minus 180 degrees is plus or minus 180,000,000, well within
   * int's limit of 2,147,483,647.
   */
  public final static native int TiMapViewer2WorldCoordinates_latitudeMicroDegrees_get(long jarg1, TiMapViewer2WorldCoordinates jarg1_);
  public final static native void TiMapViewer2WorldCoordinates_latitudeMicroDegrees_set(long jarg1, TiMapViewer2WorldCoordinates jarg1_, int jarg2);
  public final static native int TiMapViewer2WorldCoordinates_longitudeMicroDegrees_get(long jarg1, TiMapViewer2WorldCoordinates jarg1_);
  public final static native void TiMapViewer2WorldCoordinates_longitudeMicroDegrees_set(long jarg1, TiMapViewer2WorldCoordinates jarg1_, int jarg2);
  /**
   * Surface coordinates use long fields, while viewport coordinates use int fields.
   * CMapViewer2ViewControl_GetViewportCoordinates__SWIG_1 and GetSurfaceCoordinates convert
   * between the two.
   */
  public final static native long new_TiMapViewer2SurfaceCoordinates__SWIG_0();
  public final static native long new_TiMapViewer2SurfaceCoordinates__SWIG_1(long jarg1, long jarg2);
  public final static native void delete_TiMapViewer2SurfaceCoordinates(long jarg1);
  public final static native long TiMapViewer2SurfaceCoordinates_surfaceX_get(long jarg1, TiMapViewer2SurfaceCoordinates jarg1_);
  public final static native void TiMapViewer2SurfaceCoordinates_surfaceX_set(long jarg1, TiMapViewer2SurfaceCoordinates jarg1_, long jarg2);
  public final static native long TiMapViewer2SurfaceCoordinates_surfaceY_get(long jarg1, TiMapViewer2SurfaceCoordinates jarg1_);
  public final static native void TiMapViewer2SurfaceCoordinates_surfaceY_set(long jarg1, TiMapViewer2SurfaceCoordinates jarg1_, long jarg2);
  /**
   * __SWIG_1 takes the validity flag and then two ints. Only valid has its own accessor here.
   */
  public final static native long new_TiMapViewer2ViewportCoordinatesCheckedResult__SWIG_0();
  public final static native long new_TiMapViewer2ViewportCoordinatesCheckedResult__SWIG_1(boolean jarg1, int jarg2, int jarg3);
  public final static native void delete_TiMapViewer2ViewportCoordinatesCheckedResult(long jarg1);
  public final static native boolean TiMapViewer2ViewportCoordinatesCheckedResult_valid_get(long jarg1, TiMapViewer2ViewportCoordinatesCheckedResult jarg1_);
  public final static native void TiMapViewer2ViewportCoordinatesCheckedResult_valid_set(long jarg1, TiMapViewer2ViewportCoordinatesCheckedResult jarg1_, boolean jarg2);
  /**
   * Converts a checked result's address into the address of its base struct, so the base type's
   * field accessors can be used on it. In C++ a base part may sit at a different address than the
   * derived object, so a raw derived address must go through this call before it is passed to a
   * base accessor.
   */
  public final static native long TiMapViewer2ViewportCoordinatesCheckedResult_SWIGUpcast(long jarg1);
  /**
   * The world-coordinates checked result has a single constructor, which takes the flag and two
   * ints. Its upcast below serves the same purpose as the viewport one.
   */
  public final static native long new_TiMapViewer2WorldCoordinatesCheckedResult(boolean jarg1, int jarg2, int jarg3);
  public final static native void delete_TiMapViewer2WorldCoordinatesCheckedResult(long jarg1);
  public final static native long TiMapViewer2WorldCoordinatesCheckedResult_SWIGUpcast(long jarg1);
  public final static native boolean TiMapViewer2WorldCoordinatesCheckedResult_valid_get(long jarg1, TiMapViewer2WorldCoordinatesCheckedResult jarg1_);
  public final static native void TiMapViewer2WorldCoordinatesCheckedResult_valid_set(long jarg1, TiMapViewer2WorldCoordinatesCheckedResult jarg1_, boolean jarg2);
  /**
   * A selected element carries an int type, a traffic id and several long handles: route, waypoint
   * index, custom element and location. Callers receive it through IMapViewer2SelectionCallback.
   */
  public final static native long new_TiMapViewer2SelectedElement();
  public final static native void delete_TiMapViewer2SelectedElement(long jarg1);
  public final static native int TiMapViewer2SelectedElement_elementType_get(long jarg1, TiMapViewer2SelectedElement jarg1_);
  public final static native void TiMapViewer2SelectedElement_elementType_set(long jarg1, TiMapViewer2SelectedElement jarg1_, int jarg2);
  public final static native int TiMapViewer2SelectedElement_trafficId_get(long jarg1, TiMapViewer2SelectedElement jarg1_);
  public final static native void TiMapViewer2SelectedElement_trafficId_set(long jarg1, TiMapViewer2SelectedElement jarg1_, int jarg2);
  public final static native long TiMapViewer2SelectedElement_routeHandle_get(long jarg1, TiMapViewer2SelectedElement jarg1_);
  public final static native void TiMapViewer2SelectedElement_routeHandle_set(long jarg1, TiMapViewer2SelectedElement jarg1_, long jarg2);
  public final static native long TiMapViewer2SelectedElement_waypointIndex_get(long jarg1, TiMapViewer2SelectedElement jarg1_);
  public final static native void TiMapViewer2SelectedElement_waypointIndex_set(long jarg1, TiMapViewer2SelectedElement jarg1_, long jarg2);
  public final static native long TiMapViewer2SelectedElement_customElementHandle_get(long jarg1, TiMapViewer2SelectedElement jarg1_);
  public final static native void TiMapViewer2SelectedElement_customElementHandle_set(long jarg1, TiMapViewer2SelectedElement jarg1_, long jarg2);
  public final static native long TiMapViewer2SelectedElement_locationHandle_get(long jarg1, TiMapViewer2SelectedElement jarg1_);
  public final static native void TiMapViewer2SelectedElement_locationHandle_set(long jarg1, TiMapViewer2SelectedElement jarg1_, long jarg2);
  /**
   * location is the only struct-valued field. Its getter returns an address as long, and its
   * setter takes an address/wrapper pair for the new value.
   */
  public final static native long TiMapViewer2SelectedElement_location_get(long jarg1, TiMapViewer2SelectedElement jarg1_);
  public final static native void TiMapViewer2SelectedElement_location_set(long jarg1, TiMapViewer2SelectedElement jarg1_, long jarg2, TiMapViewer2WorldCoordinates jarg2_);
  /**
   * The viewport point arrives as an address/wrapper pair, followed by an int[] and a long.
   * Results do not come back as a return value. They come through the callback's
   * OnMapViewer2ElementSelected, which native code reaches via
   * SwigDirector_IMapViewer2SelectionCallback_OnMapViewer2ElementSelected.
   */
  public final static native void CMapViewer2_SelectElementsViaViewport(long jarg1, CMapViewer2 jarg1_, long jarg2, TiMapViewer2ViewportCoordinates jarg2_, int[] jarg3, long jarg4, long jarg5, IMapViewer2SelectionCallback jarg5_);
  public final static native long new_IMapViewer2SelectionCallback();
  public final static native void delete_IMapViewer2SelectionCallback(long jarg1);
  public final static native void IMapViewer2SelectionCallback_change_ownership(IMapViewer2SelectionCallback obj, long cptr, boolean take_or_release);
  public final static native void IMapViewer2SelectionCallback_director_connect(IMapViewer2SelectionCallback obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * This callback returns a boolean to native code, unlike the other callbacks here, which return
   * void.
   */
  public final static native boolean IMapViewer2SelectionCallback_OnMapViewer2ElementSelected(long jarg1, IMapViewer2SelectionCallback jarg1_, long jarg2, CMapViewer2 jarg2_, boolean jarg3, long jarg4, TiMapViewer2SelectedElement jarg4_);
  /**
   * A turn restriction is identified by three longs. Show also takes an int, and
   * HideTurnRestriction takes the same three longs without it.
   */
  public final static native void CMapViewer2MapElementsSelection_ShowTurnRestriction(long jarg1, CMapViewer2MapElementsSelection jarg1_, long jarg2, long jarg3, long jarg4, int jarg5);
  public final static native void CMapViewer2MapElementsSelection_HideTurnRestriction(long jarg1, CMapViewer2MapElementsSelection jarg1_, long jarg2, long jarg3, long jarg4);
  public final static native void CMapViewer2MapElementsSelection_ShowDirectedSelection(long jarg1, CMapViewer2MapElementsSelection jarg1_, long jarg2, int jarg3);
  /**
   * Layers are identified by a long. The ids come from CMapViewer2Layers_CreateCustomLayer, and
   * these two calls accept them for visibility and ordering.
   */
  public final static native void CMapViewer2Layers_SetLayerVisibility(long jarg1, CMapViewer2Layers jarg1_, long jarg2, boolean jarg3);
  public final static native void CMapViewer2Layers_SetCustomLayerOrder(long jarg1, CMapViewer2Layers jarg1_, long jarg2, long jarg3);
  /**
   * The connection observer is handed to the CMapViewer2 constructors below. It reports the
   * connected and lost events through the hooks
   * SwigDirector_IMapViewer2ConnectionObserver_OnMapViewer2ConnectedToNavKit and
   * OnMapViewer2ConnectionToNavKitLost.
   */
  public final static native long new_IMapViewer2ConnectionObserver();
  public final static native void delete_IMapViewer2ConnectionObserver(long jarg1);
  public final static native void IMapViewer2ConnectionObserver_director_connect(IMapViewer2ConnectionObserver obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IMapViewer2ConnectionObserver_change_ownership(IMapViewer2ConnectionObserver obj, long cptr, boolean take_or_release);
  public final static native void IMapViewer2ConnectionObserver_OnMapViewer2ConnectedToNavKit(long jarg1, IMapViewer2ConnectionObserver jarg1_, long jarg2, CMapViewer2 jarg2_);
  public final static native void IMapViewer2ConnectionObserver_OnMapViewer2ConnectedToNavKitSwigExplicitIMapViewer2ConnectionObserver(long jarg1, IMapViewer2ConnectionObserver jarg1_, long jarg2, CMapViewer2 jarg2_);
  public final static native void IMapViewer2ConnectionObserver_OnMapViewer2ConnectionToNavKitLost(long jarg1, IMapViewer2ConnectionObserver jarg1_, long jarg2, CMapViewer2 jarg2_);
  public final static native void IMapViewer2ConnectionObserver_OnMapViewer2ConnectionToNavKitLostSwigExplicitIMapViewer2ConnectionObserver(long jarg1, IMapViewer2ConnectionObserver jarg1_, long jarg2, CMapViewer2 jarg2_);
  /**
   * There are four constructor overloads. __SWIG_0 and __SWIG_1 take an int as their third
   * argument, while __SWIG_2 and __SWIG_3 take a String there. __SWIG_1 and __SWIG_3 also add a
   * trailing String. Each returns the viewer's address, which delete_CMapViewer2 frees.
   */
  public final static native long new_CMapViewer2__SWIG_0(String jarg1, long jarg2, int jarg3, long jarg4, IMapViewer2ConnectionObserver jarg4_);
  public final static native long new_CMapViewer2__SWIG_1(String jarg1, long jarg2, int jarg3, long jarg4, IMapViewer2ConnectionObserver jarg4_, String jarg5);
  public final static native long new_CMapViewer2__SWIG_2(String jarg1, long jarg2, String jarg3, long jarg4, IMapViewer2ConnectionObserver jarg4_);
  public final static native long new_CMapViewer2__SWIG_3(String jarg1, long jarg2, String jarg3, long jarg4, IMapViewer2ConnectionObserver jarg4_, String jarg5);
  public final static native void delete_CMapViewer2(long jarg1);
  public final static native void CMapViewer2_SetActive(long jarg1, CMapViewer2 jarg1_, boolean jarg2);
  public final static native boolean CMapViewer2_IsActive(long jarg1, CMapViewer2 jarg1_);
  public final static native void CMapViewer2_SetPriority(long jarg1, CMapViewer2 jarg1_, long jarg2);
  /**
   * Location handles are the long values found in TiMapViewer2SelectedElement.locationHandle and
   * passed to CMapViewer2ViewControl_FitLocationHandles. This call hands one of them back to the
   * viewer at jarg1.
   */
  public final static native void CMapViewer2_ReleaseLocationHandle(long jarg1, CMapViewer2 jarg1_, long jarg2);
  /**
   * Each of these getters returns, as a long, the address of one part of the viewer at jarg1. That
   * address becomes jarg1 for the matching group of calls. For example, the result of
   * GetViewControl is what CMapViewer2ViewControl_PanTo expects.
   */
  public final static native long CMapViewer2_GetVisualFeaturesConfiguration(long jarg1, CMapViewer2 jarg1_);
  public final static native long CMapViewer2_GetDebugFunctionalities(long jarg1, CMapViewer2 jarg1_);
  public final static native long CMapViewer2_GetGraphicsSystemHandler(long jarg1, CMapViewer2 jarg1_);
  public final static native long CMapViewer2_GetColorScheme(long jarg1, CMapViewer2 jarg1_);
  public final static native long CMapViewer2_GetLayers(long jarg1, CMapViewer2 jarg1_);
  public final static native long CMapViewer2_GetViewControl(long jarg1, CMapViewer2 jarg1_);
  public final static native long CMapViewer2_GetMapElementsSelection(long jarg1, CMapViewer2 jarg1_);
  public final static native long CMapViewer2_GetCustomElements(long jarg1, CMapViewer2 jarg1_);
  public final static native long CMapViewer2_GetJunctionsView(long jarg1, CMapViewer2 jarg1_);
  /**
   * Entry roads, intersections and selections are each shown and hidden through a single long
   * argument.
   */
  public final static native void CMapViewer2MapElementsSelection_ShowEntryRoads(long jarg1, CMapViewer2MapElementsSelection jarg1_, long jarg2);
  public final static native void CMapViewer2MapElementsSelection_HideEntryRoads(long jarg1, CMapViewer2MapElementsSelection jarg1_, long jarg2);
  public final static native void CMapViewer2MapElementsSelection_ShowIntersection(long jarg1, CMapViewer2MapElementsSelection jarg1_, long jarg2);
  public final static native void CMapViewer2MapElementsSelection_HideIntersection(long jarg1, CMapViewer2MapElementsSelection jarg1_, long jarg2);
  public final static native void CMapViewer2MapElementsSelection_HideSelection(long jarg1, CMapViewer2MapElementsSelection jarg1_, long jarg2);
  public final static native void CMapViewer2MapElementsSelection_ShowSelection(long jarg1, CMapViewer2MapElementsSelection jarg1_, long jarg2);
  /**
   * Returns a long layer id. ReleaseCustomLayer takes the same id, and ReleaseAllCustomLayers
   * takes none.
   */
  public final static native long CMapViewer2Layers_CreateCustomLayer(long jarg1, CMapViewer2Layers jarg1_, long jarg2);
  public final static native void CMapViewer2Layers_ReleaseAllCustomLayers(long jarg1, CMapViewer2Layers jarg1_);
  public final static native void CMapViewer2Layers_ReleaseCustomLayer(long jarg1, CMapViewer2Layers jarg1_, long jarg2);
  public final static native int CMapViewer2Layers_GetLayerDataAvailability(long jarg1, CMapViewer2Layers jarg1_, long jarg2);
  /**
   * Each Add call returns the new element as a long handle. ReleaseCustomElement releases one
   * handle, and ReleaseCustomElements releases a long[] of them.
   */
  public final static native long CMapViewer2CustomElements_AddCustomPoi(long jarg1, CMapViewer2CustomElements jarg1_, long jarg2, long jarg3, TiMapViewer2WorldCoordinates jarg3_, long jarg4);
  public final static native long CMapViewer2CustomElements_AddCustomPushPin(long jarg1, CMapViewer2CustomElements jarg1_, long jarg2, long jarg3, TiMapViewer2WorldCoordinates jarg3_);
  public final static native long CMapViewer2CustomElements_AddCustomFavorite(long jarg1, CMapViewer2CustomElements jarg1_, long jarg2, long jarg3, TiMapViewer2WorldCoordinates jarg3_);
  /**
   * The element is identified by a long handle and updated from a JSON string. The boolean result
   * carries the native outcome back to Java.
   */
  public final static native boolean CMapViewer2CustomElements_UpdateCustomElementFromJson(long jarg1, CMapViewer2CustomElements jarg1_, long jarg2, String jarg3);
  /**
   * One JSON string can create several elements, and their handles come back as a long[].
   * ReleaseCustomElements accepts that array.
   */
  public final static native long[] CMapViewer2CustomElements_AddCustomElementsFromJson(long jarg1, CMapViewer2CustomElements jarg1_, long jarg2, String jarg3);
  public final static native void CMapViewer2CustomElements_ReleaseCustomElement(long jarg1, CMapViewer2CustomElements jarg1_, long jarg2);
  public final static native void CMapViewer2CustomElements_ReleaseCustomElements(long jarg1, CMapViewer2CustomElements jarg1_, long[] jarg2);
  /**
   * Native code calls these hooks on the Java observer jself. The raw map-view address is wrapped
   * with false as the ownership flag, the usual SWIG proxy convention for a wrapper that does not
   * own, and therefore never deletes, the viewer. The int is converted to the Java enum with
   * swigToEnum.
   */
  public static void SwigDirector_IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewShouldHide(IMapViewer2JunctionsViewObserver jself, long jmapView, int viewType) {
    jself.OnMapViewer2JunctionsViewShouldHide(new CMapViewer2(jmapView, false), TiMapViewer2JunctionsViewType.swigToEnum(viewType));
  }

  public static void SwigDirector_IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewVisible(IMapViewer2JunctionsViewObserver jself, long jmapView, int viewType) {
    jself.OnMapViewer2JunctionsViewVisible(new CMapViewer2(jmapView, false), TiMapViewer2JunctionsViewType.swigToEnum(viewType));
  }

  public static void SwigDirector_IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewHidden(IMapViewer2JunctionsViewObserver jself, long jmapView, int viewType) {
    jself.OnMapViewer2JunctionsViewHidden(new CMapViewer2(jmapView, false), TiMapViewer2JunctionsViewType.swigToEnum(viewType));
  }

  /**
   * Both bound corners are wrapped as non-owning TiMapViewer2WorldCoordinates before forwarding,
   * just like the viewer address. The wrappers hold only the addresses native code passed in.
   */
  public static void SwigDirector_IMapViewer2CameraObserver_OnMapViewer2ViewBoundsChanged(IMapViewer2CameraObserver jself, long jmapView, long jarg2, long jarg3) {
    jself.OnMapViewer2ViewBoundsChanged(new CMapViewer2(jmapView, false), new TiMapViewer2WorldCoordinates(jarg2, false), new TiMapViewer2WorldCoordinates(jarg3, false));
  }

  /**
   * Primitive event values are forwarded unchanged. Only the viewer address is wrapped.
   */
  public static void SwigDirector_IMapViewer2CameraObserver_OnMapViewer2AltitudeChanged(IMapViewer2CameraObserver jself, long jmapView, int jarg2) {
    jself.OnMapViewer2AltitudeChanged(new CMapViewer2(jmapView, false), jarg2);
  }

  public static void SwigDirector_IMapViewer2CameraObserver_OnMapViewer2TiltChanged(IMapViewer2CameraObserver jself, long jmapView, int jarg2) {
    jself.OnMapViewer2TiltChanged(new CMapViewer2(jmapView, false), jarg2);
  }

  public static void SwigDirector_IMapViewer2CameraObserver_OnMapViewer2HeadingChanged(IMapViewer2CameraObserver jself, long jmapView, int jarg2) {
    jself.OnMapViewer2HeadingChanged(new CMapViewer2(jmapView, false), jarg2);
  }

  public static void SwigDirector_IMapViewer2CameraObserver_OnMapViewer2ScaleChanged(IMapViewer2CameraObserver jself, long jmapView, long jarg2) {
    jself.OnMapViewer2ScaleChanged(new CMapViewer2(jmapView, false), jarg2);
  }

  public static void SwigDirector_IMapViewer2CameraObserver_OnMapViewer2MinScaleChanged(IMapViewer2CameraObserver jself, long jmapView, long jarg2) {
    jself.OnMapViewer2MinScaleChanged(new CMapViewer2(jmapView, false), jarg2);
  }

  public static void SwigDirector_IMapViewer2CameraObserver_OnMapViewer2MaxScaleChanged(IMapViewer2CameraObserver jself, long jmapView, long jarg2) {
    jself.OnMapViewer2MaxScaleChanged(new CMapViewer2(jmapView, false), jarg2);
  }

  public static void SwigDirector_IMapViewer2CameraObserver_OnMapViewer2LookAtPositionChanged(IMapViewer2CameraObserver jself, long jmapView, long jarg2) {
    jself.OnMapViewer2LookAtPositionChanged(new CMapViewer2(jmapView, false), new TiMapViewer2WorldCoordinates(jarg2, false));
  }

  /**
   * The long and the boolean pass through as they came from native code, in the same order.
   */
  public static void SwigDirector_IMapViewer2CameraObserver_OnMapViewer2AnimationFinished(IMapViewer2CameraObserver jself, long jmapView, long jarg2, boolean jarg3) {
    jself.OnMapViewer2AnimationFinished(new CMapViewer2(jmapView, false), jarg2, jarg3);
  }

  public static void SwigDirector_IMapViewer2CameraObserver_OnMapViewer2AnimationStarted(IMapViewer2CameraObserver jself, long jmapView, long jarg2) {
    jself.OnMapViewer2AnimationStarted(new CMapViewer2(jmapView, false), jarg2);
  }

  /**
   * The override's boolean result is returned straight to the native caller of the selection
   * callback. The selected element is wrapped as non-owning, in the same way as the viewer.
   */
  public static boolean SwigDirector_IMapViewer2SelectionCallback_OnMapViewer2ElementSelected(IMapViewer2SelectionCallback jself, long jmapView, boolean hasSelected, long jselectedElement) {
    return jself.OnMapViewer2ElementSelected(new CMapViewer2(jmapView, false), hasSelected, new TiMapViewer2SelectedElement(jselectedElement, false));
  }

  public static void SwigDirector_IMapViewer2ConnectionObserver_OnMapViewer2ConnectedToNavKit(IMapViewer2ConnectionObserver jself, long jmapView) {
    jself.OnMapViewer2ConnectedToNavKit(new CMapViewer2(jmapView, false));
  }

  public static void SwigDirector_IMapViewer2ConnectionObserver_OnMapViewer2ConnectionToNavKitLost(IMapViewer2ConnectionObserver jself, long jmapView) {
    jself.OnMapViewer2ConnectionToNavKitLost(new CMapViewer2(jmapView, false));
  }

  /**
   * Reached once for a handler registered with GetNextSceneCompleteNotification. The viewer
   * address is wrapped without ownership before the call.
   */
  public static void SwigDirector_IMapViewer2SceneCompleteNotificationHandler_SceneComplete(IMapViewer2SceneCompleteNotificationHandler jself, long jmapView) {
    jself.SceneComplete(new CMapViewer2(jmapView, false));
  }

  public static void SwigDirector_IMapViewer2CustomOverlaysHandler_OnMapViewer2SurfaceChanged(IMapViewer2CustomOverlaysHandler jself, long jmapView, long jarg2, long jarg3) {
    jself.OnMapViewer2SurfaceChanged(new CMapViewer2(jmapView, false), jarg2, jarg3);
  }

  /**
   * The int layer is converted to TiMapViewer2StockLayer before the Java handler sees it. The
   * surface-changed hook above passes its two longs through unconverted.
   */
  public static void SwigDirector_IMapViewer2CustomOverlaysHandler_OnMapViewer2CustomOverlayDraw(IMapViewer2CustomOverlaysHandler jself, long jmapView, int jarg2) {
    jself.OnMapViewer2CustomOverlayDraw(new CMapViewer2(jmapView, false), TiMapViewer2StockLayer.swigToEnum(jarg2));
  }

    static {
        // The JVM runs this block when the class is initialized, so it completes before any method
        // here can be called, wherever the block sits in the file. The libraries load in the
        // listed order. If any load throws UnsatisfiedLinkError, initialization fails, and later
        // uses of the class raise NoClassDefFoundError.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("Icu4c");
        System.loadLibrary("SQLite");
        System.loadLibrary("MapViewer2");
        // swig_module_init is itself a native method, so it can only be bound after the libraries
        // above are loaded. This is why it comes last in the block.
        mapvisJNI.swig_module_init();
    }

    /**
     * Private, so it runs only from the static block above, once per class initialization.
     */
    private final static native void swig_module_init();
    public final static native int CMapViewer2GraphicsSystemHandler_GetGraphicsSystem(long jarg1, CMapViewer2GraphicsSystemHandler jarg1_);
    public final static native long CMapViewer2GraphicsSystemHandler_GetWindowHandler(long jarg1, CMapViewer2GraphicsSystemHandler jarg1_);
    public final static native int CMapViewer2GraphicsSystemHandler_GetPixelFormat(long jarg1, CMapViewer2GraphicsSystemHandler jarg1_);
    /**
     * Surface size and viewport origin are each passed as two longs. OnSurfaceCreated instead
     * takes two ints.
     */
    public final static native void CMapViewer2GraphicsSystemHandler_OnSurfaceChanged(long jarg1, CMapViewer2GraphicsSystemHandler jarg1_, long jarg2, long jarg3);
    public final static native void CMapViewer2GraphicsSystemHandler_OnSurfaceCreated(long jarg1, CMapViewer2GraphicsSystemHandler jarg1_, int jarg2, int jarg3);
    /**
     * This variant also takes an IMapViewer2CGNativeWindowHandler as an address/wrapper pair. That
     * is the director type created and connected at the top of the class.
     */
    public final static native void CMapViewer2GraphicsSystemHandler_OnSurfaceCreatedNative(long jarg1, CMapViewer2GraphicsSystemHandler jarg1_, int jarg2, int jarg3, long jarg4, IMapViewer2CGNativeWindowHandler jarg4_);
    public final static native void CMapViewer2GraphicsSystemHandler_OnDrawFrame(long jarg1, CMapViewer2GraphicsSystemHandler jarg1_);
    public final static native void CMapViewer2GraphicsSystemHandler_SetViewportOrigin(long jarg1, CMapViewer2GraphicsSystemHandler jarg1_, long jarg2, long jarg3);
    public final static native void CMapViewer2DebugFunctionalities_MakeScreenshot(long jarg1, CMapViewer2DebugFunctionalities jarg1_, String jarg2);
    public final static native void CMapViewer2DebugFunctionalities_MakeScreenshotSceneCompleted(long jarg1, CMapViewer2DebugFunctionalities jarg1_, String jarg2);
    /**
     * The handler passed here receives SceneComplete through its director.
     * CancelNextSceneCompleteNotification takes the same handler object to withdraw the request.
     */
    public final static native void CMapViewer2DebugFunctionalities_GetNextSceneCompleteNotification(long jarg1, CMapViewer2DebugFunctionalities jarg1_, long jarg2, IMapViewer2SceneCompleteNotificationHandler jarg2_);
    public final static native void CMapViewer2DebugFunctionalities_CancelNextSceneCompleteNotification(long jarg1, CMapViewer2DebugFunctionalities jarg1_, long jarg2, IMapViewer2SceneCompleteNotificationHandler jarg2_);
    public final static native long CMapViewer2DebugFunctionalities_GetMapViewId(long jarg1, CMapViewer2DebugFunctionalities jarg1_);
    public final static native void CMapViewer2DebugFunctionalities_SetDrawingStyle(long jarg1, CMapViewer2DebugFunctionalities jarg1_, int jarg2);
    public final static native void CMapViewer2DebugFunctionalities_SetDataUpdatePolicy(long jarg1, CMapViewer2DebugFunctionalities jarg1_, int jarg2);
    public final static native void CMapViewer2DebugFunctionalities_PushNamesViaTelemetry(long jarg1, CMapViewer2DebugFunctionalities jarg1_, int jarg2);
    public final static native void CMapViewer2ViewControl_SetCameraBehavior(long jarg1, CMapViewer2ViewControl jarg1_, int jarg2);
    public final static native void CMapViewer2ViewControl_AddUnsafeArea(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2ViewportCoordinates jarg2_, long jarg3, TiMapViewer2ViewportCoordinates jarg3_);
    /**
     * These step calls take no argument besides the receiver. Each pair (scale, heading, tilt)
     * raises or lowers one camera value.
     */
    public final static native void CMapViewer2ViewControl_IncreaseScale(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_DecreaseScale(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_IncreaseHeading(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_DecreaseHeading(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_IncreaseTilt(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_DecreaseTilt(long jarg1, CMapViewer2ViewControl jarg1_);
    /**
     * The normalized scale is a float, while SetAbsoluteScale, GetAbsoluteScale, GetMinScale and
     * GetMaxScale use long. The camera observer's scale callbacks also report long.
     */
    public final static native void CMapViewer2ViewControl_SetNormalizedScale(long jarg1, CMapViewer2ViewControl jarg1_, float jarg2);
    public final static native float CMapViewer2ViewControl_GetNormalizedScale(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_SetAbsoluteScale(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2);
    /**
     * The area to fit is given by two world points and the target region by two viewport points.
     * All four are address/wrapper pairs, so the call takes nine parameters.
     */
    public final static native void CMapViewer2ViewControl_FitMapArea(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2WorldCoordinates jarg2_, long jarg3, TiMapViewer2WorldCoordinates jarg3_, long jarg4, TiMapViewer2ViewportCoordinates jarg4_, long jarg5, TiMapViewer2ViewportCoordinates jarg5_);
    /**
     * The location handles to fit arrive as a long[]. They are the same handles that
     * CMapViewer2_ReleaseLocationHandle accepts.
     */
    public final static native void CMapViewer2ViewControl_FitLocationHandles(long jarg1, CMapViewer2ViewControl jarg1_, long[] jarg2, long jarg3, TiMapViewer2ViewportCoordinates jarg3_, long jarg4, TiMapViewer2ViewportCoordinates jarg4_);
    public final static native long CMapViewer2ViewControl_GetAbsoluteScale(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native long CMapViewer2ViewControl_GetMinScale(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native long CMapViewer2ViewControl_GetMaxScale(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_SetHeading(long jarg1, CMapViewer2ViewControl jarg1_, int jarg2);
    public final static native int CMapViewer2ViewControl_GetHeading(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_SetTiltAngle(long jarg1, CMapViewer2ViewControl jarg1_, int jarg2);
    public final static native int CMapViewer2ViewControl_GetTiltAngle(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_PanTo(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2ViewportCoordinates jarg2_);
    public final static native void CMapViewer2ViewControl_SetWorldCoordsAtViewportCenter(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2WorldCoordinates jarg2_);
    public final static native void CMapViewer2ViewControl_SetWorldCoordsAtLookAtPoint(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2WorldCoordinates jarg2_);
    public final static native void CMapViewer2ViewControl_SetLookAtPointPositionInViewport(long jarg1, CMapViewer2ViewControl jarg1_, boolean jarg2, long jarg3, TiMapViewer2ViewportCoordinates jarg3_);
    public final static native void CMapViewer2ViewControl_SetLookAtPointAltitude(long jarg1, CMapViewer2ViewControl jarg1_, int jarg2);
    public final static native int CMapViewer2ViewControl_GetLookAtPointAltitude(long jarg1, CMapViewer2ViewControl jarg1_);
    /**
     * The overloads differ only in the type of their input. __SWIG_0 converts from world
     * coordinates and __SWIG_1 from surface coordinates. Both return the result's address as a
     * long.
     */
    public final static native long CMapViewer2ViewControl_GetViewportCoordinates__SWIG_0(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2WorldCoordinates jarg2_);
    public final static native long CMapViewer2ViewControl_GetViewportCoordinates__SWIG_1(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2SurfaceCoordinates jarg2_);
    public final static native long CMapViewer2ViewControl_GetWorldCoordinates(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2ViewportCoordinates jarg2_);
    public final static native long CMapViewer2ViewControl_GetSurfaceCoordinates(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2ViewportCoordinates jarg2_);
    public final static native long CMapViewer2ViewControl_GetLookAtPointWorldCoords(long jarg1, CMapViewer2ViewControl jarg1_);
    /**
     * Observers added here receive events through the SwigDirector_IMapViewer2CameraObserver_
     * hooks. To remove one, UnregisterCameraObserver must be given the same observer object.
     */
    public final static native void CMapViewer2ViewControl_RegisterCameraObserver(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, IMapViewer2CameraObserver jarg2_);
    public final static native void CMapViewer2ViewControl_UnregisterCameraObserver(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, IMapViewer2CameraObserver jarg2_);
    public final static native void CMapViewer2ViewControl_SetSafeArea(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2ViewportCoordinates jarg2_, long jarg3, TiMapViewer2ViewportCoordinates jarg3_);
    public final static native void CMapViewer2ViewControl_RefreshGroundTiles(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_SetAnimationMode(long jarg1, CMapViewer2ViewControl jarg1_, int jarg2, boolean jarg3);
    /**
     * StartPanning and StopPanning each take a viewport point as an address/wrapper pair.
     */
    public final static native void CMapViewer2ViewControl_StartPanning(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2ViewportCoordinates jarg2_);
    public final static native void CMapViewer2ViewControl_StopPanning(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2ViewportCoordinates jarg2_);
    public final static native void CMapViewer2ViewControl_StopCameraAnimation(long jarg1, CMapViewer2ViewControl jarg1_);
    public final static native void CMapViewer2ViewControl_SetLookAtPointViaViewport(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2ViewportCoordinates jarg2_);
    public final static native void CMapViewer2ViewControl_SetLookAtPointViaWorldCoords(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2WorldCoordinates jarg2_);
    public final static native void CMapViewer2ViewControl_SetAnchorPointViaViewport(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2ViewportCoordinates jarg2_);
    public final static native void CMapViewer2ViewControl_SetAnchorPointViaWorldCoords(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, TiMapViewer2WorldCoordinates jarg2_);
    /**
     * The route is identified by a long, followed by an int and a boolean. This is the only
     * look-at setter here that takes no coordinate struct.
     */
    public final static native void CMapViewer2ViewControl_SetLookAtPointViaRoutePosition(long jarg1, CMapViewer2ViewControl jarg1_, long jarg2, int jarg3, boolean jarg4);
}
