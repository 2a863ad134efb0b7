/*
 * Turns the points collected by a PolylineBuilder into a line that can be shown in two ways: addTo
 * copies the points into a Line on a navkit Layer, while update and render draw a VertexBuffer
 * built from a packed float buffer of the same points. The float buffer holds two floats per point
 * and is also what hit testing and equality use. Colour, width and visibility setters call
 * notifyDataChanged only once a Line exists or the line is becoming visible. release marks the
 * object for removal, and the next update deletes the vertex buffer instead of building one.
 */
package com.obsatro.pnd.maplib;

import com.obsatro.navkit.map.Color;
import com.obsatro.navkit.map.Coordinate;
import com.obsatro.navkit.map.Layer;
import com.obsatro.navkit.map.Line;
import com.obsatro.navkit.map.LineBuilder;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Class for construction Polyline.</p>
 *
 * <p>To create Polyline call PolylineBuilder().build() method.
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
 * </pre></p>
 */
public class Polyline extends Primitive {
    /**
     * Packed coordinates, COORDINATES_PER_VERTEX floats per point; final, so update can always
     * rebuild the vertex buffer from it.
     */
    private final FloatBuffer mCoordinates;
    private final List<GeoPoint> mPoints;
    /**
     * Null until update runs; isValid is false until then, so render draws nothing.
     */
    private VertexBuffer mBuffer;
    private float mWidth;
    /**
     * RGBA components from ColorUtilities.colorToRGBA, shared with RenderState on every render.
     */
    private float[] mColor;
    private Layer mLayer;
    private Line mLine;


    Polyline(PolylineBuilder builder) {
        super(builder.isVisible(), builder.isSelectable(), builder.getZIndex());
        mCoordinates = DataBufferUtilities.generateBufferFromPoints(builder.getPoints());
        setColor(builder.getColor());
        mWidth = builder.getWidth();
        mPoints = builder.getPoints();
    }

    // Checks whether any segment of the line lies within the tolerance of the touch point.
    private boolean isTouched(double[] touchPoint, double tolerance) {
        int pointsCount = mCoordinates.limit() / Primitive.COORDINATES_PER_VERTEX;

        // Segments join consecutive points only: i stops at pointsCount - 2, so the modulo never
        // wraps. With 4 points the segments are 0-1, 1-2 and 2-3, and with fewer than 2 points the
        // method returns false.
        for (int i = 0; i < pointsCount - 1; ++i) {
            int i1 = i * Primitive.COORDINATES_PER_VERTEX;
            int i2 = ((i + 1) % pointsCount) * Primitive.COORDINATES_PER_VERTEX;

            double[] a = new double[]{
                    mCoordinates.get(i1), mCoordinates.get(i1 + 1)
            };
            double[] b = new double[]{
                    mCoordinates.get(i2), mCoordinates.get(i2 + 1)
            };

            if (MathUtils.findDistanceToSegment(touchPoint, a, b) <= tolerance) {
                return true;
            }
        }

        return false;
    }

    @Override
    void addTo(Layer layer) {
        LineBuilder builder = new LineBuilder();
        for (GeoPoint point : mPoints) {
            builder.addCoordinate(new Coordinate(point.getLatitude(), point.getLongitude()));
        }
        builder.setWidth(mWidth);
        // With a width of zero or less, no colour is passed and the LineBuilder keeps its own
        // colour.
        if (mWidth > 0) {
            builder.setColor(new Color(mColor[0], mColor[1], mColor[2], mColor[3]));
        }

        // The Line and its Layer are kept so that remove can take the line off the same layer
        // later.
        mLine = layer.addLine(builder);
        mLayer = layer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!super.equals(o)) {
            return false;
        } else if (!(o instanceof Polyline)) {
            return false;
        }

        Polyline polyline = (Polyline) o;
        // Width is compared by bit pattern, so NaN equals NaN but 0.0f and -0.0f differ; the point
        // list is not compared, only the packed buffer.
        if (!Arrays.equals(mColor, polyline.mColor)) {
            return false;
        } else if (!mCoordinates.equals(polyline.mCoordinates)) {
            return false;
        } else if (Float.floatToIntBits(mWidth) != Float.floatToIntBits(polyline.mWidth)) {
            return false;
        }

        return true;
    }

    /**
     * Method for getting int color representing Polyline color.
     *
     * @return integer value of color.
     */
    public int getColor() {
        return ColorUtilities.colorFromRGBA(mColor);
    }

    /**
     * Method for getting width of Polyline.
     *
     * @return Polyline's width.
     */
    public float getWidth() {
        return mWidth;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + Arrays.hashCode(mColor);
        // Uses the same fields as equals so that equal polylines hash alike.
        result = prime * result + mCoordinates.hashCode();
        result = prime * result + Float.floatToIntBits(mWidth);

        return result;
    }

    @Override
    public boolean isValid() {
        return mBuffer != null && mBuffer.isValid();
    }

    public void remove() {
        // Sets the removal flag first, so an update running after this call will not rebuild the
        // buffer.
        release();
        if (null != mBuffer) {
            mBuffer.delete();
        }

        if (mLine != null && mLayer != null) {
            mLayer.removeLine(mLine);
            mLine.delete();
            mLine = null;
        }
    }

    @Override
    void removeFrom(Layer layer) {
        if (mLine != null) {
            // Unlike remove, this takes the line off the given layer and drops the references
            // without deleting the Line.
            layer.removeLine(mLine);
            mLine = null;
            mLayer = null;
        }
    }

    @Override
    void render(RenderTarget renderTarget, RenderState state) {
        if (isValid() && isVisible()) {
            // The state object is reused across renderables, so texture, width and primitive type
            // are all set here rather than relying on earlier values.
            state.setColor(mColor);
            state.setTexture(null);
            state.setLineWidth(mWidth);
            state.setPrimitiveType(PrimitiveType.LINES);
            renderTarget.draw(mBuffer, state);

            // The same buffer is drawn a second time as points, over the strip, with the same
            // colour and width.
            state.setPrimitiveType(PrimitiveType.POINTS);
            renderTarget.draw(mBuffer, state);
        }
    }

    @Override
    public Renderable selectTopMostRenderableAt(double[] input, double maxDistance) {
        if (isVisible() && isSelectable() && isTouched(input, maxDistance)) {
            return this;
        }

        return null;
    }

    /**
     * Method for set color of Polyline.
     * Example:
     * <pre>polyline.setColor(0xFF0000FF);</pre>
     *
     * @param color - integer representing set of RGBA values.
     */
    public void setColor(int color) {
        mColor = ColorUtilities.colorToRGBA(color);
        if (mLine != null) {
            notifyDataChanged();
        }
    }

    @Override
    public void setVisibility(boolean visible) {
        super.setVisibility(visible);

        // Notifies when a Line exists, or when the line is being made visible even if it has not
        // been added to a layer yet.
        if (mLine != null || visible) {
            notifyDataChanged();
        }
    }

    /**
     * Width in pixels.
     *
     * @param width - value for Polyline's width.
     */
    public void setWidth(float width) {
        mWidth = width;
        if (mLine != null) {
            notifyDataChanged();
        }
    }

    @Override
    public void update() {
        if (isMarkedForRemove()) {
            if (null != mBuffer) {
                mBuffer.delete();
            }
            return;
        }

        if (isValid()) {
            return;
        }

        // Reached only when not marked for removal and no valid buffer exists, so a valid buffer
        // is never rebuilt here.
        mBuffer = new VertexBuffer(mCoordinates);
    }
}
