/*
 * Java handle for a native junctions-view observer whose three notification methods pass the
 * observer's pointer, the viewer's pointer and the view type's integer to mapvisJNI. The public
 * constructor creates a native observer that this handle owns, then links it back to this Java
 * object, so a subclass can override the On... methods to receive hidden, should-hide and visible
 * notices. swigCPtr and swigCMemOwn together decide what delete does: the address is zeroed once,
 * and the native object is freed only while this handle owns it.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 *
 * Observer interface which can be used to get updates of the state of the junction view.
 */
public class IMapViewer2JunctionsViewObserver {
  /**
   * Address of the native observer, or 0 after delete; the forwarding methods still pass it, so
   * after delete they hand the native side a zero address.
   */
  private long swigCPtr;
  /**
   * True means delete frees the native object; false means delete only forgets the address.
   */
  protected boolean swigCMemOwn;
  
  protected IMapViewer2JunctionsViewObserver(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IMapViewer2JunctionsViewObserver obj)
  {
    // A null observer maps to address 0, so callers can pass null through to native code without a
    // separate check.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void OnMapViewer2JunctionsViewHidden(CMapViewer2 pt, TiMapViewer2JunctionsViewType type) {
    // An instance of exactly this class takes the plain native call. Any subclass instance takes
    // the SwigExplicit variant, which runs the base implementation directly, so a subclass that
    // calls super does not loop back into its own override. A null pt becomes address 0 through
    // getCPtr, and a null type throws NullPointerException at swigValue().
    if (getClass() == IMapViewer2JunctionsViewObserver.class) mapvisJNI.IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewHidden(swigCPtr, this, CMapViewer2.getCPtr(pt), pt, type.swigValue()); else mapvisJNI.IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewHiddenSwigExplicitIMapViewer2JunctionsViewObserver(swigCPtr, this, CMapViewer2.getCPtr(pt), pt, type.swigValue());
  }
  
  public void OnMapViewer2JunctionsViewShouldHide(CMapViewer2 pt, TiMapViewer2JunctionsViewType type) {
    // Same dispatch rule as the hidden notice; EiMapViewer2JunctionsViewRealistic, for example,
    // arrives as 1.
    if (getClass() == IMapViewer2JunctionsViewObserver.class) mapvisJNI.IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewShouldHide(swigCPtr, this, CMapViewer2.getCPtr(pt), pt, type.swigValue()); else mapvisJNI.IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewShouldHideSwigExplicitIMapViewer2JunctionsViewObserver(swigCPtr, this, CMapViewer2.getCPtr(pt), pt, type.swigValue());
  }
  
  public void OnMapViewer2JunctionsViewVisible(CMapViewer2 pt, TiMapViewer2JunctionsViewType type) {
    if (getClass() == IMapViewer2JunctionsViewObserver.class) mapvisJNI.IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewVisible(swigCPtr, this, CMapViewer2.getCPtr(pt), pt, type.swigValue()); else mapvisJNI.IMapViewer2JunctionsViewObserver_OnMapViewer2JunctionsViewVisibleSwigExplicitIMapViewer2JunctionsViewObserver(swigCPtr, this, CMapViewer2.getCPtr(pt), pt, type.swigValue());
  }
  
  /**
   * Synchronized so finalize and an explicit call cannot both pass the pointer check and free the
   * object twice; a second call sees 0 and does nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_IMapViewer2JunctionsViewObserver(swigCPtr);
      }
      // Zeroed even when not owned, so this handle stops using an address whose lifetime it does
      // not control.
      swigCPtr = 0;
    }
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public IMapViewer2JunctionsViewObserver() {
    this(mapvisJNI.new_IMapViewer2JunctionsViewObserver(), true);
    // Runs after this(...) has stored the new pointer and set ownership to true, because the
    // connect call takes both values.
    mapvisJNI.IMapViewer2JunctionsViewObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  protected void swigDirectorDisconnect() {
    // Ownership is dropped first, so the delete that follows only zeroes the address and leaves
    // the native object alive.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // After this, delete and finalize no longer free the native object.
    mapvisJNI.IMapViewer2JunctionsViewObserver_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    // From here on, delete or finalize frees the native object.
    mapvisJNI.IMapViewer2JunctionsViewObserver_change_ownership(this, swigCPtr, true);
  }
  
}
