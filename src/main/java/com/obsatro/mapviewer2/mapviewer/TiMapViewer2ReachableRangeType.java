/*
 * Five reachable range shapes numbered 0 to 4 in declaration order, converted to and from the ints
 * exchanged through mapvisJNI.
 */
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2ReachableRangeType {
  EiMapViewer2ReachableRangeCircle,
  EiMapViewer2ReachableRangeSmoothPolygon,
  EiMapViewer2ReachableRangeOnRoute,
  EiMapViewer2ReachableRangeSafeReturnEllipse,
  EiMapViewer2ReachableRangeSafeReturnSmoothPolygon;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, 3 indexes straight to EiMapViewer2ReachableRangeSafeReturnEllipse. Since values
   * match positions, the loop only runs for values outside 0 to 4, and these end in
   * IllegalArgumentException.
   */
  public static TiMapViewer2ReachableRangeType swigToEnum(int swigValue) {
    TiMapViewer2ReachableRangeType[] swigValues = TiMapViewer2ReachableRangeType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2ReachableRangeType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2ReachableRangeType.class + " with value " + swigValue);
  }

  /**
   * Each constant takes the counter's value and then increments it, so inserting a constant shifts
   * every later value by one.
   */
  private TiMapViewer2ReachableRangeType() {
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
