/*
 * Camera behaviors numbered by declaration order from 0, so EiMapViewer2ManualCamera3D is 0 and
 * EiMapViewer2FollowVehicle3DDirectionUpScaleToNextInstruction is 9. Reordering or inserting
 * constants changes every later number that native code sees.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 * Type used to specify the camera behavior for the map view.
 */
public enum TiMapViewer2CameraBehavior {
EiMapViewer2ManualCamera3D,
EiMapViewer2ManualCamera2D,
EiMapViewer2FollowVehicle2DNorthUpShowRemainingRoute,
EiMapViewer2FollowVehicle2DNorthUpManualScale,
EiMapViewer2FollowVehicle2DDirectionUpManualScale,
EiMapViewer2FollowVehicle2DDirectionUpScaleWithSpeed,
EiMapViewer2FollowVehicle2DDirectionUpScaleToNextInstruction,
EiMapViewer2FollowVehicle3DDirectionUpManualScale,
EiMapViewer2FollowVehicle3DDirectionUpScaleWithSpeed,
EiMapViewer2FollowVehicle3DDirectionUpScaleToNextInstruction;

  public final int swigValue() {
    return swigValue;
  }
  
  public static TiMapViewer2CameraBehavior swigToEnum(int swigValue) {
    TiMapViewer2CameraBehavior[] swigValues = TiMapViewer2CameraBehavior.class.getEnumConstants();
    // Positions equal values here, so swigToEnum(4) returns
    // EiMapViewer2FollowVehicle2DDirectionUpManualScale directly; the loop below runs only for
    // values outside 0..9.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TiMapViewer2CameraBehavior swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Unknown numbers, such as 10, fail loudly here instead of returning null.
    throw new IllegalArgumentException("No enum " + TiMapViewer2CameraBehavior.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TiMapViewer2CameraBehavior() {
    // Numbering follows declaration order, and the counter starts at 0.
    this.swigValue = SwigNext.next++;
  }
  private final int swigValue;
  /**
   * Keeps the counter outside the enum so the constructor is allowed to read and increment it.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
