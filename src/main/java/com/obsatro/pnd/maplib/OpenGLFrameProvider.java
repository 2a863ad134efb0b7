package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Reads the rendered frame of an {@link OpenGLEnvironment} as RGBA bytes.
 */
class OpenGLFrameProvider implements FrameProvider {
    private final int mWidth;
    private final int mHeight;

    OpenGLFrameProvider(final OpenGLEnvironment environment) {
        final int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        mWidth = viewport[2];
        mHeight = viewport[3];
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public void getFrame(final ByteBuffer buffer) {
        buffer.position(0);
        GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
    }
}
