package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

/**
 * A point of interest.
 */
public class Poi {
	private static final String LOCATION = "location";
	private static final String NAME = "name";
	private static final String CATEGORY = "category";

	private Position location = new Position(0, 0);
	private String name;
	private String category;

	public static Bundle writeBundle(Poi p) {
		if (p == null) return null;
		Bundle b = new Bundle();
		b.putIntArray(LOCATION, p.location.toArray());
		b.putString(NAME, p.name);
		b.putString(CATEGORY, p.category);
		return b;
	}

	public static Poi readBundle(Bundle b) {
		if (b == null) return null;
		Poi p = new Poi();
		int[] l = b.getIntArray(LOCATION);
		if (l != null) p.location = new Position(l[0], l[1]);
		p.name = b.getString(NAME);
		p.category = b.getString(CATEGORY);
		return p;
	}
}
