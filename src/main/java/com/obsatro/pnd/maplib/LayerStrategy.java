/*
 * Abstract base for containers of renderables. Subclasses supply add, remove, clear, sorted
 * insertion, selection and change handling over a shared list, using a comparator on z-index and a
 * shared lock object. The container adds nothing to a layer and draws nothing itself. release
 * forwards to each held renderable, and a z-index change is reported to the single registered
 * listener.
 */
package com.obsatro.pnd.maplib;

import com.obsatro.navkit.map.Layer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

abstract class LayerStrategy extends Renderable implements DataChangeListener {

  protected final List<Renderable> mRenderables = new ArrayList<>();
  protected final Comparator<? super Renderable> mComparator = new RenderableComparator();
  protected final Object mLock = new Object();

  protected DataChangeListener mDataChangeListener;

  protected LayerStrategy() {
    // Containers start visible, selectable and at z-index 0.
    super(true, true, 0);
  }

  abstract void add(Renderable renderable);

  @Override
  void addTo(Layer layer) {
    // Empty.
  }

  abstract void clear();

  boolean contains(Renderable renderable) {
    return mRenderables.contains(renderable);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object)
      return true;

    if (! super.equals(object))
      return false;

    if (! (object instanceof LayerStrategy))
      return false;

    final LayerStrategy layerStrategy = (LayerStrategy) object;
    return mRenderables.equals(layerStrategy.mRenderables);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + mRenderables.hashCode();
    return result;
  }

  boolean isEmpty() {
    return mRenderables.isEmpty();
  }

  @Override
  public abstract void onDataChanged(Renderable data);

  @Override
  void registerDataChangeListener(DataChangeListener listener) {
    mDataChangeListener = listener;
  }

  @Override
  void release() {
    // Iterates under mLock so that code holding the same lock cannot change the list mid-release.
    synchronized (mLock) {
      for (Renderable renderable : mRenderables) {
        renderable.release();
      }
    }
  }

  abstract boolean remove(Renderable renderable);

  @Override
  void removeFrom(Layer layer) {
    // Empty.
  }

  @Override
  void render(RenderTarget renderTarget, RenderState renderState) {
    // Empty.
  }

  @Override
  public abstract Renderable selectTopMostRenderableAt(double[] coordinates, double tolerance);

  @Override
  public void setZIndex(int zIndex) {
    super.setZIndex(zIndex);

    // The container passes itself as the changed data.
    if (mDataChangeListener != null) {
      mDataChangeListener.onDataChanged(this);
    }
  }

  int size() {
    return mRenderables.size();
  }

  protected abstract void sortedInsert(Renderable renderable);

  @Override
  void unregisterDataChangeListener(DataChangeListener listener) {
    // The argument is ignored; whichever listener is registered is cleared.
    mDataChangeListener = null;
  }

  private static class RenderableComparator implements Comparator<Renderable>, Serializable {

    private static final long serialVersionUID = 8958073544249513750L;

    @Override
    public int compare(Renderable renderable1, Renderable renderable2) {
      final int zIndex1 = renderable1.getZIndex();
      final int zIndex2 = renderable2.getZIndex();
      // Lower z-index sorts first: z-indices 3 and 1 give 2, which places the second renderable
      // ahead. Ties fall back to the difference of the hash codes.
      final int zIndexDiff = zIndex1 - zIndex2;

      if (zIndexDiff == 0) {
        return renderable1.hashCode() - renderable2.hashCode();
      }

      return zIndexDiff;
    }

  }
}
