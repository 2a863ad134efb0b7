package com.obsatro.navapp.internals;

import com.obsatro.navui.api.ApiMessage;

/**
 * The transport that carries requests to the service and replies back.
 */
public interface RequestClient {
    void init();

    void close();

    void registerClientRequestCallback(ClientRequestCallback callback);

    void serviceRequest(ApiMessage request);

    interface ClientRequestCallback {
        void onReply(ApiMessage reply);

        void onError();
    }
}
