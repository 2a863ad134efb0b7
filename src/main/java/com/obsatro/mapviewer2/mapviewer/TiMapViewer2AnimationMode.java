/*
 * Animation modes whose native integers come from declaration order: Instantaneous 0, Smooth 1,
 * Slow 2, Fast 3. Reordering or inserting constants changes the values sent to and read from
 * native code.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 *
 * Different animation modes.
 */
public enum TiMapViewer2AnimationMode {
EiMapViewer2AnimationInstantaneous,
EiMapViewer2AnimationSmooth,
EiMapViewer2AnimationSlow,
EiMapViewer2AnimationFast;

  public final int swigValue() {
    return swigValue;
  }
  
  public static TiMapViewer2AnimationMode swigToEnum(int swigValue) {
    TiMapViewer2AnimationMode[] swigValues = TiMapViewer2AnimationMode.class.getEnumConstants();
    // The index lookup hits because values equal positions, so swigToEnum(2) returns
    // EiMapViewer2AnimationSlow at once; 4 or -1 fall through the loop and throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2AnimationMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2AnimationMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TiMapViewer2AnimationMode() {
    // Each constant takes the next counter value in declaration order, starting at 0.
    this.swigValue = SwigNext.next++;
  }
  private final int swigValue;
  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
