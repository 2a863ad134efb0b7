package com.obsatro.pnd.maplib;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * Simple naive tesselator.
 * Based on brute force ear finding. For simple convex polygons, it is fast enough to work on a
 * reasonable amount of vertices. For the general case, it is "correct", but slow.
 * <p>Important:
 * <p><code>0 === vertices.size() % 2</code> should be true.
 * <p><code>3 &lt;= vertices.size()</code> should be true.
 */
class Tessellator {

    private static final int MAX_VERTICES_FOR_COPY = 3;
    private static final int FLOATS_PER_VERTEX = 2;
    private static final int VERTICES_PER_TRIANGLE = 3;

    private static float crossProduct(final float ax, final float ay, final float bx, final float by,
                                      final float cx, final float cy) {
        // Gives a positive value when A, B, C turn counter-clockwise, so the caller treats only
        // that winding as convex.
        return (bx - ax) * (cy - by) - (cx - bx) * (by - ay);
    }

    /**
     * Predicate that returns true if a polygon contains one or more vertices inside a triangle
     * (not including the actual corners).
     *
     * @param p   Vertex coordinates of the polygon.
     * @param n   Number of coordinates in use.
     * @param ax  Corner A x-coordinate.
     * @param ay  Corner A y-coordinate.
     * @param bx  Corner B x-coordinate.
     * @param by  Corner B y-coordinate.
     * @param cx  Corner C x-coordinate.
     * @param cy  Corner C y-coordinate.
     * @return True when there is at least one vertex inside the triangle.
     */
    private static boolean hasPointsInside(final float[] p,
                                           final int n,
                                           final float ax, final float ay,
                                           final float bx, final float by,
                                           final float cx, final float cy) {
        for (int i = 0; i < n; i += 2) {
            final float px = p[i + 0];
            final float py = p[i + 1];
            // Points that equal a corner are skipped, so a repeated vertex never blocks the ear.
            if (!((px == ax && py == ay) || (px == bx && py == by) || (px == cx && py == cy))) {
                if (crossProduct(bx, by, cx, cy, px, py) < 0.0f) {
                    continue;
                }
                if (crossProduct(ax, ay, bx, by, px, py) < 0.0f) {
                    continue;
                }
                if (crossProduct(cx, cy, ax, ay, px, py) < 0.0f) {
                    continue;
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Naive tesselator that snips off the ears. A polygon may have 2 or more ears. Assuming the easy
     * cases are first (e.g. when the points are in a convex arrangement) the performance will be good
     * enough to be done real-time on a reasonable number of points on a PND.
     *
     * @param path List of vertices.
     */
    public FloatBuffer tesselate(final FloatBuffer path) {

        // limit() counts floats, so a triangle is 6 floats and 3 vertices.
        int verticesToDraw = path.limit();
        if (verticesToDraw <= MAX_VERTICES_FOR_COPY * FLOATS_PER_VERTEX) {
            // Three or fewer vertices are returned as they are.
            return path.duplicate();
        }

        final float[] vertices = new float[verticesToDraw];
        path.get(vertices);

        final int maxTriangles = verticesToDraw / FLOATS_PER_VERTEX - VERTICES_PER_TRIANGLE;
        // For n vertices there are at most n-2 triangles; for example, 5 vertices (10 floats) give
        // (3 + 3*2)*2 = 18 floats.
        final int maxTesselatedCoords = (VERTICES_PER_TRIANGLE + VERTICES_PER_TRIANGLE * maxTriangles) * FLOATS_PER_VERTEX;
        final float[] tesselatedCoords = new float[maxTesselatedCoords];

        int tesselatedCoordsIndex = 0;
        boolean earsSlammed;
        do {
            earsSlammed = false;

            // Start the search with the last vertex as A and the first vertex as B.
            float bX = vertices[0];
            float bY = vertices[1];
            float aX = vertices[verticesToDraw - 2];
            float aY = vertices[verticesToDraw - 1];

            int index = 0;
            while (index < verticesToDraw) {

                final int index1 = index + 2;
                // Wraps C back to the first vertex when B is the last one.
                final int index2 = index1 == verticesToDraw ? 0 : index1;

                final float cX = vertices[index2];
                final float cY = vertices[index2 + 1];

                // Only convex cases are ears.
                if (crossProduct(aX, aY, bX, bY, cX, cY) <= 0.0f) {
                    index = index1;
                    aX = bX;
                    aY = bY;
                } else if (!hasPointsInside(vertices, verticesToDraw, aX, aY, bX, bY, cX, cY)) {
                    // Emit the ear (triangle) to the output
                    tesselatedCoords[tesselatedCoordsIndex++] = aX;
                    tesselatedCoords[tesselatedCoordsIndex++] = aY;
                    tesselatedCoords[tesselatedCoordsIndex++] = bX;
                    tesselatedCoords[tesselatedCoordsIndex++] = bY;
                    tesselatedCoords[tesselatedCoordsIndex++] = cX;
                    tesselatedCoords[tesselatedCoordsIndex++] = cY;
                    // Remove the ear tip B; A stays and C becomes the new B
                    verticesToDraw -= FLOATS_PER_VERTEX;
                    // The ring shrinks by one vertex. index stays put, so C is now at index and
                    // the next C is the one after it.
                    System.arraycopy(vertices, index1, vertices, index, verticesToDraw - index);
                    earsSlammed = true;
                } else {
                    index = index1;
                    aX = bX;
                    aY = bY;
                }
                bX = cX;
                bY = cY;
            }

        } while (earsSlammed);

        ((Buffer) path).position(0); // Reset the position in order to allow the buffer to be used again
        return FloatBuffer.wrap(tesselatedCoords, 0, tesselatedCoordsIndex);
    }

}
