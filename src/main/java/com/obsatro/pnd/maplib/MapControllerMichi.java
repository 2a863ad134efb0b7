/*
 * Binds a native vector map to an Android GLSurfaceView and implements the map controller
 * operations on top of it: camera moves, zoom and scale, marker layers, and route, traffic and
 * positioning extensions. The constructor creates the MapHolder, loads a style, attaches the
 * surface delegate, creates the root layers, centres the map and subscribes to locale changes.
 * After that the GL renderer callbacks forward to the holder's SurfaceAdapter, and
 * onPause/onResume detach and reattach the draw delegate. When sensor location is on, location
 * updates move a marker and feed a custom driving context provider; otherwise the built-in
 * positioning extension shows the chevron.
 */
package com.obsatro.pnd.maplib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obsatro.navkit.map.Coordinate;
import com.obsatro.navkit.map.CoordinateVector;
import com.obsatro.navkit.map.DrivingContext;
import com.obsatro.navkit.map.DrivingContextProvider;
import com.obsatro.navkit.map.InvalidEnvironment;
import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.Layer;
import com.obsatro.navkit.map.Map;
import com.obsatro.navkit.map.MapHolder;
import com.obsatro.navkit.map.Position;
import com.obsatro.navkit.map.StyleLayer;
import com.obsatro.navkit.map.SurfaceAdapter;
import com.obsatro.navkit.map.TomTomNavKitMapJNI;
import com.obsatro.navkit.map.camera.Camera;
import com.obsatro.navkit.map.camera.CameraProperties;
import com.obsatro.navkit.map.camera.CameraUpdate;
import com.obsatro.navkit.map.extension.positioning.PositioningExtension;
import com.obsatro.navkit.map.extension.routes.RouteExtension;
import com.obsatro.navkit.map.extension.traffic.TrafficExtension;
import com.obsatro.navui.navpadsystemport.StyleFilePatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Acts both as the controller used by MapView and as the GLSurfaceView renderer, so the GL
 * callbacks and the controller API run on different threads against one MapHolder.
 */
class MapControllerMichi extends BaseMapController implements GLSurfaceView.Renderer {
    private static final String TAG = MapControllerMichi.class.getSimpleName();
    private static final String DEFAULT_MAP_STYLE_FILENAME = "default.json";

    /**
     * Package-visible so that other classes in this package can use the same asset root.
     */
    static final String ASSET_BASE_PATH = "/system/usr/share/mapviewer2/SceneRenderer/michi_assets/";
    /**
     * A style file at this path on external storage replaces the bundled default.json; getMapStyle
     * checks for it on each call.
     */
    private static final String OVERRIDE_MAP_STYLE_PATH = Environment.getExternalStorageDirectory() + "/mapstyle.json";

    /**
     * Duration of the linear camera animation used by setMapOrientation.
     */
    private static final int CAMERA_ANIMATION_TIME_MS = 750;

    private static final String MAPLIB_PRIMITIVES_LAYER = "maplib-primitives";
    private static final String MAPLIB_MARKERS_LAYER    = "maplib-markers";

    private static final String POSITIONING_EXTENSION_ID = "positioningExtension";
    private static final String ROUTE_EXTENSION_ID = "routeExtension";
    private static final String TRAFFIC_EXTENSION_ID = "trafficExtension";

    private static final String CHEVRON_LAYER_ID = "position-marker";
    /**
     * Used both for the first map-connected check and for each retry while the map is not yet
     * resumed.
     */
    private static final int CONNECTION_NOTIFICATION_DELAY_MILLIS = 1000;

    // Maximum map scale is 1/225966736.
    private static final int MAXIMUM_SCALE = 225966736;
    private static final int MINIMUM_SCALE = 1000;

    /**
     * Created once in the constructor and passed to MapHolder.createInstance; exposed to the
     * package through getEnvironment.
     */
    private final com.obsatro.navkit.map.Environment mEnvironment;

    /**
     * ID of the MarkerLayer created in the constructor; returned by getDefaultMarkerLayer.
     */
    private final long mDefaultMarkerLayerId;

    private int mId;

    private final RenderableLayer mRootRenderableLayer;
    private final Layer mRootNativeMarkerLayer;

    /**
     * onSurfaceCreated calls set() on this, and onDrawFrame and onSurfaceChanged call
     * assertThread() on it.
     */
    private final ThreadAssert mRenderThread = new ThreadAssert();

    private MapHolder mMapHolder;
    private final MapView mMapView;
    private SurfaceAdapterDelegateAdapter mSurfaceAdapterDelegateAdapter;

    private PositioningExtension mPositioningExtension;
    private RouteExtension mRouteExtension;
    private TrafficExtension mTrafficExtension;
    private StyleLayer mChevronLayer;

    /**
     * Set to false first in onPause and to true last in onResume; the map-connected runnables poll
     * it.
     */
    private boolean mIsResumed;
    private LocationMarker mSensorMarker;
    private MarkerLayer mSensorLocationLayer;

    /**
     * Bound to the main looper, so map-connected callbacks run on the main thread whatever thread
     * registered them.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Keeps every posted map-connected runnable so that onDestroy can cancel any that are still
     * pending.
     */
    private final List<Runnable> mMapConnectedCallbacks = new ArrayList<>();

    /**
     * Installed into the MapHolder only while sensor location is enabled; updateSensorLocation
     * feeds it positions.
     */
    private SensorDrivingContextProvider mSensorDrivingContextProvider = new SensorDrivingContextProvider();

    private MapController.MapOrientation mMapOrientation = MapController.MapOrientation.NORTH_UP;

    /**
     * Registered in the constructor and unregistered in onDestroy; on a locale change it pushes
     * the new system language to the map.
     */
    private final BroadcastReceiver mLocaleChangedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                Log.v(TAG, "System locale changed");

                setMapPreferredLanguageToCurrentLanguage();
            }
        }
    };

    /**
     * Throws InitialisationException when the environment is rejected or the style cannot be read,
     * is invalid or is unavailable; the other steps log their failures and continue.
     */
    public MapControllerMichi(final MapView mapView, final GLSurfaceView glSurfaceView)
            throws InitialisationException {
        super(mapView.getContext());
        mMapView = mapView;

        // The native side gets the app's AssetManager before the environment and holder are
        // created.
        TomTomNavKitMapJNI.nativeSetAssetManager(mContext.getAssets());

        mEnvironment = new MichiEnvironment(mContext);

        final MapHolder holder;

        try {
            // Kept both in a local and in mMapHolder; helpers such as getCustomLayer and
            // createLayer read mMapHolder later in this constructor.
            holder = mMapHolder = MapHolder.createInstance(mEnvironment);
        } catch (InvalidEnvironment invalidEnvironment) {
            Log.e(TAG, "Invalid Environment");
            throw new InitialisationException("Invalid environment", invalidEnvironment);
        }

        final Map map = holder.getMap();

        try {
            // The style has to be set before the named custom layers are looked up, because
            // getCustomLayer resolves those names against the style.
            map.setStyle(getMapStyle());
        } catch (final Map.InvalidStyleDefinition e) {
            throw new InitialisationException("Default map style not valid", e);
        } catch (final IOException e) {
            throw new InitialisationException("Unable to read default map style file: "
                    + DEFAULT_MAP_STYLE_FILENAME, e);
        } catch (final Map.NoStyleAvailable noStyleAvailable) {
            throw new InitialisationException("No style available: " + DEFAULT_MAP_STYLE_FILENAME,
                    noStyleAvailable);
        }

        // The delegate turns native draw requests into GLSurfaceView.requestRender calls; onPause
        // clears it and onResume sets it again.
        mSurfaceAdapterDelegateAdapter = new SurfaceAdapterDelegateAdapter(glSurfaceView);
        final SurfaceAdapter mainSurfaceAdapter = mMapHolder.getSurfaceAdapter();
        mainSurfaceAdapter.setDelegate(mSurfaceAdapterDelegateAdapter);

        // getCustomLayer never returns null here: a missing or duplicate name falls back to an
        // unnamed layer.
        mRootRenderableLayer = new RenderableLayer(map, getCustomLayer(MAPLIB_PRIMITIVES_LAYER));
        mRootNativeMarkerLayer = getCustomLayer(MAPLIB_MARKERS_LAYER);
        // createLayer registers the new layer in mLayers, so the default marker layer is found by
        // ID like any other.
        mDefaultMarkerLayerId = createLayer().getId();

        // Starting zoom level; the map is then centred on the current location if one is known.
        setZoomLevel(16);

        try {
            setMapCenterToCurrentLocation();
        } catch (final MapController.UnknownLocationException e) {
            Log.d(TAG, "Unable to set initial location.");
        }

        // Applies the current locale once now; later changes arrive through the broadcast receiver
        // registered next.
        setMapPreferredLanguageToCurrentLanguage();

        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        mContext.registerReceiver(mLocaleChangedBroadcastReceiver, intentFilter);

        // Positioning starts enabled; setSensorLocationEnabled(true) later stops it and replaces
        // it with the sensor marker.
        startPositioningExtension();
    }

    /**
     * Adds a layer bound to a name in the style. If the name is already used or the style lacks
     * it, logs a warning and returns a plain layer instead, so callers always get a usable layer.
     */
    private Layer getCustomLayer(final String layerName) {
        final Map map = mMapHolder.getMap();

        try {
            final Layer layer = map.addLayer(layerName);
            return layer;
        } catch (final Map.DuplicateLayerId duplicateLayerId) {
            Log.w(TAG, "The " + layerName + " is already in use, reverting to simple layer",
                    duplicateLayerId);
            return map.addLayer();
        } catch (final Map.LayerNotFound layerNotFound) {
            Log.w(TAG,
                    "Unable to find " + layerName + " in style file; reverting to simple layer",
                    layerNotFound);
            return map.addLayer();
        }
    }

    /**
     * Returns the style JSON text. Only the bundled asset is run through StyleFilePatcher; a
     * custom file on external storage is used exactly as read.
     */
    private String getMapStyle() throws IOException {
        final InputStream inputStream;
        final boolean isAssetMapStyle;

        // When the override file exists it takes priority and the asset is not opened.
        File f = new File(OVERRIDE_MAP_STYLE_PATH);
        if (f.exists()) {
            inputStream = new FileInputStream(OVERRIDE_MAP_STYLE_PATH);
            Log.i(TAG, "Using customized style file at " + OVERRIDE_MAP_STYLE_PATH);
            isAssetMapStyle = false;
        } else {
            inputStream = mContext.getAssets().open(DEFAULT_MAP_STYLE_FILENAME);
            Log.i(TAG, "Using default style file");
            isAssetMapStyle = true;
        }

        final String mapStyle = readTextFile(inputStream);

        final String newMapStyle;
        // Patching applies to the asset style only, so a custom file is never changed.
        if (isAssetMapStyle) {
            Log.i(TAG, "Patching style file");
            final String patchedMapStyle = StyleFilePatcher.patchMapStyle(mapStyle);
            newMapStyle = patchedMapStyle;
        } else {
            newMapStyle = mapStyle;
            Log.i(TAG, "NOT Patching style file");
        }

        return newMapStyle;
    }

    /**
     * Creates the sensor layer and marker on first use, or makes the existing layer visible again
     * and only replaces the icon. In both cases the marker is then moved to the last known
     * location when there is one.
     */
    private void initSensorLocationLayer(final Drawable icon) {
        // If either field is missing, both are rebuilt together, so the marker always belongs to
        // mSensorLocationLayer.
        if (mSensorLocationLayer == null || mSensorMarker == null) {
            mSensorLocationLayer = createLayer();
            mSensorMarker = new LocationMarker(mSensorLocationLayer);

            try {
                mSensorMarker.setIcon(mContext, icon);
                mSensorLocationLayer.addMarker(mSensorMarker);
            } catch (FileNotFoundException | MarkerOperationException e) {
                Log.e(TAG, "Can't set icon for a marker", e);
            }
        } else {
            // A disabled sensor layer is hidden, not removed, so re-enabling it reuses the same
            // marker.
            mSensorLocationLayer.setVisibility(true);

            try {
                mSensorMarker.setIcon(mContext, icon);
            } catch (FileNotFoundException | MarkerOperationException e) {
                Log.e(TAG, "Can't set icon for a marker", e);
            }
        }

        // May be null before the first fix; the marker then keeps its previous position until
        // updateSensorLocation runs.
        final Location sensorLocation = getCurrentLocation();

        if (sensorLocation != null) {
            try {
                // The second argument is true only for NORTH_UP orientation; updateSensorLocation
                // passes the same flag.
                mSensorMarker.setLocation(sensorLocation, getMapOrientation() == MapController.MapOrientation.NORTH_UP);
            } catch (MarkerOperationException e) {
                Log.e(TAG, "Can't set location for sensor marker", e);
            }
        }
    }

    /**
     * Moves the camera's look-at point without changing its other properties; used by
     * autoCenterMap and setMapCenter.
     */
    private void lookAt(final double latitude, final double longitude) {
        final Map map = mMapHolder.getMap();
        final Camera camera = map.getCamera();
        final CameraUpdate cameraUpdate = new CameraUpdate();

        cameraUpdate.lookAtMoveTo(latitude, longitude);

        camera.updateProperties(cameraUpdate);
    }

    /**
     * Reads the stream with the platform default charset. readLine strips line terminators, so the
     * lines are joined with no separator; this is harmless for JSON, where newlines are only
     * whitespace.
     */
    private static String readTextFile(final InputStream inputStream) throws IOException {
        final Charset charSet = Charset.defaultCharset();
        final InputStreamReader inputStreamReader =
                new InputStreamReader(inputStream, charSet);

        final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        final StringBuilder builder = new StringBuilder();

        // Stops at the first null from readLine, which marks end of stream; an empty stream yields
        // an empty string.
        while (true) {
            String line = bufferedReader.readLine();

            if (line != null) {
                builder.append(line);
            } else {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * Cancels the queued map-connected runnables, including ones that keep re-posting themselves,
     * and forgets them.
     */
    private void removePendingMapConnectedCallbacks() {
        for (final Runnable runnable : mMapConnectedCallbacks) {
            mMainThreadHandler.removeCallbacks(runnable);
        }

        mMapConnectedCallbacks.clear();
    }

    /**
     * Converts the current configuration locale with LocaleUtils.toBcp47Language and sets the
     * result as the map's preferred language.
     */
    private void setMapPreferredLanguageToCurrentLanguage() {
        final String preferredLanguage =
                LocaleUtils.toBcp47Language(mContext.getResources().getConfiguration().locale);

        Log.i(TAG, "Setting new language for map to " + preferredLanguage);

        mMapHolder.getMap().setPreferredLanguage(preferredLanguage);
    }

    /**
     * Creates the positioning extension once and shows the position-marker style layer. If the
     * extension already exists, it only shows the chevron again. Each failure is logged and leaves
     * the controller running without positioning.
     */
    private void startPositioningExtension() {
        if (null == mPositioningExtension) {
        try {
            mPositioningExtension = PositioningExtension.create(mMapHolder, POSITIONING_EXTENSION_ID);
            if (null == mPositioningExtension) {
                Log.e(TAG, "Could not create positioning extension, PositioningExtension.create() returned null");
            } else {
                final Map map = mMapHolder.getMap();
                mChevronLayer = map.getStyleLayer(CHEVRON_LAYER_ID);
                mChevronLayer.setVisibility(true);
            }
        } catch (InvalidExtensionId | IllegalArgumentException e) {
            Log.e(TAG, "Could not create positioning extension", e);
        } catch (Map.LayerNotFound e) {
            Log.e(TAG, "Could not find layer with position chevron", e);
        } catch (MapHolder.MapHolderEmpty e){
            Log.e(TAG, "Map Holder empty", e);
        }
        } else if (null != mChevronLayer) {
            // Reached when the extension already exists, for example when sensor location is
            // turned off again.
            mChevronLayer.setVisibility(true);
        }
    }

    /**
     * Hides and deletes the chevron layer before stopping and deleting the extension, and nulls
     * both, so that a later startPositioningExtension builds them again.
     */
    private void stopPositioningExtension() {
        if (mPositioningExtension != null) {
            if (mChevronLayer != null) {
                mChevronLayer.setVisibility(false);
                mChevronLayer.delete();
                mChevronLayer = null;
            }
            mPositioningExtension.stop();
            mPositioningExtension.delete();
            mPositioningExtension = null;
        }
    }

    /**
     * Stops and deletes the route extension and clears the field; nothing happens if it was never
     * created.
     */
    private void stopRouteExtension() {
        if (mRouteExtension != null) {
            mRouteExtension.stop();
            mRouteExtension.delete();
            mRouteExtension = null;
        }
    }

    private void stopTrafficExtension() {
        if (mTrafficExtension != null) {
            mTrafficExtension.stop();
            mTrafficExtension.delete();
            mTrafficExtension = null;
        }
    }

    /**
     * Called by the base class with each location while auto-centre is on; it goes straight to the
     * camera, ignoring the auto-centre check in setMapCenter.
     */
    @Override
    protected void autoCenterMap(Location location) {
        lookAt(location.getLatitude(), location.getLongitude());
    }

    /**
     * Each call makes a MarkerLayerMichi under the shared native marker layer and registers it in
     * mLayers under its ID.
     */
    @Override
    public MarkerLayer createLayer() {
        final MarkerLayer layer = new MarkerLayerMichi(mMapView, mRootNativeMarkerLayer);
        mLayers.put(layer.getId(), layer);
        return layer;
    }

    /**
     * Returns the ID of the layer made in the constructor, not a new layer.
     */
    @Override
    protected long getDefaultMarkerLayer() {
        return mDefaultMarkerLayerId;
    }

    com.obsatro.navkit.map.Environment getEnvironment() {
        return mEnvironment;
    }

    MapHolder getHolder() {
        return mMapHolder;
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Builds a new converter on each call, based on the current map.
     */
    @Override
    public LocationConverter getLocationConverter() {
        return new LocationConverterMichi(mMapHolder.getMap());
    }

    /**
     * Wraps the coordinate region of the map's current bounds.
     */
    @Override
    public MapArea getMapArea() {
        final Map map = mMapHolder.getMap();

        final MapArea mapArea = new MapArea(map.getBounds().getCoordinateRegion());
        return mapArea;
    }

    /**
     * Reads the camera's look-at coordinate, so while a camera animation runs it may return an
     * intermediate point.
     */
    @Override
    public Location getMapCenter() {
        final Map map = mMapHolder.getMap();
        final Camera camera = map.getCamera();
        final CameraProperties cameraProperties = camera.getProperties();
        final Coordinate center = cameraProperties.getLookAt();

        return LocationConverter.toLocation(center.getLatitude(), center.getLongitude());
    }

    @Override
    public MapController.MapOrientation getMapOrientation() {
        return mMapOrientation;
    }

    @Override
    public int getMapScale() {
        final Map map = mMapHolder.getMap();
        final Camera camera = map.getCamera();
        final CameraProperties properties = camera.getProperties();

        return (int)properties.getScale();
    }

    /**
     * The maximum depends on the length of the base class SCALE table; the minimum is fixed at 1.
     */
    @Override
    public int getMaxZoomLevel() {
        return SCALE.length - 2;
    }

    @Override
    public int getMinZoomLevel() {
        return 1;
    }

    @Override
    public RenderableLayer getRenderableLayer() {
        return mRootRenderableLayer;
    }

    /**
     * Converts the camera scale to the nearest level through the base class findZoomLevel.
     */
    @Override
    public int getZoomLevel() {
        final Map map = mMapHolder.getMap();
        final Camera camera = map.getCamera();
        final CameraProperties properties = camera.getProperties();
        return findZoomLevel((long) properties.getScale());
    }

    @Override
    public boolean isLayerVisible(final MarkerLayer layer) {
        return layer.isVisible();
    }

    /**
     * Becomes false after onDestroy, because that method clears mMapHolder.
     */
    @Override
    public boolean isMapReady() {
        return mMapHolder != null && mSurfaceAdapterDelegateAdapter != null;
    }

    /**
     * Tears down in this order: pending callbacks, location manager, then the traffic, route and
     * positioning extensions, then layers and the locale receiver. The holder reference is cleared
     * last, so the extension stops above can still reach the map.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        // Cancelled first so that no map-connected callback fires on a controller that is being
        // destroyed.
        removePendingMapConnectedCallbacks();
        releaseLocationManager();

        stopTrafficExtension();
        stopRouteExtension();
        stopPositioningExtension();

        mLayers.clear();
        mSensorLocationLayer = null;

        // Pairs with the registration in the constructor; a second onDestroy would try to
        // unregister again.
        mContext.unregisterReceiver(mLocaleChangedBroadcastReceiver);

        // After this, any method that reads mMapHolder.getMap() would throw a
        // NullPointerException.
        mMapHolder = null;
    }

    /**
     * Runs on the GL thread; every GL callback ignores a null GL handle.
     */
    @Override
    public void onDrawFrame(final GL10 gl) {
        if (gl == null) {
            return;
        }

        // Checks that this is the thread recorded by onSurfaceCreated.
        mRenderThread.assertThread();

        try {
            mMapHolder.getSurfaceAdapter().onDrawFrame();
        } catch (SurfaceAdapter.InvalidThreadAccess invalidThreadAccess) {
            invalidThreadAccess.printStackTrace();
        } catch (SurfaceAdapter.NotYetInitialized notYetInitialized) {
            notYetInitialized.printStackTrace();
        }
    }

    /**
     * Clears mIsResumed first so that pending map-connected callbacks go back to waiting, then
     * detaches the draw delegate before pausing the holder.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause");

        mIsResumed = false;

        mMapHolder.getSurfaceAdapter().setDelegate(null);
        mMapHolder.pause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");

        // The delegate is reattached before resume so that draw requests raised on resume reach
        // the GLSurfaceView.
        mMapHolder.getSurfaceAdapter().setDelegate(mSurfaceAdapterDelegateAdapter);
        mMapHolder.resume();
        mIsResumed = true;
    }

    /**
     * Forwards the new surface size to the SurfaceAdapter; thread and not-initialised errors are
     * only printed.
     */
    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        if (gl == null) {
            return;
        }

        Log.d(TAG, "onSurfaceChanged: " + width + ", " + height);

        mRenderThread.assertThread();

        try {
            mMapHolder.getSurfaceAdapter().onSurfaceChanged(width, height);
        } catch (SurfaceAdapter.InvalidThreadAccess invalidThreadAccess) {
            invalidThreadAccess.printStackTrace();
        } catch (SurfaceAdapter.NotYetInitialized notYetInitialized) {
            notYetInitialized.printStackTrace();
        }
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        if (gl == null) {
            return;
        }

        Log.d(TAG, "onSurfaceCreated");

        // Records the render thread here, because this is the first GL callback on a new surface;
        // the later callbacks assert against it.
        mRenderThread.set();
        mMapHolder.getSurfaceAdapter().onSurfaceCreated();
    }

    /**
     * Posts a runnable that checks mIsResumed after one second and re-posts itself every second
     * until the map is resumed. Only then is onMapConnected called, once per registration.
     */
    @Override
    public void registerMapEventCallbacks(final MapEventCallbacks eventCallbacks) {
        final Runnable connectedCallback = new Runnable() {
            @Override
            public void run() {
                // Wait until the map reports itself as resumed before notifying the callback.
                if (mIsResumed) {
                    eventCallbacks.onMapConnected(MapControllerMichi.this);
                } else {
                    // Reposts the same runnable instance, so the one stored in
                    // mMapConnectedCallbacks can still be cancelled.
                    mMainThreadHandler.postDelayed(this, CONNECTION_NOTIFICATION_DELAY_MILLIS);
                }
            }
        };

        // The runnable stays in the list after it fires; removePendingMapConnectedCallbacks clears
        // the list.
        mMapConnectedCallbacks.add(connectedCallback);
        mMainThreadHandler.postDelayed(connectedCallback, CONNECTION_NOTIFICATION_DELAY_MILLIS);
    }

    /**
     * Acts only on layers registered in mLayers; others are ignored. It clears the layer's
     * markers, removes the native layer from the map, and resets the layer's ID to 0 before
     * unregistering it under the ID read at the start.
     */
    @Override
    public void removeLayer(final MarkerLayer layer) {
        final long layerId = layer.getId();

        if (mLayers.containsKey(layerId)) {
            // Remove all markers from the layer
            final List<Marker> markers = layer.getMarkers();
            // Collects every marker ID first so that all of them are removed with one
            // removeMarkers call.
            final long[] markerIds = new long[markers.size()];

            int i = 0;
            for (final Marker marker : markers) {
                markerIds[i++] = marker.getId();
            }

            layer.removeMarkers(markerIds);

            // Remove the layer from the map
            final MarkerLayerMichi layerMichi = (MarkerLayerMichi)layer;
            final Layer nativeLayer = layerMichi.getNativeLayer();
            final Map map = mMapHolder.getMap();
            map.removeLayer(nativeLayer);
            // The ID was read into layerId beforehand, because after this line the layer reports
            // 0.
            layer.setId(0L);
            mLayers.remove(layerId);
        }
    }

    @Override
    public void setId(int mapId) {
        mId = mapId;
    }

    /**
     * ID 4 is handled as route visibility and ID 5 as traffic visibility, ahead of the mLayers
     * lookup; any other ID must be a registered marker layer, or the call is only logged.
     */
    @Override
    public void setLayerVisibility(final long layerId, final boolean visible) {
        if(layerId == 4L) {
            setRouteVisibility(visible);
        } else if (layerId == 5L){
            setTrafficVisibility(visible);
        } else if (mLayers.containsKey(layerId)) {
            final MarkerLayer layer = mLayers.get(layerId);
            setLayerVisibility(layer, visible);
        } else {
            Log.d(TAG, "Cannot change visibility of unknown layer with ID " + layerId + " to " + visible);
        }
    }

    @Override
    public void setLayerVisibility(final MarkerLayer layer, boolean visible) {
        layer.setVisibility(visible);
    }

    /**
     * Takes a north-west corner (lat1, lon1) and a south-east corner (lat2, lon2). For example
     * (52.4, 4.8) and (52.3, 4.9) pass the checks, while swapping the longitudes throws. Equal
     * latitudes are accepted, but equal longitudes are not.
     */
    @Override
    public void setMapArea(double lat1, double lon1,
                           double lat2, double lon2) throws IllegalArgumentException {
        if (!MapUtils.isValidLocation(lat1, lon1)) {
            throw new IllegalArgumentException("First location for setMapArea invalid: " +
                    lat1 + ", " + lon1);
        }

        if (!MapUtils.isValidLocation(lat2, lon2)) {
            throw new IllegalArgumentException("Second location for setMapArea invalid: " +
                    lat2 + ", " + lon2);
        }

        // Requires the first longitude to be strictly smaller, so an area that crosses the 180th
        // meridian is rejected.
        if (lon1 >= lon2) {
            throw new IllegalArgumentException("First location should be to the left of second: " +
                lon1 + " >= " + lon2);
        }

        if(lat1 < lat2) {
            throw new IllegalArgumentException("First location should be above second: " + lat1 +
                    " < " + lat2);
        }

        final Coordinate c1 = new Coordinate(lat1, lon1);
        final Coordinate c2 = new Coordinate(lat2, lon2);

        final CoordinateVector cv = new CoordinateVector();
        cv.add(c1);
        cv.add(c2);

        final Map map = mMapHolder.getMap();
        // No extra margin is added around the two corners when the camera is fitted.
        final long padding = 0L;
        final CameraProperties cameraProperties = map.fitCoordinatesToSafeArea(cv, padding);

        // Applied directly with setProperties and no interpolation, unlike setMapOrientation.
        mMapHolder.getMap().getCamera().setProperties(cameraProperties);
    }

    /**
     * Does nothing while auto-centre is on, so manual centring cannot fight the location-driven
     * centring.
     */
    @Override
    public void setMapCenter(double latitude, double longitude) {
        if (!isAutoCenterEnabled()) {
            lookAt(latitude, longitude);
        }
    }

    /**
     * Silently ignored until isMapReady is true; an invalid location throws only once the map is
     * ready.
     */
    @Override
    public void setMapCenter(Location location) {
        if (isMapReady()) {
            if (!MapUtils.isValidLocation(location)) {
                throw new IllegalArgumentException("Invalid location: " + location);
            }
            setMapCenter(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * DRIVING_DIRECTION makes the camera follow both position and heading. NORTH_UP resets the
     * heading to 0 and then falls through to default, so it and any other value turn following
     * off. Example: NORTH_UP gives heading 0 with kDisabled, animated over 750 ms.
     */
    @Override
    public void setMapOrientation(MapController.MapOrientation mapOrientation) {
        mMapOrientation = mapOrientation;

        final Map map = mMapHolder.getMap();
        final Camera camera = map.getCamera();
        final CameraProperties cameraProperties = camera.getProperties();

        CameraProperties.FollowPositionMode followMode;

        switch (mMapOrientation) {
            case DRIVING_DIRECTION: {
                followMode = CameraProperties.FollowPositionMode.kLookAtAndHeading;
                break;
            }

            // No break here: control falls through so that followMode is also assigned kDisabled.
            case NORTH_UP: {
                cameraProperties.setHeading(0);
            }

            default: {
                followMode = CameraProperties.FollowPositionMode.kDisabled;
            }
        }

        cameraProperties.setFollowPositionMode(followMode);
        camera.setProperties(cameraProperties, Camera.Interpolation.kLinear, CAMERA_ANIMATION_TIME_MS);
    }

    /**
     * MathUtils.clamp receives MINIMUM_SCALE and MAXIMUM_SCALE as its bounds; the result goes to
     * setScale, which rejects zero or negative values.
     */
    @Override
    public void setMapScale(int scale) {
        final long clampedScale = (long)MathUtils.clamp(scale, (long) MINIMUM_SCALE, (long) MAXIMUM_SCALE);
        setScale(clampedScale);
    }

    /**
     * Showing the route creates and enables the extension only if none exists, with the automatic
     * policy; hiding it stops and deletes it, so the next show builds a new one.
     */
    @Override
    protected void setRouteVisibility(final boolean visible) {
        if (visible) {
            if (null == mRouteExtension) {
                try {
                    final Map map = mMapHolder.getMap();
                    mRouteExtension = RouteExtension.create(map, ROUTE_EXTENSION_ID);
                    if (null == mRouteExtension) {
                        Log.e(TAG, "Could not create Route extension");
                    } else {
                        mRouteExtension.enable();
                        // Automatic policy: the extension decides which routes to show
                        mRouteExtension.setPolicy(RouteExtension.Policy.kAutomatic);
                    }
                } catch (final InvalidExtensionId | Map.LayerNotFound e) {
                    Log.e(TAG, "Could not create Route extension: " + e.getMessage());
                }
            }
        } else {
            stopRouteExtension();
        }
    }

    /**
     * Throws for zero or negative values; a positive scale becomes a camera zoom update.
     */
    @Override
    protected void setScale(long scale) {
        if (scale <= 0) {
            throw new IllegalArgumentException("Scale value should be larger than zero.");
        }

        final Map map = mMapHolder.getMap();
        final Camera camera = map.getCamera();
        final CameraUpdate cameraUpdate = new CameraUpdate();
        cameraUpdate.zoomTo(scale);

        camera.updateProperties(cameraUpdate);
    }

    /**
     * Switches between two position sources. Enabling replaces the positioning extension and
     * chevron with the sensor marker, the location manager and the sensor driving context
     * provider. Disabling hides the marker and restarts the extension. In both cases auto-centre
     * is reapplied at the end.
     */
    @Override
    public void setSensorLocationEnabled(final boolean enabled, final Drawable mapIcon) {
        Log.d(TAG, "Setting sensor location enabled: " + enabled);

        if (enabled) {
            // Released first so that the later acquireLocationManager starts from a clean state.
            releaseLocationManager();

            if (mChevronLayer != null) {
                mChevronLayer.setVisibility(false);
            }

            initSensorLocationLayer(mapIcon);

            // Calls the base class overload that takes only the flag, not this method.
            setSensorLocationEnabled(true);

            acquireLocationManager();

            final Location lastLocation = getCurrentLocation();

            if (MapUtils.isValidLocation(lastLocation)) {
                setMapCenter(lastLocation);
            }

            // Stopped after the marker has been centred; this also deletes the chevron hidden
            // above.
            stopPositioningExtension();

            // From here on, updateSensorLocation pushes positions into the map through this
            // provider.
            mMapHolder.setDrivingContextProvider(mSensorDrivingContextProvider);
        } else {
            if (mSensorLocationLayer != null) {
                mSensorLocationLayer.setVisibility(false);
            }

            // Restarts positioning and shows the chevron; the sensor layer stays alive but hidden
            // for reuse.
            startPositioningExtension();

            releaseLocationManager();

            setSensorLocationEnabled(false);
        }

        // If auto center mode is enabled, apply it again
        if(isAutoCenterEnabled()) {
            setAutoCenterEnabled(isAutoCenterEnabled());
        }
    }

    /**
     * Same lifecycle as setRouteVisibility, but the traffic extension is only created; no enable
     * or policy call is made on it.
     */
    @Override
    protected void setTrafficVisibility(final boolean visible) {
        if (visible) {
            if (null == mTrafficExtension) {
                try {
                    final Map map = mMapHolder.getMap();
                    mTrafficExtension = TrafficExtension.create(map, TRAFFIC_EXTENSION_ID);
                    if (null == mTrafficExtension) {
                        Log.e(TAG,
                                "Could not create traffic extension, native method returned nullptr");
                    }
                } catch (final InvalidExtensionId | Map.LayerNotFound e) {
                    Log.e(TAG, "Could not create Traffic extension: " + e.getMessage());
                }
            }
        } else {
            stopTrafficExtension();
        }
    }
    /**
     * Expects initSensorLocationLayer to have created mSensorMarker and mSensorLocationLayer.
     * Moves the marker, pushes the update to its layer, then feeds the same location to the
     * driving context provider; a marker error skips the provider update too.
     */
    @Override
    protected void updateSensorLocation(final Location location) {
        try {
            mSensorMarker.setLocation(location, getMapOrientation() == MapController.MapOrientation.NORTH_UP);
            mSensorLocationLayer.updateMarker(mSensorMarker);
            mSensorDrivingContextProvider.setLocation(location);
        } catch (MarkerOperationException e) {
            Log.e(TAG, "Unable to update sensor location marker: " + e.getLocalizedMessage());
        }
    }

    /**
     * Turns Android Location updates into DrivingContext events for the native map while sensor
     * location is enabled.
     */
    private class SensorDrivingContextProvider extends DrivingContextProvider {
        /**
         * Passed to the sink with every change, together with DEFAULT_ROAD_CLASS.
         */
        private static final long DEFAULT_APPLY_AFTER_TIME_MS = 100;
        private static final String DEFAULT_ROAD_CLASS = "";

        private DrivingContextSink mSink;

        /**
         * Updates are dropped until the map has supplied a sink through setDrivingContextSink.
         */
        private void updateSink(final Position position) {
            if (mSink != null) {
                final DrivingContext context = new DrivingContext(position, DEFAULT_ROAD_CLASS);
                mSink.onDrivingContextChange(context, DEFAULT_APPLY_AFTER_TIME_MS);
            }
        }

        @Override
        public void setDrivingContextSink(DrivingContextSink sink) {
            mSink = sink;
        }

        /**
         * Copies latitude, longitude and bearing, and always marks the fix as valid, whatever
         * accuracy the Location carries.
         */
        public void setLocation(final Location location) {
            final Position position = new Position(location.getLatitude(), location.getLongitude(),
                    location.getBearing(), Position.GpsFixStatus.kValid);

            updateSink(position);
        }
    }

    /**
     * Connects native draw requests to the GLSurfaceView by turning each one into a requestRender
     * call.
     */
    private static final class SurfaceAdapterDelegateAdapter extends
            SurfaceAdapter.SurfaceAdapterDelegate {
        private final GLSurfaceView mSurfaceView;

        private SurfaceAdapterDelegateAdapter(GLSurfaceView surfaceView) {
            mSurfaceView = surfaceView;
        }

        /**
         * Requests a render only while the view is shown, so hidden views do not schedule frames.
         */
        @Override
        public void requestDraw() {
            if (mSurfaceView.isShown()) {
                mSurfaceView.requestRender();
            }
        }
    }

    static {
        // Runs once, when the class is first loaded, before any instance exists.
        Log.i(TAG, "MapLib version " + MapView.getVersion());
    }
}
