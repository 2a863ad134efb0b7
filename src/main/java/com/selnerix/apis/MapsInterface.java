/*
 * Defines a map abstraction (MapInter), plain value types for camera positions, polylines and
 * markers, and a Google Maps implementation of it. GoogleMapsInterface loads the map
 * asynchronously from init. Until onMapReady stores the map, isAva is false, and calls that touch
 * the map throw inside their try blocks and go to Tools.handleException. Markers and polylines are
 * kept in two SparseArrays keyed by their integer id: a set call with a known id updates the
 * existing map object, and a remove call deletes it. Camera requests are merged into one stored
 * position that also follows the camera's actual changes, and only one camera animation runs at a
 * time.
 */
package com.selnerix.apis;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.note1.myagecalculator.R;
import com.selnerix.dialog.MapActivity;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import java.util.Arrays;

public class MapsInterface {


  /**
   * Map operations used by the rest of the app; the only implementation shown returns 1 from
   * getMapApiId.
   */
  public static interface MapInter {
    public void init(Activity act);

    public void onStop();

    public void onDestroy();

    public void onResume();

    public void onPause();

    public void removeMarker(MyMarker m);

    public void setMarker(MyMarker m);

    public void removePoly(MyPolyline id);

    public void setPoly(MyPolyline p);

    public void zoomAll();

    public boolean isAva();

    public int getMapApiId();

    public float getZoomDriving();

    public float getZoomNoAngle();  // if less than this, no rotation allowed

    public MyCameraPosition getCamPos();

    public void setCamPos(MyCameraPosition p);
  }


  /**
   * Camera state in which any field may be null. A null field means "not given", so merge leaves
   * the stored value unchanged.
   */
  public static class MyCameraPosition {

    public MyCameraPosition() {
    }

    public MyCameraPosition(Tools.LatLon latLon, float bearing, float tilt, float z) {
      dest = latLon;
      this.bearing = bearing;
      this.tilt = tilt;
      zoom = z;
    }

    /**
     * Boxed variant, so callers can leave fields out by passing null. The temporary object merged
     * into this fresh instance leaves those fields null. A call such as (loc, null, null, null)
     * binds here, because null cannot go to a primitive float.
     */
    public MyCameraPosition(Tools.LatLon latLon, final Float bearing, final Float tilt, final Float z) {
      MyCameraPosition tmpMcpz = new MyCameraPosition();
      tmpMcpz.dest = latLon;
      tmpMcpz.bearing = bearing;
      tmpMcpz.tilt = tilt;
      tmpMcpz.zoom = z;
      merge(tmpMcpz);
    }

    public Float bearing = null;
    public Tools.LatLon dest = null;
    public Float tilt = null;
    public Float zoom = null;


    /**
     * Copies only the non-null fields of mcp. For example, merging {bearing=0, all else null} into
     * {dest=A, bearing=90, tilt=40, zoom=10} gives {dest=A, bearing=0, tilt=40, zoom=10}.
     */
    public void merge(MyCameraPosition mcp) {
      if (mcp.dest != null) {
        dest = mcp.dest;
      }
      if (mcp.bearing != null) {
        bearing = mcp.bearing;
      }
      if (mcp.tilt != null) {
        tilt = mcp.tilt;
      }
      if (mcp.zoom != null) {
        zoom = mcp.zoom;
      }
    }
  }


  /**
   * Line drawn on the map. id is the key in the implementation's polyline table; color is a packed
   * ARGB int that defaults to opaque black.
   */
  public static class MyPolyline {
    public Tools.LatLon[] points = {};
    public int color = 0xff000000;
    public int id = 0;


    public MyPolyline() {
    }

    public MyPolyline(int id, Tools.LatLon[] p, int color) {
      points = p;
      this.id = id;
      this.color = color;
    }

    /**
     * Identical reference returns true first. Otherwise another polyline that fails isValid (id ≤
     * 0 or fewer than two points) is never equal, even with identical fields. Points are compared
     * in order through LatLon.equals, and any exception yields false.
     */
    @Override
    public boolean equals(Object obj) {
      try {
        if (!(obj instanceof MyPolyline)) {
          return false;
        }
        if (obj == this) {
          return true;
        }
        MyPolyline sp = (MyPolyline) obj;
        if (!sp.isValid()) {
          return false;
        }
        if ((id != sp.id) || (color != sp.color)) {
          return false;
        }
        if (points.length != sp.points.length) {
          return false;
        }
        for (int i = 0; i < points.length; i++) {
          if (!points[i].equals(sp.points[i])) {
            return false;
          }
        }
        return true;
      } catch (Exception e) {
        Tools.handleException(e);
      }
      return false;
    }

    /**
     * A polyline needs a positive id and at least two points; a single point cannot form a
     * segment.
     */
    public boolean isValid() {
      if (id <= 0) {
        return false;
      }
      if ((points == null) || (points.length <= 1)) {
        return false;
      }
      return true;
    }


    /**
     * Deep copy: each point is cloned, so changing the copy's points leaves this one unchanged.
     * Returns null if copying throws, for example on a null point.
     */
    @Override
    public MyPolyline clone() {
      try {
        MyPolyline result = new MyPolyline();
        result.color = color;
        result.id = id;
        result.points = new Tools.LatLon[points.length];
        for (int i = 0; i < points.length; i++) {
          result.points[i] = points[i].clone();
        }
        return result;
      } catch (Exception e) {
        Tools.handleException(e);
      }
      return null;
    }

  }


  /**
   * Marker as the app describes it. head becomes the info window title and text the snippet; dir
   * is the icon rotation, applied after rounding to a whole number. flip mirrors the icon.
   */
  public static class MyMarker {
    public int id = 0;
    public String head = "";
    public String text = "";
    public Constant.IconMap icon = Constant.IconMap.Default;
    public Tools.LatLon dest = new Tools.LatLon((float) 0, (float) 0);
    public float dir = 0;
    public boolean flip = false;


    public MyMarker() {
    }

    /**
     * Uses icon code 0, no rotation and no flip.
     */
    public MyMarker(int id, String head, String text, Tools.LatLon pos) {
      this(id, head, text, pos, 0, 0, false);
    }

    public MyMarker(final int id, final String head, final String text, final Tools.LatLon pos, final int icon, final float dir, final boolean flip) {
      this.id = id;
      this.head = head;
      this.text = text;
      this.dir = dir;
      this.flip = flip;
      dest = pos;
      this.icon = Constant.IconMap.getTypeValue(icon);
    }

    /**
     * Compares id, head, text, position and icon exactly, and dir within 1e-7. The other marker
     * must pass isValid, so a marker with id 0 equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof MyMarker)) {
        return false;
      }
      if (obj == this) {
        return true;
      }

      MyMarker m = (MyMarker) obj;
      if (!m.isValid()) {
        return false;
      }

      if (id != m.id) {
        return false;
      }
      if (!head.equals(m.head)) {
        return false;
      }
      if (!text.equals(m.text)) {
        return false;
      }
      if (!dest.equals(m.dest)) {
        return false;
      }
      if (!icon.equals(m.icon)) {
        return false;
      }
      if (Math.abs(dir - m.dir) > 0.0000001) {
        return false;
      }
      return true;
    }

    /**
     * Valid only with a positive id and non-null head, text and position.
     */
    public boolean isValid() {
      if (id <= 0) {
        return false;
      }
      if ((head == null) || (text == null) || (dest == null)) {
        return false;
      }
      return true;
    }
  }


  public static class GoogleMapsInterface implements MapInter, OnMapReadyCallback {
    /**
     * Request code passed to the Play services error dialog.
     */
    final int REQUEST_GOOGLE_PLAY_SERVICES = 1972;

    private GoogleMap map;
    private SparseArray<Marker> markers;
    private SparseArray<Polyline> polys;
    private Activity act;
    /**
     * Starting camera (bearing 0, tilt 40, zoom 10) that every later request and camera change is
     * merged into. It therefore always holds a complete position for CameraPosition, which needs
     * all four fields.
     */
    private MyCameraPosition lastSetCamPos = new MyCameraPosition(new Tools.LatLon((float) 7, (float) 47), 0, 40, (float) 10);

    public GoogleMapsInterface() {
      markers = new SparseArray<Marker>();
      polys = new SparseArray<Polyline>();
    }


    /**
     * Converts element by element, keeping the order; the result has the same length as the input.
     */
    private LatLng[] convertLatLng(Tools.LatLon points[]) {
      LatLng[] latLngs = new LatLng[points.length];
      for (int i = 0; i < points.length; i++) {
        latLngs[i] = points[i].toLatLng();
      }
      return latLngs;
    }


    @Override
    public MyCameraPosition getCamPos() {
      return lastSetCamPos;
    }

    @Override
    public int getMapApiId() {
      return 1;
    }

    @Override
    public float getZoomDriving() {
      return 18;
    }

    @Override
    public float getZoomNoAngle() {
      return (float) 14.5;
    }

    @Override
    public void init(Activity act) {
      MapFragment mapFragment = (MapFragment) act.getFragmentManager().findFragmentById(R.id.map);
      mapFragment.getMapAsync(this);
      this.act = act;
    }

    @Override
    public boolean isAva() {
      if (map == null) {
        return false;
      } else {
        return true;
      }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onMapReady(GoogleMap m) {
      try {
        map = m;
        if (map == null) {
          Tools.showToast("is google maps installed?!?!?!?!?", Toast.LENGTH_LONG);
          GoogleApiAvailability ga = GoogleApiAvailability.getInstance();
          int t = ga.isGooglePlayServicesAvailable(MainActivity.mainActivity);
          if ((t != ConnectionResult.SUCCESS) && ga.isUserResolvableError(t)) {
            Dialog dialog = ga.getErrorDialog(MainActivity.mainActivity, t, REQUEST_GOOGLE_PLAY_SERVICES);
            if (dialog != null) {
              dialog.show();
            }
          }
          act.finish();
          return;
        }
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        // Returning null from getInfoWindow keeps the default bubble frame; only its contents come
        // from info_windows_layout.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

          @Override
          public View getInfoWindow(Marker marker) {
            return null;
          }

          @Override
          public View getInfoContents(Marker marker) {

            // The decor view is passed only so the inflated root gets layout parameters;
            // attachToRoot is false, and the map adds the view itself.
            View v = act.getLayoutInflater().inflate(R.layout.info_windows_layout, (ViewGroup) act.getWindow().getDecorView(), false);
            try {
              TextView tv = (TextView) v.findViewById(R.id.tv_text);
              tv.setText(marker.getSnippet());
              tv.setTextColor(Color.BLACK);
              // An empty snippet or title hides its TextView, so a marker with only a title shows
              // a single line.
              if (marker.getSnippet().length() > 0) {
                tv.setVisibility(View.VISIBLE);
              } else {
                tv.setVisibility(View.GONE);
              }
              TextView tv_cap = (TextView) v.findViewById(R.id.tv_Caption);
              tv_cap.setText(marker.getTitle());
              tv_cap.setTextColor(Color.BLACK);
              if (marker.getTitle().length() > 0) {
                tv_cap.setVisibility(View.VISIBLE);
              } else {
                tv_cap.setVisibility(View.GONE);
              }
            } catch (Exception e) {
              Tools.handleException(e);
            }
            return v;
          }
        });
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
          @Override
          public void onCameraChange(CameraPosition position) {
            try {
              // Stores the camera's actual position, including moves made by the user, so later
              // partial requests build on where the map really is.
              lastSetCamPos.merge(new MyCameraPosition(new Tools.LatLon(position.target), position.bearing, position.tilt, position.zoom));
              // Below zoom 14.5 (getZoomNoAngle), two-finger rotation is switched off; at 14.5 and
              // above it is switched back on.
              if (position.zoom < getZoomNoAngle()) {
                if (position.bearing > 1) {
                  MyCameraPosition m = new MyCameraPosition();
                  m.bearing = (float) 0;
                  m.tilt = (float) 0;
                  setCamPos(m);
                }
                map.getUiSettings().setRotateGesturesEnabled(false);
              } else {
                map.getUiSettings().setRotateGesturesEnabled(true);
              }
            } catch (Exception e) {
              Tools.handleException(e);
            }
          }
        });
        map.getUiSettings().setMapToolbarEnabled(true);
        // Centres the first view on the current location from MainActivity.da. Bearing, tilt and
        // zoom stay as stored, which is 0, 40 and 10 on first start.
        MyCameraPosition startPos = new MyCameraPosition(new Tools.LatLon(MainActivity.da.actLocation), null, null, null);
        lastSetCamPos.merge(startPos);
        setCamPos(lastSetCamPos);
        // Tells MapActivity the map can be used, after the camera request has been made.
        MapActivity.mapReady();
      } catch (Exception e) {
        Tools.handleException(e);
      }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void removeMarker(MyMarker m) {
      try {
        // Looks the marker up by id only; an unknown id returns without doing anything.
        Marker mk = markers.get(m.id);
        if (mk == null) {
          return;
        }
        mk.remove();
        markers.remove(m.id);
      } catch (Exception e) {
        Tools.handleException(e);
      }
    }

    @Override
    public void removePoly(MyPolyline id) {
      try {
        // Same id-only lookup as removeMarker; the other fields of the argument are ignored.
        Polyline p = polys.get(id.id);
        if (p == null) {
          return;
        }
        p.remove();
        polys.remove(id.id);
      } catch (Exception e) {
        Tools.handleException(e);
      }
    }

    boolean isCamStillChanging = false;
    int camChangeSpeed = 1000;
    double camYOffset = 0;
    double offsetZoom = 0;

    @Override
    public void setCamPos(final MyCameraPosition ncp) {
      try {
        // While an animation runs, calls are dropped rather than queued, and each dropped call
        // shortens the next animation by 5%; e.g. 1000 ms becomes 950, then 902. The speed is
        // never raised again here, so it only shrinks, down to 1 ms.
        if (isCamStillChanging) {
          camChangeSpeed = Math.max(1, (int) (camChangeSpeed * .95)); // reduce speed per call to get a little slow down
          return;
        }
        // The speed reduction above happens before these checks, so even a null request made
        // during an animation shortens the next one.
        if (ncp == null) {
          return;
        }
        // Requests without a valid destination are ignored entirely; their bearing, tilt or zoom
        // are not merged either.
        if ((ncp.dest == null) || (!ncp.dest.isValid())) {
          return;
        }
        lastSetCamPos.merge(ncp);
        // points to pixel
        Point ppm = map.getProjection().toScreenLocation(new LatLng(ncp.dest.getLatY(), ncp.dest.getLongX()));
        ppm.set(ppm.x, ppm.y - 500);
        // Animates to the merged stored position, not to ncp alone, so fields left null in ncp
        // keep their current values.
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(lastSetCamPos.dest.toLatLng(), lastSetCamPos.zoom, lastSetCamPos.tilt, lastSetCamPos.bearing));
        isCamStillChanging = true;
        // A 500-pixel bottom padding moves the point the camera centres on up to the middle of the
        // area above it, 250 px above screen centre.
        map.setPadding(0, 0, 0, 500);
        map.animateCamera(cu, camChangeSpeed, new GoogleMap.CancelableCallback() {
          @Override
          public void onFinish() {
            // Either callback ends the guard, so a finished or interrupted animation lets the next
            // setCamPos call through.
            isCamStillChanging = false;
            camYOffset = (map.getProjection().getVisibleRegion().farLeft.longitude - map.getProjection().getVisibleRegion().nearLeft.longitude) * 0.2;
          }

          @Override
          public void onCancel() {
            isCamStillChanging = false;
          }
        });

      } catch (Exception e) {
        Tools.handleException(e);
        // Clears the guard so an exception does not block all later camera moves.
        isCamStillChanging = false;
      }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setMarker(MyMarker m) {
      try {
        // The first call for an id creates the map marker at m.dest. Every call then rewrites its
        // snippet, icon, title and position.
        Marker mk = markers.get(m.id);
        if (mk == null) {
          mk = map.addMarker(new MarkerOptions().position(m.dest.toLatLng()));
          markers.append(m.id, mk);
          mk.setDraggable(false);
        }
        mk.setSnippet(m.text);
        // The icon bitmap is loaded from resources, rotated by dir rounded to whole degrees, and
        // then mirrored if flip is set. For the Default type this is skipped.
        if (m.icon != Constant.IconMap.Default) {
          Bitmap bma = BitmapFactory.decodeResource(MainActivity.mainActivity.getResources(), m.icon.res);
          bma = Tools.RotateBitmap(bma, (int) Math.round(m.dir));
          if (m.flip) {
            bma = Tools.FlipBitmap(bma);
          }
          BitmapDescriptor bmd = BitmapDescriptorFactory.fromBitmap(bma);
          mk.setIcon(bmd);
        }
        mk.setTitle(m.head);
        mk.setPosition(m.dest.toLatLng());

      } catch (Exception e) {
        Tools.handleException(e);
      }
    }

    @Override
    public void setPoly(MyPolyline p) {
      try {
        // The first call for an id adds the polyline; every call then replaces all its points and
        // its colour with those of p.
        Polyline pl = polys.get(p.id);
        if (pl == null) {
          pl = map.addPolyline(new PolylineOptions().add(convertLatLng(p.points)));
          polys.append(p.id, pl);
        }
        pl.setPoints(Arrays.asList(convertLatLng(p.points)));
        pl.setColor(p.color);
      } catch (Exception e) {
        Tools.handleException(e);
      }
    }

    @Override
    public void zoomAll() {
      // LatLngBounds.Builder.build throws if nothing was included, so with no markers, polylines
      // or location the camera stays where it is.
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      boolean included = false;
      for (int i = 0; i < markers.size(); i++) {
        int id = markers.keyAt(i);
        Marker m = markers.get(id);
        builder.include(m.getPosition());
        included = true;
      }
      for (int i = 0; i < polys.size(); i++) {
        int id = polys.keyAt(i);
        Polyline p = polys.get(id);
        for (LatLng l : p.getPoints()) {
          builder.include(l);
          included = true;
        }
      }
      if (MainActivity.da.actLocation != null) {
        builder.include(new LatLng(MainActivity.da.actLocation.getLatitude(), MainActivity.da.actLocation.getLongitude()));
        included = true;
      }
      if (!included) {
        return;
      }
      LatLngBounds bounds = builder.build();

      // The bounds are fitted inside the map minus 20 px on each side, and the camera jumps there
      // without animation.
      int padding = 20; // offset from edges of the map in pixels
      CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

      map.moveCamera(cu);
    }
  }
}
