package com.obsatro.pnd.maplib;

interface RenderTarget {
    void draw(VertexBuffer buffer, RenderState state);
}
