/*
 * Wraps a native set of junction-view images: the background, maneuver and signpost images are
 * read one at a time, each as a non-owning JunctionViewImage, and a size value comes from native
 * code. The set wrapper frees its native object only when constructed with cMemoryOwn true, as
 * getJunctionViewImages does.
 */
package com.obsatro.navkit.map.extension.junctionview;

public class JunctionViewImageSet {
   protected transient boolean swigCMemOwn;
   private transient long swigCPtr;

   public JunctionViewImageSet(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
   }

   public static long getCPtr(JunctionViewImageSet obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
   }

   public synchronized void delete() {
      if (swigCPtr != 0) {
         if (swigCMemOwn) {
            swigCMemOwn = false;
            TomTomJunctionViewJNI.delete_JunctionViewImageSet(swigCPtr);
         }
         swigCPtr = 0;
      }
   }

   protected void finalize() {
      delete();
   }

   public JunctionViewImage getBackgroundImage() {
      long cPtr = TomTomJunctionViewJNI.JunctionViewImageSet_getBackgroundImage(swigCPtr, this);
      // A zero pointer yields null; otherwise the image wrapper is built with ownership false, so
      // deleting it never frees the native image.
      return (cPtr == 0) ? null : new JunctionViewImage(cPtr, false);
   }

   public JunctionViewImage getManeuverImage() {
      long cPtr = TomTomJunctionViewJNI.JunctionViewImageSet_getManeuverImage(swigCPtr, this);
      return (cPtr == 0) ? null : new JunctionViewImage(cPtr, false);
   }

   public JunctionViewImage getSignpostImage() {
      long cPtr = TomTomJunctionViewJNI.JunctionViewImageSet_getSignpostImage(swigCPtr, this);
      return (cPtr == 0) ? null : new JunctionViewImage(cPtr, false);
   }

   public long getSize() {
      return TomTomJunctionViewJNI.JunctionViewImageSet_getSize(swigCPtr, this);
   }

}
