package com.obsatro.navapp;

import com.obsatro.navapp.internals.VersionConfig;

/**
 * Version of the client library.
 */
public final class Build {
    private Build() {
    }

    public static final class Version {
        /** The API level this client speaks; the service answers with a session for it or null. */
        public static final int API_LEVEL = VersionConfig.API_LEVEL;

        private Version() {
        }
    }
}
