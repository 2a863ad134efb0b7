/*
 * Runs a full-screen map for the current work target: it picks a Google or TomTom map backend,
 * follows the device location with the camera and keeps a route polyline and a target marker on
 * the map. Static fields hold the shared state, so other code can call the static methods while
 * the screen exists or not. Markers and polylines are always stored in the wanted maps and pushed
 * to the backend only while isAva holds, which needs onCreate (sets m and mapint), a ready backend
 * and onResume (sets isOpen); mapReady then re-pushes whatever differs from the device copies.
 * Location updates drive refresh messages, route trimming, route requests and automatic camera
 * moves, and putRouteList receives the requested route.
 */
package com.selnerix.dialog;

import static com.selnerix.statusandroid.Tools.distFrom;
import static com.selnerix.statusandroid.Tools.handleException;
import static com.selnerix.statusandroid.Tools.isTomTom;
import static com.selnerix.statusandroid.Tools.isTomTomPlay;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.note1.myagecalculator.R;
import com.selnerix.apis.MapsInterface;
import com.selnerix.apis.MapsInterface.MapInter;
import com.selnerix.apis.MapsInterface.MyCameraPosition;
import com.selnerix.apis.MapsInterface.MyMarker;
import com.selnerix.apis.MapsInterface.MyPolyline;
import com.selnerix.apis.TomTomInterface;
import com.selnerix.fragments.Status;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.statusandroid.Tools.LatLon;
import com.selnerix.statusandroid.Tools.LatLonTarget;
import com.selnerix.statusandroid.Tools.MyDate;
import com.selnerix.statusandroid.Tools.MyTimeSpan;
import com.selnerix.statusandroid.Tools.ServerTask;

import java.util.ArrayList;

public class MapActivity extends Activity {
	/**
	 * Milliseconds after the last touch (or first route zoom) during which automatic camera
	 * following is paused; shouldSetCurLoc counts down against it.
	 */
	static final long AUTO_CAM_DELAY = 10000;
	private static final int MAPSTATE_CLOSE = 0;
	private static final int MAPSTATE_OPEN = 1;
	private static final int MAPSTATE_REFRESH = 2;
	/**
	 * One minute; event sends a refresh message once lastrefresh is older than this.
	 */
	static final long MAP_REFRESH_TIME = 1 * 60 * 1000;
	/**
	 * Shared id for the target marker and for the route polyline, so both are replaced rather than
	 * duplicated.
	 */
	static final int MARKER_TARGET_ID = 1;
	/**
	 * Last smoothed bearing, fed back into exponentialSmoothing by setCamPos on each driving
	 * update.
	 */
	static float smoothbearing = 0;
	private static Tools.MyDate lastrefresh = Tools.MyDate.now();
	/**
	 * Wanted state: kept even while the map is unavailable, so mapReady can push it later.
	 */
	private static SparseArray<MapsInterface.MyMarker> markers = new SparseArray<MapsInterface.MyMarker>();
	private static SparseArray<MapsInterface.MyPolyline> polys = new SparseArray<MapsInterface.MyPolyline>();
	/**
	 * What has actually been pushed to mapint; setMaker and setPoly compare against these, not
	 * against the wanted maps.
	 */
	private static SparseArray<MapsInterface.MyMarker> markersDevice = new SparseArray<MapsInterface.MyMarker>();
	private static SparseArray<MapsInterface.MyPolyline> polysDevice = new SparseArray<MapsInterface.MyPolyline>();
	/**
	 * Time of the last manual camera interaction; touches and the first route zoom set it.
	 */
	private static Tools.MyDate lastManCam = new Tools.MyDate(0);
	/**
	 * Wall-clock ms of the last route request; locationUpdate allows an off-route re-request only
	 * 20000 ms after it.
	 */
	static long lastGetRoute = 0;
	/**
	 * Coordinates string of the destination last handled by sendGetRoute; checkDestinationChange
	 * requests a new route when the target no longer matches it.
	 */
	private static String currentDest = "";
	public static MapInter mapint = null;
	/**
	 * Set when a route request is sent, cleared by putRouteList and onCreate; while set,
	 * sendGetRoute does nothing.
	 */
	private static boolean isWaitingForRouteList = false;
	public static MapActivity m = null;

	/**
	 * Overwritten on every exponentialSmoothing call with the factor derived from the last step.
	 */
	static float ALPHA = 0.33f;

	/**
	 * Task chosen through the intent's taskindex extra; while non-null it wins over the task list
	 * in getNextTarget.
	 */
	private static ServerTask forcedServerTask = null;
	/**
	 * True between onResume and onStop; isAva depends on it.
	 */
	private static boolean isOpen = false;

	/**
	 * Lets only the first received route zoom the map to show everything.
	 */
	private static boolean firstZoom = true;
	static boolean isDriving = false;

	/**
	 * Requests a route when the next target differs from currentDest. If sendGetRoute returns
	 * early because a request is pending, currentDest stays unchanged, so a later call tries
	 * again.
	 */
	public static void checkDestinationChange() {

	    try {
	        if (!isAva()) {
                return;
	        }

	        ServerTask task = getNextTarget();

	        if (task == null) {
                return;
	        }

	        if (!currentDest.equals(task.tgps.toStringLatLon())) {
	            lastGetRoute = System.currentTimeMillis();
	            sendGetRoute(task);
	        }
	    } catch (Exception e) {
	        handleException(e);
	    }
	}


    /**
     * Draws a 38 dp ring segment into a new bitmap and shows it in the view. The arc starts at 0
     * degrees and sweeps percent*360/100 degrees in integer math, e.g. 33 gives 11880/100 = 118
     * degrees.
     */
    private static void circularImageBar(ImageView progressbar, int percent) {
        try {
            Resources r = MainActivity.mainActivity.getResources();
            int dpanz = 38;
            int dpthick = 2;
            int width = (int) ((float)dpanz * r.getDisplayMetrics().density);
            int strokeWidth = (int) ((float) dpthick * r.getDisplayMetrics().density);
            Bitmap _bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas _canvas = new Canvas(_bitmap);
            Paint _paint = new Paint();
            _paint.setColor(Color.TRANSPARENT);
            _paint.setStrokeWidth(strokeWidth);
            _paint.setAntiAlias(true);
            _paint.setStyle(Paint.Style.STROKE);
            _canvas.drawCircle(width / 2, width / 2, width / 2
                    - strokeWidth, _paint);
            _paint.setColor(Color.parseColor("#FFDB4C"));
            _paint.setStrokeWidth(strokeWidth);
            _paint.setStyle(Paint.Style.FILL);
            RectF oval = new RectF();
            _paint.setStyle(Paint.Style.STROKE);
            // The oval is inset by the stroke width so the stroke stays inside the bitmap.
            oval.set((float) strokeWidth, (float) strokeWidth,
                    (float) (width - strokeWidth),
                    (float) (width - strokeWidth));
            _canvas.drawArc(oval, 0, percent * 360 / 100, false, _paint);
            progressbar.setImageBitmap(_bitmap);
        } catch (Exception e) {
            handleException(e);
        }

    }

    /**
     * Called on each location update; while the map is shown, sends a refresh message with the
     * next target at most once per MAP_REFRESH_TIME.
     */
    public static void event() {
		try {
			if (!isAva()) {
                return;
            }

			if (!isOpen) {
                return;
            }

			if (lastrefresh.addMilliseconds(MAP_REFRESH_TIME).beforeNow()) {
                MainActivity.da.sMessages.sendMapMessage(MAPSTATE_REFRESH, getNextTarget());
                lastrefresh = MyDate.now();
			}
		} catch (Exception e) {
			handleException(e);
		}

	}

	/**
	 * Smooths a bearing in degrees toward the new value, handling the 0/360 wrap only when one
	 * angle is above 270 and the other below 90. Example: wert 350, old 10 gives dWInc 350-10-360
	 * = -20, factor 20/360, result 10-1.11 = 8.89.
	 */
	public static float exponentialSmoothing(float wert, float smoothedOld, float smoothFactor) {
		try {
			// A missing bearing keeps the previous smoothed value.
			if (Float.isNaN(wert)) {
				return smoothedOld;
			}
			float dWInc = 0;
			if (wert > 270 && smoothedOld < 90) {
				// Negativen Übergang
				dWInc = wert - smoothedOld - 360;
			} else if (wert < 90 && smoothedOld > 270) {
				// Positiver Übergang
				dWInc = wert + (360 - smoothedOld);
			} else {
				dWInc = wert - smoothedOld;
			}
			// Änderung immer relativ zum Drehwinkel
			smoothFactor = ALPHA = Math.abs(dWInc) / 360;
			smoothedOld += dWInc * smoothFactor;
			// Brings the result back into 0..360 after crossing the wrap; exactly 360 is left as
			// is.
			if (smoothedOld < 0) {
				smoothedOld += 360;
			}
			if (smoothedOld > 360) {
				smoothedOld -= 360;
			}
		} catch (Exception e) {
			handleException(e);
		}
		return smoothedOld;
	}

	/**
	 * Returns the backend's API id, or 0 when no backend exists yet or the call throws.
	 */
	public static int getMapApi() {
		try {
			if (mapint == null) {
                return 0;
            }
			return mapint.getMapApiId();
		} catch (Exception e) {
			handleException(e);
		}

		return 0;
	}

	/**
	 * The forced task if set, otherwise the first entry of the task list; null when the list is
	 * missing, empty or starts with null.
	 */
	private static ServerTask getNextTarget() {
		try {

			if (forcedServerTask != null) {
                return forcedServerTask;
			}

			if (MainActivity.da.tasks == null) {
                return null;
			}

			if (MainActivity.da.tasks.size() < 1) {
                return null;
			}

			if (MainActivity.da.tasks.get(0) == null) {
                return null;
			}
			return MainActivity.da.tasks.get(0);
		} catch (Exception e) {
			handleException(e);
		}
		return null;
	}

	/**
	 * True only when the activity instance and backend exist, the backend reports itself available
	 * and the screen is between onResume and onStop.
	 */
	public static boolean isAva() {
		try {
			if (m == null) {
                return false;
			}

            if (mapint == null) {
                return false;
            }

            if (!mapint.isAva()) {
                return false;
            }

            if (!isOpen) {
                return false;
            }
		} catch (Exception e) {
			handleException(e);
			return false;
		}

		return true;
	}

	/**
	 * Checks whether the current location lies within buffer_meters of the polyline with this id,
	 * and optionally trims the route to start at that segment. Returns null when there is no such
	 * polyline, it has fewer than two points, or an exception occurs.
	 */
	public static Boolean isOnPoly(int id, double buffer_meters,
			boolean cutRouteUntilIsOn) {
		try {
			// Route zurücksetzen wenn man bis zu x meter von der Route
			// wegkommt!

			MyPolyline tp = polys.get(id);
			if (tp == null) {
                return null;
			}

			LatLon[] poly = tp.points;

			if (poly.length <= 1) {
                return null;
			}

			LatLon act = new LatLon(MainActivity.da.actLocation);

			double mindist = Double.MAX_VALUE;

			ArrayList<LatLon> newPoly = new ArrayList<LatLon>();

			LatLon last = null;
			boolean onPoly = false;
			for (LatLon g : poly) {
				if (onPoly) {
                    newPoly.add(g);
                } else if (last != null)
				{
					// The location is projected onto segment g to last in raw longitude/latitude
					// units; sc is the position along it, 0 at g and 1 at last. Example: location
					// (0.5,0), g (0,0), last (1,0) gives sc = 0.5 and projection (0.5,0).
					float t0 = (float) act.getLongX();
					float t1 = (float) act.getLatY();
					float t2 = (float) g.getLongX();
					float t3 = (float) g.getLatY();
					float t4 = (float) (last.getLongX() - g.getLongX());
					float t5 = (float) (last.getLatY() - g.getLatY());
					float sc = (t0 - t2) * t4 + (t1 - t3) * t5;
					// A segment of two equal points divides by zero, giving NaN or infinity, which
					// fails the range test below and skips the segment.
					sc /= ((t4 * t4) + (t5 * t5));

					if (sc >= 0 && sc <= 1) {
						float proX = (float) g.getLongX();
						float proY = (float) g.getLatY();
						// Berechne den Punkt, wo der Winkel 90 Grad
						// zwischen der alten Geraden und neuen Geraden
						// ist (rechter Winkel)
						proX += sc * t4;
						proY += sc * t5;
						float dx = proX - t0;
						float dy = proY - t1;
						// Squared planar distance, used only to rank segments; the buffer test
						// uses distFrom on the projected point.
						double dist = dx * dx + dy * dy;

						if (mindist > dist) {
							// Entfernung zum Punkt
							double dist2 = distFrom(proY, proX, t1, t0);
							// Only a segment closer than every earlier one and within the buffer
							// switches onPoly; from then on every remaining point is copied
							// unchecked.
							if (dist2 < buffer_meters) {
								newPoly.add(last);
								newPoly.add(g);
								onPoly = true;
							}
							// Updated even when the segment is outside the buffer, so later
							// segments must be closer still.
							mindist = dist;
						}
					}
				}
				last = g;
			}

			// Route ab dem Abschnitt, auf dem man sich befindet, kürzen
			if (onPoly && cutRouteUntilIsOn) {
				MyPolyline tpn = tp.clone();
				tpn.points = new LatLon[newPoly.size()];
				tpn.points = newPoly.toArray(tpn.points);
				setPoly(tpn);
			}

			return onPoly;
		} catch (Exception e) {
			handleException(e);
		}
		return null;
	}

	public static boolean isWaitingForRouteList() {
		return isWaitingForRouteList;
	}

	// Location wechsel
	// Cam neu setzen
	public static void locationUpdate(Location location) {
		try {
			event();
			if (location == null) {
                return;
            }

            if (!isAva()) {
                return;
            }

			Boolean onPoly = isOnPoly(MARKER_TARGET_ID, 100, true);

            checkDestinationChange();

			if (onPoly != null) {
				if (!onPoly.booleanValue()) {
					if ((lastGetRoute + 20000) < System.currentTimeMillis()) {
						sendGetRoute(null);
						lastGetRoute = System.currentTimeMillis();
					}

				}
			}

			if (shouldSetCurLoc()) {
				setCamPos(new LatLon(location), true);
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Called once the backend map is ready; pushes each wanted polyline and marker missing from or
	 * different to the device copy, then centers on the current position (driving mode) or,
	 * without a valid fix, on the next target.
	 */
	public static void mapReady() {
		try {
		    checkDestinationChange();

			// Neu auf dem Gerät anzeigen so wies hier steht
			for (int i = 0; i < polys.size(); i++) {
				int key = polys.keyAt(i);
				if (polysDevice.get(key) == null
						|| !polysDevice.get(key).equals(polys.get(key))) {
					setPoly(polys.get(key));
				}
			}

			// Neu auf dem Gerät anzeigen so wies hier steht
			for (int i = 0; i < markers.size(); i++) {
				int key = markers.keyAt(i);
				if (markersDevice.get(key) == null
						|| !markersDevice.get(key).equals(markers.get(key))) {
					setMaker(markers.get(key));
				}

			}

			LatLon currPos = new LatLon(MainActivity.da.actLocation);

			if (currPos.isValid()) {
				setCamPos(currPos, true);
			} else {
				ServerTask cur = getNextTarget();
				if (cur != null) {
					setCamPos(cur.tgps, false);
				}
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Receives the requested route, shows it in green under the target id and ends the waiting
	 * state.
	 */
	public static void putRouteList(ArrayList<LatLon> points) {
		try {
			MyPolyline line = new MyPolyline(
					MapActivity.MARKER_TARGET_ID,
					points.toArray(new LatLon[points.size()]),
					Color.parseColor("#008000"));

			setPoly(line);

			if(isDriving){
                firstZoom = false;
            }

			// Zooming to all also sets lastManCam, so automatic following waits AUTO_CAM_DELAY
			// before taking over.
			if (firstZoom) {
				mapint.zoomAll();
				lastManCam = MyDate.now();
			}

			firstZoom = false;

			isWaitingForRouteList = false;

		} catch (Exception e) {
			handleException(e);
		}
	}

    /**
     * Removes every marker whose id is at least minID; with the map unavailable only the wanted
     * entry is removed.
     */
    public static void removeAllMarker(int minID) {
        try {
            for (int ii = 0; ii < markers.size(); ii++) {
                int i = markers.keyAt(ii);
                MyMarker localCopy = markers.get(i);
                if (localCopy.id >= minID) {
                    markers.remove(localCopy.id);
                    // Nach dem Entfernen rückt der nächste Eintrag auf diesen Index
                    ii--;
                    if (!isAva()) {
                        continue;
                    }
                    mapint.removeMarker(localCopy);
                    markersDevice.remove(localCopy.id);
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Same as removeAllMarker, for polylines.
     */
    public static void removeAllPolys(int minID) {
        try {
            for (int ii = 0; ii < polys.size(); ii++) {
                int i = polys.keyAt(ii);
                MyPolyline localCopy = polys.get(i);
                if (localCopy.id >= minID) {
                    polys.remove(localCopy.id);
                    // Nach dem Entfernen rückt der nächste Eintrag auf diesen Index
                    ii--;
                    if (!isAva()) {
                        continue;
                    }
                    mapint.removePoly(localCopy);
                    polysDevice.remove(localCopy.id);
                }
            }

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Drops the wanted marker and, only while the map is available, the shown one and its device
     * copy.
     */
    public static void removeMarker(int id) {
        try {
            MyMarker m = markers.get(id);
            if (m == null) {
                return;
            }
            markers.remove(id);
            if (!isAva()) {
                return;
            }
            mapint.removeMarker(m);
            markersDevice.remove(id);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Polyline counterpart of removeMarker.
     */
    public static void removePoly(int id) {
        try {
            MyPolyline p = polys.get(id);
            if (p == null) {
                return;
            }
            polys.remove(id);
            if (!isAva()) {
                return;
            }
            mapint.removePoly(p);
            polysDevice.remove(id);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Sets the target marker for the task (or the next target when null) and, if connected, asks
     * the server for a route. currentDest is updated even when no request is sent, so
     * checkDestinationChange will not ask for this destination again.
     */
    private static void sendGetRoute(ServerTask task) {

        try {

            if (isWaitingForRouteList) {
                return;
            }

            if(task == null)
            {
                task = getNextTarget();
            }

            if (task != null) {

                currentDest = task.tgps.toStringLatLon();


                // Marker title is the target label plus a plant or project label depending on the
                // task kind.
                String topMarker = ((MainActivity.mainActivity.getString(R.string.target))+" / ");

                if (task.toPlant())
                {
                    topMarker+=(MainActivity.mainActivity.getString(R.string.plant));
                } else if (task.toProject()) {
                    topMarker+=(MainActivity.mainActivity.getString(R.string.project));
                }

                MyMarker marker = new MyMarker(MARKER_TARGET_ID, topMarker,
                        task.getTargetDesc(), task.tgps);

                setMaker(marker);

                if (MainActivity.da.conState == Constant.ConnectionState.connected) {
                    isWaitingForRouteList = true;
                    double maxDotDistance = 0.001;
                    MainActivity.da.sMessages.sendGetRoute(
                            new LatLon(
                                    MainActivity.da.actLocation),
                            task.tgps,
                            maxDotDistance);
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Negative or out-of-range arguments mean "leave unset". When no zoom is given and the current
     * zoom is below the backend's no-angle zoom, tilt and bearing are flattened to 0; a positive
     * tilt given afterwards still wins.
     */
    public static void setCamPos(LatLon dest, float bearing, float zoom, float tilt) {

        try {
            if (!isAva()) {
                return;
            }

            if (!dest.isValid()) {
                return;
            }

            MyCameraPosition cam = new MyCameraPosition();
            cam.dest = dest;
            if (bearing >= 0f && bearing <= 360f) {
                cam.bearing = bearing;
            }

            if (mapint.getCamPos() != null) {
                if (zoom < 0 && mapint.getCamPos().zoom < mapint.getZoomNoAngle()) {
                    cam.tilt = 0f;
                    cam.bearing = 0f;
                }
            }
            if (zoom > 0) {
                cam.zoom = zoom;
            }
            if (tilt > 0) {
                cam.tilt = tilt;
            }

            mapint.setCamPos(cam);

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * autoMan marks an automatic follow move: it only happens while driving and uses the driving
     * zoom, tilt 60 and the smoothed bearing. A manual move passes only the position.
     */
    public static void setCamPos(LatLon dest, boolean autoMan) {
        if (dest == null) {
            return;
        }
        try {
            // Outside 0..360, so the four-argument setCamPos leaves the bearing unset.
            float bear = -1000;
            if (autoMan && MainActivity.da.isDriving() &&
                    MainActivity.da.actLocation != null) {
                // The new location bearing is smoothed into the last smoothed bearing.
                bear = MapActivity.exponentialSmoothing(
                        MainActivity.da.actLocation.getBearing(),
                        MapActivity.smoothbearing,
                        MapActivity.ALPHA);
                MapActivity.smoothbearing = bear;
                // Remembered for putRouteList, which skips the first-route zoom while driving.
                isDriving =true;
            } else {
                isDriving =false;
            }

            if (autoMan && !MainActivity.da.isDriving()) {
                return;
            }
            float zoom = -1;
            float tilt = -1;
            if (autoMan) {
                zoom = mapint.getZoomDriving();
                tilt = 60;
            }
            setCamPos(dest, bear, zoom, tilt);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Stores the marker and shows it if the map is available. An invalid marker, or one equal to
     * the marker the map already shows, is ignored.
     */
    public static void setMaker(MyMarker marker) {
        try {
            if (marker != null) {
                if (marker.isValid()) {
                    // Compared against the device copy, as setPoly does, so a marker stored while
                    // the map was unavailable is still pushed later.
                    MyMarker old = markersDevice.get(marker.id);
                    if (old != null && marker.equals(old)) {
                        return;
                    }
                    markers.put(marker.id, marker);

                    // Wenn ist an und offen und alles wurde erfolgreich
                    // gesetzt
                    if (!isAva()) {
                        return;
                    }
                    mapint.setMarker(marker);
                    markersDevice.put(marker.id, marker);
                }

            }

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Stores the polyline unless it equals the device copy, and pushes it only while the map is
     * available; the device copy is recorded after the push.
     */
    public static void setPoly(MyPolyline p) {
        try {
            if (p != null) {

                if (p.isValid()) {
                    MyPolyline old = polysDevice.get(p.id);
                    // Alte prüfen.
                    if (old != null) {
                        if (p.equals(old)) {
                            return;
                        }
                    }

                    polys.put(p.id, p);

                    // Wenn ist an und offen und alles wurde erfolgreich
                    // gesetzt
                    if (!isAva()) {
                        return;
                    }
                    mapint.setPoly(p);
                    polysDevice.put(p.id, p);
                }
            }

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Computes the time left of AUTO_CAM_DELAY since lastManCam, shows it as a ring and returns
     * true once it has run out. Example: 2500 ms elapsed gives 7500 left, 75 percent.
     */
    public static boolean shouldSetCurLoc() {
        try {
            long iMilliSeconds = new MyTimeSpan(lastManCam, MyDate.now()).getTotalMs();

            long time = AUTO_CAM_DELAY - iMilliSeconds;

            // Needs the activity instance; if m is null the exception is handled and false is
            // returned.
            ImageView pb = (ImageView) m.findViewById(R.id.imageView1);

            if (pb != null) {
                if (time < 0) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    int percent = (int) (100 * time / AUTO_CAM_DELAY);
                    circularImageBar(pb, percent);
                }
            }

            if (time < 0) {
                return true;
            }

        } catch (Exception e) {
            handleException(e);
        }

        return false;
    }

    /**
     * Every touch on the screen restarts the pause of automatic camera following.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            lastManCam = MyDate.now();
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            handleException(e);

            return false;
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		try {

            m = this;

            // Google maps are used unless the TomTom build, not the TomTom play build, has TomTom
            // available; each backend has its own layout.
            if (isTomTomPlay() || !isTomTom() || !MainActivity.da.tomtom.isAvailable(true)) {
                setContentView(R.layout.dialog_map);
                MapsInterface.GoogleMapsInterface I = new MapsInterface.GoogleMapsInterface();
                mapint = I;
                I.init(m);
            } else {
                setContentView(R.layout.dialog_tomtommap);
                TomTomInterface.TomTomMapsInterface I = new TomTomInterface.TomTomMapsInterface();
                mapint = I;
                I.init(m);
            }

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Tools.toggleFullscreen(MainActivity.da.mainSettings.gprof.fullscreen);

            currentDest = "";

            isWaitingForRouteList = false;

            // The wanted state and the device maps are reset for the new screen.
            markers = new SparseArray<MyMarker>();
            polys = new SparseArray<MyPolyline>();
            markersDevice = new SparseArray<MyMarker>();
            polysDevice = new SparseArray<MyPolyline>();

            // With no extras, forcedServerTask keeps its previous value.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                int taskIndex = b.getInt("taskindex", -1);
                // Index 0 is not forced because getNextTarget already falls back to the first
                // task.
                if (taskIndex > 0 && MainActivity.da.tasks != null
                        && MainActivity.da.tasks.size() > taskIndex) {
                    forcedServerTask = MainActivity.da.tasks.get(taskIndex);
                } else {
                    forcedServerTask = null;
                }
            }

            ImageButton bZoomAll = (ImageButton) findViewById(R.id.bZoomAll);

            if (bZoomAll != null) {
                bZoomAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mapint.zoomAll();
                        } catch (Exception e) {
                            handleException(e);
                        }
                    }
                });
            }

            ImageButton bStartNavi = (ImageButton) findViewById(R.id.bStartNavi);

            if (bStartNavi != null) {
                bStartNavi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Navigation is started to the target marker's position, cast to
                            // LatLonTarget.
                            MyMarker m = markers.get(MARKER_TARGET_ID);
                            if(m != null){
                                Status.StatusFragment.startNavi(null, (LatLonTarget) m.dest);
                            }

                        } catch (Exception e) {
                            handleException(e);
                        }
                    }
                });
            }

            // Lets the first route received on this screen zoom to show everything.
            firstZoom = true;

        } catch (Exception e) {
            handleException(e);
        }

    }

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			if (mapint != null) {
                mapint.onDestroy();
            }
		} catch (Exception e) {
			handleException(e);
		}

	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			if (mapint != null) {
                mapint.onPause();
            }
		} catch (Exception e) {
			handleException(e);
		}

	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
            // Announces the open map and requests a refresh, then restarts the minute timer so
            // event waits a full interval.
            MainActivity.da.sMessages.sendMapMessage(MAPSTATE_OPEN, getNextTarget());
            MainActivity.da.sMessages.sendMapMessage(MAPSTATE_REFRESH, getNextTarget());
			isOpen = true;
			lastrefresh = MyDate.now();
			if (mapint != null) {
                mapint.onResume();
            }
		} catch (Exception e) {
			handleException(e);
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
            // Clearing isOpen makes isAva false, so further marker and polyline changes are only
            // stored until the next resume.
            MainActivity.da.sMessages.sendMapMessage(MAPSTATE_CLOSE, getNextTarget());
			isOpen = false;
			if (mapint != null) {
                mapint.onStop();
            }
		} catch (Exception e) {
			handleException(e);
		}

	}

}
