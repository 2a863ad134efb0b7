package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

/**
 * A point of an itinerary; type 1 via point, 2 destination, 3 start.
 */
public class StopOffPoint {
	private static final String LOCATION = "location";
	private static final String TYPE = "type";

	private Position location = new Position(0, 0);
	private int pointType = 1;

	public static Bundle writeBundle(StopOffPoint p) {
		if (p == null) return null;
		Bundle b = new Bundle();
		b.putIntArray(LOCATION, p.getLocation().toArray());
		b.putInt(TYPE, p.getPointType());
		return b;
	}

	public static StopOffPoint readBundle(Bundle b) {
		if (b == null) return null;
		StopOffPoint p = new StopOffPoint();
		int[] l = b.getIntArray(LOCATION);
		p.setLocation(new Position(l[0], l[1]));
		p.setPointType(b.getInt(TYPE, 1));
		return p;
	}

	public StopOffPoint() {
	}

	public Position getLocation() {
		return location;
	}

	public void setLocation(Position location) {
		this.location = location;
	}

	public int getPointType() {
		return pointType;
	}

	public void setPointType(int pointType) {
		this.pointType = pointType;
	}
}
