package com.obsatro.pnd.maplib;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class for construction Polyline.
 * <p>
 * To create Polyline call PolylineBuilder().build() method.
 * Example:
 * <pre>
 * Polyline polyline = new PolylineBuilder()
 * .add(47.8750f, 18.9687f)
 * .add(13.8750f, 17.8750f)
 * .add(11.0000f, 25.8750f)
 * .add(77.0000f, 55.9687f)
 * .width(6.5f)
 * .color(0xFF0000FF)
 * .zIndex(7)
 * .build();
 * </pre>
 * </p>
 *
 * @see Polyline
 */
public class PolylineBuilder {
    /**
     * Unlike polygon borders, polyline width has a minimum of 1, and the default is that minimum.
     */
    public static final float MIN_WIDTH = 1.0f;
    public static final float MAX_WIDTH = 7.0f;
    private final List<GeoPoint> mPoints = new ArrayList<>();
    private int mColor = 0xFFFF0000;
    private float mWidth = MIN_WIDTH;
    private boolean mIsVisible = true;
    private boolean mIsSelectable = false;
    private int mZIndex;

    /**
     * Add a waypoint to polyline.
     * Waypoints are specified using geographic coordinates, latitude and longitude.
     *
     * @param latitude  latitude of the waypoint.
     * @param longitude longitude of the waypoint.
     * @return PolylineBuilder object updated with the new waypoint.
     */
    public PolylineBuilder add(double latitude, double longitude) {
        mPoints.add(new GeoPoint(latitude, longitude));
        return this;
    }

    /**
     * Add a waypoint to polyline.
     * Waypoints are specified using geographic location.
     *
     * @param location position to be added (cannot be null).
     * @return PolylineBuilder object updated with the new waypoint.
     */
    public PolylineBuilder add(Location location) {
        mPoints.add(new GeoPoint(location));
        return this;
    }

    /**
     * Add a waypoint to polyline.
     * Waypoints are specified using geographic point.
     *
     * @param geoPoint position to be added.
     * @return PolylineBuilder object updated with the new waypoint.
     */
    public PolylineBuilder add(GeoPoint geoPoint) {
        mPoints.add(geoPoint);
        return this;
    }

    /**
     * Add multiple geographic points to polyline.
     *
     * @param points geographic points to add (cannot be null).
     * @return PolylineBuilder object updated with the added points.
     */
    public PolylineBuilder addAll(Collection<? extends GeoPoint> points) {
        // Appends in order without filtering, so null elements are stored too.
        mPoints.addAll(points);
        return this;
    }

    /**
     * Add multiple points to polyline.
     * Waypoints are specified using geographic coordinates, latitude and longitude
     * stored in this order.
     * Example: {latitude0, longitude0, latitude1, longitude1, ...}.
     *
     * @param points multiple point to add (cannot be null).
     * @return PolylineBuilder object updated with the added points.
     * @throws IllegalArgumentException if input data is invalid.
     */
    public PolylineBuilder addAll(double[] points) {
        // An odd-length array is rejected before any point is added, leaving the builder
        // unchanged.
        if (points.length % 2 != 0) {
            throw new IllegalArgumentException("Input data invalid.");
        }
        // Reads consecutive pairs, for example {10.0, 20.0, 30.0, 40.0} adds (10,20) then (30,40).
        for (int i = 0; i < points.length; i += 2) {
            mPoints.add(new GeoPoint(points[i], points[i + 1]));
        }
        return this;
    }

    /**
     * Create a new Polyline object.
     *
     * @return Polyline object with defined properties.
     */
    public Polyline build() {
        // The Polyline takes the point list itself rather than a copy.
        return new Polyline(this);
    }

    /**
     * Set desired color of the Polyline.
     *
     * @param color the color of the polyline
     * @return PolylineBuilder object updated with desired polyline color.
     */
    public PolylineBuilder color(int color) {
        mColor = color;
        return this;
    }

    /**
     * Method for getting color of the Polyline.
     *
     * @return the color of Polyline.
     */
    public int getColor() {
        return mColor;
    }

    /**
     * Method for getting all points from Polyline.
     *
     * @return list of GeoPoints.
     */
    public List<GeoPoint> getPoints() {
        // The live internal list is returned, and Polyline keeps a reference to it.
        return mPoints;
    }

    /**
     * Method for getting width of Polyline.
     *
     * @return polyline's width.
     */
    public float getWidth() {
        return mWidth;
    }

    /**
     * Method for getting z index of polyline.
     *
     * @return integer value representing z index.
     */
    public int getZIndex() {
        return mZIndex;
    }

    /**
     * Method for getting information if polyline is selectable.
     *
     * @return true if polyline is selectable, false otherwise.
     */
    public boolean isSelectable() {
        return mIsSelectable;
    }

    /**
     * Method for getting information if polyline is visible.
     *
     * @return true if polyline is visible, false otherwise.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Set polyline selectability.
     *
     * @param selectable true if you can select polyline, false otherwise.
     * @return PolylineBuilder object updated with new polyline selectability.
     */
    public PolylineBuilder selectable(boolean selectable) {
        mIsSelectable = selectable;
        return this;
    }

    /**
     * Set polyline visibility.
     *
     * @param visible true if polyline should be visible, false otherwise.
     * @return PolylineBuilder object updated with polyline visibility.
     */
    public PolylineBuilder visibility(boolean visible) {
        mIsVisible = visible;
        return this;
    }

    /**
     * Set polyline width in screen pixels.
     *
     * @param width in pixels from range [1, 7]
     * @return PolylineBuilder object updated with polyline width.
     */
    public PolylineBuilder width(float width) throws IllegalArgumentException {
        // Values outside [1, 7] throw; NaN passes both comparisons and is stored.
        if (width < MIN_WIDTH || width > MAX_WIDTH) {
            throw new IllegalArgumentException("The width must be in range [" + MIN_WIDTH
                    + ", " + MAX_WIDTH + "].");
        }
        mWidth = width;
        return this;
    }

    /**
     * Set polyline z index.
     *
     * @param zIndex the z index of polyline.
     * @return PolylineBuilder object updated with polyline z index.
     */
    public PolylineBuilder zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }
}
