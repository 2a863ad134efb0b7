/*
 * Three turn restriction states with explicit values 0 to 2, converted to and from ints.
 */
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2TurnRestrictionType {
  TiMapViewer2TurnRestrictionNever(0),
  TiMapViewer2TurnRestrictionAllowed(1),
  TiMapViewer2TurnRestrictionNotAllowed(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, 1 gives TiMapViewer2TurnRestrictionAllowed through the index check. An int
   * outside 0 to 2 throws.
   */
  public static TiMapViewer2TurnRestrictionType swigToEnum(int swigValue) {
    TiMapViewer2TurnRestrictionType[] swigValues = TiMapViewer2TurnRestrictionType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2TurnRestrictionType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2TurnRestrictionType.class + " with value " + swigValue);
  }

  private TiMapViewer2TurnRestrictionType(int swigValue) {
    this.swigValue = swigValue;
    // The counter is kept one past the last assigned value, which is 3 after the final constant.
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
