/*
 * Wraps one native object by its address and carries long bit flags for node label categories.
 * Each flag from kExit to kMandatoryIsland is a distinct power of two, so flags combine with | and
 * are tested with &. The public constructor creates a native object that this wrapper owns, and
 * delete() or finalization hands it to mapvisJNI for deletion at most once.
 */
package com.obsatro.mapviewer2.mapviewer;

public class TiMapViewer2NodeLabelsCategoryFlags {
  private long cPtr;
  protected boolean swigCMemOwn;

  protected TiMapViewer2NodeLabelsCategoryFlags(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(TiMapViewer2NodeLabelsCategoryFlags obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * The ownership flag is cleared before the native call and cPtr is zeroed after it, so a second
   * call, including the one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapvisJNI.delete_TiMapViewer2NodeLabelsCategoryFlags(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public final static long kExit = 2L;
  public final static long kJunction = 4L;
  public final static long kBorder = 8L;
  public final static long kCapital = 16L;
  public final static long kLargeCity = 32L;
  public final static long kMediumCity = 64L;
  public final static long kSmallCity = 128L;
  public final static long kTown = 256L;
  public final static long kVillage = 512L;
  public final static long kSmallVillage = 1024L;
  public final static long kTinyVillage = 2048L;
  public final static long kNamedPlace = 4096L;
  public final static long kAirport = 8192L;
  public final static long kStation = 16384L;
  public final static long kSubway = 32768L;
  public final static long kLake = 65536L;
  public final static long kIsland = 131072L;
  public final static long kForest = 262144L;
  public final static long kBuildUpArea = 524288L;
  public final static long kIndustrialArea = 1048576L;
  public final static long kPark = 2097152L;
  public final static long kCountry = 4194304L;
  public final static long kState = 8388608L;
  public final static long kRiver = 16777216L;
  public final static long kOcean = 33554432L;
  public final static long kMandatoryIsland = 67108864L;
  /**
   * This is the sum of every flag above: 2 + 4 + ... + 67108864 = 2^27 - 2, so the value 1 is in
   * no category. For example, kTown | kVillage = 768, and 768 & kAllCategories = 768.
   */
  public final static long kAllCategories = 134217726L;

  public TiMapViewer2NodeLabelsCategoryFlags() {
    this(mapvisJNI.new_TiMapViewer2NodeLabelsCategoryFlags(), true);
  }

}
