package com.obsatro.mapviewer2.mapviewer;

/** 
 * CMapViewer2CustomElements is the access class for an instance of the
 * CustomElements sub-module of mapviewer2
 */
public class CMapViewer2CustomElements {
  private long cPtr;
  protected boolean swigCMemOwn;

  /**
   * Borrowed from CMapViewer2 when ownership is false; valid only while the viewer is alive.
   */
  protected CMapViewer2CustomElements(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(CMapViewer2CustomElements obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

/**
 * @brief Adds custom elements described by a json array of locations
 * @param[in] layerId to add to
 * @param[in] locationsJson Array of locations
 * @return an array of handles for the created locations
 */
  public long[] AddCustomElementsFromJson(long layerId, String locationsJson) {
    // Returns one handle per created location; each should later be passed to ReleaseCustomElement
    // or ReleaseCustomElements.
    return mapvisJNI.CMapViewer2CustomElements_AddCustomElementsFromJson(cPtr, this, layerId, locationsJson);
  }

/**
 * Add a custom favorite to the map.
 * @param[in] layerId to add to
 * @param[in] pos Geographic coordinates of the favorite.
 * @return the handle of the favorite.
 */
  public long AddCustomFavorite(long layerId, TiMapViewer2WorldCoordinates pos) {
    // The coordinates go to native code as a pointer together with the object reference.
    return mapvisJNI.CMapViewer2CustomElements_AddCustomFavorite(cPtr, this, layerId, TiMapViewer2WorldCoordinates.getCPtr(pos), pos);
  }

/**
 * Add a custom POI to the map.
 * @param[in] layerId to add to
 * @param[in] pos Geographic coordinates of the POI.
 * @param[in] category category of the POI.
 * @return the handle of the POI.
 */
  public long AddCustomPoi(long layerId, TiMapViewer2WorldCoordinates pos, long category) {
    return mapvisJNI.CMapViewer2CustomElements_AddCustomPoi(cPtr, this, layerId, TiMapViewer2WorldCoordinates.getCPtr(pos), pos, category);
  }

/**
 * Add a custom push pin to the map.
 * @param[in] layerId to add to
 * @param[in] pos Geographic coordinates of the push pin.
 * @return the handle of the push pin.
 */
  public long AddCustomPushPin(long layerId, TiMapViewer2WorldCoordinates pos) {
    return mapvisJNI.CMapViewer2CustomElements_AddCustomPushPin(cPtr, this, layerId, TiMapViewer2WorldCoordinates.getCPtr(pos), pos);
  }

/**
 * @brief Removes a custom Element from the map.
 * @param[in] elementHandle Handle of the custom element.
 */
  public void ReleaseCustomElement(long elementHandle) {
    // Handles from any of the Add methods can be released here.
    mapvisJNI.CMapViewer2CustomElements_ReleaseCustomElement(cPtr, this, elementHandle);
  }

/**
 * @brief Removes the array of custom Elements from the map.
 * @param[in] handles Array of handles of the custom elements.
 */
  public void ReleaseCustomElements(long[] handles) {
    // Batch form of ReleaseCustomElement for the handle arrays returned by
    // AddCustomElementsFromJson.
    mapvisJNI.CMapViewer2CustomElements_ReleaseCustomElements(cPtr, this, handles);
  }

/**
 * @brief Update a custom Element from the map.
 * @param[in] elementHandle Handle of the custom element.
 * @param[in] updatedJsonLocation JSON object in location format
 * @return true when updated otherwise false
 */
  public boolean UpdateCustomElementFromJson(long elementHandle, String updatedJsonLocation) {
    // Returns false when the native side does not apply the update.
    return mapvisJNI.CMapViewer2CustomElements_UpdateCustomElementFromJson(cPtr, this, elementHandle, updatedJsonLocation);
  }

  /**
   * Throws only for an owning instance, since the native destructor is not accessible; afterwards
   * the pointer is zero.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
  }

}
