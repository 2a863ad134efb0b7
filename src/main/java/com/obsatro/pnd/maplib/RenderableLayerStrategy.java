/*
 * Base class for layer strategies. It is itself a Renderable that holds a list of child
 * renderables sorted by the z-index comparator and guarded by mLock, and it listens for changes in
 * those children. When a child changes, it is removed, passed to onRenderableRemoved and inserted
 * again with sortedInsert. Subclasses implement these two methods to keep their native or drawn
 * state in step. The strategy reports its own z-index changes to a single listener, which can then
 * re-sort this strategy as a child.
 */
package com.obsatro.pnd.maplib;

import com.obsatro.navkit.map.Layer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

abstract class RenderableLayerStrategy extends Renderable implements DataChangeListener {
    protected final Object mLock = new Object();

    protected final Comparator<? super Renderable> mComparator = new RenderableComparator();

    protected final List<Renderable> mRenderables = new ArrayList<Renderable>();

    /**
     * Only one listener is held. Registering replaces it, and unregistering clears it whatever
     * argument is passed.
     */
    protected DataChangeListener mDataChangeListener;

    protected RenderableLayerStrategy() {
        super(true, true, 0);
    }

    abstract void add(final Renderable renderable);

    @Override
    void addTo(final Layer layer) {
    }

    void clear() {
        synchronized (mLock) {
            for (final Renderable renderable : mRenderables) {
                renderable.release();
                renderable.unregisterDataChangeListener(mDataChangeListener);
                // Subclass cleanup runs for each child before the list is emptied.
                onRenderableRemoved(renderable);
            }
            mRenderables.clear();
        }
    }

    boolean contains(final Renderable renderable) {
        return mRenderables.contains(renderable);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;
        if (!(o instanceof RenderableLayerStrategy)) return false;

        final RenderableLayerStrategy that = (RenderableLayerStrategy) o;

        // Two strategies are equal when the base state matches and they hold equal children in the
        // same order.
        return mRenderables.equals(that.mRenderables);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mRenderables.hashCode();
        return result;
    }

    boolean isEmpty() {
        return mRenderables.isEmpty();
    }

    @Override
    boolean isValid() {
        return true;
    }

    @Override
    public void onDataChanged(final Renderable data) {
        synchronized (mLock) {
            // The item is removed before it is reinserted because its z-index may already have
            // changed. Leaving it in place could break the sort order that the binary search in
            // sortedInsert depends on.
            mRenderables.remove(data);
            onRenderableRemoved(data);
            sortedInsert(data);
        }
    }

    protected abstract void onRenderableRemoved(final Renderable renderable);

    @Override
    void registerDataChangeListener(final DataChangeListener dataChangeListener) {
        mDataChangeListener = dataChangeListener;
    }

    boolean remove(final Renderable renderable) {
        synchronized (mLock) {
            final boolean result = mRenderables.remove(renderable);
            // Unregistering and subclass cleanup run even when the item was not in the list.
            renderable.unregisterDataChangeListener(mDataChangeListener);
            onRenderableRemoved(renderable);
            return result;
        }
    }

    @Override
    void release() {
        synchronized (mLock) {
            for (final Renderable renderable : mRenderables) {
                renderable.release();
            }
        }
    }

    @Override
    void removeFrom(final Layer layer) {
    }

    @Override
    void render(RenderTarget renderTarget, RenderState renderState) {

    }

    @Override
    public Renderable selectTopMostRenderableAt(final double[] target, final double maxDistance) {
        // A hidden or unselectable layer returns null without testing any child.
        if (isVisible() && isSelectable()) {
            // Walks from the end so the highest z-index item is tested first. Reading the list
            // here takes mLock.
            synchronized (mLock) {
                final ListIterator<Renderable> i = mRenderables.listIterator(mRenderables.size());
                while (i.hasPrevious()) {
                    // The first child, from the top, that returns a hit wins. Lower children are
                    // not tested.
                    final Renderable result = i.previous().selectTopMostRenderableAt(target, maxDistance);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void setZIndex(int zIndex) {
        super.setZIndex(zIndex);
        if (mDataChangeListener != null) {
            // The listener can then re-sort this strategy within its parent using the new z-index.
            mDataChangeListener.onDataChanged(this);
        }
    }

    int size() {
        return mRenderables.size();
    }

    protected abstract void sortedInsert(final Renderable renderable);

    @Override
    void unregisterDataChangeListener(final DataChangeListener dataChangeListener) {
        mDataChangeListener = null;
    }

    @Override
    void update() {
        synchronized (mLock) {
            final Iterator<Renderable> renderableIter = mRenderables.iterator();
            while (renderableIter.hasNext()) {
                final Renderable renderable = renderableIter.next();
                renderable.update();
                // Children that become invalid after their update are dropped through the
                // iterator, which allows removal during the loop.
                if (!renderable.isValid()) {
                    renderableIter.remove();
                    onRenderableRemoved(renderable);
                }
            }
        }
    }

    /**
     * Orders by ascending z-index. For example, z-index 3 against 5 gives -2, so the first item
     * sorts earlier. Equal z-indexes fall back to hashCode so that distinct objects get a fixed
     * relative order.
     */
    private static class RenderableComparator implements Comparator<Renderable>, Serializable {
        private static final long serialVersionUID = 8958073544249513750L;

        @Override
        public int compare(final Renderable renderable0, final Renderable renderable1) {
            final int zIndexDifference = renderable0.getZIndex() - renderable1.getZIndex();
            if (zIndexDifference == 0) {
                return Integer.compare(renderable0.hashCode(), renderable1.hashCode());
            }
            return zIndexDifference;
        }
    }
}
