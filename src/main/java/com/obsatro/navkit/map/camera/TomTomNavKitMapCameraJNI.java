/*
 * Declares the native entry points that the camera wrapper classes call: listeners, camera
 * updates, camera properties, camera operators, the operator stack and the camera itself. It also
 * holds the static SwigDirector_ callbacks that native code calls to reach Java overrides. An
 * instance entry takes the receiver's native address as a long, together with the Java object that
 * owns it. A pointer result also comes back as a long address, which the caller wraps. The static
 * initializer must succeed before any of these can run: it binds the native libraries and then
 * runs swig_module_init.
 */
package com.obsatro.navkit.map.camera;

import com.obsatro.navkit.map.Coordinate;
import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.RouteVector;

public class TomTomNavKitMapCameraJNI {
  /**
   * Ties obj to the native object at cptr, so that virtual calls made on the native side can come
   * back into obj's overrides through the SwigDirector_ methods below.
   */
  public final static native void CameraListener_director_connect(CameraListener obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release is passed straight to native code and switches which side is responsible for
   * freeing the object at cptr.
   */
  public final static native void CameraListener_change_ownership(CameraListener obj, long cptr, boolean take_or_release);
  /**
   * The Java object is passed along with its address so it stays reachable for the whole native
   * call, and its finalizer cannot free the address while native code is still using it.
   */
  public final static native void CameraListener_onCameraPropertiesChange(long jarg1, CameraListener jarg1_, long jarg2, Camera jarg2_);
  public final static native void CameraListener_onCameraPropertiesSignificantChange(long jarg1, CameraListener jarg1_, long jarg2, Camera jarg2_);
  public final static native void CameraListener_onCameraPropertiesSteady(long jarg1, CameraListener jarg1_, long jarg2, Camera jarg2_);
  /**
   * The new_ entries return the address of a freshly built native object and the matching delete_
   * entries free one; the wrapper classes hold these addresses.
   */
  public final static native long new_CameraListener();
  public final static native void delete_CameraListener(long jarg1);
  /**
   * Default zoom factors live on the native side and are read on each call, not cached in Java.
   */
  public final static native double CameraUpdate_kDefaultZoomInScaleFactor_get();
  public final static native double CameraUpdate_kDefaultZoomOutScaleFactor_get();
  /**
   * Each CameraUpdate builder entry returns a native address as a long, not a number. Of the zoom,
   * rotate and move entries, only zoomTo, rotateTo and both lookAtMoveTo overloads declare
   * IllegalArgumentException; the matching By entries and tiltTo do not.
   */
  public final static native long CameraUpdate_zoomTo(long jarg1, CameraUpdate jarg1_, double jarg2) throws IllegalArgumentException;
  public final static native long CameraUpdate_zoomBy(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_zoomIn(long jarg1, CameraUpdate jarg1_);
  public final static native long CameraUpdate_zoomOut(long jarg1, CameraUpdate jarg1_);
  public final static native long CameraUpdate_rotateTo(long jarg1, CameraUpdate jarg1_, double jarg2) throws IllegalArgumentException;
  public final static native long CameraUpdate_rotateBy(long jarg1, CameraUpdate jarg1_, double jarg2);
  /**
   * The follow position mode crosses the boundary as an int code, so the caller converts it to and
   * from its Java form.
   */
  public final static native long CameraUpdate_setFollowPositionMode(long jarg1, CameraUpdate jarg1_, int jarg2);
  /**
   * The __SWIG_0 and __SWIG_1 suffixes keep overloads apart: this one takes two doubles, and the
   * next takes a Coordinate address with its object.
   */
  public final static native long CameraUpdate_lookAtMoveTo__SWIG_0(long jarg1, CameraUpdate jarg1_, double jarg2, double jarg3) throws IllegalArgumentException;
  public final static native long CameraUpdate_lookAtMoveTo__SWIG_1(long jarg1, CameraUpdate jarg1_, long jarg2, Coordinate jarg2_) throws IllegalArgumentException;
  public final static native long CameraUpdate_lookAtMoveBy(long jarg1, CameraUpdate jarg1_, double jarg2, double jarg3);
  public final static native long CameraUpdate_offsetTo(long jarg1, CameraUpdate jarg1_, int jarg2, int jarg3);
  public final static native long CameraUpdate_offsetBy(long jarg1, CameraUpdate jarg1_, int jarg2, int jarg3);
  public final static native long CameraUpdate_tiltTo(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_tiltBy(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_positionMarkerVerticalOffsetTo(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long new_CameraUpdate__SWIG_0();
  /**
   * This overload builds a new native CameraUpdate from the one at jarg1.
   */
  public final static native long new_CameraUpdate__SWIG_1(long jarg1, CameraUpdate jarg1_);
  public final static native void delete_CameraUpdate(long jarg1);
  public final static native int CameraProperties_getFollowPositionMode(long jarg1, CameraProperties jarg1_);
  /**
   * Every CameraProperties setter returns an address as a long. setTilt, setLookAt,
   * setPositionMarkerVerticalOffset, setScale and setHeading declare IllegalArgumentException;
   * setFollowPositionMode and setOffset do not.
   */
  public final static native long CameraProperties_setFollowPositionMode(long jarg1, CameraProperties jarg1_, int jarg2);
  public final static native double CameraProperties_getTilt(long jarg1, CameraProperties jarg1_);
  public final static native long CameraProperties_setTilt(long jarg1, CameraProperties jarg1_, double jarg2) throws IllegalArgumentException;
  /**
   * The look-at point comes back as a native address, not as coordinate values.
   */
  public final static native long CameraProperties_getLookAt(long jarg1, CameraProperties jarg1_);
  public final static native long CameraProperties_setLookAt(long jarg1, CameraProperties jarg1_, long jarg2, Coordinate jarg2_) throws IllegalArgumentException;
  /**
   * The offset is set as one x and y pair of ints but read back through two separate getters.
   */
  public final static native long CameraProperties_setOffset(long jarg1, CameraProperties jarg1_, int jarg2, int jarg3);
  public final static native int CameraProperties_getXOffset(long jarg1, CameraProperties jarg1_);
  public final static native int CameraProperties_getYOffset(long jarg1, CameraProperties jarg1_);
  public final static native double CameraProperties_getPositionMarkerVerticalOffset(long jarg1, CameraProperties jarg1_);
  public final static native long CameraProperties_setPositionMarkerVerticalOffset(long jarg1, CameraProperties jarg1_, double jarg2) throws IllegalArgumentException;
  public final static native double CameraProperties_getScale(long jarg1, CameraProperties jarg1_);
  public final static native long CameraProperties_setScale(long jarg1, CameraProperties jarg1_, double jarg2) throws IllegalArgumentException;
  public final static native double CameraProperties_getHeading(long jarg1, CameraProperties jarg1_);
  public final static native long CameraProperties_setHeading(long jarg1, CameraProperties jarg1_, double jarg2) throws IllegalArgumentException;
  public final static native long new_CameraProperties();
  public final static native void delete_CameraProperties(long jarg1);
  /**
   * These bindings let a Java subclass of CameraOperator stand in for a native operator; the
   * native side then calls its hooks through the SwigDirector_CameraOperator_ methods.
   */
  public final static native void CameraOperator_director_connect(CameraOperator obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void CameraOperator_change_ownership(CameraOperator obj, long cptr, boolean take_or_release);
  public final static native void CameraOperator_onActivated(long jarg1, CameraOperator jarg1_);
  public final static native void CameraOperator_onDeactivated(long jarg1, CameraOperator jarg1_);
  public final static native void CameraOperator_onSafeAreaChanged(long jarg1, CameraOperator jarg1_);
  /**
   * Takes two CameraProperties addresses and returns the address of the properties the operator
   * produces.
   */
  public final static native long CameraOperator_handleCameraPropertiesUpdate(long jarg1, CameraOperator jarg1_, long jarg2, CameraProperties jarg2_, long jarg3, CameraProperties jarg3_);
  public final static native void CameraOperator_clearSavedState(long jarg1, CameraOperator jarg1_) throws IllegalStateException;
  public final static native boolean CameraOperator_deactivateOnInteraction(long jarg1, CameraOperator jarg1_);
  public final static native long new_CameraOperator();
  public final static native void delete_CameraOperator(long jarg1);
  /**
   * Builds a native NotifyingCameraOperator around an existing operator and a listener, both
   * passed by address together with their Java objects.
   */
  public final static native long new_NotifyingCameraOperator(long jarg1, CameraOperator jarg1_, long jarg2, NotifyingCameraOperator.Listener jarg2_);
  public final static native long new_NotifyingCameraOperator_Listener();
  public final static native void NotifyingCameraOperator_Listener_director_connect(NotifyingCameraOperator.Listener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NotifyingCameraOperator_Listener_change_ownership(NotifyingCameraOperator.Listener obj, long cptr, boolean take_or_release);
  public final static native void delete_NotifyingCameraOperator_Listener(long jarg1);
  public final static native void NotifyingCameraOperator_Listener_onActivated(long jarg1, NotifyingCameraOperator.Listener jarg1_);
  public final static native void NotifyingCameraOperator_Listener_onDeactivated(long jarg1, NotifyingCameraOperator.Listener jarg1_);
  /**
   * Converts a NotifyingCameraOperator address into its CameraOperator address. Under C++
   * inheritance the two addresses need not be equal, so the raw long cannot be passed where a base
   * operator is expected.
   */
  public final static native long NotifyingCameraOperator_SWIGUpcast(long jarg1);
  public final static native void delete_NotifyingCameraOperator(long jarg1);
  public final static native void NotifyingCameraOperator_onActivated(long jarg1, NotifyingCameraOperator jarg1_);
  public final static native void NotifyingCameraOperator_onDeactivated(long jarg1, NotifyingCameraOperator jarg1_);
  public final static native void NotifyingCameraOperator_onSafeAreaChanged(long jarg1, NotifyingCameraOperator jarg1_);
  public final static native long NotifyingCameraOperator_handleCameraPropertiesUpdate(long jarg1, NotifyingCameraOperator jarg1_, long jarg2, CameraProperties jarg2_, long jarg3, CameraProperties jarg3_);
  public final static native void NotifyingCameraOperator_clearSavedState(long jarg1, NotifyingCameraOperator jarg1_) throws IllegalStateException;
  public final static native boolean NotifyingCameraOperator_deactivateOnInteraction(long jarg1, NotifyingCameraOperator jarg1_);
  /**
   * Each factory has a plain form and a form taking an extension id string; only the string forms
   * declare InvalidExtensionId.
   */
  public final static native long CameraOperatorStack_createFollowRouteCameraOperator__SWIG_0(long jarg1, CameraOperatorStack jarg1_);
  public final static native long CameraOperatorStack_createFollowRouteCameraOperator__SWIG_1(long jarg1, CameraOperatorStack jarg1_, String jarg2) throws InvalidExtensionId;
  public final static native long CameraOperatorStack_createOverviewCameraOperator(long jarg1, CameraOperatorStack jarg1_);
  public final static native long CameraOperatorStack_createNorthUpFollowCameraOperator__SWIG_0(long jarg1, CameraOperatorStack jarg1_);
  public final static native long CameraOperatorStack_createNorthUpFollowCameraOperator__SWIG_1(long jarg1, CameraOperatorStack jarg1_, String jarg2) throws InvalidExtensionId;
  public final static native long CameraOperatorStack_createDirectionUpFollowCameraOperator__SWIG_0(long jarg1, CameraOperatorStack jarg1_);
  public final static native long CameraOperatorStack_createDirectionUpFollowCameraOperator__SWIG_1(long jarg1, CameraOperatorStack jarg1_, String jarg2) throws InvalidExtensionId;
  /**
   * Operators are pushed onto and removed from the stack by address; the Java object travels with
   * the address to keep it alive during the call.
   */
  public final static native void CameraOperatorStack_doPushCameraOperator(long jarg1, CameraOperatorStack jarg1_, long jarg2, CameraOperator jarg2_);
  public final static native void CameraOperatorStack_doRemoveCameraOperator(long jarg1, CameraOperatorStack jarg1_, long jarg2, CameraOperator jarg2_);
  public final static native void delete_CameraOperatorStack(long jarg1);
  /**
   * Same address conversion as for NotifyingCameraOperator, needed before an overview operator is
   * used as a CameraOperator.
   */
  public final static native long OverviewCameraOperator_SWIGUpcast(long jarg1);
  public final static native void OverviewCameraOperator_setOverviewRoutes(long jarg1, OverviewCameraOperator jarg1_, long jarg2, RouteVector jarg2_);
  public final static native void delete_OverviewCameraOperator(long jarg1);
  /**
   * Listeners are registered and unregistered by address, so the Java listener object must still
   * be alive when it is unregistered.
   */
  public final static native void Camera_registerListener(long jarg1, Camera jarg1_, long jarg2, CameraListener jarg2_);
  public final static native void Camera_unregisterListener(long jarg1, Camera jarg1_, long jarg2, CameraListener jarg2_);
  public final static native long Camera_getProperties(long jarg1, Camera jarg1_);
  public final static native long Camera_getTargetProperties(long jarg1, Camera jarg1_);
  public final static native void Camera_updateProperties__SWIG_0(long jarg1, Camera jarg1_, long jarg2, CameraUpdate jarg2_);
  /**
   * The overloads taking an extra int and long are the only updateProperties and setProperties
   * forms that declare IllegalArgumentException.
   */
  public final static native void Camera_updateProperties__SWIG_1(long jarg1, Camera jarg1_, long jarg2, CameraUpdate jarg2_, int jarg3, long jarg4) throws IllegalArgumentException;
  public final static native void Camera_setProperties__SWIG_0(long jarg1, Camera jarg1_, long jarg2, CameraProperties jarg2_);
  public final static native void Camera_setProperties__SWIG_1(long jarg1, Camera jarg1_, long jarg2, CameraProperties jarg2_, int jarg3, long jarg4) throws IllegalArgumentException;
  public final static native void delete_Camera(long jarg1);

  /**
   * Native code calls this with a borrowed camera address. The Camera wrapper is built with
   * ownership false, so collecting it never frees the native camera.
   */
  public static void SwigDirector_CameraListener_onCameraPropertiesChange(CameraListener self, long jarg1) {
    self.onCameraPropertiesChange(new Camera(jarg1, false));
  }

  public static void SwigDirector_CameraListener_onCameraPropertiesSignificantChange(CameraListener self, long jarg1) {
    self.onCameraPropertiesSignificantChange(new Camera(jarg1, false));
  }

  public static void SwigDirector_CameraListener_onCameraPropertiesSteady(CameraListener self, long jarg1) {
    self.onCameraPropertiesSteady(new Camera(jarg1, false));
  }

  /**
   * Operator hooks forward straight to the Java override on self.
   */
  public static void SwigDirector_CameraOperator_onActivated(CameraOperator self) {
    self.onActivated();
  }

  public static void SwigDirector_CameraOperator_onDeactivated(CameraOperator self) {
    self.onDeactivated();
  }

  public static void SwigDirector_CameraOperator_onSafeAreaChanged(CameraOperator self) {
    self.onSafeAreaChanged();
  }

  /**
   * Wraps both native properties as non-owning views, runs the Java override, and hands the
   * address of its result back to native code.
   */
  public static long SwigDirector_CameraOperator_handleCameraPropertiesUpdate(CameraOperator self, long jarg1, long jarg2) {
    return CameraProperties.getCPtr(self.handleCameraPropertiesUpdate(new CameraProperties(jarg1, false), new CameraProperties(jarg2, false)));
  }

  /**
   * An IllegalStateException thrown by the Java override leaves through this method back toward
   * the native caller.
   */
  public static void SwigDirector_CameraOperator_clearSavedState(CameraOperator self) throws IllegalStateException {
    self.clearSavedState();
  }

  public static boolean SwigDirector_CameraOperator_deactivateOnInteraction(CameraOperator self) {
    return self.deactivateOnInteraction();
  }

  public static void SwigDirector_NotifyingCameraOperator_Listener_onActivated(NotifyingCameraOperator.Listener self) {
    self.onActivated();
  }

  public static void SwigDirector_NotifyingCameraOperator_Listener_onDeactivated(NotifyingCameraOperator.Listener self) {
    self.onDeactivated();
  }

  static {
    // gnustl_shared is loaded before the map library. If either load fails, the error is printed
    // and the process exits with status 1, so no native method runs unbound.
    try {
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("TomTomNavKitMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    // swig_module_init is itself native, so it can only run after both libraries are bound.
    swig_module_init();
  }
  private final static native void swig_module_init();
}
