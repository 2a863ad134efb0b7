package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

/**
 * Saves and restores the GL state that custom overlay drawing changes.
 */
class OpenGlContextBackup {
    private final int[] mProgram = new int[1];
    private final int[] mBlendSrc = new int[1];
    private final int[] mBlendDst = new int[1];
    private final boolean[] mDepthMask = new boolean[1];
    private boolean mBlend;
    private boolean mDepthTest;
    private boolean mCullFace;

    void backup() {
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, mProgram, 0);
        GLES20.glGetIntegerv(GLES20.GL_BLEND_SRC_RGB, mBlendSrc, 0);
        GLES20.glGetIntegerv(GLES20.GL_BLEND_DST_RGB, mBlendDst, 0);
        GLES20.glGetBooleanv(GLES20.GL_DEPTH_WRITEMASK, mDepthMask, 0);
        mBlend = GLES20.glIsEnabled(GLES20.GL_BLEND);
        mDepthTest = GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST);
        mCullFace = GLES20.glIsEnabled(GLES20.GL_CULL_FACE);
    }

    void restore() {
        GLES20.glUseProgram(mProgram[0]);
        GLES20.glBlendFunc(mBlendSrc[0], mBlendDst[0]);
        GLES20.glDepthMask(mDepthMask[0]);
        enable(GLES20.GL_BLEND, mBlend);
        enable(GLES20.GL_DEPTH_TEST, mDepthTest);
        enable(GLES20.GL_CULL_FACE, mCullFace);
    }

    private static void enable(final int cap, final boolean on) {
        if (on) {
            GLES20.glEnable(cap);
        } else {
            GLES20.glDisable(cap);
        }
    }
}
