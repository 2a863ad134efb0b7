package com.obsatro.pnd.maplib;

import android.content.Context;
import android.location.Location;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.utils.ConfigChooser;
import com.obsatro.mapviewer2.utils.ContextFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * View that provides interactive map features such as zooming, panning, location, and map markers.
 */
public class MapView extends GLSurfaceView {

    private static final String TAG = MapView.class.getSimpleName();
    /**
     * Bundle keys for onSaveInstanceState and onRestoreInstanceState; both methods must use the
     * same names.
     */
    private static final String SAVED_INSTANCE = "saved-instance";
    private static final String SAVED_AUTO_CENTER = "saved-auto-center";
    private static final String SAVED_PAN_ENABLED = "saved-pan-enabled";
    private static final String SAVED_ZOOM_ENABLED = "saved-zoom-enabled";
    private static final String SAVED_ZOOM_LEVEL = "saved-zoom-level";
    private static final String SAVED_LAT = "saved-lat";
    private static final String SAVED_LON = "saved-lon";

    /**
     * Returned by getVersion as a shared instance.
     */
    private static final Version VERSION = new Version(16, 1);

    /* Map controller instance */
    private final MapController mMapController;
    /* Map gesture listener */
    private MapGestureListener mMapGestureListener;

    /**
     * List of all listeners.
     */
    private final List<MapListener> mMapListenerList = Collections.synchronizedList(new ArrayList<MapListener>());

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Only the Richfield controller needs the view size; in edit mode the controller is
            // null and instanceof is false, so this is skipped.
            if (mMapController instanceof MapControllerRichfield) {
                ((MapControllerRichfield) mMapController).setViewDimensions(getWidth(), getHeight());
            }
        }
    };

    /**
     * Constructor for map view.
     *
     * @param context {@link Context}
     * @param attrs   An attribute set.
     */
    public MapView(final Context context, final AttributeSet attrs) {

        super(context, attrs);

        // Edit mode leaves the controller null; the lifecycle, state and touch methods check for
        // it, the controller getters call it without a check.
        if (!isInEditMode()) {

            if (MapControllerRichfield.isRichfieldCapable()) {

                // Get the reflection port from the XML attributes, -1 when not set
                final int reflectionPort = attrs != null ? attrs.getAttributeIntValue(null, "reflectionPort", -1) : -1;

                // Richfield instantiation
                mMapController = initRichfield(context, reflectionPort);
            } else {
                // Michi instantiation
                mMapController = initMichi(context);
            }
        } else {
            // No controller creation when in edit mode
            mMapController = null;
        }

        // Add a global layout listener so we can perform the Richfield window sizing
        // as appropriate.
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * Get the version of the MapView.
     *
     * @return The version.
     */
    public static Version getVersion() {
        return VERSION;
    }

    /**
     * Initialises the map view using {@link MapControllerMichi} as controller.
     *
     * @param context {@link Context}
     * @return {@link MapControllerMichi} instance as a {@link MapController} instance
     */
    private MapController initMichi(final Context context) {

        MapControllerMichi rendererMichi = null;
        try {

            // Get the generic renderer implementation
            rendererMichi = new MapControllerMichi(this, this);

        } catch (final InitialisationException e) {
            Log.e(TAG, "Unable to initialise Michi renderer. " + e);
            // On failure both the controller and the gesture listener stay null.
            return null;
        }

        // Set specifics
        setEGLContextFactory(new ContextFactory(2));
        // Asks for a depth buffer of 24, where the Richfield setup asks for 16.
        setEGLConfigChooser(new ConfigChooser(2, 2, 24, true));
        setPreserveEGLContextOnPause(true);

        // Set Generic implementation
        setRenderer(rendererMichi);

        // Frames are drawn only when a render is requested.
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        final MapActionListener mapActionListener = new MapActionListenerImp(rendererMichi.getHolder(),
                rendererMichi, mMapListenerList);

        // Created after the renderer is set, and only when the controller was created.
        mMapGestureListener = new MapGestureListener(context, mapActionListener);

        return rendererMichi;
    }

    /**
     * Initialize the map view using {@link MapControllerRichfield} as controller.
     *
     * @param context         {@link Context}
     * @param reflectionPort
     * The reflection port, or -1 if not set.
     * @return {@link MapControllerRichfield} instance as a {@link MapController} instance
     */
    private MapController initRichfield(final Context context, final int reflectionPort) {

        // Just get the implementation-specific renderer
        final MapControllerRichfield rendererRichfield = new MapControllerRichfield(context, reflectionPort);
        final MapViewer2Wrapper mapViewer2Wrapper = rendererRichfield.getMapViewer();

        // Set specifics
        setEGLContextFactory(new ContextFactory(2));
        setEGLConfigChooser(new ConfigChooser(2, 1, 16, true));

        setPreserveEGLContextOnPause(true);

        // Set the map viewer as renderer
        setRenderer(mapViewer2Wrapper);

        final MapActionListener mapActionListener = new MapActionListenerImp(mapViewer2Wrapper,
                rendererRichfield, mMapListenerList);

        mMapGestureListener = new MapGestureListener(context, mapActionListener);

        return rendererRichfield;
    }

    /**
     * Check if the user is allowed to interact with the MapView.
     *
     * @return true if the user is allowed to interact otherwise false.
     */
    private boolean isUserInteractionAllowed() {
        // Touch is accepted if either pan or zoom is on; the gesture listener itself does not
        // check which one.
        return mMapController.isPanEnabled() || mMapController.isZoomEnabled();
    }

    /**
     * Add a map listener that will be notified of all map events and markers events.
     *
     * @param listener The map listener to add.
     */
    public void addMapListener(final MapListener listener) {
        mMapListenerList.add(listener);
    }

    /**
     * Enumerate the {@code mMapListenerList} list listeners.
     *
     * @return the iterator of the list listeners.
     */
    Iterator<MapListener> enumerateMapListeners() {
        // The list is synchronized, but iterating it is not; callers must lock the list while
        // iterating to avoid concurrent changes.
        return mMapListenerList.iterator();
    }

    /**
     * Gets a {@link MapController} instance and associates it with the specified ID.
     *
     * @param id       The map ID to set.
     * @param callback {@link MapEventCallbacks} instance.
     */
    public void getMapControllerAsync(final int id, final MapEventCallbacks callback) {
        mMapController.setId(id);
        mMapController.registerMapEventCallbacks(callback);
    }

    /**
     * Get the {@link MapController} instance.
     *
     * @param callback {@link MapEventCallbacks} instance.
     */
    public void getMapControllerAsync(final MapEventCallbacks callback) {
        mMapController.registerMapEventCallbacks(callback);
    }

    /**
     * Checks if the controller is ready or not.
     *
     * @return true if the controller is ready.
     */
    public boolean isReady() {
        return mMapController != null && mMapController.isMapReady();
    }

    /**
     * Called when the hosting Activity is being destroyed.
     */
    public void onDestroy() {
        if (mMapController != null) {
            mMapController.onDestroy();
        }
        if (mMapGestureListener != null) {
            mMapGestureListener.onDestroy();
        }
        final ViewTreeObserver observer = getViewTreeObserver();
        // Must match the registration in the constructor, otherwise the observer keeps a reference
        // to this view.
        observer.removeOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * Invoked when the hosting Activity is being paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMapController != null) {
            mMapController.onPause();
        }
    }

    /**
     * Restore the saved state of the view.
     */
    @Override
    protected void onRestoreInstanceState(final Parcelable parcelable) {

        final Bundle bundle = (Bundle) parcelable;
        // The parcelable is assumed to be the Bundle built in onSaveInstanceState; anything else
        // fails the cast.
        super.onRestoreInstanceState(bundle.getParcelable(SAVED_INSTANCE));
        if (mMapController == null) {
            return;
        }

        mMapController.setAutoCenterEnabled(bundle.getBoolean(SAVED_AUTO_CENTER));
        mMapController.setPanEnabled(bundle.getBoolean(SAVED_PAN_ENABLED));
        mMapController.setZoomEnabled(bundle.getBoolean(SAVED_ZOOM_ENABLED));

        // -1 marks that no zoom level was saved because the map was not ready at save time.
        final int zoomLevel = bundle.getInt(SAVED_ZOOM_LEVEL, -1);
        if (zoomLevel != -1) {
            mMapController.setZoomLevel(zoomLevel);
        }

        // when no location is saved use invalid values
        final double lat = bundle.getDouble(SAVED_LAT, -91.0);
        // -91 and -181 fall outside the valid ranges, so when no center was saved the current
        // center is kept.
        final double lon = bundle.getDouble(SAVED_LON, -181.0);

        if (MapUtils.isValidLocation(lat, lon)) {
            mMapController.setMapCenter(lat, lon);
        }

    }

    /**
     * Invoked when the hosting Activity is being resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapController != null) {
            mMapController.onResume();
        }
    }

    /**
     * Save the state of the view in a {@link Bundle}.
     */
    @Override
    protected Parcelable onSaveInstanceState() {

        final Bundle bundle = new Bundle();
        bundle.putParcelable(SAVED_INSTANCE, super.onSaveInstanceState());
        if (mMapController == null) {
            return bundle;
        }
        bundle.putBoolean(SAVED_AUTO_CENTER, mMapController.isAutoCenterEnabled());
        bundle.putBoolean(SAVED_PAN_ENABLED, mMapController.isPanEnabled());
        bundle.putBoolean(SAVED_ZOOM_ENABLED, mMapController.isZoomEnabled());

        // Zoom and center are saved only when the map is ready; restore then falls back to the
        // defaults above.
        if (mMapController.isMapReady()) {
            bundle.putInt(SAVED_ZOOM_LEVEL, mMapController.getZoomLevel());
            final Location center = mMapController.getMapCenter();
            bundle.putDouble(SAVED_LAT, center.getLatitude());
            bundle.putDouble(SAVED_LON, center.getLongitude());
        }

        return bundle;
    }

    /**
     * Handles consuming and actioning {@link MotionEvent}.
     *
     * @param motionEvent {@link MotionEvent}
     * @return true when event is handled and consumed, otherwise false.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {

        // Until the map is ready, or when pan and zoom are both off, events are not consumed and
        // reach the parent.
        if (mMapController != null && isUserInteractionAllowed() && mMapController.isMapReady()) {
            return mMapGestureListener.onTouch(motionEvent);
        }
        return false;
    }

    /**
     * Remove the listener to no longer be notified of map events.
     *
     * @param listener The listener to remove.
     */
    public void removeMapListener(final MapListener listener) {
        mMapListenerList.remove(listener);
    }

}
