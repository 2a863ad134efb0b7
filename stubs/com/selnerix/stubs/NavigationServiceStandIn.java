/*
 * Stand-in for the remote service of the navigation app com.brilabex.truck (another program, not
 * rebuilt here). A run or test registers it with Robolectric for that component. It keeps the
 * itineraries it is sent and answers way points and route info from them; events go to the
 * registered callback when the run calls event(). Calls it does not serve answer with an error.
 */
package com.selnerix.stubs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.brilabex.sdk.remoteapi.IRemoteService;
import com.brilabex.sdk.remoteapi.model.RouteInfo;
import com.brilabex.sdk.remoteapi.model.StopOffPoint;

import java.util.HashMap;
import java.util.Map;

public class NavigationServiceStandIn extends IRemoteService.Stub {
    private final Map<String, Bundle[]> itineraries = new HashMap<>();
    private String activeRoute = null;
    private IBinder callback;

    private static Bundle error(String text) {
        Bundle b = new Bundle();
        b.putString("exception", text);
        return b;
    }

    private static Bundle ok() {
        return new Bundle();
    }

    /** Sends an event of the navigation app to the registered callback. */
    public void event(int action, String data) throws RemoteException {
        Parcel p = Parcel.obtain();
        p.writeInt(action);
        p.writeString(data);
        callback.transact(Binder.FIRST_CALL_TRANSACTION, p, null, IBinder.FLAG_ONEWAY);
        p.recycle();
    }

    public Bundle addItinerary(Bundle[] points, String name, int flags) {
        itineraries.put(name, points);
        return ok();
    }

    public Bundle setRoute(String name, int start, int flags) {
        if (!itineraries.containsKey(name)) return error("no itinerary " + name);
        activeRoute = name;
        return ok();
    }

    public Bundle[] getItineraryList(String name, int flags) {
        Bundle[] b = itineraries.get(name);
        return b != null ? b : new Bundle[]{error("no itinerary " + name)};
    }

    /** The active route's length along its points (the SDK's positions are degrees × 100000). */
    public Bundle getRouteInfo(boolean continual, int flags) {
        if (activeRoute == null) return error("no route");
        Bundle[] pts = itineraries.get(activeRoute);
        double m = 0;
        for (int i = 1; i < pts.length; i++) {
            int[] a = StopOffPoint.readBundle(pts[i - 1]).getLocation().toArray();
            int[] b = StopOffPoint.readBundle(pts[i]).getLocation().toArray();
            double dLat = Math.toRadians((b[1] - a[1]) / 100000.0);
            double dLon = Math.toRadians((b[0] - a[0]) / 100000.0) * Math.cos(Math.toRadians(a[1] / 100000.0));
            m += 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
        }
        Bundle r = new Bundle();
        r.putBundle("value", RouteInfo.writeBundle(new RouteInfo((int) m, 0)));
        return r;
    }

    public Bundle isApplicationRunning(int flags) {
        Bundle b = new Bundle();
        b.putBoolean("value", true);
        return b;
    }

    public boolean isAppRunning() {
        return true;
    }

    public void show(boolean foreground) {
    }

    public void bringApplicationToBackground() {
    }

    public void registerCallback(IBinder cb) {
        callback = cb;
    }

    public void unregisterCallback(IBinder cb) {
        callback = null;
    }

    public Bundle getActualGpsPosition(boolean wait, int flags) { return error("not served"); }
    public Bundle loadComputedRoute(String path, int start, int flags) { return error("not served"); }
    public Bundle navigateToAddress(String address, boolean wait, int flags, int zoom) { return error("not served"); }
    public Bundle startNavigation(Bundle destination, int zoom, boolean wait, int flags) { return error("not served"); }
    public Bundle stopNavigation(int flags) { return error("not served"); }
    public Bundle changeApplicationOptions(Bundle options, int flags) { return error("not served"); }
    public Bundle setDefaultValues(int flags) { return error("not served"); }
    public Bundle playSoundTTS(String text, int flags) { return error("not served"); }
    public Bundle addPoiCategory(String name, String label, String icon, int flags) { return error("not served"); }
    public Bundle addPoi(Bundle poi, int flags) { return error("not served"); }
    public Bundle deletePoiCategory(String name, String file, int flags) { return error("not served"); }
    public Bundle deletePoi(Bundle poi, int flags) { return error("not served"); }
    public Bundle makeUserPoiVisible(int type, String category, boolean displayed, int flags) { return error("not served"); }
    public Bundle setPoiWarning(Bundle category, int flags) { return error("not served"); }
    public Bundle findNearbyPoi(int type, String category, int lat, int lon, int flags) { return error("not served"); }
    public Bundle[] findNearbyPoiList(int type, String category, int lat, int lon, int radius, int flags) { return new Bundle[]{error("not served")}; }
    public Bundle[] getPoiCategoryList(int flags) { return new Bundle[]{error("not served")}; }
    public Bundle[] getPoiList(String category, boolean user, int flags) { return new Bundle[]{error("not served")}; }
}
