/*
 * Keeps renderables sorted by z-index and draws them itself, walking the list in order under mLock
 * during render. Nothing is placed on a native layer, so removing a child needs no cleanup.
 */
package com.obsatro.pnd.maplib;

import java.util.Collections;

class RenderableLayerRichfieldStrategy extends RenderableLayerStrategy {

    @Override
    void add(final Renderable renderable) {
        renderable.registerDataChangeListener(this);
        sortedInsert(renderable);
    }

    @Override
    protected void onRenderableRemoved(final Renderable renderable) {
        // Do nothing
    }

    @Override
    void render(final RenderTarget target, final com.obsatro.pnd.maplib.RenderState renderState) {
        // The base isValid always returns true, so visibility alone decides whether anything is
        // drawn.
        if (isValid() && isVisible()) {
            synchronized (mLock) {
                for (final Renderable renderable : mRenderables) {
                    renderable.render(target, renderState);
                }
            }
        }
    }

    @Override
    protected void sortedInsert(final Renderable newRenderable) {
        // A negative result -(point) - 1 is turned back into the insertion point. For example, -1
        // becomes 0, the front of the list.
        int insertionIndex = Collections.binarySearch(mRenderables, newRenderable, mComparator);
        if (insertionIndex < 0) {
            insertionIndex = -insertionIndex - 1;
        }

        synchronized (mLock) {
            if (insertionIndex < mRenderables.size()) {
                mRenderables.add(insertionIndex, newRenderable);
            } else {
                mRenderables.add(newRenderable);
            }
        }
    }
}
