package com.obsatro.mapviewer2.mapviewer;

/**
 *
 * Enum listing the available drawing styles
 */
public enum TiMapViewer2DrawingStyleType {
  EiMapViewer2DrawingStyleTriangles(0),
EiMapViewer2DrawingStyleLines(1),
EiMapViewer2DrawingStylePoints(2);

  public final int swigValue() {
    return swigValue;
  }

  public static TiMapViewer2DrawingStyleType swigToEnum(int swigValue) {
    TiMapViewer2DrawingStyleType[] swigValues = TiMapViewer2DrawingStyleType.class.getEnumConstants();
    // Values equal positions, so swigToEnum(1) returns EiMapViewer2DrawingStyleLines at once; 3 or
    // a negative number ends in the exception below.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2DrawingStyleType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Unknown values throw rather than return null, so callers never receive a missing style.
    throw new IllegalArgumentException("No enum " + TiMapViewer2DrawingStyleType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TiMapViewer2DrawingStyleType(int swigValue) {
    // Each constant keeps its declared number, so reordering the list does not change what native
    // code receives.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  private final int swigValue;
  private static class SwigNext {
    private static int next = 0;
  }
}
