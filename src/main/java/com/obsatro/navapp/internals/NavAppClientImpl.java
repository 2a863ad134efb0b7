/*
 * Builds the client's entry point. The constructor sets up logging, creates one
 * ClientInvocationHandler from the context and error callback, then wraps it in a dynamic proxy
 * for each service interface, so every call on any returned manager goes through that single
 * handler. The getters hand out the same proxy instances on every call, and close shuts down the
 * shared handler. The make methods build standalone data objects through NavAppClientUtils and do
 * not use the handler.
 */
package com.obsatro.navapp.internals;

import android.content.Context;

import com.obsatro.navapp.Build;
import com.obsatro.navapp.Debug;
import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.GeoCoder;
import com.obsatro.navapp.LocationManager;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Track;
import com.obsatro.navapp.TripEventManager;
import com.obsatro.navapp.TripManager;
import com.obsatro.navapp.Utils;
import com.obsatro.navapp.VehicleProfile;
import com.obsatro.navui.api.util.Log;
import com.obsatro.navui.api.util.LogUtils;

import java.lang.reflect.Proxy;

/**
 * Implementation of NavAppClient.
 * This implementation is responsible for delivering the correct interface proxies
 * to the client (e.g TripManager).
 */
public class NavAppClientImpl implements NavAppClient {

    /**
     * Shared by all six service proxies, so closing it affects each of them.
     */
    private final ClientInvocationHandler mClientInvocationHandler;
    private static final String TAG = "NavAppClientImpl";
    private final TripManager mTripManager;
    private final LocationManager mLocationManager;
    private final GeoCoder mGeoCoder;
    private final Utils mUtils;
    private final TripEventManager mTripEventManager;
    private final Debug mDebug;

    /** 
     * Constructor.
     * 
     * @param context Android application context.
     * @param errorCallback error callback.
     */
    public NavAppClientImpl(Context context, ErrorCallback errorCallback) {
        if (Log.D) Log.d(TAG, "constructor");
        LogUtils.setupLogs();
        // Must be assigned before the createProxyInstance calls below, which pass this field to
        // Proxy.newProxyInstance; a null handler there would throw NullPointerException.
        mClientInvocationHandler = new ClientInvocationHandler(context, errorCallback);
        mUtils = (Utils) createProxyInstance(Utils.class);
        mTripManager = (TripManager) createProxyInstance(TripManager.class);
        mLocationManager = (LocationManager) createProxyInstance(LocationManager.class);
        mGeoCoder = (GeoCoder) createProxyInstance(GeoCoder.class);
        mTripEventManager = (TripEventManager) createProxyInstance(TripEventManager.class);
        mDebug = (Debug) createProxyInstance(Debug.class);
    }
    
    /**
     * Each proxy implements only the given interface, using that interface's own class loader, so
     * casting the result to any other type fails.
     */
    private Object createProxyInstance(Class<?> classParam) {
        return Proxy.newProxyInstance(classParam.getClassLoader(), 
                                      new Class[] { classParam }, 
                                      mClientInvocationHandler);
    }

    @Override
    public void close() {
        if (Log.D) Log.d(TAG, "close");
        // The cached proxies are kept after this and still route to the same, now closed, handler.
        mClientInvocationHandler.close();
    }

    @Override
    public Debug getDebug() {
        return mDebug;
    }
    
    @Override
    public GeoCoder getGeoCoder() {
        return mGeoCoder;
    }

    @Override
    public LocationManager getLocationManager() {
        return mLocationManager;
    }

    @Override
    public TripEventManager getTripEventManager() {
        return mTripEventManager;
    }

    @Override
    public TripManager getTripManager() {
        return mTripManager;
    }

    @Override
    public Utils getUtils() {
        return mUtils;
    }

    @Override
    public Routeable makeRouteable(double latitude, double longitude) {
        // Coordinates are given in degrees and tagged with this library's API level; the Routeable
        // is a local data object, not a server-backed proxy.
        return NavAppClientUtils.makeRouteable(latitude, longitude, Build.Version.API_LEVEL);
    }

    @Override
    public Track makeTrack() {
        // Each call returns a new Track carrying a freshly added uid.
        return NavAppClientUtils.makeTrack();
    }

    @Override
    public VehicleProfile makeVehicleProfile() {
        // Each call returns a new VehicleProfile carrying a freshly added uid.
        return NavAppClientUtils.makeVehicleProfile();
    }
}
