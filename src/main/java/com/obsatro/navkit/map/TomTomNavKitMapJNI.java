/*
 * Declares the Java side of a native map library binding: every method here except the
 * SwigDirector_ helpers is a native entry point, and its name joins the native type and the member
 * it reaches, as in Type_member. Callers pass a native address as a long, usually followed by the
 * Java wrapper it belongs to. Many long results are native addresses as well. Functions prefixed
 * new_ allocate native objects and functions prefixed delete_ free them. Control also runs the
 * other way: for listener and provider types, native code calls the static SwigDirector_ methods,
 * which forward to the Java object. The static initializer loads both native libraries and then
 * calls swig_module_init, so no native method works until class initialization has succeeded.
 */
package com.obsatro.navkit.map;

import java.math.BigInteger;

/**
 * Holds only static members, and no code here creates an instance of it. In each (long jargN, Type
 * jargN_) pair, the wrapper object travels with its raw address so that it stays strongly
 * reachable while the native call runs. Without it, the wrapper could become unreachable mid-call
 * even though native code is still using the address it carries. Overloads of one native name are
 * told apart by the __SWIG_n suffix, since a single Java name could not bind several native
 * signatures here.
 */
public class TomTomNavKitMapJNI {
  /**
   * Commits a batch of layer changes. It declares the checked Layer.Batch.AlreadyCommitted
   * exception, which the native side raises as a Java exception, so a Java caller must handle or
   * declare it just as for a Java method.
   */
  public final static native void Layer_Batch_commit(long jarg1, Layer.Batch jarg1_) throws Layer.Batch.AlreadyCommitted;
  /**
   * Both batch constructors take the target Layer and return the new batch's native address. The
   * __SWIG_1 overload drops the trailing int and leaves that value to native code. Either one can
   * raise Layer.Batch.AlreadyStarted.
   */
  public final static native long new_Layer_Batch__SWIG_0(long jarg1, Layer jarg1_, int jarg2) throws Layer.Batch.AlreadyStarted;
  public final static native long new_Layer_Batch__SWIG_1(long jarg1, Layer jarg1_) throws Layer.Batch.AlreadyStarted;
  /**
   * Frees the native batch behind the address. The address must not be passed to any other
   * Layer_Batch_ function after this, because nothing on the Java side checks whether it is still
   * live.
   */
  public final static native void delete_Layer_Batch(long jarg1);
  /**
   * Exception types also have native counterparts, so each gets its own delete_ function to
   * release the native object it wraps.
   */
  public final static native void delete_Layer_Batch_AlreadyStarted(long jarg1);
  public final static native void delete_Layer_Batch_AlreadyCommitted(long jarg1);
  /**
   * LineBuilder setters take the builder's own address and return a long address, which lets calls
   * be chained on the native result. Coordinates arrive as the (address, wrapper) pair of a
   * Coordinate.
   */
  public final static native long LineBuilder_setLeadingCoordinate(long jarg1, LineBuilder jarg1_, long jarg2, Coordinate jarg2_);
  public final static native long LineBuilder_setTrailingCoordinate(long jarg1, LineBuilder jarg1_, long jarg2, Coordinate jarg2_);
  /**
   * The __SWIG_1 form carries an extra double alongside the coordinate. Both forms declare
   * RuntimeException, which the native side may throw while the builder accumulates points.
   */
  public final static native long LineBuilder_addCoordinate__SWIG_0(long jarg1, LineBuilder jarg1_, long jarg2, Coordinate jarg2_) throws RuntimeException;
  public final static native long LineBuilder_addCoordinate__SWIG_1(long jarg1, LineBuilder jarg1_, long jarg2, Coordinate jarg2_, double jarg3) throws RuntimeException;
  /**
   * Reserves space for a known number of coordinates before they are added. The boolean in the
   * __SWIG_0 overload is optional, and __SWIG_1 leaves it to native code.
   */
  public final static native long LineBuilder_reserveCoordinates__SWIG_0(long jarg1, LineBuilder jarg1_, long jarg2, boolean jarg3);
  public final static native long LineBuilder_reserveCoordinates__SWIG_1(long jarg1, LineBuilder jarg1_, long jarg2);
  /**
   * Cap, join, placement, unit, pattern and style setters take an int. This is the numeric value
   * of a Java-side enumeration, and it is only meaningful if the Java and native numbering agree.
   */
  public final static native long LineBuilder_setStartCapType(long jarg1, LineBuilder jarg1_, int jarg2);
  public final static native long LineBuilder_setEndCapType(long jarg1, LineBuilder jarg1_, int jarg2);
  public final static native long LineBuilder_setOutlineStartCapType(long jarg1, LineBuilder jarg1_, int jarg2);
  public final static native long LineBuilder_setOutlineEndCapType(long jarg1, LineBuilder jarg1_, int jarg2);
  public final static native long LineBuilder_setCapPlacement(long jarg1, LineBuilder jarg1_, int jarg2);
  public final static native long LineBuilder_setJoinType(long jarg1, LineBuilder jarg1_, int jarg2);
  /**
   * Each add*Color call pairs a double with a Color and may be called repeatedly to build a list
   * of entries. The matching set*Color call takes only the Color. The add form also declares
   * IllegalArgumentException, so the native side can reject the double or the entry.
   */
  public final static native long LineBuilder_addColor(long jarg1, LineBuilder jarg1_, double jarg2, long jarg3, Color jarg3_) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_) throws RuntimeException;
  public final static native long LineBuilder_addGapColor(long jarg1, LineBuilder jarg1_, double jarg2, long jarg3, Color jarg3_) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setGapColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_) throws RuntimeException;
  public final static native long LineBuilder_addPassedColor(long jarg1, LineBuilder jarg1_, double jarg2, long jarg3, Color jarg3_) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setPassedColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_) throws RuntimeException;
  public final static native long LineBuilder_addOutlineColor(long jarg1, LineBuilder jarg1_, double jarg2, long jarg3, Color jarg3_) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setOutlineColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_) throws RuntimeException;
  public final static native long LineBuilder_addOutlineGapColor(long jarg1, LineBuilder jarg1_, double jarg2, long jarg3, Color jarg3_) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setOutlineGapColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_) throws RuntimeException;
  public final static native long LineBuilder_addOutlinePassedColor(long jarg1, LineBuilder jarg1_, double jarg2, long jarg3, Color jarg3_) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setOutlinePassedColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_) throws RuntimeException;
  /**
   * Width, outline width, dash length, offset and pattern lengths follow the same add/set split as
   * colors, using two doubles for add and one for set. Some set forms, such as setOffset and
   * setPatternBeginOffset, declare only RuntimeException, while setWidth also declares
   * IllegalArgumentException.
   */
  public final static native long LineBuilder_addWidth(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setWidth(long jarg1, LineBuilder jarg1_, double jarg2) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_addOutlineWidth(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setOutlineWidth(long jarg1, LineBuilder jarg1_, double jarg2) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_addDashLength(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setDashLength(long jarg1, LineBuilder jarg1_, double jarg2) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_addOffset(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setOffset(long jarg1, LineBuilder jarg1_, double jarg2) throws RuntimeException;
  public final static native long LineBuilder_setUnit(long jarg1, LineBuilder jarg1_, int jarg2);
  public final static native long LineBuilder_setCapType(long jarg1, LineBuilder jarg1_, int jarg2);
  public final static native long LineBuilder_setOutlineCapType(long jarg1, LineBuilder jarg1_, int jarg2);
  public final static native long LineBuilder_setOutlineStyle(long jarg1, LineBuilder jarg1_, int jarg2);
  public final static native long LineBuilder_addPatternLength(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setPatternLength(long jarg1, LineBuilder jarg1_, double jarg2) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_addPatternBeginOffset(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setPatternBeginOffset(long jarg1, LineBuilder jarg1_, double jarg2) throws RuntimeException;
  public final static native long LineBuilder_addPatternEndOffset(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3) throws IllegalArgumentException, RuntimeException;
  public final static native long LineBuilder_setPatternEndOffset(long jarg1, LineBuilder jarg1_, double jarg2) throws RuntimeException;
  /**
   * Three overloads of setPattern take three, two or one int. The shorter ones leave their
   * trailing values to native code, so setPattern__SWIG_2(ptr, builder, p) supplies only the
   * first.
   */
  public final static native long LineBuilder_setPattern__SWIG_0(long jarg1, LineBuilder jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native long LineBuilder_setPattern__SWIG_1(long jarg1, LineBuilder jarg1_, int jarg2, int jarg3);
  public final static native long LineBuilder_setPattern__SWIG_2(long jarg1, LineBuilder jarg1_, int jarg2);
  public final static native long LineBuilder_setThinningEnabled(long jarg1, LineBuilder jarg1_, boolean jarg2);
  /**
   * Turns the builder into a line inside the given Layer and returns the new line's native
   * address. Like all builder build calls, this needs both the builder and the layer still
   * allocated.
   */
  public final static native long LineBuilder_build(long jarg1, LineBuilder jarg1_, long jarg2, Layer jarg2_);
  /**
   * Default values are read from native code on every call rather than copied into Java constants,
   * so they always match the loaded library.
   */
  public final static native double LineBuilder_kDefaultWidth_get();
  public final static native double LineBuilder_kDefaultOutlineWidth_get();
  public final static native double LineBuilder_kDefaultOffset_get();
  /**
   * Allocates an empty native LineBuilder and returns its address. Only delete_LineBuilder with
   * that same address frees it.
   */
  public final static native long new_LineBuilder();
  public final static native void delete_LineBuilder(long jarg1);
  /**
   * MarkerBuilder setters mirror the LineBuilder pattern. Each takes the builder's address,
   * applies one setting and returns a long address.
   */
  public final static native long MarkerBuilder_setCoordinate(long jarg1, MarkerBuilder jarg1_, long jarg2, Coordinate jarg2_);
  /**
   * Pin, icon and shield URIs are passed as Java strings, and each setter declares
   * IllegalArgumentException for a string the native side refuses.
   */
  public final static native long MarkerBuilder_setPinUri(long jarg1, MarkerBuilder jarg1_, String jarg2) throws IllegalArgumentException;
  public final static native long MarkerBuilder_setIconUri(long jarg1, MarkerBuilder jarg1_, String jarg2) throws IllegalArgumentException;
  public final static native long MarkerBuilder_setShieldUri(long jarg1, MarkerBuilder jarg1_, String jarg2) throws IllegalArgumentException;
  /**
   * Each anchor setter takes two doubles, a horizontal and a vertical component, for the pin, icon
   * or shield image in turn.
   */
  public final static native long MarkerBuilder_setPlacementAnchor(long jarg1, MarkerBuilder jarg1_, double jarg2, double jarg3);
  public final static native long MarkerBuilder_setIconAnchor(long jarg1, MarkerBuilder jarg1_, double jarg2, double jarg3);
  public final static native long MarkerBuilder_setShieldAnchor(long jarg1, MarkerBuilder jarg1_, double jarg2, double jarg3);
  /**
   * Returns the native address of a label to configure. It declares MarkerBuilder.AlreadyHasLabel,
   * which ties each builder to the label it already added.
   */
  public final static native long MarkerBuilder_addLabel(long jarg1, MarkerBuilder jarg1_) throws MarkerBuilder.AlreadyHasLabel;
  /**
   * Anchors the marker to an existing Line in one of three ways: by an int, by a double, or by a
   * BigInteger together with a double. Each overload declares IllegalArgumentException. BigInteger
   * is used because it can hold values larger than Long.MAX_VALUE without wrapping around.
   */
  public final static native long MarkerBuilder_anchorToLine__SWIG_0(long jarg1, MarkerBuilder jarg1_, long jarg2, Line jarg2_, int jarg3) throws IllegalArgumentException;
  public final static native long MarkerBuilder_anchorToLine__SWIG_1(long jarg1, MarkerBuilder jarg1_, long jarg2, Line jarg2_, double jarg3) throws IllegalArgumentException;
  public final static native long MarkerBuilder_anchorToLine__SWIG_2(long jarg1, MarkerBuilder jarg1_, long jarg2, Line jarg2_, BigInteger jarg3, double jarg4) throws IllegalArgumentException;
  public final static native long MarkerBuilder_build(long jarg1, MarkerBuilder jarg1_, long jarg2, Layer jarg2_);
  public final static native long new_MarkerBuilder();
  public final static native void delete_MarkerBuilder(long jarg1);
  /**
   * This class declares no new_MarkerLabelBuilder function. A label builder therefore cannot be
   * created through it on its own, only configured and freed.
   */
  public final static native long MarkerLabelBuilder_setText(long jarg1, MarkerLabelBuilder jarg1_, String jarg2);
  /**
   * Label offset takes two doubles, and text anchoring is an int enumeration value.
   */
  public final static native long MarkerLabelBuilder_setOffset(long jarg1, MarkerLabelBuilder jarg1_, double jarg2, double jarg3);
  public final static native long MarkerLabelBuilder_setTextAnchoring(long jarg1, MarkerLabelBuilder jarg1_, int jarg2);
  public final static native long MarkerLabelBuilder_setFontUri(long jarg1, MarkerLabelBuilder jarg1_, String jarg2);
  public final static native long MarkerLabelBuilder_setTextSize(long jarg1, MarkerLabelBuilder jarg1_, double jarg2);
  /**
   * Text and outline colors are passed as (address, Color) pairs in the same way as the line and
   * marker setters.
   */
  public final static native long MarkerLabelBuilder_setTextColor(long jarg1, MarkerLabelBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long MarkerLabelBuilder_setOutlineColor(long jarg1, MarkerLabelBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long MarkerLabelBuilder_setOutlineWidth(long jarg1, MarkerLabelBuilder jarg1_, double jarg2);
  public final static native void delete_MarkerLabelBuilder(long jarg1);
  public final static native void delete_MarkerBuilder_AlreadyHasLabel(long jarg1);
  /**
   * RouteBuilder setters chain like the other builders. None of them declares an exception, so
   * invalid values surface only through native behaviour or at build time.
   */
  public final static native long RouteBuilder_setColor(long jarg1, RouteBuilder jarg1_, long jarg2, Color jarg2_);
  /**
   * Instructions are handed over as a whole InstructionVector by address rather than one at a
   * time.
   */
  public final static native long RouteBuilder_setInstructions(long jarg1, RouteBuilder jarg1_, long jarg2, InstructionVector jarg2_);
  public final static native long RouteBuilder_setInstructionsVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2);
  public final static native long RouteBuilder_setRouteTubeVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2);
  public final static native long RouteBuilder_setFollowable(long jarg1, RouteBuilder jarg1_, boolean jarg2);
  public final static native long RouteBuilder_setVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2);
  public final static native long RouteBuilder_setProgress(long jarg1, RouteBuilder jarg1_, double jarg2);
  /**
   * The waypoint index is passed as a Java long, wide enough for any non-negative 32-bit index.
   */
  public final static native long RouteBuilder_setNextUnvisitedWaypointIndex(long jarg1, RouteBuilder jarg1_, long jarg2);
  /**
   * Each of the paired waypoint, departure and destination overloads (__SWIG_1) takes a second
   * Coordinate in addition to the first, while __SWIG_0 takes only one.
   */
  public final static native long RouteBuilder_addWaypoint__SWIG_0(long jarg1, RouteBuilder jarg1_, long jarg2, Coordinate jarg2_);
  public final static native long RouteBuilder_addWaypoint__SWIG_1(long jarg1, RouteBuilder jarg1_, long jarg2, Coordinate jarg2_, long jarg3, Coordinate jarg3_);
  public final static native long RouteBuilder_setDeparture__SWIG_0(long jarg1, RouteBuilder jarg1_, long jarg2, Coordinate jarg2_);
  public final static native long RouteBuilder_setDeparture__SWIG_1(long jarg1, RouteBuilder jarg1_, long jarg2, Coordinate jarg2_, long jarg3, Coordinate jarg3_);
  public final static native long RouteBuilder_setDepartureMarkerVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2);
  public final static native long RouteBuilder_setDestination__SWIG_0(long jarg1, RouteBuilder jarg1_, long jarg2, Coordinate jarg2_);
  public final static native long RouteBuilder_setDestination__SWIG_1(long jarg1, RouteBuilder jarg1_, long jarg2, Coordinate jarg2_, long jarg3, Coordinate jarg3_);
  public final static native long RouteBuilder_setDestinationMarkerVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2);
  /**
   * Changes the marker visibility of a single waypoint, chosen by its long index.
   */
  public final static native long RouteBuilder_setWaypointMarkerVisible(long jarg1, RouteBuilder jarg1_, long jarg2, boolean jarg3);
  public final static native long RouteBuilder_setAnchorLinesVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2);
  public final static native long RouteBuilder_setMarkersVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2);
  /**
   * A precomputed RouteGeometry can be attached by address. Such a geometry comes from
   * RouteGeometryBuilder_build further down.
   */
  public final static native long RouteBuilder_setRouteGeometry(long jarg1, RouteBuilder jarg1_, long jarg2, RouteGeometry jarg2_);
  public final static native long RouteBuilder_setReachableDistance(long jarg1, RouteBuilder jarg1_, double jarg2);
  public final static native long RouteBuilder_setReachabilityMarkerVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2);
  /**
   * Builds the route into the given Layer and returns its native address.
   */
  public final static native long RouteBuilder_build(long jarg1, RouteBuilder jarg1_, long jarg2, Layer jarg2_);
  public final static native long new_RouteBuilder();
  public final static native void delete_RouteBuilder(long jarg1);
  /**
   * Invokes the native implementation of the listener method. The String and long arguments carry
   * the road class name and an accompanying value.
   */
  public final static native void RoadClassChangeListener_onRoadClassChange(long jarg1, RoadClassChangeListener jarg1_, String jarg2, long jarg3);
  /**
   * Switches which side owns the native director object behind a Java listener. The boolean picks
   * between taking and releasing ownership.
   */
  public final static native void RoadClassChangeListener_change_ownership(RoadClassChangeListener obj, long cptr, boolean take_or_release);
  /**
   * Binds a Java listener to its native director so that native calls on it arrive at the static
   * SwigDirector_ callback. mem_own and weak_global decide whether native memory is owned by Java
   * and whether the Java object is held weakly.
   */
  public final static native void RoadClassChangeListener_director_connect(RoadClassChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Allocates the native director for a new Java listener. director_connect must run afterwards
   * before native code can call back into Java.
   */
  public final static native long new_RoadClassChangeListener();
  public final static native void delete_RoadClassChangeListener(long jarg1);
  /**
   * Click listeners return a boolean to native code. The SwigDirector_ helpers below pass the Java
   * listener's answer straight through.
   */
  public final static native boolean MarkerClickListener_onMarkerClick(long jarg1, MarkerClickListener jarg1_, long jarg2, MarkerClickEvent jarg2_);
  public final static native void MarkerClickListener_change_ownership(MarkerClickListener obj, long cptr, boolean take_or_release);
  public final static native void MarkerClickListener_director_connect(MarkerClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_MarkerClickListener();
  public final static native void delete_MarkerClickListener(long jarg1);
  public final static native boolean MarkerLongClickListener_onMarkerLongClick(long jarg1, MarkerLongClickListener jarg1_, long jarg2, MarkerClickEvent jarg2_);
  public final static native void MarkerLongClickListener_change_ownership(MarkerLongClickListener obj, long cptr, boolean take_or_release);
  public final static native void MarkerLongClickListener_director_connect(MarkerLongClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_MarkerLongClickListener();
  public final static native void delete_MarkerLongClickListener(long jarg1);
  public final static native boolean MarkerLongClickReleaseListener_onMarkerLongClickRelease(long jarg1, MarkerLongClickReleaseListener jarg1_, long jarg2, MarkerClickEvent jarg2_);
  public final static native void MarkerLongClickReleaseListener_change_ownership(MarkerLongClickReleaseListener obj, long cptr, boolean take_or_release);
  public final static native void MarkerLongClickReleaseListener_director_connect(MarkerLongClickReleaseListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_MarkerLongClickReleaseListener();
  public final static native void delete_MarkerLongClickReleaseListener(long jarg1);
  /**
   * Curtain size is a single long, and the same value can later be changed on a built curtain with
   * Curtain_setSize.
   */
  public final static native long CurtainBuilder_setSize(long jarg1, CurtainBuilder jarg1_, long jarg2);
  /**
   * Curtain colors follow the add/set pattern of LineBuilder: a double paired with a color for
   * add, or a color alone for set.
   */
  public final static native long CurtainBuilder_addColor(long jarg1, CurtainBuilder jarg1_, double jarg2, long jarg3, Color jarg3_) throws IllegalArgumentException, RuntimeException;
  public final static native long CurtainBuilder_setColor(long jarg1, CurtainBuilder jarg1_, long jarg2, Color jarg2_) throws RuntimeException;
  /**
   * Edge height is a double, and the edge top and bottom colors are separate settings.
   */
  public final static native long CurtainBuilder_setEdgeHeight(long jarg1, CurtainBuilder jarg1_, double jarg2);
  public final static native long CurtainBuilder_setEdgeTopColor(long jarg1, CurtainBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long CurtainBuilder_setEdgeBottomColor(long jarg1, CurtainBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long CurtainBuilder_build(long jarg1, CurtainBuilder jarg1_, long jarg2, Layer jarg2_);
  public final static native long new_CurtainBuilder();
  public final static native void delete_CurtainBuilder(long jarg1);
  /**
   * The circle click listener uses the same director quintet as the other listeners: the callback,
   * change_ownership, director_connect, new_ and delete_.
   */
  public final static native boolean CircleClickListener_onCircleClick(long jarg1, CircleClickListener jarg1_, long jarg2, CircleClickEvent jarg2_);
  public final static native void CircleClickListener_change_ownership(CircleClickListener obj, long cptr, boolean take_or_release);
  public final static native void CircleClickListener_director_connect(CircleClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_CircleClickListener();
  public final static native void delete_CircleClickListener(long jarg1);
  /**
   * CircleBuilder takes a centre Coordinate and inner and outer radii. Each radius can be set once
   * or added as a (double, double) entry, and both forms declare IllegalArgumentException.
   */
  public final static native long CircleBuilder_setCoordinate(long jarg1, CircleBuilder jarg1_, long jarg2, Coordinate jarg2_);
  public final static native long CircleBuilder_setRadius(long jarg1, CircleBuilder jarg1_, double jarg2) throws IllegalArgumentException, RuntimeException;
  public final static native long CircleBuilder_addRadius(long jarg1, CircleBuilder jarg1_, double jarg2, double jarg3) throws IllegalArgumentException, RuntimeException;
  public final static native long CircleBuilder_setColor(long jarg1, CircleBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long CircleBuilder_setOuterRadius(long jarg1, CircleBuilder jarg1_, double jarg2) throws IllegalArgumentException, RuntimeException;
  public final static native long CircleBuilder_addOuterRadius(long jarg1, CircleBuilder jarg1_, double jarg2, double jarg3) throws IllegalArgumentException, RuntimeException;
  public final static native long CircleBuilder_setOuterColor(long jarg1, CircleBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long CircleBuilder_build(long jarg1, CircleBuilder jarg1_, long jarg2, Layer jarg2_);
  /**
   * Default inner and outer radii are read from the native library each time they are requested.
   */
  public final static native double CircleBuilder_kDefaultRadius_get();
  public final static native double CircleBuilder_kDefaultOuterRadius_get();
  public final static native long new_CircleBuilder();
  public final static native void delete_CircleBuilder(long jarg1);
  /**
   * Returns the native object's identity as a BigInteger, which can hold the full unsigned range
   * of a 64-bit value. Circle, Line, Polygon, Marker and Route each expose such an objPtr.
   */
  public final static native BigInteger Circle_objPtr(long jarg1, Circle jarg1_);
  /**
   * Attaches a click listener to a built circle by passing the listener's native director address.
   */
  public final static native void Circle_setClickListener(long jarg1, Circle jarg1_, long jarg2, CircleClickListener jarg2_);
  /**
   * The string form is produced by native code, so it reflects native state at the time of the
   * call.
   */
  public final static native String Circle_toString(long jarg1, Circle jarg1_);
  public final static native void delete_Circle(long jarg1);
  /**
   * ArrowBuilder collects coordinates one at a time after an optional reserve, then takes a fill
   * and an outline color before build.
   */
  public final static native long ArrowBuilder_addCoordinate(long jarg1, ArrowBuilder jarg1_, long jarg2, Coordinate jarg2_);
  public final static native long ArrowBuilder_reserveCoordinates(long jarg1, ArrowBuilder jarg1_, long jarg2);
  public final static native long ArrowBuilder_setColor(long jarg1, ArrowBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long ArrowBuilder_setOutlineColor(long jarg1, ArrowBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long ArrowBuilder_build(long jarg1, ArrowBuilder jarg1_, long jarg2, Layer jarg2_);
  public final static native long new_ArrowBuilder();
  public final static native void delete_ArrowBuilder(long jarg1);
  public final static native String Arrow_toString(long jarg1, Arrow jarg1_);
  /**
   * The event id is a BigInteger in both directions, with a setter and a getter directly on the
   * native event's field.
   */
  public final static native void MapClickEvent_eventId_set(long jarg1, MapClickEvent jarg1_, BigInteger jarg2);
  public final static native BigInteger MapClickEvent_eventId_get(long jarg1, MapClickEvent jarg1_);
  /**
   * Click coordinates are stored in the native event. The getter returns an address into that
   * event, not a fresh Java copy.
   */
  public final static native void MapClickEvent_clickCoordinates_set(long jarg1, MapClickEvent jarg1_, long jarg2, ClickCoordinates jarg2_);
  public final static native long MapClickEvent_clickCoordinates_get(long jarg1, MapClickEvent jarg1_);
  /**
   * Builds a native MapClickEvent from click coordinates and a BigInteger id, and returns its
   * address.
   */
  public final static native long new_MapClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2);
  public final static native void MapClickListener_onMapClick(long jarg1, MapClickListener jarg1_, long jarg2, MapClickEvent jarg2_);
  public final static native void MapClickListener_change_ownership(MapClickListener obj, long cptr, boolean take_or_release);
  public final static native void MapClickListener_director_connect(MapClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_MapClickListener();
  public final static native void delete_MapClickListener(long jarg1);
  /**
   * Long-click and long-click-release events have the same field layout as MapClickEvent: an id
   * plus click coordinates.
   */
  public final static native void MapLongClickEvent_eventId_set(long jarg1, MapLongClickEvent jarg1_, BigInteger jarg2);
  public final static native BigInteger MapLongClickEvent_eventId_get(long jarg1, MapLongClickEvent jarg1_);
  public final static native void MapLongClickEvent_clickCoordinates_set(long jarg1, MapLongClickEvent jarg1_, long jarg2, ClickCoordinates jarg2_);
  public final static native long MapLongClickEvent_clickCoordinates_get(long jarg1, MapLongClickEvent jarg1_);
  public final static native long new_MapLongClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2);
  public final static native void delete_MapLongClickEvent(long jarg1);
  public final static native void MapLongClickListener_onMapLongClick(long jarg1, MapLongClickListener jarg1_, long jarg2, MapLongClickEvent jarg2_);
  public final static native void MapLongClickListener_change_ownership(MapLongClickListener obj, long cptr, boolean take_or_release);
  public final static native void MapLongClickListener_director_connect(MapLongClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_MapLongClickListener();
  public final static native void delete_MapLongClickListener(long jarg1);
  public final static native void MapLongClickReleaseEvent_eventId_set(long jarg1, MapLongClickReleaseEvent jarg1_, BigInteger jarg2);
  public final static native BigInteger MapLongClickReleaseEvent_eventId_get(long jarg1, MapLongClickReleaseEvent jarg1_);
  public final static native void MapLongClickReleaseEvent_clickCoordinates_set(long jarg1, MapLongClickReleaseEvent jarg1_, long jarg2, ClickCoordinates jarg2_);
  public final static native long MapLongClickReleaseEvent_clickCoordinates_get(long jarg1, MapLongClickReleaseEvent jarg1_);
  public final static native long new_MapLongClickReleaseEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2);
  public final static native void delete_MapLongClickReleaseEvent(long jarg1);
  public final static native void MapLongClickReleaseListener_onMapLongClickRelease(long jarg1, MapLongClickReleaseListener jarg1_, long jarg2, MapLongClickReleaseEvent jarg2_);
  public final static native void MapLongClickReleaseListener_change_ownership(MapLongClickReleaseListener obj, long cptr, boolean take_or_release);
  public final static native void MapLongClickReleaseListener_director_connect(MapLongClickReleaseListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_MapLongClickReleaseListener();
  public final static native void delete_MapLongClickReleaseListener(long jarg1);
  /**
   * Polygon, line, circle and marker click events expose the clicked object through an
   * _internal_*Ptr getter, which returns the native address of that object.
   */
  public final static native long PolygonClickEvent_clickCoordinates_get(long jarg1, PolygonClickEvent jarg1_);
  public final static native long PolygonClickEvent__internal_polygonPtr_get(long jarg1, PolygonClickEvent jarg1_);
  /**
   * Takes the click coordinates and the clicked Polygon, each as an (address, wrapper) pair.
   */
  public final static native long new_PolygonClickEvent(long jarg1, ClickCoordinates jarg1_, long jarg2, Polygon jarg2_);
  public final static native void delete_PolygonClickEvent(long jarg1);
  public final static native boolean PolygonClickListener_onPolygonClick(long jarg1, PolygonClickListener jarg1_, long jarg2, PolygonClickEvent jarg2_);
  public final static native void PolygonClickListener_change_ownership(PolygonClickListener obj, long cptr, boolean take_or_release);
  public final static native void PolygonClickListener_director_connect(PolygonClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_PolygonClickListener();
  public final static native void delete_PolygonClickListener(long jarg1);
  /**
   * Drops any texture from the polygon, so getTextureUri and isTextureImageOverlay then report the
   * untextured state.
   */
  public final static native void Polygon_clearTexture(long jarg1, Polygon jarg1_);
  public final static native long Polygon_getFillColor(long jarg1, Polygon jarg1_);
  public final static native void Polygon_setFillColor(long jarg1, Polygon jarg1_, long jarg2, Color jarg2_);
  /**
   * Both stroke color calls declare IllegalStateException, so they can fail depending on the
   * polygon's state, while the fill color calls declare nothing.
   */
  public final static native long Polygon_getStrokeColor(long jarg1, Polygon jarg1_) throws IllegalStateException;
  public final static native void Polygon_setStrokeColor(long jarg1, Polygon jarg1_, long jarg2, Color jarg2_) throws IllegalStateException;
  public final static native String Polygon_getTextureUri(long jarg1, Polygon jarg1_);
  public final static native boolean Polygon_isTextureImageOverlay(long jarg1, Polygon jarg1_);
  /**
   * Applies a texture URI, and the boolean corresponds to the value isTextureImageOverlay reports.
   * An unusable URI raises IllegalArgumentException.
   */
  public final static native void Polygon_setTexture(long jarg1, Polygon jarg1_, String jarg2, boolean jarg3) throws IllegalArgumentException;
  public final static native BigInteger Polygon_objPtr(long jarg1, Polygon jarg1_);
  public final static native void Polygon_setClickListener(long jarg1, Polygon jarg1_, long jarg2, PolygonClickListener jarg2_);
  public final static native String Polygon_toString(long jarg1, Polygon jarg1_);
  public final static native void delete_Polygon(long jarg1);
  /**
   * LineClickEvent keeps a BigInteger id, click coordinates and the clicked line. It is built from
   * all three by new_LineClickEvent.
   */
  public final static native BigInteger LineClickEvent_eventId_get(long jarg1, LineClickEvent jarg1_);
  public final static native long LineClickEvent_clickCoordinates_get(long jarg1, LineClickEvent jarg1_);
  public final static native long LineClickEvent__internal_linePtr_get(long jarg1, LineClickEvent jarg1_);
  public final static native long new_LineClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2, long jarg3, Line jarg3_);
  public final static native void delete_LineClickEvent(long jarg1);
  public final static native boolean LineClickListener_onLineClick(long jarg1, LineClickListener jarg1_, long jarg2, LineClickEvent jarg2_);
  public final static native void LineClickListener_change_ownership(LineClickListener obj, long cptr, boolean take_or_release);
  public final static native void LineClickListener_director_connect(LineClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_LineClickListener();
  public final static native void delete_LineClickListener(long jarg1);
  public final static native BigInteger Line_objPtr(long jarg1, Line jarg1_);
  public final static native void Line_setClickListener(long jarg1, Line jarg1_, long jarg2, LineClickListener jarg2_);
  public final static native String Line_toString(long jarg1, Line jarg1_);
  /**
   * Visibility can be set explicitly, reset, or queried. After a reset, isVisible reports whatever
   * value native code falls back to.
   */
  public final static native void Layer_setVisibility(long jarg1, Layer jarg1_, boolean jarg2);
  public final static native void Layer_resetVisibility(long jarg1, Layer jarg1_);
  public final static native boolean Layer_isVisible(long jarg1, Layer jarg1_);
  /**
   * The _internal_add*Ptr calls add a builder's result to this layer and return its native
   * address. Each declares IllegalArgumentException for a builder that native code rejects.
   */
  public final static native long Layer__internal_addPolygonPtr(long jarg1, Layer jarg1_, long jarg2, PolygonBuilder jarg2_) throws IllegalArgumentException;
  public final static native long Layer__internal_addLinePtr(long jarg1, Layer jarg1_, long jarg2, LineBuilder jarg2_) throws IllegalArgumentException;
  public final static native long Layer__internal_addMarkerPtr(long jarg1, Layer jarg1_, long jarg2, MarkerBuilder jarg2_) throws IllegalArgumentException;
  public final static native long Layer__internal_addCirclePtr(long jarg1, Layer jarg1_, long jarg2, CircleBuilder jarg2_) throws IllegalArgumentException;
  public final static native long Layer__internal_addRoutePtr(long jarg1, Layer jarg1_, long jarg2, RouteBuilder jarg2_) throws IllegalArgumentException;
  /**
   * Creates a nested layer inside this one and returns its address. The nested layer can then be
   * removed, moved to the top, or moved with moveLayer.
   */
  public final static native long Layer_addLayer(long jarg1, Layer jarg1_);
  public final static native void Layer_removeLayer(long jarg1, Layer jarg1_, long jarg2, Layer jarg2_);
  public final static native void Layer_moveLayerToTop(long jarg1, Layer jarg1_, long jarg2, Layer jarg2_);
  /**
   * Moves a child layer to the position given by the long argument among this layer's children.
   */
  public final static native void Layer_moveLayer(long jarg1, Layer jarg1_, long jarg2, Layer jarg2_, long jarg3);
  /**
   * Arrows, curtains and polygon overlays are added from their builders directly, and each has a
   * matching remove call that takes the built object.
   */
  public final static native long Layer_addArrow(long jarg1, Layer jarg1_, long jarg2, ArrowBuilder jarg2_);
  public final static native void Layer_removeArrow(long jarg1, Layer jarg1_, long jarg2, Arrow jarg2_);
  public final static native long Layer_addCurtain(long jarg1, Layer jarg1_, long jarg2, CurtainBuilder jarg2_) throws IllegalArgumentException;
  public final static native void Layer_removeCurtain(long jarg1, Layer jarg1_, long jarg2, Curtain jarg2_);
  /**
   * Each remove call takes the built object by (address, wrapper).
   */
  public final static native void Layer_removeLine(long jarg1, Layer jarg1_, long jarg2, Line jarg2_);
  public final static native void Layer_removePolygon(long jarg1, Layer jarg1_, long jarg2, Polygon jarg2_);
  public final static native void Layer_removeMarker(long jarg1, Layer jarg1_, long jarg2, Marker jarg2_);
  public final static native void Layer_removeCircle(long jarg1, Layer jarg1_, long jarg2, Circle jarg2_);
  public final static native void Layer_removeRoute(long jarg1, Layer jarg1_, long jarg2, Route jarg2_);
  public final static native long Layer_addPolygonOverlay(long jarg1, Layer jarg1_, long jarg2, PolygonOverlayBuilder jarg2_) throws IllegalArgumentException;
  public final static native void Layer_removePolygonOverlay(long jarg1, Layer jarg1_, long jarg2, PolygonOverlay jarg2_);
  public final static native void delete_Layer(long jarg1);
  /**
   * DrivingContext pairs a Position with a road class string. __SWIG_0 builds an empty context and
   * __SWIG_1 builds one from both values.
   */
  public final static native long DrivingContext_getPosition(long jarg1, DrivingContext jarg1_);
  public final static native String DrivingContext_getRoadClass(long jarg1, DrivingContext jarg1_);
  public final static native long new_DrivingContext__SWIG_0();
  public final static native long new_DrivingContext__SWIG_1(long jarg1, Position jarg1_, String jarg2);
  public final static native void delete_DrivingContext(long jarg1);
  /**
   * Gives a provider the sink that receives context changes. onDrivingContextChange passes the
   * context together with a long value.
   */
  public final static native void DrivingContextProvider_setDrivingContextSink(long jarg1, DrivingContextProvider jarg1_, long jarg2, DrivingContextProvider.DrivingContextSink jarg2_);
  public final static native void DrivingContextProvider_DrivingContextSink_onDrivingContextChange(long jarg1, DrivingContextProvider.DrivingContextSink jarg1_, long jarg2, DrivingContext jarg2_, long jarg3);
  public final static native void DrivingContextProvider_change_ownership(DrivingContextProvider obj, long cptr, boolean take_or_release);
  public final static native void DrivingContextProvider_director_connect(DrivingContextProvider obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_DrivingContextProvider();
  public final static native void delete_DrivingContextProvider_DrivingContextSink(long jarg1);
  public final static native void delete_DrivingContextProvider(long jarg1);
  /**
   * Adds a map under a string id, and adding a second map with an existing id raises
   * DuplicateMapId. Adding or removing maps also declares Transaction.TransactionInProgress, so
   * these calls interact with any open Transaction.
   */
  public final static native long MapHolder_addMap(long jarg1, MapHolder jarg1_, String jarg2) throws MapHolder.DuplicateMapId, Transaction.TransactionInProgress;
  public final static native void MapHolder_removeMap(long jarg1, MapHolder jarg1_, String jarg2) throws MapHolder.InvalidMapId, Transaction.TransactionInProgress;
  /**
   * The __SWIG_0 form looks up a map by id and may raise InvalidMapId, while __SWIG_1 takes no id
   * and declares no exception.
   */
  public final static native long MapHolder_getMap__SWIG_0(long jarg1, MapHolder jarg1_, String jarg2) throws MapHolder.InvalidMapId;
  public final static native long MapHolder_getMap__SWIG_1(long jarg1, MapHolder jarg1_);
  /**
   * Road class listeners are registered and unregistered on the holder by their native director
   * addresses.
   */
  public final static native void MapHolder_unregisterRoadClassChangeListener(long jarg1, MapHolder jarg1_, long jarg2, RoadClassChangeListener jarg2_);
  public final static native void MapHolder_registerRoadClassChangeListener(long jarg1, MapHolder jarg1_, long jarg2, RoadClassChangeListener jarg2_);
  public final static native void MapHolder_setDrivingContextProvider(long jarg1, MapHolder jarg1_, long jarg2, DrivingContextProvider jarg2_);
  /**
   * Interaction, surface adapter and event manager are returned as native addresses owned by the
   * holder.
   */
  public final static native long MapHolder_getInteraction(long jarg1, MapHolder jarg1_);
  public final static native long MapHolder_getSurfaceAdapter(long jarg1, MapHolder jarg1_);
  /**
   * Unlike the other holder getters, this one declares MapHolderEmpty, so it can fail when the
   * holder has no map to take the environment from.
   */
  public final static native long MapHolder_getExtensionsEnvironment(long jarg1, MapHolder jarg1_) throws MapHolder.MapHolderEmpty;
  public final static native long MapHolder_getEventManager(long jarg1, MapHolder jarg1_);
  /**
   * Resume and pause take no arguments beyond the holder and report nothing back.
   */
  public final static native void MapHolder_resume(long jarg1, MapHolder jarg1_);
  public final static native void MapHolder_pause(long jarg1, MapHolder jarg1_);
  /**
   * The only static factory for MapHolder: it takes an Environment and throws InvalidEnvironment
   * when native code rejects it.
   */
  public final static native long MapHolder_createInstance(long jarg1, Environment jarg1_) throws InvalidEnvironment;
  public final static native void delete_MapHolder_DuplicateMapId(long jarg1);
  public final static native void delete_MapHolder_InvalidMapId(long jarg1);
  public final static native void delete_MapHolder(long jarg1);
  /**
   * Every method here whose name starts with Map_ declares Map.InvalidMap, so any call on a map
   * can fail once native code considers that map invalid. The __SWIG_1 form adds a layer by string
   * id and can also raise DuplicateLayerId or LayerNotFound.
   */
  public final static native long Map_addLayer__SWIG_0(long jarg1, Map jarg1_) throws Map.InvalidMap;
  public final static native long Map_addLayer__SWIG_1(long jarg1, Map jarg1_, String jarg2) throws Map.DuplicateLayerId, Map.LayerNotFound, Map.InvalidMap;
  public final static native void Map_removeLayer(long jarg1, Map jarg1_, long jarg2, Layer jarg2_) throws Map.InvalidMap;
  /**
   * Returns a style layer by name, raising LayerNotFound when the name is not known.
   */
  public final static native long Map_getStyleLayer(long jarg1, Map jarg1_, String jarg2) throws Map.LayerNotFound, Map.InvalidMap;
  /**
   * The two camera calls and the camera-operator stack call are separate entry points returning
   * separate native addresses.
   */
  public final static native long Map_doGetCameraOperatorStack(long jarg1, Map jarg1_) throws Map.InvalidMap;
  public final static native long Map_getCamera(long jarg1, Map jarg1_) throws Map.InvalidMap;
  public final static native long Map_getCameraForOperators(long jarg1, Map jarg1_) throws Map.InvalidMap;
  /**
   * Fits a CoordinateVector into the safe area. The trailing long is an extra parameter to the
   * fit, and IllegalArgumentException covers input that native code rejects.
   */
  public final static native long Map_fitCoordinatesToSafeArea(long jarg1, Map jarg1_, long jarg2, CoordinateVector jarg2_, long jarg3) throws IllegalArgumentException, Map.InvalidMap;
  /**
   * Tests whether a CoordinateRegion fits the safe area, given a double and a long parameter, and
   * returns the answer as a boolean.
   */
  public final static native boolean Map_fitsInSafeArea(long jarg1, Map jarg1_, long jarg2, CoordinateRegion jarg2_, double jarg3, long jarg4) throws Map.InvalidMap;
  public final static native long Map_getBounds(long jarg1, Map jarg1_) throws Map.InvalidMap;
  public final static native long Map_getSignificantChangeBounds(long jarg1, Map jarg1_) throws Map.InvalidMap;
  /**
   * These two are paired conversions between a scale and a distance to target. Each declares
   * IllegalArgumentException for values outside what native code accepts.
   */
  public final static native double Map_getDistanceToTargetForScale(long jarg1, Map jarg1_, double jarg2) throws IllegalArgumentException, Map.InvalidMap;
  public final static native double Map_getScaleForDistanceToTarget(long jarg1, Map jarg1_, double jarg2) throws IllegalArgumentException, Map.InvalidMap;
  public final static native long Map_getExtensionsEnvironment(long jarg1, Map jarg1_) throws Map.InvalidMap;
  public final static native String Map_getId(long jarg1, Map jarg1_) throws Map.InvalidMap;
  public final static native long Map_getInteraction(long jarg1, Map jarg1_) throws Map.InvalidMap;
  public final static native long Map_getSafeArea(long jarg1, Map jarg1_) throws Map.InvalidMap;
  /**
   * Setting the safe area from a Rectangle may raise InvalidSafeArea, while setSafeAreaMargins
   * takes Margins and declares only InvalidMap.
   */
  public final static native long Map_setSafeArea(long jarg1, Map jarg1_, long jarg2, Rectangle jarg2_) throws Map.InvalidSafeArea, Map.InvalidMap;
  public final static native long Map_setSafeAreaMargins(long jarg1, Map jarg1_, long jarg2, Margins jarg2_) throws Map.InvalidMap;
  public final static native long Map_getViewport(long jarg1, Map jarg1_) throws Map.InvalidMap;
  /**
   * Setting the viewport from a Rectangle may raise InvalidSetViewport.
   */
  public final static native long Map_setViewport(long jarg1, Map jarg1_, long jarg2, Rectangle jarg2_) throws Map.InvalidSetViewport, Map.InvalidMap;
  /**
   * Setting the style may raise InvalidStyleDefinition or NoStyleAvailable.
   */
  public final static native long Map_setStyle(long jarg1, Map jarg1_, String jarg2) throws Map.InvalidStyleDefinition, Map.NoStyleAvailable, Map.InvalidMap;
  /**
   * Five overloads override a named style constant with a boolean, int, BigInteger, double or
   * String value. All of them declare InvalidConstant, so an unknown or mismatched name can raise
   * it.
   */
  public final static native long Map_setStyleConstantOverride__SWIG_0(long jarg1, Map jarg1_, String jarg2, boolean jarg3) throws Map.InvalidConstant, Map.InvalidStyleDefinition, Map.NoStyleAvailable, Map.InvalidMap;
  public final static native long Map_setStyleConstantOverride__SWIG_1(long jarg1, Map jarg1_, String jarg2, int jarg3) throws Map.InvalidConstant, Map.InvalidStyleDefinition, Map.NoStyleAvailable, Map.InvalidMap;
  public final static native long Map_setStyleConstantOverride__SWIG_2(long jarg1, Map jarg1_, String jarg2, BigInteger jarg3) throws Map.InvalidConstant, Map.InvalidStyleDefinition, Map.NoStyleAvailable, Map.InvalidMap;
  public final static native long Map_setStyleConstantOverride__SWIG_3(long jarg1, Map jarg1_, String jarg2, double jarg3) throws Map.InvalidConstant, Map.InvalidStyleDefinition, Map.NoStyleAvailable, Map.InvalidMap;
  public final static native long Map_setStyleConstantOverride__SWIG_4(long jarg1, Map jarg1_, String jarg2, String jarg3) throws Map.InvalidConstant, Map.InvalidStyleDefinition, Map.NoStyleAvailable, Map.InvalidMap;
  /**
   * Removes one override by name, while removeStyleConstantOverrides clears all of them in a
   * single call.
   */
  public final static native long Map_removeStyleConstantOverride(long jarg1, Map jarg1_, String jarg2) throws Map.InvalidConstant, Map.InvalidStyleDefinition, Map.NoStyleAvailable, Map.InvalidMap;
  public final static native long Map_removeStyleConstantOverrides(long jarg1, Map jarg1_) throws Map.InvalidStyleDefinition, Map.NoStyleAvailable, Map.InvalidMap;
  /**
   * Language override and preferred language each have a set call taking a string and a reset call
   * taking none.
   */
  public final static native long Map_setLanguageOverride(long jarg1, Map jarg1_, String jarg2) throws Map.InvalidMap;
  public final static native long Map_resetLanguageOverride(long jarg1, Map jarg1_) throws Map.InvalidMap;
  public final static native long Map_setPreferredLanguage(long jarg1, Map jarg1_, String jarg2) throws Map.InvalidMap;
  public final static native long Map_resetPreferredLanguage(long jarg1, Map jarg1_) throws Map.InvalidMap;
  /**
   * Each map-level listener setter takes the listener's native director address.
   */
  public final static native void Map_setMapClickListener(long jarg1, Map jarg1_, long jarg2, MapClickListener jarg2_) throws Map.InvalidMap;
  public final static native void Map_setMapLongClickListener(long jarg1, Map jarg1_, long jarg2, MapLongClickListener jarg2_) throws Map.InvalidMap;
  public final static native void Map_setMapLongClickReleaseListener(long jarg1, Map jarg1_, long jarg2, MapLongClickReleaseListener jarg2_) throws Map.InvalidMap;
  public final static native void Map_setPositionMarkerClickListener(long jarg1, Map jarg1_, long jarg2, PositionMarkerClickListener jarg2_) throws Map.InvalidMap;
  public final static native long Map_setVisibility(long jarg1, Map jarg1_, boolean jarg2) throws Map.InvalidMap;
  /**
   * Converts between map coordinates and screen positions: a Coordinate goes to a screen or
   * screen-plane Point, and a Point goes back to a Coordinate.
   */
  public final static native long Map_toScreenPoint(long jarg1, Map jarg1_, long jarg2, Coordinate jarg2_) throws Map.InvalidMap;
  public final static native long Map_toScreenPlanePoint(long jarg1, Map jarg1_, long jarg2, Coordinate jarg2_) throws Map.InvalidMap;
  public final static native long Map_toWorldCoordinate(long jarg1, Map jarg1_, long jarg2, Point jarg2_) throws Map.InvalidMap;
  public final static native void delete_Map_DuplicateLayerId(long jarg1);
  public final static native void delete_Map_LayerNotFound(long jarg1);
  public final static native void delete_Map_InvalidMap(long jarg1);
  public final static native void delete_Map_InvalidStyleDefinition(long jarg1);
  public final static native void delete_Map_NoStyleAvailable(long jarg1);
  public final static native void delete_Map(long jarg1);
  /**
   * Commits a transaction and raises Transaction.AlreadyCommitted when it has already been
   * committed.
   */
  public final static native void Transaction_commit(long jarg1, Transaction jarg1_) throws Transaction.AlreadyCommitted;
  /**
   * A transaction opens on either a Map (__SWIG_0) or a MapHolder (__SWIG_1). Either constructor
   * raises TransactionInProgress if native code finds one already open.
   */
  public final static native long new_Transaction__SWIG_0(long jarg1, Map jarg1_) throws Transaction.TransactionInProgress;
  public final static native long new_Transaction__SWIG_1(long jarg1, MapHolder jarg1_) throws Transaction.TransactionInProgress;
  public final static native void delete_Transaction(long jarg1);
  public final static native void delete_Transaction_AlreadyCommitted(long jarg1);
  public final static native void delete_Transaction_TransactionInProgress(long jarg1);
  /**
   * RouteChangeListener carries three callbacks, each receiving the affected Route.
   */
  public final static native long new_RouteChangeListener();
  public final static native void RouteChangeListener_onRouteProgressChanged(long jarg1, RouteChangeListener jarg1_, long jarg2, Route jarg2_);
  public final static native void RouteChangeListener_onFollowableStatusChanged(long jarg1, RouteChangeListener jarg1_, long jarg2, Route jarg2_);
  public final static native void RouteChangeListener_onRouteRemoved(long jarg1, RouteChangeListener jarg1_, long jarg2, Route jarg2_);
  public final static native void RouteChangeListener_change_ownership(RouteChangeListener obj, long cptr, boolean take_or_release);
  public final static native void RouteChangeListener_director_connect(RouteChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void delete_RouteChangeListener(long jarg1);
  /**
   * The route click listener returns a boolean like the other click listeners.
   */
  public final static native boolean RouteClickListener_onRouteClick(long jarg1, RouteClickListener jarg1_, long jarg2, RouteClickEvent jarg2_);
  public final static native void RouteClickListener_change_ownership(RouteClickListener obj, long cptr, boolean take_or_release);
  public final static native void RouteClickListener_director_connect(RouteClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_RouteClickListener();
  public final static native void delete_RouteClickListener(long jarg1);
  /**
   * Clears the instructions on a built route, while setInstructions replaces them with a whole
   * InstructionVector.
   */
  public final static native void Route_clearInstructions(long jarg1, Route jarg1_);
  public final static native void Route_setInstructions(long jarg1, Route jarg1_, long jarg2, InstructionVector jarg2_);
  public final static native void Route_setInstructionsVisible(long jarg1, Route jarg1_, boolean jarg2);
  public final static native void Route_setAnchorLinesVisible(long jarg1, Route jarg1_, boolean jarg2);
  public final static native void Route_setVisible(long jarg1, Route jarg1_, boolean jarg2);
  public final static native boolean Route_isVisible(long jarg1, Route jarg1_);
  public final static native void Route_setMarkersVisible(long jarg1, Route jarg1_, boolean jarg2);
  public final static native void Route_setColor(long jarg1, Route jarg1_, long jarg2, Color jarg2_);
  public final static native void Route_setFollowable(long jarg1, Route jarg1_, boolean jarg2);
  public final static native boolean Route_isFollowable(long jarg1, Route jarg1_);
  public final static native void Route_setRouteTubeVisible(long jarg1, Route jarg1_, boolean jarg2);
  /**
   * Sets route progress from a double and a long. __SWIG_1 also passes a Coordinate.
   */
  public final static native void Route_setProgress__SWIG_0(long jarg1, Route jarg1_, double jarg2, long jarg3);
  public final static native void Route_setProgress__SWIG_1(long jarg1, Route jarg1_, double jarg2, long jarg3, long jarg4, Coordinate jarg4_);
  public final static native void Route_setNextUnvisitedWaypointIndex(long jarg1, Route jarg1_, long jarg2);
  /**
   * A waypoint index outside the route raises IllegalArgumentException. The departure and
   * destination marker setters instead declare IllegalStateException.
   */
  public final static native void Route_setWaypointMarkerVisible(long jarg1, Route jarg1_, long jarg2, boolean jarg3) throws IllegalArgumentException;
  public final static native void Route_setDepartureMarkerVisible(long jarg1, Route jarg1_, boolean jarg2) throws IllegalStateException;
  public final static native void Route_setDestinationMarkerVisible(long jarg1, Route jarg1_, boolean jarg2) throws IllegalStateException;
  public final static native void Route_setClickListener(long jarg1, Route jarg1_, long jarg2, RouteClickListener jarg2_);
  /**
   * The route's native identity, returned as a BigInteger like the other objPtr getters.
   */
  public final static native BigInteger Route_objPtr(long jarg1, Route jarg1_);
  public final static native void Route_setReachableDistance(long jarg1, Route jarg1_, double jarg2);
  public final static native void Route_setReachabilityMarkerVisible(long jarg1, Route jarg1_, boolean jarg2);
  /**
   * __SWIG_0 returns the route's bounds on its own, while __SWIG_1 takes a BoundingExtent, a
   * director type whose fitsInBoundary is answered by Java code.
   */
  public final static native long Route_getBounds__SWIG_0(long jarg1, Route jarg1_);
  public final static native long Route_getBounds__SWIG_1(long jarg1, Route jarg1_, long jarg2, BoundingExtent jarg2_);
  /**
   * Change listeners are registered and unregistered on the route by their director addresses.
   */
  public final static native void Route_doRegisterChangeListener(long jarg1, Route jarg1_, long jarg2, RouteChangeListener jarg2_);
  public final static native void Route_doUnregisterChangeListener(long jarg1, Route jarg1_, long jarg2, RouteChangeListener jarg2_);
  public final static native String Route_toString(long jarg1, Route jarg1_);
  public final static native void delete_Route(long jarg1);
  /**
   * RouteVector is a native list of routes. __SWIG_1 creates it with a long count, and size and
   * capacity are returned as longs.
   */
  public final static native long new_RouteVector__SWIG_0();
  public final static native long new_RouteVector__SWIG_1(long jarg1);
  public final static native long RouteVector_size(long jarg1, RouteVector jarg1_);
  public final static native long RouteVector_capacity(long jarg1, RouteVector jarg1_);
  public final static native void RouteVector_reserve(long jarg1, RouteVector jarg1_, long jarg2);
  public final static native boolean RouteVector_isEmpty(long jarg1, RouteVector jarg1_);
  public final static native void RouteVector_clear(long jarg1, RouteVector jarg1_);
  public final static native void RouteVector_add(long jarg1, RouteVector jarg1_, long jarg2, Route jarg2_);
  /**
   * Elements are read and written by an int index, even though size reports a long.
   */
  public final static native long RouteVector_get(long jarg1, RouteVector jarg1_, int jarg2);
  public final static native void RouteVector_set(long jarg1, RouteVector jarg1_, int jarg2, long jarg3, Route jarg3_);
  public final static native void delete_RouteVector(long jarg1);
  /**
   * RouteSegmentBuilder has no new_ function in this class and is reached through
   * RouteGeometryBuilder_addSegment. Each coordinate comes with a double, and the segment type is
   * an int.
   */
  public final static native long RouteSegmentBuilder_addCoordinate(long jarg1, RouteSegmentBuilder jarg1_, long jarg2, Coordinate jarg2_, double jarg3);
  public final static native long RouteSegmentBuilder_setSegmentType(long jarg1, RouteSegmentBuilder jarg1_, int jarg2);
  public final static native long RouteSegmentBuilder_reserveCoordinates(long jarg1, RouteSegmentBuilder jarg1_, long jarg2);
  public final static native void delete_RouteSegmentBuilder(long jarg1);
  /**
   * addSegment returns a segment builder's address, and build takes no layer, returning a
   * RouteGeometry that can be passed to RouteBuilder_setRouteGeometry.
   */
  public final static native long RouteGeometryBuilder_addSegment(long jarg1, RouteGeometryBuilder jarg1_);
  public final static native long RouteGeometryBuilder_build(long jarg1, RouteGeometryBuilder jarg1_);
  public final static native long new_RouteGeometryBuilder();
  public final static native void delete_RouteGeometryBuilder(long jarg1);
  public final static native void delete_RouteGeometry(long jarg1);
  /**
   * Inner polygons nest: an InnerPolygonBuilder can add a further inner polygon, which may throw
   * RuntimeException, and adding a coordinate declares IllegalArgumentException.
   */
  public final static native long PolygonOverlayBuilder_InnerPolygonBuilder_addCoordinate(long jarg1, PolygonOverlayBuilder.InnerPolygonBuilder jarg1_, long jarg2, Coordinate jarg2_) throws IllegalArgumentException;
  public final static native long PolygonOverlayBuilder_InnerPolygonBuilder_reserveCoordinates(long jarg1, PolygonOverlayBuilder.InnerPolygonBuilder jarg1_, long jarg2);
  public final static native long PolygonOverlayBuilder_InnerPolygonBuilder_setFillColor(long jarg1, PolygonOverlayBuilder.InnerPolygonBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long PolygonOverlayBuilder_InnerPolygonBuilder_addInnerPolygon(long jarg1, PolygonOverlayBuilder.InnerPolygonBuilder jarg1_) throws RuntimeException;
  public final static native void delete_PolygonOverlayBuilder_InnerPolygonBuilder(long jarg1);
  /**
   * An overlay builder starts inner polygons and sets the outer color before build places the
   * overlay on a layer.
   */
  public final static native long PolygonOverlayBuilder_addInnerPolygon(long jarg1, PolygonOverlayBuilder jarg1_) throws RuntimeException;
  public final static native long PolygonOverlayBuilder_setOuterColor(long jarg1, PolygonOverlayBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long PolygonOverlayBuilder_build(long jarg1, PolygonOverlayBuilder jarg1_, long jarg2, Layer jarg2_);
  public final static native long new_PolygonOverlayBuilder();
  public final static native void delete_PolygonOverlayBuilder(long jarg1);
  /**
   * Built overlays and their inner polygons can be read back: fill or outer color, the next inner
   * polygon, and a native string form.
   */
  public final static native long PolygonOverlay_InnerPolygon_getFillColor(long jarg1, PolygonOverlay.InnerPolygon jarg1_);
  public final static native long PolygonOverlay_InnerPolygon_getInnerPolygon(long jarg1, PolygonOverlay.InnerPolygon jarg1_);
  public final static native String PolygonOverlay_InnerPolygon_toString(long jarg1, PolygonOverlay.InnerPolygon jarg1_);
  public final static native void delete_PolygonOverlay_InnerPolygon(long jarg1);
  public final static native long PolygonOverlay_getOuterColor(long jarg1, PolygonOverlay jarg1_);
  public final static native long PolygonOverlay_getInnerPolygon(long jarg1, PolygonOverlay jarg1_);
  public final static native String PolygonOverlay_toString(long jarg1, PolygonOverlay jarg1_);
  public final static native void delete_PolygonOverlay(long jarg1);
  /**
   * CoordinateVector is a native coordinate list with capacity, reserve, size, isEmpty, clear, add
   * and set by int index.
   */
  public final static native long CoordinateVector_capacity(long jarg1, CoordinateVector jarg1_);
  public final static native void CoordinateVector_reserve(long jarg1, CoordinateVector jarg1_, long jarg2);
  public final static native long new_CoordinateVector();
  public final static native long CoordinateVector_size(long jarg1, CoordinateVector jarg1_);
  public final static native boolean CoordinateVector_isEmpty(long jarg1, CoordinateVector jarg1_);
  public final static native void CoordinateVector_clear(long jarg1, CoordinateVector jarg1_);
  public final static native void CoordinateVector_add(long jarg1, CoordinateVector jarg1_, long jarg2, Coordinate jarg2_);
  /**
   * Equality and hash code are computed in native code. For the two to agree in Java collections,
   * both must come from the same native implementation.
   */
  public final static native boolean CoordinateVector__equals(long jarg1, CoordinateVector jarg1_, long jarg2, CoordinateVector jarg2_);
  public final static native int CoordinateVector_hashCode(long jarg1, CoordinateVector jarg1_);
  public final static native void CoordinateVector_set(long jarg1, CoordinateVector jarg1_, int jarg2, long jarg3, Coordinate jarg3_);
  public final static native void delete_CoordinateVector(long jarg1);
  /**
   * PolygonBuilder reserves and adds coordinates, declaring IllegalArgumentException on add, and
   * takes a fill and a stroke color.
   */
  public final static native long PolygonBuilder_reserveCoordinates(long jarg1, PolygonBuilder jarg1_, long jarg2);
  public final static native long PolygonBuilder_addCoordinate(long jarg1, PolygonBuilder jarg1_, long jarg2, Coordinate jarg2_) throws IllegalArgumentException;
  public final static native long PolygonBuilder_setFillColor(long jarg1, PolygonBuilder jarg1_, long jarg2, Color jarg2_);
  public final static native long PolygonBuilder_setStrokeColor(long jarg1, PolygonBuilder jarg1_, long jarg2, Color jarg2_);
  /**
   * Stroke width uses the add/set split of LineBuilder widths, and both forms declare
   * IllegalArgumentException and RuntimeException.
   */
  public final static native long PolygonBuilder_setStrokeWidth(long jarg1, PolygonBuilder jarg1_, double jarg2) throws IllegalArgumentException, RuntimeException;
  public final static native long PolygonBuilder_addStrokeWidth(long jarg1, PolygonBuilder jarg1_, double jarg2, double jarg3) throws IllegalArgumentException, RuntimeException;
  /**
   * __SWIG_0 sets a texture URI with an explicit boolean and may throw IllegalArgumentException,
   * while __SWIG_1 leaves the boolean to native code.
   */
  public final static native long PolygonBuilder_setTexture__SWIG_0(long jarg1, PolygonBuilder jarg1_, String jarg2, boolean jarg3) throws IllegalArgumentException;
  public final static native long PolygonBuilder_setTexture__SWIG_1(long jarg1, PolygonBuilder jarg1_, String jarg2);
  public final static native long PolygonBuilder_build(long jarg1, PolygonBuilder jarg1_, long jarg2, Layer jarg2_);
  public final static native long new_PolygonBuilder();
  public final static native void delete_PolygonBuilder(long jarg1);
  /**
   * Calls the native requestDraw on a delegate. Native code normally reaches a Java delegate the
   * other way, through SwigDirector_SurfaceAdapter_SurfaceAdapterDelegate_requestDraw.
   */
  public final static native void SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(long jarg1, SurfaceAdapter.SurfaceAdapterDelegate jarg1_);
  public final static native void SurfaceAdapter_SurfaceAdapterDelegate_change_ownership(SurfaceAdapter.SurfaceAdapterDelegate obj, long cptr, boolean take_or_release);
  public final static native void SurfaceAdapter_SurfaceAdapterDelegate_director_connect(SurfaceAdapter.SurfaceAdapterDelegate obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Installs the delegate that native code asks for redraws.
   */
  public final static native void SurfaceAdapter_setDelegate(long jarg1, SurfaceAdapter jarg1_, long jarg2, SurfaceAdapter.SurfaceAdapterDelegate jarg2_);
  public final static native long new_SurfaceAdapter_SurfaceAdapterDelegate();
  /**
   * Drawing and resizing declare InvalidThreadAccess and NotYetInitialized, so they must run on
   * the thread native code expects and after initialization. onSurfaceCreated declares neither
   * exception.
   */
  public final static native void SurfaceAdapter_onDrawFrame(long jarg1, SurfaceAdapter jarg1_) throws SurfaceAdapter.InvalidThreadAccess, SurfaceAdapter.NotYetInitialized;
  /**
   * The new surface size arrives as two longs.
   */
  public final static native void SurfaceAdapter_onSurfaceChanged(long jarg1, SurfaceAdapter jarg1_, long jarg2, long jarg3) throws SurfaceAdapter.InvalidThreadAccess, SurfaceAdapter.NotYetInitialized;
  public final static native void SurfaceAdapter_onSurfaceCreated(long jarg1, SurfaceAdapter jarg1_);
  /**
   * A cap value that native code rejects raises IllegalArgumentException.
   */
  public final static native void SurfaceAdapter_setFrameRateCap(long jarg1, SurfaceAdapter jarg1_, long jarg2) throws IllegalArgumentException;
  public final static native void delete_SurfaceAdapter_SurfaceAdapterDelegate(long jarg1);
  public final static native void delete_SurfaceAdapter_InvalidThreadAccess(long jarg1);
  public final static native void delete_SurfaceAdapter_NotYetInitialized(long jarg1);
  public final static native void delete_SurfaceAdapter(long jarg1);
  /**
   * Busy and idle notifications are counted natively. Only the idle call declares
   * TooManyExtensionIdleEvents, so an idle with no matching busy can raise it.
   */
  public final static native void ExtensionsEnvironment_notifyOnExtensionBusy(long jarg1, ExtensionsEnvironment jarg1_);
  public final static native void ExtensionsEnvironment_notifyOnExtensionIdle(long jarg1, ExtensionsEnvironment jarg1_) throws ExtensionsEnvironment.TooManyExtensionIdleEvents;
  /**
   * The DPI comes back as a long, and doCallbackOnMainThread passes a Callback by its director
   * address.
   */
  public final static native long ExtensionsEnvironment_getDpi(long jarg1, ExtensionsEnvironment jarg1_);
  public final static native void ExtensionsEnvironment_doCallbackOnMainThread(long jarg1, ExtensionsEnvironment jarg1_, long jarg2, Callback jarg2_);
  public final static native void delete_ExtensionsEnvironment_TooManyExtensionIdleEvents(long jarg1);
  public final static native void delete_ExtensionsEnvironment(long jarg1);
  /**
   * These exception types are not nested in another wrapper, but they still wrap native objects
   * that need freeing.
   */
  public final static native void delete_InvalidEnvironment(long jarg1);
  public final static native void delete_InvalidExtensionId(long jarg1);
  public final static native void delete_InvalidUri(long jarg1);
  /**
   * RouteClickEvent reports the coordinates, a BigInteger id, which part of the route was clicked
   * as an int, and a waypoint index.
   */
  public final static native long RouteClickEvent_clickCoordinates_get(long jarg1, RouteClickEvent jarg1_);
  public final static native BigInteger RouteClickEvent_eventId_get(long jarg1, RouteClickEvent jarg1_);
  public final static native int RouteClickEvent_routeObjectClicked_get(long jarg1, RouteClickEvent jarg1_);
  public final static native long RouteClickEvent_waypointIndex_get(long jarg1, RouteClickEvent jarg1_);
  /**
   * Unlike the other click events, this one lets the route address be written as well as read.
   */
  public final static native void RouteClickEvent__internal_routePtr_set(long jarg1, RouteClickEvent jarg1_, long jarg2, Route jarg2_);
  public final static native long RouteClickEvent__internal_routePtr_get(long jarg1, RouteClickEvent jarg1_);
  /**
   * Produces a copy of the event that refers to a different route and returns the copy's address.
   */
  public final static native long RouteClickEvent_cloneForRoute(long jarg1, RouteClickEvent jarg1_, long jarg2, Route jarg2_);
  /**
   * Static factories build a route click event for each kind of clicked part. Only the waypoint
   * variant adds a long, the waypoint index.
   */
  public final static native long RouteClickEvent_constructAsDepartureClick(long jarg1, Route jarg1_, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
  public final static native long RouteClickEvent_constructAsDestinationClick(long jarg1, Route jarg1_, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
  public final static native long RouteClickEvent_constructAsWaypointClick(long jarg1, Route jarg1_, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3, long jarg4);
  public final static native long RouteClickEvent_constructAsRouteTubeClick(long jarg1, Route jarg1_, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
  public final static native long RouteClickEvent_constructAsReachabilityClick(long jarg1, Route jarg1_, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
  public final static native void delete_RouteClickEvent(long jarg1);
  /**
   * The position marker listener uses the same director quintet as the other listeners.
   */
  public final static native boolean PositionMarkerClickListener_onPositionMarkerClick(long jarg1, PositionMarkerClickListener jarg1_, long jarg2, PositionMarkerClickEvent jarg2_);
  public final static native void PositionMarkerClickListener_change_ownership(PositionMarkerClickListener obj, long cptr, boolean take_or_release);
  public final static native void PositionMarkerClickListener_director_connect(PositionMarkerClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_PositionMarkerClickListener();
  public final static native void delete_PositionMarkerClickListener(long jarg1);
  /**
   * PositionMarkerClickEvent holds only click coordinates and is built from them alone.
   */
  public final static native long PositionMarkerClickEvent_clickCoordinates_get(long jarg1, PositionMarkerClickEvent jarg1_);
  public final static native long new_PositionMarkerClickEvent(long jarg1, ClickCoordinates jarg1_);
  public final static native void delete_PositionMarkerClickEvent(long jarg1);

  // Callbacks invoked from native code on the Java-side director objects
  public static void SwigDirector_SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(SurfaceAdapter.SurfaceAdapterDelegate delegate) {
    // Runs in Java when native code asks the delegate for a redraw, so the delegate decides how
    // and when the frame is requested.
    delegate.requestDraw();
  }

  /**
   * Environment values are pulled from the Java environment object whenever native code asks;
   * nothing here caches them.
   */
  public static String SwigDirector_Environment_getAssetBasePath(Environment environment) {
    return environment.getAssetBasePath();
  }

  public static String SwigDirector_Environment_getAssetExtractionPath(Environment environment) {
    return environment.getAssetExtractionPath();
  }

  public static void SwigDirector_Environment_doCallbackOnMainThread(Environment environment, long cb) {
    // The native callback address is wrapped with the second argument set to true, so the new
    // Callback owns the native callback and releases it, instead of native code doing so. The Java
    // environment decides when doCallback runs.
    environment.doCallbackOnMainThread(new Callback(cb, true));
  }

  public static long SwigDirector_Environment_getDpiMapping(Environment environment) {
    // Native code receives an address, not a Java object, so the DpiMapping that the environment
    // returns must stay alive as long as native code uses that address.
    return DpiMapping.getCPtr(environment.getDpiMapping());
  }

  /**
   * DPI, CPU core count, touch tolerance and main-thread slack time all travel as Java long.
   */
  public static long SwigDirector_Environment_getDpi(Environment environment) {
    return environment.getDpi();
  }

  public static long SwigDirector_Environment_getCpuCoreCount(Environment environment) {
    return environment.getCpuCoreCount();
  }

  public static long SwigDirector_Environment_getTouchTolerance(Environment environment) {
    return environment.getTouchTolerance();
  }

  public static long SwigDirector_Environment_getMainThreadSlackTimeMilliseconds(Environment environment) {
    return environment.getMainThreadSlackTimeMilliseconds();
  }

  public static boolean SwigDirector_RouteClickListener_onRouteClick(RouteClickListener listener, long event) {
    // Click events are wrapped with false, so the Java wrapper does not own the native event. A
    // listener must not keep the wrapper after returning, because native code may free the event.
    // The boolean result goes back to native code.
    return listener.onRouteClick(new RouteClickEvent(event, false));
  }

  public static void SwigDirector_RouteChangeListener_onRouteProgressChanged(RouteChangeListener listener, long route) {
    // Each route callback wraps the address with true, so every callback hands the listener a new
    // Route wrapper that owns the native route it was given.
    listener.onRouteProgressChanged(new Route(route, true));
  }

  public static void SwigDirector_RouteChangeListener_onFollowableStatusChanged(RouteChangeListener listener, long route) {
    listener.onFollowableStatusChanged(new Route(route, true));
  }

  public static void SwigDirector_RouteChangeListener_onRouteRemoved(RouteChangeListener listener, long route) {
    listener.onRouteRemoved(new Route(route, true));
  }

  public static void SwigDirector_RoadClassChangeListener_onRoadClassChange(RoadClassChangeListener listener, String roadClass, long value) {
    // Road class name and value pass through unchanged.
    listener.onRoadClassChange(roadClass, value);
  }

  public static void SwigDirector_DrivingContextProvider_setDrivingContextSink(DrivingContextProvider provider, long sink) {
    // A zero address means no sink. The provider receives null instead of a wrapper around address
    // 0L, and the wrapper built for a non-zero address does not own the native sink.
    provider.setDrivingContextSink(sink == 0L ? null : new DrivingContextProvider.DrivingContextSink(sink, false));
  }

  public static boolean SwigDirector_PositionMarkerClickListener_onPositionMarkerClick(PositionMarkerClickListener listener, long event) {
    // The position marker click is wrapped without ownership, and the listener's boolean goes back
    // to native code.
    return listener.onPositionMarkerClick(new PositionMarkerClickEvent(event, false));
  }

  public static boolean SwigDirector_PolygonClickListener_onPolygonClick(PolygonClickListener listener, long event) {
    return listener.onPolygonClick(new PolygonClickEvent(event, false));
  }

  public static boolean SwigDirector_MarkerLongClickReleaseListener_onMarkerLongClickRelease(MarkerLongClickReleaseListener listener, long event) {
    // All three marker callbacks wrap the event as a MarkerClickEvent without ownership, so
    // long-click and release events reach Java through the same event type as a plain click.
    return listener.onMarkerLongClickRelease(new MarkerClickEvent(event, false));
  }

  public static boolean SwigDirector_MarkerLongClickListener_onMarkerLongClick(MarkerLongClickListener listener, long event) {
    return listener.onMarkerLongClick(new MarkerClickEvent(event, false));
  }

  public static boolean SwigDirector_MarkerClickListener_onMarkerClick(MarkerClickListener listener, long event) {
    return listener.onMarkerClick(new MarkerClickEvent(event, false));
  }

  public static void SwigDirector_MapLongClickReleaseListener_onMapLongClickRelease(MapLongClickReleaseListener listener, long event) {
    // Map long-click-release returns nothing to native code, unlike the marker and line listeners.
    listener.onMapLongClickRelease(new MapLongClickReleaseEvent(event, false));
  }

  public static boolean SwigDirector_LineClickListener_onLineClick(LineClickListener listener, long event) {
    // The line click result tells native code the listener's answer.
    return listener.onLineClick(new LineClickEvent(event, false));
  }

  public static void SwigDirector_MapLongClickListener_onMapLongClick(MapLongClickListener listener, long event) {
    // Map click and map long-click listeners are void, so native code gets no answer back from
    // them.
    listener.onMapLongClick(new MapLongClickEvent(event, false));
  }

  public static boolean SwigDirector_CircleClickListener_onCircleClick(CircleClickListener listener, long event) {
    return listener.onCircleClick(new CircleClickEvent(event, false));
  }

  public static void SwigDirector_MapClickListener_onMapClick(MapClickListener listener, long event) {
    listener.onMapClick(new MapClickEvent(event, false));
  }

  public static void SwigDirector_EventManager_EventListener_onEvent(EventManager.EventListener listener, long event) {
    // Generic events from the event manager are wrapped without ownership before they reach the
    // listener.
    listener.onEvent(new Event(event, false));
  }

  public static void SwigDirector_Callback_doCallback(Callback callback) {
    // Runs the Java callback body when native code triggers the callback.
    callback.doCallback();
  }

  public static boolean SwigDirector_BoundingExtent_fitsInBoundary(BoundingExtent extent, long boundary) {
    // The boundary is wrapped without ownership, and the Java extent's boolean answer decides
    // whether it fits.
    return extent.fitsInBoundary(new CoordinateRegion(boundary, false));
  }

  /**
   * Native entry points for the BoundingExtent director, used by Route_getBounds__SWIG_1.
   */
  public final static native boolean BoundingExtent_fitsInBoundary(long jarg1, BoundingExtent jarg1_, long jarg2, CoordinateRegion jarg2_);
  public final static native void BoundingExtent_change_ownership(BoundingExtent obj, long cptr, boolean take_or_release);
  public final static native void BoundingExtent_director_connect(BoundingExtent obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_BoundingExtent();
  public final static native void delete_BoundingExtent(long jarg1);
  /**
   * Native entry points for the Callback director used by both environments'
   * doCallbackOnMainThread.
   */
  public final static native void Callback_doCallback(long jarg1, Callback jarg1_);
  public final static native void Callback_change_ownership(Callback obj, long cptr, boolean take_or_release);
  public final static native void Callback_director_connect(Callback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_Callback();
  public final static native void delete_Callback(long jarg1);
  /**
   * Instruction fields are accessed in place in native memory: routeOffset and length are longs,
   * and polyline is a CoordinateVector.
   */
  public final static native long Instruction_routeOffset_get(long jarg1, Instruction jarg1_);
  public final static native void Instruction_routeOffset_set(long jarg1, Instruction jarg1_, long jarg2);
  public final static native long Instruction_length_get(long jarg1, Instruction jarg1_);
  public final static native void Instruction_length_set(long jarg1, Instruction jarg1_, long jarg2);
  public final static native void Instruction_polyline_set(long jarg1, Instruction jarg1_, long jarg2, CoordinateVector jarg2_);
  public final static native long Instruction_polyline_get(long jarg1, Instruction jarg1_);
  public final static native long new_Instruction();
  public final static native void delete_Instruction(long jarg1);
  /**
   * MapBounds pairs a coordinate region with a double scale. __SWIG_1 builds it from both, and
   * __SWIG_0 builds a default.
   */
  public final static native long MapBounds_coordinateRegion_get(long jarg1, MapBounds jarg1_);
  public final static native void MapBounds_coordinateRegion_set(long jarg1, MapBounds jarg1_, long jarg2, CoordinateRegion jarg2_);
  public final static native double MapBounds_scale_get(long jarg1, MapBounds jarg1_);
  public final static native void MapBounds_scale_set(long jarg1, MapBounds jarg1_, double jarg2);
  public final static native long new_MapBounds__SWIG_0();
  public final static native long new_MapBounds__SWIG_1(long jarg1, CoordinateRegion jarg1_, double jarg2);
  public final static native void delete_MapBounds(long jarg1);
  /**
   * The event type is an int value of a Java-side enumeration and can be read or changed after
   * construction.
   */
  public final static native void Event_type_set(long jarg1, Event jarg1_, int jarg2);
  public final static native int Event_type_get(long jarg1, Event jarg1_);
  public final static native long new_Event(int jarg1);
  public final static native void delete_Event(long jarg1);
  /**
   * Creates an empty native RouteGeometry, and delete_RouteGeometry frees it.
   */
  public final static native long new_RouteGeometry();
  /**
   * MarkerClickEvent holds coordinates, a BigInteger id and the clicked marker's address.
   */
  public final static native long MarkerClickEvent_clickCoordinates_get(long jarg1, MarkerClickEvent jarg1_);
  public final static native BigInteger MarkerClickEvent_eventId_get(long jarg1, MarkerClickEvent jarg1_);
  public final static native long MarkerClickEvent__internal_markerPtr_get(long jarg1, MarkerClickEvent jarg1_);
  public final static native long new_MarkerClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2, long jarg3, Marker jarg3_);
  public final static native void delete_MarkerClickEvent(long jarg1);
  /**
   * DpiBucket is a pair: first is a long and second a String.
   */
  public final static native long DpiBucket_first_get(long jarg1, DpiBucket jarg1_);
  public final static native void DpiBucket_first_set(long jarg1, DpiBucket jarg1_, long jarg2);
  public final static native String DpiBucket_second_get(long jarg1, DpiBucket jarg1_);
  public final static native void DpiBucket_second_set(long jarg1, DpiBucket jarg1_, String jarg2);
  public final static native long new_DpiBucket__SWIG_0();
  public final static native long new_DpiBucket__SWIG_1(long jarg1, String jarg2);
  /**
   * __SWIG_2 copies an existing DpiBucket given by address, while __SWIG_1 builds one from a long
   * and a string.
   */
  public final static native long new_DpiBucket__SWIG_2(long jarg1, DpiBucket jarg1_);
  public final static native void delete_DpiBucket(long jarg1);
  /**
   * Color channels are floats read and written directly on the native struct.
   */
  public final static native void Color_red_set(long jarg1, Color jarg1_, float jarg2);
  public final static native float Color_red_get(long jarg1, Color jarg1_);
  public final static native void Color_green_set(long jarg1, Color jarg1_, float jarg2);
  public final static native float Color_green_get(long jarg1, Color jarg1_);
  public final static native void Color_blue_set(long jarg1, Color jarg1_, float jarg2);
  public final static native float Color_blue_get(long jarg1, Color jarg1_);
  public final static native void Color_alpha_set(long jarg1, Color jarg1_, float jarg2);
  public final static native float Color_alpha_get(long jarg1, Color jarg1_);
  /**
   * Color overloads: __SWIG_0 takes four floats, __SWIG_1 takes three, __SWIG_2 takes a long and a
   * float, __SWIG_3 takes only a long, and __SWIG_4 takes nothing.
   */
  public final static native long new_Color__SWIG_0(float jarg1, float jarg2, float jarg3, float jarg4);
  public final static native long new_Color__SWIG_1(float jarg1, float jarg2, float jarg3);
  public final static native long new_Color__SWIG_2(long jarg1, float jarg2);
  public final static native long new_Color__SWIG_3(long jarg1);
  public final static native long new_Color__SWIG_4();
  public final static native void delete_Color(long jarg1);
  /**
   * DpiMapping is a native list of DpiBucket entries with the same size, capacity and indexed
   * get/set members as RouteVector.
   */
  public final static native long new_DpiMapping__SWIG_0();
  public final static native long new_DpiMapping__SWIG_1(long jarg1);
  public final static native long DpiMapping_size(long jarg1, DpiMapping jarg1_);
  public final static native long DpiMapping_capacity(long jarg1, DpiMapping jarg1_);
  public final static native void DpiMapping_reserve(long jarg1, DpiMapping jarg1_, long jarg2);
  public final static native boolean DpiMapping_isEmpty(long jarg1, DpiMapping jarg1_);
  public final static native void DpiMapping_clear(long jarg1, DpiMapping jarg1_);
  public final static native void DpiMapping_add(long jarg1, DpiMapping jarg1_, long jarg2, DpiBucket jarg2_);
  public final static native long DpiMapping_get(long jarg1, DpiMapping jarg1_, int jarg2);
  public final static native void DpiMapping_set(long jarg1, DpiMapping jarg1_, int jarg2, long jarg3, DpiBucket jarg3_);
  public final static native void delete_DpiMapping(long jarg1);
  /**
   * Position getters read heading, speed, latitude, longitude, fix status and validity. hasSpeed
   * tells whether getSpeed's value is set.
   */
  public final static native double Position_getHeading(long jarg1, Position jarg1_);
  public final static native double Position_getSpeed(long jarg1, Position jarg1_);
  public final static native boolean Position_hasSpeed(long jarg1, Position jarg1_);
  public final static native double Position_getLatitude(long jarg1, Position jarg1_);
  public final static native double Position_getLongitude(long jarg1, Position jarg1_);
  public final static native int Position_getGpsFixStatus(long jarg1, Position jarg1_);
  public final static native boolean Position_isValid(long jarg1, Position jarg1_);
  public final static native long new_Position__SWIG_0();
  /**
   * The two value constructors take three or four doubles plus an int, and raise
   * IllegalArgumentException for values native code rejects. __SWIG_0 takes no arguments.
   */
  public final static native long new_Position__SWIG_1(double jarg1, double jarg2, double jarg3, int jarg4) throws IllegalArgumentException;
  public final static native long new_Position__SWIG_2(double jarg1, double jarg2, double jarg3, double jarg4, int jarg5) throws IllegalArgumentException;
  public final static native void delete_Position(long jarg1);
  /**
   * Rectangle exposes its corners as Point addresses and its size as longs.
   */
  public final static native long Rectangle_getTopLeft(long jarg1, Rectangle jarg1_);
  public final static native long Rectangle_getWidth(long jarg1, Rectangle jarg1_);
  public final static native long Rectangle_getHeight(long jarg1, Rectangle jarg1_);
  public final static native long Rectangle_getBottomRight(long jarg1, Rectangle jarg1_);
  public final static native long new_Rectangle__SWIG_0();
  /**
   * Rectangle overloads: __SWIG_1 takes two ints and two longs, __SWIG_2 takes a Point and two
   * longs, and __SWIG_3 takes two Points and throws IllegalArgumentException when native code
   * rejects the pair.
   */
  public final static native long new_Rectangle__SWIG_1(int jarg1, int jarg2, long jarg3, long jarg4);
  public final static native long new_Rectangle__SWIG_2(long jarg1, Point jarg1_, long jarg2, long jarg3);
  public final static native long new_Rectangle__SWIG_3(long jarg1, Point jarg1_, long jarg2, Point jarg2_) throws IllegalArgumentException;
  public final static native void delete_Rectangle(long jarg1);
  /**
   * Point coordinates are ints, and isValid reports whether the point holds a usable value.
   */
  public final static native int Point_getX(long jarg1, Point jarg1_);
  public final static native int Point_getY(long jarg1, Point jarg1_);
  public final static native boolean Point_isValid(long jarg1, Point jarg1_);
  /**
   * __SWIG_0 takes a boolean, __SWIG_1 takes nothing and __SWIG_2 takes x and y. The boolean form
   * is the one to use when a caller needs to control the point's validity flag.
   */
  public final static native long new_Point__SWIG_0(boolean jarg1);
  public final static native long new_Point__SWIG_1();
  public final static native long new_Point__SWIG_2(int jarg1, int jarg2);
  public final static native void delete_Point(long jarg1);
  /**
   * Margins carry four long edge sizes. __SWIG_1 takes them in the order left, top, right, bottom,
   * matching the getters.
   */
  public final static native long Margins_getLeftMargin(long jarg1, Margins jarg1_);
  public final static native long Margins_getTopMargin(long jarg1, Margins jarg1_);
  public final static native long Margins_getRightMargin(long jarg1, Margins jarg1_);
  public final static native long Margins_getBottomMargin(long jarg1, Margins jarg1_);
  public final static native long new_Margins__SWIG_0();
  public final static native long new_Margins__SWIG_1(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native void delete_Margins(long jarg1);
  /**
   * ClickCoordinates pairs a viewport Point with a map Coordinate, and both fields can be replaced
   * in place.
   */
  public final static native void ClickCoordinates_viewportPoint_set(long jarg1, ClickCoordinates jarg1_, long jarg2, Point jarg2_);
  public final static native long ClickCoordinates_viewportPoint_get(long jarg1, ClickCoordinates jarg1_);
  public final static native void ClickCoordinates_coordinate_set(long jarg1, ClickCoordinates jarg1_, long jarg2, Coordinate jarg2_);
  public final static native long ClickCoordinates_coordinate_get(long jarg1, ClickCoordinates jarg1_);
  public final static native long new_ClickCoordinates(long jarg1, Point jarg1_, long jarg2, Coordinate jarg2_);
  public final static native void delete_ClickCoordinates(long jarg1);
  /**
   * CircleClickEvent is built from click coordinates and the clicked Circle.
   */
  public final static native long CircleClickEvent_clickCoordinates_get(long jarg1, CircleClickEvent jarg1_);
  public final static native long CircleClickEvent__internal_circlePtr_get(long jarg1, CircleClickEvent jarg1_);
  public final static native long new_CircleClickEvent(long jarg1, ClickCoordinates jarg1_, long jarg2, Circle jarg2_);
  public final static native void delete_CircleClickEvent(long jarg1);
  /**
   * Resizes a built curtain using the same long size that CurtainBuilder_setSize takes.
   */
  public final static native void Curtain_setSize(long jarg1, Curtain jarg1_, long jarg2);
  public final static native void delete_Curtain(long jarg1);
  /**
   * InstructionVector is a native list of instructions with native equality and hashing, like
   * CoordinateVector.
   */
  public final static native void InstructionVector_set(long jarg1, InstructionVector jarg1_, int jarg2, long jarg3, Instruction jarg3_);
  public final static native void InstructionVector_reserve(long jarg1, InstructionVector jarg1_, long jarg2);
  public final static native long InstructionVector_capacity(long jarg1, InstructionVector jarg1_);
  public final static native void InstructionVector_add(long jarg1, InstructionVector jarg1_, long jarg2, Instruction jarg2_);
  public final static native boolean InstructionVector_isEmpty(long jarg1, InstructionVector jarg1_);
  public final static native void InstructionVector_clear(long jarg1, InstructionVector jarg1_);
  public final static native long InstructionVector_size(long jarg1, InstructionVector jarg1_);
  public final static native boolean InstructionVector__equals(long jarg1, InstructionVector jarg1_, long jarg2, InstructionVector jarg2_);
  public final static native int InstructionVector_hashCode(long jarg1, InstructionVector jarg1_);
  public final static native long new_InstructionVector();
  public final static native void delete_InstructionVector(long jarg1);
  /**
   * CoordinateRegion is defined by south-west and north-east corners. crossesAntimeridian reports
   * a region whose longitudes wrap around the ±180 degree line.
   */
  public final static native boolean CoordinateRegion_crossesAntimeridian(long jarg1, CoordinateRegion jarg1_);
  public final static native long CoordinateRegion_getSouthWest(long jarg1, CoordinateRegion jarg1_);
  public final static native long CoordinateRegion_getNorthEast(long jarg1, CoordinateRegion jarg1_);
  public final static native boolean CoordinateRegion_isEmpty(long jarg1, CoordinateRegion jarg1_);
  public final static native boolean CoordinateRegion_isValid(long jarg1, CoordinateRegion jarg1_);
  public final static native long new_CoordinateRegion__SWIG_0();
  /**
   * Building a region from two corners raises IllegalArgumentException when native code rejects
   * the corners.
   */
  public final static native long new_CoordinateRegion__SWIG_1(long jarg1, Coordinate jarg1_, long jarg2, Coordinate jarg2_) throws IllegalArgumentException;
  public final static native void delete_CoordinateRegion(long jarg1);
  /**
   * Registering the same listener twice raises ListenerAlreadyRegistered. Unregistering declares
   * no exception.
   */
  public final static native void EventManager_registerListener(long jarg1, EventManager jarg1_, long jarg2, EventManager.EventListener jarg2_) throws EventManager.ListenerAlreadyRegistered;
  public final static native void EventManager_unregisterListener(long jarg1, EventManager jarg1_, long jarg2, EventManager.EventListener jarg2_);
  public final static native void EventManager_EventListener_onEvent(long jarg1, EventManager.EventListener jarg1_, long jarg2, Event jarg2_);
  public final static native void EventManager_EventListener_change_ownership(EventManager.EventListener obj, long cptr, boolean take_or_release);
  public final static native void EventManager_EventListener_director_connect(EventManager.EventListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_EventManager_EventListener();
  public final static native void delete_EventManager(long jarg1);
  public final static native void delete_EventManager_EventListener(long jarg1);
  public final static native void delete_EventManager_ListenerAlreadyRegistered(long jarg1);
  /**
   * Gestures arrive as begin, update and end calls, each carrying a screen Point, and native code
   * relies on that order for each gesture.
   */
  public final static native void Interaction_panUpdate(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  public final static native void Interaction_panBegin(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  public final static native void Interaction_panEnd(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  /**
   * Pinch and rotate updates add a float, and their end calls take only a float.
   */
  public final static native void Interaction_pinchUpdate(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_, float jarg3);
  public final static native void Interaction_pinchBegin(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  public final static native void Interaction_pinchEnd(long jarg1, Interaction jarg1_, float jarg2);
  public final static native void Interaction_rotateUpdate(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_, float jarg3);
  public final static native void Interaction_rotateBegin(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  public final static native void Interaction_rotateEnd(long jarg1, Interaction jarg1_, float jarg2);
  /**
   * Tilt update and end take an int, while tilt begin takes a Point.
   */
  public final static native void Interaction_tiltUpdate(long jarg1, Interaction jarg1_, int jarg2);
  public final static native void Interaction_tiltBegin(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  public final static native void Interaction_tiltEnd(long jarg1, Interaction jarg1_, int jarg2);
  /**
   * Taps, double taps, two-finger taps, long presses and long-press releases each pass one screen
   * Point.
   */
  public final static native void Interaction_doubleTap(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  public final static native void Interaction_twoFingerTap(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  public final static native void Interaction_tap(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  public final static native void Interaction_longPress(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  public final static native void Interaction_longPressRelease(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
  public final static native void delete_Interaction(long jarg1);
  /**
   * StyleLayer visibility follows the same set, reset and query trio as Layer.
   */
  public final static native boolean StyleLayer_isVisible(long jarg1, StyleLayer jarg1_);
  public final static native void StyleLayer_setVisibility(long jarg1, StyleLayer jarg1_, boolean jarg2);
  public final static native void StyleLayer_resetVisibility(long jarg1, StyleLayer jarg1_);
  public final static native void delete_StyleLayer(long jarg1);
  /**
   * Coordinate exposes latitude, longitude and a validity flag.
   */
  public final static native double Coordinate_getLatitude(long jarg1, Coordinate jarg1_);
  public final static native double Coordinate_getLongitude(long jarg1, Coordinate jarg1_);
  public final static native boolean Coordinate_isValid(long jarg1, Coordinate jarg1_);
  /**
   * __SWIG_0 takes a boolean and __SWIG_1 takes nothing. __SWIG_2 takes latitude and longitude and
   * raises IllegalArgumentException for values native code rejects.
   */
  public final static native long new_Coordinate__SWIG_0(boolean jarg1);
  public final static native long new_Coordinate__SWIG_1();
  public final static native long new_Coordinate__SWIG_2(double jarg1, double jarg2) throws IllegalArgumentException;
  public final static native void delete_Coordinate(long jarg1);
  /**
   * Native entry points for Environment, mirroring the getters that native code reaches through
   * the SwigDirector_Environment_ callbacks above.
   */
  public final static native String Environment_getAssetBasePath(long jarg1, Environment jarg1_);
  public final static native String Environment_getAssetExtractionPath(long jarg1, Environment jarg1_);
  public final static native long Environment_getDpiMapping(long jarg1, Environment jarg1_);
  public final static native long Environment_getDpi(long jarg1, Environment jarg1_);
  public final static native long Environment_getCpuCoreCount(long jarg1, Environment jarg1_);
  public final static native long Environment_getTouchTolerance(long jarg1, Environment jarg1_);
  public final static native long Environment_getMainThreadSlackTimeMilliseconds(long jarg1, Environment jarg1_);
  public final static native void Environment_doCallbackOnMainThread(long jarg1, Environment jarg1_, long jarg2, Callback jarg2_);
  /**
   * Connects a Java Environment to its native director. After that, native requests for paths, DPI
   * and callbacks reach the Java object.
   */
  public final static native void Environment_change_ownership(Environment obj, long cptr, boolean take_or_release);
  public final static native void Environment_director_connect(Environment obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_Environment();
  public final static native void delete_Environment(long jarg1);
  /**
   * Arrow is freed here, apart from its builder and toString entries.
   */
  public final static native void delete_Arrow(long jarg1);
  /**
   * Markers expose separate click, long-click and long-click-release listeners, each set by
   * director address.
   */
  public final static native BigInteger Marker_objPtr(long jarg1, Marker jarg1_);
  public final static native void Marker_setClickListener(long jarg1, Marker jarg1_, long jarg2, MarkerClickListener jarg2_);
  public final static native void Marker_setLongClickListener(long jarg1, Marker jarg1_, long jarg2, MarkerLongClickListener jarg2_);
  public final static native void Marker_setLongClickReleaseListener(long jarg1, Marker jarg1_, long jarg2, MarkerLongClickReleaseListener jarg2_);
  public final static native String Marker_toString(long jarg1, Marker jarg1_);
  public final static native void delete_Marker(long jarg1);
  public final static native void delete_Line(long jarg1);
  public final static native void delete_MapClickEvent(long jarg1);
  /**
   * Map and MapHolder exception types each need their native object freed.
   */
  public final static native void delete_MapHolder_MapHolderEmpty(long jarg1);
  public final static native void delete_Map_InvalidConstant(long jarg1);
  public final static native void delete_Map_InvalidSafeArea(long jarg1);
  public final static native void delete_Map_InvalidSetViewport(long jarg1);

  /**
   * Returns an int core count directly from native code. This is independent of the Environment's
   * getCpuCoreCount, which travels as a long.
   */
  public final static native int nativeGetCpuCoreCount();
  /**
   * Takes the asset manager as a plain Object, so no type check is made in Java.
   */
  public final static native void nativeSetAssetManager(Object assetManager);

  static {
    // Loading is attempted once, when the class is first initialized.
    try {
      // The shared library is loaded before the map library, which depends on it, so its symbols
      // are present when the map library is loaded.
      System.loadLibrary("gnustl_shared");
      System.loadLibrary("TomTomNavKitMap");
    } catch (UnsatisfiedLinkError e) {
      // The link error is printed to standard error before the exit so that its reason is not
      // lost.
      System.err.println("Native code library failed to load.\n" + e);
      // A load failure ends the whole process with status 1 instead of throwing, so no caller can
      // catch it and go on without the native code.
      System.exit(1);
    }
    
    // Runs only after both loads succeed, since it is itself a native method resolved from those
    // libraries. It must finish before any native callback can reach the SwigDirector_ methods.
    swig_module_init();
  }

  /**
   * Private, so module setup happens only from the static initializer.
   */
  private final static native void swig_module_init();

}
