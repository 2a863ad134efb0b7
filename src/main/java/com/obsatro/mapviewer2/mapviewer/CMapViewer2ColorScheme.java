package com.obsatro.mapviewer2.mapviewer;

/** 
 * CMapViewer2ColorScheme is the access class for an instance of the
 * Color Scheme sub-module of mapviewer2
 */
public class CMapViewer2ColorScheme {
  private long cPtr;
  protected boolean swigCMemOwn;

  /**
   * Instances are normally created by CMapViewer2 with ownership false.
   */
  protected CMapViewer2ColorScheme(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(CMapViewer2ColorScheme obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

/**
 * Get list of possible color scheme items.
 */
  public static String[] GetSupportedColorSchemesItems() {
    return mapvisJNI.CMapViewer2ColorScheme_GetSupportedColorSchemesItems();
  }

/**
 * Get a color and texture of an item set in current color scheme.
 * @param item - items listed by GetSupportedColorSchemesItems()
 * @return color and texture entry
 */
  public TiMapViewer2ColorSchemeEntry GetColorAndTextureForItem(String item) {
    // The returned entry owns its native memory, unlike the sub-module wrappers.
    return new TiMapViewer2ColorSchemeEntry(mapvisJNI.CMapViewer2ColorScheme_GetColorAndTextureForItem(cPtr, this, item), true);
  }

/**
 * Get a color of an item set in current color scheme.
 * @param item - items listed by GetSupportedColorSchemesItems()
 * @return color
 */
  public long GetColorForItem(String item) {
    return mapvisJNI.CMapViewer2ColorScheme_GetColorForItem(cPtr, this, item);
  }

/**
 * Get a list of stock color schemes.
 * @return Array of stock color schemes
 */
  public String[] GetStockColorSchemes() {
    return mapvisJNI.CMapViewer2ColorScheme_GetStockColorSchemes(cPtr, this);
  }

/**
 * Get a current URI of color scheme.
 * @return URI : string
 */
  public String GetUri() {
    return mapvisJNI.CMapViewer2ColorScheme_GetUri(cPtr, this);
  }

/**
 * Load a color scheme from the given URI.
 * @return True if successfully loaded.
 */
  public boolean LoadColorScheme(String uriStr) {
    return mapvisJNI.CMapViewer2ColorScheme_LoadColorScheme(cPtr, this, uriStr);
  }

/**
 * Set a color for an item in color scheme
 * @param item : item
 * @param color : color value
 */
  public void SetColorForItem(String item, long color) {
    mapvisJNI.CMapViewer2ColorScheme_SetColorForItem(cPtr, this, item, color);
  }

  /**
   * An owning instance throws here because the native destructor is not accessible; borrowed
   * instances just clear the pointer.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The owner flag is already cleared, so a second call clears the pointer without throwing.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
  }

}
