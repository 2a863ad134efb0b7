package com.obsatro.pnd.maplib;

import android.graphics.Point;
import android.location.Location;

/**
 * Converts between screen Points and Locations.
 */
public abstract class LocationConverter {

  /**
   * Provider name stamped on every Location built by toLocation.
   */
  protected static final String LOCATION_PROVIDER_NAME = "TomTom";

  /**
   * <p>
   * Convenience method for constructing a Location instance from a latitude and a longitude.
   * </p>
   * 
   * <p>
   * This method uses {@link #LOCATION_PROVIDER_NAME} as the provider when constructing the Location
   * instance.
   * </p>
   * 
   * @param latitude The latitude to set.
   * @param longitude The longitude to set.
   * @return The resulting Location.
   */
  public static Location toLocation(final double latitude, final double longitude) {
    // Only latitude and longitude are set; all other fields keep Location's defaults.
    final Location location = new Location(LOCATION_PROVIDER_NAME);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    return location;
  }

  /**
   * <p>
   * Get the Point corresponding to a Location.
   * </p>
   * 
   * @param location The input Location.
   * @return The corresponding Point.
   */
  public abstract Point fromLocation(final Location location);

  /**
   * <p>
   * Get the Location corresponding to a Point.
   * </p>
   * 
   * @param x The x-coordinate to convert to a location.
   * @param y The y-coordinate to convert to a location.
   * @return The corresponding Location.
   */
  public abstract Location toLocation(final int x, final int y);

}
