/*
 * Front end for map touch gestures. It applies the controller's rules (map ready, pan,
 * auto-center, zoom) and hands engine-specific work to a Richfield or Michi delegate chosen by the
 * constructor. Results go to the shared MapListener list in priority order: marker first, then
 * renderable, then the map itself. A per-gesture flag, mMarkerTouched, carries "a marker was hit"
 * from the delegate's callbacks back into onTap and the long-press methods, which reset it
 * afterwards. Every walk over the listener list holds the list's own lock.
 */
package com.obsatro.pnd.maplib;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.navkit.map.MapHolder;
import com.obsatro.pnd.maplib.MapListener.TouchType;

import java.util.List;

/**
 * An implementation of {@code MapActionListener} for use in MapView. This class delegates to a
 * {@code MapActionListener} chosen by the constructor used.
 */
class MapActionListenerImp implements MapActionListener {
    private final MapActionListener mActionListener;
    private final MapController mMapController;
    /**
     * Owned by the caller. Each iteration here synchronizes on this list object.
     */
    private final List<MapListener> mMapListeners;
    /**
     * Set at long-press begin so the release can be reported to the same renderable without a
     * second hit test.
     */
    private Renderable mLastRenderableLongPressed;
    /**
     * Raised when a marker is selected during the current tap or long press, and cleared at the
     * end of onTap, onLongPress and onLongPressReleased.
     */
    private boolean mMarkerTouched;

    public MapActionListenerImp(MapViewer2Wrapper mapviewer, MapController controller,
        List<MapListener> mapListeners) {
        mMapController = controller;
        mMapListeners = mapListeners;
        // The delegate gets this object so it can report hits back through onMarkerSelected and
        // onRenderableSelected.
        mActionListener = new MapActionsRichfield(this, controller, mapviewer);
    }

    public MapActionListenerImp(MapHolder mapholder, MapControllerMichi controller,
        List<MapListener> mapListeners) {
        mMapController = controller;
        mMapListeners = mapListeners;
        // Adds a listener to the caller's list that raises mMarkerTouched whenever a marker
        // selection is dispatched to the listeners. This lets the tap priority logic see marker
        // hits that arrive through the list.
        mapListeners.add(new MapListener() {

            @Override
            public void onDrag(int startX, int startY, int endX, int endY) {
            }

            @Override
            public void onMapTouched(int x, int y, TouchType type) {
            }

            @Override
            public void onMarkerSelected(Marker marker, TouchType type) {
                mMarkerTouched = true;
            }

            @Override
            public void onRenderableSelected(Renderable renderable, int x, int y, TouchType type) {
            }
        });
        mActionListener = new MapActionsMichi(this, controller, mapholder);
    }

    private void handleMapTouch(int x, int y, TouchType type) {
        synchronized (mMapListeners) {
            for (MapListener listener : mMapListeners) {
                listener.onMapTouched(x, y, type);
            }
        }
    }

    @Override
    public void endTranslation() {
        mActionListener.endTranslation();
    }

    @Override
    public void handleMarkerTouch(int x, int y, TouchType type) {
        // Ignore marker touches until the map is ready.
        if (!mMapController.isMapReady()) {
            // Returning early leaves mMarkerTouched unchanged, so a tap before the map is ready
            // falls through to renderable and map handling.
            return;
        }
        mActionListener.handleMarkerTouch(x, y, type);
    }

    @Override
    public boolean handleRenderableTouch(int x, int y, TouchType type) {
        // Unlike marker touches, no map-ready check is made here.
        return mActionListener.handleRenderableTouch(x, y, type);
    }

    @Override
    public void onDoubleTap(int x, int y) {
    }

    @Override
    public void onDrag(int startX, int startY, int endX, int endY) {
        // Don't drag the map if either panning is disabled or AutoCenter is enabled and
        // user panning should not disable it.
        if (!mMapController.isPanEnabled()
            || (mMapController.isAutoCenterEnabled() && !mMapController
                .isUserPanDisablesAutoCenterEnabled())) {
            return;
        }
        // User panning has disabled AutoCenter.
        if (mMapController.isAutoCenterEnabled()) {
            mMapController.setAutoCenterEnabled(false);
        }
        // The delegate moves the map before listeners are told, so they observe the
        // already-dragged map.
        mActionListener.onDrag(startX, startY, endX, endY);
        synchronized (mMapListeners) {
            for (MapListener listener : mMapListeners) {
                listener.onDrag(startX, startY, endX, endY);
            }
        }
    }

    @Override
    public void onLongPress(int x, int y) {
        handleMarkerTouch(x, y, TouchType.LONG_PRESS_BEGIN);
        // Short-circuiting runs the renderable hit test only when no marker was hit, and the map
        // touch only when neither was hit.
        if (!mMarkerTouched && !handleRenderableTouch(x, y, TouchType.LONG_PRESS_BEGIN)) {
            handleMapTouch(x, y, TouchType.LONG_PRESS_BEGIN);
        }
        mMarkerTouched = false;
    }

    @Override
    public void onLongPressReleased(int x, int y) {
        handleMarkerTouch(x, y, TouchType.LONG_PRESS_END);
        if (!mMarkerTouched) {
            if (mLastRenderableLongPressed != null) {
                // The renderable from the long-press begin gets the end event. Passing
                // LONG_PRESS_END clears mLastRenderableLongPressed in onRenderableSelected.
                onRenderableSelected(mLastRenderableLongPressed, x, y, TouchType.LONG_PRESS_END);
            } else {
                handleMapTouch(x, y, TouchType.LONG_PRESS_END);
            }
        }
        mMarkerTouched = false;
    }

    public void onMarkerSelected(Marker marker, TouchType type) {
        mMarkerTouched = true;
        synchronized (mMapListeners) {
            for (MapListener listener : mMapListeners) {
                listener.onMarkerSelected(marker, type);
            }
        }
    }

    @Override
    public void onPinch(int x, int y, float scaleFactor) {
        // Don't zoom the map if zooming has been disabled.
        if (!mMapController.isZoomEnabled()) {
            return;
        }
        mActionListener.onPinch(x, y, scaleFactor);
    }

    public void onRenderableSelected(Renderable renderable, int x, int y, TouchType type) {
        // Only a LONG_PRESS_BEGIN keeps the renderable. Any other type clears it, so a stale
        // renderable never survives into a later release.
        mLastRenderableLongPressed = (type == TouchType.LONG_PRESS_BEGIN) ? renderable : null;
        synchronized (mMapListeners) {
            for (MapListener listener : mMapListeners) {
                listener.onRenderableSelected(renderable, x, y, type);
            }
        }
    }

    @Override
    public void onTap(int x, int y) {
        handleMarkerTouch(x, y, TouchType.SINGLE_TAP);
        if (!mMarkerTouched && !handleRenderableTouch(x, y, TouchType.SINGLE_TAP)) {
            handleMapTouch(x, y, TouchType.SINGLE_TAP);
        }
        mMarkerTouched = false;
    }

    @Override
    public void startTranslation(int x, int y) {
        mActionListener.startTranslation(x, y);
    }
}
