package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

/**
 * A category of points of interest.
 */
public class PoiCategory {
	private static final String NAME = "name";
	private static final String ICON = "icon";

	private String name;
	private String icon;

	public static Bundle writeBundle(PoiCategory c) {
		if (c == null) return null;
		Bundle b = new Bundle();
		b.putString(NAME, c.name);
		b.putString(ICON, c.icon);
		return b;
	}

	public static PoiCategory readBundle(Bundle b) {
		if (b == null) return null;
		PoiCategory c = new PoiCategory();
		c.name = b.getString(NAME);
		c.icon = b.getString(ICON);
		return c;
	}
}
