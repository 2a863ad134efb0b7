package com.obsatro.pnd.maplib;

import com.obsatro.navkit.map.CoordinateRegion;

/**
 * The MapArea class defines a rectangular region on the world map.
 * This region is defined using two points: one in the top left corner and the other one is
 * in the bottom right corner.
 */
@SuppressWarnings("SameParameterValue")
public class MapArea {

    private final GeoPoint mTopLeftPoint;
    private final GeoPoint mBottomRightPoint;

    /**
     * Creates the MapArea object with the given coordinates.
     * @param topLeftLatitude Latitude of the top left corner of the map area.
     * @param topLeftLongitude Longitude of the top left corner of the map area.
     * @param bottomRightLatitude Latitude of the bottom right corner of the map area.
     * @param bottomRightLongitude Longitude of the bottom right corner of the map area.
     */
    public MapArea(double topLeftLatitude, double topLeftLongitude,
                   double bottomRightLatitude, double bottomRightLongitude) {
        mTopLeftPoint = new GeoPoint(topLeftLatitude, topLeftLongitude);
        mBottomRightPoint = new GeoPoint(bottomRightLatitude, bottomRightLongitude);
    }

    /**
     * Creates a MapArea object from a CoordinateRegion.
     * @param coordinateRegion The CoordinateRegion from which values to be retrieved
     */
    MapArea(CoordinateRegion coordinateRegion) {
        // The top left corner takes the north-east latitude and the south-west longitude; the
        // bottom right takes the south-west latitude and the north-east longitude.
        this(new GeoPoint(coordinateRegion.getNorthEast().getLatitude(),
                          coordinateRegion.getSouthWest().getLongitude()),
             new GeoPoint(coordinateRegion.getSouthWest().getLatitude(),
                          coordinateRegion.getNorthEast().getLongitude()));
    }

    /**
     * Creates a MapArea object from two GeoPoint objects.
     * @param topLeftPoint Top left point of the map area.
     * @param bottomRightPoint Bottom right point of the map area.
     */
    private MapArea(GeoPoint topLeftPoint, GeoPoint bottomRightPoint) {
        // The points are stored as given and are not checked against each other.
        mTopLeftPoint = topLeftPoint;
        mBottomRightPoint = bottomRightPoint;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof MapArea)) {
            return false;
        }

        MapArea mapArea = (MapArea) object;
        // Equality needs both corners equal, in matching order; a swapped pair is a different
        // area.
        return (mTopLeftPoint.equals(mapArea.mTopLeftPoint)
                && mBottomRightPoint.equals(mapArea.mBottomRightPoint));
    }

    /**
     * Getter for the bottom right point of the map area.
     * @return Bottom right point of the map area.
     */
    public GeoPoint getBottomRightPoint() {
        return mBottomRightPoint;
    }

    /**
     * Getter for the top left point of the map area.
     * @return Top left point of the map area.
     */
    public GeoPoint getTopLeftPoint() {
        return mTopLeftPoint;
    }

    @Override
    public int hashCode() {
        // Mixes both corners in order, so it agrees with equals and swapped corners usually hash
        // differently.
        int hash = mTopLeftPoint.hashCode() * 31 + 17;
        hash = mBottomRightPoint.hashCode() * 31 + hash;

        return hash;
    }

    @Override
    public String toString() {
        return "(" + mTopLeftPoint + "); (" + mBottomRightPoint + ")";
    }

}
