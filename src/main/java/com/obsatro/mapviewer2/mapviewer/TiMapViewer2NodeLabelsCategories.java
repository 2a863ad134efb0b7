/*
 * Node label categories with explicit native values that start at 1, not 0, so a value never
 * equals its position in the list. swigToEnum therefore finds constants by its linear search, not
 * by index.
 */
package com.obsatro.mapviewer2.mapviewer;

/**
 *
 * Set of categories of labels.
 */
public enum TiMapViewer2NodeLabelsCategories {
  /**
   * Numbering starts at 1; there is no constant for 0, and swigToEnum(0) throws.
   */
  EiMapViewer2NodeLabelExit(1),
  EiMapViewer2NodeLabelJunction(2),
  EiMapViewer2NodeLabelBorder(3),
  EiMapViewer2NodeLabelCapital(4),
  EiMapViewer2NodeLabelLargeCity(5),
  EiMapViewer2NodeLabelMediumCity(6),
  EiMapViewer2NodeLabelSmallCity(7),
  EiMapViewer2NodeLabelTown(8),
  EiMapViewer2NodeLabelVillage(9),
  EiMapViewer2NodeLabelSmallVillage(10),
  EiMapViewer2NodeLabelTinyVillage(11),
  EiMapViewer2NodeLabelNamedPlace(12),
  EiMapViewer2NodeLabelAirport(13),
  EiMapViewer2NodeLabelStation(14),
  EiMapViewer2NodeLabelSubway(15),
  EiMapViewer2NodeLabelLake(16),
  EiMapViewer2NodeLabelIsland(17),
  EiMapViewer2NodeLabelForest(18),
  EiMapViewer2NodeLabelBuildUpArea(19),
  EiMapViewer2NodeLabelIndustrialArea(20),
  EiMapViewer2NodeLabelPark(21),
  EiMapViewer2NodeLabelCountry(22),
  EiMapViewer2NodeLabelState(23),
  EiMapViewer2NodeLabelRiver(24),
  EiMapViewer2NodeLabelOcean(25),
  EiMapViewer2NodeLabelMandatoryIsland(26);

  public final int swigValue() {
    return swigValue;
  }

  public static TiMapViewer2NodeLabelsCategories swigToEnum(int swigValue) {
    TiMapViewer2NodeLabelsCategories[] swigValues = TiMapViewer2NodeLabelsCategories.class.getEnumConstants();
    // Every value is its position plus one, so this check always fails. For swigToEnum(5),
    // swigValues[5] is EiMapViewer2NodeLabelMediumCity with value 6, so the loop runs instead. For
    // 26, the bounds test fails because length is 26.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // The search finds the match by value, so swigToEnum(5) returns EiMapViewer2NodeLabelLargeCity
    // and 26 returns EiMapViewer2NodeLabelMandatoryIsland.
    for (TiMapViewer2NodeLabelsCategories swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for 0, negative numbers and anything above 26.
    throw new IllegalArgumentException("No enum " + TiMapViewer2NodeLabelsCategories.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TiMapViewer2NodeLabelsCategories(int swigValue) {
    this.swigValue = swigValue;
    // After EiMapViewer2NodeLabelMandatoryIsland is built, the counter holds 27.
    SwigNext.next = swigValue+1;
  }
  private final int swigValue;
  private static class SwigNext {
    private static int next = 0;
  }
}
