package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.obsatro.navkit.map.DrivingContext;
import com.obsatro.navkit.map.DrivingContextProvider;
import com.obsatro.navkit.map.Position;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Driving context provider implementation that receives GPS location updates
 * from the Android LocationManager and checks for loss of the GPS fix in a
 * fixed interval.
 *
 * Ensure to register and deregister driving context provider while the app
 * exists and has resumed with the AndroidManifest declared permissions to access fine location:
 * <pre>
 * {@code
 * <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />
 * }
 * </pre>
 *
 */
public final class LocationManagerDrivingContextProvider extends DrivingContextProvider implements LocationListener {

	private static final String TAG = "DrivingContextProvider";

	private DrivingContextSink mDrivingContextSink = null;

	static final String DUMMY_ROAD_CLASS = "";

	private Location mLastGpsLocation = null;
	private long mLastGpsUpdateTime = 0;
	private final long mGpsFixLossCheckIntervalMillis;
	private final long mGpsFixLossTimeoutMillis;
	private static final long DEFAULT_GPS_FIX_LOSS_CHECK_INTERVAL_MILLIS = 1000;
	private static final long DEFAULT_GPS_FIX_LOSS_TIMEOUT_MILLIS = 3000;

	/**
	 * Replaced on every start because a cancelled Timer cannot schedule again; every access goes
	 * through mGpsVarsLock.
	 */
	private Timer mGpsFixCheckTimer = new Timer();
	private final Object mGpsVarsLock = new Object();

	/**
	 * Passed as the apply-after time with every driving context sent to the sink.
	 */
	public final static long APPLY_AFTER_TIME = 1000;

	/**
	 * The provider will check whether its receiving location updates every
	 * {@link #DEFAULT_GPS_FIX_LOSS_CHECK_INTERVAL_MILLIS}, and for every check
	 * will verify the timestamp of its current driving context is lower than
	 * {@link #DEFAULT_GPS_FIX_LOSS_TIMEOUT_MILLIS}. If the timestamp of the
	 * current driving context is higher than this timestamp, the provider will mark
	 * the provided driving context as invalid.
	 * The above constants can be overridden with a non-default constructor.
	 */
	public LocationManagerDrivingContextProvider() {
		// The argument order is timeout first, then check interval, not the order of the constant
		// names.
		this(DEFAULT_GPS_FIX_LOSS_TIMEOUT_MILLIS, DEFAULT_GPS_FIX_LOSS_CHECK_INTERVAL_MILLIS);
	}

	/**
	 * See {@link #LocationManagerDrivingContextProvider()}.
	 */
	public LocationManagerDrivingContextProvider(final long gpsFixLossTimeoutMillis,
												 final long gpsFixLossCheckIntervalMillis) {
		mGpsFixLossTimeoutMillis = gpsFixLossTimeoutMillis;
		mGpsFixLossCheckIntervalMillis = gpsFixLossCheckIntervalMillis;
	}

	/**
	 * Runs on the timer thread; under the lock it sends exactly one invalid context per loss,
	 * because clearing mLastGpsLocation stops later checks from repeating it.
	 */
	private void checkGpsFix() {
		synchronized (mGpsVarsLock) {
			if (mLastGpsLocation != null) {
				// Example: last update at 10000 and a check at 13500 give 3500, which is above the
				// 3000 default timeout and so counts as a loss.
				final long gpsSignalLossDuration = SystemClock.uptimeMillis() - mLastGpsUpdateTime;
				if (gpsSignalLossDuration > mGpsFixLossTimeoutMillis) {
					// Send one last invalid driving context to the map components to signal invalid data.
					Log.i(TAG, "Lost GPS fix.");
					provideDrivingContext(false);
					mLastGpsLocation = null;
				}
			}
		}
	}

	/**
	 * Callers must hold mGpsVarsLock with mLastGpsLocation non-null, because its fields are read
	 * without a check; the invalid context reuses the last known position.
	 */
	private void provideDrivingContext(final boolean valid) {
		if (mDrivingContextSink != null) {
			final Position.GpsFixStatus gpsFixStatus = valid ? Position.GpsFixStatus.kValid : Position.GpsFixStatus.kInvalid;
			final Position position = new Position(mLastGpsLocation.getLatitude(), mLastGpsLocation.getLongitude(),
												   mLastGpsLocation.getBearing(), mLastGpsLocation.getSpeed(), gpsFixStatus);
			final DrivingContext dc = new DrivingContext(position, DUMMY_ROAD_CLASS);
			mDrivingContextSink.onDrivingContextChange(dc, APPLY_AFTER_TIME);
		}
	}

	private void startGpsFixChecker() {
		synchronized (mGpsVarsLock) {
			mLastGpsLocation = null;  // forget the last fix, if any.
			// A cancelled Timer cannot be reused, so start each check cycle on a fresh one.
			mGpsFixCheckTimer.cancel();
			mGpsFixCheckTimer = new Timer();
			// The first check waits a full timeout, then repeats every interval; each check must
			// end with no fix, or with a fix older than the timeout, to count as a loss.
			mGpsFixCheckTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					checkGpsFix();
				}
			}, mGpsFixLossTimeoutMillis, mGpsFixLossCheckIntervalMillis);
		}
	}

	private void stopGpsFixChecker() {
		synchronized (mGpsVarsLock) {
			mGpsFixCheckTimer.cancel();
			mLastGpsLocation = null;  // forget the last fix, if any.
		}
	}

	@Override
	public void onLocationChanged(final Location location) {
		synchronized (mGpsVarsLock) {
			// A null value means there was no fix before, or it was lost or reset, so this update
			// is a fix that has been gained again.
			if (mLastGpsLocation == null) {
				Log.i(TAG, "Got GPS fix.");
			}
			mLastGpsLocation = location;
			// Uptime is used in both places so the loss check compares times from the same clock.
			mLastGpsUpdateTime = SystemClock.uptimeMillis();
			provideDrivingContext(true);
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

	@Override
	public void setDrivingContextSink(final DrivingContextSink drivingContextSink) {
		synchronized (mGpsVarsLock) {
			mDrivingContextSink = drivingContextSink;
		}
	}

	/**
	 * This will register for locations updates with a GPS Location Provider to
	 * this DrivingContextProvider.
	 *
	 * @param context A Context that will give this DrivingContextProvider access to the
	 *                Android LocationManager
	 */
	public void startLocationUpdates(final Context context) {
		try {
			final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager == null) {
				Log.w(TAG, "Unable to get Location Service.");
				return;
			}
			// The checker starts before updates are requested, so it already runs when the first
			// location arrives.
			startGpsFixChecker();
            // Requesting the updates with no minimum update interval and no minimum distance.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		} catch (final SecurityException exception) {
			Log.e(TAG, "Unable to get permissions for GPS location provider, will not receive position updates.", exception);
		}
	}

	/**
	 * This will stop location updates with a GPS Location Provider from this
	 * DrivingContextProvider.
	 *
	 * @param context A Context that will give this DrivingContextProvider access to the
	 *                Android LocationManager
	 */
	public void stopLocationUpdates(final Context context) {
		try {
			final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager == null) {
				Log.w(TAG, "Unable to get Location Service.");
				return;
			}
			// Stopping the checker first means no invalid context is sent while updates are being
			// removed.
			stopGpsFixChecker();
			locationManager.removeUpdates(this);
		} catch (final SecurityException exception) {
			Log.e(TAG, "Unable to get permissions for GPS location provider, will not stop the position updates.", exception);
		}
	}
}
