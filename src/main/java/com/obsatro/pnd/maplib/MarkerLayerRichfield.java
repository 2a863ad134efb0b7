/*
 * Builds the marker layer on MapViewer2Wrapper custom layers and elements. The constructor creates
 * a custom layer, optionally under a parent's ID, and the returned ID is both the layer's identity
 * and its validity flag. Adding sends the Marker's string form to AddCustomElementsFromJson,
 * adopts the single returned element ID and stores the Marker in the base class map. Removal
 * releases the custom element and drops the map entry. An update is a remove followed by an add,
 * so the Marker ends up with a new ID.
 */
package com.obsatro.pnd.maplib;

import android.net.Uri;
import android.util.Log;

import com.obsatro.mapviewer2.MapViewer2Wrapper;

import java.io.File;

class MarkerLayerRichfield extends MarkerLayer {
    private static final String TAG = MarkerLayerRichfield.class.getSimpleName();

    private final MapViewer2Wrapper mApi;
    private long mId;


    MarkerLayerRichfield(MapViewer2Wrapper api) {
        this(api, null);
    }

    MarkerLayerRichfield(MapViewer2Wrapper api, MarkerLayer parent) {
        mApi = api;
        // Without a parent, the custom layer is created with parent ID 0; a returned ID of 0
        // leaves this layer invalid.
        final long parentId = parent == null ? 0 : parent.getId();
        mId = mApi.GetLayers().CreateCustomLayer(parentId);
    }

    @Override
        public void addMarker(Marker marker) throws MarkerOperationException {
        if (!isValid()) {
            throw new MarkerOperationException("Layer invalid, cannot add a Marker");
        }

        if (marker == null) {
            throw new MarkerOperationException("Cannot add a null Marker to a MarkerLayer");
        }

        long[] ids = mApi.GetCustomElements().AddCustomElementsFromJson(mId, marker.toString());
        // Exactly one element ID must come back; null, none or several all throw, and the Marker
        // is then not stored.
        if (ids != null && ids.length == 1) {
            marker.setId(ids[0]);
        } else {
            throw new MarkerOperationException("Unable to add Marker: " + marker);
        }

        super.addMarker(marker);
    }

    @Override
        public Marker createMarkerAt(double lat, double lon) throws MarkerOperationException {
        if (!isValid()) {
            throw new MarkerOperationException("Unable to create Marker; layer is invalid");
        }
        Marker retValue = null;
        final File markerPinFile = new File(getIconPath());

        if(markerPinFile.exists()) {
            retValue = new Marker(this, lat, lon, Uri.fromFile(markerPinFile));
            // Anchor (0, -1) is used only when the icon file exists; otherwise the Marker is built
            // without an icon URI.
            retValue.setAnchorPoint(0, -1);
        } else {
            retValue = new Marker(this, lat, lon);
        }

        try {
            addMarker(retValue);
        } catch (MarkerOperationException e) {
            Log.e(TAG, "createMarkerAt: Unable to add Marker " + e.getLocalizedMessage());
            // An add failure becomes a null return rather than an exception.
            retValue = null;
        }

        return retValue;
    }

    @Override
        public long getId() {
        return mId;
    }

    @Override
        protected boolean isValid() {
        return mId != 0;
    }

    @Override
        public void removeMarker(long markerId) {
        final Marker marker = getMarkerWithId(markerId);
        if (marker == null) {
            Log.e(TAG, "Cannot remove marker. Marker doesn't exist.");
            return;
        } else {
            // The base removal sets the Marker's ID to 0 and drops the entry; the release then
            // uses the markerId argument.
            super.removeMarker(marker.getId());
            mApi.GetCustomElements().ReleaseCustomElement(markerId);
        }
    }

    @Override
    public void removeMarker(Marker marker) {
        if (!isValid()) {
            return;
        }

        // The element is released before the base call, because the base call goes through the ID.
        mApi.GetCustomElements().ReleaseCustomElement(marker.getId());

        // The base removeMarker(Marker) dispatches to this class's removeMarker(long), which looks
        // the ID up again.
        super.removeMarker(marker);

        // Reset the Marker ID so a later update of this Marker is ignored.
        marker.setId(0);
    }

    @Override
        public void removeMarkers(long[] ids) {
        // Every ID is passed to the release call in one batch, including IDs that are not in this
        // layer.
        mApi.GetCustomElements().ReleaseCustomElements(ids);

        for (long id : ids) {
            Marker marker = getMarkerWithId(id);
            if (marker == null) {
                Log.e(TAG, "Cannot remove marker. Marker doesn't exist.");
            } else {
                super.removeMarker(marker);
            }
        }
    }

    @Override
    void setId(long id) {
        mId = id;
    }

    @Override
    void setLayerOrder(long index) {
        mApi.GetLayers().SetCustomLayerOrder(mId, index);
    }

    @Override
        public void updateMarker(Marker marker) throws MarkerOperationException {
        if (!isValid()) {
            throw new MarkerOperationException("Unable to update Marker because layer is invalid");
        }

        // If the Marker hasn't been added to this layer, it won't have an ID.
        long id = marker.getId();
        if (id <= 0) {
            return;
        }

        // addMarker assigns the ID that the new element returns, so the Marker's ID changes after
        // an update.
        removeMarker(marker);
        addMarker(marker);
    }
}
