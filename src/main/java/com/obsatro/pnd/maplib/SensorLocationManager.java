package com.obsatro.pnd.maplib;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

/**
 * Sends location updates from the GPS provider, plus an "external" provider when one exists, or
 * from a simulated square path.
 */
class SensorLocationManager {

    private Context mContext;
    private SensorLocationUpdateHandler mLocationUpdateHandler;
    private DeveloperLocationManager mDeveloperLocationManager;

    public SensorLocationManager(Context context) {
        mContext = context;
    }

    // Fakes location updates by moving around a small square that starts at the given location
    void registerLocationUpdates(Location fakeLocation, SensorLocationUpdateHandler.LocationUpdateListener locationUpdateListener) {

        mDeveloperLocationManager = new DeveloperLocationManager(fakeLocation, locationUpdateListener);
        mDeveloperLocationManager.start();
    }

    public void registerLocationUpdates(SensorLocationUpdateHandler.LocationUpdateListener locationUpdateListener) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        mLocationUpdateHandler = new SensorLocationUpdateHandler(locationUpdateListener);
        // A minimum time of 0 and a distance of 0 ask for every fix; the handler decides which
        // ones to pass on.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationUpdateHandler);
        // The "external" provider is used only when the system lists it.
        if (lm.getAllProviders().contains("external")) {
            lm.requestLocationUpdates("external", 0, 0, mLocationUpdateHandler);
        }
    }

    public void unregisterLocationUpdates() {
        if (mDeveloperLocationManager != null) {
            // The runnable checks the stop flag before posting itself again, so at most one more
            // posted run is dropped.
            mDeveloperLocationManager.stop();
            mDeveloperLocationManager = null;
        }

        if (mLocationUpdateHandler != null) {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(mLocationUpdateHandler);
            mLocationUpdateHandler = null;
        }
    }

    private class DeveloperLocationManager {

        /**
         * TIMER_DELAY_MS is the delay before the first update only; later updates come every
         * ONE_SECOND_MS.
         */
        private static final int TIMER_DELAY_MS = 100;
        private static final int ONE_SECOND_MS = 1000;
        private static final int FULL_TOUR_SEC = 20; // Time to do one full tour around the square
        private static final int SIDE_DURATION_SEC = 5; // Time to do a single side of the square
        /**
         * MAX_DEGREES is DEGREES_PER_SECOND times SIDE_DURATION_SEC, so the side reaches the
         * corner exactly.
         */
        private static final double MAX_DEGREES = 0.000625;
        private static final double DEGREES_PER_SECOND = 0.000125;
        /**
         * Handler() binds to the looper of the constructing thread, so that thread must have one.
         */
        private Handler mHandler = new Handler();
        private SensorLocationUpdateHandler.LocationUpdateListener mListener;
        private final Location mStartAt;
        private final long mStartTimestampSec;
        private boolean mStopRequested;

        // A runnable that moves the location one step further along its path
        private Runnable mUpdatePositionRunnable = new Runnable() {

            @Override
            public void run() {
                if (!mStopRequested) {
                    // Calculate and send the next location
                    updatePosition();

                    // Re-schedule this runnable for the next iteration
                    mHandler.postDelayed(mUpdatePositionRunnable, ONE_SECOND_MS);
                }
            }

        };

        DeveloperLocationManager(Location location, SensorLocationUpdateHandler.LocationUpdateListener locationListener) {
            mListener = locationListener;
            mStartAt = location;
            // Calculate the time in seconds since 1970-01-01
            mStartTimestampSec = System.currentTimeMillis() / 1000L;
        }

        private void updatePosition() {

            // Calculate the time since start in seconds
            int timeSinceStartSec = (int) ((System.currentTimeMillis() / 1000L - mStartTimestampSec) % FULL_TOUR_SEC);

            // Calculate multiplication necessary for the duration of a single side
            int durationMultiplier = timeSinceStartSec / SIDE_DURATION_SEC;
            // Calculate the remaining time spent on the current side
            int remainingDurationWithinSideSec = timeSinceStartSec - durationMultiplier * SIDE_DURATION_SEC;
            // The multiplier for the distance depending on the time elapsed within the current side
            double offsetDegrees = remainingDurationWithinSideSec * DEGREES_PER_SECOND;

            double newLatitude = mStartAt.getLatitude();
            double newLongitude = mStartAt.getLongitude();
            float newBearing = 0;

            switch (durationMultiplier) {
                case 0: { // North
                    // Latitude incrementing
                    // Longitude stays the same
                    // Bearing stays the same
                    newLatitude += offsetDegrees;
                    break;
                }
                case 1: { // East
                    // Latitude is maximum
                    // Longitude is incrementing
                    // Bearing changes from north to east
                    newLatitude += MAX_DEGREES;
                    newLongitude += offsetDegrees;
                    newBearing = 90;
                    break;
                }
                case 2: { // South
                    // Latitude is decrementing
                    // Longitude is maximum
                    // Bearing changes from east to south
                    newLatitude += MAX_DEGREES - offsetDegrees;
                    newLongitude += MAX_DEGREES;
                    newBearing = 180;
                    break;
                }
                case 3: { // West
                    // Latitude same as start
                    // Longitude is decrementing
                    // Bearing changes from south to west
                    newLongitude += MAX_DEGREES - offsetDegrees;
                    newBearing = 270;
                    break;
                }
                default: {
                    // Unreachable, because the modulo 20 divided by 5 is always 0 to 3.
                    throw new ArithmeticException("A square has four sides; no more, no less.");
                }
            }

            Location locationToApply = new Location(mStartAt);
            locationToApply.setLatitude(newLatitude);
            locationToApply.setLongitude(newLongitude);
            locationToApply.setBearing(newBearing);

            mListener.onLocationUpdated(locationToApply);
        }

        void start() {
            mStopRequested = false;
            mHandler.postDelayed(mUpdatePositionRunnable, TIMER_DELAY_MS);
        }

        void stop() {
            mStopRequested = true;
        }
    }

}
