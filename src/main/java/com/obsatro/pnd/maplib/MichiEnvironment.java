/*
 * Gives the navkit map Environment the Android details it asks for: a DPI-to-suffix table, display
 * density, CPU core count, asset directories, touch tolerance and main-thread execution of
 * callbacks. Main-thread work goes through a Handler bound to the context's main looper.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obsatro.navkit.map.Callback;
import com.obsatro.navkit.map.DpiBucket;
import com.obsatro.navkit.map.DpiMapping;
import com.obsatro.navkit.map.Environment;

import java.io.File;

class MichiEnvironment extends Environment {
    private static final long TOUCH_TOLERANCE_DIPS = 22;
    private static final String TAG = MichiEnvironment.class.getSimpleName();

    /**
     * One static table, filled once in the static block, is shared by every instance.
     */
    private static final DpiMapping DPI_MAPPING = new DpiMapping();
    static {
        DPI_MAPPING.add(new DpiBucket(120, "-ldpi"));
        DPI_MAPPING.add(new DpiBucket(160, "-mdpi"));
        DPI_MAPPING.add(new DpiBucket(240, "-hdpi"));
        DPI_MAPPING.add(new DpiBucket(320, "-xhdpi"));
        DPI_MAPPING.add(new DpiBucket(480, "-xxhdpi"));
        DPI_MAPPING.add(new DpiBucket(640, "-xxxhdpi"));
    }

    private final Context mContext;
    private final Handler mMainHandler;

    public MichiEnvironment(Context context) {
        mContext = context;
        // Bound to the main looper, so posted callbacks run on the main thread whatever thread
        // calls doCallbackOnMainThread.
        mMainHandler = new Handler(mContext.getMainLooper());
    }

    @Override
    public void doCallbackOnMainThread(final Callback callback) {
        // Posting is asynchronous, so the callback runs after this method returns.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This callback should be executed on the main thread
                callback.doCallback();
            }
        });
    }

    @Override
    public String getAssetBasePath() {
        // NOTE: This is not a path that should be written to.
        return "/system/usr/share/mapviewer2/SceneRenderer/michi_assets/";
    }

    @Override
    public String getAssetExtractionPath() {
        final File WRITABLE_DATA_DIR = new File(mContext.getFilesDir(), "michi-assets");
        if (!WRITABLE_DATA_DIR.isDirectory()) {
            // mkdir creates only the last directory level, and its result is only logged, so the
            // path is returned even if creation fails.
            final boolean retVal = WRITABLE_DATA_DIR.mkdir();
            Log.i(TAG, "Michi asset directory " + WRITABLE_DATA_DIR + " created successfully: " + retVal);
        }
        return WRITABLE_DATA_DIR.getAbsolutePath();
    }

    @Override
    public long getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    @Override
    public long getDpi() {
        // For example, a densityDpi of 320 matches the 320 "-xhdpi" bucket in the table above.
        return mContext.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public DpiMapping getDpiMapping() {
        return DPI_MAPPING;
    }

    @Override
    public long getMainThreadSlackTimeMilliseconds() {
        return 10L;
    }

    @Override
    public long getTouchTolerance() {
        return TOUCH_TOLERANCE_DIPS;
    }
}
