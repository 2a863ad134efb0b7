package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A map marker.
 * <p>
 * Marker icons which are not local to the app should be downloaded and converted to a {@link Drawable}.
 * Then use {@link IconTools} to cache and get a path and use {@link #setIcon(String)} with this path.
 */
public class Marker implements Parcelable {

    /** Location of the marker. */
    private double mLatitude;
    private double mLongitude;
    /** Icon file. */
    private Uri mIconUri;
    /** Marker anchor point. */
    private int mAnchorX;
    private int mAnchorY;
    /** Unique ID of the marker. */
    private long mId;
    /** The native marker instance associated with this marker. */
    private Object mNativeMarker;

    /** Layer holding the marker. */
    private MarkerLayer mLayer = null;
    /**
     * Optional application tag. If set when written to a Parcel, it must be a primitive such as {@link String} or
     * {@link Integer}.
     */
    private Object mTag;

    /**
     * {@linkplain Parcelable} definitions.
     */
    @Deprecated
    public static final Parcelable.Creator<Marker> CREATOR = new Parcelable.Creator<Marker>() {

        /**
         * Generates a {@link Marker} from a Parcel.
         *
         * @param parcel The Parcel.
         * @return The generated Marker.
         */
        @Deprecated
        @Override
        public Marker createFromParcel(final Parcel parcel) {
            // Markers built from a Parcel have no layer; the setters that update the layer fail
            // until setLayer is called.
            return new Marker(parcel);
        }

        /**
         * Generates an array of Markers.
         *
         * @param size The size of the Marker array.
         * @return The array of Markers.
         */
        @Deprecated
        @Override
        public Marker[] newArray(final int size) {
            return new Marker[size];
        }
    };

    /**
     * Construct a Marker from a {@link Parcel}. It must contain data written to the Parcel by using
     * {@link #writeToParcel(Parcel,int)} method. The marker has no layer.
     *
     * @param parcel
     * Parcel to read.
     */
    Marker(final Parcel parcel) {
        mId = parcel.readLong();
        mLatitude = parcel.readDouble();
        mLongitude = parcel.readDouble();
        mAnchorX = parcel.readInt();
        mAnchorY = parcel.readInt();
        // Read order must match writeToParcel exactly: id, latitude, longitude, anchor X and Y,
        // icon, tag.
        mIconUri = parcel.readParcelable(null);
        mTag = parcel.readValue(null);
    }

    /**
     * Construct a Marker from a location without an icon.
     *
     * @param layer The layer of the marker.
     * @param lat Location of marker as latitude.
     * @param lon Location of marker as longitude.
     */
    Marker(final MarkerLayer layer, final double lat, final double lon) {

        this(layer, lat, lon, null);
    }

    /**
     * Construct a Marker from a location and a URI icon file.
     *
     * @param layer The layer of the marker.
     * @param latitude Location of marker as latitude.
     * @param longitude Location of marker as longitude.
     * @param icon URI of icon file.
     */
    Marker(final MarkerLayer layer, final double latitude, final double longitude, final Uri icon) {

        mLayer = layer;
        mLatitude = latitude;
        mLongitude = longitude;
        mIconUri = icon;
    }

    private static boolean isEmptyUri(final Uri uri) {
        return uri == null || uri.toString().isEmpty() || uri.toString().equals("file://");
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation. This implementation returns 0.
     *
     * @return Always 0.
     */
    @Deprecated
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get the anchor point offsets set by {@link #setAnchorPoint(int, int)}.
     *
     * @return pair of float representing anchor offset point.
     */
    float[] getAnchor() {
        return new float[] {mAnchorX, mAnchorY};
    }

    /**
     * Get the value of {@link #mIconUri} as a string.
     *
     * @return String of the marker icon URI or null if not set.
     */
    String getIconUri() {
        if (isEmptyUri(mIconUri)) {
            return null;
        } else {
            return mIconUri.toString();
        }
    }

    /**
     * The unique ID of the marker.
     *
     * @return This marker's ID.
     */
    public long getId() {
        return mId;
    }

    /**
     * Get the location of the marker as a {@link Location} object.
     *
     * @return Location object.
     */
    public Location getLocation() {
        // @formatter:off
        return LocationConverter.toLocation(mLatitude, mLongitude);
        // @formatter:on
    }

    /**
     * Get the native marker displaying this marker, or null if none is set.
     *
     * @return Reference to the native marker.
     */
    Object getNativeMarker() {
        return mNativeMarker;
    }

    /**
     * <p>
     * The value of the tag object.
     * </p>
     *
     * @return The tag object passed, called with the {@link #setTag(Object)} method.
     * @see #setTag(Object)
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * Set the anchor point of the marker image and update the marker in its layer.
     *
     * @param anchorU The horizontal anchor value.
     * @param anchorV The vertical anchor value.
     * @throws MarkerOperationException when the update of the marker's anchor point failed.
     */
    public void setAnchorPoint(final int anchorU, final int anchorV) throws MarkerOperationException {

        mAnchorX = anchorU;
        mAnchorY = anchorV;
        // The layer must be set; markers built from a Parcel have none until setLayer.
        mLayer.updateMarker(this);
    }

    /**
     * Set the icon to be displayed by the marker.
     *
     * @param context Activity context needed to get file paths to cache icon.
     * @param icon Icon drawable.
     * @throws MarkerOperationException When an issue occurred with the marker's update operation.
     * @throws FileNotFoundException When the marker icon file is not found.
     */
    public void setIcon(final Context context, final Drawable icon) throws FileNotFoundException,
            MarkerOperationException {

        final String iconPath = IconTools.cacheDrawable(context, icon);
        if (iconPath != null) {
            // When caching returns null the existing icon is kept and nothing is updated.
            setIcon(iconPath);
        }
    }

    /**
     * Update the icon file of a Marker and update the marker in its layer so that the
     * icon is dynamically updated without the need to remove/re-add the Marker.
     *
     * @param iconFile Path of the icon file.
     * @throws MarkerOperationException When an issue occurred with the marker's update operation.
     * @throws FileNotFoundException When the marker icon file does not exist or cannot be read.
     */
    public void setIcon(final String iconFile) throws FileNotFoundException, MarkerOperationException {

        final File checkFile = new File(iconFile);
        // The file is checked before the URI changes, so a missing file leaves the marker
        // unchanged.
        if (!checkFile.exists() || !checkFile.canRead()) {
            throw new FileNotFoundException("Unable to read marker icon file: " + iconFile);
        }

        mIconUri = Uri.fromFile(checkFile);
        mLayer.updateMarker(this);
    }

    /**
     * Set the id of the marker.
     *
     * @param id The marker id.
     */
    void setId(final long id) {
        mId = id;
    }

    /**
     * Set the marker layer.
     *
     * @param layer The marker layer.
     */
    void setLayer(final MarkerLayer layer) throws MarkerOperationException {
        mLayer = layer;
        // The new layer must not be null; it is asked to update the marker right away.
        mLayer.updateMarker(this);
    }

    /**
     * Update Marker position and update the marker in its layer.
     *
     * @param location Location object.
     * @throws MarkerOperationException When an issue has occurred with the marker's update operation.
     */
    public void setLocation(final Location location) throws MarkerOperationException {
        // Only latitude and longitude are copied; the values are not range-checked here.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mLayer.updateMarker(this);
    }

    /**
     * Set the native marker associated with this marker.
     *
     * @param nativeMarker The wrapped nativeMarker.
     */
    void setNativeMarker(final Object nativeMarker) {
        mNativeMarker = nativeMarker;
    }

    /**
     * <p>
     * Set the value of the tag object.
     * </p>
     *
     * <p>
     * When the marker is to be passed via a {@link Parcel}, the tag object
     * must be a primitive such as a {@link String} or {@link Integer}, or null if not set.
     * </p>
     *
     * @param tag The new tag value.
     */
    public void setTag(final Object tag) {
        mTag = tag;
    }

    /**
     * Return a JSON representation of the marker's attribute values.
     *
     * @return JSON string representation of the marker.
     */
    @Override
    public String toString() {
        // create a JSON object that represents the marker
        final StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("[{");
        stringBuilder.append("\"type\": \"pushpin\"");
        stringBuilder.append(", \"id\": ");
        stringBuilder.append(mId);
        stringBuilder.append(", \"latitude\": ");
        stringBuilder.append(mLatitude);
        stringBuilder.append(", \"longitude\": ");
        stringBuilder.append(mLongitude);

        if (!isEmptyUri(mIconUri)) {
            stringBuilder.append(", \"icon\": \"");
            stringBuilder.append(mIconUri);
            stringBuilder.append("\"");
        }
        // Anchors are written only when both are in -1..1; other values are left out of the JSON.
        if (mAnchorX >= -1 && mAnchorX <= 1 && mAnchorY >= -1 && mAnchorY <= 1) {
            stringBuilder.append(", \"anchorX\": ");
            stringBuilder.append(mAnchorX);
            stringBuilder.append(", \"anchorY\": ");
            stringBuilder.append(mAnchorY);
        }
        stringBuilder.append("}]");

        return stringBuilder.toString();
    }

    /**
     * Flatten this object in to a Parcel. The layer and native marker are not written.
     *
     * @param parcel The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Deprecated
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeLong(mId);
        parcel.writeDouble(mLatitude);
        parcel.writeDouble(mLongitude);
        parcel.writeInt(mAnchorX);
        parcel.writeInt(mAnchorY);
        // Written with flags 0; createFromParcel reads it back with a null class loader.
        parcel.writeParcelable(mIconUri, 0);
        // writeValue supports only the types Parcel knows, so a custom tag object throws here.
        parcel.writeValue(mTag);
    }
}
