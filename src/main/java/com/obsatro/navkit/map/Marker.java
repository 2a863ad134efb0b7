package com.obsatro.navkit.map;

import java.math.BigInteger;

/** An instance of a marker, instantiated with {@link MarkerBuilder}. */
public class Marker extends Map.ObjPtrGetter {
  protected Marker(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Marker(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /** Set the marker's click listener. */
  public void setClickListener(MarkerClickListener clickListener) {
    // Stores the listener in a field so the Java director stays reachable while native code may
    // still call it.
    TomTomNavKitMapJNI.Marker_setClickListener(swigCPtr, this, getCPtrAndAddReference(clickListener), clickListener);
  }

  /** Set the marker's long click listener. */
  public void setLongClickListener(MarkerLongClickListener longClickListener) {
    TomTomNavKitMapJNI.Marker_setLongClickListener(swigCPtr, this, getCPtrAndAddReference(longClickListener), longClickListener);
  }

  /** Set the marker's long click release listener. */
  public void setLongClickReleaseListener(MarkerLongClickReleaseListener longClickReleaseListener) {
    TomTomNavKitMapJNI.Marker_setLongClickReleaseListener(swigCPtr, this, getCPtrAndAddReference(longClickReleaseListener), longClickReleaseListener);
  }

  /**
   * Returns the native string representation of the marker.
   */
  @Override
  public String toString() {
    return TomTomNavKitMapJNI.Marker_toString(swigCPtr, this);
  }

  /** Get the internal C++ object pointer. */
  /*package*/ BigInteger objPtr() {
    // Native identity of the marker, used by Map to match native pointers back to Java proxies.
    return TomTomNavKitMapJNI.Marker_objPtr(swigCPtr, this);
  }

  protected static long getCPtr(Marker obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  // Add reference to the click listener.
  private long getCPtrAndAddReference(MarkerClickListener clickListener) {
    mMarkerClickListener = clickListener;
    return MarkerClickListener.getCPtr(clickListener);
  }

  // Add reference to the long click listener.
  private long getCPtrAndAddReference(MarkerLongClickListener longClickListener) {
    mMarkerLongClickListener = longClickListener;
    return MarkerLongClickListener.getCPtr(longClickListener);
  }

  // Add reference to the long click release listener.
  private long getCPtrAndAddReference(MarkerLongClickReleaseListener longClickReleaseListener) {
    mMarkerLongClickReleaseListener = longClickReleaseListener;
    return MarkerLongClickReleaseListener.getCPtr(longClickReleaseListener);
  }

  private transient boolean swigCMemOwn;
  private transient long swigCPtr;
  /**
   * These fields keep listener directors from being collected and finalized while this marker
   * holds them.
   */
  private MarkerClickListener mMarkerClickListener;
  private MarkerLongClickListener mMarkerLongClickListener;
  private MarkerLongClickReleaseListener mMarkerLongClickReleaseListener;
}
