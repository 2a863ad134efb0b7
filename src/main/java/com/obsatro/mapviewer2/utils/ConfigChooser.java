package com.obsatro.mapviewer2.utils;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * ConfigChooser is a helper class for GLSurfaceView.
 *
 * @see GLSurfaceView#setEGLConfigChooser(EGLConfigChooser)
 * @see ContextFactory
 */
public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Create a chooser for OpenGL ES v1.0 contexts.
     */
    public static final int GLES_V1 = 1;

    /**
     * Create a chooser for OpenGL ES v2.0 contexts.
     */
    public static final int GLES_V2 = 2;

    /**
     * Use 16-bit RGB rendering.
     */
    public static final int FORMAT_RGB565 = 1;

    /**
     * Use 32-bit RGBA rendering.
     */
    public static final int FORMAT_RGBA8888 = 2;

    private int glesVersion;
    /**
     * Reused scratch buffer for attribute queries, so one instance must not be queried from two
     * threads at once.
     */
    private int[] attribValues = new int[1];
    private int redSize;
    private int greenSize;
    private int blueSize;
    private int alphaSize;
    private int depthSize;
    private int sampleBuffers;
    private int samples;

    /**
     * Constructs a new ConfigChooser instance.
     *
     * @param graphicsAPIVersion chosen OpenGL ES version.
     * @param frameBufferFormat chosen frame buffer format.
     * @param depthAndStencilBufferSize depth buffer size.
     * @param antiAliasEnabled create a MSAA context.
     */
    public ConfigChooser(int graphicsAPIVersion, int frameBufferFormat,
            int depthAndStencilBufferSize, boolean antiAliasEnabled) {
        // Any unknown format value falls back to RGBA8888.
        switch (frameBufferFormat) {
            case FORMAT_RGB565:
                redSize = 5;
                greenSize = 6;
                blueSize = 5;
                alphaSize = 0;
                break;
            case FORMAT_RGBA8888:
            default:
                redSize = 8;
                greenSize = 8;
                blueSize = 8;
                alphaSize = 8;
                break;
        }

        glesVersion = graphicsAPIVersion;
        depthSize = depthAndStencilBufferSize;

        // Anti-aliasing asks for one sample buffer with 4 samples per pixel.
        if (antiAliasEnabled) {
            sampleBuffers = 1;
            samples = 4;
        } else {
            sampleBuffers = 0;
            samples = 0;
        }
    }

    /**
     * Returns a config attribute if available or a default value instead.
     *
     * @param egl a valid EGL10 instance.
     * @param display a valid EGLDisplay instance.
     * @param config the config to test.
     * @param attribute the attribute to look for.
     * @param defaultValue value used if the attribute isn't available.
     * @return either the attribute value or the default value.
     */
    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute,
            int defaultValue) {
        if (egl.eglGetConfigAttrib(display, config, attribute, attribValues)) {
            return attribValues[0];
        }

        return defaultValue;
    }

    /**
     * Logs every listed attribute of the config; the names array must stay in the same order and
     * length as the values array.
     */
    private void printConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
        final int[] attributes = {
                EGL10.EGL_BUFFER_SIZE,
                EGL10.EGL_ALPHA_SIZE,
                EGL10.EGL_BLUE_SIZE,
                EGL10.EGL_GREEN_SIZE,
                EGL10.EGL_RED_SIZE,
                EGL10.EGL_DEPTH_SIZE,
                EGL10.EGL_STENCIL_SIZE,
                EGL10.EGL_CONFIG_CAVEAT,
                EGL10.EGL_CONFIG_ID,
                EGL10.EGL_LEVEL,
                EGL10.EGL_MAX_PBUFFER_HEIGHT,
                EGL10.EGL_MAX_PBUFFER_PIXELS,
                EGL10.EGL_MAX_PBUFFER_WIDTH,
                EGL10.EGL_NATIVE_RENDERABLE,
                EGL10.EGL_NATIVE_VISUAL_ID,
                EGL10.EGL_NATIVE_VISUAL_TYPE,
                0x3030, // EGL_PRESERVED_RESOURCES, not in EGL10 of current Android
                EGL10.EGL_SAMPLES,
                EGL10.EGL_SAMPLE_BUFFERS,
                EGL10.EGL_SURFACE_TYPE,
                EGL10.EGL_TRANSPARENT_TYPE,
                EGL10.EGL_TRANSPARENT_RED_VALUE,
                EGL10.EGL_TRANSPARENT_GREEN_VALUE,
                EGL10.EGL_TRANSPARENT_BLUE_VALUE,
                0x3039, // EGL_BIND_TO_TEXTURE_RGB
                0x303A, // EGL_BIND_TO_TEXTURE_RGBA
                0x303B, // EGL_MIN_SWAP_INTERVAL
                0x303C, // EGL_MAX_SWAP_INTERVAL
                EGL10.EGL_LUMINANCE_SIZE,
                EGL10.EGL_ALPHA_MASK_SIZE,
                EGL10.EGL_COLOR_BUFFER_TYPE,
                EGL10.EGL_RENDERABLE_TYPE,
                EGL14.EGL_CONFORMANT
        };
        final String[] attributeNames = {
                "EGL_BUFFER_SIZE",
                "EGL_ALPHA_SIZE",
                "EGL_BLUE_SIZE",
                "EGL_GREEN_SIZE",
                "EGL_RED_SIZE",
                "EGL_DEPTH_SIZE",
                "EGL_STENCIL_SIZE",
                "EGL_CONFIG_CAVEAT",
                "EGL_CONFIG_ID",
                "EGL_LEVEL",
                "EGL_MAX_PBUFFER_HEIGHT",
                "EGL_MAX_PBUFFER_PIXELS",
                "EGL_MAX_PBUFFER_WIDTH",
                "EGL_NATIVE_RENDERABLE",
                "EGL_NATIVE_VISUAL_ID",
                "EGL_NATIVE_VISUAL_TYPE",
                "EGL_PRESERVED_RESOURCES",
                "EGL_SAMPLES",
                "EGL_SAMPLE_BUFFERS",
                "EGL_SURFACE_TYPE",
                "EGL_TRANSPARENT_TYPE",
                "EGL_TRANSPARENT_RED_VALUE",
                "EGL_TRANSPARENT_GREEN_VALUE",
                "EGL_TRANSPARENT_BLUE_VALUE",
                "EGL_BIND_TO_TEXTURE_RGB",
                "EGL_BIND_TO_TEXTURE_RGBA",
                "EGL_MIN_SWAP_INTERVAL",
                "EGL_MAX_SWAP_INTERVAL",
                "EGL_LUMINANCE_SIZE",
                "EGL_ALPHA_MASK_SIZE",
                "EGL_COLOR_BUFFER_TYPE",
                "EGL_RENDERABLE_TYPE",
                "EGL_CONFORMANT"
        };
        int[] value = new int[1];
        for (int i = 0; i < attributes.length; i++) {
            int attribute = attributes[i];
            String name = attributeNames[i];
            if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
                Log.w("ConfigChooser", String.format("  %s: %d\n", name, value[0]));
            } else {
                Log.w("ConfigChooser",String.format("  %s: error %d\n", name,
                        egl.eglGetError()));
            }
        }
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // Choose config according to the settings
        final int openGLESVersion = glesVersion == GLES_V1 ? EGL14.EGL_OPENGL_ES_BIT :
                EGL14.EGL_OPENGL_ES2_BIT;

        int[] attrList = new int[] {
                EGL10.EGL_RED_SIZE, redSize,
                EGL10.EGL_GREEN_SIZE, greenSize,
                EGL10.EGL_BLUE_SIZE, blueSize,
                EGL10.EGL_ALPHA_SIZE, alphaSize,
                EGL10.EGL_DEPTH_SIZE, depthSize,
                EGL10.EGL_SAMPLE_BUFFERS, sampleBuffers,
                EGL10.EGL_SAMPLES, samples,
                EGL10.EGL_RENDERABLE_TYPE, openGLESVersion,
                EGL10.EGL_NONE
        };

        // Choose a suitable config
        int[] numConfig = new int[1];
        // The first call passes no config array and only counts matches, so numConfig says how
        // large an array to allocate.
        egl.eglChooseConfig(display, attrList, null, 0, numConfig);
        // Only when multisampling was requested is a retry without the sample attributes
        // worthwhile; the retry list keeps the colour, depth and API requirements.
        if (numConfig[0] <= 0 && sampleBuffers > 0) {
            // Device does not support MSAA
            Log.i("ConfigChooser", "No EGL config with multisampling found, trying again without...");
            attrList = new int[] {
                    EGL10.EGL_RED_SIZE, redSize,
                    EGL10.EGL_GREEN_SIZE, greenSize,
                    EGL10.EGL_BLUE_SIZE, blueSize,
                    EGL10.EGL_ALPHA_SIZE, alphaSize,
                    EGL10.EGL_DEPTH_SIZE, depthSize,
                    EGL10.EGL_RENDERABLE_TYPE,openGLESVersion,
                    EGL10.EGL_NONE
            };
            egl.eglChooseConfig(display, attrList, null, 0, numConfig);
        }

        // Still no match after any retry is treated as an error rather than returning null.
        if (numConfig[0] <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }

        // Get all matching configurations
        EGLConfig[] configs = new EGLConfig[numConfig[0]];
        // Queried again with the final attribute list, which may be the one without multisampling.
        if (egl.eglChooseConfig(display, attrList, configs, configs.length, numConfig)) {
            EGLConfig config = chooseConfig(egl, display, configs);
            if (config == null) {
                config = configs[0];
            }
            Log.w("ConfigChooser", "Chosen EGL Configuration:");
            // If no config has the exact colour sizes, the first matching config is used
            // instead.
            printConfig(egl, display, config);
            return config;
        }

        return null;
    }

    /**
     * EGL returns configs whose sizes are at least those asked for, so this picks the first with
     * exactly matching colour channels, e.g. 5/6/5/0 for RGB565 rather than an 8-bit config; depth
     * and samples are not compared.
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int red = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
            int green = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
            int blue = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
            int alpha = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);

            // We need at least colour depth, the rest is optional
            if (red == redSize && green == greenSize && blue == blueSize && alpha == alphaSize) {
                return config;
            }
        }

        // No exact colour match gives null.
        return null;
    }
}
