/*
 * Keeps a z-ordered list of renderables and mirrors it onto a native child layer, which is created
 * from the root layer passed to the constructor. Any nested RenderableLayer gets its own strategy
 * of this kind on the same root, so each nesting level draws into its own child of that root.
 * Native drawing follows the order in which items are added. For this reason, a visible item
 * inserted mid-list forces every later item off the child layer, and the visible ones are put back
 * after it. addTo and removeFrom ignore their layer argument and act on the child layer.
 */
package com.obsatro.pnd.maplib;

import com.obsatro.navkit.map.Layer;
import com.obsatro.navkit.map.Map;

import java.util.Collections;

class RenderableLayerMichiStrategy extends RenderableLayerStrategy {
    private final Map mMap;
    private final Layer mLayer;
    private final Layer mNativeRootLayer;

    RenderableLayerMichiStrategy(final Map map, final Layer layer) {
        mMap = map;
        mNativeRootLayer = layer;
        // Each strategy owns a separate child layer. Everything this class adds or removes goes
        // through mLayer.
        mLayer = mNativeRootLayer.addLayer();
    }

    @Override
    void add(final Renderable renderable) {
        // The nested strategy is built from mNativeRootLayer, not from this strategy's mLayer.
        if (renderable instanceof RenderableLayer) {
            ((RenderableLayer) renderable).updateStrategy(new RenderableLayerMichiStrategy(mMap, mNativeRootLayer));
        }
        // Registering before insertion means later changes come back through onDataChanged and
        // re-sort the item.
        renderable.registerDataChangeListener(this);
        sortedInsert(renderable);
    }

    @Override
    void addTo(final Layer layer) {
        synchronized (mLock) {
            for (final Renderable renderable : mRenderables) {
                renderable.addTo(mLayer);
            }
        }
    }

    @Override
    public void onDataChanged(Renderable renderable) {
        if (renderable instanceof Polygon) {
            final Polygon polygon = (Polygon) renderable;

            // Anything that reaches the base method is removed from the native layer and inserted
            // again, so an unchanged polygon would be redrawn for nothing.
            if (!polygon.needsRebuilding()) {
                // A polygon that does not need rebuilding is not re-added
                return;
            }
        }

        super.onDataChanged(renderable);
    }

    @Override
    protected void onRenderableRemoved(final Renderable renderable) {
        // Called by the base class whenever a child leaves the list, including during the
        // remove-and-reinsert of onDataChanged.
        renderable.removeFrom(mLayer);
    }

    @Override
    void removeFrom(final Layer layer) {
        synchronized (mLock) {
            for (final Renderable renderable : mRenderables) {
                renderable.removeFrom(mLayer);
            }
        }
    }

    @Override
    protected void sortedInsert(final Renderable renderable) {
        // The search runs before mLock is taken. A miss returns -(insertion point) - 1, so -3
        // becomes index 2. A hit returns the index of an element comparing equal, and the new item
        // goes before it.
        int insertionIndex = Collections.binarySearch(mRenderables, renderable, mComparator);
        if (insertionIndex < 0) {
            insertionIndex = -insertionIndex - 1;
        }

        synchronized (mLock) {
            if (insertionIndex < mRenderables.size()) {
                mRenderables.add(insertionIndex, renderable);

                // An invisible item is only stored in the list. Nothing on the native layer
                // changes.
                if (renderable.isVisible()) {
                    // Remove behind new layer
                    for (int i = insertionIndex + 1; i < mRenderables.size(); ++i) {
                        final Renderable j = mRenderables.get(i);
                        j.removeFrom(mLayer);
                    }

                    renderable.addTo(mLayer);

                    // Add ones behind new one again in order
                    for (int i = insertionIndex + 1; i < mRenderables.size(); ++i) {
                        final Renderable j = mRenderables.get(i);
                        // Invisible later items were removed above and are left off.
                        if (j.isVisible()) {
                            j.addTo(mLayer);
                        }
                    }
                }
            } else {
                // Nothing sorts after this item, so no reordering is needed.
                mRenderables.add(renderable);
                if (renderable.isVisible()) {
                    renderable.addTo(mLayer);
                }
            }
        }
    }
}
