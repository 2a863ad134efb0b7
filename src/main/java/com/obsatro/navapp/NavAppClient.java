package com.obsatro.navapp;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * The NavAppClient defines the interfaces available for communicating with
 * the NavApp, regardless of locale (remote or local).
 */
public interface NavAppClient {

    /**
     * The action to use to launch the NavApp.
     */
    public static final String ACTION_LAUNCH_NAVAPP = "com.obsatro.navapp.ACTION_LAUNCH_NAVAPP";

    /**
     * @return The Debug implementation.
     */
    Debug getDebug();

    /**
     * @return The GeoCoder implementation
     */
    GeoCoder getGeoCoder();

    /**
     * @return The LocationManager implementation
     */
    LocationManager getLocationManager();

    /**
     * @return The TripEventManager implementation
     */
    TripEventManager getTripEventManager();

    /**
     * @return The TripManager implementation
     */
    TripManager getTripManager();

    /**
     * @return the Utils implementation
     */
    Utils getUtils();

    /**
     * Make a Routeable object, with the position set to the given coordinates.
     *
     * @return An empty Routeable object with the position set.
     * @param latitude Latitude
     * @param longitude Longitude
     */
    Routeable makeRouteable(double latitude, double longitude);

    /**
     * @return An empty track
     */
    Track makeTrack();

    /**
     * @return An empty vehicle profile
     */
    VehicleProfile makeVehicleProfile();

    /**
     * Close the client and release its resources.
     *
     * This call is used to close any UI portion of the NavAppClient.
     */
    void close();

    /**
     * Factory class to return an implementation of the NavAppClient.
     * This class takes care of creating the client using
     * the proper Class.forName, no static dependency on anything.
     */
    class Factory {

        /**
         * Try to load a implementation for the NavAppClient in the
         * current library. Throws an exception on errors.
         *
         * @param c The context.
         * @param l The listener for finding NavApp.
         * @return the NavApp implementation
         */
        public static <T extends NavAppClient> T make(final Context c, final ErrorCallback l) {
            // Both arguments are checked before any reflection, so a null fails here with
            // IllegalArgumentException instead of inside the implementation's constructor.
            if (c==null) {
                throw new IllegalArgumentException("Context is null");
            }
            if (l==null) {
                throw new IllegalArgumentException("Listener is null");
            }
            // The implementation must declare a public constructor taking exactly (Context,
            // ErrorCallback); any other signature makes getConstructor throw
            // NoSuchMethodException.
            final Class<?> decors[] = { Context.class, ErrorCallback.class };
            try {
                // The implementation is loaded by name, so this interface has no compile-time
                // dependency on it.
                Class<?> cls = Class.forName("com.obsatro.navapp.internals.NavAppClientImpl");
                Constructor<?> ctor = cls.getConstructor(decors);
                // Unchecked cast: if the caller asks for a narrower T than the implementation
                // provides, the ClassCastException surfaces at the caller's assignment, not here.
                return (T) ctor.newInstance(c, l);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Can't find an implementation for the NavAppClient interface", e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Can't find a valid constuctor for the NavAppClient implementation", e);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException("Invalid arguments for the NavAppClient - library mismatch?", e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Can't create the NavAppClient", e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Can't access NavAppClient constructor", e);
            } catch (InvocationTargetException e) {
                // Wraps whatever the implementation's constructor threw; the original exception is
                // kept as the cause.
                throw new RuntimeException("Failed creating the NavAppClient - is NavApp installed?", e);
            }
        }

        /**
         * Hide the default constructor, this is a static class.
         */
        private Factory() {
            // Throwing also blocks instantiation through reflection.
            throw new AssertionError();
        }
    }

}
