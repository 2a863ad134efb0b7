/*
 * Hosts the map on an OpenGL surface: init points the native layer at the app's assets, creates a
 * MapHolder from the Environment, and routes touch input through a MapGestureDetector to the
 * holder's Interaction. Rendering runs only on demand. The holder's surface adapter calls
 * requestDraw on the delegate, which asks GLSurfaceView for a frame, and the inner Renderer
 * forwards the GL thread's surface and frame callbacks back to that adapter. The context factory
 * asks for OpenGL ES 3 and falls back to 2, and the config chooser needs exact 8-bit RGBA with at
 * least 24-bit depth and 8-bit stencil. onPause and onResume detach and reattach the delegate
 * around pausing and resuming the holder.
 */
package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.obsatro.navkit.map.InvalidEnvironment;
import com.obsatro.navkit.map.MapHolder;
import com.obsatro.navkit.map.SurfaceAdapter;
import com.obsatro.navkit.map.TomTomNavKitMapJNI;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * Map view for map services.
 * To be used within an Activity to create a map.
 *
 * The hosting Activity must forward its onPause/onResume
 * calls to this view.
 */
public final class MapView extends GLSurfaceView {

    private static final String TAG = "MapView";

    /**
     * Created in init, so it is null when the view is built in edit mode, where init is skipped.
     */
    private MapHolder mMapHolder;
    /**
     * Kept so that onResume can reattach the same delegate that onPause removed.
     */
    private SurfaceAdapterDelegateAdapter mSurfaceAdapterDelegateAdapter;
    private MapGestureDetector mMapGestureDetector;
    private Renderer mRenderer;
    private Environment mEnvironment;

    /**
     * Public interface for receiving delegate callback of new frames.
     */
    public interface FrameDrawnListener {
        /**
         * Called on the rendering thread after the surface adapter has drawn each frame.
         */
        public void onFrameDrawn();
    }

    // In edit mode the map is not initialised; only a placeholder is drawn.
    public MapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, new Environment(context));
        }
    }

    public MapView(final Context context) {
        super(context);
        init(context, new Environment(context));
    }

    public MapView(final Context context, final Environment environment) {
        super(context);
        init(context, environment);
    }

    private void init(final Context context, final Environment environment) {
        // The native asset manager is set before the MapHolder is created from the environment.
        TomTomNavKitMapJNI.nativeSetAssetManager(context.getAssets());
        mEnvironment = environment;

        try {
            mMapHolder = MapHolder.createInstance(mEnvironment);
        } catch (InvalidEnvironment invalidEnvironment) {
            // The checked InvalidEnvironment is rethrown unchecked, so construction of the view
            // fails outright.
            throw new RuntimeException("Exception when creating map holder.", invalidEnvironment);
        }

        mMapGestureDetector = new MapGestureDetector(context, mEnvironment, mMapHolder.getInteraction());

        // GLSurfaceView requires the context factory and config chooser to be set before
        // setRenderer, which starts the rendering thread; calling them afterwards throws.
        setEGLContextFactory(new EGLContextFactory());
        setEGLConfigChooser(new EGLConfigChooser());
        setRenderer(mRenderer = new Renderer());
        // With RENDERMODE_WHEN_DIRTY, a frame is drawn only after requestRender, which here comes
        // from the delegate's requestDraw.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        mSurfaceAdapterDelegateAdapter = new SurfaceAdapterDelegateAdapter(this);
        // The delegate is attached last, once a renderer exists to serve its render requests.
        mMapHolder.getSurfaceAdapter().setDelegate(mSurfaceAdapterDelegateAdapter);
    }

    /**
     * Get the MapHolder
     */
    public MapHolder getMapHolder() {
        return mMapHolder;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Flushes the callbacks held by the environment when the view leaves its window.
        mEnvironment.flushCallbacks();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Edit mode skips init, so a static placeholder (dark green fill, lighter 50-pixel border
        // and a label) stands in for map rendering.
        if (isInEditMode()) {
            canvas.drawColor(Color.rgb(0, 120, 0));
            Paint paint = new Paint();
            paint.setColor(Color.rgb(0, 200, 0));
            paint.setStrokeWidth(50f);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);

            Paint textPaint = new Paint();
            textPaint.setColor(0xffffffff);
            canvas.drawText("TomTom MapView", 50f, 50f, textPaint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onPause() {
        // The delegate is detached first, so the adapter cannot request renders while the holder
        // pauses and super.onPause stops the GL thread.
        mMapHolder.getSurfaceAdapter().setDelegate(null);
        mMapHolder.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause in reverse: the GL thread resumes first, then the delegate is
        // reattached, then the holder resumes.
        super.onResume();
        mMapHolder.getSurfaceAdapter().setDelegate(mSurfaceAdapterDelegateAdapter);
        mMapHolder.resume();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return mMapGestureDetector.processMotionEvent(event);
    }

    public void setFrameDrawnListener(final FrameDrawnListener frameDrawnListener) {
        // mRenderer is null in edit mode, where the listener is ignored.
        if (mRenderer != null) {
            mRenderer.setFrameDrawnListener(frameDrawnListener);
        }
    }

    private final class Renderer implements GLSurfaceView.Renderer {

        /**
         * Set through MapView.setFrameDrawnListener; null means frames are drawn without
         * notification.
         */
        private FrameDrawnListener mFrameDrawnListener;

        private void setFrameDrawnListener(final FrameDrawnListener frameDrawnListener) {
            mFrameDrawnListener = frameDrawnListener;
        }

        @Override
        public void onDrawFrame(final GL10 gl) {
            try {
                // Runs on the GL thread; the adapter's checked exceptions for an uninitialised
                // adapter or a wrong-thread call become a RuntimeException.
                mMapHolder.getSurfaceAdapter().onDrawFrame();
            } catch (SurfaceAdapter.NotYetInitialized
                    | SurfaceAdapter.InvalidThreadAccess e) {
                throw new RuntimeException("Exception when handling frame drawing.", e);
            }
            // The listener is notified only after the adapter has drawn the frame without
            // throwing.
            if (mFrameDrawnListener != null) {
                mFrameDrawnListener.onFrameDrawn();
            }
        }

        @Override
        public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
            try {
                // Passes the new surface size, in pixels, to the adapter.
                mMapHolder.getSurfaceAdapter().onSurfaceChanged(width, height);
            } catch (SurfaceAdapter.NotYetInitialized
                    | SurfaceAdapter.InvalidThreadAccess e) {
                throw new RuntimeException("Exception when handling surface changed.", e);
            }
        }

        @Override
        public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
            mMapHolder.getSurfaceAdapter().onSurfaceCreated();
        }
    }

    /**
     * Delegate passed to the surface adapter.
     * requestDraw is called when new data to be
     * shown or updated are available.
     */
    private static class SurfaceAdapterDelegateAdapter extends SurfaceAdapter.SurfaceAdapterDelegate {

        /**
         * The view whose requestRender drives each frame under RENDERMODE_WHEN_DIRTY.
         */
        private final GLSurfaceView mSurfaceView;

        private SurfaceAdapterDelegateAdapter(final GLSurfaceView surfaceView) {
            mSurfaceView = surfaceView;
        }

        @Override
        public final void requestDraw() {
            mSurfaceView.requestRender();
        }
    }

    private static class EGLContextFactory implements GLSurfaceView.EGLContextFactory {

        /**
         * EGL attribute key for the requested client API version; the version number follows it in
         * the attribute list.
         */
        private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        private boolean isOpenGLES3SupportBlackListed() {
            // A single device, matched on manufacturer, model and board together, is refused an ES
            // 3 context; every other device tries ES 3 first.
            if (Build.MANUFACTURER.equals("samsung") && Build.MODEL.equals("SM-T210") && Build.BOARD.equals("PXA986")) {
                Log.i(TAG, "OpenGL ES 3.0 support for this device is blacklisted.");
                return true;
            }
            return false;
        }

        @Override
        public EGLContext createContext(final EGL10 egl, final EGLDisplay display, final EGLConfig eglConfig) {
            // Key/value pairs terminated by EGL_NONE; index 1 holds the requested version, 3 here.
            int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 3, EGL10.EGL_NONE };
            EGLContext eglContext = null;

            if (!isOpenGLES3SupportBlackListed()) {
                eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            }
            // Fall back to an OpenGL ES 2.0 context
            if (eglContext == null || eglContext.equals(EGL10.EGL_NO_CONTEXT)) {
                // Overwriting the version in place requests ES 2 with otherwise identical
                // attributes. This runs when the device is blacklisted, or when ES 3 creation
                // returned null or EGL_NO_CONTEXT.
                attrib_list[1] = 2;
                eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            }
            return eglContext;
        }

        @Override
        public void destroyContext(final EGL10 egl, final EGLDisplay display, final EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    private static class EGLConfigChooser implements GLSurfaceView.EGLConfigChooser {

        private static final boolean LOCAL_DEBUG = false;

        private final int mRedSize;
        private final int mGreenSize;
        private final int mBlueSize;
        private final int mAlphaSize;
        private final int mDepthSize;
        private final int mStencilSize;
        /**
         * One-element output buffer that findConfigAttrib reuses for every query.
         */
        private final int[] mValue = new int[1];

        /**
         * Requests 8 bits per RGBA channel, a 24-bit depth buffer and an 8-bit stencil buffer.
         */
        EGLConfigChooser() {
            mRedSize = 8;
            mGreenSize = 8;
            mBlueSize = 8;
            mAlphaSize = 8;
            mDepthSize = 24;
            mStencilSize = 8;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

            // Specify a basic configuration for EGL first
            int[] configSpec = {
                    EGL10.EGL_RED_SIZE, mRedSize,
                    EGL10.EGL_GREEN_SIZE, mGreenSize,
                    EGL10.EGL_BLUE_SIZE, mBlueSize,
                    EGL10.EGL_ALPHA_SIZE, mAlphaSize,
                    EGL10.EGL_DEPTH_SIZE, mDepthSize,
                    EGL10.EGL_STENCIL_SIZE, mStencilSize,
                    EGL10.EGL_RENDERABLE_TYPE, 4, // this requests OpenGL ES 2.0
                    EGL10.EGL_NONE
            };

            // Get number of matching EGL configurations
            int[] num_config = new int[1];
            // The first call, with a null array, only counts the matching configs into num_config,
            // and that count sizes the array for the second call.
            if (!egl.eglChooseConfig(display, configSpec, null, 0, num_config)) {
                throw new IllegalArgumentException("First eglChooseConfig failed");
            }
            int num_configs = num_config[0];
            if (num_configs <= 0) {
                throw new IllegalArgumentException(
                        "No configurations match configSpec");
            }

            // Get list of available configurations for EGL
            EGLConfig[] configs = new EGLConfig[num_configs];
            // The second call fills configs with up to num_configs entries.
            if (!egl.eglChooseConfig(display, configSpec, configs, num_configs, num_config)) {
                throw new IllegalArgumentException("Second eglChooseConfig failed");
            }

            // Pick the first config matching the requested sizes
            for (int i = 0; i < num_configs; i++) {
                // Retrieve EGL config surface specs
                EGLConfig config = configs[i];
                int d = findConfigAttrib(egl, display, config,
                        EGL10.EGL_DEPTH_SIZE, 0);
                int s = findConfigAttrib(egl, display, config,
                        EGL10.EGL_STENCIL_SIZE, 0);
                int r = findConfigAttrib(egl, display, config,
                        EGL10.EGL_RED_SIZE, 0);
                int g = findConfigAttrib(egl, display, config,
                        EGL10.EGL_GREEN_SIZE, 0);
                int b = findConfigAttrib(egl, display, config,
                        EGL10.EGL_BLUE_SIZE, 0);
                int a = findConfigAttrib(egl, display, config,
                        EGL10.EGL_ALPHA_SIZE, 0);

                // Depth and stencil may exceed the request, but colour must match exactly. For
                // example, 8/8/8/8 colour with depth 32 and stencil 8 is taken, while 8/8/8/0
                // colour is skipped even with depth 24.
                if ((d >= mDepthSize) && (s >= mStencilSize) && r == mRedSize && g == mGreenSize && b == mBlueSize && a == mAlphaSize) {
                    return config;
                }
            }
            // Reached when EGL matched configs but none had exact 8-bit RGBA with enough depth and
            // stencil.
            throw new IllegalArgumentException("No config chosen");
        }

        /**
         * Every call here passes 0 as defaultValue, so a failed query yields 0 and the config
         * fails the size checks in chooseConfig.
         */
        private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
            if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
                return mValue[0];
            }
            return defaultValue;
        }
    }
}
