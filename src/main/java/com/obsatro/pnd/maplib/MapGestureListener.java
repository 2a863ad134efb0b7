package com.obsatro.pnd.maplib;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Implementation of {@link android.view.GestureDetector.OnGestureListener}
 * that detects map pan and zoom gestures.
 * This class invokes the correct method of the {@link MapActionListener} object.
 */
class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Threshold on the scale below which we ignore the scale factor as it represents a potential jitter.
     */
    private static final float SCALE_THRESHOLD = 0.01f;

    /**
     * Pointer indices from findPointerIndex are compared against this value, so it must stay -1,
     * which is what findPointerIndex returns for an unknown id.
     */
    private static final int COORD_NOT_SET = -1; // must be negative, screen coords can't be
    private static final int POINTER_NOT_SET = -1; // must not ever be a valid pointer id

    /**
     * 3.75 / 100 gives 0.0375 inches; at 320 dpi that is 12 pixels, stored squared as 144.
     */
    private static final float DRAG_THRESHOLD_MULTIPLIER = 3.75f / 100.0f; // drag threshold distance in inches

    /** {@link GestureDetector}. */
    private final GestureDetector mGestureScanner;

    /** Listener of map actions. */
    private MapActionListener mActionListener;

    /** When using the {@link MotionEvent} help methods this keeps track of the cached MotionEvent context. */
    private MotionEvent mLastEvent;

    private boolean mIsDragging;

    private boolean mDragThresholdExceeded;

    /**
     * Held squared so the move check can compare dx*dx + dy*dy without a square root.
     */
    private final int DRAG_DISTANCE_SQUARED_THRESHOLD_PIXELS;

    /**
     * Set by onLongPress and cleared on release or on a new ACTION_DOWN, so onLongPressReleased
     * fires at most once per long press.
     */
    private int mLongPressPointerId;

    private int mPrevX = COORD_NOT_SET;
    private int mPrevY = COORD_NOT_SET;

    private int mPointerId1 = POINTER_NOT_SET;
    private int mPointerId2 = POINTER_NOT_SET;

    private int mPrevX2 = COORD_NOT_SET;
    private int mPrevY2 = COORD_NOT_SET;

    private boolean mIsPinching;
    /**
     * True between ACTION_POINTER_DOWN and the first pinch move; that first move only records
     * positions, so no scale is computed from stale coordinates.
     */
    private boolean mNewScaleGesture;

    /**
     * Construct the MapGestureListener and start listening for gestures.
     * @param context
     * The MapView's context.
     * @param mapActionListener
     * The listener on which to invoke the actions.
     * @throws IllegalArgumentException
     * When the given parameters are null.
     */
    MapGestureListener(final Context context, final MapActionListener mapActionListener) {

        mLongPressPointerId = POINTER_NOT_SET;

        if (context != null) {
            // Computed before the detector is created because the field is final and must be
            // assigned on the path that does not throw.
            DRAG_DISTANCE_SQUARED_THRESHOLD_PIXELS = distanceToPixelsSquared(DRAG_THRESHOLD_MULTIPLIER, context);

            mGestureScanner = new GestureDetector(context, this);
        } else {
            throw new IllegalArgumentException("No Context given.");
        }

        if (mapActionListener != null) {
            mActionListener = mapActionListener;
        } else {
            throw new IllegalArgumentException("No renderer specific implementation given.");
        }
    }

    /**
     * Utility function to convert distance in inches to squared pixels.
     *
     * @param inches  Distance in inches.
     * @param context Context used to obtain display metrics.
     * @return Squared number of pixels approximating to given distance.
     */
    private int distanceToPixelsSquared(final float inches, final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // At 160 dpi and 0.0375 inches: 6 * 6 = 36 squared pixels, rounded to the nearest int.
        return Math.round(metrics.densityDpi * inches * (metrics.densityDpi * inches));
    }

    /**
     * Handles a "release finger" event to determine if this event is because of a long press.
     * If it is because of a long press the listener's
     * {@link MapActionListener#onLongPressReleased(int,int)} method is called.
     *
     * @param motionEvent The MotionEvent instance.
     */
    private void handleLongPressRelease(final MotionEvent motionEvent) {
        // Only the pointer that started the long press ends it; other pointers lifting leave the
        // tracking in place.
        if (mLongPressPointerId == motionEvent.getPointerId(motionEvent.getActionIndex())) {
            mActionListener.onLongPressReleased((int) motionEvent.getX(), (int) motionEvent.getY());
            mLongPressPointerId = POINTER_NOT_SET;
        }
    }

    /**
     * Calculate and handle scale factor from the previous and current pointer positions.
     * The pivot point is placed on the line from the point where the current inter-pointer line
     * meets an axis through the midpoint of the two current pointer positions.
     *
     * @return true if processed, false otherwise.
     */
    private boolean handleScale() {

        // Both ids are required; once either pointer has been lifted the pinch is over and no
        // scale is computed.
        if (mPointerId1 != POINTER_NOT_SET && mPointerId2 != POINTER_NOT_SET) {

            final int pointerIndex0 = mLastEvent.findPointerIndex(mPointerId1);
            final int pointerIndex1 = mLastEvent.findPointerIndex(mPointerId2);

            // findPointerIndex returns -1 when the id is not in this event, which matches
            // COORD_NOT_SET.
            if (pointerIndex0 != COORD_NOT_SET && pointerIndex1 != COORD_NOT_SET) { // safety, should never trigger

                final int x0 = (int) mLastEvent.getX(pointerIndex0);
                final int y0 = (int) mLastEvent.getY(pointerIndex0);

                final int x1 = (int) mLastEvent.getX(pointerIndex1);
                final int y1 = (int) mLastEvent.getY(pointerIndex1);

                // the first event of a new pinch gesture only records the pointer positions
                if (!mNewScaleGesture) {

                    final float yb = y1;
                    final float xb = x1;

                    // Vector from the second to the first current pointer; its length is the
                    // current pinch span.
                    final int y0f = y0 - y1;
                    final int x0f = x0 - x1;

                    // find the scaling factor between the current and the previous inter-pointer distance
                    final float scaleFactor = (float) Math.sqrt(
                            (x0f * x0f + y0f * y0f) / ((float) (mPrevX - mPrevX2) * (mPrevX - mPrevX2) + (mPrevY - mPrevY2) * (mPrevY - mPrevY2)));

                    // discard jitter
                    if (Math.abs(scaleFactor - 1.0f) < SCALE_THRESHOLD) {
                        // Returning before the update below keeps the previous positions, so small
                        // changes add up until they pass 1% rather than being dropped one move at
                        // a time.
                        return true;
                    }

                    // Find the point where the current inter-pointer line extended meets one of the axes
                    float y3;
                    final float x3;

                    // Picks which axis the extended inter-pointer line is intersected with; a
                    // vertical line (x0f == 0) gets y3 = 0.
                    if (x0f == 0 || y0f != 0 && x0f >= y0f) {
                        y3 = 0;
                        x3 = xb - (1.0f * x0f / y0f) * yb;
                    } else {
                        y3 = yb - (1.0f * y0f / x0f) * xb;
                        x3 = 0;
                    }

                    final float y0b = y0 - y3;
                    final float x0b = x0 - x3;
                    final float r0 = (float) Math.sqrt(y0b * y0b + x0b * x0b);

                    final float y3b = y1 - y3;
                    final float x3b = x1 - x3;
                    final float r3 = (float) Math.sqrt(y3b * y3b + x3b * x3b);

                    final float y1b = mPrevY - y3;
                    final float x1b = mPrevX - x3;
                    final float r1 = (float) Math.sqrt(y1b * y1b + x1b * x1b);

                    final float y2b = mPrevY2 - y3;
                    final float x2b = mPrevX2 - x3;
                    final float r2 = (float) Math.sqrt(y2b * y2b + x2b * x2b);

                    final float midYb = (y0 + y1) / 2.0f - y3;
                    final float midXb = (x0 + x1) / 2.0f - x3;

                    // r0, r3 relate to current inter-pointer line, and r1, r2 to original inter-pointer line
                    final float pivotDistMax = (r1 * r3 - r0 * r2) / (r1 - r0 - r2 + r3);

                    // Scales the midpoint vector so the pivot lies pivotDistMax from the axis
                    // point, along the line through the midpoint.
                    final float distMultiplier = pivotDistMax / (float) Math.sqrt(midYb * midYb + midXb * midXb);

                    mActionListener.onPinch(
                            (int) (x3 + distMultiplier * midXb),
                            (int) (y3 + distMultiplier * midYb),
                            scaleFactor);
                } else {
                    mNewScaleGesture = false;
                }

                // Positions are updated after every processed move, including the first move of a
                // pinch, so the next scale factor is relative to this move only.
                mPrevX = x0;
                mPrevY = y0;

                mPrevX2 = x1;
                mPrevY2 = y1;
            }
        }

        return true;
    }

    /**
     * Destroy the MapGestureListener instance.
     */
    public void onDestroy() {
        // The tap and long press callbacks check for null after this; onTouch and handleScale do
        // not.
        mActionListener = null;
    }

    /**
     * Double tap event callback.
     * On a double tap the listener's {@link MapActionListener#onDoubleTap(int,int)}
     * method is called.
     *
     * @param motionEvent {@link MotionEvent}
     * @return true
     */
    @Override
    public boolean onDoubleTap(final MotionEvent motionEvent) {

        if (mActionListener != null) {
            mActionListener.onDoubleTap((int) motionEvent.getX(), (int) motionEvent.getY());
        }

        return true;
    }

    /**
     * Long press event callback.
     * On a long press the listener's {@link MapActionListener#onLongPress(int,int)} method is called.
     *
     * @param motionEvent {@link MotionEvent}
     */
    @Override
    public void onLongPress(final MotionEvent motionEvent) {

        mLongPressPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());

        if (mActionListener != null) {
            mActionListener.onLongPress((int) motionEvent.getX(), (int) motionEvent.getY());
        }
    }

    /**
     * Single tap event callback.
     * On a single tap the listener's {@link MapActionListener#onTap(int,int)} method is called.
     *
     * @param motionEvent {@link MotionEvent}
     * @return true
     */
    @Override
    public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {

        if (mActionListener != null) {
            mActionListener.onTap((int) motionEvent.getX(), (int) motionEvent.getY());
        }

        return true;
    }

    /**
     * TouchEvent callback.
     * <p>
     * Detect drag and pinch gestures and pass all events to the GestureDetector.
     *
     * @param motionEvent {@link MotionEvent}
     * @return true when event is handled, otherwise false.
     */
    boolean onTouch(final MotionEvent motionEvent) {

        mLastEvent = motionEvent;
        // The detector sees every event first, so taps, double taps and long presses are still
        // reported while drag and pinch are handled below.
        mGestureScanner.onTouchEvent(motionEvent);

        switch (motionEvent.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:

                // A repeated ACTION_DOWN while already dragging is ignored, keeping the current
                // start point.
                if (!mIsDragging) {
                    // start of drag gesture
                    mIsDragging = true;
                    mDragThresholdExceeded = false;
                    // reset any long press pointer tracking
                    mLongPressPointerId = POINTER_NOT_SET;
                    // store the latest pointer coordinates for the next callback using just x & y touch coordinates
                    mPrevX = (int) motionEvent.getX();
                    mPrevY = (int) motionEvent.getY();
                    // Reached from MapView only after the map is ready, so the listener is
                    // expected to be set.
                    mActionListener.startTranslation(mPrevX, mPrevY);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsPinching) {
                    final boolean cancelled = motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL;
                    // A pinch gesture is considered finished if any one of its pointers goes up,
                    // or if the touch stream is cancelled.
                    if (cancelled || mPointerId1 == motionEvent.getPointerId(motionEvent.getActionIndex())
                        || mPointerId2 == motionEvent.getPointerId(motionEvent.getActionIndex())) {

                        // Update drag starting points to those of the pointer that has not been lifted.
                        if (mPointerId1 == motionEvent.getPointerId(motionEvent.getActionIndex())) {
                            // The lifted pointer's id is cleared first, so the lookup below finds
                            // only the remaining pointer.
                            mPointerId1 = POINTER_NOT_SET;
                            final int pointerIndex = motionEvent.findPointerIndex(mPointerId2);
                            if (pointerIndex != COORD_NOT_SET) {
                                mPrevX = (int) motionEvent.getX(pointerIndex);
                                mPrevY = (int) motionEvent.getY(pointerIndex);
                            }
                        }

                        if (mPointerId2 == motionEvent.getPointerId(motionEvent.getActionIndex())) {
                            mPointerId2 = POINTER_NOT_SET;
                            final int pointerIndex = motionEvent.findPointerIndex(mPointerId1);
                            if (pointerIndex != COORD_NOT_SET) {
                                mPrevX = (int) motionEvent.getX(pointerIndex);
                                mPrevY = (int) motionEvent.getY(pointerIndex);
                            }
                        }

                        // Clearing the second pointer's coordinates means the following moves are
                        // treated as a one-finger drag.
                        mPrevX2 = COORD_NOT_SET;
                        mPrevY2 = COORD_NOT_SET;

                        mIsPinching = false;
                        // Unless the stream was cancelled, the pinch hands over to a drag with the
                        // remaining finger: the old translation ends and a new one starts at that finger.
                        mIsDragging = !cancelled;
                        mDragThresholdExceeded = false;
                        handleLongPressRelease(motionEvent);
                        mActionListener.endTranslation();
                        if (!cancelled) {
                            mActionListener.startTranslation(mPrevX, mPrevY);
                        }
                    }
                } else if (mIsDragging) {
                    mIsDragging = false;
                    mDragThresholdExceeded = false;
                    handleLongPressRelease(motionEvent);
                    mActionListener.endTranslation();
                }
                break;

            case MotionEvent.ACTION_MOVE:

                if (mIsDragging) {
                    // drag gesture
                    final int x = (int) motionEvent.getX();
                    final int y = (int) motionEvent.getY();
                    final int dx = x - mPrevX;
                    final int dy = y - mPrevY;
                    // Once the threshold has been passed every later move drags, however small,
                    // until the gesture ends.
                    if (mDragThresholdExceeded || dx * dx + dy * dy > DRAG_DISTANCE_SQUARED_THRESHOLD_PIXELS) {
                        mActionListener.onDrag(mPrevX, mPrevY, x, y);
                        // The previous point moves only when a drag is reported, so movement below
                        // the threshold builds up from the touch-down point.
                        mPrevX = (int) motionEvent.getX();
                        mPrevY = (int) motionEvent.getY();
                        mDragThresholdExceeded = true;
                    } else {
                        // movement below the drag threshold so don't consume the event
                        return false;
                    }
                } else if (mIsPinching) {
                    // pinch gesture
                    handleScale();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                // Only the step from one to two pointers starts a pinch; a third pointer does not
                // reset it.
                if (motionEvent.getPointerCount() == 2) {

                    // a 2nd pointer starts a pinch
                    mPointerId1 = motionEvent.getPointerId(0);
                    mPrevX = (int) motionEvent.getX(0);
                    mPrevY = (int) motionEvent.getY(0);
                    mPointerId2 = motionEvent.getPointerId(1);
                    mPrevX2 = (int) motionEvent.getX(1);
                    mPrevY2 = (int) motionEvent.getY(1);

                    // the next scale event only records the pointer positions
                    mIsPinching = true;
                    // The pinch starts from the positions recorded here; handleScale skips its
                    // first call so the two events are not compared.
                    mNewScaleGesture = true;
                    mIsDragging = false;
                    mDragThresholdExceeded = false;

                    // end any drag gesture in progress
                    mActionListener.endTranslation();

                    // start the pinch translation from the second pointer
                    mActionListener.startTranslation(mPrevX2, mPrevY2);
                }
                break;

            default:
            }

        return true;
    }
}
