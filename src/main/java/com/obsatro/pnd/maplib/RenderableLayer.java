package com.obsatro.pnd.maplib;

import com.obsatro.navkit.map.Layer;
import com.obsatro.navkit.map.Map;

/**
 * A Renderable Layer is a renderable that groups other renderables.
 */
public class RenderableLayer extends Renderable implements DataChangeListener {
    private RenderableLayerStrategy mRenderableLayerStrategy;

    /**
     * Instantiates a new renderable layer entity that is visible
     * and can be selected (picked) by the user.
     *
     */
    public RenderableLayer() {
        super(true, true, 0);
        // The public constructor uses the Richfield strategy, and the map-backed constructor uses
        // the Michi strategy.
        mRenderableLayerStrategy = new RenderableLayerRichfieldStrategy();
    }

    RenderableLayer(Map map, Layer layer) {
        super(true, true, 0);
        mRenderableLayerStrategy = new RenderableLayerMichiStrategy(map, layer);
    }

    /**
     * Add a new renderable to the layer.
     *
     * @param renderable A renderable object.
     */
    public void add(Renderable renderable) {
        mRenderableLayerStrategy.add(renderable);
    }

    @Override
    void addTo(Layer layer) {
        mRenderableLayerStrategy.addTo(layer);
    }

    /**
     * Removes all renderables from the layer.
     */
    public void clear() {
        mRenderableLayerStrategy.clear();
    }

    /**
     * Checks whether the layer contains the specified renderable.
     *
     * @param obj an object to check for containment in this layer.
     * @return true if layer contains specified object, otherwise false.
     */
    public boolean contains(Renderable obj) {
        return mRenderableLayerStrategy.contains(obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof RenderableLayer)) {
            return false;
        }

        RenderableLayer other = (RenderableLayer) obj;
        // Two layers are equal only if their strategies compare equal, so equality depends on how
        // the strategy defines it.
        return mRenderableLayerStrategy.equals(other.mRenderableLayerStrategy);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + mRenderableLayerStrategy.hashCode();

        return result;
    }

    /**
     * Indicates whether the layer is empty.
     *
     * @return true if layer is empty, otherwise false.
     */
    public boolean isEmpty() {
        return mRenderableLayerStrategy.isEmpty();
    }

    @Override
    public boolean isValid() {
        return mRenderableLayerStrategy.isValid();
    }

    @Override
    public void onDataChanged(Renderable renderable) {
        mRenderableLayerStrategy.onDataChanged(renderable);
    }

    @Override
    public void registerDataChangeListener(DataChangeListener listener) {
        mRenderableLayerStrategy.registerDataChangeListener(listener);
    }

    @Override
    public void release() {
        mRenderableLayerStrategy.release();
    }

    /**
     * Remove the specified renderable from the layer.
     *
     * @param renderable A renderable object.
     * @return the result reported by the layer strategy.
     */
    public boolean remove(Renderable renderable) {
        return mRenderableLayerStrategy.remove(renderable);
    }

    @Override
    void removeFrom(Layer layer) {
        mRenderableLayerStrategy.removeFrom(layer);
    }

    @Override
    void render(RenderTarget renderTarget, RenderState state) {
        mRenderableLayerStrategy.render(renderTarget, state);
    }

    @Override
    public Renderable selectTopMostRenderableAt(double[] input, double maxDistance) {
        return mRenderableLayerStrategy.selectTopMostRenderableAt(input, maxDistance);
    }

    @Override
    public void setZIndex(int zIndex) {
        super.setZIndex(zIndex);
        // The value is stored on this object and also passed on to the strategy.
        mRenderableLayerStrategy.setZIndex(zIndex);
    }

    /**
     * Returns size of this layer.
     *
     * @return size of this layer.
     */
    public int size() {
        return mRenderableLayerStrategy.size();
    }

    @Override
    public void unregisterDataChangeListener(DataChangeListener listener) {
        mRenderableLayerStrategy.unregisterDataChangeListener(listener);
    }

    @Override
    public void update() {
        mRenderableLayerStrategy.update();
    }

    /**
     * Replaces the strategy and adds the contained renderables to the new one.
     */
    void updateStrategy(RenderableLayerStrategy renderableLayerStrategy) {
        final RenderableLayerStrategy oldStrategy = mRenderableLayerStrategy;
        mRenderableLayerStrategy = renderableLayerStrategy;
        for (final Renderable renderable : oldStrategy.mRenderables) {
            renderableLayerStrategy.add(renderable);
        }
    }
}
