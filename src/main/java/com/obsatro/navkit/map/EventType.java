/*
 * Two event kinds whose int values are passed to native code, with swigToEnum mapping an int back.
 * The default constructor numbers constants in declaration order from 0, so kMapReady is 0 and
 * kMapNotReady is 1.
 */
package com.obsatro.navkit.map;

public enum EventType {
  kMapReady,
  kMapNotReady;

  public final int swigValue() {
    return swigValue;
  }

  public static EventType swigToEnum(int swigValue) {
    EventType[] swigValues = EventType.class.getEnumConstants();
    // Fast path when the value equals its index, for example 1 returns swigValues[1], which is
    // kMapNotReady.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Fallback scan for values that do not match their position; a value found nowhere, such as 5,
    // ends in the exception.
    for (EventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EventType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EventType(int swigValue) {
    this.swigValue = swigValue;
    // Constants declared later with the default constructor continue from this explicit value plus
    // one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EventType(EventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holder class because enum constructors may not read the enum's own non-constant static fields;
   * next carries the counter from one constant to the next.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
