package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

/**
 * A texture handed to the native map as the Uri of a PNG file.
 */
class TextureMichi extends Texture {
    private Uri mUri;

    TextureMichi(final Context context, final int resourceId) {
        super(context, resourceId);
    }

    Uri getUri() {
        return mUri;
    }

    @Override
    void loadTexture(final boolean recreate) {
        if (mUri != null && !recreate && new File(mUri.getPath()).exists()) {
            return;
        }
        final Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mResourceId);
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        final String path = IconTools.saveImageToInternalStorage(mContext, bitmap);
        mUri = path != null ? Uri.fromFile(new File(path)) : null;
    }
}
