/*
 * Fifty-seven stock map layers numbered 0 to 56 by declaration order, converted to and from the
 * ints used with mapvisJNI. The constructor takes numbers from a shared counter, so each value is
 * fixed only by the constant's position. Adding, removing or reordering constants renumbers every
 * constant after the change.
 */
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2StockLayer {
  EiMapViewer2LayerBackground,
  EiMapViewer2LayerSky,
  EiMapViewer2LayerGroundFaces,
  EiMapViewer2LayerBuildingFootprints,
  EiMapViewer2LayerSatelliteImages,
  EiMapViewer2LayerBorders,
  EiMapViewer2LayerFerryLines,
  EiMapViewer2LayerRailways,
  EiMapViewer2LayerRoads,
  EiMapViewer2LayerRoadDecorations,
  EiMapViewer2LayerBridges,
  EiMapViewer2LayerBuildingsACMLod1,
  EiMapViewer2LayerBuildingsACMLod2,
  EiMapViewer2LayerBuildingsACMLod3,
  EiMapViewer2LayerBuildingsACMLod4,
  EiMapViewer2LayerLandmarks,
  EiMapViewer2LayerRouteAvoids,
  EiMapViewer2LayerActiveRoute,
  EiMapViewer2LayerSecondaryRoutes,
  EiMapViewer2LayerDepartureIcon,
  EiMapViewer2LayerDestinationIcon,
  EiMapViewer2LayerWaypointIcons,
  EiMapViewer2LayerPois,
  EiMapViewer2LayerSafetyCameras,
  EiMapViewer2LayerSafetyCameras_MobileCamera,
  EiMapViewer2LayerSafetyCameras_LikelyMobileCamera,
  EiMapViewer2LayerSafetyCameras_FixedCamera,
  EiMapViewer2LayerSafetyCameras_SpeedEnforcementZone,
  EiMapViewer2LayerSafetyCameras_RedLightCamera,
  EiMapViewer2LayerSafetyCameras_AverageSpeedZone,
  EiMapViewer2LayerSafetyCameras_TrafficRestrictionCamera,
  EiMapViewer2LayerSafetyCameras_AccidentBlackspot,
  EiMapViewer2LayerSafetyCameras_DangerZone,
  EiMapViewer2LayerSafetyCameras_RiskZone,
  EiMapViewer2LayerFavoriteLocations,
  EiMapViewer2LayerMarkedLocations,
  EiMapViewer2LayerHomeIcon,
  EiMapViewer2LayerStreetNames,
  EiMapViewer2LayerNodeAndCityNames,
  EiMapViewer2LayerRoadShields,
  EiMapViewer2LayerTraffic,
  EiMapViewer2LayerCurrentPosition,
  EiMapViewer2LayerWeather,
  EiMapViewer2LayerReachableArea,
  EiMapViewer2LayerReachableRange,
  EiMapViewer2LayerJunctionsView,
  EiMapViewer2LayerWorkIcon,
  EiMapViewer2LayerTerrainElevation2D,
  EiMapViewer2LayerTerrainElevation3D,
  EiMapViewer2LayerCityCenterIcon,
  EiMapViewer2LayerCustomOverlayRoads,
  EiMapViewer2LayerCustomOverlayTubes,
  EiMapViewer2LayerCustomOverlayNames,
  EiMapViewer2LayerCustomOverlayMarkers,
  EiMapViewer2LayerCustomOverlayTopmost,
  EiMapViewer2LayerCustomOverlayJunctionsViews,
  /**
   * As the last constant, this one receives the value 56.
   */
  EiMapViewer2LayerTopmostStockLayer;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, 8 indexes directly to EiMapViewer2LayerRoads because values equal positions. Any
   * value outside 0 to 56 fails the index check, finds no match in the loop, and throws
   * IllegalArgumentException.
   */
  public static TiMapViewer2StockLayer swigToEnum(int swigValue) {
    TiMapViewer2StockLayer[] swigValues = TiMapViewer2StockLayer.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2StockLayer swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2StockLayer.class + " with value " + swigValue);
  }

  private TiMapViewer2StockLayer() {
    // Constants are constructed in declaration order, so the first gets 0 and each later one gets
    // one more than the one before it.
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors cannot access the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
