/*
 * A click listener whose native object is connected back to this Java object, so native code can
 * call onLineClick. The ownership methods move the duty of freeing the native object between Java
 * and native code.
 */
package com.obsatro.navkit.map;

public class LineClickListener {
  public LineClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  public static long getCPtr(LineClickListener obj) { return (obj == null) ? 0 : obj.swigCPtr; }
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_LineClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  protected void finalize() {
    delete();
  }
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  public LineClickListener(){
    this(TomTomNavKitMapJNI.new_LineClickListener(), true);
    // Connects only after this() has stored the address and ownership, because the connect call
    // reads swigCPtr and swigCMemOwn.
    TomTomNavKitMapJNI.LineClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  /**
   * Calls the native onLineClick and returns its boolean; a null event is sent as address 0.
   */
  public boolean onLineClick(LineClickEvent lineClickEvent){
    return TomTomNavKitMapJNI.LineClickListener_onLineClick(swigCPtr, this, LineClickEvent.getCPtr(lineClickEvent), lineClickEvent);
  }
  /**
   * Clears ownership first, so delete() only zeroes the address and never frees the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  /**
   * After this, delete() no longer frees the native object; the native side is told ownership
   * changed.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.LineClickListener_change_ownership(this, swigCPtr, false);
  }
  /**
   * Makes delete() and finalize() free the native object again.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.LineClickListener_change_ownership(this, swigCPtr, true);
  }
}
