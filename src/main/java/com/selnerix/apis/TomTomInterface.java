/*
 * Adapts a map view library to MapsInterface.MapInter. TomTomMapsInterface begins with a
 * DisconnectedMapController placeholder and asks the MapView for the real controller
 * asynchronously in init(). It swaps that controller in on onMapConnected, where it also gets the
 * marker and renderable layers, and swaps the placeholder back on disconnect. Markers and
 * polylines are tracked by the caller's id in SparseArrays; marker icons are decoded, rotated,
 * flipped, scaled and cached in a static map. zoomAll() collects every marker, polyline point and
 * the current location into MapBorders and sets the map area from them. setMarker and setPoly need
 * the layers from onMapConnected, and their failures go to Tools.handleException.
 */
package com.selnerix.apis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.note1.myagecalculator.R;
import com.selnerix.dialog.MapActivity;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.obsatro.pnd.maplib.LocationConverter;
import com.obsatro.pnd.maplib.MapArea;
import com.obsatro.pnd.maplib.MapController;
import com.obsatro.pnd.maplib.MapEventCallbacks;
import com.obsatro.pnd.maplib.MapListener;
import com.obsatro.pnd.maplib.MapUtils;
import com.obsatro.pnd.maplib.MapView;
import com.obsatro.pnd.maplib.Marker;
import com.obsatro.pnd.maplib.MarkerLayer;
import com.obsatro.pnd.maplib.Polyline;
import com.obsatro.pnd.maplib.PolylineBuilder;
import com.obsatro.pnd.maplib.Renderable;
import com.obsatro.pnd.maplib.RenderableLayer;

import java.util.ArrayList;
import java.util.List;

public class TomTomInterface {

	/**
	 * Bounding box built from points. The limits start inverted, so the first point sets all four;
	 * the getters widen each side by span times border. For latitudes 48.0 to 49.0 with border
	 * 0.1, they return 47.9 and 49.1.
	 */
	static class MapBorders {
		private double latMax = -Double.MAX_VALUE;
		private double latMin = Double.MAX_VALUE;
		private double lonMax = -Double.MAX_VALUE;
		private double lonMin = Double.MAX_VALUE;
		private double border = 0;

		public void addPoint(double lat, double lon) {
			latMax = Math.max(lat, this.latMax);
			latMin = Math.min(lat, this.latMin);
			lonMax = Math.max(lon, this.lonMax);
			lonMin = Math.min(lon, this.lonMin);
		}

		public void addPoint(Location point) {
			addPoint(point.getLatitude(), point.getLongitude());
		}

		public void addPoint(Tools.LatLon point) {
			addPoint(point.getLatY(), point.getLongX());
		}

		public double getLatMax() {
			return latMax + (latMax - latMin) * border;
		}

		public double getLatMin() {
			return latMin - (latMax - latMin) * border;
		}

		public double getLonMax() {
			return lonMax + (lonMax - lonMin) * border;
		}

		public double getLonMin() {
			return lonMin - (lonMax - lonMin) * border;
		}

		public void setBorderPercent(double border) {
			this.border = border;
		}
	}


	/**
	 * Placeholder used while no real controller is connected. Setters and listeners do nothing,
	 * and getters return null, 0, false, an empty layer list or a blank Location, so calls made
	 * before connection are ignored.
	 */
	public static class DisconnectedMapController implements MapController {

		private ArrayList<MarkerLayer> mDummyLayers = new ArrayList<MarkerLayer>();

		private Location mDummyLocation = new Location(LocationManager.GPS_PROVIDER);
		private List<Marker> mDummyMarkersList = new ArrayList<Marker>();

		@Override
		public void addOnAutoCenterChangedListener(OnAutoCenterChangedListener listener) {

		}

		@Override
		public void addOnPanEnabledChangedListener(OnPanEnabledChangedListener listener) {

		}

		@Override
		public void addOnZoomEnabledChangedListener(OnZoomEnabledChangedListener listener) {

		}

		@Override
		public MarkerLayer createLayer() {
			return null;
		}


		@Override
		public int getId() {
			return 0;
		}

		@Override
		public MarkerLayer getLayerWithId(long layerId) {
			return null;
		}

		@Override
		public List<MarkerLayer> getLayers() {
			return mDummyLayers;
		}

		@Override
		public LocationConverter getLocationConverter() {
			return null;
		}

		@Override
		public MapArea getMapArea() {
			return null;
		}

		@Override
		public Location getMapCenter() {
			return mDummyLocation;
		}

		@Override
		public MapOrientation getMapOrientation() {
			return null;
		}

		@Override
		public int getMapScale() {
			return 0;
		}

		@Override
		public Marker getMarkerWithId(long markerId) {
			return null;
		}

		@Override
		public int getMaxZoomLevel() {
			return 0;
		}

		@Override
		public int getMinZoomLevel() {
			return 0;
		}

		@Override
		public RenderableLayer getRenderableLayer() {
			return null;
		}

		@Override
		public int getZoomLevel() {
			return 0;
		}

		@Override
		public boolean isAutoCenterEnabled() {
			return false;
		}

		@Override
		public boolean isLayerVisible(MarkerLayer layer) {
			return false;
		}

		@Override
		public boolean isMapReady() {
			return false;
		}

		@Override
		public boolean isPanEnabled() {
			return false;
		}

		@Override
		public boolean isSensorLocationEnabled() {
			return false;
		}

		@Override
		public boolean isUserPanDisablesAutoCenterEnabled() {
			return false;
		}

		@Override
		public boolean isZoomEnabled() {
			return false;
		}

		@Override
		public void onDestroy() {
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void registerMapEventCallbacks(MapEventCallbacks callbacks) {
		}

		@Override
		public void removeLayer(MarkerLayer layer) {
		}

		@Override
		public void removeMarkers(long layerId, long[] markerIds) {
		}

		@Override
		public void removeMarkers(long[] markerIds) {
		}

		@Override
		public void setAutoCenterEnabled(boolean enabled) {
		}

		@Override
		public void setId(int id) {
		}

		@Override
		public void setLayerVisibility(long layerId, boolean visible) {
		}

		@Override
		public void setLayerVisibility(MarkerLayer layer, boolean visible) {
		}

		@Override
		public void setMapArea(double north, double west, double south, double east) {
		}

		@Override
		public void setMapCenter(double lat, double lon) {
		}

		@Override
		public void setMapCenter(Location location) {
		}

		@Override
		public void setMapCenterToCurrentLocation() {

		}

		@Override
		public void setMapOrientation(MapOrientation orientation) {
		}

		@Override
		public void setMapScale(int scale) {
		}

		@Override
		public void setPanEnabled(boolean enabled) {
		}

		@Override
		public void setSensorLocationEnabled(boolean enabled, Drawable drawable) {
		}

		@Override
		public void setUserPanDisablesAutoCenterEnabled(boolean enabled) {
		}

		@Override
		public void setZoomEnabled(boolean enabled) {
		}

		@Override
		public void setZoomLevel(int zoomLevel) {
		}
	}

	public static class TomTomMapsInterface implements MapsInterface.MapInter, MapEventCallbacks, MapListener {

		public int getMapApiId() {
			return 2;
		}

		private MapView mMapView;

		private MapController mMapController;
		private MarkerLayer stdLayer;
		private RenderableLayer mPrimitivesLayer;

		/**
		 * Static, so it is shared by every instance; onStop() empties it.
		 */
		static ArrayMap<String, Drawable> iconBuffer = new ArrayMap<>();
		/**
		 * markers and polys hold library objects by caller id, markerIcons holds each marker's
		 * last icon key so unchanged icons are not reset, and mpolys keeps the source polylines
		 * for zoomAll().
		 */
		SparseArray<Marker> markers = new SparseArray<>();
		SparseArray<Polyline> polys = new SparseArray<>();
		SparseArray<String> markerIcons = new SparseArray<>();
		SparseArray<MapsInterface.MyPolyline> mpolys = new SparseArray<>();

		private final MapController mDisconnectedMapController = new DisconnectedMapController();

		/**
		 * Starts on the placeholder so setCamPos and zoomAll are harmless before onMapConnected.
		 */
		public TomTomMapsInterface() {
			mMapController = mDisconnectedMapController;
		}


		@Override
		public void init(Activity activity) {
			try {
				// Passing this to getMapControllerAsync is what later triggers onMapConnected; the
				// marker and polyline maps are reset here.
				mMapView = (MapView) activity.findViewById(R.id.mapview);
				mMapView.getMapControllerAsync(this);
				mMapView.addMapListener(this);
				markers = new SparseArray<>();
				polys = new SparseArray<>();
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

		@Override
		public float getZoomNoAngle() {
			return 0;
		}

		@Override
		public float getZoomDriving() {
			return -1;
		}

		@Override
		public boolean isAva() {
			// Becomes true only after onMapConnected has stored a non-null marker layer.
			return stdLayer != null;

		}

		@Override
		public void setMarker(MapsInterface.MyMarker nmarker) {
			// Reuses the marker stored under the same id, or else creates one on stdLayer; either
			// way it is moved, tagged and pushed to the layer.
			Location markerpos = new Location("service Provider");
			try {
				markerpos.setLatitude(nmarker.dest.getLatY());
				markerpos.setLongitude(nmarker.dest.getLongX());
				Marker marker = markers.get(nmarker.id);
				if (marker == null) {
					marker = stdLayer.createMarkerAt(nmarker.dest.getLatY(), nmarker.dest.getLongX());
				}
				// The Default icon leaves the marker's current icon untouched.
				if (nmarker.icon != Constant.IconMap.Default) {
					// Key joins resource, direction and flip; the raw direction is used, so 45.3
					// and 45.4 are separate cache entries even though both round to 45 for
					// rotation.
					String markericon = nmarker.icon.res + ";" + nmarker.dir + ";" + nmarker.flip;
					// only update the icon when it changed
					if (!markericon.equals(markerIcons.get(nmarker.id, ""))) {
						Drawable drawable;
						if (iconBuffer.containsKey(markericon)) {
							drawable = iconBuffer.get(markericon);
						} else {
							Bitmap bmp = BitmapFactory.decodeResource(MainActivity.mainActivity.getResources(), nmarker.icon.res);
							bmp = Tools.RotateBitmap(bmp, Math.round(nmarker.dir));
							if (nmarker.flip) bmp = Tools.FlipBitmap(bmp);
							// Scaled by 2.0 after rotating and flipping; the cached drawable is
							// the final result.
							bmp = Tools.ZoomBitmap(bmp, 2.0f);
							BitmapDrawable newdrawbmp = new BitmapDrawable(MainActivity.mainActivity.getResources(), bmp);
							drawable = newdrawbmp;
							iconBuffer.put(markericon, newdrawbmp);
						}
						marker.setIcon(MainActivity.mainActivity, drawable);
						markerIcons.put(nmarker.id, markericon);
					}
				}
				marker.setLocation(markerpos);
				// The tag is read back in onMarkerSelected to build the toast.
				marker.setTag(nmarker);
				markers.put(nmarker.id, marker);
				stdLayer.updateMarker(marker);
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

		@Override
		public void removeMarker(MapsInterface.MyMarker nmarker) {
			try {
				Marker marker = markers.get(nmarker.id);
				stdLayer.removeMarker(marker);
				markers.remove(nmarker.id);
				markerIcons.remove(nmarker.id);
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

		@Override
		public void setPoly(MapsInterface.MyPolyline poly) {
			try {

				// Polylines are rebuilt rather than edited: any earlier one with the same id is
				// taken off the layer first.
				Polyline pre = polys.get(poly.id);
				if (mPrimitivesLayer.contains(pre)) {
					mPrimitivesLayer.remove(pre);
				}

				PolylineBuilder polylineBuilder = new PolylineBuilder();
				for (Tools.LatLon ll : poly.points) {
					polylineBuilder.add(ll.getLatY(), ll.getLongX());
				}
				polylineBuilder.zIndex(1);
				Polyline myPos = polylineBuilder.build();

				myPos.setColor(poly.color);
				myPos.setWidth(7.0f);

				// Stores the polyline under the caller's id, replacing any earlier entry.
				polys.append(poly.id, myPos);
				mPrimitivesLayer.add(myPos);
				// Keeps the source points so zoomAll() can include them.
				mpolys.put(poly.id, poly);
			} catch (Exception e) {
				Tools.handleException(e);
			}

		}

		@Override
		public void removePoly(MapsInterface.MyPolyline poly) {
			try {
				Polyline pre = polys.get(poly.id);
				if (mPrimitivesLayer.contains(pre)) {
					mPrimitivesLayer.remove(pre);
				}
				polys.remove(poly.id);
				mpolys.remove(poly.id);
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

		@Override
		public void setCamPos(MapsInterface.MyCameraPosition pos) {
			try {
				Location loc = new Location("TomTom");
				loc.setLatitude(pos.dest.getLatY());
				loc.setLongitude(pos.dest.getLongX());
				// Invalid coordinates are ignored; before connection the placeholder also ignores
				// the call.
				if (MapUtils.isValidLocation(loc)) {
					mMapController.setMapCenter(loc);
				}
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

		@Override
		public MapsInterface.MyCameraPosition getCamPos() {
			// Returns null in every case, so callers get no camera position from this map.
			return null;
		}

		@Override
		public void zoomAll() {
			// Before widening, each axis is padded with extra points at least 0.01 degrees out. A
			// lone marker at 48.0/11.0 thus gives an area slightly larger than 47.99–48.01 by
			// 10.99–11.01 instead of a zero-size box.
			TomTomInterface.MapBorders borders = new TomTomInterface.MapBorders();
			borders.setBorderPercent(0.1);
			for (int i = 0; i < markers.size(); i++) {
				int key = markers.keyAt(i);
				borders.addPoint(markers.get(key).getLocation());
			}
			for (int i = 0; i < mpolys.size(); i++) {
				int key = mpolys.keyAt(i);
				Tools.LatLon[] points = mpolys.get(key).points;
				for (Tools.LatLon point : points) borders.addPoint(point);
			}
			// The device's current location, when known, is kept in view as well.
			if (MainActivity.da.actLocation != null) borders.addPoint(MainActivity.da.actLocation.getLatitude(), MainActivity.da.actLocation.getLongitude());

			if (borders.getLatMin() <= borders.getLatMax()) {
				borders.addPoint(borders.getLatMin() - 0.01, borders.getLonMax());
				borders.addPoint(borders.getLatMax() + 0.01, borders.getLonMax());
			}
			if (borders.getLonMin() <= borders.getLonMax()) {
				borders.addPoint(borders.getLatMax(), borders.getLonMin() - 0.01);
				borders.addPoint(borders.getLatMax(), borders.getLonMax() + 0.01);
			}
			// With no points at all, the limits stay inverted (min above max), so the map area is
			// left as it was.
			if (borders.getLatMin() > borders.getLatMax()) return;
			// The arguments follow the controller's north, west, south, east order.
			mMapController.setMapArea(borders.getLatMax(), borders.getLonMin(), borders.getLatMin(), borders.getLonMax());
		}

		@Override
		public void onPause() {
			mMapView.onPause();
		}

		@Override
		public void onResume() {
			mMapView.onResume();

		}

		@Override
		public void onStop() {
			try {
				Tools.DeleteExternalCache();
				// Drops the cached icon drawables; later icon changes decode them again.
				iconBuffer.clear();
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

		@Override
		public void onDestroy() {
			mMapView.onDestroy();
		}

		@Override
		public void onDrag(int startX, int startY, int endX, int endY) {

		}

		@Override
		public void onMapTouched(int i, int i1, TouchType touchType) {

		}

		@Override
		public void onMarkerSelected(Marker marker, TouchType touchType) {
			try {
				// The tag is the MyMarker stored by setMarker; its head and text are shown as a
				// toast.
				MapsInterface.MyMarker myMarker = (MapsInterface.MyMarker) marker.getTag();
				Tools.showToast(myMarker.head + "\r\n" + myMarker.text, 1);
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

		@Override
		public void onRenderableSelected(Renderable renderable, int i, int i1, TouchType touchType) {

		}

		@Override
		public void onMapConnected(MapController mapController) {
			try {
				// The renderable layer is fetched only on the first connection, while a new marker
				// layer is created on every connection. MapActivity.mapReady() runs last, so both
				// layers exist by then.
				mMapController = mapController;

				if (mPrimitivesLayer == null) {
					mPrimitivesLayer = mMapController.getRenderableLayer();
				}
				stdLayer = mMapController.createLayer();
				MapActivity.mapReady();
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

		@Override
		public void onMapDisconnected() {
			// Later controller calls become no-ops until the map reconnects; stdLayer is kept, so
			// isAva() still returns true.
			mMapController = mDisconnectedMapController;
		}
	}
}
