package com.obsatro.mapviewer2.mapviewer;

/** 
 * CMapViewer2 is the main class of the mapviewer2 library.
 * It provides the methods used to access the mapviewer2 sub-modules.
 */
public class CMapViewer2 {
  /**
   * Address of the native object; zero means it was never created or has been deleted.
   */
  private long cPtr;
  /**
   * True only for instances made by the public constructors; only these free the native object.
   */
  protected boolean swigCMemOwn;

  protected CMapViewer2(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  /**
   * A null object maps to pointer 0.
   */
  protected static long getCPtr(CMapViewer2 obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public CMapViewer2(String dataUri, long displayDpi, int reflectionPorNumber, IMapViewer2ConnectionObserver observer) {
    // The observer is passed both as a raw pointer and as an object reference.
    this(mapvisJNI.new_CMapViewer2__SWIG_0(dataUri, displayDpi, reflectionPorNumber, IMapViewer2ConnectionObserver.getCPtr(observer), observer), true);
  }

  public CMapViewer2(String dataUri, long displayDpi, int reflectionPorNumber, IMapViewer2ConnectionObserver observer, String visFeatCustomFile) {
    this(mapvisJNI.new_CMapViewer2__SWIG_1(dataUri, displayDpi, reflectionPorNumber, IMapViewer2ConnectionObserver.getCPtr(observer), observer, visFeatCustomFile), true);
  }

  public CMapViewer2(String dataUri, long displayDpi, String connectionUriString, IMapViewer2ConnectionObserver observer) {
    this(mapvisJNI.new_CMapViewer2__SWIG_2(dataUri, displayDpi, connectionUriString, IMapViewer2ConnectionObserver.getCPtr(observer), observer), true);
  }

  public CMapViewer2(String dataUri, long displayDpi, String connectionUriString, IMapViewer2ConnectionObserver observer, String visFeatCustomFile) {
    this(mapvisJNI.new_CMapViewer2__SWIG_3(dataUri, displayDpi, connectionUriString, IMapViewer2ConnectionObserver.getCPtr(observer), observer, visFeatCustomFile), true);
  }

/**
 * Retrieve a reference to the CMapViewer2ColorScheme sub-module.
 */
  public CMapViewer2ColorScheme GetColorScheme() {
    // Sub-module wrappers are created with ownership false; they borrow native memory owned by
    // this viewer and become invalid after delete().
    return new CMapViewer2ColorScheme(mapvisJNI.CMapViewer2_GetColorScheme(cPtr, this), false);
  }

/**
 * Retrieve a reference to the CMapViewer2CustomElements sub-module, which is used
 * for adding/removing custom elements (POIs, favorites, push pins) to the map
 */
  public CMapViewer2CustomElements GetCustomElements() {
    return new CMapViewer2CustomElements(mapvisJNI.CMapViewer2_GetCustomElements(cPtr, this), false);
  }

/**
 * Retrieve a reference to the CMapViewer2DebugFunctionalities sub-module.
 */
  public CMapViewer2DebugFunctionalities GetDebugFunctionalities() {
    return new CMapViewer2DebugFunctionalities(mapvisJNI.CMapViewer2_GetDebugFunctionalities(cPtr, this), false);
  }

/**
 * Retrieve a reference to the CMapViewer2GraphicsSystemHandler sub-module,
 * which receives the rendering surface events.
 */
  public CMapViewer2GraphicsSystemHandler GetGraphicsSystemHandler() {
    // Each call allocates a new wrapper object, which is why MapViewer2Wrapper caches the result.
    return new CMapViewer2GraphicsSystemHandler(mapvisJNI.CMapViewer2_GetGraphicsSystemHandler(cPtr, this), false);
  }

/**
 * Retrieve a reference to the CMapViewer2JunctionsView sub-module.
 */
  public CMapViewer2JunctionsView GetJunctionsView() {
    return new CMapViewer2JunctionsView(mapvisJNI.CMapViewer2_GetJunctionsView(cPtr, this), false);
  }

/**
 * Retrieve a reference to the CMapViewer2Layers sub-module, which is used
 * to access the mapviewer2 library\'s layers
 */
  public CMapViewer2Layers GetLayers() {
    return new CMapViewer2Layers(mapvisJNI.CMapViewer2_GetLayers(cPtr, this), false);
  }

/**
 * Retrieve a reference to the CMapViewer2MapElementsSelection sub-module.
 */
  public CMapViewer2MapElementsSelection GetMapElementsSelection() {
    return new CMapViewer2MapElementsSelection(mapvisJNI.CMapViewer2_GetMapElementsSelection(cPtr, this), false);
  }

/**
 * Retrieve a reference to the CMapViewer2ViewControl sub-module.
 */
  public CMapViewer2ViewControl GetViewControl() {
    return new CMapViewer2ViewControl(mapvisJNI.CMapViewer2_GetViewControl(cPtr, this), false);
  }

/**
 * Retrieve a reference to the CMapViewer2VisualFeaturesConfiguration sub-module.
 */
  public CMapViewer2VisualFeaturesConfiguration GetVisualFeaturesConfiguration() {
    return new CMapViewer2VisualFeaturesConfiguration(mapvisJNI.CMapViewer2_GetVisualFeaturesConfiguration(cPtr, this), false);
  }

/**
 * Check if this instance of mapviewer2 is active or not.
 * @return TRUE if this instance of mapviewer2 is active, FALSE otherwise.
 */
  public boolean IsActive() {
    return mapvisJNI.CMapViewer2_IsActive(cPtr, this);
  }

/**
 * Release a previously allocated location handle.
 * @param locationHandle : handle of a location to be released.
 */
  public void ReleaseLocationHandle(long locationHandle) {
    mapvisJNI.CMapViewer2_ReleaseLocationHandle(cPtr, this, locationHandle);
  }

/**
 * Request map elements at given point of the viewport.
 * The results are reported through the given {@link IMapViewer2SelectionCallback}.
 * @param viewportCoordinates coordinates around which the search for the map elements will be performed
 * @param selectableTypes element types which can be searched for
 * @param selectableTypesCount count of selectable types
 * @param selectionCallback callback to be called
 */
  public void SelectElementsViaViewport(TiMapViewer2ViewportCoordinates viewportCoordinates, TiMapViewer2SelectableElementType[] selectableTypes, long selectableTypesCount, IMapViewer2SelectionCallback selectionCallback) {
    // Enum values are converted to their native integer codes; a null array throws before the
    // native call.
    int[] tmpselectableTypes = new int[selectableTypes.length];
    for (int i = 0; i < selectableTypes.length; i++)
    tmpselectableTypes[i] = selectableTypes[i].swigValue();
    mapvisJNI.CMapViewer2_SelectElementsViaViewport(cPtr, this, TiMapViewer2ViewportCoordinates.getCPtr(viewportCoordinates), viewportCoordinates, tmpselectableTypes, selectableTypesCount, IMapViewer2SelectionCallback.getCPtr(selectionCallback), selectionCallback);
  }

/**
 * Activate or deactivate this instance of mapviewer2.
 * @param activate true to activate, false to deactivate
 */
  public void SetActive(boolean activate) {
    mapvisJNI.CMapViewer2_SetActive(cPtr, this, activate);
  }

/**
 * Set the priority of this {@link CMapViewer2} instance.
 * @param priority The priority of the application.
 */
  public void SetPriority(long priority) {
    mapvisJNI.CMapViewer2_SetPriority(cPtr, this, priority);
  }

  /**
   * Idempotent: the owner flag is cleared before the native free, so a repeated or concurrent call
   * does not free the object twice.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_CMapViewer2(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    // Frees native memory on garbage collection if delete() was never called.
    delete();
  }

}
