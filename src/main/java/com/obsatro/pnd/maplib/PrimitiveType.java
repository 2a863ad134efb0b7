/*
 * Drawing modes and their OpenGL ES 2.0 constants; LINES maps to a connected line strip, not
 * separate segments.
 */
package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

// OpenGL primitive modes used for drawing.
enum PrimitiveType {

    LINES(GLES20.GL_LINE_STRIP),
    LINE_LOOP(GLES20.GL_LINE_LOOP),
    POINTS(GLES20.GL_POINTS),
    TRIANGLES(GLES20.GL_TRIANGLES);

    private int mOpenGLType;

    PrimitiveType(int type) {
        mOpenGLType = type;
    }

    int getType() {
        return mOpenGLType;
    }
}
