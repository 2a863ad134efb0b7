package com.obsatro.pnd.maplib;

interface DataChangeListener {
    void onDataChanged(Renderable renderable);
}
