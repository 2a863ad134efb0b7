package com.obsatro.pnd.maplib;

/**
 * Ordered identifiers for the stock layers that can be shown on top of, or below, the regular base map.<br>
 * For example, to put an item at roughly the same level as the main route,
 * use a layer identifier that is larger than ROUTE_LAYER, but smaller than TRAFFIC_LAYER.
 */
public final class StockLayers {

    /**
     * Layer for displaying the streets of the selected active route
     */
    static final int ACTIVE_ROUTE_LAYER = 0;
    /**
     * Layer for displaying special icon at destination point
     */
    static final int ROUTE_DESTINATION_POINT_LAYER = 1;
    /**
     * Layer for displaying special icon at departure point
     */
    static final int ROUTE_DEPARTURE_POINT_LAYER = 2;
    /**
     * Layer for displaying special icon at intermediate points
     */
    static final int WAYPOINTS_LAYER = 3;
    /**
     * Layer for displaying the streets of a selected route
     */
    public static final int ROUTE_LAYER = 4;
    /**
     * Layer for displaying traffic information
     */
    public static final int TRAFFIC_LAYER = 5;
    /**
     * Layer for displaying rich field safety cameras or incidents
     */
    static final int SAFETY_CAMERAS_LAYER = 6;

    private StockLayers() {
    }
}
