package com.obsatro.navapp.internals;

import com.obsatro.navui.api.ApiMessage;

/**
 * Service side: receives the request a listener proxy built when its method was called.
 */
public interface ProxyCallbackListener {
    void onReady(ApiMessage request);
}
