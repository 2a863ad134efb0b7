/*
 * Two line-end codes, kStart 0 and kEnd 1, numbered in declaration order by a counter in a nested
 * holder class. swigToEnum turns a code back into a constant and throws IllegalArgumentException
 * for an unknown code.
 */
package com.obsatro.navkit.map;

public enum LinePosition {
  kStart,
  kEnd;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(1) returns kEnd through the direct index path; swigToEnum(2) fails both checks and
   * throws.
   */
  public static LinePosition swigToEnum(int swigValue) {
    LinePosition[] swigValues = LinePosition.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LinePosition swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LinePosition.class + " with value " + swigValue);
  }

  /**
   * The counter starts at 0, so kStart gets 0 and kEnd gets 1.
   */
  LinePosition() {
    this.swigValue = SwigNext.next++;
  }

  LinePosition(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  LinePosition(LinePosition swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next;
  }
}
