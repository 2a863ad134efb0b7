package com.obsatro.pnd.maplib;

import com.obsatro.navkit.map.Layer;

/**
 * A Renderable is an object that can be added to a layer for rendering.
 */
public abstract class Renderable {
    /**
     * Shared tolerance for floating-point comparisons in subclasses.
     */
    static final float EPSILON = 1.0e-8f;

    private boolean mIsSelectable;

    private boolean mIsVisible;

    private Object mTag;

    private int mZIndex;

    protected Renderable(boolean isVisible, boolean isSelectable, int zIndex) {
        mIsVisible = isVisible;
        mIsSelectable = isSelectable;
        mZIndex = zIndex;
    }

    @SuppressWarnings("PMD.UncommentedEmptyMethodBody")
    abstract void addTo(Layer layer);

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Renderable)) {
            return false;
        }

        Renderable other = (Renderable) obj;
        if (mIsSelectable != other.mIsSelectable) {
            return false;
        }
        if (mIsVisible != other.mIsVisible) {
            return false;
        }
        // Tags are compared by value, and null tags are equal only to null.
        if (mTag == null) {
            if (other.mTag != null) {
                return false;
            }
        } else if (!mTag.equals(other.mTag)) {
            return false;
        }
        if (mZIndex != other.mZIndex) {
            return false;
        }

        return true;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * Retrieves the z-index of this renderable.
     *
     * @return The z index of this renderable.
     */
    public int getZIndex() {
        return mZIndex;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the constants Boolean.hashCode uses, and all fields here match the
        // ones compared in equals.
        result = prime * result + (mIsSelectable ? 1231 : 1237);
        result = prime * result + (mIsVisible ? 1231 : 1237);
        result = prime * result + ((mTag == null) ? 0 : mTag.hashCode());
        result = prime * result + mZIndex;

        return result;
    }

    /**
     * Returns the status of selectable for this object.
     *
     * @return True if this object can be selected, false otherwise.
     */
    public boolean isSelectable() {
        return mIsSelectable;
    }

    abstract boolean isValid();

    /**
     * Returns the status of visibility for this object.
     *
     * @return True if this object is visible, false otherwise.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    @SuppressWarnings("PMD.UncommentedEmptyMethodBody")
    abstract void registerDataChangeListener(DataChangeListener listener);

    @SuppressWarnings("PMD.UncommentedEmptyMethodBody")
    abstract void release();

    @SuppressWarnings("PMD.UncommentedEmptyMethodBody")
    abstract void removeFrom(Layer layer);

    @SuppressWarnings("PMD.UncommentedEmptyMethodBody")
    abstract void render(RenderTarget renderTarget, RenderState state);

    abstract Renderable selectTopMostRenderableAt(double[] input, double maxDistance);

    /**
     * Sets the status of selectable for this object.
     *
     * @param selectable If true it enables selection, false disables selection.
     */
    public void selectable(boolean selectable) {
        mIsSelectable = selectable;
    }

    /**
     * Sets a tag on this renderable object.
     *
     * @param tag User defined tag.
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * Sets the visibility of this renderable object.
     *
     * @param visible Set to true if this object is visible.
     */
    public void setVisibility(boolean visible) {
        // Only stores the flag; subclasses override this to notify their listeners.
        mIsVisible = visible;
    }

    /**
     * Sets the z index of this renderable.
     *
     * @param zIndex The z index of this renderable.
     */
    public void setZIndex(int zIndex) {
        // Only stores the value; Primitive and RenderableLayer override this to propagate the
        // change.
        mZIndex = zIndex;
    }

    @SuppressWarnings("PMD.UncommentedEmptyMethodBody")
    abstract void unregisterDataChangeListener(DataChangeListener listener);

    @SuppressWarnings("PMD.UncommentedEmptyMethodBody")
    abstract void update();
}
