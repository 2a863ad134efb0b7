package com.obsatro.navkit.map.camera;

import com.obsatro.navkit.map.Coordinate;

/**
 * Holds a number of attributes relevant for MapViewMatrix calculation.
*/
public class CameraProperties {
  /**
  * Defines how the position of the camera should be updated.
  * @see CameraOperator
  */
  public enum FollowPositionMode {
    kDisabled,        // No special camera position handling will be done.
    kLookAt,          // The look at position will be set to the position of the PositionProvider.
    kLookAtAndHeading; // The look at position will be set to the position of the PositionProvider and the rotation angle will be set to the direction of the PositionProvider.

    /**
     * Native numeric value passed across JNI; it can differ from the ordinal once a constant is
     * given an explicit value.
     */
    private final int swigValue;

    FollowPositionMode() {
      // Implicit numbering continues from the previous constant's value, so a constant after an
      // explicit value of 5 gets 6.
      swigValue = SwigNext.next++;
    }

    FollowPositionMode(int swigValue) {
      this.swigValue = swigValue;
      // Resets the counter so later implicit constants follow this explicit value.
      SwigNext.next = swigValue + 1;
    }

    FollowPositionMode(FollowPositionMode mode) {
      swigValue = mode.swigValue;
      SwigNext.next = swigValue + 1;
    }

    /**
     * Maps a native value back to its constant; throws IllegalArgumentException for any value no
     * constant carries, e.g. -1 or 3 here.
     */
    public static FollowPositionMode swigToEnum(int value) {
      FollowPositionMode[] enumConstants = FollowPositionMode.class.getEnumConstants();
      // Fast path: the native value usually equals the ordinal
      if (value < enumConstants.length && value >= 0 && enumConstants[value].swigValue == value) {
        return enumConstants[value];
      }
      // Slow path for enums whose values are not 0, 1, 2...; linear over the few constants.
      for (FollowPositionMode mode : enumConstants) {
        if (mode.swigValue == value) {
          return mode;
        }
      }
      throw new IllegalArgumentException("No enum " + String.valueOf(FollowPositionMode.class) + " with value " + value);
    }

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Holds the counter in a nested class because enum constructors cannot read the enum's own
     * static fields during initialization.
     */
    private static class SwigNext {
      private static int next;
    }
  }

  /**
   * Address of the native object; 0 once deleted or when wrapping nothing.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native object; false for views onto memory owned
   * elsewhere.
   */
  protected transient boolean swigCMemOwn;

  public CameraProperties(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraProperties obj) {
    // A null wrapper maps to native address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    // Releases native memory if delete() was never called; runs on the finalizer thread, so
    // delete() is synchronized.
    delete();
  }

  public synchronized void delete() {
    // Idempotent: after the first call the pointer is 0 and later calls do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before freeing so a second delete can never free the same native object twice.
        swigCMemOwn = false;
        TomTomNavKitMapCameraJNI.delete_CameraProperties(swigCPtr);
      }
      // Non-owning wrappers also drop the pointer so they cannot be used after delete.
      swigCPtr = 0;
    }
  }

  /**
  * Creates native camera properties with their default values.
  */
  public CameraProperties() {
    this(TomTomNavKitMapCameraJNI.new_CameraProperties(), true);
  }

  /**
  * Get the FollowPositionMode the CameraOperator shall use.
  * see #setFollowPositionMode
  * @return the current FollowPositionMode
  */
  public FollowPositionMode getFollowPositionMode() {
    // Throws IllegalArgumentException if native code returns a value with no matching constant.
    return CameraProperties.FollowPositionMode.swigToEnum(TomTomNavKitMapCameraJNI.CameraProperties_getFollowPositionMode(swigCPtr, this));
  }

  /**
  * Get the current heading.
  * @see #setHeading
  * @return the current heading
  */
  public double getHeading() {
    return TomTomNavKitMapCameraJNI.CameraProperties_getHeading(swigCPtr, this);
  }

  /**
  * Get the look at position.
  * see #setLookAt
  * @return the current look at position
  */
  public Coordinate getLookAt() {
    // Non-owning wrapper onto memory held by this object; it must not be used after this
    // CameraProperties is deleted.
    return new Coordinate(TomTomNavKitMapCameraJNI.CameraProperties_getLookAt(swigCPtr, this), false);
  }

  /**
  * When following a moving position (see also #setFollowPositionMode), the look at position may be offset vertically.
  * @see #setPositionMarkerVerticalOffset
  * @return the current position marker vertical offset
  */
  public double getPositionMarkerVerticalOffset() {
    return TomTomNavKitMapCameraJNI.CameraProperties_getPositionMarkerVerticalOffset(swigCPtr, this);
  }

  /**
  * Get the current camera scale
  * see #setScale
  * @return the current scale
  */
  public double getScale() {
    return TomTomNavKitMapCameraJNI.CameraProperties_getScale(swigCPtr, this);
  }

  /**
  * Get the current tilt
  * see #setTilt
  * @return the current tilt
  */
  public double getTilt() {
    return TomTomNavKitMapCameraJNI.CameraProperties_getTilt(swigCPtr, this);
  }

  /**
  * Get the current x-offset. The offset should be a value in screen space.
  * see #setOffset
  * @return the current x offset
  */
  public int getXOffset() {
    return TomTomNavKitMapCameraJNI.CameraProperties_getXOffset(swigCPtr, this);
  }

  /**
  * Get the current y-offset. The offset should be a value in screen space.
  * see #setOffset
  * @return the current y offset
  */
  public int getYOffset() {
    return TomTomNavKitMapCameraJNI.CameraProperties_getYOffset(swigCPtr, this);
  }

  /**
  * Specifies how the camera position should be updated.
  * When not following a position provider, a positionMode of kDisabled should be set.
  * @see CameraOperator
  * @param positionMode value of the FollowPositionMode processed by the CameraOperator
  * @return a CameraProperties updated with the new FollowPositionMode
  */
  public CameraProperties setFollowPositionMode(CameraProperties.FollowPositionMode positionMode) {
    // Setters return this so calls can be chained; all of them write the native object in place.
    TomTomNavKitMapCameraJNI.CameraProperties_setFollowPositionMode(swigCPtr, this, positionMode.swigValue());
    return this;
  }

  /**
  * Set the heading
  * @see #getHeading
  * @see CameraOperator
  * @param heading The heading angle in degrees
  * @return a CameraProperties updated with the new direction value
  */
  public CameraProperties setHeading(double heading) throws IllegalArgumentException {
    TomTomNavKitMapCameraJNI.CameraProperties_setHeading(swigCPtr, this, heading);
    return this;
  }

  /**
  * Set the new look at position.
  * @see #getLookAt
  * @see CameraOperator
  * @param coordinate position
  * @return a CameraProperties updated with the new look at position
  */
  public CameraProperties setLookAt(Coordinate coordinate) throws IllegalArgumentException {
    // Passing the Java object along keeps it reachable during the native call.
    TomTomNavKitMapCameraJNI.CameraProperties_setLookAt(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
    return this;
  }

  /**
  * Set new xOffset and yOffset values. The offset should be a value in screen space.
  * @see #getXOffset
  * @see #getYOffset
  * @see CameraOperator
  * @param xOffset the new x offset
  * @param yOffset the new y offset
  * @return a CameraProperties updated with the new offsets
  */
  public CameraProperties setOffset(int xOffset, int yOffset) {
    TomTomNavKitMapCameraJNI.CameraProperties_setOffset(swigCPtr, this, xOffset, yOffset);
    return this;
  }

  /**
  * When following a moving position (see also #setFollowPositionMode), the look at position may be offset vertically.
  * @see #getPositionMarkerVerticalOffset
  * @see #setFollowPositionMode
  * @param positionMarkerVerticalOffset the position marker vertical offset
  * @return a CameraProperties updated with the new position marker vertical offset
  */
  public CameraProperties setPositionMarkerVerticalOffset(double positionMarkerVerticalOffset) throws IllegalArgumentException {
    TomTomNavKitMapCameraJNI.CameraProperties_setPositionMarkerVerticalOffset(swigCPtr, this, positionMarkerVerticalOffset);
    return this;
  }

  /**
  * Set the new scale.
  * @see #getScale
  * @param scale the new scale
  * @return a CameraProperties updated with the new scale
  */
  public CameraProperties setScale(double scale) throws IllegalArgumentException {
    TomTomNavKitMapCameraJNI.CameraProperties_setScale(swigCPtr, this, scale);
    return this;
  }

  /**
  * Set the new tilt.
  * @see #getTilt
  * @see CameraOperator
  * @param tilt the value of the tilt
  * @return a CameraProperties updated with the new tilt
  */
  public CameraProperties setTilt(double tilt) throws IllegalArgumentException {
    TomTomNavKitMapCameraJNI.CameraProperties_setTilt(swigCPtr, this, tilt);
    return this;
  }

}
