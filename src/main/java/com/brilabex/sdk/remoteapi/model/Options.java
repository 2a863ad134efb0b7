package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

/**
 * Application options of the navigation app, as key/value pairs.
 */
public class Options {
	private Bundle values = new Bundle();

	public Options() {
	}

	public static Bundle writeBundle(Options o) {
		return o == null ? null : new Bundle(o.values);
	}

	public static Options readBundle(Bundle b) {
		if (b == null) return null;
		Options o = new Options();
		o.values = new Bundle(b);
		return o;
	}
}
