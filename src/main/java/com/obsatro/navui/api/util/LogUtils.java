package com.obsatro.navui.api.util;

/**
 * Sets the log flags from android.util.Log's level for the tag "NavApp" (adb shell setprop).
 */
public final class LogUtils {
    private static final String TAG = "NavApp";

    private LogUtils() {
    }

    public static void setupLogs() {
        Log.V = android.util.Log.isLoggable(TAG, android.util.Log.VERBOSE);
        Log.D = Log.V || android.util.Log.isLoggable(TAG, android.util.Log.DEBUG);
        Log.I = Log.D || android.util.Log.isLoggable(TAG, android.util.Log.INFO);
        Log.W = true;
        Log.E = true;
        Log.ENTRY = Log.V;
        Log.EXIT = Log.V;
        Log.JSON = Log.V;
        Log.REFLECTION_VERBOSE = Log.V;
    }
}
