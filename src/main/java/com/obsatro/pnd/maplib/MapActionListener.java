package com.obsatro.pnd.maplib;

import com.obsatro.pnd.maplib.MapListener.TouchType;

/**
 * MapActionListener is an interface designed for handling of all various touch/click motions inside
 * of a map.
 */
/* package */interface MapActionListener {
    /**
     * Touch offset is fixed at 22.
     */
    int TOUCH_OFFSET = 22;

    void endTranslation();

    /**
     * Results are reported through listener callbacks, not a return value.
     */
    void handleMarkerTouch(int x, int y, TouchType type);

    /**
     * @return True if the touch resulted in a Renderable being selected, or false otherwise.
     */
    boolean handleRenderableTouch(int x, int y, TouchType type);

    void onDoubleTap(int x, int y);

    /**
     * Coordinates are the start and current positions of the drag.
     */
    void onDrag(int startX, int startY, int endX, int endY);

    void onLongPress(int x, int y);

    void onLongPressReleased(int x, int y);

    /**
     * The scale factor is relative to the previous pinch event.
     */
    void onPinch(int x, int y, float scaleFactor);

    void onTap(int x, int y);

    void startTranslation(int x, int y);
}
