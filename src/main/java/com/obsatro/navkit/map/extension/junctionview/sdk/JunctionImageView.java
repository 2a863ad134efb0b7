package com.obsatro.navkit.map.extension.junctionview.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.obsatro.navkit.map.extension.junctionview.JunctionViewChangeListener;
import com.obsatro.navkit.map.extension.junctionview.JunctionViewDisplayMode;
import com.obsatro.navkit.map.extension.junctionview.JunctionViewExtension;
import com.obsatro.navkit.map.extension.junctionview.JunctionViewImage;
import com.obsatro.navkit.map.extension.junctionview.JunctionViewImageSet;

/// This view is a ImageView which displays junction view images.
/// Junction view images will be displayed if the JunctionViewExtension is enabled 
/// and a set of images is present, otherwise ImageView will show the placeholder.
/// This view updates itself automatically when the images in the JunctionViewExtension
/// are updated.
/// In case the stored image is a grayscale image, it can be colorized by optionally 
/// switching the view display mode.
/// If available, a flashing maneuver can be shown.
/// The listener will be notified when the image changes.
/// Make sure to call clear method when the view is no longer used.
/// See tomtom::navkit::map::extension::junctionview::JunctionViewExtension for details.
@SuppressWarnings("SuspiciousNameCombination")
public final class JunctionImageView extends ImageView {

    private static final String TAG = "JunctionImageView";

    private static final long DEFAULT_BLINK_INTERVAL_MS = 1000L;
    private static final boolean DEFAULT_BLINK_ENABLED = true;
    private static final JunctionViewDisplayMode DEFAULT_DISPLAY_MODE = JunctionViewDisplayMode.kDay;

    /**
     * The blink runnable toggles between these two states; updateImage always resets to
     * BACKGROUND_AND_MANEUVER because it shows the final bitmap first.
     */
    private enum ManeuverDisplayState {
        BACKGROUND,
        BACKGROUND_AND_MANEUVER
    }

    /// Optional junction view extension
    private JunctionViewExtension mJunctionViewExtension = null;
    /// Display mode for the junction view to use
    private JunctionViewDisplayMode mDisplayMode = DEFAULT_DISPLAY_MODE;
    /// Listener interface to cooperate with caller code.
    private JunctionImageViewListener mJunctionImageViewListener = null;

    /// Junction View Change listener registered to the extension
    private final JunctionViewChangeListener mJunctionViewChangeListener = new JunctionViewChangeListener() {
        @Override
        public void onJunctionViewChanged() {
            updateImage();
        }
    };

    /// An image merged from background and slave signpost image
    private Bitmap mMergedBackgroundBitmap = null;
    /// Image containing backgroud, slave signpost and maneuver image.
    private Bitmap mFinalBitmap = null;

    private boolean mBlinkEnabled = DEFAULT_BLINK_ENABLED;
    private long mBlinkIntervalMs = DEFAULT_BLINK_INTERVAL_MS;
    private ManeuverDisplayState mManeuverDisplayState = ManeuverDisplayState.BACKGROUND_AND_MANEUVER;

    /**
     * Alternates the shown bitmap every mBlinkIntervalMs by reposting itself, so it runs until
     * removeCallbacks is called. With the 1000 ms default the maneuver is visible for one second,
     * hidden for one second, and so on.
     */
    private final Runnable mBlinkRunnable = new Runnable() {
        @Override
        public void run() {
            switch(mManeuverDisplayState) {
                case BACKGROUND:
                    setImageBitmap(mFinalBitmap);
                    mManeuverDisplayState = ManeuverDisplayState.BACKGROUND_AND_MANEUVER;
                    break;
                case BACKGROUND_AND_MANEUVER:
                    setImageBitmap(mMergedBackgroundBitmap);
                    mManeuverDisplayState = ManeuverDisplayState.BACKGROUND;
                    break;
                default:
                    Log.e(TAG, "Unknown maneuver display state.");
            }
            // Reposting unconditionally keeps the blink going; updateImage and clear are the only
            // places that stop it.
            postDelayed(this, mBlinkIntervalMs);
        }
    };

    public JunctionImageView(final Context context) {
        super(context);
    }

    public JunctionImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public JunctionImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JunctionImageView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void clearBitmap() {
        mMergedBackgroundBitmap = null;
        mFinalBitmap = null;
    }

    /**
     * When topBitmap is null the bottom bitmap itself is returned, not a copy, so
     * mMergedBackgroundBitmap and mFinalBitmap can be the same object. The result always has the
     * bottom bitmap's size and config, so any part of the top bitmap outside that area is cut off.
     */
    private Bitmap mergeBitmap(final Bitmap bottomBitmap, final Bitmap topBitmap) {
        if (topBitmap == null) {
            return bottomBitmap;
        }

        final Bitmap finalBitmap = Bitmap.createBitmap(bottomBitmap.getWidth(),
                bottomBitmap.getHeight(), bottomBitmap.getConfig());
        final Canvas canvas = new Canvas(finalBitmap);
        canvas.drawBitmap(bottomBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(topBitmap, 0.0f, 0.0f, null);

        return finalBitmap;
    }

    private void notifyJunctionImageViewListener(boolean validState) {
        if (mJunctionImageViewListener != null) {
            mJunctionImageViewListener.onJunctionImageViewChanged(validState);
        }
    }

    /**
     * Called from the extension's change listener, so it must only run while
     * mJunctionViewExtension is set; clear unregisters the listener before nulling the field.
     */
    private void updateImage() {
        final JunctionViewImageSet jvImageSet = mJunctionViewExtension.getJunctionViewImages();
        final long jvImageSetSize = jvImageSet.getSize();

        // The pending blink has to be removed before the bitmaps are cleared, or it could post a
        // null or outdated bitmap after the new image set arrives.
        removeCallbacks(mBlinkRunnable);
        clearBitmap();

        // An empty set reports an invalid state and removes the shown bitmap so the placeholder
        // is displayed.
        if (0 == jvImageSetSize) {
            setImageBitmap(null);
            notifyJunctionImageViewListener(false);
            return;
        }

        final JunctionViewImage backgroundImage = jvImageSet.getBackgroundImage();
        final Bitmap backgroundBitmap = backgroundImage != null
                ? BitmapFactory.decodeByteArray(backgroundImage.getData(), 0, backgroundImage.getData().length)
                : null;

        final JunctionViewImage maneuverImage = jvImageSet.getManeuverImage();
        final Bitmap maneuverBitmap = maneuverImage != null
                ? BitmapFactory.decodeByteArray(maneuverImage.getData(), 0, maneuverImage.getData().length)
                : null;

        final JunctionViewImage signpostImage = jvImageSet.getSignpostImage();
        final Bitmap signpostBitmap = signpostImage != null
                ? BitmapFactory.decodeByteArray(signpostImage.getData(), 0, signpostImage.getData().length)
                : null;

        // Without a background nothing is drawn, even if a maneuver or signpost image decoded; the
        // listener is told the state is invalid.
        if (backgroundBitmap != null) {
            /* 
            In order to create the final image with all junction image components
            (with signpost and maneuver on top of the background), merging
            should happen in the following order:
                1. Merge background and sign post components.
                2. Merge what was received in step 1. with maneuver component.
            Merged background will be used when the maneuver component is not displayed.
            */

            mMergedBackgroundBitmap = mergeBitmap(backgroundBitmap, signpostBitmap);
            mFinalBitmap = mergeBitmap(mMergedBackgroundBitmap, maneuverBitmap);

            setImageBitmap(mFinalBitmap);
            // The state must match the bitmap just shown, so the first blink tick hides the
            // maneuver.
            mManeuverDisplayState = ManeuverDisplayState.BACKGROUND_AND_MANEUVER;

            notifyJunctionImageViewListener(true);

            // Blinking starts only when there is a maneuver to hide; otherwise both bitmaps would
            // be the same and toggling would change nothing.
            if (maneuverBitmap != null && mBlinkEnabled) {
                postDelayed(mBlinkRunnable, mBlinkIntervalMs);
            }
        } else {
            notifyJunctionImageViewListener(false);
        }
    }

    /// Removes image and sets all internal pointers and references to null
    public void clear() {
        if (mJunctionViewExtension != null) {
            mJunctionViewExtension.doUnregisterJunctionViewChangeListener(mJunctionViewChangeListener);
            mJunctionViewExtension = null;
        }

        removeCallbacks(mBlinkRunnable);
        setImageBitmap(null);
        clearBitmap();
    }
    /// Gets current display style that is set. 
    /// If nothing has been set, returns Day as the default.
    public JunctionViewDisplayMode getDisplayMode() {
        return mDisplayMode;
    }
    /// Gets the interval of maneuver flashing (in ms).
    public long getManeuverBlinkingInterval() {
        return mBlinkIntervalMs;
    }
    /// Returns whether display mode of maneuver is currently set to flash.
    public boolean isManeuverBlinkingEnabled() {
        return mBlinkEnabled;
    }
    /// Sets junction view display mode. Determines colors of junction view image.
    public void setDisplayMode(final JunctionViewDisplayMode displayMode) {
        mDisplayMode = displayMode;
        if (mJunctionViewExtension != null) {
            mJunctionViewExtension.setJunctionViewDisplayMode(displayMode);
        }
    }
    /// Updates display with junction view images.
    public void setJunctionViewExtension(final JunctionViewExtension junctionViewExtension) {
        // Clearing first unregisters from any previous extension and stops blinking, so only one
        // extension ever drives this view.
        clear();
        mJunctionViewExtension = junctionViewExtension;

        if (mJunctionViewExtension != null) {
            // The display mode stored before the extension was set is pushed to it here, so the
            // order of setDisplayMode and setJunctionViewExtension does not matter.
            mJunctionViewExtension.setJunctionViewDisplayMode(mDisplayMode);
            mJunctionViewExtension.doRegisterJunctionViewChangeListener(mJunctionViewChangeListener);
        }
    }
    /// Sets a listener to receive notifications when this view is changed.
    public void setListener(final JunctionImageViewListener listener) {
        mJunctionImageViewListener = listener;
    }
    /// Enables/disables flashing display of maneuver arrow.
    public void setManeuverBlinkingEnabled(final boolean blinkingEnabled) {
        // Takes effect on the next updateImage; a blink already running is not stopped here.
        mBlinkEnabled = blinkingEnabled;
    }
    /// Sets interval (in ms) of maneuver flashing.
    public void setManeuverBlinkingInterval(final long intervalMs) {
        // Zero or negative intervals are rejected because the blink runnable reposts itself with
        // this delay. A new interval is used from the next repost.
        if (0 < intervalMs) {
            mBlinkIntervalMs = intervalMs;
        } else {
            throw new IllegalArgumentException("Maneuver blinking interval should be greater than zero");
        }
    }

}
