package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for a map layer that keeps its Markers in a map keyed by Marker ID, so two Markers with the
 * same ID replace each other. Subclasses decide validity and talk to the native map.
 */
public abstract class MarkerLayer {
    private final Map<Long, Marker> mMarkers = new HashMap<>();
    private boolean mIsVisible = true;
    private Uri mIconUri;

    /**
     * Add a Marker to this layer, keyed by its ID.
     * Implementations should set the Marker ID to a unique identifier before calling this.
     * @param marker Marker to be added to the Layer
     * @throws MarkerOperationException
     */
    public void addMarker(Marker marker) throws MarkerOperationException {
        // A Marker whose ID is already present silently replaces the earlier entry.
        mMarkers.put(marker.getId(), marker);
    }

    /**
     * Create a Marker at the given location.
     * @param lat Latitude of the Marker location
     * @param lon Longitude of the Marker location
     * @return Marker object
     * @throws MarkerOperationException
     */
    public abstract Marker createMarkerAt(double lat, double lon) throws MarkerOperationException;

    /**
     * Read a Marker from a Parcel and attach it to this layer.
     * @param parcel Input Parcel
     * @return New Marker unpacked from the Parcel
     * @throws MarkerOperationException
     */
    public Marker createMarkerFrom(Parcel parcel) throws MarkerOperationException {
        // The Marker gets this layer as its owner but is not put into the map, so getMarkers()
        // will not list it until addMarker is called.
        Marker marker = new Marker(parcel);
        marker.setLayer(this);
        return marker;
    }

    /**
     * Return the full path to the icon that is used for all Markers in this MarkerLayer.
     * @return Icon Path
     */
    public String getIconPath() {
        // Returns an empty string, not null, when no icon has been set, so callers can test with
        // isEmpty.
        return mIconUri != null ? mIconUri.getPath() : "";
    }

    /**
     * Return the main map identifier for this layer.
     * @return ID of this layer
     */
    public abstract long getId();

    /**
     * Get the Marker associated with this ID.
     *
     * @param markerId Marker ID
     * @return Marker, or null if the layer is invalid or no Marker has this ID
     */
    Marker getMarkerWithId(long markerId) {
        // An invalid layer reports no Markers even if the map still holds entries.
        if (!isValid()) {
            return null;
        }
        return mMarkers.get(markerId);
    }

    /**
     * Return the list of all Markers in this Layer.
     * The current state of the list should not be presupposed as successive calls may not
     * return the same state.
     * @return Snapshot list of Markers at this point in time
     */
    public List<Marker> getMarkers() {
        if (isValid()) {
            // Copies the values so callers can change the list without touching the layer's own
            // map.
            return new ArrayList<>(mMarkers.values());
        }
        return new ArrayList<>();
    }

    /**
     * Return the validity state of the MarkerLayer.
     * @return True if valid
     */
    protected abstract boolean isValid();

    /**
     * Return the visibility status of this layer.
     * @return True if visible
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Remove a Marker using an ID Label.
     * @param markerId Marker ID
     */
    public void removeMarker(long markerId) {
        // The ID is reset to 0 before the entry is dropped; updateMarker skips Markers whose ID is
        // 0 or less, so a removed Marker cannot be re-added by an update.
        if (mMarkers.containsKey(markerId)){
            mMarkers.get(markerId).setId(0L);
        }
        mMarkers.remove(markerId);
    }

    /**
     * Remove a Marker from this MarkerLayer.
     * @param marker Marker to be removed
     */
    public void removeMarker(Marker marker) {
        removeMarker(marker.getId());
    }

    /**
     * Remove a list of Markers from this map provider.
     * @param ids Markers to be removed
     */
    public abstract void removeMarkers(long[] ids);

    /**
     * Set the icon that is used for all Markers in this MarkerLayer.
     * This is done by caching the Drawable locally and setting the icon path.
     * @param context Application context
     * @param marker Marker Drawable
     */
    public void setIcon(Context context, Drawable marker) throws FileNotFoundException, MarkerOperationException {
        setIconPath(IconTools.cacheDrawable(context, marker));
    }

    /**
     * Set the path of the icon that is used for all Markers in this MarkerLayer.
     * @param path Absolute path to the Marker icon
     */
    public void setIconPath(String path) throws FileNotFoundException {
        final File file = new File(path);

        // Only a readable existing file is accepted; otherwise the old icon is kept and the caller
        // gets FileNotFoundException.
        if (file.exists() && file.canRead()) {
            mIconUri = Uri.fromFile(file);
        } else {
            throw new FileNotFoundException("Unable to read marker group icon file: " + path);
        }
    }

    // Set the unique identifier for this Layer.
    abstract void setId(long id);

    // Set the layer display order.
    abstract void setLayerOrder(long index);

    // Set the visibility status of this layer.
    void setVisibility(boolean visible) {
        mIsVisible = visible;
    }

    /**
     * Update the provider data with any new content in the Marker.
     * @param marker Marker
     * @throws MarkerOperationException
     */
    public abstract void updateMarker(Marker marker) throws MarkerOperationException;
}
