/*
 * Gives each unit an integer code used across the native boundary. Because the constants use the
 * no-argument constructor, codes follow declaration order: kDps is 0 and kMeters is 1.
 */
package com.obsatro.navkit.map;

public enum Unit {
  kDps,
  kMeters;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * First tries the code as an array index, so 1 returns kMeters directly. If that fails it scans
   * all constants, and it throws IllegalArgumentException for an unknown code such as 5.
   */
  public static Unit swigToEnum(int swigValue) {
    Unit[] swigValues = Unit.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Unit swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Unit.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private Unit() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private Unit(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private Unit(Unit swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Counter for the next code, read and advanced while the constants are constructed.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
