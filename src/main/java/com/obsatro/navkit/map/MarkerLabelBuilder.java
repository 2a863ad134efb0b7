package com.obsatro.navkit.map;

/**
 * Used to construct marker labels.
 *
 */
public class MarkerLabelBuilder {
  /**
   * True when this proxy must free the native object; cleared before the native delete so a second
   * call never frees it twice.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Address of the native object, or 0 once deleted; every setter passes it on unchecked.
   */
  private transient long swigCPtr;

  public MarkerLabelBuilder(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(MarkerLabelBuilder marker) {
    // Null maps to 0 so a null builder reaches native code as a null pointer.
    return (marker == null) ? 0 : marker.swigCPtr;
  }

  /**
   * Marks the Java proxy object as deleted. It will therefore not be
   * considered when collecting garbage.<p>
   * WARNING: Non-standard procedure. Using objects after deleting them may
   * result in a JVM crash!
   */
  public synchronized void delete() {
    // Idempotent: after the first call the pointer is 0 and later calls do nothing, whether from
    // user code or the finalizer.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_MarkerLabelBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Sets the font to be used.
   *
   */
  public MarkerLabelBuilder setFontUri(String uri) {
    // Each setter returns this so calls can be chained.
    TomTomNavKitMapJNI.MarkerLabelBuilder_setFontUri(swigCPtr, this, uri);
    return this;
  }

  /**
   * Sets the offset of the marker's label.
   *
   */
  public MarkerLabelBuilder setOffset(double x, double y) {
    TomTomNavKitMapJNI.MarkerLabelBuilder_setOffset(swigCPtr, this, x, y);
    return this;
  }

  /**
   * Sets the color for outline of the marker's label text.
   *
   */
  public MarkerLabelBuilder setOutlineColor(Color color) {
    TomTomNavKitMapJNI.MarkerLabelBuilder_setOutlineColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  /**
   * Sets the width of the marker's label text outline.
   *
   */
  public MarkerLabelBuilder setOutlineWidth(double width) {
    TomTomNavKitMapJNI.MarkerLabelBuilder_setOutlineWidth(swigCPtr, this, width);
    return this;
  }

  /**
   * Sets the text to be used as label for the marker.
   *
   */
  public MarkerLabelBuilder setText(String text) {
    TomTomNavKitMapJNI.MarkerLabelBuilder_setText(swigCPtr, this, text);
    return this;
  }

  /**
   * Sets the text anchoring.
   * <p>
   * This determines where the marker label text is anchored with respect to the marker position.
   *
   */
  public MarkerLabelBuilder setTextAnchoring(TextAnchoring textAnchoring) {
    // Only the integer value crosses to native code; a null anchoring throws NullPointerException
    // here.
    TomTomNavKitMapJNI.MarkerLabelBuilder_setTextAnchoring(swigCPtr, this, textAnchoring.swigValue());
    return this;
  }

  /**
   * Sets the color for the marker's label text.
   *
   */
  public MarkerLabelBuilder setTextColor(Color color) {
    TomTomNavKitMapJNI.MarkerLabelBuilder_setTextColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  /**
   * Sets the size of the marker's label text.
   *
   */
  public MarkerLabelBuilder setTextSize(double size) {
    TomTomNavKitMapJNI.MarkerLabelBuilder_setTextSize(swigCPtr, this, size);
    return this;
  }

  /**
   * Defines how the text is linked to the marker.
   *
   */
  public enum TextAnchoring {
    /**
     * The anchor point will be left of the text and the text will grow to the right.
     *
     */
    kLeft,
    /**
     * The anchor point will be right of the text and the text will grow to the left.
     *
     */
    kRight,
    /**
     * The anchor point will be at the center of the text.
     *
     */
    kCenter;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Maps a native integer back to a constant; throws IllegalArgumentException for a value no
     * constant holds.
     */
    public static TextAnchoring swigToEnum(int swigValue) {
      TextAnchoring[] swigValues = TextAnchoring.class.getEnumConstants();
      // Fast path: works when values equal ordinal positions, as with the default numbering 0, 1,
      // 2.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // Fallback linear search for constants given explicit, non-sequential values.
      for (TextAnchoring swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + TextAnchoring.class + " with value " + swigValue);
    }

    private TextAnchoring() {
      // Numbers constants in declaration order from a shared counter, so kLeft is 0, kRight 1 and
      // kCenter 2.
      this.swigValue = SwigNext.next++;
    }

    private TextAnchoring(int swigValue) {
      this.swigValue = swigValue;
      // Later implicitly numbered constants continue after an explicit value, e.g. 5 then 6.
      SwigNext.next = swigValue+1;
    }

    private TextAnchoring(TextAnchoring swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Kept in a nested class because enum constructors cannot touch the enum's own static fields.
     */
    private static class SwigNext {
      private static int next;
    }
  }

}
