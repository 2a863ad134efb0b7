package com.obsatro.navkit.map;

/**
 * Object containing a coordinate with additional information like heading or speed.
 */
public class Position {
  /**
  * GPS fix status.
  */
  public enum GpsFixStatus {
    kInvalid,
    kValid;

    public final int swigValue() {
      return swigValue;
    }

    public static GpsFixStatus swigToEnum(int swigValue) {
      // Each constant's swigValue is checked to match its ordinal, so the common case is a direct
      // array lookup.
      GpsFixStatus[] swigValues = GpsFixStatus.class.getEnumConstants();
      // The fast path is valid only when the constant at that ordinal carries the same value; if
      // explicit values leave gaps, the linear scan below is used.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (GpsFixStatus swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      // A native value with no matching constant raises this exception instead of returning null.
      throw new IllegalArgumentException("No enum " + GpsFixStatus.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private GpsFixStatus() {
      // Implicitly numbered constants take the next counter value, so kInvalid is 0 and kValid is
      // 1.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private GpsFixStatus(int swigValue) {
      this.swigValue = swigValue;
      // After an explicit value, numbering continues from it; for example, a constant set to 5
      // makes the next implicit constant 6.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private GpsFixStatus(GpsFixStatus swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      /**
       * The counter lives in a nested class because enum constructors cannot touch the enum's own
       * static fields during initialisation.
       */
      private static int next = 0;
    }
  }

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Position(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Position obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Constructor with initialization from public class.
   *
   * @param latitude Latitude from -90 to +90.
   * @param longitude Longitude ranging from -180 to 180 inclusive with the exception of 180,
   *                  which is out of range.
   * @param heading Heading in degrees clock-wise from north.
   * @param speed Speed in m/s.
   * @param gpsFixStatus GPS fix status of this Position.
   * @throws IllegalArgumentException if latitude or longitude is out of range.
   */
  public Position(double latitude, double longitude, double heading, double speed, GpsFixStatus gpsFixStatus) throws IllegalArgumentException {
    // gpsFixStatus must not be null, because its swigValue() is read before the native constructor
    // runs; the IllegalArgumentException for out-of-range coordinates is raised by the native
    // side.
    this(TomTomNavKitMapJNI.new_Position__SWIG_2(latitude, longitude, heading, speed, gpsFixStatus.swigValue()), true);
  }

  public Position() {
    // Creates an owned default position; whether it reports isValid() depends on the native side.
    this(TomTomNavKitMapJNI.new_Position__SWIG_0(), true);
  }

  public Position(double latitude, double longitude, double heading, GpsFixStatus gpsFixStatus) throws IllegalArgumentException {
    // Same as the five-argument constructor but without a speed, so hasSpeed() can be used to tell
    // the two apart.
    this(TomTomNavKitMapJNI.new_Position__SWIG_1(latitude, longitude, heading, gpsFixStatus.swigValue()), true);
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Position(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Gets the GPS fix status.
   *
   * @return The GPS fix status.
   */
  public GpsFixStatus getGpsFixStatus() {
    // Converting the native value through swigToEnum throws IllegalArgumentException for a value
    // with no constant.
    return GpsFixStatus.swigToEnum(TomTomNavKitMapJNI.Position_getGpsFixStatus(swigCPtr, this));
  }

  /**
   * Gets the heading in degrees clock-wise from north.
   *
   * @return Heading in degrees clock-wise from north.
   */
  public double getHeading() {
    return TomTomNavKitMapJNI.Position_getHeading(swigCPtr, this);
  }

  /**
   * Gets the latitude.
   *
   * @return Latitude.
   */
  public double getLatitude() {
    return TomTomNavKitMapJNI.Position_getLatitude(swigCPtr, this);
  }

  /**
   * Gets the longitude.
   *
   * @return Longitude.
   */
  public double getLongitude() {
    return TomTomNavKitMapJNI.Position_getLongitude(swigCPtr, this);
  }

  /**
   * Gets the speed.
   *
   * @return Speed in m/s.
   */
  public double getSpeed() {
    return TomTomNavKitMapJNI.Position_getSpeed(swigCPtr, this);
  }

  /**
   * Check if the speed is known
   *
   * @return \c true if the speed is known, \c false if it isn't
   */
  public boolean hasSpeed() {
    // Check this before trusting getSpeed(), because a position built without a speed still
    // returns a double.
    return TomTomNavKitMapJNI.Position_hasSpeed(swigCPtr, this);
  }

  /**
   * Checks if the position is valid.
   *
   * @return \c true if this Position is valid, \c false otherwise.
   */
  public boolean isValid() {
    return TomTomNavKitMapJNI.Position_isValid(swigCPtr, this);
  }

}
