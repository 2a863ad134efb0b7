package com.selnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brilabex.sdk.remoteapi.model.StopOffPoint;
import com.obsatro.navapp.internals.ApiServiceClient;
import com.selnerix.apis.BrilabexApi;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.stubs.NavAppStandIn;
import com.selnerix.stubs.NavigationServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavTest extends AppRun {

    /** The navigation app is installed and its API service answers with the stand-in. */
    private static NavAppStandIn installNavApp(boolean refuse) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = ApiServiceClient.SERVICE_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        NavAppStandIn s = new NavAppStandIn(refuse);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ApiServiceClient.SERVICE_ACTION).setPackage(ApiServiceClient.SERVICE_PACKAGE),
                new ComponentName(ApiServiceClient.SERVICE_PACKAGE, "ApiService"), s);
        return s;
    }

    @Test
    public void plannedTripReachesNavAppAndItsProgressComesBack() {
        NavAppStandIn nav = installNavApp(false);
        startInitialised();
        assertTrue(MainActivity.da.tomtom.isAvailable());
        ArrayList<Tools.LatLonTarget> targets = new ArrayList<>();
        targets.add(new Tools.LatLonTarget(9.5f, 47.1f));
        targets.add(new Tools.LatLonTarget(9.6f, 47.2f));
        MainActivity.da.tomtom.startRoute(targets);
        assertTrue(runUntil(3000, () -> nav.plannedRoutes.size() == 1));
        assertEquals(2, nav.plannedRoutes.get(0).size());
        // far more left than the app expects: it plans again without the via point
        android.location.Location here = new android.location.Location("gps");
        here.setLatitude(47.1);
        here.setLongitude(9.5);
        MainActivity.da.actLocation = here;
        nav.progress(0, 100000);
        assertTrue(runUntil(3000, () -> nav.plannedRoutes.size() == 2));
        assertEquals(1, nav.plannedRoutes.get(1).size());
    }

    @Test
    public void refusedSessionReachesTheErrorCallback() {
        installNavApp(true);
        startInitialised();
        runFor(500);
        assertFalse(MainActivity.da.tomtom.isAvailable());
    }

    private static NavigationServiceStandIn registerNavigationService() {
        NavigationServiceStandIn s = new NavigationServiceStandIn();
        ComponentName cn = new ComponentName("com.brilabex.truck", "com.brilabex.truck.BrilabexService");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(cn), cn, s);
        return s;
    }

    @Test
    public void itineraryIsReadBackAsWayPoints() {
        registerNavigationService();
        startInitialised();
        assertTrue(activity.isServiceConnected());
        ArrayList<Tools.LatLonTarget> targets = new ArrayList<>();
        targets.add(new Tools.LatLonTarget(9.5f, 47.1f));
        targets.add(new Tools.LatLonTarget(9.6f, 47.2f));
        BrilabexApi.startRoute(targets);
        List<StopOffPoint> pts = BrilabexApi.getWaypointInfo();
        assertEquals(2, pts.size());
        assertEquals(targets.get(1).toBrilabexPosition().getX(), pts.get(1).getLocation().getX());
        assertEquals(2, pts.get(1).getPointType());
        assertTrue(BrilabexApi.getRouteInfo().getTotalDistance() > 10000);
    }

    @Test
    public void serviceNotRunningTakesTheNotConnectedPath() {
        startInitialised();
        assertFalse(activity.isServiceConnected());
        assertFalse(activity.isAppStarted(0));
        assertNull(BrilabexApi.getRouteInfo());
    }
}
