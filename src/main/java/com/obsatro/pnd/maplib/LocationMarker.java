/*
 * A map marker whose icon turns with the reported bearing. Setting an icon shows it at once
 * unrotated and starts a background thread. That thread renders 36 rotated copies at 10-degree
 * steps, saves each to internal storage and then publishes the array of paths. Until that array
 * exists, setLocation only moves the marker. Afterwards each location update also swaps in the
 * copy whose sector matches the bearing.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.FileNotFoundException;

/* package */class LocationMarker extends Marker {

    private static final int DIRECTION_COUNT = 36;

    /**
     * 360 / 36 = 10 degrees per icon.
     */
    private static final float SECTOR_SIZE = 360.0f / DIRECTION_COUNT;

    private static final String TAG = LocationMarker.class.getSimpleName();

    @Deprecated
    public final static Parcelable.Creator<LocationMarker> CREATOR =
        new Parcelable.Creator<LocationMarker>() {

            @Override
            @Deprecated
            public LocationMarker createFromParcel(Parcel in) {
                return new LocationMarker(in);
            }

            @Override
            @Deprecated
            public LocationMarker[] newArray(int size) {
                return new LocationMarker[size];
            }
        };

    /**
     * Stays null until every rotated copy has been saved, because the array is assigned only after
     * the loop finishes. setLocation tests it for null before indexing. It is not restored when
     * unparceling, since the Parcel constructor only calls super.
     */
    private String[] mIconsCachePath;

    @Deprecated
    LocationMarker(Parcel in) {
        super(in);
    }

    /* package */LocationMarker(MarkerLayer parent) {
        this(parent, 0.0d, 0.0d);
    }

    /* package */LocationMarker(MarkerLayer parent, double longitude, double latitude) {
        super(parent, longitude, latitude);
    }

    private void initHeadingIcons(final Context ctx, final Drawable drawable) {
        // Clearing first makes setLocation stop using the previous drawable's rotated icons until
        // the new set is complete.
        mIconsCachePath = null;
        new Thread() {
            public void run() {
                Bitmap sourceBitmap = IconTools.drawableToBitmap(drawable);
                String[] iconsPath = new String[DIRECTION_COUNT];
                for (int i = 0; i < DIRECTION_COUNT; i++) {
                    // Icon i is rotated by i * 10 degrees, e.g. index 9 is turned 90 degrees.
                    float sectorStartDegrees = i * SECTOR_SIZE;
                    Bitmap transformedIcon = transformIcon(sourceBitmap, sectorStartDegrees);
                    String path = IconTools.saveImageToInternalStorage(ctx, transformedIcon);
                    iconsPath[i] = path;
                }
                mIconsCachePath = iconsPath;
            }
        }.start();
    }

    /**
     * Apply provided transformation and return transformed image. For the moment our transform
     * simply rotate given bitmap
     */
    private Bitmap transformIcon(Bitmap sourceBitmap, float degrees) {
        Bitmap resultBitmap =
            Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // The output has the source's size, and rotation is about its centre so the image turns in
        // place.
        canvas.rotate(degrees, sourceBitmap.getWidth() / 2.0f, sourceBitmap.getHeight() / 2.0f);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        return resultBitmap;
    }

    @Override
    public void setIcon(Context ctx, Drawable drawable) throws FileNotFoundException,
        MarkerOperationException {
        initHeadingIcons(ctx, drawable);
        // The unrotated drawable is shown immediately while the rotated copies are still being
        // built.
        super.setIcon(IconTools.cacheDrawable(ctx, drawable));
    }

    @Override
    public void setLocation(Location location) throws MarkerOperationException {
        // Public updates always apply the bearing.
        setLocation(location, true);
    }

    /* package */void setLocation(Location location, boolean setHeading)
        throws MarkerOperationException {
        // The position is updated before any icon work, so an icon error below never undoes the
        // move.
        super.setLocation(location);

        if (mIconsCachePath != null) {
            try {
                // Without heading, sector 0 (the unrotated icon) is used.
                int sector = 0;
                if (setHeading) {
                    // Adding half a sector rounds to the nearest 10-degree step, e.g. bearing 44
                    // gives 4.9, sector 4; bearing 46 gives 5.1, sector 5; bearing 356 gives 36.1,
                    // which wraps to sector 0.
                    float degrees = (location.getBearing() + (SECTOR_SIZE / 2.0f)) / SECTOR_SIZE;
                    // It's circular buffer, so just replace 36 with 0 to get properly modulo
                    sector = (int) degrees;
                    if (sector == DIRECTION_COUNT) {
                        sector = 0;
                    }
                }

                // Failures here are logged and swallowed, so callers of setLocation never see icon
                // errors.
                super.setIcon(mIconsCachePath[sector]);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Error when trying to set location", e);
            } catch (MarkerOperationException e) {
                Log.e(TAG, "Error when trying to set location", e);
            }
        }
    }
}
