package com.obsatro.navapp;

import com.obsatro.navapp.internals.Data;

/**
 * A point a trip can be planned to.
 */
public interface Routeable extends Data {
    double getLatitude();

    double getLongitude();
}
