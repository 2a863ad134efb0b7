package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obsatro.navkit.map.Interaction;
import com.obsatro.navkit.map.Point;

/**
 * Single and double taps, reported to {@link Interaction}.
 */
final class TapGestureDetector extends GestureDetector.SimpleOnGestureListener {
    private final GestureDetector mDetector;
    private final Interaction mInteraction;

    TapGestureDetector(final Context context, final Interaction interaction) {
        mDetector = new GestureDetector(context, this);
        mInteraction = interaction;
    }

    boolean processMotionEvent(final MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        mInteraction.tap(new Point((int) e.getX(), (int) e.getY()));
        return true;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        mInteraction.doubleTap(new Point((int) e.getX(), (int) e.getY()));
        return true;
    }
}
