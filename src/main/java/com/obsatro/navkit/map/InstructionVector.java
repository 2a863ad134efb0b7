package com.obsatro.navkit.map;

/**
 * <p><b>Java wrapper class for std::vector.</b></p>
 */
public class InstructionVector {
  /**
   * Default constructor.
   */
  public InstructionVector() {
    // Owned by this proxy, so delete() or finalization frees the native vector.
    this(TomTomNavKitMapJNI.new_InstructionVector(), true);
  }

  /** @param swigOwnCpp true if the swig cptr is owned (helps to avoid memory leaks) */
  public InstructionVector(long cPtr, boolean swigOwnCpp) {
    swigCMemOwn = swigOwnCpp;
    swigCPtr = cPtr;
  }

  /** Constructor from an {@link Iterable} of {@link Instruction}. */
  public InstructionVector(Iterable<Instruction> other) {
    this();
    // Each element is passed to add() in turn. A null item reaches native code as a zero pointer.
    for (Instruction item : other) {
      add(item);
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  // The underlying C object pointer
  private transient long swigCPtr;
  // Does the JVM owns the C object ?
  protected transient boolean swigCMemOwn;
  public static long getCPtr(InstructionVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  // Equality is decided by the native vector comparison.
  @Override
  public boolean equals(Object obj) {
    // Returns false for null or for any other type without calling native code.
    return obj instanceof InstructionVector ? _equals((InstructionVector) obj) : false;
  }

  private boolean _equals(InstructionVector other) {
    return TomTomNavKitMapJNI.InstructionVector__equals(swigCPtr, this, InstructionVector.getCPtr(other), other);
  }

  public void add(Instruction item) {
    TomTomNavKitMapJNI.InstructionVector_add(swigCPtr, this, Instruction.getCPtr(item), item);
  }

  public long capacity() {
    return TomTomNavKitMapJNI.InstructionVector_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomNavKitMapJNI.InstructionVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // Idempotent and synchronized; the ownership flag is cleared before the native delete so a
    // racing finalizer cannot free the vector twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapJNI.delete_InstructionVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public int hashCode() {
    // Computed natively so it matches the native equality used by equals().
    return TomTomNavKitMapJNI.InstructionVector_hashCode(swigCPtr, this);
  }

  public boolean isEmpty() {
    return TomTomNavKitMapJNI.InstructionVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomNavKitMapJNI.InstructionVector_reserve(swigCPtr, this, n);
  }

  /**
   * Index is an int while size() returns a long, so vectors longer than Integer.MAX_VALUE cannot
   * be addressed here.
   */
  public void set(int i, Instruction item) {
    TomTomNavKitMapJNI.InstructionVector_set(swigCPtr, this, i, Instruction.getCPtr(item), item);
  }

  public long size() {
    return TomTomNavKitMapJNI.InstructionVector_size(swigCPtr, this);
  }
}
