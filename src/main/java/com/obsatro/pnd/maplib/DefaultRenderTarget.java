/*
 * Sets up the shared shader program from a render state, draws the vertex buffer with
 * glDrawArrays, and then unbinds the buffers.
 */
package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

class DefaultRenderTarget implements RenderTarget {
	@Override
	public void draw(final VertexBuffer pDrawBuffer, final RenderState pRenderState) {
		final DefaultShaderProgram shaderProgram = (DefaultShaderProgram)pRenderState.getShaderProgram();
		// A texture takes precedence over a color; with texture coordinates the texture is scaled
		// over the buffer, otherwise the anchor point is passed as its center.
		if (pRenderState.getTexture() != null) { // Activate the texture unit
			shaderProgram.enableColor(false);
			shaderProgram.enableTexture(true);
			shaderProgram.setTexture(pRenderState.getTexture());

			if (pRenderState.getTextureCoordinates() != null) {
				shaderProgram.enableTextureScaling(true);
				shaderProgram.bindTextureBuffer(pRenderState.getTextureCoordinates());
			} else {
				shaderProgram.enableTextureScaling(false);
				shaderProgram.setCenterPoint(pRenderState.getAnchorPoint());
			}
		} else {
			// With neither a texture nor a color, the program keeps whatever color and texture
			// settings the previous draw left.
			if (pRenderState.getColor() != null) {
				shaderProgram.enableColor(true);
				shaderProgram.unbindTextureBuffer();
				shaderProgram.enableTexture(false);
				shaderProgram.setColor(pRenderState.getColor());
				shaderProgram.setLineWidth(pRenderState.getLineWidth());
			}
		}
		final int openglPrimitive = pRenderState.getPrimitiveType().getType();
		shaderProgram.bindVertices(pDrawBuffer);
		GLES20.glDrawArrays(openglPrimitive, 0, pDrawBuffer.getVertexCount());
		OpenGL.errorCheck();
		// Both buffers are unbound after every draw, so the next draw starts with none bound.
		shaderProgram.unbindVertices();
		shaderProgram.unbindTextureBuffer();
	}
}
