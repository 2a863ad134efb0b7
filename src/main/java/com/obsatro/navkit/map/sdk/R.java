package com.obsatro.navkit.map.sdk;

public final class R {

    /**
     * Private constructor to prevent this class from ever being instantiated.
     */
    private R() {}

}
