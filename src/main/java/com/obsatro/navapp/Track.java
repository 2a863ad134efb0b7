package com.obsatro.navapp;

import com.obsatro.navapp.internals.Data;

/**
 * A recorded track.
 */
public interface Track extends Data {
}
