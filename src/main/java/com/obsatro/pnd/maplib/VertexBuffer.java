package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A GL vertex buffer of (x, y) pairs; create it on the GL thread.
 */
class VertexBuffer {
    private final int mVertexCount;
    private int mBufferId;

    VertexBuffer(final FloatBuffer xy) {
        mVertexCount = xy.limit() / 2;
        final int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        mBufferId = ids[0];
        if (mBufferId > 0) {
            xy.position(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mBufferId);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, xy.limit() * 4, xy, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        OpenGL.errorCheck();
    }

    int getBufferId() {
        return mBufferId;
    }

    int getVertexCount() {
        return mVertexCount;
    }

    boolean isValid() {
        return mBufferId > 0;
    }

    void delete() {
        if (mBufferId > 0) {
            GLES20.glDeleteBuffers(1, new int[]{mBufferId}, 0);
            mBufferId = 0;
        }
    }
}
