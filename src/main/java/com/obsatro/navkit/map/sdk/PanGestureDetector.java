/*
 * Turns single-pointer drags into pan calls on the Interaction. Once movement passes the touch
 * slop it calls panBegin with the touch origin, then panUpdate with the total offset from that
 * origin on each later move, then panEnd with the fling velocity. Two calculators track the X and
 * Y offsets over time; they are reset whenever a new pointer is tracked and supply the velocity at
 * the end. A second finger going down ends a running pan, moves with more than one finger are
 * ignored, and when one of two fingers lifts, tracking restarts from the finger that remains.
 */
package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.obsatro.navkit.map.Interaction;
import com.obsatro.navkit.map.Point;

final class PanGestureDetector {

    /**
     * Marks that no pointer is tracked; findPointerIndex returns a negative index for it, so the
     * translation getters return zero.
     */
    private static int INVALID_POINTER_ID = -1;

    private final RateOfChangeCalculator mVelocityCalculatorX;
    private final RateOfChangeCalculator mVelocityCalculatorY;

    private float mOriginX = 0;
    private float mOriginY = 0;
    /**
     * Set on DOWN or on a pointer-up handover, and cleared by panEnd.
     */
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Minimum movement in pixels, on either axis, before a drag counts as a pan.
     */
    private final int mTouchSlop;
    /**
     * True between panBegin and panEnd.
     */
    private boolean mPanOngoing = false;
    private final Interaction mInteraction;

    public PanGestureDetector(Context context, com.obsatro.navkit.map.Environment environment, Interaction interaction) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();

        // Velocity threshold of 1/16 inch, calculated over a 100 ms window.
        float velocityThreshold = environment.getDpi() / 16.0f;
        // The threshold is a sixteenth of an inch in pixels, measured over a 100 ms window; at 320
        // dpi it is 20.
        mVelocityCalculatorX = new RateOfChangeCalculator(velocityThreshold, 100);
        mVelocityCalculatorY = new RateOfChangeCalculator(velocityThreshold, 100);

        mInteraction = interaction;
    }

    /**
     * Offset of the tracked pointer from its origin, or 0 when that pointer is absent from the
     * event.
     */
    private float getTotalTranslationX(MotionEvent ev) {
        float translationX = 0.0f;
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex >= 0) {
            float x = ev.getX(pointerIndex);
            translationX = x - mOriginX;
        }
        return translationX;
    }

    private float getTotalTranslationY(MotionEvent ev) {
        float translationY = 0.0f;
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex >= 0) {
            float y = ev.getY(pointerIndex);
            translationY = y - mOriginY;
        }
        return translationY;
    }

    private void panBegin(MotionEvent ev) {
        // Begins at the origin rather than the current position, truncated to int; the following
        // update then reports the offset already travelled.
        mInteraction.panBegin(new Point((int) mOriginX, (int) mOriginY));
        mPanOngoing = true;

        // Process the pan update.
        panUpdate(ev);
    }

    private void panEnd(MotionEvent ev) {
        // Process the pan update.
        panUpdate(ev);

        // Velocity is read after the final update, so it includes the last position.
        float velocityX = mVelocityCalculatorX.getRateOfChange();
        float velocityY = mVelocityCalculatorY.getRateOfChange();
        mInteraction.panEnd(new Point((int) velocityX, (int) velocityY));

        mPanOngoing = false;
        mActivePointerId = INVALID_POINTER_ID;
        mOriginX = 0;
        mOriginY = 0;

    }

    private void panUpdate(MotionEvent ev) {
        long timestamp = ev.getEventTime();
        float translationX = getTotalTranslationX(ev);
        float translationY = getTotalTranslationY(ev);

        // The calculators receive the cumulative offset rather than per-event deltas, so their
        // rate of change is the pointer's speed.
        mVelocityCalculatorX.addValue(translationX, timestamp);
        mVelocityCalculatorY.addValue(translationY, timestamp);

        mInteraction.panUpdate(new Point((int) translationX, (int) translationY));
    }

    /**
     * Re-origins at this pointer's current position, so later offsets start from zero, and clears
     * the pan flag, so the slop must be crossed again.
     */
    private void startTrackingPointer(MotionEvent ev, int pointerIndex) {
        mPanOngoing = false;
        mActivePointerId = ev.getPointerId(pointerIndex);
        mOriginX = ev.getX(pointerIndex);
        mOriginY = ev.getY(pointerIndex);

        long timestamp = ev.getEventTime();
        mVelocityCalculatorX.reset(0.0f, timestamp);
        mVelocityCalculatorY.reset(0.0f, timestamp);
    }

    public boolean processMotionEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_DOWN: {
                startTrackingPointer(ev, ev.getActionIndex());
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger ends a running pan; otherwise the event is left unhandled here.
                if (mPanOngoing) {
                    panEnd(ev);
                } else {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Only a lift that leaves one pointer hands over, swapping index 0 and 1: if
                // pointer 0 lifts, pointer 1 is tracked.
                if (2 == ev.getPointerCount()) {
                    int pointerIndex = ev.getActionIndex();
                    // If the primary pointer has been released, start tracking the other
                    if (pointerIndex == 0) {
                        pointerIndex = 1;
                    } else {
                        pointerIndex = 0;
                    }
                    startTrackingPointer(ev, pointerIndex);
                } else {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mPanOngoing) {
                    panEnd(ev);
                } else {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves with more than one pointer are not treated as pans.
                if (1 == ev.getPointerCount()) {
                    if (mPanOngoing) {
                        panUpdate(ev);
                    } else {
                        // If the move exceeds the slop threshold, treat it as a pan
                        if (Math.abs(getTotalTranslationX(ev)) >= mTouchSlop
                                || Math.abs(getTotalTranslationY(ev)) >= mTouchSlop) {
                            // Example: with a slop of 16 and an offset of (10, -20), |-20| >= 16,
                            // so the pan begins and its first update reports (10, -20).
                            panBegin(ev);
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (mPanOngoing) {
                    // Unlike ACTION_UP, cancel resets both calculators before panEnd, so the end
                    // velocity comes from a reset calculator rather than from the drag history.
                    mVelocityCalculatorX.reset();
                    mVelocityCalculatorY.reset();

                    panEnd(ev);
                } else {
                    return false;
                }
                break;
            }

            default:
                return false;
        }

        return true;
    }
}
