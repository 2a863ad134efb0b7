package com.obsatro.pnd.maplib;

/**
 * Receives touches on the map, its markers and its renderables.
 */
public interface MapListener {

    enum TouchType {
        SINGLE_TAP, LONG_PRESS_BEGIN, LONG_PRESS_END
    }

    void onDrag(int startX, int startY, int endX, int endY);

    void onMapTouched(int x, int y, TouchType type);

    void onMarkerSelected(Marker marker, TouchType type);

    void onRenderableSelected(Renderable renderable, int x, int y, TouchType type);
}
