/*
 * Converts between packed ARGB ints and float arrays ordered red, green, blue, alpha, with each
 * component in [0, 1].
 */
package com.obsatro.pnd.maplib;

public final class ColorUtilities {
    private ColorUtilities() {
        // Instantiating utility class.
        throw new AssertionError("Instantiating utility class.");
    }

    public static int colorFromRGBA(final float[] pColorArray) {
        // Each component is scaled by 255 and truncated, so 0.5 becomes 127; alpha goes into the
        // top byte.
        return (((int) (pColorArray[3] * 255)) << 24 | ((int) (pColorArray[0] * 255)) << 16
                | ((int) (pColorArray[1] * 255)) << 8 | (int) (pColorArray[2] * 255));
    }

    public static float[] colorToRGBA(final int pColor) {
        final float[] colorArray = new float[4];
        colorArray[0] = ((pColor >> 16) & 0xff) / 255.0f;
        colorArray[1] = ((pColor >> 8) & 0xff) / 255.0f;
        colorArray[2] = (pColor & 0xff) / 255.0f;
        colorArray[3] = ((pColor >> 24) & 0xff) / 255.0f;
        return colorArray;
    }
}
