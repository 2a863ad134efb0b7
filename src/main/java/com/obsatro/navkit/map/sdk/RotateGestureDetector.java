package com.obsatro.navkit.map.sdk;

import android.view.MotionEvent;

import com.obsatro.navkit.map.Interaction;
import com.obsatro.navkit.map.Point;

/**
 * Two fingers turning around their centre rotate the map; angles in degrees.
 */
final class RotateGestureDetector {
    private final Interaction mInteraction;
    private boolean mRotating;
    private float mStartAngle;
    private float mLastAngle;

    RotateGestureDetector(final Interaction interaction) {
        mInteraction = interaction;
    }

    private static float angle(final MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    private static Point centre(final MotionEvent e) {
        return new Point((int) ((e.getX(0) + e.getX(1)) / 2), (int) ((e.getY(0) + e.getY(1)) / 2));
    }

    boolean processMotionEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mStartAngle = mLastAngle = angle(event);
                    mRotating = true;
                    mInteraction.rotateBegin(centre(event));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mRotating && event.getPointerCount() == 2) {
                    final float a = angle(event);
                    final float d = (((a - mLastAngle) % 360f) + 540f) % 360f - 180f;
                    mInteraction.rotateUpdate(centre(event), d);
                    mLastAngle += d;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                if (mRotating) {
                    mRotating = false;
                    mInteraction.rotateEnd(mLastAngle - mStartAngle);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
