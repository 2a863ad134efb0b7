package com.obsatro.mapviewer2.mapviewer;

/**
 * Observer of the MapViewer state.
 */

public class IMapViewer2CameraObserver {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IMapViewer2CameraObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IMapViewer2CameraObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Creates an owned native observer and connects it as a director so that overridden callbacks in
   * subclasses are invoked from native code.
   */
  public IMapViewer2CameraObserver() {
    this(mapvisJNI.new_IMapViewer2CameraObserver(), true);
    mapvisJNI.IMapViewer2CameraObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Notifies that the altitude changed.
   * 
   * @param pMapViewer MapViewer object
   * @param altitude new altitude
   */
  public void OnMapViewer2AltitudeChanged(CMapViewer2 pMapViewer, int altitude) {
    // The exact-class check picks the plain native call for an unsubclassed observer. A subclass
    // uses the SwigExplicit variant, so a super call from an override runs the native base version
    // and does not call back into Java again.
    if (getClass() == IMapViewer2CameraObserver.class) mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2AltitudeChanged(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, altitude); else mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2AltitudeChangedSwigExplicitIMapViewer2CameraObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, altitude);
  }

  /**
   * Notifies that the animation finished.
   * 
   * @param pMapViewer MapViewer object
   * @param nAnimationId the animation identifier
   * @param bSuccess true if the animation finished without any error, false otherwise
   */
  public void OnMapViewer2AnimationFinished(CMapViewer2 pMapViewer, long nAnimationId, boolean bSuccess) {
    if (getClass() == IMapViewer2CameraObserver.class) mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2AnimationFinished(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, nAnimationId, bSuccess); else mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2AnimationFinishedSwigExplicitIMapViewer2CameraObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, nAnimationId, bSuccess);
  }

  /**
   * Notifies that the animation started.
   * 
   * @param pMapViewer MapViewer object
   * @param nAnimationId the animation identifier
   */
  public void OnMapViewer2AnimationStarted(CMapViewer2 pMapViewer, long nAnimationId) {
    if (getClass() == IMapViewer2CameraObserver.class) mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2AnimationStarted(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, nAnimationId); else mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2AnimationStartedSwigExplicitIMapViewer2CameraObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, nAnimationId);
  }

  /**
   * Notifies that the heading changed.
   * 
   * @param pMapViewer MapViewer object
   * @param heading new heading
   */
  public void OnMapViewer2HeadingChanged(CMapViewer2 pMapViewer, int heading) {
    if (getClass() == IMapViewer2CameraObserver.class) mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2HeadingChanged(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, heading); else mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2HeadingChangedSwigExplicitIMapViewer2CameraObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, heading);
  }

  /**
   * Notifies that the coordinates of the view's center position changed.
   * 
   * @param pMapViewer MapViewer object
   * @param coord New map center world coordinates.
   */
  public void OnMapViewer2LookAtPositionChanged(CMapViewer2 pMapViewer, TiMapViewer2WorldCoordinates coord) {
    // Coordinates are passed both as a native address and as an object; a null coord becomes
    // address 0.
    if (getClass() == IMapViewer2CameraObserver.class) mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2LookAtPositionChanged(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, TiMapViewer2WorldCoordinates.getCPtr(coord), coord); else mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2LookAtPositionChangedSwigExplicitIMapViewer2CameraObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, TiMapViewer2WorldCoordinates.getCPtr(coord), coord);
  }

  /**
   * Notifies that the maximum scale (zoom level) changed.
   * 
   * @param pMapViewer MapViewer object
   * @param maxScale new maximum scale cap value
   */
  public void OnMapViewer2MaxScaleChanged(CMapViewer2 pMapViewer, long maxScale) {
    if (getClass() == IMapViewer2CameraObserver.class) mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2MaxScaleChanged(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, maxScale); else mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2MaxScaleChangedSwigExplicitIMapViewer2CameraObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, maxScale);
  }

  /**
   * Notifies that the minimum scale (zoom level) changed.
   * 
   * @param pMapViewer MapViewer object
   * @param minScale new minimum scale cap value
   */
  public void OnMapViewer2MinScaleChanged(CMapViewer2 pMapViewer, long minScale) {
    if (getClass() == IMapViewer2CameraObserver.class) mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2MinScaleChanged(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, minScale); else mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2MinScaleChangedSwigExplicitIMapViewer2CameraObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, minScale);
  }

  /**
   * Notifies that the scale (zoom level) changed.
   * 
   * @param pMapViewer MapViewer object
   * @param scale new scale value
   */
  public void OnMapViewer2ScaleChanged(CMapViewer2 pMapViewer, long scale) {
    if (getClass() == IMapViewer2CameraObserver.class) mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2ScaleChanged(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, scale); else mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2ScaleChangedSwigExplicitIMapViewer2CameraObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, scale);
  }

  /**
   * Notifies that the tilt changed.
   * 
   * @param pMapViewer MapViewer object
   * @param tilt new tilt
   */
  public void OnMapViewer2TiltChanged(CMapViewer2 pMapViewer, int tilt) {
    if (getClass() == IMapViewer2CameraObserver.class) mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2TiltChanged(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, tilt); else mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2TiltChangedSwigExplicitIMapViewer2CameraObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, tilt);
  }

  /**
   * Notifies that the visible view bounds (sometimes named viewport) changed.
   * 
   * @param pMapViewer MapViewer object
   * @param nw north west corner of the view
   * @param se south east corner of the view
   */
  public void OnMapViewer2ViewBoundsChanged(CMapViewer2 pMapViewer, TiMapViewer2WorldCoordinates nw, TiMapViewer2WorldCoordinates se) {
    // Both corners are passed the same way; either may be null, which becomes address 0.
    if (getClass() == IMapViewer2CameraObserver.class) mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2ViewBoundsChanged(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, TiMapViewer2WorldCoordinates.getCPtr(nw), nw, TiMapViewer2WorldCoordinates.getCPtr(se), se); else mapvisJNI.IMapViewer2CameraObserver_OnMapViewer2ViewBoundsChangedSwigExplicitIMapViewer2CameraObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, TiMapViewer2WorldCoordinates.getCPtr(nw), nw, TiMapViewer2WorldCoordinates.getCPtr(se), se);
  }

  /**
   * Frees the native observer only when this wrapper owns it; repeated calls do nothing once the
   * pointer is zero.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_IMapViewer2CameraObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Native side ended the director link; clearing ownership first keeps delete() from freeing
   * memory that native code manages.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Hands lifetime control to native code; the Java object must then be kept referenced elsewhere
   * or callbacks may reach a collected wrapper.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    mapvisJNI.IMapViewer2CameraObserver_change_ownership(this, swigCPtr, false);
  }

  /**
   * Returns lifetime control to Java, so finalize() or delete() will free the native object again.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    mapvisJNI.IMapViewer2CameraObserver_change_ownership(this, swigCPtr, true);
  }

}
