/*
 * Shows and hides highlighted map elements on a native object reached through nativePtr. Each
 * method is one static mapvisJNI call that receives the handle, this wrapper and the element ids
 * unchanged. Most Show methods have a Hide counterpart that takes the same ids, while
 * ShowDirectedSelection has none. Only ShowDirectedSelection and ShowTurnRestriction add an enum,
 * which is sent as its swigValue integer.
 */
package com.obsatro.mapviewer2.mapviewer;

public class CMapViewer2MapElementsSelection {
  protected boolean swigCMemOwn;
  private long nativePtr;

  protected CMapViewer2MapElementsSelection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(CMapViewer2MapElementsSelection obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public void HideEntryRoads(long _intersectionElementId) {
    mapvisJNI.CMapViewer2MapElementsSelection_HideEntryRoads(nativePtr, this, _intersectionElementId);
  }

  public void HideIntersection(long _intersectionElementId) {
    mapvisJNI.CMapViewer2MapElementsSelection_HideIntersection(nativePtr, this, _intersectionElementId);
  }

  public void HideSelection(long _mapElementId) {
    mapvisJNI.CMapViewer2MapElementsSelection_HideSelection(nativePtr, this, _mapElementId);
  }

  /**
   * The three ids go to native code in the order source segment, intersection, target segment, the
   * same order ShowTurnRestriction uses. All three are plain long values, so the compiler cannot
   * catch them swapped.
   */
  public void HideTurnRestriction(long _sourceStreetsSegmentElementId, long _intersectionElementId, long _targetStreetSegmentElementId) {
    mapvisJNI.CMapViewer2MapElementsSelection_HideTurnRestriction(nativePtr, this, _sourceStreetsSegmentElementId, _intersectionElementId, _targetStreetSegmentElementId);
  }

  public void ShowDirectedSelection(long _streetSegmentElementId, TiMapViewer2SelectionDirectionType _direction) {
    // A null direction throws NullPointerException from swigValue() before the native call is
    // made.
    mapvisJNI.CMapViewer2MapElementsSelection_ShowDirectedSelection(nativePtr, this, _streetSegmentElementId, _direction.swigValue());
  }

  public void ShowEntryRoads(long _intersectionElementId) {
    mapvisJNI.CMapViewer2MapElementsSelection_ShowEntryRoads(nativePtr, this, _intersectionElementId);
  }

  public void ShowIntersection(long _intersectionElementId) {
    mapvisJNI.CMapViewer2MapElementsSelection_ShowIntersection(nativePtr, this, _intersectionElementId);
  }

  public void ShowSelection(long _mapElementId) {
    mapvisJNI.CMapViewer2MapElementsSelection_ShowSelection(nativePtr, this, _mapElementId);
  }

  public void ShowTurnRestriction(long _sourceStreetsSegmentElementId, long _intersectionElementId, long _targetStreetSegmentElementId, TiMapViewer2TurnRestrictionType _type) {
    // The restriction type is read through swigValue() after the three ids are gathered, so a null
    // type fails in Java before native code sees any of them.
    mapvisJNI.CMapViewer2MapElementsSelection_ShowTurnRestriction(nativePtr, this, _sourceStreetsSegmentElementId, _intersectionElementId, _targetStreetSegmentElementId, _type.swigValue());
  }

  public synchronized void delete() {
    // With ownership set, the first call clears swigCMemOwn and throws
    // UnsupportedOperationException while nativePtr stays nonzero. A second call takes the other
    // branch and zeroes the handle.
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      nativePtr = 0;
    }
  }

}
