/*
 * Builds the marker layer on a navkit map layer. Each instance owns one child Layer created under
 * a shared root Layer, and each Marker added here is mirrored as a native marker built with
 * MarkerBuilder. The base class map holds the Java Markers keyed by ID, and that ID is the native
 * marker's hash code. Updates remove and re-add the Marker inside a Layer.Batch, then store it
 * again under its original ID. Clicks, long presses and long-press releases on native markers all
 * go through one handler class, which forwards them to every MapListener the MapView enumerates.
 */
package com.obsatro.pnd.maplib;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.obsatro.navkit.map.Coordinate;
import com.obsatro.navkit.map.Layer;
import com.obsatro.navkit.map.MarkerBuilder;
import com.obsatro.navkit.map.MarkerClickEvent;
import com.obsatro.navkit.map.MarkerClickListener;
import com.obsatro.navkit.map.MarkerLongClickListener;
import com.obsatro.navkit.map.MarkerLongClickReleaseListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

class MarkerLayerMichi extends MarkerLayer {
    /**
     * Prefix that getFullResourceUri returns, followed by the resource name, in place of a file
     * URI when caching the resource drawable fails.
     */
    private static final String BAD_RESOURCE_URI = "bad-resource-uri?";
    private static final String DEFAULT_MARKER_RESOURCE = "res/raw/ic_map_default_marker.png";
    private static final String FILE_SCHEME = "file://";
    /**
     * Appended to every pin URI that getMarkerIconUrl builds, whichever source the URI came from.
     */
    private static final String FLIP_ICON = "?flip=yes";
    private static final String TAG = MarkerLayerMichi.class.getSimpleName();

    private final MapView mMapView;
    private final Layer mRootMarkerLayer;
    private final Layer mLayer;

    private long mId;

    public MarkerLayerMichi(MapView mapView, Layer rootMarkerLayer) {
        mMapView = mapView;
        mRootMarkerLayer = rootMarkerLayer;
        // Each instance adds its own child layer to the shared root, and its ID starts as that
        // child layer's hash code until setId replaces it.
        mLayer = mRootMarkerLayer.addLayer();
        mId = mLayer.hashCode();
    }

    /**
     * Reads the classpath resource, caches it through IconTools and prefixes the returned path
     * with the file scheme.
     */
    private String getFullResourceUri(String resourceName) {
        Drawable drawable = readDrawableResource(resourceName);
        try {
            return FILE_SCHEME + IconTools.cacheDrawable(mMapView.getContext(), drawable);
        } catch (MarkerOperationException e) {
            e.printStackTrace();
            return BAD_RESOURCE_URI + resourceName;
        }
    }

    /**
     * Picks the pin in this order: the Marker's own icon URI, then the layer icon path, then the
     * bundled default resource. In that last case the default is read and passed to
     * IconTools.cacheDrawable on every such call.
     */
    private String getMarkerIconUrl(Marker marker) {
        String uri = marker.getIconUri();
        if (TextUtils.isEmpty(uri)) {
            uri = getIconPath();
            if (TextUtils.isEmpty(uri)) {
                uri = getFullResourceUri(DEFAULT_MARKER_RESOURCE);
            }
        }
        return uri + FLIP_ICON;
    }

    /**
     * Always closes the stream in finally; a failure while closing is ignored.
     */
    private static Drawable readDrawableResource(String name) {
        InputStream inputStream = null;
        try {
            inputStream = MarkerLayer.class.getClassLoader().getResourceAsStream(name);
            return Drawable.createFromStream(inputStream, name);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void addMarker(Marker marker) throws MarkerOperationException {
        if (!isValid()) {
            throw new MarkerOperationException("Layer invalid, cannot add a Marker");
        }

        Coordinate coordinate = new Coordinate(marker.getLocation().getLatitude(), marker.getLocation().getLongitude());
        MarkerBuilder markerBuilder = new MarkerBuilder()
                .setCoordinate(coordinate);
        markerBuilder.setPinUri(getMarkerIconUrl(marker));

        float[] anchor = marker.getAnchor();
        // Maps the x anchor from -1..1 to 0..1 and inverts y, so an anchor of (0, -1) becomes
        // placement anchor (0.5, 1.0) and (1, 1) becomes (1.0, 0.0).
        markerBuilder.setPlacementAnchor((anchor[0] + 1F) / 2F, (1F - anchor[1]) / 2F);

        com.obsatro.navkit.map.Marker nativeMarker = mLayer.addMarker(markerBuilder);
        // A null native marker means the native layer did not add it, so no listeners are attached
        // and nothing is stored in the base map.
        if (nativeMarker != null) {
            nativeMarker.setClickListener(new MichiMarkerClickListener(marker));
            nativeMarker.setLongClickListener(new MichiMarkerLongClickListener(marker));
            nativeMarker.setLongClickReleaseListener(new MichiMarkerLongClickReleaseListener(marker));

            // The native marker's hash code becomes the Marker's ID and its key in the base map.
            marker.setId(nativeMarker.hashCode());
            marker.setNativeMarker(nativeMarker);

            super.addMarker(marker);
        } else {
            throw new MarkerOperationException("Unable to add Marker: " + marker);
        }
    }

    @Override
    public Marker createMarkerAt(double lat, double lon) throws MarkerOperationException {
        if (!isValid()) {
            throw new MarkerOperationException("Unable to create Marker; layer is invalid");
        }

        Uri markerPinUri = Uri.parse("file://" + getIconPath());
        Marker marker;
        if (markerPinUri != null && !markerPinUri.toString().isEmpty()) {
            // Markers created here use the layer icon and anchor (0, -1), which addMarker turns
            // into placement anchor (0.5, 1.0).
            marker = new Marker(this, lat, lon, markerPinUri);
            marker.setAnchorPoint(0, -1);
        } else {
            marker = new Marker(this, lat, lon);
        }

        try {
            addMarker(marker);
            return marker;
        } catch (MarkerOperationException e) {
            // An add failure is logged and turned into a null return, so callers must check for
            // null rather than catch.
            Log.e(TAG, "createMarkerAt: Unable to add Marker", e);
            return null;
        }
    }

    @Override
    public long getId() {
        return mId;
    }

    Layer getNativeLayer() {
        return mLayer;
    }

    @Override
    protected boolean isValid() {
        // Valid only while the native layer exists and the ID is nonzero.
        return mLayer != null && mId != 0;
    }

    @Override
    public void removeMarker(Marker marker) {
        if (!isValid()) {
            return;
        }

        // The native pin goes first; super.removeMarker(long) then sets the stored Marker's ID to
        // 0 and drops its map entry.
        mLayer.removeMarker((com.obsatro.navkit.map.Marker) marker.getNativeMarker());

        super.removeMarker(marker.getId());

        // Reset the Marker ID so a later update of this Marker is ignored.
        marker.setId(0);
    }

    @Override
    public void removeMarker(long markerId) {
        // getMarkerWithId returns null both for an unknown ID and for an invalid layer, so both
        // cases do nothing.
        Marker marker = getMarkerWithId(markerId);
        if (marker != null) {
            // Goes through removeMarker(Marker) so the native marker is removed as well.
            removeMarker(marker);
        }
    }

    @Override
    public void removeMarkers(long[] ids) {
        // Unknown IDs are logged and skipped, and each of the rest is removed through
        // removeMarker(Marker).
        for (long id : ids) {
            Marker marker = getMarkerWithId(id);
            if (marker == null) {
                Log.e(TAG, "Cannot remove marker. Marker doesn't exist.");
            } else {
                removeMarker(marker);
            }
        }
    }

    @Override
    void setId(long id) {
        mId = id;
    }

    @Override
    void setLayerOrder(long index) {
        // Reorders this layer's native child within the shared root layer.
        mRootMarkerLayer.moveLayer(mLayer, index);
    }

    @Override
    void setVisibility(boolean visible) {
        super.setVisibility(visible);
        // Keeps the base visibility flag and the native layer in step.
        mLayer.setVisibility(visible);
    }

    @Override
    public void updateMarker(Marker marker) throws MarkerOperationException {
        if (!isValid()) {
            throw new MarkerOperationException("Unable to update Marker because layer is invalid");
        }

        // If the Marker hasn't been added to this layer, it won't have an ID.
        long id = marker.getId();
        // Markers removed through removeMarker(Marker) also have ID 0 here, so updating them does
        // nothing.
        if (id <= 0) {
            return;
        }

        try {
            // The remove and re-add run between creating the batch on mLayer and commit(). A
            // MarkerOperationException from addMarker is not caught, so it skips commit() and
            // leaves the Marker removed with ID 0.
            Layer.Batch markerUpdateBatch = new Layer.Batch(mLayer);
            removeMarker(marker);
            addMarker(marker);

            // addMarker(Marker) sets the ID, but we don't want to change it, so the entry is
            // stored again under the original ID.
            super.removeMarker(marker.getId());
            marker.setId(id);
            super.addMarker(marker);
            markerUpdateBatch.commit();
        } catch (Layer.Batch.AlreadyStarted | Layer.Batch.AlreadyCommitted e) {
            Log.d(TAG, "Layer.Batch processing failed.", e);
        }
    }

    /**
     * The three listener classes differ only in the touch type they give the shared handler.
     */
    private class MichiMarkerLongClickReleaseListener extends MarkerLongClickReleaseListener {
        private final MichiMarkerClickHandler mHandler;

        public MichiMarkerLongClickReleaseListener(Marker marker) {
            mHandler = new MichiMarkerClickHandler(marker, MapListener.TouchType.LONG_PRESS_END);
        }

        @Override
        public boolean onMarkerLongClickRelease(MarkerClickEvent markerClickEvent) {
            return mHandler.onMarkerClick(markerClickEvent);
        }
    }

    private class MichiMarkerLongClickListener extends MarkerLongClickListener {
        private final MichiMarkerClickHandler mHandler;

        public MichiMarkerLongClickListener(Marker marker) {
            mHandler = new MichiMarkerClickHandler(marker, MapListener.TouchType.LONG_PRESS_BEGIN);
        }

        @Override
        public boolean onMarkerLongClick(MarkerClickEvent markerClickEvent) {
            return mHandler.onMarkerClick(markerClickEvent);
        }
    }

    private class MichiMarkerClickListener extends MarkerClickListener {
        private final MichiMarkerClickHandler mHandler;

        public MichiMarkerClickListener(Marker marker) {
            mHandler = new MichiMarkerClickHandler(marker, MapListener.TouchType.SINGLE_TAP);
        }

        @Override
        public boolean onMarkerClick(MarkerClickEvent markerClickEvent) {
            return mHandler.onMarkerClick(markerClickEvent);
        }
    }

    private final class MichiMarkerClickHandler {
        private final String TAG = MichiMarkerClickListener.class.getSimpleName();
        private final Marker mMarker;
        private final MapListener.TouchType mTouchType;

        public MichiMarkerClickHandler(Marker marker, MapListener.TouchType touchType) {
            mMarker = marker;
            mTouchType = touchType;
        }

        /**
         * Notifies each MapListener with the bound Marker and touch type, and returns true whether
         * or not any listener exists.
         */
        public boolean onMarkerClick(MarkerClickEvent markerClickEvent) {
            Log.d(TAG, "onMarkerClick(" + mTouchType.name() + ") at ("
                    + markerClickEvent.getClickCoordinates().getCoordinate().getLatitude() + ", "
                    + markerClickEvent.getClickCoordinates().getCoordinate().getLongitude() + ")");

            // Notify listeners that a Marker has been clicked on the map.
            for (Iterator<MapListener> ii = mMapView.enumerateMapListeners(); ii.hasNext(); ) {
                ii.next().onMarkerSelected(mMarker, mTouchType);
            }

            return true;
        }
    }
}
