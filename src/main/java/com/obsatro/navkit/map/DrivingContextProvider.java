/*
 * Native driving-context source that Java can extend: the default constructor links the native
 * object back to this Java instance. A nested DrivingContextSink receives changes as a context
 * plus a timestamp and is attached with setDrivingContextSink. Ownership moves between the sides
 * through swigReleaseOwnership and swigTakeOwnership, which update the Java flag and the native
 * side together.
 */
package com.obsatro.navkit.map;

public class DrivingContextProvider {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DrivingContextProvider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DrivingContextProvider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_DrivingContextProvider(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DrivingContextProvider() {
    this(TomTomNavKitMapJNI.new_DrivingContextProvider(), true);
    // Must run after this(...) has set swigCPtr, since linking needs the native address; the
    // current ownership flag is passed along.
    TomTomNavKitMapJNI.DrivingContextProvider_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Passes the sink's native address, or 0 for a null sink via getCPtr.
   */
  public void setDrivingContextSink(DrivingContextSink c) {
    TomTomNavKitMapJNI.DrivingContextProvider_setDrivingContextSink(swigCPtr, this, DrivingContextProvider.DrivingContextSink.getCPtr(c), c);
  }

  /**
   * Clears ownership before delete, so only the address is dropped and the native object is not
   * freed from here.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomNavKitMapJNI.DrivingContextProvider_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomNavKitMapJNI.DrivingContextProvider_change_ownership(this, swigCPtr, true);
  }

  /**
   * Receiver of context updates; onDrivingContextChange forwards the context and timestamp to the
   * native sink, with a null context sent as address 0.
   */
  public static class DrivingContextSink {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public DrivingContextSink(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(DrivingContextSink obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomNavKitMapJNI.delete_DrivingContextProvider_DrivingContextSink(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public void onDrivingContextChange(DrivingContext context, long timestamp) {
      TomTomNavKitMapJNI.DrivingContextProvider_DrivingContextSink_onDrivingContextChange(swigCPtr, this, DrivingContext.getCPtr(context), context, timestamp);
    }

  }

}
