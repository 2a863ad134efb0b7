/*
 * Holds a color as four float channels in a native object, read and written one channel at a time
 * through the JNI class. Five constructors each create an owned native color: from no arguments,
 * from four floats, from three floats, from a packed rgb value with a separate alpha, or from one
 * packed argb value. One more constructor wraps an existing pointer with the given ownership.
 */
package com.obsatro.navkit.map;

/**
 * RGBA color.
 */
public class Color {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public Color() {
        this(TomTomNavKitMapJNI.new_Color__SWIG_4(), true);
    }

    public Color(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(Color obj) {
        return ((obj == null) ? 0 : obj.swigCPtr);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_Color(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public Color(float red, float green, float blue, float alpha) {
        this(TomTomNavKitMapJNI.new_Color__SWIG_0(red, green, blue, alpha), true);
    }

    public Color(float red, float green, float blue) {
        this(TomTomNavKitMapJNI.new_Color__SWIG_1(red, green, blue), true);
    }

    /**
     * rgb here and argb below are Java longs. Pass packed values as long literals such as
     * 0xFF0000FFL, because the int literal 0xFF0000FF widens to a negative long.
     */
    public Color(long rgb, float alpha) {
        this(TomTomNavKitMapJNI.new_Color__SWIG_2(rgb, alpha), true);
    }

    public Color(long argb) {
        this(TomTomNavKitMapJNI.new_Color__SWIG_3(argb), true);
    }

    public float getAlpha() {
        return TomTomNavKitMapJNI.Color_alpha_get(swigCPtr, this);
    }

    public float getBlue() {
        return TomTomNavKitMapJNI.Color_blue_get(swigCPtr, this);
    }

    public float getGreen() {
        return TomTomNavKitMapJNI.Color_green_get(swigCPtr, this);
    }

    public float getRed() {
        return TomTomNavKitMapJNI.Color_red_get(swigCPtr, this);
    }

    public void setAlpha(float a) {
        TomTomNavKitMapJNI.Color_alpha_set(swigCPtr, this, a);
    }

    public void setBlue(float b) {
        TomTomNavKitMapJNI.Color_blue_set(swigCPtr, this, b);
    }

    public void setGreen(float g) {
        TomTomNavKitMapJNI.Color_green_set(swigCPtr, this, g);
    }

    public void setRed(float r) {
        TomTomNavKitMapJNI.Color_red_set(swigCPtr, this, r);
    }

}
