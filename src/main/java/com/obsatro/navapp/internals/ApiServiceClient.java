package com.obsatro.navapp.internals;

import android.content.Context;
import android.content.Intent;

import com.obsatro.navapp.ErrorCallback;

/**
 * The ServiceClient bound to the navigation app's API service.
 */
public class ApiServiceClient extends ServiceClient {
    /** Package of the navigation app whose service is bound. */
    public static final String SERVICE_PACKAGE = "com.obsatro.navpad.navapp";
    /** Action of the API service: its interface descriptor. */
    public static final String SERVICE_ACTION = "com.obsatro.navui.api.IApiService";

    public ApiServiceClient(final Context context, final ErrorCallback errorCallback) {
        super(context, errorCallback, "ApiServiceClient");
    }

    @Override
    protected Intent getServiceIntent() {
        return new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
    }
}
