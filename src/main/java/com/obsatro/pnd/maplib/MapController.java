package com.obsatro.pnd.maplib;

import android.graphics.drawable.Drawable;
import android.location.Location;

import java.util.List;

/**
 * The MapController interface defines all the methods to control the map.
 */
public interface MapController {

    /**
     * MapOrientation defines the orientation of the map.
     *
     * @see #isAutoCenterEnabled()
     * @see #getMapOrientation()
     */
    enum MapOrientation {
        NORTH_UP,
        DRIVING_DIRECTION
    }

    /**
     * The OnPanEnabledChangedListener interface defines the method that is called to notify the
     * listener that the panning status has changed.
     */
    interface OnPanEnabledChangedListener {

        /**
         * New panning status to be notified to the listener.
         *
         * @param panEnabled True if panning is enabled.
         */
        void onPanEnabledChanged(boolean panEnabled);

    }


    /**
     * The OnZoomEnabledChangedListener interface defines the method that is called to notify the
     * listener that the zooming status has changed.
     */
    interface OnZoomEnabledChangedListener {

        /**
         * New zooming status to be notified to the listener.
         *
         * @param zoomEnabled True if zooming is enabled.
         */
        void onZoomEnabledChanged(boolean zoomEnabled);

    }


    /**
     * The OnAutoCenterChangedListener interface defines the method that is called when the auto
     * centering status changes.
     */
    interface OnAutoCenterChangedListener {
        void onAutoCenterChanged(boolean isAutoCenterEnabled);
    }


    /**
     * This exception is thrown if the location is unknown.
     */
    class UnknownLocationException extends IllegalStateException {

        private static final long serialVersionUID = -2561372793691176861L;

        public UnknownLocationException(String detailMessage) {
            super(detailMessage);
        }
    }


    /**
     * Auto-centre listeners are notified when auto centering is switched on or off.
     */
    void addOnAutoCenterChangedListener(OnAutoCenterChangedListener listener);

    /**
     * Pan listeners receive the new panning state through onPanEnabledChanged.
     */
    void addOnPanEnabledChangedListener(OnPanEnabledChangedListener listener);

    /**
     * Zoom listeners receive the new zoom state through onZoomEnabledChanged.
     */
    void addOnZoomEnabledChangedListener(OnZoomEnabledChangedListener listener);

    /**
     * Gets the layer with the given id.
     * The method will return null if no layer has the given id.
     * @param layerId The layer identifier.
     * @return The layer with the given id.
     */
    MarkerLayer getLayerWithId(long layerId);


    /**
     * Gets the marker with the given id.
     * The method will return null if no marker has the given id.
     * @param markerId The marker identifier.
     * @return The marker with the given id.
     */
    Marker getMarkerWithId(long markerId);

    /**
     * Gets the current zoom level.
     */
    int getZoomLevel();

    /**
     * Retrieves the minimum value that is possible for the zoom level.
     * @return The minimum value of zoom level used by the map.
     */
    int getMinZoomLevel();

    /**
     * Retrieves the maximum value that is possible for the zoom level.
     * @return The maximum value of zoom level used by the map.
     */
    int getMaxZoomLevel();

    /**
     * Returns the actual scale of the map.
     */
    int getMapScale();

    /**
     * Returns the current orientation of the map.
     *
     * @return the current orientation of the map.
     */
    MapOrientation getMapOrientation();

    /**
     * Gets the LocationConverter object associated with this map controller.
     *
     * @return A LocationConverter instance.
     */
    LocationConverter getLocationConverter();

    /**
     * Returns true if auto centering is enabled.
     *
     * @see MapController.MapOrientation
     */
    boolean isAutoCenterEnabled();

    /**
     * Get the current map center location.
     *
     * @return the current map center location
     */
    Location getMapCenter();

    /**
     * Returns the map area shown on the screen.
     *
     * @return The map area shown on the screen.
     */
    MapArea getMapArea();

    /**
     * Returns true if panning is enabled.
     */
    boolean isPanEnabled();

    /**
     * Returns true when when panning the map should automatically disable auto centering.
     */
    boolean isUserPanDisablesAutoCenterEnabled();

    /**
     * Returns true if zooming is enabled.
     */
    boolean isZoomEnabled();

    /**
     * Returns true if the sensor location is enabled.
     */
    boolean isSensorLocationEnabled();

    /**
     * Returns all the layers added to this map controller.
     * @return The list of MarkerLayers.
     */
    List<MarkerLayer> getLayers();

    /**
     * Creates a new MarkerLayer.
     * @return The created layer.
     */
    MarkerLayer createLayer();

    /**
     * Removes the given layer.
     *
     * @param markerLayer The layer to remove.
     */
    void removeLayer(MarkerLayer markerLayer);

    /**
     * Returns true if the given layer is visible.
     * @param layer Layer to get visibility for.
     * @return True if layer is visible.
     */
    boolean isLayerVisible(MarkerLayer layer);

    /**
     * Enables or disables the zooming ability of the map view.
     * @param enabled True if zooming should be enabled.
     */
    void setZoomEnabled(final boolean enabled);

    /**
     * Enables or disables the panning ability of the map view.
     * @param enabled True if panning should be enabled.
     */
    void setPanEnabled(boolean enabled);

    /**
     * Sets whether panning the map should disable auto centering.
     *
     * @param userPanDisablesAutoCenter true if panning automatically turns off auto centering.
     */
    void setUserPanDisablesAutoCenterEnabled(boolean userPanDisablesAutoCenter);

    /**
     * Enable or disable the auto centering mode.
     *
     * @see #getMapCenter()
     */
    void setAutoCenterEnabled(boolean enabled);

    /**
     * Sets the visibility of the layer with the given id.
     * @param layerId The id of the layer to change visibility of.
     * @param isVisible True if layer should be visible.
     */
    void setLayerVisibility(long layerId, boolean isVisible);

    /**
     * Sets the visibility of the given layer.
     * @param layer The layer to change visibility of.
     * @param isVisible True if layer should be visible.
     */
    void setLayerVisibility(MarkerLayer layer, boolean isVisible);

    /**
     * Removes the marker with the given ids from the given layer.
     * @param layerId The id of the layer to remove the markers from.
     * @param markerIds The ids of the markers to remove from the layer.
     */
    void removeMarkers(long layerId, long[] markerIds);

    /**
     * Removes the markers with the given ids.
     * @param markerIds The ids of the markers to remove.
     */
    void removeMarkers(long[] markerIds);


    /**
     * Returns false until the map can take commands; calls made before then may have no effect.
     */
    boolean isMapReady();

    /**
     * Sets the map's zoom level.
     *
     * @param zoomLevel Zoom level to change the map to.
     */
    void setZoomLevel(int zoomLevel);

    /**
     * Centres the map on the current location; this may fail with UnknownLocationException when no
     * location is known.
     */
    void setMapCenterToCurrentLocation();

    /**
     * Latitude comes first, then longitude, both in decimal degrees.
     */
    void setMapCenter(final double latitude, final double longitude);


    /**
     * Changes the map view arguments so that {@code location} is centered.
     *
     * @param location The location to be centered.
     */
    void setMapCenter(final Location location);

    /**
     * Changes the current map area so that the area between the given bounds is shown.
     *
     * @param topLeftLatitude     Latitude of the top left bound
     * @param topLeftLongitude    Longitude of the top left bound
     * @param bottomRightLatitude Latitude of the bottom right bound
     * @param bottomRightLongitude Longitude of the bottom right bound
     * @throws java.lang.IllegalArgumentException If the given arguments are wrong.
     */
    void setMapArea(double topLeftLatitude, double topLeftLongitude,
                    double bottomRightLatitude, double bottomRightLongitude)
            throws IllegalArgumentException;

    /**
     * Changes the current map orientation.
     */
    void setMapOrientation(MapOrientation mapOrientation);

    /**
     * Changes the map view scale to the given value.
     *
     * @param mapScale The new map view scale.
     */
    void setMapScale(int mapScale);

    /**
     * Enables or disables the icon showing the device's location.
     *
     * @param enableUserMarkerIcon enables the icon indicating the device's current location.
     * @param userMarkerIcon       a {@code Drawable} that can be displayed as an overlay in the map
     *                             view.
     */
    void setSensorLocationEnabled(boolean enableUserMarkerIcon,
                                  Drawable userMarkerIcon);

    /**
     * Returns an internal ID of this map controller.
     *
     * @return the internal ID
     */
    int getId();

    /**
     * Sets an internal ID of this map controller.
     *
     * @param id the internal ID
     */
    void setId(int id);

    /**
     * Returns the renderable layer.
     */
    RenderableLayer getRenderableLayer();


    /**
     * Pauses the map.
     */
    void onPause();

    /**
     * Resumes the map.
     */
    void onResume();

    /**
     * Performs the needed operations to free the resources used by MapController.
     */
    void onDestroy();


    /**
     * Registers the callbacks that receive map events.
     */
    void registerMapEventCallbacks(MapEventCallbacks callbacks);
}
