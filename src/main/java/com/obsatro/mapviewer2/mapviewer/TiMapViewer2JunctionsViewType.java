/*
 * Junctions view types with explicit native values, Synthetic 0 and Realistic 1; the observer
 * notices pass them as these integers.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 *
 * Identifiers for the different types of junctions views.
 */
public enum TiMapViewer2JunctionsViewType {
  EiMapViewer2JunctionsViewSynthetic(0),
  EiMapViewer2JunctionsViewRealistic(1);

  public final int swigValue() {
    return swigValue;
  }

  public static TiMapViewer2JunctionsViewType swigToEnum(int swigValue) {
    TiMapViewer2JunctionsViewType[] swigValues = TiMapViewer2JunctionsViewType.class.getEnumConstants();
    // Index lookup covers 0 and 1; any other value falls through the loop and throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2JunctionsViewType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2JunctionsViewType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TiMapViewer2JunctionsViewType(int swigValue) {
    // Declared numbers are stored unchanged, so order in the list does not affect the native
    // value.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  private final int swigValue;
  private static class SwigNext {
    private static int next = 0;
  }
}
