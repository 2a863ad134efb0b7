/*
 * Wraps a native polygon click listener. The no-argument constructor creates the native listener
 * and connects it to this object, onPolygonClick forwards a PolygonClickEvent and returns the
 * native boolean, and swigCMemOwn decides whether delete or finalize frees the native side.
 * Polygon.setClickListener keeps a reference to the listener it is given.
 */
package com.obsatro.navkit.map;

public class PolygonClickListener {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  public PolygonClickListener(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public PolygonClickListener() {
    this(TomTomNavKitMapJNI.new_PolygonClickListener(), true);
    TomTomNavKitMapJNI.PolygonClickListener_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
  }

  public static long getCPtr(PolygonClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Marks the Java proxy object as deleted. It will therefore not be
   * considered when collecting garbage.<p>
   * WARNING: Non-standard procedure. Using objects after deleting them may
   * result in a JVM crash!
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_PolygonClickListener(swigCPtr);
      }
      // The pointer is zeroed even when not owned, so later calls to delete do nothing.
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public boolean onPolygonClick(PolygonClickEvent aPolygonClickEvent) {
    return TomTomNavKitMapJNI.PolygonClickListener_onPolygonClick(swigCPtr, this, PolygonClickEvent.getCPtr(aPolygonClickEvent), aPolygonClickEvent);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.PolygonClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // The flag is set in Java as well as natively, so a later delete frees the native listener.
    swigCMemOwn = true;
    TomTomNavKitMapJNI.PolygonClickListener_change_ownership(this, swigCPtr, true);
  }

}
