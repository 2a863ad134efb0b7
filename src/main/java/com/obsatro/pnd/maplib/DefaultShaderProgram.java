/*
 * Wraps a two-shader GL program used for map drawing. create attaches the vertex and fragment
 * shaders and caches the locations of eight uniforms and two attributes. Every other method pushes
 * state through those cached locations and then runs an OpenGL error check. A caller binds
 * vertices, and texture coordinates for textured draws, before drawing and unbinds them
 * afterwards; delete resets every cached location to -1.
 */
package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class DefaultShaderProgram extends ShaderProgram {

  private static final int COORDS_PER_VERTEX = 2;
  /**
   * Both attributes are tightly packed 2D float pairs, so each vertex takes 2 * 4 = 8 bytes.
   */
  private static final int STRIDE = COORDS_PER_VERTEX * Float.BYTES;

  private int mUniformUseColor;
  private int mUniformColor;
  private int mUniformPointSize;
  private int mUniformPolygonCenter;
  private int mUniformTexture;
  private int mUniformTextureSize;
  private int mUniformTextureAlpha;
  private int mUniformScaleTexture;

  private int mAttributeVertex;
  private int mAttributeTextureCoordinates;

  public void bindTextureBuffer(FloatBuffer buffer) {
    GLES20.glEnableVertexAttribArray(mAttributeTextureCoordinates);
    OpenGL.errorCheck();

    // Texture coordinates are read from the client-side buffer passed in, not from a GL buffer
    // object.
    GLES20.glVertexAttribPointer(mAttributeTextureCoordinates, COORDS_PER_VERTEX, GLES20.GL_FLOAT,
                                 false, STRIDE, buffer);
    OpenGL.errorCheck();
  }

  public void bindVertices(VertexBuffer buffer) {
    GLES20.glEnableVertexAttribArray(mAttributeVertex);
    OpenGL.errorCheck();

    // The buffer object must be bound before the pointer call, because the final 0 is then an
    // offset into that buffer.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer.getBufferId());
    OpenGL.errorCheck();

    GLES20.glVertexAttribPointer(mAttributeVertex, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false,
                                 STRIDE, 0);
    OpenGL.errorCheck();
  }

  @Override
  public void create() throws Shader.ShaderException {
    super.create();
    
    // Locations are looked up only after the shaders are attached; a name the program lacks yields
    // -1.
    attach(new VertexShader(), new FragmentShader());

    mUniformUseColor = getUniformLocation("u_use_color");
    mUniformColor = getUniformLocation("u_color");
    mUniformPointSize = getUniformLocation("u_point_size");
    mUniformPolygonCenter = getUniformLocation("u_center");
    mUniformTexture = getUniformLocation("s_texture");
    mUniformTextureSize = getUniformLocation("u_texture_size");
    mUniformTextureAlpha = getUniformLocation("u_texture_alpha");
    mUniformScaleTexture = getUniformLocation("u_scale_texture");

    mAttributeVertex = getAttribLocation("a_vertex");
    mAttributeTextureCoordinates = getAttribLocation("a_texture_coordinates");
  }

  @Override
  public void delete() {
    super.delete();

    // Uniform setters called after delete target location -1, which GL silently ignores.
    mUniformUseColor = -1;
    mUniformColor = -1;
    mUniformPointSize = -1;
    mUniformPolygonCenter = -1;
    mUniformTexture = -1;
    mUniformTextureSize = -1;
    mUniformTextureAlpha = -1;
    mUniformScaleTexture = -1;

    mAttributeVertex = -1;
    mAttributeTextureCoordinates = -1;
  }

  public void enableColor(final boolean enable) {
    GLES20.glUniform1i(mUniformUseColor, enable ? 1 : 0);
    OpenGL.errorCheck();
  }

  public void enableTexture(final boolean enable) {
    // Passing false leaves texture state untouched; nothing is unbound or switched off here.
    if (! enable) {
      return ;
    }

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    OpenGL.errorCheck();

    // The sampler reads unit 0, the unit made active just above; setTexture binds to whichever
    // unit is active, so call this first.
    GLES20.glUniform1i(mUniformTexture, 0);
    OpenGL.errorCheck();
  }

  public void enableTextureScaling(final boolean enable) {
    GLES20.glUniform1i(mUniformScaleTexture, enable ? 1 : 0);
    OpenGL.errorCheck();
  }

  public void setCenterPoint(GeoPoint centerPoint) {
    // Longitude goes in x and latitude in y, both narrowed to float.
    GLES20.glUniform2f(mUniformPolygonCenter, (float) centerPoint.getLongitude(),
                       (float) centerPoint.getLatitude());
    OpenGL.errorCheck();
  }

  public void setColor(final float[] color) {
    // Reads exactly four floats starting at index 0, so the array needs at least four entries.
    GLES20.glUniform4fv(mUniformColor, 1, color, 0);
    OpenGL.errorCheck();
  }

  public void setLineWidth(final float width) {
    // The same width feeds the shader's point-size uniform and the fixed-function GL line width.
    GLES20.glUniform1f(mUniformPointSize, width);
    OpenGL.errorCheck();
    GLES20.glLineWidth(width);
    OpenGL.errorCheck();
  }

  public void setTexture(final TextureRichfield texture) {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getId());
    OpenGL.errorCheck();

    // Size and alpha are uploaded with the bind so the shader sees values for the texture just
    // bound.
    GLES20.glUniform2f(mUniformTextureSize, texture.getWidth(), texture.getHeight());
    OpenGL.errorCheck();

    GLES20.glUniform1f(mUniformTextureAlpha, texture.getAlpha());
    OpenGL.errorCheck();
  }

  public void unbindTextureBuffer() {
    GLES20.glDisableVertexAttribArray(mAttributeTextureCoordinates);
    OpenGL.errorCheck();
  }

  public void unbindVertices() {
    GLES20.glDisableVertexAttribArray(mAttributeVertex);
    OpenGL.errorCheck();

    // Resetting the array buffer to 0 keeps the vertex buffer from staying bound for later GL
    // calls.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    OpenGL.errorCheck();
  }
}
