/*
 * Packs geographic points into a direct float buffer in native byte order, for use as OpenGL
 * vertex data.
 */
package com.obsatro.pnd.maplib;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

final class DataBufferUtilities {
	private static final int COORDS_PER_VERTEX = 2; // x & y
	private static final int FLOAT_SIZE_BYTES = 4;

	private DataBufferUtilities() {
	}

	public static FloatBuffer generateBufferFromPoints(final List<GeoPoint> pPolylineData) {
		// Two floats of four bytes each per point, so three points need 24 bytes.
		final ByteBuffer vertexBuffer = ByteBuffer.allocateDirect(pPolylineData.size() * COORDS_PER_VERTEX * FLOAT_SIZE_BYTES);
		vertexBuffer.order(ByteOrder.nativeOrder());
		final FloatBuffer vertexDataBuffer = vertexBuffer.asFloatBuffer();

		int counter = 0;
		for (final GeoPoint geoCoordinate : pPolylineData) {
			// Absolute puts leave the position at 0; longitude goes first as x and latitude as y,
			// both narrowed to float.
			vertexDataBuffer.put(counter, (float)geoCoordinate.getLongitude());
			vertexDataBuffer.put(counter + 1, (float)geoCoordinate.getLatitude());
			counter += 2;
		}
		((Buffer) vertexDataBuffer).position(0);
		return vertexDataBuffer;
	}
}
