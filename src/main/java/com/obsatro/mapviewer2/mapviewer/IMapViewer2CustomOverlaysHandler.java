/*
 * Lets Java code draw custom overlays for a native map viewer. After the public constructor
 * creates and links the native counterpart, the viewer can call the draw and surface-change
 * methods on a subclass. Instances are handed to the visual features configuration's register and
 * unregister calls, which pass both this object's native address and the object itself.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 * Custom overlays handler.
 */

public class IMapViewer2CustomOverlaysHandler {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IMapViewer2CustomOverlaysHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IMapViewer2CustomOverlaysHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public IMapViewer2CustomOverlaysHandler() {
    this(mapvisJNI.new_IMapViewer2CustomOverlaysHandler(), true);
    mapvisJNI.IMapViewer2CustomOverlaysHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Draws custom overlays.
   * 
   * @param pMapViewer MapViewer object
   * @param nStockLayer map layer type
   */
  public void OnMapViewer2CustomOverlayDraw(CMapViewer2 pMapViewer, TiMapViewer2StockLayer nStockLayer) {
    // The stock layer enum goes to native code as its integer value, so a null layer throws before
    // any native call; the class test picks the direct call for a plain instance and the explicit
    // base variant for a subclass, so overrides calling super avoid re-entering Java.
    if (getClass() == IMapViewer2CustomOverlaysHandler.class) mapvisJNI.IMapViewer2CustomOverlaysHandler_OnMapViewer2CustomOverlayDraw(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, nStockLayer.swigValue()); else mapvisJNI.IMapViewer2CustomOverlaysHandler_OnMapViewer2CustomOverlayDrawSwigExplicitIMapViewer2CustomOverlaysHandler(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, nStockLayer.swigValue());
  }

  /**
   * Notifies that the rendering surface changed.
   * 
   * @param pMapViewer MapViewer object
   * @param width width of viewport
   * @param height height of viewport
   */
  public void OnMapViewer2SurfaceChanged(CMapViewer2 pMapViewer, long width, long height) {
    if (getClass() == IMapViewer2CustomOverlaysHandler.class) mapvisJNI.IMapViewer2CustomOverlaysHandler_OnMapViewer2SurfaceChanged(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, width, height); else mapvisJNI.IMapViewer2CustomOverlaysHandler_OnMapViewer2SurfaceChangedSwigExplicitIMapViewer2CustomOverlaysHandler(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer, width, height);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_IMapViewer2CustomOverlaysHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // After this, delete and finalize no longer free the native object, and the native side is
    // told of the change too.
    swigCMemOwn = false;
    mapvisJNI.IMapViewer2CustomOverlaysHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    mapvisJNI.IMapViewer2CustomOverlaysHandler_change_ownership(this, swigCPtr, true);
  }

}
