/*
 * Stand-in for the map engine (a renderer, not rebuilt here): an implementation of the app's
 * MapsInterface.MapInter that keeps what the map screen tells it to show (markers, route lines,
 * camera), so that a run or test can read it back. It draws nothing.
 */
package com.selnerix.stubs;

import android.app.Activity;

import com.selnerix.apis.MapsInterface;

import java.util.ArrayList;
import java.util.List;

public class MapStandIn implements MapsInterface.MapInter {
    public final List<MapsInterface.MyPolyline> polys = new ArrayList<>();
    public final List<MapsInterface.MyMarker> markers = new ArrayList<>();
    public MapsInterface.MyCameraPosition cam = new MapsInterface.MyCameraPosition();

    public void init(Activity act) { }
    public void onStop() { }
    public void onDestroy() { }
    public void onResume() { }
    public void onPause() { }
    public void removeMarker(MapsInterface.MyMarker m) { markers.remove(m); }
    public void setMarker(MapsInterface.MyMarker m) { markers.add(m); }
    public void removePoly(MapsInterface.MyPolyline p) { polys.remove(p); }
    public void setPoly(MapsInterface.MyPolyline p) { polys.add(p); }
    public void zoomAll() { }
    public boolean isAva() { return true; }
    public int getMapApiId() { return 0; }
    public float getZoomDriving() { return 17; }
    public float getZoomNoAngle() { return 12; }
    public MapsInterface.MyCameraPosition getCamPos() { return cam; }
    public void setCamPos(MapsInterface.MyCameraPosition p) { cam = p; }
}
