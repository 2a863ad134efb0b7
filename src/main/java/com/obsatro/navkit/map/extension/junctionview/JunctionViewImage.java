/*
 * Wraps one native junction-view image, exposing its bytes and its format; images taken from
 * JunctionViewImageSet do not own the native image, so delete on them only zeroes the pointer.
 */
package com.obsatro.navkit.map.extension.junctionview;

public class JunctionViewImage {
   protected transient boolean swigCMemOwn;
   private transient long swigCPtr;

   public JunctionViewImage(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
   }

   public static long getCPtr(JunctionViewImage obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
   }

   public synchronized void delete() {
      if (swigCPtr != 0) {
         if (swigCMemOwn) {
            swigCMemOwn = false;
            TomTomJunctionViewJNI.delete_JunctionViewImage(swigCPtr);
         }
         swigCPtr = 0;
      }
   }

   protected void finalize() {
      delete();
   }

   public byte[] getData() {
     return TomTomJunctionViewJNI.JunctionViewImage_getData(swigCPtr, this);
   }

   public JunctionViewImageFormat getFormat() {
      // The native int is mapped through swigToEnum, which throws IllegalArgumentException for a
      // value that matches neither kPng nor kJpg.
      return JunctionViewImageFormat.swigToEnum(TomTomJunctionViewJNI.JunctionViewImage_getFormat(swigCPtr, this));
   }

}
