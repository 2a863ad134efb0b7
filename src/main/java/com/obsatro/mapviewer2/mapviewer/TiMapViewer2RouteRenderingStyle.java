/*
 * Two route styles with explicit values 0 and 1, mapped to and from their ints.
 */
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2RouteRenderingStyle {
  EiMapViewer2RouteRenderingStyle_Plain(0),
  EiMapViewer2RouteRenderingStyle_WithDirectionMarkings(1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Both values equal their positions, so 0 and 1 resolve through the index check. Any other int
   * throws.
   */
  public static TiMapViewer2RouteRenderingStyle swigToEnum(int swigValue) {
    TiMapViewer2RouteRenderingStyle[] swigValues = TiMapViewer2RouteRenderingStyle.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2RouteRenderingStyle swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2RouteRenderingStyle.class + " with value " + swigValue);
  }

  private TiMapViewer2RouteRenderingStyle(int swigValue) {
    this.swigValue = swigValue;
    // The counter is kept one past the last explicit value, so a constant declared later without a
    // value would continue from there.
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
