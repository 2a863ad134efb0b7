/*
 * Native environment handed to extensions, used to report busy and idle states, read the DPI and
 * queue callbacks on the main thread. notifyOnExtensionIdle declares the checked
 * TooManyExtensionIdleEvents, so callers must handle it. The exception holds only a message and
 * has an empty delete.
 */
package com.obsatro.navkit.map;

public class ExtensionsEnvironment {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ExtensionsEnvironment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ExtensionsEnvironment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_ExtensionsEnvironment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void notifyOnExtensionBusy() {
    TomTomNavKitMapJNI.ExtensionsEnvironment_notifyOnExtensionBusy(swigCPtr, this);
  }

  public void notifyOnExtensionIdle() throws ExtensionsEnvironment.TooManyExtensionIdleEvents {
    TomTomNavKitMapJNI.ExtensionsEnvironment_notifyOnExtensionIdle(swigCPtr, this);
  }

  public long getDpi() {
    return TomTomNavKitMapJNI.ExtensionsEnvironment_getDpi(swigCPtr, this);
  }

  public void doCallbackOnMainThread(Callback callback) {
    // Passes the callback by native address; a null callback goes as 0.
    TomTomNavKitMapJNI.ExtensionsEnvironment_doCallbackOnMainThread(swigCPtr, this, Callback.getCPtr(callback), callback);
  }

  public static class TooManyExtensionIdleEvents extends Exception {

    /**
     * Finalization calls an empty delete, so nothing native is released.
     */
    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
    }

    public TooManyExtensionIdleEvents(String what) {
            super(what);
    }

  }

}
