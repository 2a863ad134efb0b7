/*
 * Stand-in for the navigation app's API service (another program, not rebuilt here). A run or test
 * registers it with Robolectric for the component the client binds. It speaks the client's own
 * request/reply pipeline through the SDK's service-side ReflectionInvoker: a plan request is
 * answered with a plan result for the route it was sent, progress comes from what the run feeds it.
 */
package com.selnerix.stubs;

import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Trip;
import com.obsatro.navapp.TripManager;
import com.obsatro.navapp.internals.ProxyCallbackListener;
import com.obsatro.navapp.internals.ReflectionInvoker;
import com.obsatro.navui.api.ApiMessage;
import com.obsatro.navui.api.IApiService;
import com.obsatro.navui.api.IApiServiceCallback;
import com.obsatro.navui.api.IApiSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavAppStandIn extends IApiService.Stub {
    /** The routes planned so far: destination, then via points, each "lat,lon". */
    public final List<List<String>> plannedRoutes = Collections.synchronizedList(new ArrayList<>());
    private final boolean refuseSessions;
    private final List<Trip.ProgressListener> progressListeners = new ArrayList<>();

    /** refuseSessions: answers every session request with none (an API level it does not serve). */
    public NavAppStandIn(boolean refuseSessions) {
        this.refuseSessions = refuseSessions;
    }

    /** The trip manager the requests are dispatched to. */
    public class StandInTripManager implements TripManager {
        public void planTrip(Routeable destination, Trip.PlanListener listener) {
            planTrip(destination, new ArrayList<>(), listener);
        }

        public void planTrip(Routeable destination, List<Routeable> via, Trip.PlanListener listener) {
            List<String> route = new ArrayList<>();
            boolean valid = true;
            for (Routeable r : concat(destination, via)) {
                route.add(r.getLatitude() + "," + r.getLongitude());
                valid &= Math.abs(r.getLatitude()) <= 90 && Math.abs(r.getLongitude()) <= 180;
            }
            plannedRoutes.add(route);
            listener.onTripPlanResult(null, valid ? Trip.PlanResult.PLAN_OK : Trip.PlanResult.PLAN_FAILED);
        }

        public void registerTripProgressListener(Trip.ProgressListener listener) {
            progressListeners.add(listener);
        }
    }

    private static List<Routeable> concat(Routeable first, List<Routeable> rest) {
        List<Routeable> l = new ArrayList<>();
        l.add(first);
        if (rest != null) l.addAll(rest);
        return l;
    }

    private final StandInTripManager tripManager = new StandInTripManager();

    /** Reports progress of the current trip to every registered listener. */
    public void progress(long etaUnixSec, int distanceToDestinationM) {
        for (Trip.ProgressListener l : progressListeners) l.onTripProgress(null, etaUnixSec, distanceToDestinationM);
    }

    public IApiSession getSession() {
        return getSession2(0);
    }

    public IApiSession getSession2(final int apiLevel) {
        if (refuseSessions) return null;
        return new IApiSession.Stub() {
            private IApiServiceCallback callback;

            public void addCallback(IApiServiceCallback cb) {
                callback = cb;
            }

            public void request(ApiMessage msg) {
                ProxyCallbackListener replies = reply -> {
                    try {
                        callback.reply(reply);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                };
                try {
                    ReflectionInvoker.invokeRequest(tripManager, StandInTripManager.class.getName(), msg.getObject(), replies, apiLevel);
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                }
            }

            public void close() {
            }
        };
    }
}
