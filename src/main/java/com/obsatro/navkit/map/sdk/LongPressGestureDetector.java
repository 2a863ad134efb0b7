package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obsatro.navkit.map.Interaction;
import com.obsatro.navkit.map.Point;

/**
 *
 * Detects long press gestures and sends them to the Interaction, which then handles them.
 *
 */
final class LongPressGestureDetector extends GestureDetector.SimpleOnGestureListener {

    private final Interaction mInteraction;
    private GestureDetector mGestureDetector;

    private boolean mLongPressFired = false;

    public LongPressGestureDetector(final Context context, final Interaction interaction) {
        mInteraction = interaction;
        mGestureDetector = new GestureDetector(context, this);
    }

    @Override
    public void onLongPress(final MotionEvent e) {
        // Sets the flag so the following ACTION_UP is reported as a long-press release; it is
        // reset on the next down or on cancel.
        mLongPressFired = true;
        // Coordinates are cut to whole pixels, not rounded: 12.9 becomes 12.
        final Point point = new Point((int) e.getX(), (int) e.getY());
        mInteraction.longPress(point);
    }

    /**
     * Process the motion event.
     *
     * @param event the motion event to process
     * @return The result of passing the event to the gesture detector.
     */
    public boolean processMotionEvent(final MotionEvent event) {
        final int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                // Resets the flag before the detector sees the event, so a release is only
                // reported for the current gesture.
                mLongPressFired = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Releasing after a long press is reported to the interaction.
                if (mLongPressFired) {
                    final Point point = new Point((int) event.getX(), (int) event.getY());
                    mInteraction.longPressRelease(point);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mLongPressFired = false;
                break;
            }
            default:
                break;
        }

        // The detector runs after the switch, so onLongPress and the flag change happen only in
        // its handling of later events.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Replacing the detector means the new one must be given this object as its listener, or
     * onLongPress will no longer fire.
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
    }


}
