package com.obsatro.navkit.map;

/**
 * Represents a point in the screen's coordinate system.
 *
 */
public class Point {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  public Point(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Construct an invalid point. Invalid points don't take part in calculations, like center of gravity.
   *
   */
  public Point() {
    // Creates a point flagged invalid; it is excluded from calculations such as center of gravity.
    this(TomTomNavKitMapJNI.new_Point__SWIG_1(), true);
  }

  /**
   * Construct a point at coordinates [x;y].
   *
   */
  public Point(int x, int y) {
    this(TomTomNavKitMapJNI.new_Point__SWIG_2(x, y), true);
  }

  /**
   * Construct a point at default coordinates.
   * </p>
   * @param is_valid Indicates whether this point is considered to hold valid coordinates.
   *
   */
  public Point(boolean is_valid) {
    // Coordinates stay at the native defaults; only the validity flag is chosen.
    this(TomTomNavKitMapJNI.new_Point__SWIG_0(is_valid), true);
  }

  public static long getCPtr(Point obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Marks the Java proxy object as deleted. It will therefore not be
   * considered when collecting garbage.<p>
   * WARNING: Non-standard procedure. Using objects after deleting them may
   * result in a JVM crash!
   */
  public synchronized void delete() {
    // Safe to call repeatedly; only the first call with ownership frees native memory.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Point(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Point) {
      Point other = (Point) obj;
      // Compares only coordinates: a valid and an invalid point at the same position are equal.
      // Both reads cross into native code.
      equal = (getX() == other.getX() && getY() == other.getY());
    }
    return equal;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int getX() {
    return TomTomNavKitMapJNI.Point_getX(swigCPtr, this);
  }

  public int getY() {
    return TomTomNavKitMapJNI.Point_getY(swigCPtr, this);
  }

  @Override
  public int hashCode() {
    // Consistent with equals since it uses only x and y; e.g. x=3, y=2 gives 3 ^ 131072 = 131075.
    return getX() ^ (getY() << 16);
  }

  /**
   * Indicates whether this point is considered to hold valid coordinates. Invalid points don't take part in calculations, like center of gravity.
   *
   */
  public boolean isValid() {
    return TomTomNavKitMapJNI.Point_isValid(swigCPtr, this);
  }

}
