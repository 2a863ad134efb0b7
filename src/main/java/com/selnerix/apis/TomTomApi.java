/*
 * Sends routes to an external navigation app in two ways: by handing it a GPX file through an
 * intent, or by planning trips through a NavAppClient and its TripManager. init() builds the
 * client lazily and registers a progress listener. startRoute(list) records the final destination
 * and whether via points were used. The listener compares the remaining distance the app reports
 * with nextTarget.getDistance(), and if the app's figure is more than 20% longer it replans to the
 * destination alone. The error callback nulls mNavappClient, so isAvailable() turns false and the
 * next isAvailable(true) runs init() again.
 */
package com.selnerix.apis;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.selnerix.statusandroid.Logging;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.NavAppError;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Trip;
import com.obsatro.navapp.TripManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class TomTomApi {
	/**
	 * Set only at the very end of init(), after the client exists and the listener is registered;
	 * it must be true and mNavappClient non-null for the API to count as available.
	 */
	private boolean sucinit = false;
	private NavAppClient mNavappClient = null;
	private TripManager mavTripManager = null;
	/**
	 * nextTarget, myrout and driveWithViapoint are written by startRoute(list) and read by the
	 * progress listener, which clears myrout after one check.
	 */
	private Tools.LatLonTarget nextTarget = null;
	private Routeable myrout = null;
	private boolean driveWithViapoint = false;
	private static final String TAG = "SimmaTomTomAPI";

	public void importSingleRouteToNavigation() {
		try {
			// Create a Uri that points to the route file
			Uri uri= Uri.fromFile(Tools.getSimmaFile("route.gpx"));

			// Create an intent with the "IMPORT_SINGLE_ROUTE" action
			Intent intent = new Intent();
			// Always imports the fixed "route.gpx" file; whatever wrote that file must have done
			// so before this call.
			intent.setAction("tomtom.intent.action.IMPORT_SINGLE_ROUTE");

			//--- Add the Uri to the intent extra data of type EXTRA_STREAM
			intent.putExtra(Intent.EXTRA_STREAM,
					uri)
					//--- Set the MIME type
					.setType("application/gpx")
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Lets the receiving app read the file URI, since it runs in another process.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			MainActivity.mainActivity.startActivity(intent);
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Logs the error, shows an alert only in debug mode, and drops the client so isAvailable()
	 * reports false until init() succeeds again.
	 */
	private ErrorCallback mErrorCallback = new ErrorCallback() {
		@Override
		public void onError(NavAppError navAppError) {
			try {
				String myText = "onError(" + navAppError.getErrorMessage() + ")\n" + navAppError.getStackTraceString();
				MainActivity.mainActivity.logData(true, myText, Logging.LogPrior.ERROR);
				Log.e("TomTomCallback", myText);
				if (MainActivity.da.debugMode) {
					Tools.showAlertMessage(navAppError.getErrorMessage());
				}
				mNavappClient = null;
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

	};

	public void init() {
		try {
			// Makes init() a no-op while a working client exists; after an error cleared the
			// client, it rebuilds everything.
			if (isAvailable()) return;
			if (!Tools.isTomTom()) return;
			mNavappClient = NavAppClient.Factory.make(MainActivity.mainActivity, mErrorCallback);
			mavTripManager = mNavappClient.getTripManager();
			mavTripManager.registerTripProgressListener(new Trip.ProgressListener() {
				@Override
				public void onTripProgress(Trip trip, long etaUnixSec, int distanceToDestinationM) {
					try {
						if (myrout != null && driveWithViapoint && nextTarget != null) {
							// The threshold avoids dividing by zero. For an expected 10000 m and a
							// reported 12500 m, myprogress is 1.25 and the route is replanned; at
							// 11000 m it is 1.1 and the via points are kept.
							if (nextTarget.getDistance() >= 0.0000001) {
								double myprogress = 1.0 * distanceToDestinationM / nextTarget.getDistance();
								Log.i(TAG, "Check if Waypoints good: TomTom: " + distanceToDestinationM + "m Simma: " + nextTarget.getDistance() + "m => " + ((int) (100 * myprogress)) + "%");
								// TomTom's remaining distance is much longer than expected: drop the via points
								if (myprogress > 1.20) {
									Log.i(TAG, "Set Route without Waypoints");
									Trip.PlanListener planListener = new Trip.PlanListener() {
										@Override
										public void onTripPlanResult(Trip trip, Trip.PlanResult planResult) {
										}
									};
									// Replans straight to the stored destination with no via
									// points; the plan result is ignored.
									mavTripManager.planTrip(myrout, planListener);
								}
								// Clearing myrout stops later progress events from repeating the
								// comparison for this route, whether or not it replanned.
								myrout = null;
							}
						}
					} catch (Exception e) {
						Tools.handleException(e, EnumSet.of(Tools.ExFlag.SHOWTOAST));
					}
				}

				@Override
				public void onTripArrival(Trip trip) {
				}
			});

			sucinit = true;
		} catch (Exception e) {
			// A message containing "is NavApp installed?" on a device whose model name contains
			// "tomtom" only shows a toast; every other failure goes to the general handler.
			if (e.getMessage() != null && e.getMessage().contains("is NavApp installed?") && Build.MODEL.toLowerCase().contains("tomtom")) {
				Tools.showToast(e.getMessage(), 1);
			} else Tools.handleException(e);
		}

	}

	public boolean isAvailable() {
		return sucinit && mNavappClient != null;
	}

	/**
	 * With myinit false this only reports the current state; with true it tries init() once when
	 * not yet available.
	 */
	public boolean isAvailable(boolean myinit) {
		if (!Tools.isTomTom()) {
			return false;
		}
		if (!myinit) return isAvailable();
		if (isAvailable()) return true;
		init();
		return isAvailable();
	}

	public void openNavi() {
		Tools.openApp("com.obsatro.navpad.navapp");
	}

	public void startRoute(Tools.LatLonTarget target) {
		try {
			if (target == null) return;
			if (!target.isValid()) return;
			ArrayList<Tools.LatLonTarget> mylist = new ArrayList<Tools.LatLonTarget>();
			mylist.add(target);
			// When Tools.isTomTomPlay() is false, the trip is planned through the client and the
			// app is brought up; otherwise a "google.navigation:q=" view intent is sent to the
			// app's package.
			if (!Tools.isTomTomPlay()) {
				startRoute(mylist);
				openNavi();
			} else {
				Uri uri = Uri.parse("google.navigation:q=" + target.toStringLatLon());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage("com.obsatro.navpad.navapp");
				MainActivity.mainActivity.startActivity(intent);
			}
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * All entries but the last become via points, and the last is the destination. For [A, B, C],
	 * via is [A, B], the destination is C and driveWithViapoint is true; a single entry gives no
	 * via points and false.
	 */
	public void startRoute(ArrayList<Tools.LatLonTarget> locList) {
		try {
			// May call init() as a side effect, so the first route request can also create the
			// client.
			if (!isAvailable(true)) return;
			if (!Tools.isTomTom()) return;

			if (locList == null) return;
			if (locList.size() <= 0) return;
			List<Routeable> via = new ArrayList<Routeable>();
			for (int i = 0; i < locList.size() - 1; i++)
				via.add(mNavappClient.makeRouteable(locList.get(i).getLatY(), locList.get(i).getLongX()));

			driveWithViapoint = locList.size() >= 2;

			Routeable rout = mNavappClient.makeRouteable(locList.get(locList.size() - 1).getLatY(), locList.get(locList.size() - 1).getLongX());
			myrout = rout;
			nextTarget = locList.get(locList.size() - 1);
			Trip.PlanListener planListener = new Trip.PlanListener() {
				@Override
				public void onTripPlanResult(Trip trip, Trip.PlanResult planResult) {
				}
			};

			// Uses the overload without a via list when there are no via points.
			if (via.size() <= 0) {
				mavTripManager.planTrip(rout, planListener);
			} else {
				mavTripManager.planTrip(rout, via, planListener);
			}

		} catch (Exception e) {
			Tools.handleException(e);
		}
	}
}
