/*
 * Keeps the state that every map controller shares: the auto-center, pan, zoom and sensor-location
 * flags, the current zoom level, the marker layers keyed by id, and the listener lists. Subclasses
 * supply the map-specific steps, such as centering, setting the scale and handling sensor updates.
 * Enabling auto-center re-registers location updates through acquireLocationManager. Its callback
 * passes each fix to updateSensorLocation and autoCenterMap, but only while the matching flag is
 * set. The auto-center, pan and zoom setters do nothing until isMapReady returns true, and they
 * notify listeners only when the value changes. Zoom levels are indexes into SCALE, so level 0
 * maps to 524288000 and level 20 maps to 500.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import com.obsatro.mapviewer2.utils.SystemProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides map control functionality.
 */
abstract class BaseMapController implements MapController {
    private static final String TAG = BaseMapController.class.getSimpleName();

    /**
     * getCurrentLocation checks this provider first and searches for a best provider only when it
     * is not enabled.
     */
    private static final String TEST_PROVIDER_NAME = "TomTomTest";

    /**
     * When this system property reads exactly "1", acquireLocationManager passes the current
     * location as an extra argument to registerLocationUpdates.
     */
    private static final String DEBUG_PROPERTY = "persist.debug.maplib.sensor";
    private static final String DEBUG_PROPERTY_ENABLE = "1";

    /**
     * The default zoom level.
     */
    protected static final int DEFAULT_ZOOM_LEVEL = 16;
    /**
     * The set of predefined map scales.
     * Valid scales are in the range [500, 524288000]
     */
    protected static final long[] SCALE = new long[]{
            524288000,
            262144000,
            131072000,
            65536000,
            32768000,
            16384000,
            8192000,
            4096000,
            2048000,
            1024000,
            512000,
            256000,
            128000,
            64000,
            32000,
            16000,
            8000,
            4000,
            2000,
            1000,
            500
    };

    /**
     * getLayers leaves out the layer whose id is getDefaultMarkerLayer(), but getMarkerWithId and
     * getLayerWithId still see it.
     */
    protected final Map<Long, MarkerLayer> mLayers = new HashMap<>();
    /**
     * Copy-on-write lists let a listener be added while a notification loop iterates, without a
     * ConcurrentModificationException.
     */
    private final List<OnAutoCenterChangedListener> mAutoCenterListeners = new CopyOnWriteArrayList<>();
    private final List<OnZoomEnabledChangedListener> mZoomEnabledListeners = new CopyOnWriteArrayList<>();
    private final List<OnPanEnabledChangedListener> mPanEnabledListeners = new CopyOnWriteArrayList<>();
    protected final Context mContext;

    /**
     * Created on the first acquireLocationManager call and kept after that; releaseLocationManager
     * only unregisters updates and never clears this field.
     */
    private SensorLocationManager mSensorLocationManager;
    /**
     * Cached after the first successful choice in getCurrentLocation, so provider selection runs
     * again only while this is null or empty.
     */
    private String mLocationProviderName;

    private boolean mIsAutoCenterEnabled;
    private boolean mUserPanningDisablesAutoCenter;
    private boolean mIsSensorLocationEnabled;
    /**
     * Before the map is ready this holds the requested level unclamped; after that, setZoomLevel
     * stores the clamped value.
     */
    private int mCurrentZoomLevel = DEFAULT_ZOOM_LEVEL;
    private boolean mIsUserAllowedToZoom = true;
    private boolean mIsPanEnabled = true;

    /**
     * Constructor
     */
    protected BaseMapController(final Context pContext) {
        mContext = pContext;
    }

    /**
     * Tries to acquire the location manager
     */
    protected void acquireLocationManager() {
        // The manager is reused, but a new listener is registered on every call.
        if (mSensorLocationManager == null) {
            mSensorLocationManager = new SensorLocationManager(mContext);
        }
        // The flags are read on each update rather than at registration, so later changes to
        // sensor location or auto-center take effect without registering again.
        SensorLocationUpdateHandler.LocationUpdateListener updateListener = new SensorLocationUpdateHandler.LocationUpdateListener() {
            @Override
            public void onLocationUpdated(final Location pLocation) {
                if(mIsSensorLocationEnabled) {
                    updateSensorLocation(pLocation);
                }
                if(mIsAutoCenterEnabled) {
                    // Fixes that fail MapUtils.isValidLocation still reach updateSensorLocation
                    // but never move the map.
                    if(MapUtils.isValidLocation(pLocation)) {
                        autoCenterMap(pLocation);
                    }
                }
            }
        };
        if (DEBUG_PROPERTY_ENABLE.equals(SystemProperties.get(DEBUG_PROPERTY))) {
            mSensorLocationManager.registerLocationUpdates(getCurrentLocation(), updateListener);
        } else {
            mSensorLocationManager.registerLocationUpdates(updateListener);
        }
    }

    @Override
    public void addOnAutoCenterChangedListener(final OnAutoCenterChangedListener pListener) {
        mAutoCenterListeners.add(pListener);
    }

    @Override
    public void addOnPanEnabledChangedListener(final OnPanEnabledChangedListener pListener) {
        mPanEnabledListeners.add(pListener);
    }

    @Override
    public void addOnZoomEnabledChangedListener(final OnZoomEnabledChangedListener pListener) {
        mZoomEnabledListeners.add(pListener);
    }

    protected abstract void autoCenterMap(final Location pLocation);

    /**
     * Finds the closest known zoom level for the requested map scale.
     *
     * @param pRequestedScale The requested map scale.
     * @return The closest zoom level.
     */
    protected int findZoomLevel(final long pRequestedScale) {
        // Linear search for the SCALE entry closest to the request; because the comparison is
        // strict, a tie keeps the lower index. Example: for 700, the deviation from SCALE[19]=1000
        // is 300 and from SCALE[20]=500 is 200, so index 20 is chosen and then clamped.
        int currentDeviation = (int)(Math.abs(SCALE[0] - pRequestedScale));
        int closestZoomLevel = 0;
        for (int i = 1; i < SCALE.length; i++) {
            final int newDeviation = (int)(Math.abs(SCALE[i] - pRequestedScale));
            if (newDeviation < currentDeviation) {
                currentDeviation = newDeviation;
                closestZoomLevel = i;
            }
        }
        // The result always lies within getMinZoomLevel() and getMaxZoomLevel(), even when the
        // closest SCALE index falls outside them.
        return Math.min(getMaxZoomLevel(), Math.max(getMinZoomLevel(), closestZoomLevel));
    }

    /**
     * Returns the location if available.
     */
    @SuppressWarnings("MissingPermission")
    protected Location getCurrentLocation() {
        final LocationManager provider = (LocationManager)mContext.getSystemService(
                Context.LOCATION_SERVICE);
        if (TextUtils.isEmpty(mLocationProviderName)) {
            if (provider.isProviderEnabled(TEST_PROVIDER_NAME)) {
                mLocationProviderName = TEST_PROVIDER_NAME;
            } else {
                // getBestProvider with enabledOnly set to true considers only enabled providers;
                // when none match, the network provider is used.
                final Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setBearingRequired(true);
                final String filteredBestProvider = provider.getBestProvider(criteria, true);
                if (!TextUtils.isEmpty(filteredBestProvider)) {
                    mLocationProviderName = filteredBestProvider;
                } else {
                    mLocationProviderName = LocationManager.NETWORK_PROVIDER;
                }
            }
        }
        // This can return null when the provider has no last fix; setMapCenterToCurrentLocation
        // turns that into an UnknownLocationException.
        return provider.getLastKnownLocation(mLocationProviderName);
    }

    protected abstract long getDefaultMarkerLayer();

    @Override
    public MarkerLayer getLayerWithId(final long pId) {
        return mLayers.get(pId);
    }

    @Override
    public List<MarkerLayer> getLayers() {
        /*
        Returns all layers, except the default one.
        */
        final List<MarkerLayer> markerSets = new ArrayList<>(mLayers.values());
        // Removes the default layer from a new list, so changing the returned list never changes
        // mLayers.
        markerSets.remove(getLayerWithId(getDefaultMarkerLayer()));
        return markerSets;
    }

    @Override
    public MapOrientation getMapOrientation() {
        return MapOrientation.NORTH_UP;
    }

    @Override
    public Marker getMarkerWithId(final long pMarkerId) {
        // HashMap iteration order is unspecified, so if two layers hold the same marker id, either
        // may be returned; null means that no layer holds the id.
        for (final MarkerLayer markerLayer : mLayers.values()) {
            final Marker marker = markerLayer.getMarkerWithId(pMarkerId);
            if (marker != null) {
                return marker;
            }
        }
        return null;
    }

    @Override
    public boolean isAutoCenterEnabled() {
        return mIsAutoCenterEnabled;
    }

    @Override
    public boolean isPanEnabled() {
        return mIsPanEnabled;
    }

    @Override
    public boolean isSensorLocationEnabled() {
        return mIsSensorLocationEnabled;
    }

    @Override
    public boolean isUserPanDisablesAutoCenterEnabled() {
        return mUserPanningDisablesAutoCenter;
    }

    @Override
    public boolean isZoomEnabled() {
        return mIsUserAllowedToZoom;
    }

    protected void releaseLocationManager() {
        // While sensor location is enabled, updates stay registered, so that sensor updates keep
        // flowing when auto-center is switched off.
        if (!mIsSensorLocationEnabled && mSensorLocationManager != null) {
            mSensorLocationManager.unregisterLocationUpdates();
        }
    }

    @Override
    public void removeMarkers(final long pLayerId, final long[] pMarkerIds) {
        final MarkerLayer layer = getLayerWithId(pLayerId);
        if (layer == null) {
            Log.e(TAG, "Unable to remove markers: Layer doesn't exist.");
            return;
        }

        layer.removeMarkers(pMarkerIds);
    }

    @Override
    public void removeMarkers(final long[] pMarkerIds) {
        final MarkerLayer layer = getLayerWithId(getDefaultMarkerLayer());
        if (layer == null) {
            Log.e(TAG, "Unable to remove markers: Default layer doesn't exist.");
            return;
        }

        layer.removeMarkers(pMarkerIds);
    }

    @Override
    public void setAutoCenterEnabled(final boolean doEnable) {
        if (!isMapReady()) {
            return;
        }

        // Listeners are told before anything else changes; because mIsAutoCenterEnabled is
        // assigned last, a listener that queries isAutoCenterEnabled still sees the old value.
        Log.d(TAG, (doEnable ? "Enable" : "Disable") + " auto center");
        if (mIsAutoCenterEnabled != doEnable) {
            for (final OnAutoCenterChangedListener listener : mAutoCenterListeners) {
                listener.onAutoCenterChanged(doEnable);
            }
        }

        // Drops the previous registration unless sensor location is on, before a fresh listener
        // may be registered below.
        releaseLocationManager();

        // Re-enable pan; it is disabled again below when sensor location is enabled.
        setPanEnabled(true);

        if (doEnable) {
            acquireLocationManager();

            // Centers at once on the last known fix instead of waiting for the first location
            // update.
            Location location = getCurrentLocation();
            if(MapUtils.isValidLocation(location)) {
                setMapCenter(location);
            } else {
                Log.w(TAG, "Current location unavailable. Auto-centering not possible.");
            }

            // Once auto-center and sensor location are both on, user panning stays disabled after
            // the unconditional re-enable above.
            if(mIsSensorLocationEnabled) {
                setPanEnabled(false);
            }

        }
        mIsAutoCenterEnabled = doEnable;
    }

    @Override
    public void setMapCenterToCurrentLocation() {
        // Only a null location throws; unlike setAutoCenterEnabled, this does not check
        // MapUtils.isValidLocation.
        Location location = getCurrentLocation();
        if(location == null) {
            throw new UnknownLocationException("Unable to acquire the current location. No provider available.");
        }
        setMapCenter(location);
    }

    @Override
    public void setPanEnabled(final boolean doEnable) {
        if (!isMapReady()) {
            return;
        }

        Log.d(TAG, (doEnable ? "Enable" : "Disable") + " user panning");
        if (mIsPanEnabled != doEnable) {
            for (final OnPanEnabledChangedListener listener : mPanEnabledListeners) {
                listener.onPanEnabledChanged(doEnable);
            }
        }
        mIsPanEnabled = doEnable;
    }

    protected abstract void setRouteVisibility(final boolean doEnable);

    protected abstract void setScale(final long pScale);

    protected void setSensorLocationEnabled(boolean isEnabled) {
        // Registers nothing and releases nothing itself; the change is seen at the next update
        // callback or the next releaseLocationManager call.
        mIsSensorLocationEnabled = isEnabled;
    }

    protected abstract void setTrafficVisibility(final boolean doEnable);

    @Override
    public void setUserPanDisablesAutoCenterEnabled(boolean doEnable) {
        mUserPanningDisablesAutoCenter = doEnable;
    }

    @Override
    public void setZoomEnabled(final boolean doEnable) {
        if (!isMapReady()) {
            return;
        }

        Log.d(TAG, (doEnable ? "Enable" : "Disable") + " user zooming");
        if (mIsUserAllowedToZoom != doEnable) {
            for (final OnZoomEnabledChangedListener listener : mZoomEnabledListeners) {
                listener.onZoomEnabledChanged(doEnable);
            }
        }
        mIsUserAllowedToZoom = doEnable;
    }

    @Override
    public void setZoomLevel(final int pZoomLevel) {
        if (!isMapReady()) {
            mCurrentZoomLevel = pZoomLevel;
            return;
        }

        // Validate the zoom level
        final int fit = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), pZoomLevel));
        mCurrentZoomLevel = fit;

        // Example: if getMaxZoomLevel() returned 18, a request for 25 gives fit = 18, logs a
        // warning and applies SCALE[18] = 2000.
        if (pZoomLevel != fit) {
            Log.w(TAG, "Zoom level " + pZoomLevel + " out of range [" + getMinZoomLevel() + ", " + getMaxZoomLevel() + "]");
        }

        // Indexing SCALE requires the minimum and maximum zoom levels to lie within 0 to 20.
        setScale(SCALE[fit]);
    }

    protected abstract void updateSensorLocation(Location pLocation);
}
