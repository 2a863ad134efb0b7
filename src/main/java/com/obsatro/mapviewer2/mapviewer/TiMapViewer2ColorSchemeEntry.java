/*
 * Java handle for a native color-scheme entry holding a color and a texture name. Both
 * constructors create a native object that this handle owns; the getters read it through swigCPtr,
 * and delete or finalize frees it once.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 *
 * Class representing an entry for a color scheme lookup table.
 */
public class TiMapViewer2ColorSchemeEntry {
  /**
   * Native address; 0 after delete, and the getters then pass 0 to native code.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected TiMapViewer2ColorSchemeEntry(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(TiMapViewer2ColorSchemeEntry obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_TiMapViewer2ColorSchemeEntry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize()
  {
    delete();
  }
  /**
   *
   * Default constructor.
   */
  public TiMapViewer2ColorSchemeEntry() {
    // The defaults for color and texture are set natively, not in Java.
    this(mapvisJNI.new_TiMapViewer2ColorSchemeEntry__SWIG_0(), true);
  }
  
  public TiMapViewer2ColorSchemeEntry(long color, String texture) {
    // The entry is built natively from both arguments, and this handle owns the result.
    this(mapvisJNI.new_TiMapViewer2ColorSchemeEntry__SWIG_1(color, texture), true);
  }
  
  public long GetColor() {
    // Color is carried as a long and read from the native entry on every call.
    return mapvisJNI.TiMapViewer2ColorSchemeEntry_GetColor(swigCPtr, this);
  }
  
  public String GetTexture() {
    // Texture name is read from the native entry on each call.
    return mapvisJNI.TiMapViewer2ColorSchemeEntry_GetTexture(swigCPtr, this);
  }
  
}
