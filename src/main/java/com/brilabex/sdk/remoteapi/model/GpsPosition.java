package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

/**
 * A GPS fix of the navigation app.
 */
public class GpsPosition {
	private static final String POSITION = "position";
	private static final String SPEED = "speed";

	private Position position = new Position(0, 0);
	private int speed;

	public static Bundle writeBundle(GpsPosition g) {
		if (g == null) return null;
		Bundle b = new Bundle();
		b.putIntArray(POSITION, g.position.toArray());
		b.putInt(SPEED, g.speed);
		return b;
	}

	public static GpsPosition readBundle(Bundle b) {
		if (b == null) return null;
		GpsPosition g = new GpsPosition();
		int[] p = b.getIntArray(POSITION);
		g.position = new Position(p[0], p[1]);
		g.speed = b.getInt(SPEED);
		return g;
	}

	public Position getPosition() {
		return position;
	}

	public int getSpeed() {
		return speed;
	}
}
