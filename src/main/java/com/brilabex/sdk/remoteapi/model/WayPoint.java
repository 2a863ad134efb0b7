package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

public class WayPoint
{
    /**
     * Bundle keys; readBundle must use the same keys that writeBundle stored.
     */
    private static final String LOCATION = "location";
    private static final String ADDRESS = "address";

	private Position Location;

	// Address of this waypoint
	private String strAddress;

    /**
     * Serializes {@link com.brilabex.sdk.remoteapi.model.WayPoint} to {@link Bundle}.
     * @param wayPoint input waypoint
     * @return serialized {@link com.brilabex.sdk.remoteapi.model.WayPoint}
     */
    public static Bundle writeBundle(WayPoint wayPoint) {
        if (wayPoint == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        // Fails if the location is null; the stored array is expected to hold x at index 0 and y
        // at index 1.
        bundle.putIntArray(LOCATION, (wayPoint.getLocation().toArray()));
        bundle.putString(ADDRESS, wayPoint.getStrAddress());
        return bundle;
    }

    /**
     * Deserializes {@link com.brilabex.sdk.remoteapi.model.WayPoint} from
     * {@link Bundle}.
     *
     * @param state serialized {@link com.brilabex.sdk.remoteapi.model.WayPoint}
     * @return deserialized {@link com.brilabex.sdk.remoteapi.model.WayPoint}
     */
    public static WayPoint readBundle(Bundle state) {
        if (state == null) {
            return null;
        }

        // A bundle without a location array makes the indexing below fail; the array needs at
        // least two entries.
        int[] location = state.getIntArray(LOCATION);
        return new WayPoint(state.getString(ADDRESS),
                            location[0],
                            location[1]);
    }

    /**
     * Constructor for an empty WayPoint.
     */
	public WayPoint()
	{
		// An empty waypoint has the position 0, 0 and a null address.
		Location = new Position(0, 0);
	}

    /**
     * Constructor for a WayPoint with parameters.
     *
     * @param address Address of a waypoint
     * @param x       X axis coordinate
     * @param y       Y axis coordinate
     */
	public WayPoint(String address, int x, int y)
	{
		Location = new Position(x, y);
		strAddress = address;
	}

    /**
     * Sets coordinates.
     *
     * @param x X axis coordinate
     * @param y Y axis coordinate
     */
	public void SetLocation(int x, int y) {
        // Mutates the existing Position in place, so any caller holding getLocation() sees the
        // change.
        Location.setPosition(x, y);
    }

    /**
     * Returns location of given position.
     *
     * @return {@code Position} instance of requested position
     */
	public Position getLocation()
	{
		// Returns the live Position instance, not a copy.
		return Location;
	}

    /**
     * Returns address of given position.
     *
     * @return {@code String} with address of current position
     */
	public String getStrAddress()
	{
		return strAddress;
	}

	@Override
	public String toString() {
		return "WayPoint [Location=" + Location + ", Address=" + strAddress
				+ "]";
	}
}
