package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A texture uploaded to GL on the render thread.
 */
class TextureRichfield extends Texture {
    private int mId = 0;

    TextureRichfield(final Context context, final int resourceId) {
        super(context, resourceId);
    }

    int getId() {
        return mId;
    }

    @Override
    void loadTexture(final boolean recreate) {
        if (mId > 0 && !recreate) {
            return;
        }
        delete();
        final Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mResourceId);
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        final int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        OpenGL.errorCheck();
    }

    void delete() {
        if (mId > 0) {
            GLES20.glDeleteTextures(1, new int[]{mId}, 0);
            mId = 0;
        }
    }
}
