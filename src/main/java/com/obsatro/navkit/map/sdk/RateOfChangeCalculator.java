package com.obsatro.navkit.map.sdk;

/**
 * Rate of change of a value over the last samples within a time window; rates below the
 * threshold count as 0.
 */
final class RateOfChangeCalculator {
    private final float mThreshold;
    private final long mWindowMs;
    private float mStartValue;
    private long mStartTime;
    private float mLastValue;
    private long mLastTime;

    RateOfChangeCalculator(final float threshold, final long windowMs) {
        mThreshold = threshold;
        mWindowMs = windowMs;
    }

    void addValue(final float value, final long timeMs) {
        if (timeMs - mStartTime > mWindowMs) {
            mStartValue = mLastValue;
            mStartTime = mLastTime;
        }
        mLastValue = value;
        mLastTime = timeMs;
    }

    void reset(final float value, final long timeMs) {
        mStartValue = mLastValue = value;
        mStartTime = mLastTime = timeMs;
    }

    void reset() {
        reset(0.0f, 0);
    }

    /** Units per second. */
    float getRateOfChange() {
        final long dt = mLastTime - mStartTime;
        if (dt <= 0) {
            return 0.0f;
        }
        final float rate = (mLastValue - mStartValue) * 1000.0f / dt;
        return Math.abs(rate) < mThreshold ? 0.0f : rate;
    }
}
