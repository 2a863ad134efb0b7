/*
 * Wraps a native graphics-system handler reached through the long handle in nativePtr, sending
 * each call to its own static mapvisJNI entry along with the handle and this wrapper. Enum
 * arguments cross as their swigValue integers, and enum results come back through swigToEnum.
 * After construction, delete() is the only method that changes either field.
 */
package com.obsatro.mapviewer2.mapviewer;

public class CMapViewer2GraphicsSystemHandler {
  protected boolean swigCMemOwn;
  private long nativePtr;

  protected CMapViewer2GraphicsSystemHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so a null argument reaches native code as a zero handle.
   */
  protected static long getCPtr(CMapViewer2GraphicsSystemHandler obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public TiMapViewer2GraphicsSystem GetGraphicsSystem() {
    // The native integer result is mapped back to an enum constant by swigToEnum.
    return TiMapViewer2GraphicsSystem.swigToEnum(mapvisJNI.CMapViewer2GraphicsSystemHandler_GetGraphicsSystem(nativePtr, this));
  }

  public TiMapViewer2PixelFormat GetPixelFormat() {
    return TiMapViewer2PixelFormat.swigToEnum(mapvisJNI.CMapViewer2GraphicsSystemHandler_GetPixelFormat(nativePtr, this));
  }

  public IMapViewer2CGNativeWindowHandler GetWindowHandler() {
    long cPtr = mapvisJNI.CMapViewer2GraphicsSystemHandler_GetWindowHandler(nativePtr, this);
    // A zero handle becomes null. Otherwise the wrapper is built with ownership false, so its
    // delete() only drops the handle and never throws.
    return (cPtr == 0) ? null : new IMapViewer2CGNativeWindowHandler(cPtr, false);
  }

  public void OnDrawFrame() {
    mapvisJNI.CMapViewer2GraphicsSystemHandler_OnDrawFrame(nativePtr, this);
  }

  public void OnSurfaceChanged(long _width, long _height) {
    mapvisJNI.CMapViewer2GraphicsSystemHandler_OnSurfaceChanged(nativePtr, this, _width, _height);
  }

  public void OnSurfaceCreated(TiMapViewer2GraphicsSystem _graphicsSystem, TiMapViewer2PixelFormat _pixelFormat) {
    // A null enum argument throws NullPointerException from swigValue() before anything reaches
    // native code.
    mapvisJNI.CMapViewer2GraphicsSystemHandler_OnSurfaceCreated(nativePtr, this, _graphicsSystem.swigValue(), _pixelFormat.swigValue());
  }

  public void OnSurfaceCreatedNative(TiMapViewer2GraphicsSystem _graphicsSystem, TiMapViewer2PixelFormat _pixelFormat, IMapViewer2CGNativeWindowHandler _nativeWindowHandler) {
    mapvisJNI.CMapViewer2GraphicsSystemHandler_OnSurfaceCreatedNative(nativePtr, this, _graphicsSystem.swigValue(), _pixelFormat.swigValue(), IMapViewer2CGNativeWindowHandler.getCPtr(_nativeWindowHandler), _nativeWindowHandler);
  }

  public void SetViewportOrigin(long _deltaX, long _deltaY) {
    mapvisJNI.CMapViewer2GraphicsSystemHandler_SetViewportOrigin(nativePtr, this, _deltaX, _deltaY);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      nativePtr = 0;
    }
  }

}
