/*
 * Passes NavKit connection events from a native map viewer to Java. The public constructor creates
 * a native counterpart and links it to this object, so the native side can call the two
 * notification methods, which subclasses override. Whether the native object is freed from Java
 * follows the ownership flag through delete, finalize and the two ownership-switching methods.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 * Observer of the MapViewer connection to the NavKit.
 */

public class IMapViewer2ConnectionObserver {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IMapViewer2ConnectionObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IMapViewer2ConnectionObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public IMapViewer2ConnectionObserver() {
    this(mapvisJNI.new_IMapViewer2ConnectionObserver(), true);
    mapvisJNI.IMapViewer2ConnectionObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Notifies that the MapViewer connected to navkit.
   * 
   * @param pMapViewer MapViewer object
   */
  public void OnMapViewer2ConnectedToNavKit(CMapViewer2 pMapViewer) {
    // An instance of this exact class forwards to the native method; a subclass instance calls the
    // explicit base variant instead, so a super call from an override runs the native base code
    // rather than dispatching back into Java.
    if (getClass() == IMapViewer2ConnectionObserver.class) mapvisJNI.IMapViewer2ConnectionObserver_OnMapViewer2ConnectedToNavKit(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer); else mapvisJNI.IMapViewer2ConnectionObserver_OnMapViewer2ConnectedToNavKitSwigExplicitIMapViewer2ConnectionObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer);
  }

  /**
   * Notifies that the map viewer's connection to the NavKit was lost.
   * 
   * @param pMapViewer MapViewer object
   */
  public void OnMapViewer2ConnectionToNavKitLost(CMapViewer2 pMapViewer) {
    if (getClass() == IMapViewer2ConnectionObserver.class) mapvisJNI.IMapViewer2ConnectionObserver_OnMapViewer2ConnectionToNavKitLost(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer); else mapvisJNI.IMapViewer2ConnectionObserver_OnMapViewer2ConnectionToNavKitLostSwigExplicitIMapViewer2ConnectionObserver(swigCPtr, this, CMapViewer2.getCPtr(pMapViewer), pMapViewer);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_IMapViewer2ConnectionObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  protected void swigDirectorDisconnect() {
    // Dropping ownership first makes delete only zero the address without freeing the native
    // object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    mapvisJNI.IMapViewer2ConnectionObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    mapvisJNI.IMapViewer2ConnectionObserver_change_ownership(this, swigCPtr, true);
  }

}
