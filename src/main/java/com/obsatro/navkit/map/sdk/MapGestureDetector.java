/*
 * Fans every touch event out to seven gesture detectors (pan, pinch, tilt, long press, tap,
 * two-finger tap and rotate), and each one reports what it recognises to the shared Interaction.
 * The public constructor builds all seven from the context, environment and interaction. The
 * package-private constructor lets any of them be supplied instead. processMotionEvent must
 * receive every event of each touch sequence, because the detectors keep per-gesture state between
 * calls.
 */
package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.obsatro.navkit.map.Interaction;

/**
 *
 * Map gesture detector for map services. Detects taps,
 * long presses, drag, zooming, tilt and rotation.
 * Once detected, it reports them to the Interaction.
 * One must ensure to forward all touch events to it.
 */
public final class MapGestureDetector {

    private static final String TAG = "MapGestureDetector";

    private final PanGestureDetector mPanGestureDetector;
    private final PinchGestureDetector mPinchGestureDetector;
    private final TiltGestureDetector mTiltGestureDetector;
    private final LongPressGestureDetector mLongPressGestureDetector;
    private final TapGestureDetector mTapGestureDetector;
    private final TwoFingerTapGestureDetector mTwoFingerTapGestureDetector;
    private final RotateGestureDetector mRotateGestureDetector;
    /**
     * Event time of the previous call, used only to detect out-of-order timestamps; it starts at
     * 0, so the first event never warns.
     */
    private long mLastEventTime = 0;

    public MapGestureDetector(
            final Context context,
            final com.obsatro.navkit.map.Environment environment,
            final Interaction interaction
    ) {
        // Passing null for every detector makes the full constructor build the default
        // implementation of each one.
        this(context, environment, interaction, null, null, null, null, null, null, null);
    }

    MapGestureDetector(
            final Context context,
            final com.obsatro.navkit.map.Environment environment,
            final Interaction interaction,
            final PanGestureDetector panGestureDetector,
            final PinchGestureDetector pinchGestureDetector,
            final TiltGestureDetector tiltGestureDetector,
            final LongPressGestureDetector longPressGestureDetector,
            final TapGestureDetector tapGestureDetector,
            final TwoFingerTapGestureDetector twoFingerTapGestureDetector,
            final RotateGestureDetector rotateGestureDetector
    ){

        // A non-null argument is used as given; otherwise a default detector is built, and every
        // default shares the same interaction.
        mPanGestureDetector = panGestureDetector != null
                ? panGestureDetector : new PanGestureDetector(context, environment, interaction);
        mPinchGestureDetector = pinchGestureDetector != null
                ? pinchGestureDetector : new PinchGestureDetector(context, environment, interaction);
        mTiltGestureDetector = tiltGestureDetector != null
                ? tiltGestureDetector : new TiltGestureDetector(environment, interaction);
        mLongPressGestureDetector = longPressGestureDetector != null
                ? longPressGestureDetector : new LongPressGestureDetector(context, interaction);
        mTapGestureDetector = tapGestureDetector != null
                ? tapGestureDetector : new TapGestureDetector(context, interaction);
        mTwoFingerTapGestureDetector = twoFingerTapGestureDetector != null
                ? twoFingerTapGestureDetector : new TwoFingerTapGestureDetector(context, interaction);
        mRotateGestureDetector = rotateGestureDetector != null
                ? rotateGestureDetector : new RotateGestureDetector(interaction);
    }

    public boolean processMotionEvent(final MotionEvent event) {
        // Check time monotonicity of received events
        final long eventTime = event.getEventTime();
        // A backwards clock is only logged: the event is still processed, and its time becomes the
        // new reference.
        if (eventTime < mLastEventTime) {
            Log.w(TAG, "Event time (" + eventTime + ") is less than the time for the previous " +
                    "event (" + mLastEventTime + "). Clock is not monotonic.");
        }
        mLastEventTime = eventTime;

        // The non-short-circuit |= hands every event to every detector, even after an earlier one
        // has claimed it, so none misses the DOWN or UP that frames its own gesture. The result is
        // true if any detector handled the event.
        boolean eventHandled = mPanGestureDetector.processMotionEvent(event);
        eventHandled |= mPinchGestureDetector.processMotionEvent(event);
        eventHandled |= mTiltGestureDetector.processMotionEvent(event);
        eventHandled |= mLongPressGestureDetector.processMotionEvent(event);
        eventHandled |= mTapGestureDetector.processMotionEvent(event);
        eventHandled |= mTwoFingerTapGestureDetector.processMotionEvent(event);
        eventHandled |= mRotateGestureDetector.processMotionEvent(event);
        return eventHandled;
    }
}
