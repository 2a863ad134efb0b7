package com.obsatro.mapviewer2;

/**
 * Callbacks arrive on the GL rendering thread, so implementations must not touch UI views
 * directly.
 */
public interface IMapViewer2RendererObserver
{
    /**
     * This method is called in the rendering thread after the frame to render has been drawn
     */
    public void onDrawFrameCalled();

    /**
     * This method is called in the rendering thread after the surface that the
     * MapView will be drawn on has changed.
     */
    public void onSurfaceChangedCalled();

    /**
     * This method is called in the rendering thread after the surface that the
     * MapView will be drawn on has been created
     */
    public void onSurfaceCreatedCalled();

}
