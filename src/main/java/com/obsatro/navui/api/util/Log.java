package com.obsatro.navui.api.util;

/**
 * Gated wrapper over android.util.Log: each level logs only while its flag is set.
 */
public final class Log {
    public static boolean V = false;
    public static boolean D = false;
    public static boolean I = true;
    public static boolean W = true;
    public static boolean E = true;
    public static boolean ENTRY = false;
    public static boolean EXIT = false;
    public static boolean JSON = false;
    public static boolean REFLECTION_VERBOSE = false;

    private Log() {
    }

    public static void v(final String tag, final String msg) {
        if (V) android.util.Log.v(tag, msg);
    }

    public static void d(final String tag, final String msg) {
        if (D) android.util.Log.d(tag, msg);
    }

    public static void i(final String tag, final String msg) {
        if (I) android.util.Log.i(tag, msg);
    }

    public static void w(final String tag, final String msg) {
        if (W) android.util.Log.w(tag, msg);
    }

    public static void w(final String tag, final String msg, final Throwable t) {
        if (W) android.util.Log.w(tag, msg, t);
    }

    public static void e(final String tag, final String msg) {
        if (E) android.util.Log.e(tag, msg);
    }

    public static void e(final String tag, final String msg, final Throwable t) {
        if (E) android.util.Log.e(tag, msg, t);
    }

    public static void entry(final String tag, final String method) {
        if (ENTRY) android.util.Log.v(tag, "> " + method);
    }

    public static void exit(final String tag, final String method) {
        if (EXIT) android.util.Log.v(tag, "< " + method);
    }
}
