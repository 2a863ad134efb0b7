/*
 * Wraps one native line object, held by its address in swigCPtr, with swigCMemOwn deciding whether
 * this wrapper frees it. Every call except delete() passes that address together with this to the
 * JNI bridge class, so no line state lives in Java fields. delete() frees an owned native line at
 * most once and then zeroes the address, which turns later delete() and finalize() calls into
 * no-ops. The nested enums give each constant an int code, which LineBuilder sends to native code,
 * and swigToEnum turns a code back into a constant. setClickListener registers a listener natively
 * and also keeps a Java reference to it.
 */
package com.obsatro.navkit.map;

import java.math.BigInteger;

public class Line extends Map.ObjPtrGetter {

  /**
   * cMemoryOwn true makes this wrapper responsible for freeing the native line: LineBuilder.build
   * passes true, while LineClickEvent passes false for a borrowed address.
   */
  protected Line(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to address 0, so JNI calls receive a null native pointer instead of Java
   * throwing a NullPointerException.
   */
  protected static long getCPtr(Line obj) { return (obj == null) ? 0 : obj.swigCPtr; }

  // Holds the listener so it stays reachable while the native side uses it.
  private LineClickListener _internal_mLineClickListener;

  /**
   * Stores the listener before returning its address, so the reference is in place before native
   * code sees the listener; a second call replaces the held reference, and a null listener clears
   * it and yields address 0.
   */
  private long getCPtrAndAddReference(LineClickListener listener) {
    _internal_mLineClickListener = listener;
    return LineClickListener.getCPtr(listener);
  }

  /**
   * synchronized so two threads, such as a caller and the finalizer, cannot both pass the check
   * and free twice; ownership is cleared before the native free and the address zeroed after it,
   * and a non-owning wrapper only drops its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_Line(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Frees an owned native line when the wrapper is collected without an earlier delete(); once
   * delete() has run this does nothing.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Returns a value computed by native code for the current address, as a BigInteger;
   * package-private.
   */
  BigInteger objPtr() {
    return TomTomNavKitMapJNI.Line_objPtr(swigCPtr, this);
  }

  /**
   * Native address of the line, 0 after delete(); transient keeps it out of Java serialization.
   */
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  /**
   * Every constant uses the no-argument constructor, so codes follow declaration order: kNone 0,
   * kRound 1 through kFade 5; reordering the constants changes the codes sent to native code.
   */
  public enum CapType {
    kNone,
    kRound,
    kRectangle,
    kDiamond,
    kInverseDiamond,
    kFade;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * The fast path indexes the array by the code when that slot holds a constant with the same
     * code, for example 3 gives kDiamond; otherwise a linear scan runs, and an unmatched code such
     * as -1 or 6 throws IllegalArgumentException.
     */
    public static CapType swigToEnum(int swigValue) {
      CapType[] swigValues = CapType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (CapType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + CapType.class + " with value " + swigValue);
    }

    /**
     * Takes the shared counter as the code and then increments it; the counter starts at 0 as a
     * static int default.
     */
    CapType() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Sets the counter to swigValue + 1 so that any later no-argument constant continues numbering
     * after this code.
     */
    CapType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue + 1;
    }

    /**
     * Reuses another constant's code, so two constants can share a value; the counter then
     * continues after it.
     */
    CapType(CapType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    /**
     * Holds the counter in a nested class because Java forbids enum constructors from reading the
     * enum's own non-constant static fields.
     */
    private static class SwigNext {
      private static int next;
    }
  }

  /**
   * Codes are kInside 0 and kOutside 1, assigned and looked up the same way as in CapType.
   */
  public enum CapPlacement {
    kInside,
    kOutside;

    public final int swigValue() {
      return swigValue;
    }

    public static CapPlacement swigToEnum(int swigValue) {
      CapPlacement[] swigValues = CapPlacement.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (CapPlacement swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + CapPlacement.class + " with value " + swigValue);
    }

    CapPlacement() {
      this.swigValue = SwigNext.next++;
    }

    CapPlacement(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue + 1;
    }

    CapPlacement(CapPlacement swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next;
    }
  }

  /**
   * Codes are kBevel 0 and kMiter 1; swigToEnum(1) returns kMiter through the fast path.
   */
  public enum JoinType {
    kBevel,
    kMiter;

    public final int swigValue() {
      return swigValue;
    }

    public static JoinType swigToEnum(int swigValue) {
      JoinType[] swigValues = JoinType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (JoinType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + JoinType.class + " with value " + swigValue);
    }

    JoinType() {
      this.swigValue = SwigNext.next++;
    }

    JoinType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue + 1;
    }

    JoinType(JoinType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next;
    }
  }

  /**
   * Codes are kFixedLength 0 and kWholePattern 1, in declaration order.
   */
  public enum PatternRepeat {
    kFixedLength,
    kWholePattern;

    public final int swigValue() {
      return swigValue;
    }

    public static PatternRepeat swigToEnum(int swigValue) {
      PatternRepeat[] swigValues = PatternRepeat.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PatternRepeat swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PatternRepeat.class + " with value " + swigValue);
    }

    PatternRepeat() {
      this.swigValue = SwigNext.next++;
    }

    PatternRepeat(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue + 1;
    }

    PatternRepeat(PatternRepeat swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next;
    }
  }

  /**
   * Codes run from kSolid 0 to kChevrons 5 in declaration order; swigToEnum(6) throws
   * IllegalArgumentException.
   */
  public enum PatternType {
    kSolid,
    kDashes,
    kArrows,
    kDiagonals,
    kDots,
    kChevrons;

    public final int swigValue() {
      return swigValue;
    }

    public static PatternType swigToEnum(int swigValue) {
      PatternType[] swigValues = PatternType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PatternType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PatternType.class + " with value " + swigValue);
    }

    PatternType() {
      this.swigValue = SwigNext.next++;
    }

    PatternType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue + 1;
    }

    PatternType(PatternType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next;
    }
  }

  /**
   * Codes are kSolid 0, kAroundThePattern 1 and kBeforeAndAfterThePattern 2; this kSolid is a
   * separate constant from PatternType.kSolid, although both have code 0.
   */
  public enum OutlineStyle {
    kSolid,
    kAroundThePattern,
    kBeforeAndAfterThePattern;

    public final int swigValue() {
      return swigValue;
    }

    public static OutlineStyle swigToEnum(int swigValue) {
      OutlineStyle[] swigValues = OutlineStyle.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (OutlineStyle swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + OutlineStyle.class + " with value " + swigValue);
    }

    OutlineStyle() {
      this.swigValue = SwigNext.next++;
    }

    OutlineStyle(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue + 1;
    }

    OutlineStyle(OutlineStyle swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next;
    }
  }

  /**
   * getCPtrAndAddReference is evaluated as an argument, so the listener is stored in the field
   * before the native call runs; the listener object itself is passed too, alongside its address.
   */
  public void setClickListener(LineClickListener listener) {
    TomTomNavKitMapJNI.Line_setClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  /**
   * Text comes from the native line, not from Java fields.
   */
  public String toString() {
    return TomTomNavKitMapJNI.Line_toString(swigCPtr, this);
  }

}
