/*
 * Four travel directions with explicit values 0 to 3, converted to and from ints.
 */
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2SelectionDirectionType {
  TiMapViewer2DSelectionDirectionBlocked(0),
  TiMapViewer2DSelectionDirectionTwoWay(1),
  TiMapViewer2DSelectionDirectionOneWayTo(2),
  TiMapViewer2DSelectionDirectionOneWayBack(3);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Each explicit value equals its position, so 0 to 3 resolve through the index check. For
   * example, 2 gives TiMapViewer2DSelectionDirectionOneWayTo, while 4 throws
   * IllegalArgumentException.
   */
  public static TiMapViewer2SelectionDirectionType swigToEnum(int swigValue) {
    TiMapViewer2SelectionDirectionType[] swigValues = TiMapViewer2SelectionDirectionType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2SelectionDirectionType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2SelectionDirectionType.class + " with value " + swigValue);
  }

  private TiMapViewer2SelectionDirectionType(int swigValue) {
    this.swigValue = swigValue;
    // The counter is kept one past the last value assigned, which is 4 after the final constant is
    // constructed.
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
