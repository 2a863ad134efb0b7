package com.obsatro.navapp;

import com.obsatro.navapp.internals.Data;

/**
 * The vehicle a route is planned for.
 */
public interface VehicleProfile extends Data {
}
