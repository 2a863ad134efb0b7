/*
 * Java mirror of the native display mode, mapping each constant to the int the native side uses;
 * the counting constructor gives kDay 0 and kNight 1.
 */
package com.obsatro.navkit.map.extension.junctionview;

public enum JunctionViewDisplayMode {
  kDay,
  kNight;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an array index first, then scans every constant; for example 1 hits kNight
   * directly, while 5 fails both checks and throws.
   */
  public static JunctionViewDisplayMode swigToEnum(int swigValue) {
    JunctionViewDisplayMode[] swigValues = JunctionViewDisplayMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (JunctionViewDisplayMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + JunctionViewDisplayMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private JunctionViewDisplayMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private JunctionViewDisplayMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private JunctionViewDisplayMode(JunctionViewDisplayMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives outside the enum because Java forbids enum constructors from reading the
   * enum's own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
