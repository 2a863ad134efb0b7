/*
 * Java handle for a native scene-complete handler; SceneComplete forwards the handler and viewer
 * pointers to mapvisJNI. As with the other observer handles, the public constructor creates and
 * owns the native object and links it back to this Java object, so a subclass overrides
 * SceneComplete to receive the notice. delete, finalize and the ownership methods share swigCPtr
 * and swigCMemOwn: the native object is freed only while owned, and the pointer is zeroed exactly
 * once.
 */
package com.obsatro.mapviewer2.mapviewer;

public class IMapViewer2SceneCompleteNotificationHandler {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected IMapViewer2SceneCompleteNotificationHandler(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IMapViewer2SceneCompleteNotificationHandler obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void SceneComplete(CMapViewer2 mapViewer) {
    // Exact instances of this class take the plain call; subclass instances take the SwigExplicit
    // variant, so super.SceneComplete runs the base code instead of re-entering the override. A
    // null mapViewer is sent as address 0.
    if (getClass() == IMapViewer2SceneCompleteNotificationHandler.class) mapvisJNI.IMapViewer2SceneCompleteNotificationHandler_SceneComplete(swigCPtr, this, CMapViewer2.getCPtr(mapViewer), mapViewer); else mapvisJNI.IMapViewer2SceneCompleteNotificationHandler_SceneCompleteSwigExplicitIMapViewer2SceneCompleteNotificationHandler(swigCPtr, this, CMapViewer2.getCPtr(mapViewer), mapViewer);
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        // Reached only when this handle owns the object, and the flag is already false, so a
        // repeated call cannot free it again.
        mapvisJNI.delete_IMapViewer2SceneCompleteNotificationHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public IMapViewer2SceneCompleteNotificationHandler() {
    this(mapvisJNI.new_IMapViewer2SceneCompleteNotificationHandler(), true);
    // Needs the pointer and the true ownership flag stored by the this(...) call above.
    mapvisJNI.IMapViewer2SceneCompleteNotificationHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // Clearing ownership first turns delete into a plain reset of the address, leaving the native
    // object alive.
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Java-side flag and native-side ownership are changed together so that they stay in step.
    mapvisJNI.IMapViewer2SceneCompleteNotificationHandler_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    mapvisJNI.IMapViewer2SceneCompleteNotificationHandler_change_ownership(this, swigCPtr, true);
  }
  
}
