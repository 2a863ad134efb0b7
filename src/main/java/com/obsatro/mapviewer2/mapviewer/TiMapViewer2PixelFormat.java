/*
 * Six pixel formats whose int values are their positions, 0 to 5, assigned by the constructor in
 * declaration order.
 */
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2PixelFormat {
  EiMapViewer2PixelFormatRGB565,
  EiMapViewer2PixelFormatRGB888,
  EiMapViewer2PixelFormatRGBA8888,
  EiMapViewer2PixelFormatRGB555,
  EiMapViewer2PixelFormatRGBA5551,
  EiMapViewer2PixelFormatRGBA4444;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Each value equals its constant's position, so the index check finds any valid value at once. A
   * value such as 6 or -1 misses it, finds no match in the loop, and throws.
   */
  public static TiMapViewer2PixelFormat swigToEnum(int swigValue) {
    TiMapViewer2PixelFormat[] swigValues = TiMapViewer2PixelFormat.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2PixelFormat swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2PixelFormat.class + " with value " + swigValue);
  }

  private TiMapViewer2PixelFormat() {
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
