package com.obsatro.pnd.maplib;

import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Class encapsulating an OpenGL shader program source. It does not handle uniforms or external
 * attributes. Use instances of this class together with {@link ShaderProgram}.
 *
 * @see ShaderProgram
 */
class Shader {

    /**
     * Wraps one GL shader object. mId is -1 when no shader exists.
     */
    private static final String TAG = Shader.class.getSimpleName();

    private final String mSource;

    private int mId = -1;

    private int mShaderType;

    protected Shader(final int shaderType, final String source) {
        mShaderType = shaderType;
        mSource = source;
    }

    /**
     * Load a given shader resource to a {@link String}.
     *
     * @param resource Resource name.
     * @return Shader source.
     */
    protected static String fromResource(final String resource) {
        InputStream is = null;
        try {
            is = Shader.class.getClassLoader().getResourceAsStream(resource);
            Scanner scanner = new Scanner(is, "UTF-8");
            // The \A delimiter matches only at the start of the input, so one next() returns the
            // whole stream. An empty stream returns "".
            scanner.useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException ioe) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Compile the shader, creating it as a side-effect.
     *
     * @throws ShaderException for shader compilation errors.
     */
    public void compile() throws ShaderException {

        // Needs a current GL context on this thread. GL returns 0 on failure.
        mId = GLES20.glCreateShader(mShaderType);
        if (mId == 0) {
            throw new ShaderException("Unable to create shader of type " + mShaderType);
        }

        GLES20.glShaderSource(mId, mSource);
        GLES20.glCompileShader(mId);
        // The info log is read before the status check, so warnings from a successful compile are
        // logged as well.
        final String log = GLES20.glGetShaderInfoLog(mId);
        if (!log.isEmpty()) {
            Log.w(TAG, "Shader info log: " + log);
        }

        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(mId,
                GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        if (compileStatus[0] == 0) {
            Log.e(TAG, "Error while compiling the shader. " + log);
            // Deletes the failed shader and resets mId to -1 before throwing.
            delete();
            throw new ShaderException("Unable to compile shader: ["
                    + mSource + "]");
        }
    }

    /**
     * Delete the shader.
     */
    public void delete() {
        // glDeleteShader on an attached shader only flags it; it is freed when it is detached or
        // its program is deleted.
        if (mId >= 0) {
            GLES20.glDeleteShader(mId);
            mId = -1;
        }
    }

    public int getId() {
        return mId;
    }

    /**
     * Returns the source.
     *
     * @return Source when converting to string.
     */
    @Override
    public String toString() {
        return mSource;
    }

    static class ShaderException extends Exception {
        public ShaderException(final String msg) {
            super(msg);
        }

        static final long serialVersionUID = 8942754758347568978L;
    }

}
