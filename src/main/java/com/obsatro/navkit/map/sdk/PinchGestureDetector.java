package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.view.MotionEvent;

import com.obsatro.navkit.map.Interaction;
import com.obsatro.navkit.map.Point;

/**
 * Reports pinchBegin, then pinchUpdate with the span ratio against the initial span, then
 * pinchEnd. The end waits for all fingers up or a timeout.
 */
final class PinchGestureDetector implements ScaleGestureDetector.OnScaleGestureListener {

    private final Interaction mInteraction;
    private final RateOfChangeCalculator mSpanVelocityCalculator;

    public static final long TIME_UNTIL_PINCH_END = 100L;
    private static final long TIME_THRESHOLD_MILLIS = 100;
    private static final float MIN_SPAN_INCHES = 0.5f;
    private static final float SPAN_VELOCITY_THRESHOLD_INCHES = 0.125f;

    private long mScaleGestureEndTime = 0;
    private float mInitialSpan;
    private float mPinchVelocity;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean allFingersUp;


    public PinchGestureDetector(Context context, com.obsatro.navkit.map.Environment environment, Interaction interaction) {
        mInteraction = interaction;

        // Example: at 320 dpi the minimum span is 160 pixels.
        final int minSpanThreshold = (int) (environment.getDpi() * MIN_SPAN_INCHES);
        mScaleGestureDetector = new ScaleGestureDetector(context, this, minSpanThreshold);

        // Quick scale detection is disabled for apps targeting newer versions of Android.
        if (context.getApplicationInfo().targetSdkVersion > 18) {
            mScaleGestureDetector.setQuickScaleEnabled(false);
        }

        final float velocityThreshold = environment.getDpi() * SPAN_VELOCITY_THRESHOLD_INCHES;
        mSpanVelocityCalculator = new RateOfChangeCalculator(velocityThreshold, TIME_THRESHOLD_MILLIS);
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        pinchUpdate();
        return true;
    }

    private void pinchUpdate() {
        final Point focalPoint = new Point((int) mScaleGestureDetector.getFocusX(), (int) mScaleGestureDetector.getFocusY());
        final float currentSpan = mScaleGestureDetector.getCurrentSpan();
        mSpanVelocityCalculator.addValue(currentSpan, mScaleGestureDetector.getEventTime());
        // The scale is relative to the span at begin. Example: a 200-pixel start and a 300-pixel
        // current span give 1.5. onScaleBegin rejects spans below 1, so the divisor is never near
        // zero.
        final float pinchScale = currentSpan / mInitialSpan;
        mInteraction.pinchUpdate(focalPoint, pinchScale);
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        final Point focalPoint = new Point((int) detector.getFocusX(), (int) detector.getFocusY());
        mInitialSpan = detector.getCurrentSpan();
        // Clears any pending end from a previous pinch.
        mScaleGestureEndTime = 0;
        allFingersUp = false;

        // Ignore a pinch starting with a span below one pixel
        if (mInitialSpan < 1) {
            return false;
        }

        mSpanVelocityCalculator.reset(mInitialSpan, detector.getEventTime());

        mInteraction.pinchBegin(focalPoint);

        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
        // Compute the zoom velocity.
        // This is the rate of change of the pinch span, divided by the starting span.
        float spanVelocity = mSpanVelocityCalculator.getRateOfChange();
        // The velocity is normalised by the initial span. Example: 400 px/s over a 200 px start
        // gives 2 per second.
        mPinchVelocity = spanVelocity / mInitialSpan;
        mScaleGestureEndTime = detector.getEventTime();
    }

    public boolean processMotionEvent(final MotionEvent event) {

        switch (event.getActionMasked()) {
            // Only ACTION_UP, the last finger lifting, marks all fingers up. POINTER_UP does not.
            case MotionEvent.ACTION_UP:
                allFingersUp = true;
                break;
        }

        // Notify interaction when all fingers are up and include the computed pinch velocity
        // so that a sequence of zooms can continue to be animated. If the fingers are not
        // all up within a timeout after the scale gesture ended, end the pinch without velocity.
        if (mScaleGestureEndTime > 0) {
            if (allFingersUp) {
                mScaleGestureEndTime = 0;
                mInteraction.pinchEnd(mPinchVelocity);
            } else if (event.getEventTime() - mScaleGestureEndTime > TIME_UNTIL_PINCH_END) {
                mScaleGestureEndTime = 0;
                mInteraction.pinchEnd(0);
            }
        }

        // The scale detector is fed after the end check. An UP event can therefore emit pinchEnd
        // before onScaleEnd runs, which leaves it for a following event.
        return mScaleGestureDetector.onTouchEvent(event);
    }

    /**
     * Replaces the detector created in the constructor. The replacement keeps the constructor's
     * span threshold only if the caller built it that way.
     */
    void setScaleGestureDetector(ScaleGestureDetector detector) {
        mScaleGestureDetector = detector;
    }

}
