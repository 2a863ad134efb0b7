package com.obsatro.mapviewer2.utils;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * ContextFactory is a helper class for GLSurfaceView.
 *
 * @see GLSurfaceView#setEGLContextFactory(EGLContextFactory)
 * @see ConfigChooser
 */
public class ContextFactory implements GLSurfaceView.EGLContextFactory {
    /**
     * Create the OpenGL ES v1.0 context.
     */
    public static final int GLES_V1 = 1;

    /**
     * Create the OpenGL ES v2.0 context.
     */
    public static final int GLES_V2 = 2;

    /**
     * EGL attribute that selects the client API version of the new context; its value is taken
     * directly from glesVersion, so only 1 or 2 are accepted.
     */
    private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private int glesVersion;

    /**
     * Constructs a new ContextFactory instance.
     *
     * @param graphicsAPIVersion chosen OpenGL ES version.
     */
    public ContextFactory(int graphicsAPIVersion) {
        // Only 1 and 2 are valid, because the value goes straight into the context attribute list.
        if (graphicsAPIVersion != GLES_V1 && graphicsAPIVersion != GLES_V2) {
            throw new IllegalArgumentException("glesVersion should be GLES_V1 or GLES_V2");
        }

        glesVersion = graphicsAPIVersion;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        final int[] attrList = { EGL_CONTEXT_CLIENT_VERSION, glesVersion, EGL10.EGL_NONE };
        // No shared context is used.
        return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrList);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
