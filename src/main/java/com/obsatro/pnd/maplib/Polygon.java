package com.obsatro.pnd.maplib;

import com.obsatro.navkit.map.Color;
import com.obsatro.navkit.map.Coordinate;
import com.obsatro.navkit.map.Layer;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * A filled polygon; build it with {@link PolygonBuilder}.
 */
public class Polygon extends Primitive {
    private final List<GeoPoint> mPoints;
    private final FloatBuffer mCoordinates;
    private int mFillColor;
    private int mBorderColor;
    private float mBorderWidth;
    private boolean mNeedsRebuilding = true;
    private VertexBuffer mBuffer;
    private Layer mLayer;
    private com.obsatro.navkit.map.Polygon mPolygon;

    Polygon(final PolygonBuilder builder) {
        super(builder.isVisible(), builder.isSelectable(), builder.getZIndex());
        mPoints = builder.getPoints();
        mCoordinates = DataBufferUtilities.generateBufferFromPoints(mPoints);
        mFillColor = builder.getFillColor();
        mBorderColor = builder.getBorderColor();
        mBorderWidth = builder.getBorderWidth();
    }

    /** False while only colours changed since the polygon was added. */
    boolean needsRebuilding() {
        return mNeedsRebuilding;
    }

    public void setFillColor(final int color) {
        mFillColor = color;
        if (mPolygon != null) {
            mPolygon.setFillColor(toColor(color));
            mNeedsRebuilding = false;
            notifyDataChanged();
        }
    }

    public int getFillColor() {
        return mFillColor;
    }

    private static Color toColor(final int c) {
        final float[] rgba = ColorUtilities.colorToRGBA(c);
        return new Color(rgba[0], rgba[1], rgba[2], rgba[3]);
    }

    @Override
    void addTo(final Layer layer) {
        final com.obsatro.navkit.map.PolygonBuilder builder = new com.obsatro.navkit.map.PolygonBuilder();
        for (final GeoPoint p : mPoints) {
            builder.addCoordinate(new Coordinate(p.getLatitude(), p.getLongitude()));
        }
        builder.setFillColor(toColor(mFillColor));
        builder.setStrokeColor(toColor(mBorderColor));
        builder.setStrokeWidth(mBorderWidth);
        mPolygon = layer.addPolygon(builder);
        mLayer = layer;
        mNeedsRebuilding = true;
    }

    @Override
    void removeFrom(final Layer layer) {
        if (mPolygon != null) {
            layer.removePolygon(mPolygon);
            mPolygon = null;
            mLayer = null;
        }
    }

    @Override
    public boolean isValid() {
        return mBuffer != null && mBuffer.isValid();
    }

    @Override
    void render(final RenderTarget renderTarget, final RenderState state) {
        if (isValid() && isVisible()) {
            state.setColor(ColorUtilities.colorToRGBA(mFillColor));
            state.setTexture(null);
            state.setPrimitiveType(PrimitiveType.TRIANGLES);
            renderTarget.draw(mBuffer, state);
        }
    }

    @Override
    public Renderable selectTopMostRenderableAt(final double[] input, final double maxDistance) {
        if (!isVisible() || !isSelectable()) {
            return null;
        }
        // even-odd rule over the (x, y) vertices
        boolean inside = false;
        final int n = mCoordinates.limit() / Primitive.COORDINATES_PER_VERTEX;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            final double xi = mCoordinates.get(2 * i), yi = mCoordinates.get(2 * i + 1);
            final double xj = mCoordinates.get(2 * j), yj = mCoordinates.get(2 * j + 1);
            if ((yi > input[1]) != (yj > input[1])
                    && input[0] < (xj - xi) * (input[1] - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside ? this : null;
    }

    @Override
    public void update() {
        if (isMarkedForRemove()) {
            if (mBuffer != null) {
                mBuffer.delete();
            }
            return;
        }
        if (!isValid()) {
            mBuffer = new VertexBuffer(new Tessellator().tesselate(mCoordinates));
        }
    }
}
