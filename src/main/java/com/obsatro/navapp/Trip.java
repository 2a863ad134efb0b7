package com.obsatro.navapp;

import com.obsatro.navapp.internals.Callback;
import com.obsatro.navapp.internals.Data;

/**
 * A planned trip.
 */
public interface Trip extends Data {

    /** The outcome of a plan request. */
    enum PlanResult {
        PLAN_OK, PLAN_FAILED, PLAN_CANCELLED
    }

    interface PlanListener extends Callback {
        void onTripPlanResult(Trip trip, PlanResult result);
    }

    interface ProgressListener extends Callback {
        void onTripProgress(Trip trip, long etaUnixSec, int distanceToDestinationM);

        void onTripArrival(Trip trip);
    }
}
