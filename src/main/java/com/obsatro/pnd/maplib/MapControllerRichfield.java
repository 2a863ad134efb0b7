/*
 * Drives a map drawn by the native MapViewer2 library behind the BaseMapController contract,
 * loading that library only when the platform's scene-renderer marker path exists. The constructor
 * builds the viewer wrapper, a coordinate converter, a default marker layer and an optional custom
 * overlay. Viewer connect and disconnect events are posted to the main-thread handler: connecting
 * sets the ready flag, reapplies remembered settings through onMapReady, then notifies registered
 * callbacks. Most setters act on the viewer only while the map is ready, so state kept in fields
 * (last center, route and traffic flags, zoom level) is replayed on each connection. Native
 * coordinate objects are released with delete() once read, and onDestroy tears the viewer down,
 * after which no method that touches the viewer may be called.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.mapviewer.CMapViewer2;
import com.obsatro.mapviewer2.mapviewer.CMapViewer2Layers;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2ConnectionObserver;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2CameraBehavior;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2StockLayer;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2SurfaceCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2ViewportCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2WorldCoordinates;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

class MapControllerRichfield extends BaseMapController {

    private static final String TAG = MapControllerRichfield.class.getSimpleName();

    static {
        // The native library is loaded once per class load, and only when the marker path checked
        // by isRichfieldCapable exists.
        if (isRichfieldCapable()) {
            System.loadLibrary("MapViewer2");
        }

        Log.i(TAG, "MapLib version " + MapView.getVersion());
    }

    /**
     * Base location of the scene renderer, passed to the wrapper; the customization path below is
     * relative to it and appended in createMapViewer2Wrapper.
     */
    private static final String SCENE_RENDERER_URI = "file:///system/usr/share/mapviewer2/SceneRenderer/";
    private static final String VISUAL_FEATURE_CUSTOMIZATION_FILE_URI =
            "VisualCustomization/VisualFeatureCustomization.xml";

    /**
     * Only the existence of this path is checked; its contents are not read.
     */
    private static final String RICHFIELD_IDENTIFIER_PATH = "/system/usr/share/mapviewer2/SceneRenderer/schemes-preset";
    /**
     * Used when the constructor receives a port of zero or less.
     */
    private static final int REFLECTION_PORT_DEFAULT = 3000;

    /**
     * Bounds applied by setMapScale before the scale reaches setScale.
     */
    private static final int MINIMUM_SCALE = 500;
    private static final int MAXIMUM_SCALE = 524288000;

    private final LocationConverterRichfield mConverter;
    /**
     * Set true only by the connected task and false by the disconnected task and onDestroy, all on
     * the main looper.
     */
    private boolean mIsMapReady;
    private final long mDefaultLayerId;
    /**
     * Stay zero until setViewDimensions is called; getMapArea reads them to find the bottom-right
     * surface pixel.
     */
    private int mMapViewWidth;
    private int mMapViewHeight;

    /**
     * Keys are held weakly, so a callback that nothing else references can drop out of the set
     * without being unregistered; access is guarded by mLock.
     */
    private final Set<MapEventCallbacks> mEventCallbacks =
            Collections.newSetFromMap(new WeakHashMap<MapEventCallbacks, Boolean>());

    /**
     * Last center applied while the map was ready; onMapReady reapplies it after a reconnect.
     */
    private Location mLastMapCenterLocation;

    /**
     * Bound to the main looper so connection events, whatever thread reports them, are handled on
     * the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private int mId;

    /**
     * Only read by onMapReady, which applies this level on each connection.
     */
    private int mCurrentZoomLevel = 16;

    private final Object mLock = new Object();

    private MapViewer2Wrapper mMapViewer;

    /**
     * Created lazily by initSensorLocationLayer and reused afterwards, so disabling the sensor
     * only hides the layer.
     */
    private MarkerLayer mSensorLocationLayer;
    private LocationMarker mSensorMarker;

    /**
     * Remembered by setLayerVisibility(long, boolean) so onMapReady can restore them after a
     * reconnect.
     */
    private boolean mIsTrafficVisible;
    private boolean mIsRouteVisible;

    /**
     * Stays null if CustomOverlayRenderer construction throws, in which case getRenderableLayer
     * returns null.
     */
    private CustomOverlayRenderer mOverlay;

    /**
     * Both callbacks only post tasks to mHandler; they change no state themselves.
     */
    protected IMapViewer2ConnectionObserver mConnectionObserver = new IMapViewer2ConnectionObserver() {

        @Override
        public void OnMapViewer2ConnectedToNavKit(CMapViewer2 viewer) {
            mHandler.post(mNotifyConnectedTask);
        }

        @Override
        public void OnMapViewer2ConnectionToNavKitLost(CMapViewer2 viewer) {
            mHandler.post(mNotifyDisconnectedTask);
        }
    };


    /**
     * The ready flag must be set before onMapReady, because setters such as setMapCenter and
     * setAutoCenterEnabled do nothing to the viewer while isMapReady is false.
     */
    private final Runnable mNotifyConnectedTask = new Runnable() {
        @Override
        public void run() {
            mIsMapReady = true;
            onMapReady();
            notifyMapIsConnected();
        }
    };

    private final Runnable mNotifyDisconnectedTask = new Runnable() {
        @Override
        public void run() {
            mIsMapReady = false;
            notifyMapIsDisconnected();
        }
    };

    /**
     * Unlike the other three helpers, latitude for the bottom-right corner is passed through
     * without a bound.
     */
    private static double calculateBottomRightLatitude(int latitudeMicroDegrees) {
        final double latitude = LocationConverterRichfield.fromMicroDegreesToDecimal(latitudeMicroDegrees);
        return latitude;
    }

    /**
     * Whatever the converter returns is capped at 179.9999; a converted value of 180.0 becomes
     * 179.9999.
     */
    private static double calculateBottomRightLongitude(int longitudeMicroDegrees) {
        final double longitude =
                Math.min(LocationConverterRichfield.fromMicroDegreesToDecimal(longitudeMicroDegrees), 179.9999);
        return longitude;
    }

    /**
     * Floored at -90, so a converted value below that becomes -90.0.
     */
    private static double calculateTopLeftLatitude(int latitudeMicroDegrees) {
        final double latitude =
                Math.max(LocationConverterRichfield.fromMicroDegreesToDecimal(latitudeMicroDegrees), -90.);
        return latitude;
    }

    /**
     * Floored at -180, so a converted value such as -181.5 becomes -180.0.
     */
    private static double calculateTopLeftLongitude(int longitudeMicroDegrees) {
        final double longitude =
                Math.max(LocationConverterRichfield.fromMicroDegreesToDecimal(longitudeMicroDegrees), -180.);
        return longitude;
    }

    /**
     * A port of 0 or less becomes 3000, while a port such as 3100 is kept. The camera starts in
     * manual 2D mode; setAutoCenterEnabled switches it to follow mode later when needed.
     */
    private MapViewer2Wrapper createMapViewer2Wrapper(int reflectionServerPort) {
        MapViewer2Wrapper mapViewer = new MapViewer2Wrapper(SCENE_RENDERER_URI,
                mContext.getResources().getDisplayMetrics().densityDpi,
                reflectionServerPort > 0 ? reflectionServerPort : REFLECTION_PORT_DEFAULT, mConnectionObserver,
                null, SCENE_RENDERER_URI + VISUAL_FEATURE_CUSTOMIZATION_FILE_URI);

        mapViewer.GetViewControl().SetCameraBehavior(TiMapViewer2CameraBehavior.EiMapViewer2ManualCamera2D);

        return mapViewer;
    }

    /**
     * Called at the end of setRouteVisibility, so these three layers are hidden again whenever
     * route visibility is applied, whichever way it is set.
     */
    private void hideBlackSpots() {
        final CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_AccidentBlackspot.ordinal(),
                false);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_DangerZone.ordinal(), false);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_RiskZone.ordinal(), false);
    }

    /**
     * On the first call the layer and marker are created and the marker added; if setting the icon
     * throws, addMarker is skipped and the error is only logged. Later calls make the hidden layer
     * visible again and update the icon. Either way, the marker is then seeded with the base
     * class's current location when one is known.
     */
    private void initSensorLocationLayer(Drawable iconDrawable) {
        if (mSensorLocationLayer == null) {
            mSensorLocationLayer = new MarkerLayerRichfield(mMapViewer);
            mSensorMarker = new LocationMarker(mSensorLocationLayer);
            try {
                mSensorMarker.setIcon(mContext, iconDrawable);
                mSensorLocationLayer.addMarker(mSensorMarker);
            }
            catch (FileNotFoundException e) {
                Log.e(TAG, "Can't set icon for a marker: " + e.getLocalizedMessage());
            }
            catch (MarkerOperationException e) {
                Log.e(TAG, "Can't set icon for a marker: " + e.getLocalizedMessage());
            }
        } else {
            setLayerVisibility(mSensorLocationLayer, true);
            try {
                mSensorMarker.setIcon(mContext, iconDrawable);
                mSensorLocationLayer.updateMarker(mSensorMarker);
            }
            catch (FileNotFoundException e) {
                Log.e(TAG, "Can't set icon for a marker: " + e.getLocalizedMessage());
            }
            catch (MarkerOperationException e) {
                Log.e(TAG, "Can't set icon for a marker: " + e.getLocalizedMessage());
            }
        }

        final Location currentLocation = getCurrentLocation();
        if (currentLocation != null) {
            try {
                mSensorMarker.setLocation(currentLocation);
            }
            catch (MarkerOperationException e) {
                Log.e(TAG, "Can't set location for sensor marker: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Used both to gate native library loading and by callers deciding whether this controller can
     * be used.
     */
    static boolean isRichfieldCapable() {
        return new File(RICHFIELD_IDENTIFIER_PATH).exists();
    }

    /**
     * Iterates under mLock so a concurrent registerMapEventCallbacks cannot modify the set during
     * the loop; null entries are skipped.
     */
    private void notifyMapIsConnected() {
        synchronized (mLock) {
            for (MapEventCallbacks callback : mEventCallbacks) {
                if (callback != null) {
                    callback.onMapConnected(MapControllerRichfield.this);
                }
            }
        }
    }

    private void notifyMapIsDisconnected() {
        synchronized (mLock) {
            for (MapEventCallbacks callback : mEventCallbacks) {
                if (callback != null) {
                    callback.onMapDisconnected();
                }
            }
        }
    }

    /**
     * Called for every layer createLayer makes; it relies on mSensorLocationLayer being non-null
     * whenever isSensorLocationEnabled returns true.
     */
    private void notifyNewLayerAdded(long layerId) {
        if (isSensorLocationEnabled()) {
            mSensorLocationLayer.setLayerOrder(layerId);
        }
    }

    /**
     * Replays the stored state through the public setters, which now see isMapReady as true. Zoom
     * is set before the center, the center only when one was applied earlier, and route and
     * traffic visibility come from the flags remembered by setLayerVisibility.
     */
    private void onMapReady() {
        setAutoCenterEnabled(isAutoCenterEnabled());
        setPanEnabled(isPanEnabled());
        setZoomEnabled(isZoomEnabled());
        setZoomLevel(mCurrentZoomLevel);
        if (mLastMapCenterLocation != null) {
            setMapCenter(mLastMapCenterLocation);
        }

        setDefaultColorScheme();

        setRouteVisibility(mIsRouteVisible);
        setTrafficVisibility(mIsTrafficVisible);

        // disable the following features initially
        setJunctionsVisibility(false);
        setFavoriteLocationsVisibility(false);
        setHomeIconVisibility(false);
        setWorkIconVisibility(false);
    }

    /**
     * The current-position stock layer is hidden while the sensor marker shows the position
     * instead.
     */
    private void setChevronVisibility(boolean isVisible) {
        final CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerCurrentPosition.ordinal(), isVisible);
    }

    /**
     * Loads the first stock scheme whose name contains "2D_day"; if none matches, the viewer keeps
     * its current scheme.
     */
    private void setDefaultColorScheme() {
        for (String scheme : mMapViewer.GetColorScheme().GetStockColorSchemes()) {
            if (scheme.contains("2D_day")) {
                mMapViewer.GetColorScheme().LoadColorScheme(scheme);
                break;
            }
        }
    }

    private void setFavoriteLocationsVisibility(boolean isVisible) {
        final CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerFavoriteLocations.ordinal(), false);
    }

    private void setHomeIconVisibility(boolean isVisible) {
        final CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerWorkIcon.ordinal(), false);
    }

    private void setJunctionsVisibility(boolean isVisible) {
        final CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerJunctionsView.ordinal(), false);
    }

    /**
     * Driven by route visibility: setRouteVisibility passes its flag here.
     */
    private void setRestrictedRoadsVisibility(boolean showHeavyVehicleRestrictions) {
        mMapViewer.GetVisualFeaturesConfiguration().SetShowHeavyVehicleRestrictionsOnRoads(showHeavyVehicleRestrictions);
    }

    /**
     * All seven speed-camera stock layers are switched together, addressed by the ordinal of the
     * stock-layer enum.
     */
    private void setSafetyCamerasLayersVisibility(boolean isVisible) {
        final CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_MobileCamera.ordinal(),
                isVisible);
        layers.SetLayerVisibility(
                TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_LikelyMobileCamera.ordinal(), isVisible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_FixedCamera.ordinal(),
                isVisible);
        layers.SetLayerVisibility(
                TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_SpeedEnforcementZone.ordinal(), isVisible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_RedLightCamera.ordinal(),
                isVisible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_AverageSpeedZone.ordinal(),
                isVisible);
        layers.SetLayerVisibility(
                TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_TrafficRestrictionCamera.ordinal(), isVisible);
    }

    private void setWorkIconVisibility(boolean isVisible) {
        final CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerHomeIcon.ordinal(), false);
    }

    /**
     * The wrapper must exist first, because the converter and createLayer both use mMapViewer. The
     * layer created here is registered in mLayers and its id becomes the default marker layer. A
     * failure to build the overlay is only logged, leaving the map usable without a renderable
     * layer.
     */
    public MapControllerRichfield(Context applicationContext, int reflectionServerPort) {
        super(applicationContext);

        mMapViewer = createMapViewer2Wrapper(reflectionServerPort);
        mConverter = new LocationConverterRichfield(mMapViewer);

        final MarkerLayer layer = createLayer();
        mDefaultLayerId = layer.getId();

        try {
            mOverlay = new CustomOverlayRenderer();
            mMapViewer.GetVisualFeaturesConfiguration().RegisterCustomOverlaysHandler(
                    TiMapViewer2StockLayer.EiMapViewer2LayerCustomOverlayNames,
                    mOverlay);
        } catch (IOException e) {
            Log.d(TAG, "Can't create CustomOverlayRenderer: " + e.getLocalizedMessage());
        }
    }

    /**
     * Delegates to setMapCenter, so auto-centering has no effect until the map is ready.
     */
    @Override
    protected void autoCenterMap(Location location) {
        setMapCenter(location);
    }

    /**
     * Each new layer is stored in mLayers under its id, which is what removeLayer and
     * setLayerVisibility(long, boolean) look up.
     */
    @Override
    public MarkerLayer createLayer() {
        final MarkerLayer layer = new MarkerLayerRichfield(mMapViewer);
        mLayers.put(layer.getId(), layer);
        notifyNewLayerAdded(layer.getId());
        return layer;
    }

    @Override
    protected long getDefaultMarkerLayer() {
        return mDefaultLayerId;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public LocationConverter getLocationConverter() {
        return mConverter;
    }

    /**
     * The top-left corner comes from the viewport at Integer.MIN_VALUE on both axes. The
     * bottom-right corner comes from the last surface pixel (width - 1, height - 1), converted
     * surface to viewport to world, so it depends on setViewDimensions. Both world objects are
     * deleted after their values are read.
     */
    @Override
    public MapArea getMapArea() {
        TiMapViewer2WorldCoordinates unpadded = mMapViewer.GetViewControl().GetWorldCoordinates(
                new TiMapViewer2ViewportCoordinates(Integer.MIN_VALUE, Integer.MIN_VALUE));

        TiMapViewer2WorldCoordinates unpadded2 = mMapViewer.GetViewControl().GetWorldCoordinates(
                mMapViewer.GetViewControl().GetViewportCoordinates(new TiMapViewer2SurfaceCoordinates(
                        mMapViewWidth - 1, mMapViewHeight - 1)));

        MapArea area = new MapArea(calculateTopLeftLatitude(unpadded.getLatitudeMicroDegrees()),
                calculateTopLeftLongitude(unpadded.getLongitudeMicroDegrees()),
                calculateBottomRightLatitude(unpadded2.getLatitudeMicroDegrees()),
                calculateBottomRightLongitude(unpadded2.getLongitudeMicroDegrees()));

        unpadded.delete();
        unpadded2.delete();
        return area;
    }

    @Override
    public Location getMapCenter() {
        // The native coordinate object is deleted only after the converter has built the Location
        // from it.
        TiMapViewer2WorldCoordinates worldCoords = mMapViewer.GetViewControl().GetLookAtPointWorldCoords();
        Location location = mConverter.toLocation(worldCoords);
        worldCoords.delete();
        return location;
    }

    @Override
    public int getMapScale() {
        // The viewer's absolute scale is truncated to an int.
        return (int) mMapViewer.GetViewControl().GetAbsoluteScale();
    }

    public MapViewer2Wrapper getMapViewer() {
        return mMapViewer;
    }

    /**
     * Scans SCALE from the last index down and returns the first index whose entry is at least the
     * viewer's minimum scale. With entries ending in 1000 and 500 and a minimum scale of 800, the
     * 500 entry is skipped and the index of 1000 is returned; if none qualifies, the last index is
     * returned.
     */
    @Override
    public int getMaxZoomLevel() {
        long scale = mMapViewer.GetViewControl().GetMinScale();
        for (int idx = SCALE.length - 1; idx >= 0; idx--) {
            if (SCALE[idx] >= scale) {
                return idx;
            }
        }

        return SCALE.length - 1;
    }

    /**
     * Scans SCALE from index 0 and returns the first entry no larger than the viewer's maximum
     * scale, falling back to 0 when none qualifies.
     */
    @Override
    public int getMinZoomLevel() {
        long scale = mMapViewer.GetViewControl().GetMaxScale();
        for (int idx = 0; idx < SCALE.length; idx++) {
            if (SCALE[idx] <= scale) {
                return idx;
            }
        }

        return 0;
    }

    @Override
    public RenderableLayer getRenderableLayer() {
        if (mOverlay == null) {
            Log.d(TAG, "RenderableLayer doesn't exist.");
            return null;
        }

        return mOverlay.getRootRenderableLayer();
    }

    @Override
    public int getZoomLevel() {
        return findZoomLevel(mMapViewer.GetViewControl().GetAbsoluteScale());
    }

    @Override
    public boolean isLayerVisible(MarkerLayer layer) {
        return layer.isVisible();
    }

    @Override
    public boolean isMapReady() {
        return mIsMapReady;
    }

    /**
     * Pending connection tasks are removed before the viewer is deleted, so neither can run
     * against the destroyed viewer. Afterwards mMapViewer is null and any method that uses it will
     * throw.
     */
    @Override
    public void onDestroy() {
        mIsMapReady = false;
        if (mOverlay != null) {
            mOverlay.releaseResources();
        }

        mHandler.removeCallbacks(mNotifyConnectedTask);
        mHandler.removeCallbacks(mNotifyDisconnectedTask);

        mMapViewer.delete();
        mMapViewer = null;
        mConnectionObserver = null;
    }

    @Override
    public void onPause() {
        mMapViewer.SetActive(false);
    }

    @Override
    public void onResume() {
        mMapViewer.SetActive(true);
    }

    /**
     * A callback that registers after the map is ready is told at once, so it does not miss the
     * connection. Adding the same callback twice leaves one entry.
     */
    @Override
    public void registerMapEventCallbacks(MapEventCallbacks callbacks) {
        synchronized (mLock) {
            mEventCallbacks.add(callbacks);

            if (mIsMapReady) {
                callbacks.onMapConnected(MapControllerRichfield.this);
            }
        }
    }

    /**
     * Layers not in mLayers are ignored. For known layers the native custom layer is released and
     * the object's id reset to 0 before it is dropped from the map.
     */
    @Override
    public void removeLayer(MarkerLayer layer) {
        final long layerId = layer.getId();
        if (mLayers.containsKey(layerId)) {
            mMapViewer.GetLayers().ReleaseCustomLayer(layerId);
            layer.setId(0L);
            mLayers.remove(layerId);
        }
    }

    /**
     * Before the map is ready only the base class flag is stored, and onMapReady applies it later.
     * Once ready, the camera is reset to manual 2D, then switched to north-up follow mode only
     * when auto-center is on and no sensor marker is in use.
     */
    @Override
    public void setAutoCenterEnabled(boolean isEnabled) {
        super.setAutoCenterEnabled(isEnabled);

        if (isMapReady()) {
            mMapViewer.GetViewControl().SetCameraBehavior(TiMapViewer2CameraBehavior.EiMapViewer2ManualCamera2D);

            if (isEnabled && !isSensorLocationEnabled()) {
                mMapViewer.GetViewControl()
                        .SetCameraBehavior(TiMapViewer2CameraBehavior.EiMapViewer2FollowVehicle2DNorthUpManualScale);
            }
        }
    }

    @Override
    public void setId(int id) {
        mId = id;
    }

    @Override
    public void setLayerVisibility(long layerId, boolean isVisible) {
        // 4 is the route layer, 5 the traffic layer
        if (layerId == 4L) {
            mIsRouteVisible = isVisible;
            setRouteVisibility(isVisible);
        }
        else if (layerId == 5L) {
            mIsTrafficVisible = isVisible;
            setTrafficVisibility(isVisible);
        } else {
            // Any other id is looked up in mLayers; unknown ids are ignored.
            if (mLayers.containsKey(layerId)) {
                setLayerVisibility(mLayers.get(layerId), isVisible);
            }
        }
    }

    /**
     * The native layer and the layer object's own flag are kept in step, because isLayerVisible
     * reads only the latter.
     */
    @Override
    public void setLayerVisibility(MarkerLayer layer, boolean isVisible) {
        mMapViewer.GetLayers().SetLayerVisibility(layer.getId(), isVisible);
        layer.setVisibility(isVisible);
    }

    /**
     * Checks run in order: both points valid, top-left strictly west, top-left not south. For
     * example, top-left (10, 5) and bottom-right (20, 6) fail the last check because 10 < 20;
     * equal latitudes pass but equal longitudes do not. The whole viewport range of ±2147483647 is
     * passed as the area to fit, and all four native objects are deleted afterwards.
     */
    @Override
    public void setMapArea(double topLeftLatitude, double topLeftLongitude, double bottomRightLatitude,
            double bottopmRightLongitude) throws IllegalArgumentException {
        if (!MapUtils.isValidLocation(topLeftLatitude, topLeftLongitude)) {
            throw new IllegalArgumentException("First location for setMapArea invalid: " + topLeftLatitude + ", "
                    + topLeftLongitude);
        }
        if (!MapUtils.isValidLocation(bottomRightLatitude, bottopmRightLongitude)) {
            throw new IllegalArgumentException("Second location for setMapArea invalid: " + bottomRightLatitude + ", "
                    + bottopmRightLongitude);
        }
        if (topLeftLongitude >= bottopmRightLongitude) {
            throw new IllegalArgumentException("First location should be to the left of second: " + topLeftLongitude
                    + " >= " + bottopmRightLongitude);
        }
        if (topLeftLatitude < bottomRightLatitude) {
            throw new IllegalArgumentException("First location should be above second: " + topLeftLatitude + " < "
                    + bottomRightLatitude);
        }

        Location topLeft = LocationConverter.toLocation(topLeftLatitude, topLeftLongitude);
        Location bottomRight = LocationConverter.toLocation(bottomRightLatitude, bottopmRightLongitude);

        TiMapViewer2WorldCoordinates worldTL = mConverter.toWorldCoords(topLeft);
        TiMapViewer2WorldCoordinates worldBR = mConverter.toWorldCoords(bottomRight);

        TiMapViewer2ViewportCoordinates viewportAreaTopLeft =
                new TiMapViewer2ViewportCoordinates(-2147483647, -2147483647);
        TiMapViewer2ViewportCoordinates viewportAreaBottomRight =
                new TiMapViewer2ViewportCoordinates(2147483647, 2147483647);

        mMapViewer.GetViewControl().FitMapArea(worldTL, worldBR, viewportAreaTopLeft, viewportAreaBottomRight);

        viewportAreaBottomRight.delete();
        viewportAreaTopLeft.delete();
        worldBR.delete();
        worldTL.delete();
    }

    @Override
    public void setMapCenter(double latitude, double longitude) {
        final Location location = LocationConverter.toLocation(latitude, longitude);
        setMapCenter(location);
    }

    /**
     * Before the map is ready the call is silently ignored and nothing is remembered, so even an
     * invalid location throws only once the map is ready. A center applied here is stored for
     * replay by onMapReady.
     */
    @Override
    public void setMapCenter(Location location) {
        if (isMapReady()) {
            if (!MapUtils.isValidLocation(location)) {
                throw new IllegalArgumentException("Invalid location: " + location);
            }

            TiMapViewer2WorldCoordinates worldCoordinates = mConverter.toWorldCoords(location);
            mMapViewer.GetViewControl().SetLookAtPointViaWorldCoords(worldCoordinates);
            worldCoordinates.delete();
            mLastMapCenterLocation = location;
        }
    }

    @Override
    public void setMapOrientation(MapController.MapOrientation mapOrientation) {
        // Orientation requests are only logged; the map orientation is not changed.
        Log.d(TAG, "Ignoring setting map orientation to " + mapOrientation);
    }

    @Override
    public void setMapScale(int scale) {
        // A request of 100 becomes 500, and one of 600000000 becomes 524288000.
        setScale(MathUtils.clamp(scale, (long) MINIMUM_SCALE, (long) MAXIMUM_SCALE));
    }

    /**
     * Route visibility also drives the speed-camera layers and heavy-vehicle restrictions, while
     * the black-spot layers are forced hidden every time.
     */
    @Override
    protected void setRouteVisibility(boolean isVisible) {
        final CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerActiveRoute.ordinal(),
                isVisible);
        // departure, destination and waypoint icons follow the route visibility
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerDepartureIcon.ordinal(),
                isVisible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerDestinationIcon.ordinal(),
                isVisible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerWaypointIcons.ordinal(),
                isVisible);
        setSafetyCamerasLayersVisibility(isVisible);
        setRestrictedRoadsVisibility(isVisible);
        hideBlackSpots();
    }

    @Override
    protected void setScale(long scale) {
        // Zero or negative scales are rejected before they reach the viewer.
        if (scale <= 0) {
            throw new IllegalArgumentException("Scale value should be larger than zero.");
        }
        mMapViewer.GetViewControl().SetAbsoluteScale(scale);
    }

    /**
     * When the sensor is enabled, the chevron is hidden before the marker layer is set up. The map
     * is centered on the marker only when it holds a valid location.
     * Auto-center is applied again afterwards so the camera mode fits the new sensor state.
     */
    @Override
    public void setSensorLocationEnabled(boolean isEnabled, Drawable iconDrawable) {
        if (isEnabled) {
            setChevronVisibility(false);

            initSensorLocationLayer(iconDrawable);

            // The base-class overload is called only after the marker layer exists, so
            // notifyNewLayerAdded never sees the flag set while mSensorLocationLayer is null.
            setSensorLocationEnabled(isEnabled);
            acquireLocationManager();

            // The marker's location was seeded in initSensorLocationLayer and may still be unset
            // if no current location was known.
            if (MapUtils.isValidLocation(mSensorMarker.getLocation())) {
                setMapCenter(mSensorMarker.getLocation());
            }
        }
        else {
            if (mSensorLocationLayer != null) {
                setLayerVisibility(mSensorLocationLayer, false);
            }

            setChevronVisibility(true);
            // When disabling, the location manager is released before the base flag is cleared.
            releaseLocationManager();
            setSensorLocationEnabled(isEnabled);
        }

        if (isAutoCenterEnabled()) {
            setAutoCenterEnabled(isAutoCenterEnabled());
        }
    }

    @Override
    protected void setTrafficVisibility(boolean isVisible) {
        final CMapViewer2Layers layers = mMapViewer.GetLayers();
        // Traffic is a single stock layer, unlike the route, which switches several.
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerTraffic.ordinal(), isVisible);
    }

    /**
     * Set the dimension of the view port, used for computing the visible map area.
     * @param width width of port
     * @param height height of port
     */
    void setViewDimensions(int width, int height) {
        mMapViewWidth = width;
        mMapViewHeight = height;
    }

    @Override
    protected void updateSensorLocation(Location location) {
        try {
            mSensorMarker.setLocation(location);
            mSensorLocationLayer.updateMarker(mSensorMarker);
        }
        catch (MarkerOperationException e) {
            Log.e(TAG, "Can't update marker inside a layer: " + e.getLocalizedMessage());
        }
    }
}
