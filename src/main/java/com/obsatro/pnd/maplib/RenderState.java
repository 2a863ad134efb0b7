/*
 * Mutable set of drawing settings that a renderable fills in before it calls RenderTarget.draw.
 * One instance can be reused across draws, so each renderer sets every value it needs. clear
 * resets the defaults: line width 1, TRIANGLES, and null for the rest. The constructor calls clear
 * so the defaults are kept in one place.
 */
package com.obsatro.pnd.maplib;

import java.nio.FloatBuffer;

class RenderState {

    private ShaderProgram mShaderProgram;
    private float[] mColor;
    private float mLineWidth;
    private PrimitiveType mPrimitiveType;
    private TextureRichfield mTexture;
    private FloatBuffer mTextureCoordinates;
    private GeoPoint mAnchorPoint;

    public RenderState() {
        clear();
    }

    public void clear() {
        mShaderProgram = null;
        mColor = null;
        mLineWidth = 1.0f;
        mPrimitiveType = PrimitiveType.TRIANGLES;
        mTexture = null;
        mTextureCoordinates = null;
        mAnchorPoint = null;
    }

    public GeoPoint getAnchorPoint() {
        return mAnchorPoint;
    }

    public float[] getColor() {
        return mColor;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public PrimitiveType getPrimitiveType() {
        return mPrimitiveType;
    }

    public ShaderProgram getShaderProgram() {
        return mShaderProgram;
    }

    public TextureRichfield getTexture() {
        return mTexture;
    }

    public FloatBuffer getTextureCoordinates() {
        return mTextureCoordinates;
    }

    public void setAnchorPoint(GeoPoint anchorPoint) {
        this.mAnchorPoint = anchorPoint;
    }

    /**
     * Stores the given array itself, not a copy, so the caller's array is shared.
     */
    public void setColor(float[] color) {
        this.mColor = color;
    }

    public void setLineWidth(float lineWidth) {
        this.mLineWidth = lineWidth;
    }

    public void setPrimitiveType(PrimitiveType primitiveType) {
        this.mPrimitiveType = primitiveType;
    }

    public void setShaderProgram(ShaderProgram shaderProgram) {
        this.mShaderProgram = shaderProgram;
    }

    public void setTexture(TextureRichfield texture) {
        this.mTexture = texture;
    }

    public void setTextureCoordinates(FloatBuffer textureCoordinates) {
        this.mTextureCoordinates = textureCoordinates;
    }
}
