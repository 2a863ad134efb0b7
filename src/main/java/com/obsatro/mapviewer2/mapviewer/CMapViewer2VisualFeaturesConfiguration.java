package com.obsatro.mapviewer2.mapviewer;

/**
 * Map visualization configuration for extra visualization features.
 */

public class CMapViewer2VisualFeaturesConfiguration {
  /**
   * Address of the native object this wrapper forwards every call to; zero once delete() has run.
   */
  private long swigCPtr;
  /**
   * True when this wrapper is responsible for destroying the native object; delete() and the
   * ownership methods keep it in step with the native side.
   */
  protected boolean swigCMemOwn;

  protected CMapViewer2VisualFeaturesConfiguration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so native code receives a null pointer rather than a Java
   * NullPointerException being thrown here.
   */
  protected static long getCPtr(CMapViewer2VisualFeaturesConfiguration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Registers custom overlays handler.
   * 
   * @param nStockLayer map layer with custom overlay
   * @param pHandler handler reference
   */
  public void RegisterCustomOverlaysHandler(TiMapViewer2StockLayer nStockLayer, IMapViewer2CustomOverlaysHandler pHandler) {
    // The handler is passed both as its native address and as the Java object; a null handler
    // arrives as address 0. A null nStockLayer throws NullPointerException before any native call.
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_RegisterCustomOverlaysHandler(swigCPtr, this, nStockLayer.swigValue(), IMapViewer2CustomOverlaysHandler.getCPtr(pHandler), pHandler);
  }

  /**
   * Restricts display of POIs within given category to POIs with given brand names.
   * 
   * @param nPoiCategoryCode POI category code
   * @param strListBrandNames brand names
   */
  public void RestrictPoiCategoryDisplayToBrandNames(long nPoiCategoryCode, String[] strListBrandNames) {
    // The brand name array is handed to native code as is; this method does no checking for null
    // or empty arrays.
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_RestrictPoiCategoryDisplayToBrandNames(swigCPtr, this, nPoiCategoryCode, strListBrandNames);
  }

  /**
   * Sets current position symbol.
   * 
   * @param symbolName name of a symbol
   */
  public void SetCurrentPositionSymbol(String symbolName) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetCurrentPositionSymbol(swigCPtr, this, symbolName);
  }

  /**
   * Sets current position symbol for the 2D mode.
   * 
   * @param symbol name of the symbol
   */
  public void SetCurrentPositionSymbol2D(String symbol) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetCurrentPositionSymbol2D(swigCPtr, this, symbol);
  }

  /**
   * Sets current position symbol for the 3D mode.
   * 
   * @param symbol name of the symbol
   */
  public void SetCurrentPositionSymbol3D(String symbol) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetCurrentPositionSymbol3D(swigCPtr, this, symbol);
  }

  /**
   * Enables or disables fallback tiles.
   * 
   * @param bFlag whether fallback tiles are used
   */
  public void SetEnableFallbackTiles(boolean bFlag) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetEnableFallbackTiles(swigCPtr, this, bFlag);
  }

  /**
   * Enables or disables realistic junction rendering.
   * 
   * @param bFlag if true realistic signs are displayed at junctions
   */
  public void SetEnableRealisticJunctionView(boolean bFlag) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetEnableRealisticJunctionView(swigCPtr, this, bFlag);
  }

  /**
   * Sets ground opacity.
   * 
   * @param dwValue ground opacity
   */
  public void SetGroundOpacity(long dwValue) {
    // Opacity is carried in a long so the full unsigned 32-bit range fits in Java; no range check
    // happens on this side.
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetGroundOpacity(swigCPtr, this, dwValue);
  }

  /**
   * Sets names opacity.
   * 
   * @param dwValue names opacity
   */
  public void SetNamesOpacity(long dwValue) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetNamesOpacity(swigCPtr, this, dwValue);
  }

  /**
   * Sets whole nodelabels visibility flags.
   * 
   * @param dwVisFlags TiMapViewer2NodeLabelsCategories flags for visibility of nodelabels in
   *          categories.
   */
  public void SetNodeNamesCategoriesVisibilityFlags(long dwVisFlags) {
    // The whole flag mask is replaced at once; to change one category without touching the rest,
    // use SetNodeNamesSingleCategoryVisibility.
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetNodeNamesCategoriesVisibilityFlags(swigCPtr, this, dwVisFlags);
  }

  /**
   * Sets visibility of single nodelabels category.
   * 
   * @param nCategory TiMapViewer2NodeLabelsCategories category to change flag
   * @param bValue flag value
   */
  public void SetNodeNamesSingleCategoryVisibility(TiMapViewer2NodeLabelsCategories nCategory, boolean bValue) {
    // Only the enum's numeric value crosses into native code; a null category throws
    // NullPointerException here.
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetNodeNamesSingleCategoryVisibility(swigCPtr, this, nCategory.swigValue(), bValue);
  }

  /**
   * Enables/disables role of visibility for POI category.
   * 
   * @param visPoiCategoryList list of poi categories
   * @param bState if true selected POI category is set to role to display in the map view, if false
   *          POI category is set to role not to display in the map view
   */
  public void SetPoiCategoryVisibility(long[] visPoiCategoryList, boolean bState) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetPoiCategoryVisibility(swigCPtr, this, visPoiCategoryList, bState);
  }

  /**
   * Sets parameters for map reachability circle.
   * 
   * @param dwRadius radius of outer disk
   * @param dwPoints edges in circle
   * @param dwThickness thickness of circle border
   * @param dwLoops number of rounding by circle round
   * @param dwBlur range of circle fading
   */
  public void SetReachabilityCircleParameters(long dwRadius, int dwPoints, long dwThickness, int dwLoops, long dwBlur) {
    // Radius, thickness and blur are longs while points and loops are ints, matching the native
    // parameter widths; values are passed through unvalidated.
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetReachabilityCircleParameters(swigCPtr, this, dwRadius, dwPoints, dwThickness, dwLoops, dwBlur);
  }

  /**
   * Sets reachability circle visualization mode.
   * 
   * @param nReachableRangeType mode of reachablerange visualization
   * @param bValue set visualization
   */
  public void SetReachableRangeVisualization(TiMapViewer2ReachableRangeType nReachableRangeType, boolean bValue) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetReachableRangeVisualization(swigCPtr, this, nReachableRangeType.swigValue(), bValue);
  }

  /**
   * Sets coloring details for specified route.
   * 
   * @param nRouteId Identifier of route
   * @param dwColor Color for specified route
   * @param dwColor2 extra color for specified route
   * @param dwColor3 extra color for specified route
   * @param dwColor4 extra color for specified route
   */
  public void SetRouteColors(long nRouteId, long dwColor, long dwColor2, long dwColor3, long dwColor4) {
    // Colors are longs so unsigned 32-bit color values fit without going negative.
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetRouteColors(swigCPtr, this, nRouteId, dwColor, dwColor2, dwColor3, dwColor4);
  }

  /**
   * Sets parameters for specified route.
   * 
   * @param nRouteId identifier of route
   * @param bVisibility visibility setting
   * @param dwWidth width of stream body
   * @param dwStreamBorderWidth width of stream border
   * @param dwBumpDepth depth of stream body border
   * @param dwTraffic how deep traffic stream goes inside body
   * @param dwTransparency route transparency
   */
  public void SetRouteParameters(long nRouteId, boolean bVisibility, long dwWidth, long dwStreamBorderWidth, long dwBumpDepth, long dwTraffic, long dwTransparency) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetRouteParameters(swigCPtr, this, nRouteId, bVisibility, dwWidth, dwStreamBorderWidth, dwBumpDepth, dwTraffic, dwTransparency);
  }

  /**
   * Sets route's priority.
   * 
   * @param nRouteId identifier of route
   * @param dwPriority priority of stream
   */
  public void SetRoutePriority(long nRouteId, long dwPriority) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetRoutePriority(swigCPtr, this, nRouteId, dwPriority);
  }

  /**
   * Sets params describing rendering style of specified route.
   * 
   * @param nRouteId Id of selected route
   * @param nRouteRenderingStyle Style information, see: TiMapViewer2RouteRenderingStyle docs
   */
  public void SetRouteRenderingStyle(long nRouteId, TiMapViewer2RouteRenderingStyle nRouteRenderingStyle) {
    // Only the style enum's numeric value is passed; a null style throws NullPointerException
    // here.
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetRouteRenderingStyle(swigCPtr, this, nRouteId, nRouteRenderingStyle.swigValue());
  }

  /**
   * Sets route's visibility.
   * 
   * @param nRouteId identifier of route
   * @param bState visibility setting
   */
  public void SetRouteVisibility(long nRouteId, boolean bState) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetRouteVisibility(swigCPtr, this, nRouteId, bState);
  }

  /**
   * Sets visualization of heavy vehicle restrictions on roads in map view.
   * 
   * @param bValue true if restriction visualization should be enabled
   */
  public void SetShowHeavyVehicleRestrictionsOnRoads(boolean bValue) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetShowHeavyVehicleRestrictionsOnRoads(swigCPtr, this, bValue);
  }

  /**
   * Controls visualization of street-, POI-names in map view on alphabet defined by map's locale.
   * 
   * @param showInLocalAlphabet if true street-, POI names are displayed in local alphabet
   */
  public void SetShowNamesInLocalAlphabet(boolean showInLocalAlphabet) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetShowNamesInLocalAlphabet(swigCPtr, this, showInLocalAlphabet);
  }

  /**
   * Controls visualization of whole paths between route and destination position.
   * 
   * @param bValue true if paths to exact destination should be visualized on map
   */
  public void SetShowPathToExactDestination(boolean bValue) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetShowPathToExactDestination(swigCPtr, this, bValue);
  }

  /**
   * Controls visualization of streets colinear to current route.
   * 
   * @param bValue true if paths to connect route segment, should be visualized in the map
   */
  public void SetShowPathToRoute(boolean bValue) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetShowPathToRoute(swigCPtr, this, bValue);
  }

  /**
   * Controls POI label elements visualization in map view.
   * 
   * Set with true value shows only category icons of POIs (without POIs' names)
   * 
   * @param bValue visibility state
   */
  public void SetShowPoisAsCategoryIconsOnly(boolean bValue) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetShowPoisAsCategoryIconsOnly(swigCPtr, this, bValue);
  }

  /**
   * Controls cursor visualization on position lost event.
   * 
   * @param bShow whether the position lost state is shown
   */
  public void SetShowPositionLost(boolean bShow) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetShowPositionLost(swigCPtr, this, bShow);
  }

  /**
   * Sets texture representing the sky to use.
   * 
   * @param resourceName name of the resource
   */
  public void SetSkyTexture(String resourceName) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_SetSkyTexture(swigCPtr, this, resourceName);
  }

  /**
   * Unregisters custom overlays handler.
   * 
   * @param nStockLayer map layer with custom overlay
   * @param pHandler reference to overlays handler
   */
  public void UnregisterCustomOverlaysHandler(TiMapViewer2StockLayer nStockLayer, IMapViewer2CustomOverlaysHandler pHandler) {
    // The same layer and handler pair used at registration should be passed so native code can
    // match the registered entry.
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_UnregisterCustomOverlaysHandler(swigCPtr, this, nStockLayer.swigValue(), IMapViewer2CustomOverlaysHandler.getCPtr(pHandler), pHandler);
  }

  /**
   * Restricts display of POIs within given category to POIs with brand names NOT matching given
   * brand names.
   * 
   * @param nPoiCategoryCode POI category code
   * @param strListBrandNames brand names
   */
  public void UseGenericIconForPoiCategoryExceptForBrandNames(long nPoiCategoryCode, String[] strListBrandNames) {
    mapvisJNI.CMapViewer2VisualFeaturesConfiguration_UseGenericIconForPoiCategoryExceptForBrandNames(swigCPtr, this, nPoiCategoryCode, strListBrandNames);
  }

  /**
   * This class never destroys the native object itself. If the wrapper owns the pointer, the first
   * call clears ownership and throws, keeping swigCPtr nonzero, so a second call just zeroes the
   * pointer. Without ownership the pointer is simply dropped.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

}
