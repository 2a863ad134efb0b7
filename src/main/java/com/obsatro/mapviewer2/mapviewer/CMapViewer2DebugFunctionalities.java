package com.obsatro.mapviewer2.mapviewer;

/** 
 * CMapViewer2DebugFunctionalities is the access class for an instance of the
 * DebugFunctionalities sub-module of mapviewer2
 */
public class CMapViewer2DebugFunctionalities {
  private long cPtr;
  protected boolean swigCMemOwn;

  /**
   * Borrowed from CMapViewer2 when ownership is false; calls become invalid after the viewer is
   * deleted.
   */
  protected CMapViewer2DebugFunctionalities(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(CMapViewer2DebugFunctionalities obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

/**
 * Cancel the next scene complete notification for the given handler.
 * @param sceneCompleteNotification handler whose notification is cancelled.
 */
  public void CancelNextSceneCompleteNotification(IMapViewer2SceneCompleteNotificationHandler sceneCompleteNotification) {
    // The handler must be the same object registered through GetNextSceneCompleteNotification.
    mapvisJNI.CMapViewer2DebugFunctionalities_CancelNextSceneCompleteNotification(cPtr, this, IMapViewer2SceneCompleteNotificationHandler.getCPtr(sceneCompleteNotification), sceneCompleteNotification);
  }

/**
 * Retrieve the map view id for this mapviewer2's instance.
 * @return the map view id of this mapviewer2's instance.
 */
  public long GetMapViewId() {
    return mapvisJNI.CMapViewer2DebugFunctionalities_GetMapViewId(cPtr, this);
  }

/**
 * Request a notification to the given handler when the next scene is rendered.
 * @param sceneCompleteNotification To receive the notification.
 */
  public void GetNextSceneCompleteNotification(IMapViewer2SceneCompleteNotificationHandler sceneCompleteNotification) {
    // Requests a single notification; call again for each further scene.
    mapvisJNI.CMapViewer2DebugFunctionalities_GetNextSceneCompleteNotification(cPtr, this, IMapViewer2SceneCompleteNotificationHandler.getCPtr(sceneCompleteNotification), sceneCompleteNotification);
  }

/**
 * Instructs the mapViewer to take a screenshot and save it in the specified file.
 * @param filename : path to the saved file
 */
  public void MakeScreenshot(String filename) {
    mapvisJNI.CMapViewer2DebugFunctionalities_MakeScreenshot(cPtr, this, filename);
  }

/**
 * Instructs the mapViewer to take a screenshot once the current scene is completed and
 * save it in the specified file.
 * @param filename path to the saved file
 */
  public void MakeScreenshotSceneCompleted(String filename) {
    // Unlike MakeScreenshot, capture waits until the current scene is complete.
    mapvisJNI.CMapViewer2DebugFunctionalities_MakeScreenshotSceneCompleted(cPtr, this, filename);
  }

/**
 * Instructs the mapViewer to push the names of labels of the given type via telemetry.
 * Useful only for debugging purposes.
 * @param labelType which type of labels
 */
  public void PushNamesViaTelemetry(TiMapViewer2LabelType labelType) {
    // Enums are passed as their native integer values, so a null argument throws.
    mapvisJNI.CMapViewer2DebugFunctionalities_PushNamesViaTelemetry(cPtr, this, labelType.swigValue());
  }

/**
 * Instructs the mapViewer to use the provided data update policy. Debug purpose only.
 * @param dataType data update policy to apply
 */
  public void SetDataUpdatePolicy(TiMapViewer2DataUpdatePolicyType dataType) {
    mapvisJNI.CMapViewer2DebugFunctionalities_SetDataUpdatePolicy(cPtr, this, dataType.swigValue());
  }

/**
 * Instructs the mapViewer to set the provided drawing style. Debug purpose only.
 * @param drawingStyle render style
 */
  public void SetDrawingStyle(TiMapViewer2DrawingStyleType drawingStyle) {
    mapvisJNI.CMapViewer2DebugFunctionalities_SetDrawingStyle(cPtr, this, drawingStyle.swigValue());
  }

  /**
   * For owning instances this throws instead of freeing, because the native destructor is not
   * accessible.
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
