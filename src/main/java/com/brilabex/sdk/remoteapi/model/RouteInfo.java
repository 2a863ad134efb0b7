package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

/**
 * The active route: total distance in metres (0 or less: no route) and total time in seconds.
 */
public class RouteInfo {
	private static final String DISTANCE = "distance";
	private static final String TIME = "time";

	private int totalDistance;
	private int totalTime;

	public static Bundle writeBundle(RouteInfo r) {
		if (r == null) return null;
		Bundle b = new Bundle();
		b.putInt(DISTANCE, r.totalDistance);
		b.putInt(TIME, r.totalTime);
		return b;
	}

	public static RouteInfo readBundle(Bundle b) {
		if (b == null) return null;
		return new RouteInfo(b.getInt(DISTANCE), b.getInt(TIME));
	}

	public RouteInfo(int totalDistance, int totalTime) {
		this.totalDistance = totalDistance;
		this.totalTime = totalTime;
	}

	public int getTotalDistance() {
		return totalDistance;
	}

	public int getTotalTime() {
		return totalTime;
	}
}
