package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.view.MotionEvent;

/**
 * android.view.ScaleGestureDetector that starts a scale only once the span between the fingers
 * reaches a minimum.
 */
final class ScaleGestureDetector implements android.view.ScaleGestureDetector.OnScaleGestureListener {

    interface OnScaleGestureListener {
        boolean onScale(ScaleGestureDetector detector);

        boolean onScaleBegin(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);
    }

    private final android.view.ScaleGestureDetector mDetector;
    private final OnScaleGestureListener mListener;
    private final int mMinSpan;

    ScaleGestureDetector(final Context context, final OnScaleGestureListener listener, final int minSpanPx) {
        mDetector = new android.view.ScaleGestureDetector(context, this);
        mListener = listener;
        mMinSpan = minSpanPx;
    }

    void setQuickScaleEnabled(final boolean enabled) {
        mDetector.setQuickScaleEnabled(enabled);
    }

    boolean onTouchEvent(final MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    float getFocusX() {
        return mDetector.getFocusX();
    }

    float getFocusY() {
        return mDetector.getFocusY();
    }

    float getCurrentSpan() {
        return mDetector.getCurrentSpan();
    }

    long getEventTime() {
        return mDetector.getEventTime();
    }

    @Override
    public boolean onScale(final android.view.ScaleGestureDetector detector) {
        return mListener.onScale(this);
    }

    @Override
    public boolean onScaleBegin(final android.view.ScaleGestureDetector detector) {
        return detector.getCurrentSpan() >= mMinSpan && mListener.onScaleBegin(this);
    }

    @Override
    public void onScaleEnd(final android.view.ScaleGestureDetector detector) {
        mListener.onScaleEnd(this);
    }
}
