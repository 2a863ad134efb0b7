package com.obsatro.pnd.maplib;

import android.opengl.GLES20;
import android.util.Log;

final class OpenGL {
    private static final String TAG = OpenGL.class.getSimpleName();

    private OpenGL() {
    }

    /** Logs every pending GL error. */
    static void errorCheck() {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, "GL error 0x" + Integer.toHexString(error));
        }
    }
}
