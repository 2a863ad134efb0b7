package com.obsatro.pnd.maplib;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class SensorLocationUpdateHandler implements LocationListener {

    private static final int ACCURACY_IN_METERS = 200;
    /**
     * In ms, as it is compared against Location.getTime() values.
     */
    public static final int TWO_MINUTES = 2 * 60 * 1000;
    public static final int ONE_SEC = 1000;
    public static final int HUNDRED_METERS = 100;


    public interface LocationUpdateListener {
        void onLocationUpdated(Location location);
    }

    private LocationUpdateListener mLocationUpdatesListener;

    private Location mCurrentBestLocation;

    public SensorLocationUpdateHandler(LocationUpdateListener locationUpdatesListener) {
        mLocationUpdatesListener = locationUpdatesListener;
    }

    private boolean isSameProvider(final String provider1, final String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    protected boolean isBetterLocation(final Location location, final Location currentBestLocation) {

        // This checks the field, not the parameter; onLocationChanged passes the field, so the two
        // are the same.
        if (mCurrentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        final long timeDelta = location.getTime() - currentBestLocation.getTime();
        final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        final boolean isNewer = timeDelta > 0;

        // If it is significantly newer than the current location, use the new location
        if (isSignificantlyNewer) {
            return true;
            // If the new location is significantly older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        final int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        final boolean isSignificantlyLessAccurate = accuracyDelta > ACCURACY_IN_METERS;

        // Check if the old and new location are from the same provider
        final boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            // A more accurate fix wins even when it is up to the threshold older.
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Only accepted fixes reach the listener; the others are dropped.
        if (isBetterLocation(location, mCurrentBestLocation)) {
            mCurrentBestLocation = location;
            mLocationUpdatesListener.onLocationUpdated(location);
        }
    }

    @Override
    public void onStatusChanged(final String s, final int i, final Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(final String s) {
    }

    @Override
    public void onProviderDisabled(final String s) {
    }
}
