package com.selnerix.apis;

import com.brilabex.sdk.remoteapi.ApiCallback;

/**
 * State of the link to the navigation app's remote service.
 */
public class BrilabexApplication {
	/** Name of the itinerary the app sends. */
	public static final String MYROUTENAME = "simmaroute";
	/** The navigation app runs (events 1010 / 1100). */
	public static boolean sRunning = false;
	private static boolean sService = false;

	public static boolean isService() {
		return sService;
	}

	public static void setService(boolean connected) {
		sService = connected;
	}

	/** What the activity offers the navigation link. */
	public interface BrilabexActivityResolver {
		ApiCallback getApiCallback();

		boolean isAppStarted(int flags);

		boolean isServiceConnected();

		boolean isFinishing();

		void addItin(int a, int b, int c, int d);

		void addVisibleViapoint(int x, int y);

		void addInvisibleViapoint(int x, int y);

		void bringToBackg(long interval);

		void setTabsState(boolean active);
	}
}
