package com.obsatro.navapp.internals;

import com.obsatro.navapp.Build;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Track;
import com.obsatro.navapp.VehicleProfile;

/** This utils class provides factory methods for creating objects for the NavApp main interface
 * (NavAppClient).
 * These objects are passed to the main interface methods as method parameters. */
public class NavAppClientUtils {
    private static final int MICRO_DEGREES_PER_DEGREE = 1000000;

    /** Convert microdegree resolution to double notation (degrees). 
     * @param microDegree position in microdegree resolution.
     * @return position in degree double notation.*/
    static double degreeFromMicroDegree(int microDegree) {
        // Multiplying by 1.0 forces floating-point division, so 52379189 becomes 52.379189 instead
        // of being truncated to 52.
        return microDegree * 1.0 / MICRO_DEGREES_PER_DEGREE;
    }

    static Routeable makeRouteable(double latitude, double longitude, int apiLevel) {
        DataObjectInvocationHandler routeableHandler =
            new DataObjectInvocationHandler(Routeable.class, apiLevel);
        // The values are stored under the names of the getters that read them.
        routeableHandler.setter("getLatitude", latitude);
        routeableHandler.setter("getLongitude", longitude);

        return (Routeable) routeableHandler.createProxyInstance();
    }

    /** Create a Routeable from microdegree resolution. 
     * @param latitude latitude position in microdegree notation.
     * @param longitude longitude position in microdegree notation.
     * @param apiLevel client API level. */
    public static Routeable makeRouteableFromMicroDegrees(int latitude, int longitude, int apiLevel) {
        // Unlike makeRouteable, this takes the API level explicitly. It converts micro-degrees
        // first, so 4899999 is stored as 4.899999.
        DataObjectInvocationHandler routeableHandler =
            new DataObjectInvocationHandler(Routeable.class, apiLevel);
        routeableHandler.setter("getLatitude", degreeFromMicroDegree(latitude));
        routeableHandler.setter("getLongitude", degreeFromMicroDegree(longitude));
        return (Routeable) routeableHandler.createProxyInstance();
    }

    /** Returns a track instance.
     * @return     Track instance.
     */
    public static Track makeTrack() {
        DataObjectInvocationHandler trackHandler =
            new DataObjectInvocationHandler(Track.class, Build.Version.API_LEVEL);
        // Each track gets a uid from addNewUidToDataObject before its proxy is created.
        ReflectionUtils.addNewUidToDataObject(trackHandler);
        return (Track) trackHandler.createProxyInstance();
    }

    /**
     * Returns a vehicle profile instance.
     * @return     VehicleProfile instance.
     */
    public static VehicleProfile makeVehicleProfile() {
        DataObjectInvocationHandler vehicleProfileHandler =
            new DataObjectInvocationHandler(VehicleProfile.class, Build.Version.API_LEVEL);
        ReflectionUtils.addNewUidToDataObject(vehicleProfileHandler);
        return (VehicleProfile) vehicleProfileHandler.createProxyInstance();
    }

    /** Convert degree resolution in double notation to integer micro degree resolution.
     * @param degree double degree.
     * @return integer microdegree resolution.
     */
    public static int microDegreeFromDegree(double degree) {
        // The cast truncates toward zero, so 4.8999999 gives 4899999. Values beyond about plus or
        // minus 2147.48 degrees clamp to the int limits.
        return (int) (degree * MICRO_DEGREES_PER_DEGREE);
    }
}
