/*
 * Converts between Android Location objects and screen pixels by passing them through the navkit
 * Map's toScreenPoint and toWorldCoordinate and copying the results into Android Point or Location
 * types.
 */
package com.obsatro.pnd.maplib;

import android.graphics.Point;
import android.location.Location;

import com.obsatro.navkit.map.Coordinate;
import com.obsatro.navkit.map.Map;

/* package */class LocationConverterMichi extends LocationConverter {

    private final Map mMap;

    /* package */LocationConverterMichi(Map map) {
        mMap = map;
    }

    private Location toLocation(Coordinate coordinate) {
        // The result carries only latitude and longitude; every other Location field keeps its
        // default.
        Location location = new Location("TomTom");
        location.setLatitude(coordinate.getLatitude());
        location.setLongitude(coordinate.getLongitude());
        return location;
    }

    @Override
    public Point fromLocation(Location location) {
        Coordinate coordinate = new Coordinate(location.getLatitude(), location.getLongitude());
        com.obsatro.navkit.map.Point screenPoint = mMap.toScreenPoint(coordinate);
        // Screen points come back already as integer pixels, so no rounding happens here.
        return new Point(screenPoint.getX(), screenPoint.getY());
    }

    @Override
    public Location toLocation(int x, int y) {
        Coordinate coordinate = mMap.toWorldCoordinate(new com.obsatro.navkit.map.Point(x, y));
        return toLocation(coordinate);
    }
}
