/*
 * Java mirror of the native image encoding, where the counting constructor assigns kPng 0 and kJpg
 * 1 in declaration order.
 */
package com.obsatro.navkit.map.extension.junctionview;

public enum JunctionViewImageFormat {
  kPng,
  kJpg;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Uses the value as an index when the constant there carries the same value, otherwise scans all
   * constants; 0 returns kPng at once, and -1 fails both and throws.
   */
  public static JunctionViewImageFormat swigToEnum(int swigValue) {
    JunctionViewImageFormat[] swigValues = JunctionViewImageFormat.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (JunctionViewImageFormat swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + JunctionViewImageFormat.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private JunctionViewImageFormat() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private JunctionViewImageFormat(int swigValue) {
    // Resets the counter so that constants declared after an explicit value continue numbering
    // from it.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private JunctionViewImageFormat(JunctionViewImageFormat swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
