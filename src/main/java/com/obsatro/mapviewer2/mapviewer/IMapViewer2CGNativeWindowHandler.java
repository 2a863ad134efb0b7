/*
 * Wraps a native window handler object held by address, with a flag telling whether Java frees it.
 * The protected no-argument constructor creates the native object and connects it to this Java
 * instance; delete, the finalizer and the two ownership methods then decide whether that native
 * object is destroyed from Java.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 * Native window handler (subordinate for CMapViewer2).
 */

public class IMapViewer2CGNativeWindowHandler {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IMapViewer2CGNativeWindowHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IMapViewer2CGNativeWindowHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected IMapViewer2CGNativeWindowHandler() {
    this(mapvisJNI.new_IMapViewer2CGNativeWindowHandler(), true);
    mapvisJNI.IMapViewer2CGNativeWindowHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the flag before the native delete means a later call, including the finalizer's,
      // skips freeing it a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_IMapViewer2CGNativeWindowHandler(swigCPtr);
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
    swigCMemOwn = false;
    mapvisJNI.IMapViewer2CGNativeWindowHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    mapvisJNI.IMapViewer2CGNativeWindowHandler_change_ownership(this, swigCPtr, true);
  }

}
