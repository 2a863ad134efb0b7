package com.obsatro.navkit.map;

/**
 * <p><b>Gathers the API for interacting with a map.</b></p>
 */
public class Interaction {
  /**
   * Only built from an existing native pointer; whether it frees that pointer depends on
   * swigOwnCpp.
   */
  public Interaction(long cPtr, boolean swigOwnCpp) {
    swigCMemOwn = swigOwnCpp;
    swigCPtr = cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  // The underlying C object pointer
  private transient long swigCPtr;
  // Does the JVM owns the C object ?
  protected transient boolean swigCMemOwn;
  public static long getCPtr(Interaction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // Idempotent: after the first call the pointer is zero and later calls do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Interaction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Gesture methods forward the screen point straight to native code. A null point becomes a zero
   * pointer.
   */
  public void doubleTap(Point point) {
    TomTomNavKitMapJNI.Interaction_doubleTap(swigCPtr, this, Point.getCPtr(point), point);
  }

  /**
   * A long press occurred
   *
   * @param point The point the long press occurred on the map
   *
   */
  public void longPress(Point point) {
    TomTomNavKitMapJNI.Interaction_longPress(swigCPtr, this, Point.getCPtr(point), point);
  }

  public void longPressRelease(Point point) {
    TomTomNavKitMapJNI.Interaction_longPressRelease(swigCPtr, this, Point.getCPtr(point), point);
  }

  /**
   * Start a panning gesture
   *
   * <br>Call this on the begin of a pan gesture. 
   * @param centerPoint The center point of two points
   *
   */
  public void panBegin(Point centerPoint) {
    // Pan, pinch, rotate and tilt are each a begin, update, end sequence. Begin must come before
    // any update for the same gesture.
    TomTomNavKitMapJNI.Interaction_panBegin(swigCPtr, this, Point.getCPtr(centerPoint), centerPoint);
  }

  /**
   * End a panning gesture
   */
  public void panEnd(Point centerPoint) {
    // Unlike the other end calls, this still takes a center point.
    TomTomNavKitMapJNI.Interaction_panEnd(swigCPtr, this, Point.getCPtr(centerPoint), centerPoint);
  }

  /**
   * Update an ongoing panning gesture
   *
   * <br>Call this on every move you want to update during a pan gesture.
   * @param centerPoint The current center point of two points
   *
   */
  public void panUpdate(Point centerPoint) {
    TomTomNavKitMapJNI.Interaction_panUpdate(swigCPtr, this, Point.getCPtr(centerPoint), centerPoint);
  }

  /**
   * Start a pinch gesture
   *
   * <br>Call this when handling the start a gesture in which two fingers on the user interface are
   * used to make a map zoom (or centering change)
   * @param centerPoint The center point of two fingers
   *
   */
  public void pinchBegin(Point centerPoint) {
    TomTomNavKitMapJNI.Interaction_pinchBegin(swigCPtr, this, Point.getCPtr(centerPoint), centerPoint);
  }

  /**
   * End a pinch gesture
   */
  public void pinchEnd(float fixedZoomCenter) {
    // Pinch end takes only a float, not a point, so the final center has to be sent with the last
    // pinchUpdate.
    TomTomNavKitMapJNI.Interaction_pinchEnd(swigCPtr, this, fixedZoomCenter);
  }

  /**
   * Update an ongoing pinch gesture
   *
   * <br>Call this on every move during a pinch gesture.
   * @param centerPoint The current center point of two fingers
   * @param pinchRadiusRatio Distance between the two fingers relative to the previous update moment
   *
   */
  public void pinchUpdate(Point centerPoint, float pinchRadiusRatio) {
    // The ratio is relative to the previous update, not to pinchBegin. For example, fingers moving
    // from 100 to 120 pixels apart give 1.2.
    TomTomNavKitMapJNI.Interaction_pinchUpdate(swigCPtr, this, Point.getCPtr(centerPoint), centerPoint, pinchRadiusRatio);
  }

  /**
   * Start a rotating gesture
   *
   * <br>Call this to start changing the rotation of the map.
   * @param centerPoint The center point of two fingers
   *
   */
  public void rotateBegin(Point centerPoint) {
    TomTomNavKitMapJNI.Interaction_rotateBegin(swigCPtr, this, Point.getCPtr(centerPoint), centerPoint);
  }

  /**
   * End rotating gesture
   */
  public void rotateEnd(float totalRotateAngle) {
    // Takes the total angle of the whole gesture, not the last step.
    TomTomNavKitMapJNI.Interaction_rotateEnd(swigCPtr, this, totalRotateAngle);
  }

  /**
   * Set a new rotation
   *
   * <br>Call this when the gesture actually moves, the new the user-desired angle should be passed in
   * angle relative to the total start of rotation
   * @param centerPoint The center point of two fingers
   * @param angle The new (desired) angle relative to the complete
   *
   */
  public void rotateUpdate(Point centerPoint, float angle) {
    // The angle is relative to where the rotation started, not an increment since the last update.
    TomTomNavKitMapJNI.Interaction_rotateUpdate(swigCPtr, this, Point.getCPtr(centerPoint), centerPoint, angle);
  }

  /**
   * Single Finger Tap
   *
   * <br>Call this on a single tap. 
   * @param point The point the tap occurred on the map
   *
   */
  public void tap(Point point) {
    TomTomNavKitMapJNI.Interaction_tap(swigCPtr, this, Point.getCPtr(point), point);
  }

  /**
   * Start a pitching gesture
   *
   * <br>Use this on a gesture in which the map should be put from a 2D view to a 3D state.
   * @param startPoint The start screen coordinate of the gesture.
   *
   */
  public void tiltBegin(Point startPoint) {
    TomTomNavKitMapJNI.Interaction_tiltBegin(swigCPtr, this, Point.getCPtr(startPoint), startPoint);
  }

  /**
   * End a pitching gesture
   *
   * <br>The user stopped moving the gesture.
   * @param horizontalLength The total horizontal length of the completed gesture
   *
   */
  public void tiltEnd(int horizontalLength) {
    // Total length for the whole gesture, whereas tiltUpdate takes the change.
    TomTomNavKitMapJNI.Interaction_tiltEnd(swigCPtr, this, horizontalLength);
  }

  /**
   * Update the 3D state
   *
   * <br>If the user performs a pitch gesture, this call should be used to update the state.
   * @param horizontalLength The horizontal change of the ongoing gesture.
   *
   */
  public void tiltUpdate(int horizontalLength) {
    // The change of the ongoing gesture, not a running total.
    TomTomNavKitMapJNI.Interaction_tiltUpdate(swigCPtr, this, horizontalLength);
  }

  /**
   * A two-finger tap
   *
   * <br>Call this on a two-finger tap.
   * @param point The point the two-finger tap occurred on the map
   *
   */
  public void twoFingerTap(Point point) {
    TomTomNavKitMapJNI.Interaction_twoFingerTap(swigCPtr, this, Point.getCPtr(point), point);
  }

}
