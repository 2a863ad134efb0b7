/*
 * Sixteen selectable element kinds numbered 0 to 15 in declaration order, from
 * EiMapViewer2SelectableCustomElement (0) to EiMapViewer2SelectableInvalid (15).
 * TiMapViewer2SelectedElement reads and writes its element type through these values.
 */
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2SelectableElementType {
  EiMapViewer2SelectableCustomElement,
  EiMapViewer2SelectableCurrentPositionSymbol,
  EiMapViewer2SelectableMarkedLocation,
  EiMapViewer2SelectableRouteDeparture,
  EiMapViewer2SelectableRouteDestination,
  EiMapViewer2SelectableRouteWaypoint,
  EiMapViewer2SelectableHome,
  EiMapViewer2SelectableWork,
  EiMapViewer2SelectableFavorite,
  EiMapViewer2SelectablePoi,
  EiMapViewer2SelectableTraffic,
  EiMapViewer2SelectableSafetyLocation,
  EiMapViewer2SelectableRoute,
  EiMapViewer2SelectableLandmark,
  EiMapViewer2SelectableGenericLocation,
  EiMapViewer2SelectableInvalid;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, 9 returns EiMapViewer2SelectablePoi directly through the index check. A value of
   * 16 or more, or a negative one, skips that check, finds no match in the loop, and throws.
   */
  public static TiMapViewer2SelectableElementType swigToEnum(int swigValue) {
    TiMapViewer2SelectableElementType[] swigValues = TiMapViewer2SelectableElementType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2SelectableElementType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2SelectableElementType.class + " with value " + swigValue);
  }

  /**
   * Values follow declaration order, so moving a constant changes the int that is sent for it and
   * for every constant after it.
   */
  private TiMapViewer2SelectableElementType() {
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
