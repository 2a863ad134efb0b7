/*
 * Binds the native map viewer to GLSurfaceView's render thread: GLSurfaceView calls
 * onSurfaceCreated, onSurfaceChanged and onDrawFrame, and each forwards to the native graphics
 * system handler and then notifies the optional renderer observer. Each constructor checks that
 * native creation produced a nonzero pointer. One static lock serializes handler calls across all
 * instances. Drawing also synchronizes on the instance, the monitor delete uses, so deletion and
 * drawing cannot overlap.
 */
package com.obsatro.mapviewer2;

import android.opengl.GLSurfaceView;

import com.obsatro.mapviewer2.mapviewer.CMapViewer2;
import com.obsatro.mapviewer2.mapviewer.CMapViewer2GraphicsSystemHandler;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2ConnectionObserver;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2GraphicsSystem;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2PixelFormat;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import junit.framework.Assert;

public class MapViewer2Wrapper extends CMapViewer2 implements GLSurfaceView.Renderer
{
	/**
	 * Static, so graphics handler calls from all instances run one at a time.
	 */
	private final static Object lock = new Object();

	/**
	 * Stays null for the constructors that take no renderer observer, and then no renderer events
	 * are reported.
	 */
	private IMapViewer2RendererObserver rendererObserver = null;

	private CMapViewer2GraphicsSystemHandler graphicsSystemHandler = null;

	public MapViewer2Wrapper(String dataUri, long displayDpi, int
		reflectionPorNumber, IMapViewer2ConnectionObserver observer)
	{
		super(dataUri, displayDpi, reflectionPorNumber, observer);
		// Fails with an AssertionFailedError when the native constructor returned a zero pointer.
		Assert.assertFalse(CMapViewer2.getCPtr(this) == 0);
	}

	public MapViewer2Wrapper(String dataUri, long displayDpi, String
		connectionUriString, IMapViewer2ConnectionObserver observer,
		IMapViewer2RendererObserver rendererObserver, String
		visFeatCustomFile)
	{
		super(dataUri, displayDpi, connectionUriString, observer,
			visFeatCustomFile);
		this.rendererObserver = rendererObserver;
		Assert.assertFalse(CMapViewer2.getCPtr(this) == 0);
	}

	public MapViewer2Wrapper(String dataUri, long displayDpi, int
		reflectionPorNumber, IMapViewer2ConnectionObserver observer,
		String visFeatCustomFile)
	{
		super(dataUri, displayDpi, reflectionPorNumber, observer,
			visFeatCustomFile);
		Assert.assertFalse(CMapViewer2.getCPtr(this) == 0);
	}

	public MapViewer2Wrapper(String dataUri, long displayDpi, int
		reflectionPorNumber, IMapViewer2ConnectionObserver observer,
		IMapViewer2RendererObserver rendererObserver, String
		visFeatCustomFile)
	{
		super(dataUri, displayDpi, reflectionPorNumber, observer, visFeatCustomFile);
		this.rendererObserver = rendererObserver;
		Assert.assertFalse(CMapViewer2.getCPtr(this) == 0);
	}

    /**
     * Created on first use and then reused, so each frame does not allocate a new handler wrapper.
     */
    private CMapViewer2GraphicsSystemHandler getCachedGraphicsSystemHandler()
    {
        if (graphicsSystemHandler == null)
            graphicsSystemHandler = GetGraphicsSystemHandler();

        return graphicsSystemHandler;
    }

	@Override
	public void onDrawFrame(GL10 gl)
	{
		// This is the same monitor that delete uses to zero the pointer, so the check below skips
		// drawing once the native viewer is freed.
		synchronized(this)
		{
			if (CMapViewer2.getCPtr(this) == 0)
				return;

			//MapViewer2 will take care of clearing the buffer when active
			if (!IsActive())
			{
				// Clear the buffers
				gl.glClearColor(0.364706f, 0.445313f, 0.5f, 1.0f);
				// The buffer is cleared here to a fixed color only when the viewer is inactive, so
				// an inactive viewer still shows a filled frame.
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			}

			synchronized(lock)
			{
				getCachedGraphicsSystemHandler().OnDrawFrame();
			}
		}

		// The observer is notified after the handler has drawn, outside both the instance monitor
		// and the static lock.
		if (rendererObserver != null)
		{
			synchronized (rendererObserver)
			{
				rendererObserver.onDrawFrameCalled();
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		Assert.assertFalse(CMapViewer2.getCPtr(this) == 0);

		synchronized(lock)
		{
            getCachedGraphicsSystemHandler().OnSurfaceChanged(width, height);
		}

		if (rendererObserver != null)
		{
			synchronized(rendererObserver)
			{
				rendererObserver.onSurfaceChangedCalled();
			}
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		Assert.assertFalse(CMapViewer2.getCPtr(this) == 0);

		synchronized(lock)
		{
            // The pixel format and graphics system are fixed here, whichever ES version MapViewer
            // chose for the context.
            final TiMapViewer2PixelFormat colorPixelFormat = TiMapViewer2PixelFormat.EiMapViewer2PixelFormatRGB565;
            getCachedGraphicsSystemHandler().OnSurfaceCreated(TiMapViewer2GraphicsSystem.EiMapViewer2OpenGLES2_0, colorPixelFormat);
		}

		if (rendererObserver != null)
		{
			synchronized(rendererObserver)
			{
				rendererObserver.onSurfaceCreatedCalled();
			}
		}
	}
}
