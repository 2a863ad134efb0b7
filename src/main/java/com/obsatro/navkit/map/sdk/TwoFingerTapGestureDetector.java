/*
 * Detects a two-finger tap in a stream of MotionEvents and reports the midpoint of the two fingers
 * to the Interaction. processMotionEvent is a small state machine driven by mTouchCount. The first
 * down records one pointer and a second pointer down records the other. A third pointer, a cancel
 * or movement past the touch slop drops the count to 0. On the final up, a count of 2 plus a
 * gesture shorter than the tap timeout triggers Interaction.twoFingerTap. Every event of a gesture
 * must be fed in order, because the stored ids and start positions carry over between calls.
 */
package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.obsatro.navkit.map.Interaction;
import com.obsatro.navkit.map.Point;

/**
 * This class is used for detecting if a two-finger tap touch gesture was performed and notifying the client application through {@link com.obsatro.navkit.map.Interaction}
 * For a two-finger tap gesture, both fingers have to be released within {@link ViewConfiguration#getTapTimeout()} and no motion can be performed, i.e. it is not
 * possible to do pinch and/or rotate during this gesture.
 */
final class TwoFingerTapGestureDetector {
    /**
     * Read once when the class loads; it bounds the time from the first finger's down to the last
     * finger's up.
     */
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    /**
     * Pointer ids recorded at the two down events; move events from any other pointer are ignored.
     */
    private int mFirstPointerId;
    private int mSecondPointerId;

    /**
     * Start positions of each finger; movement is always measured against these, not against the
     * previous move, so slow drift adds up until it crosses the slop.
     */
    private float mFirstTouchX = 0.0f;
    private float mFirstTouchY = 0.0f;
    private float mSecondTouchX = 0.0f;
    private float mSecondTouchY = 0.0f;

    /**
     * 0 means no tap is possible, 1 means one finger is down, 2 means two fingers are down and the
     * gesture is still eligible.
     */
    private int mTouchCount = 0;

    private final int mTouchSlop;
    private final Interaction mInteraction;

    /**
     * Constructor.
     *
     * @param context Context used to get default scaled touch slop (movement threshold).
     * @param interaction Used for notifying about a two-finger tap event.
     */
    public TwoFingerTapGestureDetector(final Context context, final Interaction interaction) {
        // Scaled to the display density, so roughly the same physical distance cancels the tap on
        // every screen.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mInteraction = interaction;
    }

    /**
     * Checks if a two-finger tap event occurred and if so, notifies the client application.
     *
     * @param motionEvent The touch event to process.
     * @return true when the event starts or completes a possible two-finger tap, false otherwise.
     */
    public boolean processMotionEvent(final MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final int index = motionEvent.getActionIndex();

                // A new ACTION_DOWN always starts a fresh gesture, overwriting whatever an earlier
                // gesture left behind.
                mFirstPointerId = motionEvent.getPointerId(index);
                mFirstTouchX = motionEvent.getX(index);
                mFirstTouchY = motionEvent.getY(index);
                mTouchCount = 1;

                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Also true when the count is already 0 after a cancel, so a late second finger
                // cannot revive a dropped gesture.
                if (mTouchCount != 1) {
                    // disable the action if third finger is put down too
                    mTouchCount = 0;
                    return false;
                }

                final int index1 = motionEvent.getActionIndex();

                mSecondPointerId = motionEvent.getPointerId(index1);
                mSecondTouchX = motionEvent.getX(index1);
                mSecondTouchY = motionEvent.getY(index1);

                mTouchCount = 2;

                return true;
            case MotionEvent.ACTION_MOVE:
                final int index2 = motionEvent.getActionIndex();
                final int pointerId = motionEvent.getPointerId(index2);

                if (pointerId != mFirstPointerId && pointerId != mSecondPointerId) {
                    return false;
                }

                // Picks the start point of whichever tracked finger this event belongs to.
                final float previousX = pointerId == mFirstPointerId ? mFirstTouchX : mSecondTouchX;
                final float previousY = pointerId == mFirstPointerId ? mFirstTouchY : mSecondTouchY;
                final float currentX = motionEvent.getX(index2);
                final float currentY = motionEvent.getY(index2);

                // Either axis alone is enough: with a slop of 8 px, going from x=100 to x=108
                // reaches the threshold and drops the count to 0.
                if (Math.abs(previousX - currentX) >= mTouchSlop || Math.abs(previousY - currentY) >= mTouchSlop) {
                    // if the movement threshold was exceeded, this is no longer a two-finger tap gesture
                    mTouchCount = 0;
                }

                // Move events are never consumed, so other gesture handling still sees them.
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                // do nothing
                return false;
            case MotionEvent.ACTION_CANCEL:
                // disable the action if an action was cancelled
                mTouchCount = 0;
                return false;
            case MotionEvent.ACTION_UP:
                // getDownTime is the time of the first ACTION_DOWN, so the whole gesture, from
                // first touch to last release, must fit inside TAP_TIMEOUT.
                if (2 == mTouchCount && (motionEvent.getEventTime() - motionEvent.getDownTime() < TAP_TIMEOUT)) {
                    // Midpoint of the two start positions, truncated by the int cast: fingers at
                    // (101, 200) and (300, 400) give (200, 300), since 200.5 becomes 200.
                    final Point screenPoint = new Point(
                            (int) ((mFirstTouchX + mSecondTouchX) / 2.0f),
                            (int) ((mFirstTouchY + mSecondTouchY) / 2.0f));

                    mInteraction.twoFingerTap(screenPoint);

                    // Reset so the next gesture has to begin with a new ACTION_DOWN.
                    mTouchCount = 0;

                    return true;
                }

                mTouchCount = 0;

                return false;
            default:
                return false;
        }
    }
}
