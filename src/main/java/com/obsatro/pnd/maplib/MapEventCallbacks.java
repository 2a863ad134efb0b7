package com.obsatro.pnd.maplib;

/**
 * Tells when the map controller is ready and when it goes away.
 */
public interface MapEventCallbacks {
    void onMapConnected(MapController controller);

    void onMapDisconnected();
}
