/*
 * Renders a map view through an off-screen OpenGL environment or an injected frame provider, and
 * returns a PNG of the first frame that stays unchanged long enough. Callers set either a centre
 * with a zoom level or a two-point area through the chaining setters, then call getMapImage.
 * getMapImage applies the view to the MapController, activates the viewer and runs the render
 * loop. The loop draws frames at up to 30 per second and reads each into a direct buffer. Once
 * enough consecutive frames match, it swaps red and blue, flips the rows into the bitmap and
 * compresses it to PNG. The pixel buffers, bitmap, match count and result stream are all instance
 * state.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2CameraBehavior;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the map off-screen and returns it as a PNG image once the rendered frame is stable.
 */
class MapBitmapRenderer {

    private static final String TAG = MapBitmapRenderer.class.getSimpleName();

    private static final int FRAMES_PER_SECOND = 30;
    /**
     * Integer division gives 33 ms per frame slot.
     */
    private static final int SKIP_TICKS = (1000 / FRAMES_PER_SECOND);
    /**
     * The match count must exceed 6, so seven consecutive matching comparisons are needed before a
     * frame is encoded.
     */
    private static final int FRAME_MATCH_THRESHOLD = 6;

    /**
     * These frames are drawn during warm-up and never read back.
     */
    private static final int SKIP_INITIAL_FRAMES = 10;

    private static final int DEFAULT_IMAGE_SIZE = 256;
    private static final int QUALITY_LOSSLESS = 100;

    private final OpenGLEnvironment mGLEnv;
    private final GL10 mGL10;

    private MapController mMapController;
    private MapViewer2Wrapper mMapViewer;

    private Context mContext;
    private double mFirstLatitude;
    private double mFirstLongitude;
    private double mSecondLatitude;
    private double mSecondLongitude;
    private int mZoomLevel;
    private int mDisplayWidth = DEFAULT_IMAGE_SIZE;
    private int mDisplayHeight = DEFAULT_IMAGE_SIZE;
    private FrameProvider mFrameProvider;
    private Bitmap mBitmap;
    private ByteBuffer mByteBuffer;
    /**
     * Holds the frame just read, with one packed int per pixel.
     */
    private int[] mCurrentPixelBuffer;
    private ByteArrayOutputStream mResultStream;
    /**
     * Counts consecutive identical frames. It is reset when a frame changes and after a successful
     * encode.
     */
    private int mMatchCount;
    /**
     * Uptime at the previous sleep call, used to pace frames. Its initial 0 makes the first sleep
     * last 0 ms.
     */
    private long mLastFrameTime;
    /**
     * Holds the last frame that differed from its predecessor.
     */
    private int[] mPreviousPixelBuffer;

    public MapBitmapRenderer(Context context) {
        this(context, DEFAULT_IMAGE_SIZE, DEFAULT_IMAGE_SIZE);
    }

    public MapBitmapRenderer(Context context, int width, int height) {
        mContext = context;
        mDisplayWidth = width;
        mDisplayHeight = height;
        // The off-screen GL environment matches the image size, and its GL10 is used to draw every
        // frame.
        mGLEnv = new OpenGLEnvironment(mDisplayWidth, mDisplayHeight);
        mGL10 = mGLEnv.mGL10;
        init();
    }

    // Injects map and frame provider
    @SuppressWarnings("UnusedDeclaration")
    public MapBitmapRenderer(Context context, MapController mapController,
                             FrameProvider frameProvider) {
        // With an injected provider there is no GL environment of its own, so onDrawFrame receives
        // a null GL10.
        mGLEnv = null;
        mGL10 = null;
        mContext = context;
        mMapController = mapController;
        // The controller must be a MapControllerRichfield, or this cast throws ClassCastException.
        mMapViewer = ((MapControllerRichfield) mMapController).getMapViewer();
        mFrameProvider = frameProvider;
        mDisplayWidth = mFrameProvider.getWidth();
        mDisplayHeight = mFrameProvider.getHeight();
        mBitmap = Bitmap.createBitmap(mDisplayWidth, mDisplayHeight, Bitmap.Config.ARGB_8888);
        mByteBuffer = createBuffer(mDisplayWidth, mDisplayHeight);
        mCurrentPixelBuffer = new int[mDisplayWidth * mDisplayHeight];
        mPreviousPixelBuffer = new int[mDisplayWidth * mDisplayHeight];
    }

    private ByteBuffer createBuffer(int width, int height) {
        // Four bytes per pixel in native order, so that asIntBuffer yields one int per pixel;
        // 256x256 needs 262,144 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(width * height * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        return byteBuffer;
    }

    private void init() {
        mMapController = new MapControllerRichfield(mContext, View.NO_ID);
        mMapViewer = ((MapControllerRichfield) mMapController).getMapViewer();
        mFrameProvider = new OpenGLFrameProvider(mGLEnv);
        mBitmap = Bitmap.createBitmap(mDisplayWidth, mDisplayHeight, Bitmap.Config.ARGB_8888);
        mByteBuffer = createBuffer(mDisplayWidth, mDisplayHeight);

        // The viewer learns that the surface exists and what size it is before any frame is drawn.
        mMapViewer.onSurfaceCreated(mGLEnv.mGL10, mGLEnv.mEGLConfig);
        mMapViewer.onSurfaceChanged(mGLEnv.mGL10, mDisplayWidth, mDisplayHeight);
        mMapViewer.GetViewControl().SetCameraBehavior(
                TiMapViewer2CameraBehavior.EiMapViewer2ManualCamera2D);

        mCurrentPixelBuffer = new int[mDisplayWidth * mDisplayHeight];
        mPreviousPixelBuffer = new int[mDisplayWidth * mDisplayHeight];

    }

    private boolean isCurrentFrameSameAsLast(ByteBuffer frame) {

        frame.asIntBuffer().get(mCurrentPixelBuffer);
        boolean isTheSame = true;
        // The scan stops at the first differing pixel.
        for (int i = 0; i < mDisplayWidth * mDisplayHeight; i++) {
            if (mCurrentPixelBuffer[i] != mPreviousPixelBuffer[i]) {
                isTheSame = false;
                break;
            }
        }

        if (isTheSame) {
            ++mMatchCount;
        } else {
            // On a change, a clone becomes the reference so that the next read into
            // mCurrentPixelBuffer cannot overwrite it.
            mPreviousPixelBuffer = mCurrentPixelBuffer.clone();
            mMatchCount = 0;
        }

        return isTheSame;
    }

    private boolean processBuffer(ByteBuffer frame) {
        int bufferSize = mDisplayWidth * mDisplayHeight;

        // Works on mCurrentPixelBuffer as filled by the preceding comparison. In the swap,
        // 0xFF0000FF becomes 0xFFFF0000. setPixels then starts at offset bufferSize - width with a
        // stride of -width, walking from the last row upward; for 256x256 the offset is 65,280.
        if (mMatchCount > FRAME_MATCH_THRESHOLD) {

            for (int i = 0; i < bufferSize; i++) {
                // Android assumes that the bitmap is packed in BGRA format,
                // whereas it is in RGBA format returned by the OpenGL
                // So we need to swap colors of R and B
                mCurrentPixelBuffer[i] = (mCurrentPixelBuffer[i] & 0xff00ff00) |
                        ((mCurrentPixelBuffer[i] & 0x000000ff) << 16) |
                        ((mCurrentPixelBuffer[i] & 0x00ff0000) >> 16);
            }

            // the values are copied upside down. The easiest way to fix is to copy them with
            // offset so the result is correct
            mBitmap.setPixels(mCurrentPixelBuffer, 0 + bufferSize - mDisplayWidth, -mDisplayWidth,
                    0, 0, mDisplayWidth, mDisplayHeight);

            // A new stream is used per image, and render returns its bytes.
            mResultStream = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.PNG, QUALITY_LOSSLESS, mResultStream);
            try {
                // Resetting before close means a later render has to collect matches again.
                mMatchCount = 0;
                mResultStream.close();
            } catch (IOException e) {
                Log.e(TAG, "Error closing result stream");
                e.printStackTrace();
                // A false result keeps render looping, and because the count is already reset,
                // another run of matching frames is needed.
                return false;
            }
            return true;
        }

        return false;
    }

    private byte[] render() {

        for (int i = 0; i < SKIP_INITIAL_FRAMES; i++) {
            mMapViewer.onDrawFrame(mGL10);
            sleep();
        }

        // The loop repeats until processBuffer succeeds; nothing else ends it.
        do {
            mMapViewer.onDrawFrame(mGL10);

            mFrameProvider.getFrame(mByteBuffer);

            if (isCurrentFrameSameAsLast(mByteBuffer)) {
                if (processBuffer(mByteBuffer)) {
                    break;
                }
            }

            // clear() resets the position and limit so the next getFrame writes from the start of
            // the buffer.
            mByteBuffer.clear();
            sleep();

        } while (true);

        mByteBuffer.clear();
        // Deactivates the viewer that start activated.
        mMapViewer.SetActive(false);

        return mResultStream.toByteArray();
    }

    private void sleep() {
        // Sleeps the rest of the 33 ms slot, with elapsed time clamped to [1, 33]. For example, 10
        // ms elapsed gives a 23 ms sleep, and 50 ms elapsed gives 0.
        long sleepTime = SKIP_TICKS -
                Math.min(Math.max(SystemClock.uptimeMillis() - mLastFrameTime, 1), SKIP_TICKS);

        // The timestamp is taken before sleeping, so the next measurement covers both the sleep
        // and the draw.
        mLastFrameTime = SystemClock.uptimeMillis();

        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void start() {
        // A second point of exactly 0,0 selects centre mode, which is what setMapCenter stores; an
        // area whose second point is 0,0 is therefore treated as a centre.
        if (mSecondLatitude == 0 && mSecondLongitude == 0) {
            // For cases when MapCenter has been set
            mMapController.setMapCenter(mFirstLatitude, mFirstLongitude);
            mMapController.setZoomLevel(mZoomLevel);
        } else {
            // For cases when MapArea has been set
            mMapController.setMapArea(mFirstLatitude, mFirstLongitude,
                    mSecondLatitude, mSecondLongitude);
        }
        // The viewer must be active before render draws frames.
        mMapViewer.SetActive(true);
    }

    /**
     * Defines the map area. Two points are used to calculate the map area.
     * @param firstLatitude A map point latitude
     * @param firstLongitude A map point longitude
     * @param secondLatitude Another map point latitude
     * @param secondLongitude Another map point longitude
     * @return MapBitmapRenderer instance for chaining calls
     */
    public MapBitmapRenderer setMapArea(
            double firstLatitude, double firstLongitude, double secondLatitude,
            double secondLongitude) {
        // The values are only stored here and reach the controller in start, which getMapImage
        // calls.
        mFirstLatitude = firstLatitude;
        mFirstLongitude = firstLongitude;
        mSecondLatitude = secondLatitude;
        mSecondLongitude = secondLongitude;

        return this;
    }

    /**
     * Defines the map center.
     * @param mapCenterLatitude Latitude of map center.
     * @param mapCenterLongitude Longitude of map center.
     * @param zoomLevel zoom level value.
     * @return MapBitmapRenderer instance for chaining calls
     */
    public MapBitmapRenderer setMapCenter(
            double mapCenterLatitude, double mapCenterLongitude, int zoomLevel) {
        mFirstLatitude = mapCenterLatitude;
        mFirstLongitude = mapCenterLongitude;
        // Zeroing the second point is what makes start take the centre branch.
        mSecondLatitude = 0;
        mSecondLongitude = 0;
        mZoomLevel = zoomLevel;

        return this;
    }

    public byte[] getMapImage() {
        // start must run first so the view and active state are set before drawing. The call
        // blocks until a stable frame is encoded.
        start();
        return render();
    }
}
