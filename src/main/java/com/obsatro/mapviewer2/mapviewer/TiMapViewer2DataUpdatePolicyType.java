/*
 * Data update policy with explicit native values: Continuous is 0 and Stopped is 1. swigToEnum
 * maps a native integer back to its constant.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 * Controls the behavior of map data updates.
 *
 */
public enum TiMapViewer2DataUpdatePolicyType {
  EiMapViewer2DataUpdateContinuous(0),
  EiMapViewer2DataUpdateStopped(1);

  public final int swigValue() {
    return swigValue;
  }

  public static TiMapViewer2DataUpdatePolicyType swigToEnum(int swigValue) {
    TiMapViewer2DataUpdatePolicyType[] swigValues = TiMapViewer2DataUpdatePolicyType.class.getEnumConstants();
    // Values match positions, so 0 and 1 are found by index; any other value fails the bounds
    // test, falls through the loop and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2DataUpdatePolicyType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2DataUpdatePolicyType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TiMapViewer2DataUpdatePolicyType(int swigValue) {
    // Value comes from the constant's declaration, not from its position.
    this.swigValue = swigValue;
    // Records the value after this one in the shared counter; this enum reads its values only from
    // the declarations.
    SwigNext.next = swigValue+1;
  }
  private final int swigValue;
  private static class SwigNext {
    private static int next = 0;
  }
}
