/*
 * Keeps an "extracted" directory under the app's files directory and empties it when the app's
 * version code differs from the one stored in private shared preferences.
 * prepareAssetExtractionPath checks this only when the directory already exists. It then recreates
 * the directory and returns its path.
 */
package com.obsatro.navkit.map.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;

/**
 *
 * Manages the path that assets are extracted to, purging it when the app version changes.
 *
 */
class ExtractedAssetsHelper {

    private static final String TAG = "Environment";

	private static final String SHARED_PREFERENCES_FILE = "com.obsatro.navkit.map.sdk.environment";

	private static final String SP_LAST_VERSION_CODE = "lastVersionCode";

	private final Context mContext;

	public ExtractedAssetsHelper(final Context context) {
		mContext = context;
	}

	private void cleanExtractionPathIfNeeded(final File extractionPath) {
		try {
			final int versionCode = getCurrentVersion();
			final SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREFERENCES_FILE,
																	   Context.MODE_PRIVATE);
			if (sp.contains(SP_LAST_VERSION_CODE)) {
				// The 0 default is never used, because the key was checked just above. For
				// example, a stored 5 with a current 6 logs "5 -> 6", stores 6 and purges.
				final int lastVersionCode = sp.getInt(SP_LAST_VERSION_CODE, 0);
				if (lastVersionCode == versionCode) {
					return;
				}
				Log.i(TAG,
					  "The version of the app has changed (" + lastVersionCode + " -> " + versionCode + "). Asset extraction "
					  +  "cache will be purged");
			} else {
				Log.i(TAG, "No previous version of the app known. Asset extraction cache will be purged");
			}
			final SharedPreferences.Editor spEditor = sp.edit();
			spEditor.putInt(SP_LAST_VERSION_CODE, versionCode);
			// The new version is recorded before deleting, so the next start with the same version
			// returns early.
			spEditor.apply();
		} catch (final PackageManager.NameNotFoundException e) {
			// The version is not recorded on this path, so the purge below still runs, and it runs
			// again on every start while the lookup keeps failing.
			Log.e(TAG, "Error determining the current version of the package using TomTom SDK", e);
		}

		Log.i(TAG, "Purging asset extraction cache at " + extractionPath);

		deleteRecursively(extractionPath);
	}

	private static void deleteRecursively(final File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			// Children are removed first, because a directory can only be deleted once it is
			// empty.
			for (final String child : fileOrDirectory.list()) {
				deleteRecursively(new File(fileOrDirectory, child));
			}
		}
		fileOrDirectory.delete();
	}

	protected int getCurrentVersion() throws PackageManager.NameNotFoundException {
		return mContext.getPackageManager()
							  .getPackageInfo(mContext.getPackageName(), 0)
				.versionCode;
	}

	/**
	 * Prepares the asset extraction path, purging its contents first if the
	 * version of the app has changed.
	 *
	 * @return The path that assets are extracted to
	 */
	public String prepareAssetExtractionPath() {
		final File extractedAssetBasePath = new File(mContext.getFilesDir(), "extracted");
		if (extractedAssetBasePath.exists()) {
			cleanExtractionPathIfNeeded(extractedAssetBasePath);
		}
		// This recreates the directory after a purge, or creates it on first use.
		extractedAssetBasePath.mkdirs(); // Ensure the base path has been created
		return extractedAssetBasePath.getPath();
	}

}
