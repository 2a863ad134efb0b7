package com.selnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.note1.myagecalculator.R;
import com.selnerix.apis.MapsInterface;
import com.selnerix.dialog.MapActivity;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.stubs.MapStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppRun {

    private static Location at(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private MapStandIn openMapFromToolsMenu() {
        // the screen is on: the energy saver keeps the location updates on
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.PowerManager.class)).setIsInteractive(true);
        startInitialised();
        MainActivity.da.mainSettings.prof.vehno = "4711";
        return openMapScreen();
    }

    private MapStandIn openMapScreen() {
        showPage(103);
        activity.findViewById(R.id.btTools).performClick();
        chooseInLatestList("Map");
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), i.getComponent().getClassName());
        Robolectric.buildActivity(MapActivity.class, i).setup();
        assertNotNull(lineQueued("MAP 4711,1"));
        MapStandIn map = new MapStandIn();
        MapActivity.mapint = map;
        return map;
    }

    @Test
    public void serverRouteReachesTheMap() {
        MapStandIn map = openMapFromToolsMenu();
        MainActivity.da.sMessages.handleUImessages(List.of("ROUTE 47.0,9.0,47.01,9.0,47.02,9.0"), List.of());
        assertEquals(1, map.polys.size());
        assertEquals(3, map.polys.get(0).points.length);
        assertEquals(47.02f, map.polys.get(0).points[2].getLatY(), 1e-5);
    }

    @Test
    public void aReopenedMapScreenShowsTheSameRouteAgain() {
        openMapFromToolsMenu();
        String route = "ROUTE 47.0,9.2,47.01,9.2";
        MainActivity.da.sMessages.handleUImessages(List.of(route), List.of());
        MapStandIn second = openMapScreen();
        MainActivity.da.sMessages.handleUImessages(List.of(route), List.of());
        assertEquals(1, second.polys.size());
    }

    @Test
    public void locationUpdateCutsTheRouteToThePosition() {
        MapStandIn map = openMapFromToolsMenu();
        MainActivity.da.sMessages.handleUImessages(List.of("ROUTE 47.0,9.1,47.01,9.1,47.02,9.1"), List.of());
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(runUntil(4000, () -> !MainActivity.da.es.isActive())); // the energy saver lets the location updates run
        shadowOf(lm).simulateLocation(at(47.015, 9.1));
        assertTrue(runUntil(3000, () -> MainActivity.da.actLocation != null));
        MapsInterface.MyPolyline cut = map.polys.get(map.polys.size() - 1);
        assertEquals(2, cut.points.length);
        assertEquals(47.01f, cut.points[0].getLatY(), 1e-5);
    }
}
