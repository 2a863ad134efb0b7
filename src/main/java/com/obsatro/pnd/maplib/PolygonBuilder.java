package com.obsatro.pnd.maplib;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class for construction Polygon.
 * <p>
 * To create Polygon call PolygonBuilder().build() method.
 * Example:
 * <pre>
 * Polygon polygon = new PolygonBuilder()
 *           .add(39.875f, 9.9687f)
 *           .add(11.9687f, 55.8750f)
 *           .add(77.0000f, 55.8750f)
 *           .borderColor(0xFF000000)
 *           .borderWidth(5)
 *           .fillColor(0xFF0000FF)
 *           .zIndex(7)
 *           .build();
 * </pre></p>
 */
public class PolygonBuilder {
    /**
     * Border width is validated against this inclusive range; zero is allowed and is also the
     * default, so a polygon has no visible border unless a width is set.
     */
    public static final float MIN_BORDER_WIDTH = 0.0f;
    public static final float MAX_BORDER_WIDTH = 7.0f;
    private static final int MIN_ALPHA = 0;
    private static final int MAX_ALPHA = 255;
    private final List<GeoPoint> mPoints = new ArrayList<>();
    /**
     * Both colors default to opaque red in ARGB form, with the alpha byte in the top 8 bits.
     */
    private int mBorderColor = 0xFFFF0000;
    private int mFillColor = 0xFFFF0000;
    private float mBorderWidth = MIN_BORDER_WIDTH;
    private boolean mIsVisible = true;
    private boolean mIsSelectable = false;
    private int mZIndex;
    private Context mContext;
    private int mTextureResourceId;
    /**
     * Texture alpha starts fully opaque and textureAlpha keeps it within [MIN_ALPHA, MAX_ALPHA].
     */
    private int mTextureAlpha = MAX_ALPHA;

    /**
     * Add a waypoint to polygon.
     * Waypoints are specified using geographic coordinates, latitude and longitude.
     *
     * @param latitude  latitude of the waypoint.
     * @param longitude longitude of the waypoint.
     * @return PolygonBuilder object updated with the new waypoint.
     */
    public PolygonBuilder add(double latitude, double longitude) {
        // Points are kept in insertion order and are not checked for duplicates or closure; the
        // polygon is formed from whatever sequence is added.
        mPoints.add(new GeoPoint(latitude, longitude));
        return this;
    }

    /**
     * Add a waypoint to polygon.
     * Waypoints are specified using geographic location.
     *
     * @param location position to be added (cannot be null).
     * @return PolygonBuilder object updated with the new waypoint.
     */
    public PolygonBuilder add(Location location) {
        mPoints.add(new GeoPoint(location));
        return this;
    }

    /**
     * Add a waypoint to polygon.
     * Waypoints are specified using geographic point.
     *
     * @param geoPoint position to be added.
     * @return PolygonBuilder object updated with the new waypoint.
     */
    public PolygonBuilder add(GeoPoint geoPoint) {
        mPoints.add(geoPoint);
        return this;
    }

    /**
     * Add multiple geographic points to polygon.
     *
     * @param points geographic points to add (cannot be null).
     * @return PolygonBuilder object updated with the added points.
     */
    public PolygonBuilder addAll(Collection<? extends GeoPoint> points) {
        // Points are appended as given, so null elements in the collection are stored as they are.
        mPoints.addAll(points);
        return this;
    }

    /**
     * Add multiple points to polygon.
     * Waypoints are specified using geographic coordinates, latitude and longitude
     * stored in this order.
     * Example: {latitude0, longitude0, latitude1, longitude1, ...}.
     *
     * @param points multiple point to add (cannot be null).
     * @return PolygonBuilder object updated with the added points.
     * @throws IllegalArgumentException if input data is invalid.
     */
    public PolygonBuilder addAll(double[] points) throws IllegalArgumentException {
        // The array holds latitude/longitude pairs, so an odd length is rejected before anything
        // is added; on failure the builder is left unchanged.
        if (points.length % 2 != 0) {
            throw new IllegalArgumentException("Input data invalid.");
        }
        // Stepping by 2 reads each pair, for example {1.0, 2.0, 3.0, 4.0} gives points (1,2) and
        // (3,4).
        for (int i = 0; i < points.length; i += 2) {
            mPoints.add(new GeoPoint(points[i], points[i + 1]));
        }
        return this;
    }

    /**
     * Set desired border color of Polygon.
     *
     * @param color the color to set
     * @return PolygonBuilder object updated with desired border color.
     */
    public PolygonBuilder borderColor(int color) {
        mBorderColor = color;
        return this;
    }

    /**
     * Set desired width of the Polygon border.
     *
     * @param width in pixels from range [0, 7]
     * @return PolygonBuilder object updated with desired border width.
     */
    public PolygonBuilder borderWidth(float width) throws IllegalArgumentException {
        // Out-of-range widths throw instead of being clamped, unlike textureAlpha, which clamps
        // silently.
        if (width < MIN_BORDER_WIDTH || width > MAX_BORDER_WIDTH) {
            throw new IllegalArgumentException("The width must be in range [" + MIN_BORDER_WIDTH
                    + ',' + MAX_BORDER_WIDTH + "].");
        }
        mBorderWidth = width;
        return this;
    }

    /**
     * Create a new Polygon object.
     *
     * @return Polygon object with defined properties.
     */
    public Polygon build() {
        // The Polygon receives the builder itself, so later changes to this builder's point list
        // can still reach a polygon that shares the list.
        return new Polygon(this);
    }

    /**
     * Set desired color of the Polygon.
     *
     * @param color of Polygon's content
     * @return PolygonBuilder object updated with desired polygon color.
     */
    public PolygonBuilder fillColor(int color) {
        mFillColor = color;
        return this;
    }

    /**
     * Method for getting polygon border color.
     *
     * @return polygon border color.
     */
    public int getBorderColor() {
        return mBorderColor;
    }

    /**
     * Method for getting polygon's border width.
     *
     * @return polygon border width.
     */
    public float getBorderWidth() {
        return mBorderWidth;
    }

    /**
     * Method for getting context.
     *
     * @return context set together with the texture.
     */
    Context getContext() {
        return mContext;
    }

    /**
     * Method for getting polygon color.
     *
     * @return polygon color.
     */
    public int getFillColor() {
        return mFillColor;
    }

    /**
     * Method for getting all points from polygon.
     *
     * @return list of GeoPoints.
     */
    public List<GeoPoint> getPoints() {
        // Returns the live internal list, not a copy.
        return mPoints;
    }

    /**
     * Method for getting texture alpha.
     *
     * @return integer from alpha range.
     */
    public int getTextureAlpha() {
        return mTextureAlpha;
    }

    /**
     * Method for getting texture id of polygon.
     *
     * @return texture id
     */
    public int getTextureId() {
        return mTextureResourceId;
    }

    /**
     * Method for getting z index of polygon.
     *
     * @return integer value representing z index.
     */
    public int getZIndex() {
        return mZIndex;
    }

    /**
     * Method for getting information if polygon is selectable.
     *
     * @return true if polygon is selectable, false otherwise.
     */
    public boolean isSelectable() {
        return mIsSelectable;
    }

    /**
     * Method for getting information if polygon is textured.
     *
     * @return true if polygon is textured, false otherwise.
     */
    boolean isTextureMode() {
        // A resource id of zero or less means no texture, so texture mode depends only on the id
        // and not on whether a context was set.
        return mTextureResourceId > 0;
    }

    /**
     * Method for getting information if polygon is visible.
     *
     * @return true if polygon is visible, false otherwise.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Set polygon selectability.
     *
     * @param selectable true if you can select polygon, false otherwise.
     * @return PolygonBuilder object updated with new polygon selectability.
     */
    public PolygonBuilder selectable(boolean selectable) {
        mIsSelectable = selectable;
        return this;
    }

    /**
     * Set polygon as textured.
     *
     * @param context           Application context.
     * @param textureResourceId Resource id of the texture.
     * @return PolygonBuilder object updated with texture id.
     */
    public PolygonBuilder texture(Context context, int textureResourceId) throws IllegalArgumentException {
        // The context is checked only for null; the resource id is stored unchecked, and a
        // non-positive id leaves texture mode off.
        if (context == null) {
            throw new IllegalArgumentException("The context can't be null.");
        }
        mContext = context;
        mTextureResourceId = textureResourceId;
        return this;
    }

    /**
     * Set texture alpha value. Values are clamped to the range [0,255].
     *
     * @param value texture alpha value
     * @return PolygonBuilder object updated with texture alpha value.
     */
    public PolygonBuilder textureAlpha(int value) {
        // Clamped into [0, 255], for example -5 becomes 0 and 300 becomes 255.
        mTextureAlpha = Math.max(MIN_ALPHA, Math.min(MAX_ALPHA, value));
        return this;
    }

    /**
     * Method for set polygon visibility.
     *
     * @param visible true if polygon should be visible, false otherwise.
     * @return PolygonBuilder object updated with polygon visibility.
     */
    public PolygonBuilder visibility(boolean visible) {
        mIsVisible = visible;
        return this;
    }

    /**
     * Set polygon z index.
     *
     * @param zIndex the z index of polygon.
     * @return PolygonBuilder object updated with polygon z index.
     */
    public PolygonBuilder zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }
}
