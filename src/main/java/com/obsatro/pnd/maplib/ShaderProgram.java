/*
 * Wraps a GL program id. create must run before attach. attach compiles each shader, attaches it
 * and then links the program. The shader objects are deleted once linking has run. A failed link
 * deletes the program and resets the id to -1 without throwing, so callers must check getId. The
 * location lookups query whatever id is current.
 */
package com.obsatro.pnd.maplib;

import android.opengl.GLES20;
import android.util.Log;

abstract class ShaderProgram {

    private static final String TAG = ShaderProgram.class.getSimpleName();

    /**
     * -1 means no program exists.
     */
    private int mId = -1;

    /**
     * Attach one or more shaders to this program.
     *
     * @param shaders Shaders to attach.
     */
    public void attach(final Shader... shaders) throws Shader.ShaderException {
        for (final Shader shader : shaders) {
            // Deleting before compiling frees any shader object left from an earlier compile.
            shader.delete();
            shader.compile();
            GLES20.glAttachShader(mId, shader.getId());
            OpenGL.errorCheck();
        }
        // Linking happens once, after every shader has been attached.
        GLES20.glLinkProgram(mId);
        OpenGL.errorCheck();

        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(mId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            Log.e(TAG, "Error while linking the shader program");
            final String log = GLES20.glGetProgramInfoLog(mId);
            Log.e(TAG, "Program info log: " + log);
            // A failed link is only logged, and the id becomes -1.
            GLES20.glDeleteProgram(mId);
            mId = -1;
            OpenGL.errorCheck();
        }
        for (final Shader shader : shaders) {
            // Deleting the shaders after linking is allowed by GL, which keeps an attached shader
            // alive until it is detached.
            shader.delete();
        }
    }

    /**
     * Create the program (similar to native constructors).
     */
    public void create() throws Shader.ShaderException {
        mId = GLES20.glCreateProgram();
        OpenGL.errorCheck();
    }

    /**
     * Delete the program (similar to native destroyers).
     */
    public void delete() {
        // glIsProgram is false for -1 or an already deleted id, so repeated calls do nothing.
        if (GLES20.glIsProgram(mId)) {
            GLES20.glDeleteProgram(mId);
            OpenGL.errorCheck();
            mId = -1;
        }
    }

    public int getAttribLocation(final String name) {
        return GLES20.glGetAttribLocation(mId, name);
    }

    public int getId() {
        return mId;
    }

    public int getUniformLocation(final String name) {
        return GLES20.glGetUniformLocation(mId, name);
    }

}
