/*
 * Shared base for drawable shapes: keeps the listeners to tell about data changes and a removal
 * flag that release sets and subclasses check in update. Subclasses call notifyDataChanged after
 * changing what they show. addTo and removeFrom do nothing unless a subclass overrides them.
 */
package com.obsatro.pnd.maplib;

import com.obsatro.navkit.map.Layer;

import java.util.ArrayList;
import java.util.List;

public abstract class Primitive extends Renderable {
    static final int COORDINATES_PER_VERTEX = 2;
    /**
     * Float.SIZE 32 divided by Byte.SIZE 8 gives 4 bytes per float.
     */
    static final int FLOAT_SIZE_BYTES = Float.SIZE / Byte.SIZE;
    private final List<DataChangeListener> mDataChangeListeners = new ArrayList<>();
    private boolean mMarkedForRemove;

    protected Primitive(boolean isVisible, boolean isSelectable, int zIndex) {
        super(isVisible, isSelectable, zIndex);
    }

    @Override
    void addTo(Layer layer) {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof Primitive)) {
            return false;
        }
        Primitive other = (Primitive) obj;
        // The removal flag is part of equality, so an object compares unequal to its earlier self
        // once released.
        if (mMarkedForRemove != other.mMarkedForRemove) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (mMarkedForRemove ? 1231 : 1237);

        return result;
    }

    boolean isMarkedForRemove() {
        return mMarkedForRemove;
    }

    protected void notifyDataChanged() {
        // Listeners must not register or unregister during this loop, or the ArrayList iterator
        // throws ConcurrentModificationException.
        for (DataChangeListener listener : mDataChangeListeners) {
            listener.onDataChanged(this);
        }
    }

    @Override
    public void registerDataChangeListener(DataChangeListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        mDataChangeListeners.add(listener);
    }

    @Override
    public void release() {
        mMarkedForRemove = true;
    }

    @Override
    void removeFrom(Layer layer) {
    }

    @Override
    public void setZIndex(int zIndex) {
        super.setZIndex(zIndex);
        notifyDataChanged();
    }

    @Override
    public void unregisterDataChangeListener(DataChangeListener listener) {
        mDataChangeListeners.remove(listener);
    }
}
