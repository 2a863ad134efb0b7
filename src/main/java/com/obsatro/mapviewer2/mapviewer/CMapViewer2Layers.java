/*
 * Each method is one static mapvisJNI call given the native handle in nativePtr and this wrapper.
 * Layer ids and order values pass through unchanged as long values.
 */
package com.obsatro.mapviewer2.mapviewer;

public class CMapViewer2Layers {
  protected boolean swigCMemOwn;
  private long nativePtr;

  protected CMapViewer2Layers(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(CMapViewer2Layers obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public long CreateCustomLayer(long customLayerId) {
    // The native result is returned as is, with no check on the Java side.
    return mapvisJNI.CMapViewer2Layers_CreateCustomLayer(nativePtr, this, customLayerId);
  }

  public TiMapViewer2LayerDataAvailability GetLayerDataAvailability(long _layer) {
    // swigToEnum maps the native integer result back to an enum constant.
    return TiMapViewer2LayerDataAvailability.swigToEnum(mapvisJNI.CMapViewer2Layers_GetLayerDataAvailability(nativePtr, this, _layer));
  }

  public void ReleaseAllCustomLayers() {
    mapvisJNI.CMapViewer2Layers_ReleaseAllCustomLayers(nativePtr, this);
  }

  public void ReleaseCustomLayer(long customLayer) {
    mapvisJNI.CMapViewer2Layers_ReleaseCustomLayer(nativePtr, this, customLayer);
  }

  public void SetCustomLayerOrder(long customLayer, long order) {
    mapvisJNI.CMapViewer2Layers_SetCustomLayerOrder(nativePtr, this, customLayer, order);
  }

  public void SetLayerVisibility(long _layer, boolean _isVisible) {
    mapvisJNI.CMapViewer2Layers_SetLayerVisibility(nativePtr, this, _layer, _isVisible);
  }

  public synchronized void delete() {
    // A wrapper built without ownership just zeroes nativePtr here. Any later call then passes 0
    // as the native handle.
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      nativePtr = 0;
    }
  }

}
