/*
 * Java handle for a native selection callback; OnMapViewer2ElementSelected passes the callback,
 * viewer and selected-element pointers plus the shift flag to mapvisJNI and returns the native
 * result. The public constructor creates and owns the native object and links it back to this Java
 * object. Lifetime follows the same pattern as the other handles: delete frees only an owned
 * object and always zeroes swigCPtr.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 *
 * Callback interface for when an element on the map is selected.
 */
public class IMapViewer2SelectionCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected IMapViewer2SelectionCallback(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IMapViewer2SelectionCallback obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public boolean OnMapViewer2ElementSelected(CMapViewer2 mapViewer, boolean bShiftHeld, TiMapViewer2SelectedElement pSelectedElement) {
    // Unlike the observer methods, this call does not branch on getClass(), so base and subclass
    // instances use the same native entry point. Null arguments go over as address 0.
    return mapvisJNI.IMapViewer2SelectionCallback_OnMapViewer2ElementSelected(swigCPtr, this, CMapViewer2.getCPtr(mapViewer), mapViewer, bShiftHeld, TiMapViewer2SelectedElement.getCPtr(pSelectedElement), pSelectedElement);
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        // Ownership is cleared before the native free, so a repeated delete or a later finalize
        // does nothing.
        mapvisJNI.delete_IMapViewer2SelectionCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public IMapViewer2SelectionCallback() {
    this(mapvisJNI.new_IMapViewer2SelectionCallback(), true);
    // Called only after this(...) has stored the native pointer, because it receives that pointer
    // and the ownership flag.
    mapvisJNI.IMapViewer2SelectionCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // Ownership is dropped first, so the native object is kept and only this handle's address is
    // cleared.
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    mapvisJNI.IMapViewer2SelectionCallback_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    // Afterwards delete and finalize will free the native object.
    mapvisJNI.IMapViewer2SelectionCallback_change_ownership(this, swigCPtr, true);
  }
  
}
