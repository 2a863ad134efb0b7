package com.obsatro.navapp;

import com.obsatro.navapp.internals.ApiType;

import java.util.List;

/**
 * Plans trips in the navigation app and reports their progress.
 */
public interface TripManager {
    @ApiType(ApiType.Type.ONESHOT)
    void planTrip(Routeable destination, Trip.PlanListener listener);

    @ApiType(ApiType.Type.ONESHOT)
    void planTrip(Routeable destination, List<Routeable> via, Trip.PlanListener listener);

    @ApiType(ApiType.Type.REGISTER)
    void registerTripProgressListener(Trip.ProgressListener listener);
}
