/*
 * Graphics systems numbered by declaration order: None 0, OpenGLES2_0 1, OpenGL2_0 2, Quartz2D 3.
 * The list order is therefore part of the native contract.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 * Type specifying which type of drawing system to use
 */
public enum TiMapViewer2GraphicsSystem {
EiMapViewer2None,
EiMapViewer2OpenGLES2_0,
EiMapViewer2OpenGL2_0,
EiMapViewer2Quartz2D;

  public final int swigValue() {
    return swigValue;
  }
  
  public static TiMapViewer2GraphicsSystem swigToEnum(int swigValue) {
    TiMapViewer2GraphicsSystem[] swigValues = TiMapViewer2GraphicsSystem.class.getEnumConstants();
    // Positions equal values, so swigToEnum(3) yields EiMapViewer2Quartz2D by index; values
    // outside 0..3 skip the index, fail the loop and throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2GraphicsSystem swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TiMapViewer2GraphicsSystem.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TiMapViewer2GraphicsSystem() {
    // Each constant takes the next counter value, so a constant inserted in the middle shifts
    // every later value by one.
    this.swigValue = SwigNext.next++;
  }
  private final int swigValue;
  private static class SwigNext {
    private static int next = 0;
  }
}
