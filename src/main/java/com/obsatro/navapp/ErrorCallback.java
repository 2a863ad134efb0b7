package com.obsatro.navapp;

/**
 * Receives the errors of a NavAppClient, on the main thread.
 */
public interface ErrorCallback {
    void onError(NavAppError error);
}
