/*
 * Stretches a bitmap over a geographic rectangle given by two corners, through one of two texture
 * back ends chosen when the image is set. On the GL path the corners are tessellated once, update
 * loads the texture and builds the vertex buffer, and render draws triangles with fixed texture
 * coordinates. On the layer path addTo hands the corners and texture URI to a layer polygon, and
 * alpha changes are mirrored into its fill colour. Selection tests a point against the bounding
 * box of the tessellated vertices.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.RectF;

import com.obsatro.navkit.map.Color;
import com.obsatro.navkit.map.Coordinate;
import com.obsatro.navkit.map.Layer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class ImageOverlay extends Primitive {

  private static final float EXTREME_LOW = -1000f;
  private static final float EXTREME_HIGH = 1000f;
  private static final float ALPHA_MAX = 255.0f;

  private static final FloatBuffer TEXTURE_POINTS;

  // Executed once, when the class is initialised.
  static {
    // Six vertices in two triangles with one (u, v) pair each: 6 * 2 * 4 = 48 bytes in native
    // order.
    final int nrOfBytes = 6 * 2 * Float.BYTES; // A triangle with 2D coords times the nr of triangles
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(nrOfBytes);
    byteBuffer.order(ByteOrder.nativeOrder());
    TEXTURE_POINTS = byteBuffer.asFloatBuffer();
    // The flip that follows sets the limit to these 12 floats and rewinds the position to 0.
    TEXTURE_POINTS.put(new float[] { 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, });

    ((Buffer) TEXTURE_POINTS).flip();
  }
  
  private final FloatBuffer mVertices;

  private com.obsatro.navkit.map.Polygon mPolygon;

  private Layer mLayer;

  private VertexBuffer mVertexBuffer;
  private Texture mTexture;
  private boolean mTextureChanged;
  private final List<GeoPoint> mPoints = new ArrayList<>();

  ImageOverlay(final ImageOverlayBuilder builder) {
    super(builder.isVisible(), builder.isSelectable(), builder.getZIndex());

    final GeoPoint northWest = builder.getNorthWest();
    if (northWest == null) {
      throw new NullPointerException(ImageOverlay.class.getSimpleName() + " is missing a "
          + "North-West anchor point.");
    }

    final GeoPoint southEast = builder.getSouthEast();
    if (southEast == null) {
      throw new NullPointerException(ImageOverlay.class.getSimpleName() + " is missing a "
          + "South-East anchor point.");
    }

    // Corners go north-west, south-west, south-east, north-east; the two extra corners mix the
    // anchors' latitudes and longitudes.
    mPoints.add(northWest);
    mPoints.add(new GeoPoint(southEast.getLatitude(), northWest.getLongitude()));
    mPoints.add(southEast);
    mPoints.add(new GeoPoint(northWest.getLatitude(), southEast.getLongitude()));

    final FloatBuffer points = DataBufferUtilities.generateBufferFromPoints(mPoints);
    mVertices = new Tessellator().tesselate(points);

    // setImage must run before setAlpha, since setAlpha writes into the texture that setImage
    // creates.
    setImage(builder.getContext(), builder.getResourceId());
    setAlpha(builder.getAlpha());
  }

  private void deleteBuffers() {
    if (mVertexBuffer != null) {
      mVertexBuffer.delete();
    }

    if (mTexture instanceof TextureRichfield) {
      ((TextureRichfield) mTexture).delete();
    }
  }

  @Override
  void addTo(Layer layer) {
    final com.obsatro.navkit.map.PolygonBuilder polygonBuilder =
        new com.obsatro.navkit.map.PolygonBuilder();

    for (final GeoPoint geoPoint : mPoints) {
      polygonBuilder.addCoordinate(new Coordinate(geoPoint.getLatitude(), geoPoint.getLongitude()));
    }

    // We know this must be TextureMichi so cast immediately
    final TextureMichi texture = (TextureMichi) mTexture;
    texture.loadTexture(true);

    if (texture.getUri() != null) {
      polygonBuilder.setTexture(texture.getUri().toString(), true);
    }

    // Once mPolygon is set, setAlpha also updates the fill colour; the stored 0..1 alpha is scaled
    // back to 0..255, so 0.5 becomes 127 after truncation.
    mPolygon = layer.addPolygon(polygonBuilder);
    mLayer = layer;

    // Do this after Polygon is created
    setAlpha((int) (texture.getAlpha() * ALPHA_MAX));
  }

  @Override
  public boolean equals(Object object) {
    if (this == object)
      return true;

    if (! super.equals(object))
      return false;

    if (! (object instanceof ImageOverlay))
      return false;

    final ImageOverlay imageOverlay = (ImageOverlay) object;

    if (mTexture == null) {
      if (imageOverlay.mTexture != null)
        return false;
    } else if (! mTexture.equals(imageOverlay.mTexture))
      return false;

    // FloatBuffer equality compares the remaining elements, so matching textures and matching
    // tessellated vertices make two overlays equal.
    if (mVertices == null) {
      if (imageOverlay.mVertices != null)
        return false;
    } else if (! mVertices.equals(imageOverlay.mVertices))
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + (mTexture == null ? 0 : mTexture.hashCode());
    result = prime * result + (mVertices == null ? 0 : mVertices.hashCode());

    return result;
  }

  @Override
  public boolean isValid() {
    return mVertexBuffer != null && mVertexBuffer.isValid();
  }

  /**
   * Releases, frees the GL buffers, then detaches the polygon from its layer and deletes it,
   * whereas removeFrom only detaches it.
   */
  public void remove() {
    release();

    deleteBuffers();

    if (mPolygon != null && mLayer != null) {
      mLayer.removePolygon(mPolygon);
      mPolygon.delete();
      mPolygon = null;
    }
  }

  @Override
  void removeFrom(Layer layer) {
    if (mPolygon != null) {
      layer.removePolygon(mPolygon);
      mPolygon = null;
      mLayer = null;
    }
  }

  @Override
  void render(RenderTarget renderTarget, RenderState renderState) {
    if (! isValid() || ! isVisible()) {
      return;
    }

    renderState.setTexture((TextureRichfield) mTexture);
    renderState.setTextureCoordinates(TEXTURE_POINTS);
    renderState.setPrimitiveType(PrimitiveType.TRIANGLES);

    renderTarget.draw(mVertexBuffer, renderState);

    // Disable texture when done
    renderState.setTextureCoordinates(null);
  }

  @Override
  public Renderable selectTopMostRenderableAt(double[] coordinates, double tolerance) {
    if (! isVisible() || ! isSelectable()) {
      return null;
    }

    // mVertices holds x, y pairs, so half its limit is the vertex count; absolute gets leave its
    // position unchanged.
    final int nrOfCoords = mVertices.limit() / 2;
    float left = EXTREME_HIGH;
    float bottom = EXTREME_HIGH;
    float right = EXTREME_LOW;
    float top = EXTREME_LOW;

    for (int step = 0; step < nrOfCoords; ++step) {
      float xCoord = mVertices.get(step * 2);
      float yCoord = mVertices.get(step * 2 + 1);

      right = Math.max(right, xCoord);
      top = Math.max(top, yCoord);

      left = Math.min(left, xCoord);
      bottom = Math.min(bottom, yCoord);
    }

    // RectF's top gets the smallest y and its bottom the largest, so contains tests left <= x <
    // right and min y <= y < max y, and a zero-width or zero-height box matches nothing.
    RectF rectF = new RectF(left, bottom, right, top);
    if (rectF.contains((float) coordinates[0],
                       (float) coordinates[1])) {
      return this;
    }
    return null;
  }

  public void setAlpha(final int alpha) {
    mTexture.setAlpha((float) alpha / ALPHA_MAX);

    // The fill colour changes only on the layer path and only after addTo has created the polygon;
    // alpha 255 maps to 1.0.
    if (mPolygon != null && (mTexture instanceof TextureMichi)) {
      final Color polygonColor = mPolygon.getFillColor();
      polygonColor.setAlpha((float) alpha / ALPHA_MAX);
      mPolygon.setFillColor(polygonColor);
    }
  }

  public void setImage(final Context context, final int resourceId) {
    if (mTexture instanceof TextureRichfield) {
      ((TextureRichfield) mTexture).delete();
    }

    if (MapControllerRichfield.isRichfieldCapable()) {
      mTexture = new TextureRichfield(context, resourceId);
    } else {
      mTexture = new TextureMichi(context, resourceId);
    }
    // update reads this flag, loads the new texture and clears it.
    mTextureChanged = true;
  }

  @Override
  public void setVisibility(final boolean visible) {
    super.setVisibility(visible);

    // A hidden overlay with no layer polygon sends no change notice; an overlay becoming visible,
    // or one that has a polygon, does.
    if (mPolygon != null || visible) {
      notifyDataChanged();
    }
  }

  @Override
  public void update() {
    if (isMarkedForRemove()) {
      deleteBuffers();
      return;
    }

    // A valid overlay whose texture has not been replaced is not rebuilt.
    if (isValid() && ! mTextureChanged) {
      return;
    }

    if (mTexture != null) {
      mTexture.loadTexture(true);
    }
    mTextureChanged = false;

    // A texture change on an already valid overlay reloads the texture but keeps the existing
    // vertex buffer.
    if (! isValid()) {
      mVertexBuffer = new VertexBuffer(mVertices);
    }
  }

}
