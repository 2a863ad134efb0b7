/*
 * Manages a native junction-view extension attached to a Map: the static factories build it,
 * callers register change listeners, and getJunctionViewImages fetches the current images as an
 * owned image set. Each listener stays in a Java list while it is registered, so it remains
 * reachable while native code may call it. delete, or finalization, releases the native extension
 * when this wrapper owns it.
 */
package com.obsatro.navkit.map.extension.junctionview;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class JunctionViewExtension {
   protected transient boolean swigCMemOwn;
   private transient long swigCPtr;
   /// Keep strong references to avoid garbage collecting of listeners.
   private JunctionViewChangeListener mJunctionViewChangeListener;
   /**
    * Holds the registered listeners; a listener registered twice appears twice, and each
    * unregister removes one entry.
    */
   private List<JunctionViewChangeListener> mListChangeListenerList = new ArrayList<JunctionViewChangeListener>();

   public JunctionViewExtension(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
   }

   /**
    * Returns null when native creation yields a zero pointer; otherwise the new wrapper owns the
    * native extension.
    */
   public static JunctionViewExtension create(Map map, String extensionId) throws InvalidExtensionId,IllegalArgumentException {
      long cPtr = TomTomJunctionViewJNI.JunctionViewExtension_create(Map.getCPtr(map), map, extensionId);
      return (cPtr == 0) ? null : new JunctionViewExtension(cPtr, true);
   }

   public static JunctionViewExtension createWithDefaultStyle(Map map, String configName) throws InvalidUri {
      long cPtr = TomTomJunctionViewJNI.JunctionViewExtension_createWithDefaultStyle(Map.getCPtr(map), map, configName);
      return (cPtr == 0) ? null : new JunctionViewExtension(cPtr, true);
   }

   public static long getCPtr(JunctionViewExtension obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
   }

   private long getCPtrAndAddReference(JunctionViewChangeListener listener) {
      // Keep strong reference to avoid garbage collecting of listeners.
      mJunctionViewChangeListener = listener;
      return JunctionViewChangeListener.getCPtr(listener);
   }

   public synchronized void delete() {
      if (swigCPtr != 0) {
         if (swigCMemOwn) {
            swigCMemOwn = false;
            TomTomJunctionViewJNI.delete_JunctionViewExtension(swigCPtr);
         }
         swigCPtr = 0;
      }
   }

   protected void finalize() {
      delete();
   }

   public void doRegisterJunctionViewChangeListener(JunctionViewChangeListener listener) {
      TomTomJunctionViewJNI.JunctionViewExtension_doRegisterJunctionViewChangeListener(swigCPtr, this, JunctionViewChangeListener.getCPtr(listener), listener);
   }

   public void doUnregisterJunctionViewChangeListener(JunctionViewChangeListener listener) {
      TomTomJunctionViewJNI.JunctionViewExtension_doUnregisterJunctionViewChangeListener(swigCPtr, this, JunctionViewChangeListener.getCPtr(listener), listener);
   }

   public JunctionViewImageSet getJunctionViewImages() {
      long cPtr = TomTomJunctionViewJNI.JunctionViewExtension_getJunctionViewImages(swigCPtr, this);
      // The returned set owns its native object, so its delete or finalization frees it.
      return (cPtr == 0) ? null : new JunctionViewImageSet(cPtr, true);
   }

   /**
    * The listener goes into the list before native registration, so it is already strongly held
    * when native code first sees it.
    */
   public void registerJunctionViewChangeListener(JunctionViewChangeListener listener){
      // Keep strong reference to avoid garbage collecting of listeners.
      mListChangeListenerList.add(listener);
      doRegisterJunctionViewChangeListener(listener);
   }

   public void setJunctionViewDisplayMode(JunctionViewDisplayMode mode) {
      // A null mode throws NullPointerException here, before any native call.
      TomTomJunctionViewJNI.JunctionViewExtension_setJunctionViewDisplayMode(swigCPtr, this, mode.swigValue());
   }

   public void stop() {
      TomTomJunctionViewJNI.JunctionViewExtension_stop(swigCPtr, this);
   }

   public void unregisterJunctionViewChangeListener(JunctionViewChangeListener listener){
      // The native side is detached first, and only then is the Java reference dropped.
      doUnregisterJunctionViewChangeListener(listener);
      mListChangeListenerList.remove(listener);
   }

}
