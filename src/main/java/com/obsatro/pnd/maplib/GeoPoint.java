/*
 * Immutable latitude and longitude pair. Each constructor clamps latitude to [-90, 90] and folds
 * longitude outside [-180, 180) back into range, whether the input is raw degrees, an Android
 * Location or micro-degree world coordinates. Equality tolerates small differences, and a static
 * helper averages a list of points.
 */
package com.obsatro.pnd.maplib;

import android.location.Location;

import com.obsatro.mapviewer2.mapviewer.TiMapViewer2WorldCoordinates;

import java.util.List;
import java.util.Locale;

public class GeoPoint {

  private static final double LATITUDE_LIMIT = 90d;
  private static final double LONGITUDE_LIMIT = 180d;

  private final double mLatitude;
  private final double mLongitude;

  public GeoPoint(final double latitude, final double longitude) {
    mLatitude = clamp(latitude, -LATITUDE_LIMIT, LATITUDE_LIMIT);

    final double wrappedLongitude = longitude % LONGITUDE_LIMIT;
    // For 190, 190 % 180 = 10 and 10 - 180 gives -170; for -190, -10 + 180 gives 170; exactly 180
    // becomes -180.
    if (longitude >= LONGITUDE_LIMIT)
      mLongitude = wrappedLongitude + (-LONGITUDE_LIMIT);
    else if (longitude < -LONGITUDE_LIMIT)
      mLongitude = wrappedLongitude + LONGITUDE_LIMIT;
    else
      mLongitude = longitude;
  }

  public GeoPoint(Location location) {
    this(location.getLatitude(), location.getLongitude());
  }

  GeoPoint(TiMapViewer2WorldCoordinates coordinates) {
    this(LocationConverterRichfield.fromMicroDegreesToDecimal(coordinates.getLatitudeMicroDegrees()),
         LocationConverterRichfield.fromMicroDegreesToDecimal(coordinates.getLongitudeMicroDegrees()));
  }

  static GeoPoint calculateCenterPoint(List<GeoPoint> geoPoints) {
    double longitude = 0d;
    double latitude = 0d;
    // Each term is divided by the count before summing; an empty list skips the loop and yields
    // (0, 0).
    final int divisor = geoPoints.size();
    for (final GeoPoint geoPoint : geoPoints) {
      longitude += geoPoint.getLongitude() / divisor;
      latitude += geoPoint.getLatitude() / divisor;
    }
    return new GeoPoint(latitude, longitude);
  }

  private static double clamp(double value, double min, double max) {
    return Math.max(Math.min(value, max), min);
  }

  @Override
  public boolean equals(Object object) {
    if (! (object instanceof GeoPoint))
      return false;

    final GeoPoint geoPoint = (GeoPoint) object;
    if (geoPoint == this)
      return true;

    // Points closer than 1e-7 degrees on both axes count as equal.
    final double epsilon = 0.0000001;
    return ((Math.abs(geoPoint.mLatitude - mLatitude) < epsilon)
        && (Math.abs(geoPoint.mLongitude - mLongitude) < epsilon));
  }

  public double getLatitude() {
    return mLatitude;
  }

  public double getLongitude() {
    return mLongitude;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 17;
    // Both coordinates are truncated to whole micro-degrees before being mixed in.
    result = result + ((int) (mLatitude * 1e6));
    result = prime * result + ((int) (mLongitude * 1e6));
    return result;
  }

  @Override
  public String toString() {
    return String.format(Locale.getDefault(),
                         "{ \"latitude\": \"%f\", \"longitude\": \"%f\" }",
                         mLatitude, mLongitude);
  }
}
