/*
 * Hosts the native map renderer in an Android GL surface view. Either constructor resolves a scene
 * data directory and a connection address, then initRenderer picks EGL settings by OpenGL ES
 * version and installs a MapViewer2Wrapper as the renderer. Connection and rendering events from
 * every instance pass through one static dispatcher of each kind, which forwards them to observers
 * kept in static lists, so a registered observer hears from all MapViewer instances. onDestroy
 * frees the native viewer, after which frames return without drawing.
 */
package com.obsatro.mapviewer2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import com.obsatro.mapviewer2.mapviewer.CMapViewer2;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2ConnectionObserver;
import com.obsatro.mapviewer2.utils.ConfigChooser;
import com.obsatro.mapviewer2.utils.ContextFactory;
import com.obsatro.mapviewer2.utils.OpenGLESVersionTest;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class MapViewer extends GLSurfaceView
{
	/**
	 * Shared by all instances and guarded by synchronizing on the list itself, both when it is
	 * changed and while events are dispatched.
	 */
	private final static Vector<IMapViewer2ConnectionObserver> connectionObservers = new Vector<IMapViewer2ConnectionObserver>();
    /**
     * One dispatcher is handed to every renderer, so connection events from each instance reach
     * the same observer list.
     */
    private final static ConnectionObserverDispatcher connectionDispatcher = new ConnectionObserverDispatcher();

	private final static Vector<IMapViewer2RendererObserver> rendererObservers = new Vector<IMapViewer2RendererObserver>();
    /**
     * Passed to each wrapper as its renderer observer; the wrapper locks on this object before
     * calling it, so frame and surface callbacks from different instances never run at the same
     * time.
     */
    private final static RendererObserverDispatcher rendererDispatcher = new RendererObserverDispatcher();

    /**
     * Constructor used when inflating from a layout.
     *
     * @param context The context.
     * @param attrs The attributes set in the layout file.
     */
	public MapViewer(Context context, AttributeSet attrs)
	{
		super(context, attrs);

        String dataPath = null;
        if (attrs != null)
            dataPath = attrs.getAttributeValue(null, "dataUri");
        if (dataPath != null && !dataPath.endsWith("/"))
            dataPath += "/";

        // Fall back to a default scene data location when none was given
        if (dataPath == null)
            dataPath = defaultDataPath();

        // The port stays 3000 when there are no attributes or no reflectionPort attribute.
        int reflectionPort = 3000;
        if (attrs != null)
            reflectionPort = attrs.getAttributeIntValue(null, "reflectionPort", reflectionPort);

        // The native side is reached on the loopback address; with the default port this builds
        // the same string as the example in the other constructor's docs.
        String connectionAddress = "IP4:127.0.0.1:" + reflectionPort;

        initRenderer(context, attrs, dataPath, connectionAddress);
	}

    /**
     * Constructor.  This version can be created programmatically
     *
     * @param context The context.
     * @param attrs The attributes set in the layout file.  This can be null when MapView is created programmatically.
     * @param connectionAddress The connection address, e.g. "IP4:127.0.0.1:3000".
     * @param dataUri The location of the scene data files (on the device).  Used only if it contains
     *                "textures/acm_wall_default.png".
     */
    public MapViewer(Context context, AttributeSet attrs, String connectionAddress, String dataUri)
    {
        super(context, attrs);

        String dataPath = null;

        // If dataUri is null or lacks the texture file, the default scene data location is used.
        if (dataUri != null)
        {
            // This one texture file is the test that dataUri holds scene data; nothing else in the
            // directory is checked.
            File testFile = new File(dataUri + "/textures/acm_wall_default.png");
            if (testFile.exists())
            {
                dataPath = dataUri;
                if (!dataPath.endsWith("/"))
                    dataPath += "/";

                dataPath = "file://" + dataPath;
            }
        }

        if (dataPath == null)
            dataPath = defaultDataPath();

        initRenderer(context, attrs, dataPath, connectionAddress);
    }

    /**
     * Prefers the external storage location when its test texture exists; otherwise returns the
     * internal location without checking it.
     */
    private static String defaultDataPath()
    {
        File testFile = new File("/mnt/sdcard/ttndata/files/SceneRenderer/textures/acm_wall_default.png");
        if (testFile.exists())
            return "file:///mnt/sdcard/ttndata/files/SceneRenderer/";
        else
            return "file:///data/ttndata/files/SceneRenderer/";
    }

    /**
     * Order matters: GLSurfaceView accepts the EGL context factory and config chooser only before
     * setRenderer, so setRenderer comes last.
     */
    private void initRenderer(Context context, AttributeSet attrs, String dataPath, String connectionAddress)
    {
        Log.v("MapViewer", "Initializing MapViewer with dataPath = " + dataPath);

        // The version picks an ES 2 or an ES 1 context factory; the two config choosers differ
        // only in their first and last arguments.
        int versionOpenGLES = OpenGLESVersionTest.getVersion(getContext());

        ConfigChooser configChooser = null;
        // Select the EGLContextFactory
        if (versionOpenGLES >= 2)
        {
            Log.d("MapViewer", "Using OpenGLES 2.0");
            setEGLContextFactory(new ContextFactory(2));
            configChooser = new ConfigChooser(2, 1, 16, true);
        }
        else
        {
            Log.d("MapViewer", "Using OpenGLES 1.1");
            setEGLContextFactory(new ContextFactory(1));
            configChooser = new ConfigChooser(1, 1, 16, false);
        }

        setEGLConfigChooser(configChooser);
        // Asks GLSurfaceView to keep the EGL context across onPause, so GL resources made in it
        // can survive a pause where the device allows it.
        setPreserveEGLContextOnPause(true);

        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

        String visFeatCustomFile = dataPath + "VisualCustomization/VisualFeatureCustomization.xml";

        // Building the wrapper creates the native viewer, and the wrapper asserts that its native
        // pointer is nonzero.
        renderer = new MapViewer2Wrapper(dataPath,
                densityDpi,
                connectionAddress,
                connectionDispatcher,
                rendererDispatcher,
                visFeatCustomFile);

        setRenderer(renderer);
    }

	/**
	 * Observers registered here are static, so they receive events from every MapViewer until
	 * removed; adding waits while a dispatch holds the same lock.
	 */
	static public void addConnectionObserver(IMapViewer2ConnectionObserver observer)
	{
		synchronized(connectionObservers)
		{
			connectionObservers.add(observer);
		}
	}

	static public void addRendererEventsObserver(IMapViewer2RendererObserver observer)
	{
		synchronized(rendererObservers)
		{
			rendererObservers.add(observer);
		}
	}

	/**
	 * Vector.remove uses equals and removes only the first match, so an observer added twice stays
	 * registered once.
	 */
	static public void removeConnectionObserver(IMapViewer2ConnectionObserver observer)
	{
		synchronized(connectionObservers)
		{
			connectionObservers.remove(observer);
		}
	}

	static public void removeRendererEventsObserver(IMapViewer2RendererObserver observer)
	{
		synchronized(rendererObservers)
		{
			rendererObservers.remove(observer);
		}
	}

	protected MapViewer2Wrapper renderer;

	public MapViewer2Wrapper getInterface()
	{
		return renderer;
	}

	/**
	 * delete frees the native viewer and zeroes its pointer, so later onDrawFrame calls return
	 * without drawing.
	 */
	public void onDestroy()
	{
		Log.d("MapViewer", "onDestroy()");
		final MapViewer2Wrapper mviz = getInterface();
		mviz.delete();
	}

	@Override
	public void onPause()
	{
		Log.d("MapViewer", "onPause()");
		// GLSurfaceView needs these calls forwarded from the host to pause and resume its render
		// thread; this override adds only logging.
		super.onPause();
	}

	@Override
	public void onResume()
	{
		Log.d("MapViewer", "onResume()");
		super.onResume();
	}

	/**
	 * Forwards each native connection event to every registered observer in the order they were
	 * added, while holding the list lock.
	 */
	private static class ConnectionObserverDispatcher extends IMapViewer2ConnectionObserver
	{
		@Override
		public void OnMapViewer2ConnectedToNavKit(CMapViewer2 mapViewer2)
		{
			synchronized(connectionObservers)
			{
				for (Iterator<IMapViewer2ConnectionObserver> i = connectionObservers.iterator(); i.hasNext();)
				{
					IMapViewer2ConnectionObserver observer = i.next();
					observer.OnMapViewer2ConnectedToNavKit(mapViewer2);
				}
			}
		}

		@Override
		public void OnMapViewer2ConnectionToNavKitLost(CMapViewer2 mapViewer2)
		{
			synchronized(connectionObservers)
			{
				for (Iterator<IMapViewer2ConnectionObserver> i = connectionObservers.iterator(); i.hasNext();)
				{
					IMapViewer2ConnectionObserver observer = i.next();
					observer.OnMapViewer2ConnectionToNavKitLost(mapViewer2);
				}
			}
		}
	}

	/**
	 * Runs on the rendering thread inside the wrapper's callbacks, so time spent in these
	 * observers delays the frame.
	 */
	private static class RendererObserverDispatcher implements IMapViewer2RendererObserver
	{
		@Override
		public void onDrawFrameCalled()
		{
			synchronized(rendererObservers)
			{
				for (Iterator<IMapViewer2RendererObserver> i = rendererObservers.iterator(); i.hasNext();)
				{
					IMapViewer2RendererObserver observer = i.next();
					observer.onDrawFrameCalled();
				}
			}
		}

		@Override
		public void onSurfaceChangedCalled()
		{
			synchronized(rendererObservers)
			{
				for (Iterator<IMapViewer2RendererObserver> i = rendererObservers.iterator(); i.hasNext();)
				{
					IMapViewer2RendererObserver observer = i.next();
					observer.onSurfaceChangedCalled();
				}
			}
		}

		@Override
		public void onSurfaceCreatedCalled()
		{
			synchronized(rendererObservers)
			{
				for (Iterator<IMapViewer2RendererObserver> i = rendererObservers.iterator(); i.hasNext();)
				{
					IMapViewer2RendererObserver observer = i.next();
					observer.onSurfaceCreatedCalled();
				}
			}
		}
	}
}
