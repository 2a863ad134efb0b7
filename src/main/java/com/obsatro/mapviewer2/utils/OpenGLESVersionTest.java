package com.obsatro.mapviewer2.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.opengl.EGL14;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * OpenGLESVersionTest provides a single method to attempt to detect supported OpenGL ES version.
 */
public class OpenGLESVersionTest {

    private static final String TAG = OpenGLESVersionTest.class.getSimpleName();

    /**
     * Attempts to get the highest supported graphic library version.
     *
     * @return 2 for OpenGL ES 2.0, 1 for OpenGL ES 1.0 or negative values for errors.
     */
    private static int detectEglGlesVersion() {
        // Assigned only on error paths; success paths return 2 or 1 directly, and the finally
        // block still terminates the display.
        final int result;

        EGL10 egl = (EGL10)EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int numConfigs[] = new int[1];

        if(egl.eglInitialize(display, null)) {
            try {
                // Request the number of configs only
                if(egl.eglGetConfigs(display, null, 0, numConfigs)) {
                    EGLConfig [] configs = new EGLConfig[numConfigs[0]];
                    // Populate the array
                    if(egl.eglGetConfigs(display, configs, numConfigs[0], numConfigs)) {
                        // Detect openGLES supported versions.
                        int attribValue[] = new int[1];

                        // Returns 2 as soon as any config can render ES 2.0; configs whose
                        // attribute query fails are logged and skipped.
                        for(int i = 0; i < numConfigs[0]; i++) {
                            if(egl.eglGetConfigAttrib(display, configs[i],
                                    EGL10.EGL_RENDERABLE_TYPE, attribValue)) {
                                if((attribValue[0] & EGL14.EGL_OPENGL_ES2_BIT) ==
                                        EGL14.EGL_OPENGL_ES2_BIT) {
                                    return 2;
                                }
                            }
                            else {
                                Log.w(TAG, "Getting config attribute with EGL10#eglGetConfigAttrib "
                                        + "failed (" + i + "/" + numConfigs[0] + "): "
                                        + egl.eglGetError());
                            }
                        }

                        // Reached when no config reports ES 2.0 support, including when there are
                        // no configs at all.
                        return 1;
                    }
                    else {
                        Log.e(TAG, "Getting configs with EGL10#eglGetConfigs failed: "
                                + egl.eglGetError());
                        result = -1;
                    }
                }
                else {
                    Log.e(TAG, "Getting number of configs with EGL10#eglGetConfigs failed: "
                            + egl.eglGetError());
                    result = -2;
                }
            } finally {
                egl.eglTerminate(display);
            }
        } else {
            Log.e(TAG, "Couldn't initialize EGL.");
            result = -3;
        }

        return result;
    }

    /**
     * Extract the major version from a GL ES version integer.
     *
     * @param glEsVersion the graphics API version, typically provided with
     * the reqGlEsVersion field of a PackageManager object
     * @return the major GL ES release number
     */
    private static int getMajorVersion(int glEsVersion) {
        // The major version sits in the upper 16 bits, e.g. 0x00020000 gives 2 and 0x00030001
        // gives 3.
        return ((glEsVersion & 0xffff0000) >> 16);
    }

    /**
     * Try to detect the highest supported version using the ActivityManager.
     *
     * This method may not always give a valid version value.
     *
     * @param context the application context.
     * @return the highest highest known OpenGL ES version, 1.0 if unknown.
     */
    private static int getVersionFromActivityManager(Context context) {
        int version = 1;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // An undefined version leaves the default of 1.
        if (configurationInfo.reqGlEsVersion != ConfigurationInfo.GL_ES_VERSION_UNDEFINED) {
            version = getMajorVersion(configurationInfo.reqGlEsVersion);
        }

        return version;
    }

    /**
     * Try to detect the highest supported version using the PackageManager.
     *
     * This method may not always give a valid version value.
     *
     * @param context the application context.
     * @return the highest known OpenGL ES version, 1.0 if unknown.
     */
    private static int getVersionFromPackageManager(Context context) {
        int version = 1;

        PackageManager packageManager = context.getPackageManager();
        FeatureInfo[] featureInfos = packageManager.getSystemAvailableFeatures();
        if (featureInfos != null && featureInfos.length > 0) {
            for (FeatureInfo featureInfo : featureInfos) {
                // Null feature name means this feature is the open gl es version feature.
                if (featureInfo.name == null) {
                    if (featureInfo.reqGlEsVersion != FeatureInfo.GL_ES_VERSION_UNDEFINED) {
                        version = getMajorVersion(featureInfo.reqGlEsVersion);
                    } else {
                        version = 1;
                    }
                    break;
                }
            }
        }

        return version;
    }

    /**
     * Try to detect the highest supported version.
     *
     * Detection methods are not robust and may not give accurate results.
     *
     * @param context the application context.
     *
     * @return the highest known OpenGL ES version.
     */
    public static int getVersion(Context context) {
        // Sources are tried in order, and a result of 1 is treated as inconclusive; only the last
        // step, direct EGL probing, can return negative error codes.
        int version = getVersionFromActivityManager(context);
        if (version > 1) {
            return version;
        }

        version = getVersionFromPackageManager(context);
        if (version > 1) {
            return version;
        }

        return detectEglGlesVersion();
    }
}
