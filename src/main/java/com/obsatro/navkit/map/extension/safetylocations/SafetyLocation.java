/*
 * Wraps a native safety location: a camera or a zone with a string id and start and end
 * coordinates, held as a raw pointer in swigCPtr. Objects built with the public four-argument
 * constructor own their native memory and free it in delete or finalize. Objects built from a
 * pointer with cMemoryOwn false only borrow that memory. The getters read through the native
 * pointer, and getType maps the returned int back to Type.
 */
package com.obsatro.navkit.map.extension.safetylocations;

import com.obsatro.navkit.map.Coordinate;

public class SafetyLocation {
  /**
   * Zero means there is no native object, either because it was null or because it has been
   * deleted.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public SafetyLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper becomes pointer 0 on the native side.
   */
  public static long getCPtr(SafetyLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * synchronized so that a manual delete and finalize cannot both free the memory. The flag is
   * cleared before the native free, and the pointer is zeroed afterwards, so repeated calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionSafetyLocationsJNI.delete_SafetyLocation(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  public SafetyLocation(Type type, String id, Coordinate startLocation, Coordinate endLocation) {
    // The type goes to native code as its int value, and each coordinate goes as a pointer plus
    // its wrapper.
    this(TomTomNavKitMapExtensionSafetyLocationsJNI.new_SafetyLocation(type.swigValue(), id, Coordinate.getCPtr(startLocation), startLocation, Coordinate.getCPtr(endLocation), endLocation), true);
  }
  
  public Coordinate getEndLocation() {
    // The returned Coordinate does not own its pointer, so deleting it leaves the native
    // coordinate in place.
    return new Coordinate(TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocation_getEndLocation(swigCPtr, this), false);
  }
  
  public String getId() {
    return TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocation_getId(swigCPtr, this);
  }
  
  public Coordinate getStartLocation() {
    return new Coordinate(TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocation_getStartLocation(swigCPtr, this), false);
  }
  
  public Type getType() {
    return Type.swigToEnum(TomTomNavKitMapExtensionSafetyLocationsJNI.SafetyLocation_getType(swigCPtr, this));
  }
  
  public enum Type {
    kCamera,
    kZone;
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Fast path: the value is used as an array index, so 1 finds kZone at index 1. If values are
     * not sequential, it falls back to a linear scan, and it throws if no constant matches.
     */
    public static Type swigToEnum(int swigValue) {
      Type[] swigValues = Type.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Type swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private Type() {
      // Each constant takes the next counter value, so kCamera gets 0 and kZone gets 1.
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private Type(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private Type(Type swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * The counter lives in a nested class because enum constructors may not read the enum's own
     * non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }
}
