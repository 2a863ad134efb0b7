package com.obsatro.navkit.map.sdk;

import android.view.MotionEvent;

import com.obsatro.navkit.map.Environment;
import com.obsatro.navkit.map.Interaction;
import com.obsatro.navkit.map.Point;

/**
 * Two fingers moving up or down together tilt the map; the vertical distance is reported.
 */
final class TiltGestureDetector {
    private final Interaction mInteraction;
    private boolean mTilting;
    private float mStartY;

    TiltGestureDetector(final Environment environment, final Interaction interaction) {
        mInteraction = interaction;
    }

    boolean processMotionEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mStartY = (event.getY(0) + event.getY(1)) / 2;
                    mTilting = true;
                    mInteraction.tiltBegin(new Point((int) event.getX(0), (int) mStartY));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTilting && event.getPointerCount() == 2) {
                    mInteraction.tiltUpdate((int) ((event.getY(0) + event.getY(1)) / 2 - mStartY));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTilting) {
                    mTilting = false;
                    mInteraction.tiltEnd((int) (event.getY(0) - mStartY));
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
