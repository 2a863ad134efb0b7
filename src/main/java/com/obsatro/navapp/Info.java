package com.obsatro.navapp;

import com.obsatro.navapp.internals.Data;

/**
 * Keyed attributes sent by the navigation app.
 */
public interface Info extends Data {
    Object getAttribute(String key);
}
