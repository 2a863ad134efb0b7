/*
 * Draws the renderables of a root layer as a custom map-viewer overlay, using one shader program
 * shared by all instances. When the surface changes, the program is rebuilt, its uniform locations
 * are re-read and a camera observer is registered. That observer records the look-at point and the
 * view bounds. On each draw these are sent to the shader together with the surface size and the
 * viewer's absolute scale. Drawing backs up the OpenGL state, enables alpha blending, turns off
 * depth testing and culling, updates and renders the layer, and then restores the state.
 */
package com.obsatro.pnd.maplib;

import android.opengl.GLES20;
import android.util.Log;

import com.obsatro.mapviewer2.mapviewer.CMapViewer2;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2CameraObserver;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2CustomOverlaysHandler;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2StockLayer;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2WorldCoordinates;

import java.io.IOException;

class CustomOverlayRenderer extends IMapViewer2CustomOverlaysHandler {

	private static final String TAG = CustomOverlayRenderer.class.getSimpleName();

	private final RenderTarget mRenderTarget;
	private final RenderableLayer mRootRenderableLayer;
	/**
	 * Static and volatile, so the first instance creates the program and later instances reuse it;
	 * each instance deletes and recreates it on surface changes.
	 */
	private static volatile DefaultShaderProgram mProgram;
	private float mSurfaceWidth;
	private float mSurfaceHeight;
	private GeoPoint mLookAtLocation;
	private GeoPoint mTopLocation;
	private GeoPoint mBottomLocation;
	private boolean mHasRegisteredCameraObserver;
	/**
	 * Stays -1 until onSurfaceChanged reads it; OpenGL silently ignores glUniform calls for
	 * location -1.
	 */
	private int mUniformDimensions = -1;
	private int mUniformLookat = -1;
	private int mUniformScale = -1;
	private int mUniformBottom = -1;
	private int mUniformTop = -1;

	public CustomOverlayRenderer() throws IOException {
		mRenderTarget = new DefaultRenderTarget();
		mRootRenderableLayer = new RenderableLayer();

		if (mProgram == null) {
			mProgram = new DefaultShaderProgram();
		}
	}

	private final IMapViewer2CameraObserver mCameraObserver = new IMapViewer2CameraObserver() {
		@Override
		public void OnMapViewer2LookAtPositionChanged(final CMapViewer2 source, final TiMapViewer2WorldCoordinates worldCoords) {
			// Camera callbacks only record positions; a draw is skipped until the look-at point
			// and both bounds have arrived.
			mLookAtLocation = new GeoPoint(worldCoords);
		}

		@Override
		public void OnMapViewer2ViewBoundsChanged(final CMapViewer2 source, final TiMapViewer2WorldCoordinates sw, final TiMapViewer2WorldCoordinates ne) {
			mTopLocation = new GeoPoint(ne);
			mBottomLocation = new GeoPoint(sw);
		}
	};

	private void registerCameraObserver(final CMapViewer2 pSource) {
		// Unregistering first keeps repeated surface changes from registering the same observer
		// more than once.
		unregisterCameraObserver(pSource);
		pSource.GetViewControl().RegisterCameraObserver(mCameraObserver);
		mHasRegisteredCameraObserver = true;
	}

	private void render(final CMapViewer2 pSource) {
		final DefaultShaderProgram program = mProgram;
		// Look-at and bounds are non-null here; the draw path checks them before calling.
		GLES20.glUniform2f(mUniformDimensions, mSurfaceWidth, mSurfaceHeight);
		// glUniform writes to the program in use, so this relies on glUseProgram having run in
		// OnMapViewer2CustomOverlayDraw.
		GLES20.glUniform2f(mUniformLookat, (float) mLookAtLocation.getLongitude(), (float) mLookAtLocation.getLatitude());
		GLES20.glUniform1f(mUniformScale, pSource.GetViewControl().GetAbsoluteScale());
		GLES20.glUniform2f(mUniformTop, (float) mTopLocation.getLongitude(), (float) mTopLocation.getLatitude());
		GLES20.glUniform2f(mUniformBottom, (float) mBottomLocation.getLongitude(), (float) mBottomLocation.getLatitude());

		// A fresh state for each frame, carrying only the shader program down to the layers.
		final RenderState renderState = new RenderState();
		renderState.setShaderProgram(program);
		mRootRenderableLayer.render(mRenderTarget, renderState);
	}

	private void unregisterCameraObserver(final CMapViewer2 pSource) {
		if (mHasRegisteredCameraObserver) {
			pSource.GetViewControl().UnregisterCameraObserver(mCameraObserver);
			mHasRegisteredCameraObserver = false;
		}
	}

	@Override
	public void OnMapViewer2CustomOverlayDraw(final CMapViewer2 pSource, final TiMapViewer2StockLayer eLayer) {
		// A negative id means that no program currently exists, for example after a zero-sized
		// surface deleted it.
		if (mProgram.getId() < 0) {
			Log.e(TAG, "Rendering while surface isn't ready yet!");
			return;
		}

		// Skips the frame when there is nothing to draw or the camera has not yet reported the
		// look-at point and bounds.
		if (!mRootRenderableLayer.isEmpty() && mBottomLocation != null && mTopLocation != null && mLookAtLocation != null) {
			final OpenGlContextBackup backup = new OpenGlContextBackup();
			backup.backup();
			try {
				GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glDisable(GLES20.GL_DEPTH_TEST);
				GLES20.glDepthMask(false);
				GLES20.glDisable(GLES20.GL_CULL_FACE);
				GLES20.glUseProgram(mProgram.getId());

				mRootRenderableLayer.update();
				render(pSource);
			} finally {
				// Runs even when rendering throws, so the map viewer's own GL state is always put
				// back.
				backup.restore();
			}
		}
	}

	@Override
	public void OnMapViewer2SurfaceChanged(final CMapViewer2 pSource, final long width, final long height) {
		mSurfaceWidth = width;
		mSurfaceHeight = height;
		final DefaultShaderProgram program = mProgram;
		// Deleted first, so a zero-sized surface leaves no program and later draws stop at the id
		// check.
		program.delete();
		if (width > 0 && height > 0) {
			try {
				program.create();
				// If a subclass returns false, the new program is deleted and the layer's
				// resources are released.
				if (!onSurfaceChanged(program, width, height)) {
					program.delete();
					mRootRenderableLayer.release();
				}
			} catch (final Shader.ShaderException exception) {
				// A shader failure is fatal, because the overlay cannot draw without them.
				throw new RuntimeException("Cannot render custom overlay without shaders!", exception);
			}
			registerCameraObserver(pSource);
		} else {
			onSurfaceChanged(program, width, height);
			// The camera is no longer tracked while the surface has no size.
			unregisterCameraObserver(pSource);
		}
	}

	public void addRenderable(final Renderable pRenderable) {
		mRootRenderableLayer.add(pRenderable);
	}

	public RenderableLayer getRootRenderableLayer() {
		return mRootRenderableLayer;
	}

	/**
	 * Hook for subclasses; returning false makes OnMapViewer2SurfaceChanged discard the program
	 * and release the layer, while this base version always returns true.
	 */
	protected boolean onSurfaceChanged(final ShaderProgram program, final long width, final long height) {
		mUniformDimensions = program.getUniformLocation("u_viewport_size");
		mUniformLookat = program.getUniformLocation("u_lookat");
		mUniformScale = program.getUniformLocation("u_scale");
		mUniformTop = program.getUniformLocation("u_top");
		mUniformBottom = program.getUniformLocation("u_bottom");
		return true;
	}

	public void releaseResources() {
		mRootRenderableLayer.release();
	}

	public void removeRenderable(final Renderable pRenderable) {
		mRootRenderableLayer.remove(pRenderable);
	}
}
