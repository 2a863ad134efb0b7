/*
 * Defines the client-side API level and SDK version string as constants.
 */
package com.obsatro.navapp.internals;

public class VersionConfig {

    /** Client-side API level. */
    public static final int API_LEVEL = 6;

    public static final String SDK_VERSION = "0.15";
}
