package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obsatro.navkit.map.Callback;
import com.obsatro.navkit.map.DpiBucket;
import com.obsatro.navkit.map.DpiMapping;
import com.obsatro.navkit.map.TomTomNavKitMapJNI;

/**
 *
 * Stores important MapView specific configuration.
 *
 */
public class Environment extends com.obsatro.navkit.map.Environment {

	/**
	 * Default DPI mapping for Android platform.
	 */
	public final static DpiMapping DPI_MAPPING;

	static {
		// Buckets map a density to a resource suffix, in ascending order from 120 to 640.
		DPI_MAPPING = new DpiMapping();
		DPI_MAPPING.add(new DpiBucket(120, "-ldpi"));
		DPI_MAPPING.add(new DpiBucket(160, "-mdpi"));
		DPI_MAPPING.add(new DpiBucket(240, "-hdpi"));
		DPI_MAPPING.add(new DpiBucket(320, "-xhdpi"));
		DPI_MAPPING.add(new DpiBucket(480, "-xxhdpi"));
		DPI_MAPPING.add(new DpiBucket(640, "-xxxhdpi"));
	}

	private final long mDpi;
	private final long mCpuCoreCount;
	private final String mAssetBasePath;
	private final String mAssetExtractionPath;
	private final Handler mMainHandler;

	/**
	 * Construct an environment object based on a context.
	 *
	 * @param context
	 *            The context from which to obtain specifications about the
	 *            display.
	 */
	@SuppressWarnings("deprecation")
	public Environment(final Context context) {
		final DisplayMetrics metrics = new DisplayMetrics();
		final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// The DPI is the average of the horizontal and vertical DPI.
		mDpi = Math.round((metrics.xdpi + metrics.ydpi) / 2f);
		mCpuCoreCount = TomTomNavKitMapJNI.nativeGetCpuCoreCount();
		mAssetBasePath = context.getFilesDir().getPath();
		// Building the helper here may delete earlier extracted assets when the app version has
		// changed.
		mAssetExtractionPath = new ExtractedAssetsHelper(context).prepareAssetExtractionPath();
		// Callbacks will be done on the main thread.
		mMainHandler = new Handler(context.getMainLooper());
	}

	@Override
    public void doCallbackOnMainThread(final Callback callback) {
        mMainHandler.post(new CallbackRunnable(callback));
    }

	/**
	 * Abort any callbacks still pending on the main thread.
	 */
	public void flushCallbacks() {
		// The null token removes every pending callback and message posted to this handler.
		mMainHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public String getAssetBasePath() {
		return mAssetBasePath;
	}

	@Override
	public String getAssetExtractionPath() {
		return mAssetExtractionPath;
	}

	@Override
	public long getCpuCoreCount() {
		return mCpuCoreCount;
	}

	@Override
	public long getDpi() {
		return mDpi;
	}

	@Override
	public DpiMapping getDpiMapping() {
		return DPI_MAPPING;
	}

	@Override
	public long getMainThreadSlackTimeMilliseconds() {
		// Fixed values in milliseconds and pixels; the same for every device.
		return 10;
	}

	@Override
	public long getTouchTolerance() {
		return 16;
	}

	private static class CallbackRunnable implements Runnable {

		private final Callback mCallback;

		private CallbackRunnable(final Callback callback) {
			mCallback = callback;
		}

		@Override
		public void run() {
			mCallback.doCallback();
		}

	}

}
