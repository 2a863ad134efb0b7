package com.obsatro.pnd.maplib;

import android.content.Context;
import android.location.Location;

/**
 * Collects overlay settings. Nothing is checked until build(), and each build() reads the current
 * values, so the builder can be reused.
 */
public class ImageOverlayBuilder {

  private static final int MIN_ALPHA = 0;
  private static final int MAX_ALPHA = 255;

  private Context mContext;
  private int mResourceId;
  /**
   * Defaults are visible, not selectable, fully opaque and z-index 0.
   */
  private boolean mIsVisible = true;
  private boolean mIsSelectable = false;
  private int mZIndex;

  private int mAlpha = MAX_ALPHA;
  private GeoPoint mNorthWest;
  private GeoPoint mSouthEast;

  /**
   * <p>
   * Set the alpha of the image. The alpha value defines the opacity of the
   *  image.
   * </p>
   * <p>
   * The alpha value must be a value in the range 0 (completely transparent)
   * to 255 (completely opaque).
   * </p>
   * 
   * @param alpha The alpha value.
   * @return This builder instance.
   */
  public ImageOverlayBuilder alpha(int alpha) {
    // Out-of-range alpha is clamped, not rejected: 300 becomes 255 and -5 becomes 0.
    mAlpha = Math.max(MIN_ALPHA, Math.min(MAX_ALPHA, alpha));
    return this;
  }
  
  /**
   * <p>
   * Build this ImageOverlay.
   * </p>
   * 
   * @return The new ImageOverlay instance.
   */
  public ImageOverlay build() {
    // Throws NullPointerException if either corner is missing. The context is not checked here.
    return new ImageOverlay(this);
  }

  public int getAlpha() {
    return mAlpha;
  }

  Context getContext() {
    return mContext;
  }

  public GeoPoint getNorthWest() {
    return mNorthWest;
  }

  public int getResourceId() {
    return mResourceId;
  }

  public GeoPoint getSouthEast() {
    return mSouthEast;
  }

  public int getZIndex() {
    return mZIndex;
  }

  /**
   * <p>
   * Set an image resource for the ImageOverlay.
   * </p>
   * 
   * @param context The Context used for obtaining the resources of the app.
   * @param resourceId The id of the image resource.
   * @return This builder instance.
   */
  public ImageOverlayBuilder image(Context context, int resourceId) throws IllegalArgumentException {
    // A null context fails immediately rather than at build time.
    if (context == null) {
      throw new IllegalArgumentException("The context can't be null.");
    }

    mContext = context;
    mResourceId = resourceId;
    return this;
  }

  public boolean isSelectable() {
    return mIsSelectable;
  }

  public boolean isVisible() {
    return mIsVisible;
  }

  /**
   * <p>
   * Set the North-West corner point used for anchoring the image. The North-West point can be set
   * together with either the South-East point, or with the latitude and the longitude values of the
   * South-East coordinate.
   * </p>
   * 
   * @param latitude The latitude value of the North-West point.
   * @param longitude The longitude value of the North-West point.
   * @return This builder instance.
   */
  public ImageOverlayBuilder nw(double latitude, double longitude) {
    // GeoPoint clamps the latitude and wraps the longitude, so out-of-range input is adjusted
    // silently.
    mNorthWest = new GeoPoint(latitude, longitude);
    return this;
  }

  /**
   * <p>
   * Set the North-West corner using a Location. The North-West point can be set together with
   * either the South-East point, or with the latitude and the longitude values of the South-East
   * coordinate.
   * </p>
   * 
   * @param location The new location for North-West point.
   * @return This builder instance.
   */
  public ImageOverlayBuilder nw(Location location) {
    // A null location throws NullPointerException inside the GeoPoint constructor.
    mNorthWest = new GeoPoint(location);
    return this;
  }

  /**
   * <p>
   * Set the North-West corner point used for anchoring the image. The North-West point can be set
   * together with either the South-East point, or with the latitude and the longitude values of the
   * South-East coordinate.
   * </p>
   * 
   * @param latLng The new geographic North-West point.
   * @return This builder instance.
   */
  public ImageOverlayBuilder nw(GeoPoint latLng) {
    // A null argument is stored as given and only fails in build().
    mNorthWest = latLng;
    return this;
  }

  /**
   * <p>
   * Set the North-West and South-East points of this overlay using GeoPoint instances.
   * </p>
   * 
   * @param nw The North-West point of the overlay.
   * @param se The South-East point of the overlay.
   *  
   * @return This builder instance.
   */
  public ImageOverlayBuilder nw(GeoPoint nw, GeoPoint se) {
    // Despite its name, this overload also replaces the South-East point.
    mNorthWest = nw;
    mSouthEast = se;
    return this;
  }

  /**
   * <p>
   * Set both the North-West and South-East coordinates of this overlay.
   * </p>
   * 
   * @param nwLatitude The latitude value of the North-West corner point.
   * @param nwLongitude The longitude value of the North-West corner point.
   * @param seLatitude The latitude value of the South-East corner point.
   * @param seLongitude The longitude value of the South-East corner point.
   *  
   * @return This builder instance.
   */
  public ImageOverlayBuilder nwse(double nwLatitude, double nwLongitude,
                                  double seLatitude, double seLongitude) {
    mNorthWest = new GeoPoint(nwLatitude, nwLongitude);
    mSouthEast = new GeoPoint(seLatitude, seLongitude);
    return this;
  }

  /**
   * <p>
   * Set both the North-West and South-East points of this overlay using Location instances.
   * </p>
   * 
   * @param nw The North-West point of the overlay.
   * @param se The South-East point of the overlay.
   *  
   * @return This builder instance.
   */
  public ImageOverlayBuilder nwse(Location nw, Location se) {
    mNorthWest = new GeoPoint(nw);
    mSouthEast = new GeoPoint(se);
    return this;
  }

  /**
   * <p>
   * Set the South-East corner point used for anchoring the image. The South-East point can be set
   * together with either the North-West point, or with the latitude and the longitude values of the
   * North-West coordinate.
   * </p>
   * 
   * @param latitude The latitude value of the South-East point.
   * @param longitude The longitude value of the South-East point.
   * @return This builder instance.
   */
  public ImageOverlayBuilder se(double latitude, double longitude) {
    mSouthEast = new GeoPoint(latitude, longitude);
    return this;
  }

  /**
   * <p>
   * Set the South-East corner using a Location. The South-East point can be set together with
   * either the North-West point, or with the latitude and the longitude values of the North-West
   * coordinate.
   * </p>
   * 
   * @param location The new location for South-East point.
   * @return This builder instance.
   */
  public ImageOverlayBuilder se(Location location) {
    mSouthEast = new GeoPoint(location);
    return this;
  }

  /**
   * <p>
   * Set the South-East corner point used for anchoring the image. The South-East point can be set
   * together with either the North-West point, or with the latitude and the longitude values of the
   * North-West coordinate.
   * </p>
   * <p>
   * Must be set when not specifying a latitude and a longitude value.
   * </p>
   * 
   * @param latLng The new geographic South-East point.
   * @return This builder instance.
   */
  public ImageOverlayBuilder se(GeoPoint latLng) {
    // A null argument is stored as given and only fails in build().
    mSouthEast = latLng;
    return this;
  }

  /**
   * <p>
   * Sets whether the ImageOverlay is selectable.
   * </p>
   * 
   * @param isSelectable Whether the overlay can be selected.
   * @return This builder instance.
   */
  public ImageOverlayBuilder selectable(boolean isSelectable) {
    mIsSelectable = isSelectable;
    return this;
  }

  /**
   * <p>
   * Set the visibility of the ImageOverlay.
   * </p>
   * 
   * @param isVisible The visibility value of the ImageOverlay.
   * @return This builder instance.
   */
  public ImageOverlayBuilder visibility(boolean isVisible) {
    mIsVisible = isVisible;
    return this;
  }

  /**
   * <p>
   * Sets the zIndex of the ImageOverlay. Determines which of the overlays on the same group will be
   * drawn below or above the others.
   * </p>
   * 
   * @param zIndex The zIndex of the ImageOverlay.
   * @return This builder instance.
   */
  public ImageOverlayBuilder zIndex(int zIndex) {
    mZIndex = zIndex;
    return this;
  }

}
