package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Turns drawables into PNG files in the app's storage, for the native map.
 */
public final class IconTools {
    private static final String FOLDER = "mapicons";

    private IconTools() {
    }

    /** Writes the drawable as a PNG and returns its absolute path. */
    public static String cacheDrawable(final Context context, final Drawable drawable) throws MarkerOperationException {
        if (drawable == null) {
            throw new MarkerOperationException("Drawable is null");
        }
        final String path = saveImageToInternalStorage(context, drawableToBitmap(drawable));
        if (path == null || !new File(path).exists()) {
            throw new MarkerOperationException("Cannot cache drawable");
        }
        return path;
    }

    public static Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        final int w = Math.max(1, drawable.getIntrinsicWidth());
        final int h = Math.max(1, drawable.getIntrinsicHeight());
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Saves the bitmap under a name made from its pixels; null when it cannot be written. */
    public static String saveImageToInternalStorage(final Context context, final Bitmap bitmap) {
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        final File dir = new File(context.getFilesDir(), FOLDER);
        dir.mkdirs();
        final File file = new File(dir, "icon_" + bitmap.getWidth() + "x" + bitmap.getHeight() + "_"
                + Integer.toHexString(Arrays.hashCode(pixels)) + ".png");
        if (!file.exists()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return file.getAbsolutePath();
    }
}
