/*
 * Static range and 2D geometry helpers; each point is a double array with x at index 0 and y at
 * index 1.
 */
package com.obsatro.pnd.maplib;

final class MathUtils {
    private MathUtils() {
    }

    static long clamp(long value, long minValue, long maxValue) {
        // For example, clamp(15, 0, 10) returns 10 and clamp(-3, 0, 10) returns 0.
        if (minValue > maxValue) {
            throw new IllegalArgumentException("Minimum: " + minValue + " is greater than maximum: " + maxValue);
        }
        return Math.min(Math.max(value, minValue), maxValue);
    }

    static double findDistanceToSegment(double[] point, double[] lineStart, double[] lineEnd) {
        double dx = lineEnd[0] - lineStart[0];
        double dy = lineEnd[1] - lineStart[1];

        if (dx == 0 && dy == 0) {
            // The start and end are the same point.
            dx = point[0] - lineStart[0];
            dy = point[1] - lineStart[1];
            return Math.sqrt(dx * dx + dy * dy);
        }

        // Calculate the t that minimizes the distance.
        double t = ((point[0] - lineStart[0]) * dx + (point[1] - lineStart[1]) * dy) /
                (dx * dx + dy * dy);

        // See if this represents one of the segment's end points or a point in the middle.
        if (t < 0) {
            dx = point[0] - lineStart[0];
            dy = point[1] - lineStart[1];
        } else if (t > 1) {
            dx = point[0] - lineEnd[0];
            dy = point[1] - lineEnd[1];
        } else {
            dx = point[0] - (lineStart[0] + t * dx);
            dy = point[1] - (lineStart[1] + t * dy);
        }

        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The general case is when each segment's ends lie on different sides of the other segment.
     * The remaining checks handle collinear endpoints that lie inside the other segment.
     */
    static boolean intersects(double[] p1, double[] p2, double[] p3, double[] p4) {
        final int o1 = orientation(p1, p2, p3);
        final int o2 = orientation(p1, p2, p4);
        final int o3 = orientation(p3, p4, p1);
        final int o4 = orientation(p3, p4, p2);

        if (o1 != o2 && o3 != o4) {
            return true;
        }

        if (o1 == 0 && onSegment(p1, p3, p2)) {
            return true;
        }

        if (o2 == 0 && onSegment(p1, p4, p2)) {
            return true;
        }

        if (o3 == 0 && onSegment(p3, p1, p4)) {
            return true;
        }

        return (o4 == 0 && onSegment(p3, p2, p4));
    }

    /**
     * Only checks that q lies within the bounding box of p and r, so it is meaningful only after
     * orientation has reported collinearity.
     */
    private static boolean onSegment(double[] p, double[] q, double[] r) {
        return (q[0] <= Math.max(p[0], r[0]) && q[0] >= Math.min(p[0], r[0])
                && q[1] <= Math.max(p[1], r[1]) && q[1] >= Math.min(p[1], r[1]));
    }

    private static int orientation(double[] p, double[] q, double[] r) {
        // Sign of the cross product: 0 means exactly collinear, and 1 and 2 are the two turn
        // directions.
        double val = (q[1] - p[1]) * (r[0] - q[0]) - (q[0] - p[0]) * (r[1] - q[1]);
        if (val == 0) {
            return 0;  // collinear
        }
        return (val > 0) ? 1 : 2;
    }
}
