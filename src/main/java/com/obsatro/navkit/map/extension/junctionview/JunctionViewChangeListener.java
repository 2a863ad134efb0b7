/*
 * Wraps a native junction-view change listener: the no-argument constructor creates the native
 * object and connects it back to this Java object, so native notifications arrive at
 * onJunctionViewChanged, which subclasses override.
 */
package com.obsatro.navkit.map.extension.junctionview;

public class JunctionViewChangeListener {
   protected transient boolean swigCMemOwn;
   private transient long swigCPtr;

   public JunctionViewChangeListener() {
     this(TomTomJunctionViewJNI.new_JunctionViewChangeListener(), true);
     // The connect call comes after the delegated constructor has set both pointer fields, because
     // it hands those values to native code.
     TomTomJunctionViewJNI.JunctionViewChangeListener_director_connect(this, swigCPtr, swigCMemOwn, true);
   }

   public JunctionViewChangeListener(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
   }

   public static long getCPtr(JunctionViewChangeListener obj) {
      return obj == null ? 0 : obj.swigCPtr;
   }

   /**
    * Frees the native object only while this wrapper owns it, then zeroes the pointer so that any
    * later call does nothing.
    */
   public synchronized void delete() {
      if (swigCPtr != 0) {
         if (swigCMemOwn) {
            swigCMemOwn = false;
            TomTomJunctionViewJNI.delete_JunctionViewChangeListener(swigCPtr);
         }
         swigCPtr = 0;
      }
   }

   protected void finalize() {
      delete();
   }

   public void onJunctionViewChanged() {
      TomTomJunctionViewJNI.JunctionViewChangeListener_onJunctionViewChanged(swigCPtr, this);
   }

   protected void swigDirectorDisconnect() {
     swigCMemOwn = false;
     delete();
   }

   public void swigReleaseOwnership() {
     swigCMemOwn = false;
     TomTomJunctionViewJNI.JunctionViewChangeListener_change_ownership(this, swigCPtr, false);
   }

   public void swigTakeOwnership() {
     swigCMemOwn = true;
     TomTomJunctionViewJNI.JunctionViewChangeListener_change_ownership(this, swigCPtr, true);
   }

}
