/*
 * Converts between Android Location objects and screen surface pixels through the map viewer's
 * view control, in the chain Location, world coordinates in micro-degrees, viewport coordinates,
 * surface coordinates, and back. Each step creates a coordinate object and deletes the one it
 * consumed, so every intermediate object is released once the next one exists. The public
 * fromLocation and toLocation(int, int) are the two ends of this chain. They also delete the
 * object they create after reading its values.
 */
package com.obsatro.pnd.maplib;

import android.graphics.Point;
import android.location.Location;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2SurfaceCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2ViewportCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2ViewportCoordinatesCheckedResult;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2WorldCoordinates;

/* package */class LocationConverterRichfield extends LocationConverter {

    private final MapViewer2Wrapper mMapViewer;

    /* package */LocationConverterRichfield(MapViewer2Wrapper mapviewer) {
        mMapViewer = mapviewer;
    }

    /* package */static int fromDecimalToMicroDegrees(double decimalDegrees) {
        // The cast truncates toward zero, e.g. 52.3731 becomes 52373100 and -4.8999999 becomes
        // -4899999, so precision below one micro-degree is dropped.
        return (int) (decimalDegrees * 1000000);
    }

    /* package */static double fromMicroDegreesToDecimal(int microDegrees) {
        // Dividing by a double literal keeps the fraction, e.g. 52373100 gives 52.3731.
        return microDegrees / 1000000.0d;
    }

    @Override
    public Point fromLocation(Location location) {
        TiMapViewer2SurfaceCoordinates coord = toSurfaceCoords(location);
        // Surface coordinates are read and cast to int before the object is deleted on the next
        // line, since its values are unusable afterwards.
        Point point = new Point((int) coord.getSurfaceX(), (int) coord.getSurfaceY());
        coord.delete();
        return point;
    }

    @Override
    public Location toLocation(int x, int y) {
        TiMapViewer2SurfaceCoordinates coord = new TiMapViewer2SurfaceCoordinates(x, y);
        Location location = toLocation(coord);
        coord.delete();
        return location;
    }

    /* package */Location toLocation(TiMapViewer2ViewportCoordinates viewportCoords) {
        // The view control creates the world coordinates, and this method deletes them after
        // copying the latitude and longitude out.
        TiMapViewer2WorldCoordinates worldCoords =
            mMapViewer.GetViewControl().GetWorldCoordinates(viewportCoords);
        Location location = toLocation(worldCoords);
        worldCoords.delete();
        return location;
    }

    /* package */Location toLocation(TiMapViewer2WorldCoordinates worldCoords) {
        Location location = new Location("TomTom");
        location.setLatitude(fromMicroDegreesToDecimal(worldCoords.getLatitudeMicroDegrees()));
        location.setLongitude(fromMicroDegreesToDecimal(worldCoords.getLongitudeMicroDegrees()));
        return location;
    }

    /* package */Location toLocation(TiMapViewer2SurfaceCoordinates surfaceCoords) {
        // The caller keeps ownership of surfaceCoords. Only the viewport object created here is
        // deleted.
        TiMapViewer2ViewportCoordinates viewportCoords =
            mMapViewer.GetViewControl().GetViewportCoordinates(surfaceCoords);
        Location location = toLocation(viewportCoords);
        viewportCoords.delete();
        return location;
    }

    /* package */TiMapViewer2SurfaceCoordinates toSurfaceCoords(Location location) {
        // The returned surface coordinates belong to the caller, who must delete them as
        // fromLocation does.
        TiMapViewer2ViewportCoordinates viewportCoords = toViewportCoords(location);
        TiMapViewer2SurfaceCoordinates surfaceCoords =
            mMapViewer.GetViewControl().GetSurfaceCoordinates(viewportCoords);
        viewportCoords.delete();
        return surfaceCoords;
    }

    /* package */TiMapViewer2ViewportCoordinates toViewportCoords(Location location) {
        TiMapViewer2WorldCoordinates worldCoords = toWorldCoords(location);
        // The checked result is returned as plain viewport coordinates. toSurfaceCoords deletes it
        // after use.
        TiMapViewer2ViewportCoordinatesCheckedResult viewportCoords =
            mMapViewer.GetViewControl().GetViewportCoordinates(worldCoords);
        worldCoords.delete();
        return viewportCoords;
    }

    /* package */TiMapViewer2WorldCoordinates toWorldCoords(Location location) {
        // A new object the caller must delete. Latitude and longitude are truncated to whole
        // micro-degrees.
        TiMapViewer2WorldCoordinates worldCoordinates = new TiMapViewer2WorldCoordinates();
        worldCoordinates.setLatitudeMicroDegrees(fromDecimalToMicroDegrees(location.getLatitude()));
        worldCoordinates.setLongitudeMicroDegrees(fromDecimalToMicroDegrees(location
                .getLongitude()));
        return worldCoordinates;
    }
}
