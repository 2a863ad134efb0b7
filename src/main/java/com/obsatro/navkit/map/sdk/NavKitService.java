/*
 * Binds the app context to a navigation service in another package, addressed by explicit package
 * and class name, and unbinds from it; the connection callbacks only log when the link is made or
 * lost. start and stop must be paired, because stop unbinds the same connection object that start
 * registered.
 */
package com.obsatro.navkit.map.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public final class NavKitService {

    private final static String TAG = "NavKitService";

    private final static String NAVKIT_SERVICE_CLASS = "com.obsatro.navkit.NavKitLifeline";
    private final static String NAVKIT_SERVICE_PACKAGE = "com.obsatro.navkit";

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            Log.i(TAG, "NavKit service connection established");
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            Log.i(TAG, "NavKit service connection lost");
        }
    };

    private final Context mAppContext;

    public NavKitService(final Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Bind to the NavKit service
     */
    public void start() {
        Log.i(TAG, "Attempting to bind to NavKit");
        Intent i = new Intent();
        i.setClassName(NAVKIT_SERVICE_PACKAGE, NAVKIT_SERVICE_CLASS);
        // BIND_AUTO_CREATE creates the service, if it is not running, for as long as the binding
        // lasts.
        mAppContext.bindService(i, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbind from the NavKit service
     */
    public void stop() {
        Log.i(TAG, "Unbinding NavKit");
        mAppContext.unbindService(mConnection);
    }
}
