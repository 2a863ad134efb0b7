/*
 * Layer data availability with explicit native values, NotAvailable 0 and Available 1. swigToEnum
 * maps native integers back to these constants.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 *
 * Values used to indicate information about data availability for specific
 * layers.
 */
public enum TiMapViewer2LayerDataAvailability {
  EiMapViewer2LayerDataNotAvailable(0),
  EiMapViewer2LayerDataAvailable(1);

  public final int swigValue() {
    return swigValue;
  }

  public static TiMapViewer2LayerDataAvailability swigToEnum(int swigValue) {
    TiMapViewer2LayerDataAvailability[] swigValues = TiMapViewer2LayerDataAvailability.class.getEnumConstants();
    // Values line up with positions, so 1 returns EiMapViewer2LayerDataAvailable directly;
    // anything outside 0..1 ends in the exception below.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2LayerDataAvailability swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2LayerDataAvailability.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TiMapViewer2LayerDataAvailability(int swigValue) {
    this.swigValue = swigValue;
    // Stores the declared value; the counter update after it does not change this constant's
    // value.
    SwigNext.next = swigValue+1;
  }
  private final int swigValue;
  private static class SwigNext {
    private static int next = 0;
  }
}
