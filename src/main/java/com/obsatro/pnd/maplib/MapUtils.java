package com.obsatro.pnd.maplib;

import android.location.Location;

/**
 * Static helper functions.
 */
public final class MapUtils {

    /**
     * Longitude range is half-open: -180 is accepted and 180 is not, so the same meridian is not
     * accepted twice.
     */
    static final double MIN_LONGITUDE = -180.0;
    static final double MAX_LONGITUDE = 180.0;
    static final double MIN_LATITUDE = -90.0;
    static final double MAX_LATITUDE = 90.0;

    private MapUtils() {
        /* static class should not be instantiated */
    }

    /**
     * Sanity checks the horizontal accuracy of the given {@link Location}.
     *
     * @param location The location.
     * @return true if the location has a valid or no accuracy, otherwise false.
     */
    public static boolean hasValidAccuracy(final Location location) {

        // invalid accuracy if: has accuracy is true and has value of 0
        // a zero value accuracy in this case is used as an error flag
        //
        // invalid accuracy if: has accuracy is false and has value > 0

        // @formatter:off
        return !(location.hasAccuracy()
                    && location.getAccuracy() == 0.0f
                 ||
                 (!location.hasAccuracy()
                    && location.getAccuracy() > 0.0f));
        // @formatter:on
    }

    /**
     * Sanity checks the altitude accuracy of the given {@link Location}.
     *
     * @param location The location.
     * @return true if the location has a valid or no altitude, otherwise false.
     */
    public static boolean hasValidAltitude(final Location location) {

        // invalid altitude if: has altitude is true and has value of 0.0
        // a zero value altitude in this case is used as an error flag
        //
        // invalid altitude if: has altitude is false and has value > 0

        // @formatter:off
        return !(location.hasAltitude()
                 && location.getAltitude() == 0.0
                 ||
                 (!location.hasAltitude()
                        && location.getAltitude() > 0.0));
        // @formatter:on
    }

    /**
     * Sanity checks the bearing accuracy of the given {@link Location}.
     *
     * @param location The location.
     * @return true if the location has a valid or no bearing, otherwise false.
     */
    @Deprecated
    public static boolean hasValidBearing(final Location location) {

        // invalid bearing if: has bearing is true and has value of 0.0
        // a zero value bearing in this case is used as an error flag
        //
        // invalid bearing if: has bearing is false and has value > 0

        // @formatter:off
        return !(location.hasBearing()
                 && location.getBearing() == 0.0f
                 ||
                 (!location.hasBearing()
                        && location.getBearing() > 0.0f));
        // @formatter:on
    }

    /**
     * Sanity checks the speed accuracy of the given {@link Location}.
     *
     * @param location The location.
     * @return true if the location has a valid or no speed, otherwise false.
     */
    public static boolean hasValidSpeed(final Location location) {

        // invalid speed if: has speed < 0

        return location.getSpeed() >= 0.0f;
    }

    /**
     * Sanity checks the given latitude and longitude.
     *
     * @param latitude  The latitude.
     * @param longitude The longitude.
     * @return true if the latitude and longitude are within range, otherwise false.
     */
    public static boolean isValidLocation(final double latitude, final double longitude) {

        // valid latitude if: MIN_LATITUDE <= latitude <= MAX_LATITUDE
        // valid longitude if: MIN_LONGITUDE <= longitude < MAX_LONGITUDE

        // @formatter:off
        return latitude >= MIN_LATITUDE &&
               latitude <= MAX_LATITUDE &&
               longitude >= MIN_LONGITUDE &&
               longitude < MAX_LONGITUDE;
        // @formatter:on
    }

    /**
     * Sanity checks the values in the given {@link Location}.
     *
     * @param location The location.
     * @return true if the location has valid values, otherwise false.
     */
    public static boolean isValidLocation(final Location location) {

        // A null location is reported invalid instead of throwing.
        if (location == null) {
            return false;
        }

        // Range is checked first because the following checks only look at the optional fields.
        if (!isValidLocation(location.getLatitude(), location.getLongitude())) {
            return false;
        }

        if (!hasValidAccuracy(location)) {
            return false;
        }

        if (!hasValidAltitude(location)) {
            return false;
        }

        // Bearing is left out even though hasValidBearing exists.
        if (!hasValidSpeed(location)) {
            return false;
        }

        // do not validate the bearing

        return true;
    }
}
