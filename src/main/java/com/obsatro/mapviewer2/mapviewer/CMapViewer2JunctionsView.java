/*
 * Forwards junction-view commands to a native object reached through nativePtr. Each method is one
 * static mapvisJNI call that receives the handle and this wrapper. Observers and viewport
 * coordinates travel as their own native handles from getCPtr, each paired with its Java object.
 */
package com.obsatro.mapviewer2.mapviewer;

public class CMapViewer2JunctionsView {
  protected boolean swigCMemOwn;
  private long nativePtr;

  protected CMapViewer2JunctionsView(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(CMapViewer2JunctionsView obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public void InterruptCurrent() {
    mapvisJNI.CMapViewer2JunctionsView_InterruptCurrent(nativePtr, this);
  }

  public void RegisterObserver(IMapViewer2JunctionsViewObserver observer) {
    // A null observer reaches native code as handle 0. The observer's Java object is passed as
    // well, which keeps it reachable for the length of the call.
    mapvisJNI.CMapViewer2JunctionsView_RegisterObserver(nativePtr, this, IMapViewer2JunctionsViewObserver.getCPtr(observer), observer);
  }

  public void SetAutoHide(TiMapViewer2JunctionsViewType junctionsViewType, boolean autoHide) {
    // A null junctionsViewType throws NullPointerException from swigValue() before the native
    // call.
    mapvisJNI.CMapViewer2JunctionsView_SetAutoHide(nativePtr, this, junctionsViewType.swigValue(), autoHide);
  }

  public void SetViewportArea(TiMapViewer2JunctionsViewType junctionsViewType, TiMapViewer2ViewportCoordinates topLeft, TiMapViewer2ViewportCoordinates bottomRight) {
    mapvisJNI.CMapViewer2JunctionsView_SetViewportArea(nativePtr, this, junctionsViewType.swigValue(), TiMapViewer2ViewportCoordinates.getCPtr(topLeft), topLeft, TiMapViewer2ViewportCoordinates.getCPtr(bottomRight), bottomRight);
  }

  public void UnregisterObserver(IMapViewer2JunctionsViewObserver observer) {
    mapvisJNI.CMapViewer2JunctionsView_UnregisterObserver(nativePtr, this, IMapViewer2JunctionsViewObserver.getCPtr(observer), observer);
  }

  public synchronized void delete() {
    // With ownership set, the first call clears swigCMemOwn and throws, leaving nativePtr intact.
    // A second call then finds ownership false and zeroes the handle.
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      nativePtr = 0;
    }
  }

}
