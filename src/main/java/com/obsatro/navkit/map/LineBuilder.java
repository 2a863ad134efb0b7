/*
 * Builds line settings inside a native builder object and produces a Line from them. Each setter
 * and adder forwards one value to the native builder through the JNI bridge class and returns
 * this, so calls chain. Enum arguments travel as their swigValue() codes, and Color and Coordinate
 * arguments as native addresses plus the Java object. build(layer) asks native code for a line in
 * that layer and wraps a non-zero result in an owning Line. Many methods declare
 * IllegalArgumentException or RuntimeException as failures that come out of the native call.
 */
package com.obsatro.navkit.map;

public class LineBuilder {
  /**
   * Wraps an existing native builder; cMemoryOwn decides whether delete() frees it.
   */
  public LineBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  /**
   * A null builder maps to address 0.
   */
  public static long getCPtr(LineBuilder obj) { return (obj == null) ? 0 : obj.swigCPtr; }
  /**
   * Same release pattern as Line: synchronized, frees only when owned, clears ownership first, and
   * always zeroes the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_LineBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * Frees an owned builder on collection if delete() was not called; otherwise it does nothing.
   */
  protected void finalize() {
    delete();
  }
  private transient long swigCPtr;
  /**
   * Unlike Line, the ownership flag here is protected, so subclasses can read and change it.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Creates a new native builder and owns it, so delete() or finalize() frees it.
   */
  public LineBuilder(){
    this(TomTomNavKitMapJNI.new_LineBuilder(), true);
  }
  /**
   * Each static getter reads the native constant on every call; Java keeps no copy.
   */
  public static double getKDefaultOffset(){
    return TomTomNavKitMapJNI.LineBuilder_kDefaultOffset_get();
  }
  public static double getKDefaultOutlineWidth(){
    return TomTomNavKitMapJNI.LineBuilder_kDefaultOutlineWidth_get();
  }
  public static double getKDefaultWidth(){
    return TomTomNavKitMapJNI.LineBuilder_kDefaultWidth_get();
  }
  /**
   * Sends relativeLength and the color's native address to the builder as one entry; a null color
   * travels as address 0 together with null.
   */
  public LineBuilder addColor(double relativeLength, Color color)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addColor(swigCPtr, this, relativeLength, Color.getCPtr(color), color);
    return this;
  }
  /**
   * Forwards one coordinate by address; this overload and the one taking minDistance call two
   * separate native functions.
   */
  public LineBuilder addCoordinate(Coordinate coordinate)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addCoordinate__SWIG_0(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
    return this;
  }
  /**
   * Passes minDistance alongside the coordinate; any comparison against it happens natively.
   */
  public LineBuilder addCoordinate(Coordinate coordinate, double minDistance)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addCoordinate__SWIG_1(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate, minDistance);
    return this;
  }
  /**
   * Like the other add methods, it pairs relativeLength with a value, here a dash length, in one
   * native call.
   */
  public LineBuilder addDashLength(double relativeLength, double dashLength)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addDashLength(swigCPtr, this, relativeLength, dashLength);
    return this;
  }
  /**
   * Adds a gap color entry keyed by relativeLength.
   */
  public LineBuilder addGapColor(double relativeLength, Color gapColor)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addGapColor(swigCPtr, this, relativeLength, Color.getCPtr(gapColor), gapColor);
    return this;
  }
  /**
   * Adds an offset entry keyed by relativeLength.
   */
  public LineBuilder addOffset(double relativeLength, double offset)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addOffset(swigCPtr, this, relativeLength, offset);
    return this;
  }
  /**
   * The three outline color adders each call their own native function, so a color added to one of
   * these lists does not appear in the others through Java.
   */
  public LineBuilder addOutlineColor(double relativeLength, Color outlineColor)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addOutlineColor(swigCPtr, this, relativeLength, Color.getCPtr(outlineColor), outlineColor);
    return this;
  }
  public LineBuilder addOutlineGapColor(double relativeLength, Color outlineGapColor)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addOutlineGapColor(swigCPtr, this, relativeLength, Color.getCPtr(outlineGapColor), outlineGapColor);
    return this;
  }
  public LineBuilder addOutlinePassedColor(double relativeLength, Color outlinePassedColor)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addOutlinePassedColor(swigCPtr, this, relativeLength, Color.getCPtr(outlinePassedColor), outlinePassedColor);
    return this;
  }
  /**
   * Adds an outline width entry keyed by relativeLength.
   */
  public LineBuilder addOutlineWidth(double relativeLength, double outlineWidth)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addOutlineWidth(swigCPtr, this, relativeLength, outlineWidth);
    return this;
  }
  /**
   * Adds a passed color entry keyed by relativeLength.
   */
  public LineBuilder addPassedColor(double relativeLength, Color passedColor)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addPassedColor(swigCPtr, this, relativeLength, Color.getCPtr(passedColor), passedColor);
    return this;
  }
  /**
   * The pattern begin and end offset adders take the same argument pair but call separate native
   * functions.
   */
  public LineBuilder addPatternBeginOffset(double relativeLength, double offset)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addPatternBeginOffset(swigCPtr, this, relativeLength, offset);
    return this;
  }
  public LineBuilder addPatternEndOffset(double relativeLength, double offset)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addPatternEndOffset(swigCPtr, this, relativeLength, offset);
    return this;
  }
  /**
   * Adds a pattern length entry keyed by relativeLength.
   */
  public LineBuilder addPatternLength(double relativeLength, double patternLength)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addPatternLength(swigCPtr, this, relativeLength, patternLength);
    return this;
  }
  /**
   * Adds a width entry keyed by relativeLength.
   */
  public LineBuilder addWidth(double relativeLength, double width)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_addWidth(swigCPtr, this, relativeLength, width);
    return this;
  }
  /**
   * A null layer is sent as address 0. A non-zero result becomes a Line that owns its native
   * object, so the caller must delete() it or leave it to finalize(); a 0 result returns null.
   */
  public Line build(Layer layer){
    long cPtr = TomTomNavKitMapJNI.LineBuilder_build(swigCPtr, this, Layer.getCPtr(layer), layer);
    return (cPtr == 0) ? null : new Line(cPtr, true);
  }
  /**
   * Sends size and preserve to native code; size is a Java long.
   */
  public LineBuilder reserveCoordinates(long size, boolean preserve){
    TomTomNavKitMapJNI.LineBuilder_reserveCoordinates__SWIG_0(swigCPtr, this, size, preserve);
    return this;
  }
  /**
   * Calls a separate native function that takes no preserve flag.
   */
  public LineBuilder reserveCoordinates(long size){
    TomTomNavKitMapJNI.LineBuilder_reserveCoordinates__SWIG_1(swigCPtr, this, size);
    return this;
  }
  /**
   * Enum setters call swigValue() in Java before the native call, so a null enum argument throws
   * NullPointerException and native code is never reached.
   */
  public LineBuilder setCapPlacement(Line.CapPlacement capPlacement){
    TomTomNavKitMapJNI.LineBuilder_setCapPlacement(swigCPtr, this, capPlacement.swigValue());
    return this;
  }
  /**
   * setCapType, setStartCapType and setEndCapType each call their own native function.
   */
  public LineBuilder setCapType(Line.CapType capType){
    TomTomNavKitMapJNI.LineBuilder_setCapType(swigCPtr, this, capType.swigValue());
    return this;
  }
  /**
   * A null color is sent as address 0 together with null.
   */
  public LineBuilder setColor(Color color)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }
  /**
   * Forwards a single dash length; the throws clause lists IllegalArgumentException as a possible
   * outcome.
   */
  public LineBuilder setDashLength(double dashLength)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setDashLength(swigCPtr, this, dashLength);
    return this;
  }
  public LineBuilder setEndCapType(Line.CapType capType){
    TomTomNavKitMapJNI.LineBuilder_setEndCapType(swigCPtr, this, capType.swigValue());
    return this;
  }
  public LineBuilder setGapColor(Color gapColor)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setGapColor(swigCPtr, this, Color.getCPtr(gapColor), gapColor);
    return this;
  }
  /**
   * Sends the join type's code, 0 for kBevel or 1 for kMiter.
   */
  public LineBuilder setJoinType(Line.JoinType joinType){
    TomTomNavKitMapJNI.LineBuilder_setJoinType(swigCPtr, this, joinType.swigValue());
    return this;
  }
  /**
   * Leading and trailing coordinates are sent by address, so null becomes 0.
   */
  public LineBuilder setLeadingCoordinate(Coordinate leadingCoordinate){
    TomTomNavKitMapJNI.LineBuilder_setLeadingCoordinate(swigCPtr, this, Coordinate.getCPtr(leadingCoordinate), leadingCoordinate);
    return this;
  }
  public LineBuilder setOffset(double offset)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setOffset(swigCPtr, this, offset);
    return this;
  }
  /**
   * Outline cap setters cover the whole outline, the start and the end, each through a separate
   * native function.
   */
  public LineBuilder setOutlineCapType(Line.CapType outlineCapType){
    TomTomNavKitMapJNI.LineBuilder_setOutlineCapType(swigCPtr, this, outlineCapType.swigValue());
    return this;
  }
  public LineBuilder setOutlineColor(Color outlineColor)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setOutlineColor(swigCPtr, this, Color.getCPtr(outlineColor), outlineColor);
    return this;
  }
  public LineBuilder setOutlineEndCapType(Line.CapType outlineEndCapType){
    TomTomNavKitMapJNI.LineBuilder_setOutlineEndCapType(swigCPtr, this, outlineEndCapType.swigValue());
    return this;
  }
  public LineBuilder setOutlineGapColor(Color outlineGapColor)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setOutlineGapColor(swigCPtr, this, Color.getCPtr(outlineGapColor), outlineGapColor);
    return this;
  }
  public LineBuilder setOutlinePassedColor(Color outlinePassedColor)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setOutlinePassedColor(swigCPtr, this, Color.getCPtr(outlinePassedColor), outlinePassedColor);
    return this;
  }
  public LineBuilder setOutlineStartCapType(Line.CapType outlineStartCapType){
    TomTomNavKitMapJNI.LineBuilder_setOutlineStartCapType(swigCPtr, this, outlineStartCapType.swigValue());
    return this;
  }
  /**
   * Sends the outline style code, 0, 1 or 2.
   */
  public LineBuilder setOutlineStyle(Line.OutlineStyle outlineStyle){
    TomTomNavKitMapJNI.LineBuilder_setOutlineStyle(swigCPtr, this, outlineStyle.swigValue());
    return this;
  }
  public LineBuilder setOutlineWidth(double outlineWidth)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setOutlineWidth(swigCPtr, this, outlineWidth);
    return this;
  }
  public LineBuilder setPassedColor(Color passedColor)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setPassedColor(swigCPtr, this, Color.getCPtr(passedColor), passedColor);
    return this;
  }
  public LineBuilder setPatternLength(double patternLength)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setPatternLength(swigCPtr, this, patternLength);
    return this;
  }
  /**
   * Each of the three setPattern overloads calls its own native function, and this one sends only
   * the pattern code.
   */
  public LineBuilder setPattern(Line.PatternType patternType){
    TomTomNavKitMapJNI.LineBuilder_setPattern__SWIG_2(swigCPtr, this, patternType.swigValue());
    return this;
  }
  /**
   * Adds the unit's code from unit.swigValue() to the pattern code.
   */
  public LineBuilder setPattern(Line.PatternType patternType, Unit unit){
    TomTomNavKitMapJNI.LineBuilder_setPattern__SWIG_1(swigCPtr, this, patternType.swigValue(), unit.swigValue());
    return this;
  }
  /**
   * Sends pattern, unit and repeat codes; for example kDashes with kWholePattern sends 1 and 1
   * after the unit code.
   */
  public LineBuilder setPattern(Line.PatternType patternType, Unit unit, Line.PatternRepeat patternRepeat){
    TomTomNavKitMapJNI.LineBuilder_setPattern__SWIG_0(swigCPtr, this, patternType.swigValue(), unit.swigValue(), patternRepeat.swigValue());
    return this;
  }
  public LineBuilder setPatternBeginOffset(double patternBeginOffset)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setPatternBeginOffset(swigCPtr, this, patternBeginOffset);
    return this;
  }
  public LineBuilder setPatternEndOffset(double patternEndOffset)throws java.lang.RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setPatternEndOffset(swigCPtr, this, patternEndOffset);
    return this;
  }
  public LineBuilder setStartCapType(Line.CapType startCapType){
    TomTomNavKitMapJNI.LineBuilder_setStartCapType(swigCPtr, this, startCapType.swigValue());
    return this;
  }
  /**
   * The flag is passed as is in a single native call.
   */
  public LineBuilder setThinningEnabled(boolean enable){
    TomTomNavKitMapJNI.LineBuilder_setThinningEnabled(swigCPtr, this, enable);
    return this;
  }
  public LineBuilder setTrailingCoordinate(Coordinate trailingCoordinate){
    TomTomNavKitMapJNI.LineBuilder_setTrailingCoordinate(swigCPtr, this, Coordinate.getCPtr(trailingCoordinate), trailingCoordinate);
    return this;
  }
  /**
   * Sends the unit as its swigValue() code.
   */
  public LineBuilder setUnit(Unit unit){
    TomTomNavKitMapJNI.LineBuilder_setUnit(swigCPtr, this, unit.swigValue());
    return this;
  }
  /**
   * Forwards a single width; the throws clause lists IllegalArgumentException as a possible
   * outcome.
   */
  public LineBuilder setWidth(double width)throws IllegalArgumentException,RuntimeException{
    TomTomNavKitMapJNI.LineBuilder_setWidth(swigCPtr, this, width);
    return this;
  }
}
