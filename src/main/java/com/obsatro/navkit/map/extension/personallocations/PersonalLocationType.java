/*
 * Kinds of personal location, each carrying the integer code used on the native side. Constants
 * without explicit values are numbered from 0 in declaration order through a shared counter, so
 * kHome is 0 and kMarker is 3.
 */
package com.obsatro.navkit.map.extension.personallocations;

public enum PersonalLocationType {
  kHome,
  kWork,
  kFavorite,
  kMarker;

  public final int swigValue() {
    return swigValue;
  }

  public static PersonalLocationType swigToEnum(int swigValue) {
    PersonalLocationType[] swigValues = PersonalLocationType.class.getEnumConstants();
    // When codes equal array positions, as with the four default constants, the code indexes the
    // array directly. Otherwise a linear scan looks for a match, and an unknown code such as 7 or
    // -1 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PersonalLocationType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PersonalLocationType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PersonalLocationType() {
    // Each implicit constant takes the next counter value, e.g. kWork gets 1 after kHome took 0.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private PersonalLocationType(int swigValue) {
    this.swigValue = swigValue;
    // An explicit code resets the counter, so later implicit constants continue from that code
    // plus one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PersonalLocationType(PersonalLocationType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
