/*
 * Registers and removes listeners on a native event manager. EventListener is the Java-extendable
 * receiver: its default constructor links it to a native counterpart so onEvent can be delivered
 * to it. registerListener declares the checked ListenerAlreadyRegistered, which carries only a
 * message. Both exception-style delete methods are empty, so their finalization frees nothing.
 */
package com.obsatro.navkit.map;

public class EventManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public EventManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(EventManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_EventManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void registerListener(EventListener listener)  throws EventManager.ListenerAlreadyRegistered {
    // Passes the listener's native address; a null listener goes as 0.
    TomTomNavKitMapJNI.EventManager_registerListener(swigCPtr, this, EventManager.EventListener.getCPtr(listener), listener);
  }

  public void unregisterListener(EventListener listener) {
    TomTomNavKitMapJNI.EventManager_unregisterListener(swigCPtr, this, EventManager.EventListener.getCPtr(listener), listener);
  }

  public static class ListenerAlreadyRegistered extends Exception {

    /**
     * Finalization calls an empty delete, so nothing native is released.
     */
    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
    }

    public ListenerAlreadyRegistered(String what) {
            super(what);
    }

  }

  public static class EventListener {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public EventListener(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(EventListener obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomNavKitMapJNI.delete_EventManager_EventListener(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public EventListener() {
      this(TomTomNavKitMapJNI.new_EventManager_EventListener(), true);
      // Must run after the address is set, because linking needs swigCPtr.
      TomTomNavKitMapJNI.EventManager_EventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    public void onEvent(Event event) {
      TomTomNavKitMapJNI.EventManager_EventListener_onEvent(swigCPtr, this, Event.getCPtr(event), event);
    }

    /**
     * Clears ownership first so delete drops the address without freeing the native listener.
     */
    protected void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }

    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      TomTomNavKitMapJNI.EventManager_EventListener_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomNavKitMapJNI.EventManager_EventListener_change_ownership(this, swigCPtr, true);
    }

  }

}
