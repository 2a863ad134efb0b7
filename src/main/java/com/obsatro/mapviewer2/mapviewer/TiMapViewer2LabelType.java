/*
 * Label types with explicit native values, Street 0 and Node 1. swigToEnum converts a native
 * integer back to one of them.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 *
 * Label types to use.
 */
public enum TiMapViewer2LabelType {
  EiMapViewer2LabelTypeStreet(0),
  EiMapViewer2LabelTypeNode(1);

  public final int swigValue() {
    return swigValue;
  }

  public static TiMapViewer2LabelType swigToEnum(int swigValue) {
    TiMapViewer2LabelType[] swigValues = TiMapViewer2LabelType.class.getEnumConstants();
    // Both values equal their positions and are found by index; 2, for example, fails the bounds
    // test, finds no match in the loop and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2LabelType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2LabelType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TiMapViewer2LabelType(int swigValue) {
    // Keeps the declared number, independent of where the constant sits in the list.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  private final int swigValue;
  private static class SwigNext {
    private static int next = 0;
  }
}
