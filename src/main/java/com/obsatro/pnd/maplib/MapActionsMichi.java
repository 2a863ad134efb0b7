/*
 * Drives the navkit map Interaction from touch gestures. Pans run as begin, update and end:
 * startTranslation records the start point and creates velocity trackers, onDrag sends offsets
 * from that start, and endTranslation sends the tracked velocity. onDrag needs startTranslation to
 * have run first, because it reads the trackers and start point created there. Pinches share
 * endTranslation: the first onPinch begins a pinch, later ones multiply the scale, and
 * endTranslation ends the pinch instead of a pan while mIsPinching is set. Renderable hits are
 * found by converting the touch to world coordinates and querying the controller's renderable
 * layer.
 */
package com.obsatro.pnd.maplib;

import android.util.Log;

import com.obsatro.navkit.map.Coordinate;
import com.obsatro.navkit.map.Interaction;
import com.obsatro.navkit.map.MapHolder;
import com.obsatro.navkit.map.Point;
import com.obsatro.pnd.maplib.MapListener.TouchType;

/**
 * MapActionListener implementation for Michi.
 */
/* package */class MapActionsMichi implements MapActionListener {
    private static final String TAG = MapActionsMichi.class.getSimpleName();
    private final MapActionListenerImp mListener;
    private final MapHolder mMapHolder;
    private final MapControllerMichi mMapController;
    private boolean mIsPinching;
    private float mPinchStartingScale;
    private ChangeTracker mPinchVelocity;
    private Point mPanStartingPoint;
    private ChangeTracker mPanXVelocity;
    private ChangeTracker mPanYVelocity;
    private final Interaction mInteraction;

    /**
     * A ChangeTracker tracks the change in linear values and from that keeps track of
     * the velocity of the value.
     */
    /* package */static class ChangeTracker {
        /**
         * A new sample gets weight 1/3 and the previous velocity 2/3.
         */
        private static final float LOW_PASS_FILTER = 0.33333f;
        private static final float ONE_SECOND_MILLIS = 1000.0f;
        private float mVelocity;
        private long mPrevTimeMillis;
        private float mPrevValue;

        public ChangeTracker(float startingValue) {
            mPrevTimeMillis = System.currentTimeMillis();
            mPrevValue = startingValue;
        }

        private static float applyLowPassFilter(float value) {
            return value * LOW_PASS_FILTER;
        }

        public float getVelocity() {
            return mVelocity;
        }

        public void update(float newValue) {
            long newTimeMillis = System.currentTimeMillis();
            // If two updates fall in the same millisecond, deltaTime is 0 and the float division
            // makes the factor infinite.
            float deltaTime = newTimeMillis - mPrevTimeMillis;
            float deltaValue = newValue - mPrevValue;

            // Example: starting at velocity 0, a 30-pixel move over 100 ms gives 30 * 0.33333 * 10
            // ≈ 100 per second. A second identical step gives 100 * 0.66667 + 100 ≈ 166.7.
            float newVelocity = applyLowPassFilter(deltaValue) * (ONE_SECOND_MILLIS / deltaTime);

            // Weighted average with previous velocity.
            mVelocity = mVelocity * (1.0f - LOW_PASS_FILTER) + newVelocity;

            // Update state.
            mPrevTimeMillis = newTimeMillis;
            mPrevValue = newValue;
        }
    }

    public MapActionsMichi(MapActionListenerImp listener, MapControllerMichi mapController,
        MapHolder mapHolder) {
        mMapHolder = mapHolder;
        mInteraction = mapHolder.getInteraction();
        mMapController = mapController;
        mListener = listener;
    }

    private double calculateTouchOffset(int x, int y) {
        // The touch tolerance is clamped to the int range before the cast so it cannot wrap
        // around.
        int radiusPx =
            (int) MathUtils
                .clamp(mMapController.getEnvironment().getTouchTolerance(), 0L, 2147483647L);
        int tmpX = x + radiusPx;

        Coordinate middleCoord = toViewportCoords(x, y);
        Coordinate rightCoord = toViewportCoords(tmpX, y);

        // Returns the tolerance as a longitude span in degrees, measured between x and x + radius
        // on the same row. For example, if those pixels lie 0.0005 degrees apart, that is the
        // search radius.
        return Math.abs(middleCoord.getLongitude() - rightCoord.getLongitude());
    }

    private Coordinate toViewportCoords(int x, int y) {
        return mMapHolder.getMap().toWorldCoordinate(new com.obsatro.navkit.map.Point(x, y));
    }

    public void endTranslation() {
        // A pinch takes precedence, so ending a gesture during a pinch never sends a pan end.
        if (mIsPinching) {
            mInteraction.pinchEnd(mPinchVelocity.getVelocity());
            mPinchVelocity = null;
            mIsPinching = false;
        } else if ((mPanXVelocity != null) && (mPanYVelocity != null)) {
            Point point =
                new Point((int) mPanXVelocity.getVelocity(), (int) mPanYVelocity.getVelocity());
            mInteraction.panEnd(point);
            mPanXVelocity = null;
            mPanYVelocity = null;
        } else {
            // Neither a pinch nor a pan is active, so nothing is sent to the interaction.
            Log.e(TAG, "endTranslation() called but panXVelocity and/or panYVelocity are null");
        }
    }

    public void handleMarkerTouch(int x, int y, TouchType type) {
        // Forward the touch to the map interaction.
        switch (type) {
        case LONG_PRESS_BEGIN:
            mInteraction.longPress(new Point(x, y));
            break;
        case LONG_PRESS_END:
            mInteraction.longPressRelease(new Point(x, y));
            break;
        case SINGLE_TAP:
            mInteraction.tap(new Point(x, y));
            break;
        default:
            Log.d(TAG, "Unsupported Marker TouchType: " + type);
            break;
        }
    }

    /**
     * Callbacks the {@code MapActionListener} for a {@code Renderable}. Tests for the most
     * top Renderable at the specified x,y.
     */
    public boolean handleRenderableTouch(int x, int y, TouchType type) {
        Coordinate coordinate = toViewportCoords(x, y);
        // The layer is given longitude first, then latitude.
        double[] coordinates = {coordinate.getLongitude(), coordinate.getLatitude()};
        Renderable sr = mMapController.getRenderableLayer()
            .selectTopMostRenderableAt(coordinates, calculateTouchOffset(x, y));

        if (sr == null) {
            return false;
        }
        // Reporting through mListener records the renderable for a later long-press release and
        // notifies map listeners.
        mListener.onRenderableSelected(sr, x, y, type);
        return true;
    }

    public void onDoubleTap(int x, int y) {
    }

    public void onDrag(int startX, int startY, int endX, int endY) {
        // Drags that arrive during a pinch are ignored, so panning and zooming never mix.
        if (mIsPinching) {
            return;
        }
        mPanXVelocity.update(endX);
        mPanYVelocity.update(endY);
        // The offset is measured from the pan start, not the previous event, e.g. start (100, 200)
        // and end (130, 180) give (30, -20).
        Point point = new Point(endX - mPanStartingPoint.getX(), endY - mPanStartingPoint.getY());
        mInteraction.panUpdate(point);
    }

    public void onLongPress(int x, int y) {
    }

    public void onLongPressReleased(int x, int y) {
    }

    public void onPinch(int x, int y, float scaleFactor) {
        Point pinchPoint = new Point(x, y);
        if (!mIsPinching) {
            // The first event only begins the pinch. Its factor is the base that later factors
            // multiply, e.g. 1.0, then 1.1 and 1.2 give 1.32.
            mPinchStartingScale = scaleFactor;
            mPinchVelocity = new ChangeTracker(mPinchStartingScale);
            mInteraction.pinchBegin(pinchPoint);
            mIsPinching = true;
        } else {
            mPinchStartingScale *= scaleFactor;
            mInteraction.pinchUpdate(pinchPoint, mPinchStartingScale);
            mPinchVelocity.update(mPinchStartingScale);
        }
    }

    public void onTap(int x, int y) {
    }

    public void startTranslation(int x, int y) {
        mPanStartingPoint = new Point(x, y);
        // Seeding the trackers with the start position makes the first drag's velocity count
        // movement from the touch-down point.
        mPanXVelocity = new ChangeTracker(x);
        mPanYVelocity = new ChangeTracker(y);
        mInteraction.panBegin(mPanStartingPoint);
    }
}
