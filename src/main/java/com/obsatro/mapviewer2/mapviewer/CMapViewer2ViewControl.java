/*
 * Drives the map camera of a native view object held in nativePtr, setting and reading scale,
 * heading, tilt, look-at and anchor points, panning and viewport areas through static mapvisJNI
 * calls. Every call receives the handle and this wrapper. Coordinate arguments cross as native
 * handles from getCPtr together with their Java objects. Coordinate results come back as new
 * wrappers created with ownership true. Conversions run between viewport, surface and world
 * coordinates, and the viewport and world results arrive as checked-result wrappers.
 */
package com.obsatro.mapviewer2.mapviewer;

public class CMapViewer2ViewControl {
  /**
   * Ownership flag set by the constructor. delete() reads it to choose between throwing and simply
   * dropping the handle.
   */
  protected boolean swigCMemOwn;
  /**
   * Native handle passed as the first argument of every mapvisJNI call. It becomes 0 once delete()
   * runs without ownership.
   */
  private long nativePtr;

  protected CMapViewer2ViewControl(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(CMapViewer2ViewControl obj) {
    // Returns 0 for a null wrapper, which is how a null coordinate or observer argument reaches
    // native code in the calls below.
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public void AddUnsafeArea(TiMapViewer2ViewportCoordinates topLeft, TiMapViewer2ViewportCoordinates bottomRight) {
    mapvisJNI.CMapViewer2ViewControl_AddUnsafeArea(nativePtr, this, TiMapViewer2ViewportCoordinates.getCPtr(topLeft), topLeft, TiMapViewer2ViewportCoordinates.getCPtr(bottomRight), bottomRight);
  }

  public void DecreaseHeading() {
    mapvisJNI.CMapViewer2ViewControl_DecreaseHeading(nativePtr, this);
  }

  public void DecreaseScale() {
    mapvisJNI.CMapViewer2ViewControl_DecreaseScale(nativePtr, this);
  }

  public void DecreaseTilt() {
    mapvisJNI.CMapViewer2ViewControl_DecreaseTilt(nativePtr, this);
  }

  public void FitLocationHandles(long[] locationHandles, TiMapViewer2ViewportCoordinates topLeft, TiMapViewer2ViewportCoordinates bottomRight) {
    // The handle array is passed as a Java long array, next to the handle-and-object pairs of the
    // two viewport corners.
    mapvisJNI.CMapViewer2ViewControl_FitLocationHandles(nativePtr, this, locationHandles, TiMapViewer2ViewportCoordinates.getCPtr(topLeft), topLeft, TiMapViewer2ViewportCoordinates.getCPtr(bottomRight), bottomRight);
  }

  public void FitMapArea(TiMapViewer2WorldCoordinates worldTopLeft, TiMapViewer2WorldCoordinates worldBottomRight, TiMapViewer2ViewportCoordinates viewportTopLeft, TiMapViewer2ViewportCoordinates viewportBottomRight) {
    // World corners come first and viewport corners second. Because the two kinds have different
    // types, swapping them does not compile. However, topLeft and bottomRight of the same kind
    // share a type and can be mixed up without a compile error.
    mapvisJNI.CMapViewer2ViewControl_FitMapArea(nativePtr, this, TiMapViewer2WorldCoordinates.getCPtr(worldTopLeft), worldTopLeft, TiMapViewer2WorldCoordinates.getCPtr(worldBottomRight), worldBottomRight, TiMapViewer2ViewportCoordinates.getCPtr(viewportTopLeft), viewportTopLeft, TiMapViewer2ViewportCoordinates.getCPtr(viewportBottomRight), viewportBottomRight);
  }

  public long GetAbsoluteScale() {
    // Absolute scale travels as long both here and in SetAbsoluteScale. The normalized scale in
    // GetNormalizedScale and SetNormalizedScale uses float and goes through separate native calls.
    return mapvisJNI.CMapViewer2ViewControl_GetAbsoluteScale(nativePtr, this);
  }

  public int GetHeading() {
    return mapvisJNI.CMapViewer2ViewControl_GetHeading(nativePtr, this);
  }

  public int GetLookAtPointAltitude() {
    return mapvisJNI.CMapViewer2ViewControl_GetLookAtPointAltitude(nativePtr, this);
  }

  public TiMapViewer2WorldCoordinates GetLookAtPointWorldCoords() {
    // The returned handle is wrapped with ownership true, which marks the new Java wrapper as
    // owner of that native object.
    return new TiMapViewer2WorldCoordinates(mapvisJNI.CMapViewer2ViewControl_GetLookAtPointWorldCoords(nativePtr, this), true);
  }

  public long GetMaxScale() {
    return mapvisJNI.CMapViewer2ViewControl_GetMaxScale(nativePtr, this);
  }

  public long GetMinScale() {
    return mapvisJNI.CMapViewer2ViewControl_GetMinScale(nativePtr, this);
  }

  public float GetNormalizedScale() {
    return mapvisJNI.CMapViewer2ViewControl_GetNormalizedScale(nativePtr, this);
  }

  public TiMapViewer2SurfaceCoordinates GetSurfaceCoordinates(TiMapViewer2ViewportCoordinates viewportCoordinates) {
    return new TiMapViewer2SurfaceCoordinates(mapvisJNI.CMapViewer2ViewControl_GetSurfaceCoordinates(nativePtr, this, TiMapViewer2ViewportCoordinates.getCPtr(viewportCoordinates), viewportCoordinates), true);
  }

  public int GetTiltAngle() {
    return mapvisJNI.CMapViewer2ViewControl_GetTiltAngle(nativePtr, this);
  }

  public TiMapViewer2ViewportCoordinatesCheckedResult GetViewportCoordinates(TiMapViewer2SurfaceCoordinates surfaceCoordinates) {
    // Two overloads pick different native entries by the argument's static type: surface
    // coordinates go to __SWIG_1 and world coordinates to __SWIG_0. A bare null argument does not
    // compile, because it matches both overloads.
    return new TiMapViewer2ViewportCoordinatesCheckedResult(mapvisJNI.CMapViewer2ViewControl_GetViewportCoordinates__SWIG_1(nativePtr, this, TiMapViewer2SurfaceCoordinates.getCPtr(surfaceCoordinates), surfaceCoordinates), true);
  }

  public TiMapViewer2ViewportCoordinatesCheckedResult GetViewportCoordinates(TiMapViewer2WorldCoordinates worldCoordinates) {
    return new TiMapViewer2ViewportCoordinatesCheckedResult(mapvisJNI.CMapViewer2ViewControl_GetViewportCoordinates__SWIG_0(nativePtr, this, TiMapViewer2WorldCoordinates.getCPtr(worldCoordinates), worldCoordinates), true);
  }

  public TiMapViewer2WorldCoordinatesCheckedResult GetWorldCoordinates(TiMapViewer2ViewportCoordinates viewportCoordinates) {
    // This conversion has a single overload from viewport coordinates, and its checked-result
    // wrapper is also built with ownership true.
    return new TiMapViewer2WorldCoordinatesCheckedResult(mapvisJNI.CMapViewer2ViewControl_GetWorldCoordinates(nativePtr, this, TiMapViewer2ViewportCoordinates.getCPtr(viewportCoordinates), viewportCoordinates), true);
  }

  public void IncreaseHeading() {
    mapvisJNI.CMapViewer2ViewControl_IncreaseHeading(nativePtr, this);
  }

  public void IncreaseScale() {
    mapvisJNI.CMapViewer2ViewControl_IncreaseScale(nativePtr, this);
  }

  public void IncreaseTilt() {
    mapvisJNI.CMapViewer2ViewControl_IncreaseTilt(nativePtr, this);
  }

  public void PanTo(TiMapViewer2ViewportCoordinates panTo) {
    mapvisJNI.CMapViewer2ViewControl_PanTo(nativePtr, this, TiMapViewer2ViewportCoordinates.getCPtr(panTo), panTo);
  }

  public void RefreshGroundTiles() {
    mapvisJNI.CMapViewer2ViewControl_RefreshGroundTiles(nativePtr, this);
  }

  public void RegisterCameraObserver(IMapViewer2CameraObserver observer) {
    // A null observer is sent as handle 0. UnregisterCameraObserver sends the handle-and-object
    // pair taken from the observer it is given, and the Java side keeps no list of its own.
    mapvisJNI.CMapViewer2ViewControl_RegisterCameraObserver(nativePtr, this, IMapViewer2CameraObserver.getCPtr(observer), observer);
  }

  public void SetAbsoluteScale(long _absoluteScale) {
    mapvisJNI.CMapViewer2ViewControl_SetAbsoluteScale(nativePtr, this, _absoluteScale);
  }

  public void SetAnchorPointViaViewport(TiMapViewer2ViewportCoordinates viewportCoordinates) {
    mapvisJNI.CMapViewer2ViewControl_SetAnchorPointViaViewport(nativePtr, this, TiMapViewer2ViewportCoordinates.getCPtr(viewportCoordinates), viewportCoordinates);
  }

  public void SetAnchorPointViaWorldCoords(TiMapViewer2WorldCoordinates worldCoordinates) {
    mapvisJNI.CMapViewer2ViewControl_SetAnchorPointViaWorldCoords(nativePtr, this, TiMapViewer2WorldCoordinates.getCPtr(worldCoordinates), worldCoordinates);
  }

  public void SetAnimationMode(TiMapViewer2AnimationMode animationMode, boolean animate) {
    // animationMode crosses as its swigValue integer, with animate passed alongside. A null mode
    // throws NullPointerException before the native call.
    mapvisJNI.CMapViewer2ViewControl_SetAnimationMode(nativePtr, this, animationMode.swigValue(), animate);
  }

  public void SetCameraBehavior(TiMapViewer2CameraBehavior cameraBehavior) {
    mapvisJNI.CMapViewer2ViewControl_SetCameraBehavior(nativePtr, this, cameraBehavior.swigValue());
  }

  public void SetHeading(int heading) {
    mapvisJNI.CMapViewer2ViewControl_SetHeading(nativePtr, this, heading);
  }

  public void SetLookAtPointAltitude(int height) {
    mapvisJNI.CMapViewer2ViewControl_SetLookAtPointAltitude(nativePtr, this, height);
  }

  public void SetLookAtPointPositionInViewport(boolean relative, TiMapViewer2ViewportCoordinates viewportCoordinates) {
    // relative is passed unchanged next to the coordinate handle, and the Java side does not
    // interpret it.
    mapvisJNI.CMapViewer2ViewControl_SetLookAtPointPositionInViewport(nativePtr, this, relative, TiMapViewer2ViewportCoordinates.getCPtr(viewportCoordinates), viewportCoordinates);
  }

  public void SetLookAtPointViaRoutePosition(long routeElementId, int horizontalPosition, boolean follow) {
    // routeElementId, horizontalPosition and follow pass straight through, with no range check in
    // Java.
    mapvisJNI.CMapViewer2ViewControl_SetLookAtPointViaRoutePosition(nativePtr, this, routeElementId, horizontalPosition, follow);
  }

  public void SetLookAtPointViaViewport(TiMapViewer2ViewportCoordinates viewportCoordinates) {
    mapvisJNI.CMapViewer2ViewControl_SetLookAtPointViaViewport(nativePtr, this, TiMapViewer2ViewportCoordinates.getCPtr(viewportCoordinates), viewportCoordinates);
  }

  public void SetLookAtPointViaWorldCoords(TiMapViewer2WorldCoordinates worldCoordinates) {
    mapvisJNI.CMapViewer2ViewControl_SetLookAtPointViaWorldCoords(nativePtr, this, TiMapViewer2WorldCoordinates.getCPtr(worldCoordinates), worldCoordinates);
  }

  public void SetNormalizedScale(float _scale) {
    mapvisJNI.CMapViewer2ViewControl_SetNormalizedScale(nativePtr, this, _scale);
  }

  public void SetSafeArea(TiMapViewer2ViewportCoordinates topLeft, TiMapViewer2ViewportCoordinates bottomRight) {
    // SetSafeArea and AddUnsafeArea both take two viewport corners, and the Java wrapper keeps no
    // record of any area it has sent.
    mapvisJNI.CMapViewer2ViewControl_SetSafeArea(nativePtr, this, TiMapViewer2ViewportCoordinates.getCPtr(topLeft), topLeft, TiMapViewer2ViewportCoordinates.getCPtr(bottomRight), bottomRight);
  }

  public void SetShowRemainingRouteEndPoint(int showRemainingRouteEndpoint) {
    mapvisJNI.CMapViewer2ViewControl_SetShowRemainingRouteEndPoint(nativePtr, this, showRemainingRouteEndpoint);
  }

  public void SetTiltAngle(int tiltAngle) {
    mapvisJNI.CMapViewer2ViewControl_SetTiltAngle(nativePtr, this, tiltAngle);
  }

  public void SetWorldCoordsAtLookAtPoint(TiMapViewer2WorldCoordinates worldCoordinates) {
    // This method and SetWorldCoordsAtViewportCenter take the same world-coordinate argument and
    // differ only in the native entry they call.
    mapvisJNI.CMapViewer2ViewControl_SetWorldCoordsAtLookAtPoint(nativePtr, this, TiMapViewer2WorldCoordinates.getCPtr(worldCoordinates), worldCoordinates);
  }

  public void SetWorldCoordsAtViewportCenter(TiMapViewer2WorldCoordinates worldCoordinates) {
    mapvisJNI.CMapViewer2ViewControl_SetWorldCoordsAtViewportCenter(nativePtr, this, TiMapViewer2WorldCoordinates.getCPtr(worldCoordinates), worldCoordinates);
  }

  public void StartPanning(TiMapViewer2ViewportCoordinates viewportCoordinates) {
    // StartPanning and StopPanning each send one viewport coordinate handle, and the Java side
    // holds no panning state between the two calls.
    mapvisJNI.CMapViewer2ViewControl_StartPanning(nativePtr, this, TiMapViewer2ViewportCoordinates.getCPtr(viewportCoordinates), viewportCoordinates);
  }

  public void StopCameraAnimation() {
    mapvisJNI.CMapViewer2ViewControl_StopCameraAnimation(nativePtr, this);
  }

  public void StopPanning(TiMapViewer2ViewportCoordinates viewportCoordinates) {
    mapvisJNI.CMapViewer2ViewControl_StopPanning(nativePtr, this, TiMapViewer2ViewportCoordinates.getCPtr(viewportCoordinates), viewportCoordinates);
  }

  public void UnregisterCameraObserver(IMapViewer2CameraObserver observer) {
    mapvisJNI.CMapViewer2ViewControl_UnregisterCameraObserver(nativePtr, this, IMapViewer2CameraObserver.getCPtr(observer), observer);
  }

  public synchronized void delete() {
    // With ownership set, the first call clears swigCMemOwn and throws
    // UnsupportedOperationException while nativePtr stays nonzero, so the object still works. A
    // second call takes the other branch and zeroes nativePtr. synchronized keeps two threads from
    // interleaving these field updates.
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      nativePtr = 0;
    }
  }

}
