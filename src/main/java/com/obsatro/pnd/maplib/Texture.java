package com.obsatro.pnd.maplib;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds the resource ID, alpha and size of a texture. Construction fails when the drawable cannot
 * be found.
 */
abstract class Texture {

    protected final Context mContext;
    protected final int mResourceId;
    private float mAlpha;
    protected int mWidth;
    protected int mHeight;

    /**
     * Constructor.
     *
     * @param context    Current context of the application.
     * @param resourceId Resource ID to retrieve the texture bitmap from.
     * @throws IllegalArgumentException when the resource cannot be loaded.
     */
    protected Texture(final Context context, final int resourceId) {
        mAlpha = 1;
        mResourceId = resourceId;
        mContext = context;
        if (!resourceExists()) {
            throw new IllegalArgumentException("Cannot load resource with ID " + resourceId);
        }
    }

    private boolean resourceExists() {
        boolean exists = false;
        try {
            // Throws when the context or the resource is missing; both cases make the constructor
            // throw IllegalArgumentException.
            mContext.getResources().getDrawable(mResourceId);
            exists = true;
        } catch (NullPointerException | Resources.NotFoundException ex) {
            // non-existing, do nothing
        }
        return exists;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Texture)) {
            return false;
        }

        final Texture texture = (Texture) obj;

        boolean result = mContext.equals(texture.mContext)
                && mResourceId == texture.mResourceId
                && Math.abs(mAlpha - texture.mAlpha) < 1e-8f
                && mWidth == texture.mWidth
                && mHeight == texture.mHeight;

        return result;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public int hashCode() {
        int result = mContext.hashCode() + 1;
        // To ensure different combinations do not result in the same hash code
        result = 3 * result + mResourceId;
        result = 5 * result + (int) (1000 * mAlpha);
        result = 7 * result + mWidth;
        result = 13 * result + mHeight;

        return result;
    }

    abstract void loadTexture(final boolean recreate);

    /**
     * Set the alpha value. The default is 1. Values outside the range 0 to 1 (both inclusive)
     * are clamped to that range.
     *
     * @param alpha A value between 0 (inclusive) and 1 (inclusive).
     */
    public void setAlpha(final float alpha) {
        // Clamps the value; for example, 1.5 becomes 1 and -0.2 becomes 0.
        mAlpha = Math.max(0, Math.min(1, alpha));
    }

}
