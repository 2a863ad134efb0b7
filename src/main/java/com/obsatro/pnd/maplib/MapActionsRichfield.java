/*
 * Translates gesture and touch callbacks into calls on the map viewer's view control, turning
 * surface pixel positions into viewport coordinates and, where needed, into world coordinates in
 * micro-degrees. A drag is framed by startTranslation and endTranslation: startTranslation starts
 * panning, switches animation to instantaneous and records the scale range and current normalized
 * scale that onPinch builds on, so it must run before a pinch. Marker and renderable touches are
 * resolved through the MapController and reported to the listener. Native coordinate objects are
 * released with delete() once their values have been read.
 */
package com.obsatro.pnd.maplib;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.mapviewer.CMapViewer2;
import com.obsatro.mapviewer2.mapviewer.CMapViewer2ViewControl;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2SelectionCallback;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2AnimationMode;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2SelectableElementType;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2SelectedElement;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2SurfaceCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2ViewportCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2ViewportCoordinatesCheckedResult;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2WorldCoordinates;

/**
 * Maps MapListener callbacks to commands to the Richfield API
 */

class MapActionsRichfield implements MapActionListener {

    private final MapActionListenerImp mListener;
    private final MapController mMapController;
    private final MapViewer2Wrapper mMapViewer;

    /**
     * Natural log of the max/min scale ratio, set in startTranslation; it turns a pinch scale
     * factor into a step of normalized scale.
     */
    private float mStartQuotient;
    /**
     * Normalized scale accumulated across pinch events, kept within [0, 1] and seeded from the
     * view control in startTranslation.
     */
    private float mNormalizedScale;

    public MapActionsRichfield(
            MapActionListenerImp listener,
            MapController mapController,
            MapViewer2Wrapper mapViewer) {

        mListener = listener;
        mMapController = mapController;
        mMapViewer = mapViewer;
    }

    /**
     * We assume the touch area to be 11 pixels.
     * We calculate this by getting the two map coordinates corresponding to two pixel coordinates
     * {x_pos, y_pos} and {x_pos + 11, y_pos}
     */
    private double calculateTouchOffset(int x_pos, int y_pos) {

        // Two surface points 11 pixels apart horizontally give the longitude width of the touch
        // area at the current zoom; for example, if they map to 10.0000 and 10.0011 degrees, the
        // offset is 0.0011.
        TiMapViewer2ViewportCoordinates touch_vpc = toViewportCoords(x_pos, y_pos);
        TiMapViewer2ViewportCoordinates offset_touch_vpc = toViewportCoords(x_pos + 11, y_pos);

        CMapViewer2ViewControl control = mMapViewer.GetViewControl();
        TiMapViewer2WorldCoordinates touch_wpc = control.GetWorldCoordinates(touch_vpc);
        TiMapViewer2WorldCoordinates offset_touch_wpc = control.GetWorldCoordinates(offset_touch_vpc);

        // Only longitude is compared, and abs makes the result independent of which point lies
        // further east.
        double longitudeOffset = Math.abs(LocationConverterRichfield
                .fromMicroDegreesToDecimal(touch_wpc.getLongitudeMicroDegrees())
                - LocationConverterRichfield
                .fromMicroDegreesToDecimal(offset_touch_wpc.getLongitudeMicroDegrees()));

        // These are native wrappers, so they are freed explicitly after the values are read.
        touch_vpc.delete();
        touch_wpc.delete();
        offset_touch_vpc.delete();
        offset_touch_wpc.delete();
        return longitudeOffset;
    }

    private void setAnchorPoint(int x_pos, int y_pos) {
        TiMapViewer2ViewportCoordinates vpc = toViewportCoords(x_pos, y_pos);
        mMapViewer.GetViewControl().SetAnchorPointViaViewport(vpc);
        vpc.delete();
    }

    private void setNormalizedScale(float scale) {

        // Dividing log(scale) by log(max/min) makes each pinch step a fraction of the whole range.
        // With max/min = 1000 the divisor is about 6.91, so a pinch scale of 2 (log about 0.693)
        // adds about 0.1.
        float fScale = (float) ((Math.log(scale)) / mStartQuotient);

        mNormalizedScale += fScale;
        // Clamping keeps repeated pinches past a limit from building up beyond the range.
        mNormalizedScale = Math.min(1, mNormalizedScale);
        mNormalizedScale = Math.max(0, mNormalizedScale);

        mMapViewer.GetViewControl().SetNormalizedScale(mNormalizedScale);
    }

    private TiMapViewer2ViewportCoordinates toViewportCoords(int x, int y) {
        TiMapViewer2SurfaceCoordinates sc = new TiMapViewer2SurfaceCoordinates(x, y);
        // The checked result is returned as plain viewport coordinates, and the caller deletes it.
        TiMapViewer2ViewportCoordinatesCheckedResult vpc = mMapViewer
                .GetViewControl().GetViewportCoordinates(sc);
        sc.delete();
        return vpc;
    }

    @Override
    public void endTranslation() {

        CMapViewer2ViewControl control = mMapViewer.GetViewControl();
        TiMapViewer2WorldCoordinates wc = control.GetLookAtPointWorldCoords();
        // The look-at point is converted back to viewport coordinates so that StopPanning receives
        // a viewport position.
        TiMapViewer2ViewportCoordinates vpc = control.GetViewportCoordinates(wc);

        control.StopPanning(vpc);
        // Restores fast animation after the instantaneous mode that startTranslation set.
        control.SetAnimationMode(TiMapViewer2AnimationMode.EiMapViewer2AnimationFast, true);

        vpc.delete();
        wc.delete();
    }

    @Override
    public void handleMarkerTouch(int x, int y, final MapListener.TouchType touchType) {
        TiMapViewer2ViewportCoordinates vpc = toViewportCoords(x, y);

        // Only custom elements are queried, because markers are looked up through their custom
        // element handle.
        TiMapViewer2SelectableElementType[] selectTypes = {
                TiMapViewer2SelectableElementType.EiMapViewer2SelectableCustomElement };

        IMapViewer2SelectionCallback callback = new IMapViewer2SelectionCallback() {
            @Override
            public boolean OnMapViewer2ElementSelected(
                    CMapViewer2 mapViewer, boolean bool,
                    TiMapViewer2SelectedElement selectedElement) {

                // A null element means nothing was hit, and nothing is reported. touchType is
                // captured from the enclosing call.
                if (selectedElement != null) {
                    Marker marker = mMapController.getMarkerWithId(
                            selectedElement.getCustomElementHandle());
                    mListener.onMarkerSelected(marker, touchType);
                }

                return true;
            }
        };
        mMapViewer.SelectElementsViaViewport(
                vpc, selectTypes, 1L, callback);
        vpc.delete();
    }

    @Override
    public boolean handleRenderableTouch(int x, int y, MapListener.TouchType touchType) {
        TiMapViewer2ViewportCoordinates vpc = toViewportCoords(x, y);
        TiMapViewer2WorldCoordinates wc = mMapViewer.GetViewControl().GetWorldCoordinates(vpc);

        // The point is converted to decimal degrees in {longitude, latitude} order, the form
        // passed to selectTopMostRenderableAt.
        double[] touchGeoPoint = new double[] {
                LocationConverterRichfield.fromMicroDegreesToDecimal(wc.getLongitudeMicroDegrees()),
                LocationConverterRichfield.fromMicroDegreesToDecimal(wc.getLatitudeMicroDegrees())
        };

        final RenderableLayer renderableLayer = mMapController.getRenderableLayer();
        // The tolerance is the longitude width of the touch area, so the hit area follows the zoom
        // level.
        Renderable renderable = renderableLayer.selectTopMostRenderableAt(touchGeoPoint,
                calculateTouchOffset(x, y));

        if (renderable != null) {
            mListener.onRenderableSelected(renderable, x, y, touchType);
        }
        // Clean up swig resources
        vpc.delete();
        wc.delete();
        // Returns true only when a renderable was found and reported to the listener.
        return renderable != null;
    }

    @Override
    public void onDoubleTap(int x, int y) {
    }

    @Override
    public void onDrag(int x1, int y1, int x2, int y2) {
        // Only the current drag point (x2, y2) is passed; the panning origin was given to
        // StartPanning in startTranslation.
        TiMapViewer2ViewportCoordinates vpc2 = toViewportCoords(x2, y2);
        mMapViewer.GetViewControl().PanTo(vpc2);
        vpc2.delete();
    }

    @Override
    public void onLongPress(int x, int y) {
    }

    @Override
    public void onLongPressReleased(int x, int y) {
    }

    @Override
    public void onPinch(int x, int y, float scale) {

        // When zooming is disabled the pinch is ignored. Otherwise the anchor is set from the
        // pinch position before the scale changes.
        if(mMapController.isZoomEnabled()) {
            setAnchorPoint(x, y);
            setNormalizedScale(scale);
        }
    }

    @Override
    public void onTap(int x, int y) {
    }

    @Override
    public void startTranslation(int x, int y) {
        TiMapViewer2ViewportCoordinates vpc = toViewportCoords(x, y);
        CMapViewer2ViewControl viewControl = mMapViewer.GetViewControl();

        // Any running camera animation is halted and animation is made instantaneous, so pan
        // updates apply directly.
        viewControl.StartPanning(vpc);
        viewControl.StopCameraAnimation();
        viewControl.SetAnimationMode(TiMapViewer2AnimationMode.EiMapViewer2AnimationInstantaneous, false);
        vpc.delete();

        float minScale = viewControl.GetMinScale();
        // Stored for setNormalizedScale; for example, a min of 1 and a max of 1000 give about
        // 6.91.
        mStartQuotient = (float) Math.log(viewControl.GetMaxScale() / minScale);

        // Later pinches accumulate from the viewer's current normalized scale.
        mNormalizedScale = viewControl.GetNormalizedScale();
    }

}
