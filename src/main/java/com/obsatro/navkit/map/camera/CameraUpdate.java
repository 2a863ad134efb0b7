package com.obsatro.navkit.map.camera;

import com.obsatro.navkit.map.Coordinate;

/**
 * When triggering a camera update, only specific property updates are required instead of specifying all camera properties.
 * Property updates can be combined in a single CameraUpdate object.
 */
public class CameraUpdate {
  /**
   * Same ownership rules as CameraProperties: 0 after delete, freed only when owned.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CameraUpdate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraUpdate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent; frees the native update only while this wrapper owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapCameraJNI.delete_CameraUpdate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
  * Create a camera update.
  */
  public CameraUpdate() {
    this(TomTomNavKitMapCameraJNI.new_CameraUpdate__SWIG_0(), true);
  }

  /**
  * Create a copy of the given camera update.
  * @param update the camera update to copy
  */
  public CameraUpdate(CameraUpdate update) {
    // Copies the native state, so later changes to either update do not affect the other.
    this(TomTomNavKitMapCameraJNI.new_CameraUpdate__SWIG_1(getCPtr(update), update), true);
  }

  /**
  * Change the observed position by a relative amount.
  * @param deltaX the number of pixels to look at x axis increment/decrement
  * @param deltaY the number of pixels to look at y axis increment/decrement
  * @return this update
  */
  public CameraUpdate lookAtMoveBy(double deltaX, double deltaY) {
    // Relative: repeated calls accumulate, unlike lookAtMoveTo.
    TomTomNavKitMapCameraJNI.CameraUpdate_lookAtMoveBy(swigCPtr, this, deltaX, deltaY);
    return this;
  }

  /**
  * Change the observed position.
  * @param x position on x axis
  * @param y position on y axis
  * @return this update
  */
  public CameraUpdate lookAtMoveTo(double x, double y) throws IllegalArgumentException {
    TomTomNavKitMapCameraJNI.CameraUpdate_lookAtMoveTo__SWIG_0(swigCPtr, this, x, y);
    return this;
  }

  /**
  * Change the observed position.
  * @param horizontalPos the new position
  * @return this update
  */
  public CameraUpdate lookAtMoveTo(Coordinate horizontalPos) throws IllegalArgumentException {
    TomTomNavKitMapCameraJNI.CameraUpdate_lookAtMoveTo__SWIG_1(swigCPtr, this, Coordinate.getCPtr(horizontalPos), horizontalPos);
    return this;
  }

  /**
  * Offset the observed position from the center with (xOffset,yOffset)
  * Note that observedPosition is always moved by the given amount.
  * I.e. offsetBy(1,0) and offsetBy(1,0) would result in offset of (2,0).
  * @param xOffset move offset x
  * @param yOffset move offset y
  * @return this update
  */
  public CameraUpdate offsetBy(int xOffset, int yOffset) {
    // Accumulates across calls: offsetBy(1,0) twice yields (2,0).
    TomTomNavKitMapCameraJNI.CameraUpdate_offsetBy(swigCPtr, this, xOffset, yOffset);
    return this;
  }

  /**
  * Set the observed position offset to (xOffset,yOffset)
  * Note that observedPosition is always moved to exactly the given amount.
  * I.e. offsetTo(1,0) and offsetTo(1,0) would result in offset of (1,0).
  * @param xOffset offsets a position along the x coordinate
  * @param yOffset offsets a position along the y coordinate
  * @return this update
  */
  public CameraUpdate offsetTo(int xOffset, int yOffset) {
    // Absolute: offsetTo(1,0) twice still yields (1,0).
    TomTomNavKitMapCameraJNI.CameraUpdate_offsetTo(swigCPtr, this, xOffset, yOffset);
    return this;
  }

  /**
  * Change the vertical offset of the position marker.
  * @param offset offset of the vertical point
  * @return this update
  */
  public CameraUpdate positionMarkerVerticalOffsetTo(double offset) {
    TomTomNavKitMapCameraJNI.CameraUpdate_positionMarkerVerticalOffsetTo(swigCPtr, this, offset);
    return this;
  }

  /**
  * Rotate by a relative angle.
  * @param deltaAngle rotation angle
  * @return this update
  */
  public CameraUpdate rotateBy(double deltaAngle) {
    // Relative to the current angle; rotateTo replaces it instead.
    TomTomNavKitMapCameraJNI.CameraUpdate_rotateBy(swigCPtr, this, deltaAngle);
    return this;
  }

  /**
  * Rotate to an absolute angle.
  * @param absoluteAngle rotation angle
  * @return this update
  */
  public CameraUpdate rotateTo(double absoluteAngle) throws IllegalArgumentException {
    TomTomNavKitMapCameraJNI.CameraUpdate_rotateTo(swigCPtr, this, absoluteAngle);
    return this;
  }

  /**
  * Set the follow position mode to the specified mode.
  * @param mode The mode to set.
  * @return this update
  */
  public CameraUpdate setFollowPositionMode(CameraProperties.FollowPositionMode mode) {
    TomTomNavKitMapCameraJNI.CameraUpdate_setFollowPositionMode(swigCPtr, this, mode.swigValue());
    return this;
  }

  /**
  * Change the tilt of the camera by a relative amount.
  * @param angle increment/decrement for the pitch of the camera
  * @return this update
  */
  public CameraUpdate tiltBy(double angle) {
    // Relative change; tiltTo sets an absolute value.
    TomTomNavKitMapCameraJNI.CameraUpdate_tiltBy(swigCPtr, this, angle);
    return this;
  }

  /**
  * Set the tilt of the camera.
  * @param angle the new tilt
  * @return this update
  */
  public CameraUpdate tiltTo(double angle) {
    TomTomNavKitMapCameraJNI.CameraUpdate_tiltTo(swigCPtr, this, angle);
    return this;
  }

  /**
  * Change the scale by a factor.
  * @param factor multiply current scale by this number
  * @return this update
  */
  public CameraUpdate zoomBy(double factor) {
    // Multiplies the scale: a factor of 2 on scale 3 gives 6.
    TomTomNavKitMapCameraJNI.CameraUpdate_zoomBy(swigCPtr, this, factor);
    return this;
  }

  /**
   * Zooms by a native default factor, readable through getKDefaultZoomInScaleFactor.
   */
  public CameraUpdate zoomIn() {
    TomTomNavKitMapCameraJNI.CameraUpdate_zoomIn(swigCPtr, this);
    return this;
  }

  /**
   * Zooms by a native default factor, readable through getKDefaultZoomOutScaleFactor.
   */
  public CameraUpdate zoomOut() {
    TomTomNavKitMapCameraJNI.CameraUpdate_zoomOut(swigCPtr, this);
    return this;
  }

  /**
  * Set the scale.
  * @param scale set the normalized scale to this value
  * @return this update
  */
  public CameraUpdate zoomTo(double scale) throws IllegalArgumentException {
    TomTomNavKitMapCameraJNI.CameraUpdate_zoomTo(swigCPtr, this, scale);
    return this;
  }


  public static double getKDefaultZoomOutScaleFactor() {
    return TomTomNavKitMapCameraJNI.CameraUpdate_kDefaultZoomOutScaleFactor_get();
  }

  public static double getKDefaultZoomInScaleFactor() {
    return TomTomNavKitMapCameraJNI.CameraUpdate_kDefaultZoomInScaleFactor_get();
  }
}
