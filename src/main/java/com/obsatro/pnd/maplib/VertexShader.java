package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

class VertexShader extends Shader {
    VertexShader() {
        super(GLES20.GL_VERTEX_SHADER, fromResource("res/raw/vertex.glsl"));
    }
}
