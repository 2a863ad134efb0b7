/*
 * Collects the points of one route segment on the native side: each addCoordinate call sends a
 * coordinate with a progress value, reserveCoordinates passes an expected count ahead of the
 * additions, and setSegmentType tags the whole segment. Every method returns this, so calls can be
 * chained. Instances usually come from RouteGeometryBuilder.addSegment as non-owning wrappers. The
 * nested SegmentType enum supplies the int codes sent to native code.
 */
package com.obsatro.navkit.map;

/**
* Builder for a single segment of a RouteGeometry.
*/
public class RouteSegmentBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RouteSegmentBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteSegmentBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The progress value travels with each coordinate exactly as given; no check on its range
   * happens here.
   */
  public RouteSegmentBuilder addCoordinate(Coordinate location, double progress) {
    TomTomNavKitMapJNI.RouteSegmentBuilder_addCoordinate(swigCPtr, this, Coordinate.getCPtr(location), location, progress);
    return this;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_RouteSegmentBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public RouteSegmentBuilder reserveCoordinates(long size) {
    // The size is forwarded unchanged, and the call returns this like the other methods.
    TomTomNavKitMapJNI.RouteSegmentBuilder_reserveCoordinates(swigCPtr, this, size);
    return this;
  }

  public RouteSegmentBuilder setSegmentType(SegmentType segment_type) {
    // A null segment_type throws NullPointerException here, before anything reaches native code.
    TomTomNavKitMapJNI.RouteSegmentBuilder_setSegmentType(swigCPtr, this, segment_type.swigValue());
    return this;
  }

  public enum SegmentType {
    kRegular,
    kTunnel,
    kNonDrivable,
    kRestricted;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * With no explicit values the codes are 0 to 3 in declaration order, so 1 resolves to kTunnel
     * through the direct index check; any other code triggers a linear scan and then an exception.
     */
    public static SegmentType swigToEnum(int swigValue) {
      SegmentType[] swigValues = SegmentType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SegmentType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SegmentType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SegmentType() {
      // Assigns the next counter value, so each constant gets a code one higher than the one
      // before it.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SegmentType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private SegmentType(SegmentType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
