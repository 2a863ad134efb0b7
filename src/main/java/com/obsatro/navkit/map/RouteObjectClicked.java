/*
 * Lists the parts of a route that a click can hit, each paired with an int code used to exchange
 * the value with native code. No constant passes an explicit value, so the constants take the
 * codes 0 to 4 in declaration order from the SwigNext counter.
 */
package com.obsatro.navkit.map;

public enum RouteObjectClicked {
  kDeparture,
  kDestination,
  kReachability,
  kWaypoint,
  kRouteTube;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The fast path indexes by code when the constant at that index carries the same code; for
   * example, 3 returns kWaypoint directly. Otherwise it scans all constants, and it throws if none
   * matches.
   */
  public static RouteObjectClicked swigToEnum(int swigValue) {
    RouteObjectClicked[] swigValues = RouteObjectClicked.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RouteObjectClicked swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RouteObjectClicked.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RouteObjectClicked() {
    // Each constant without an explicit value takes the counter's current value, and the counter
    // then advances, which gives consecutive codes.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RouteObjectClicked(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RouteObjectClicked(RouteObjectClicked swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
