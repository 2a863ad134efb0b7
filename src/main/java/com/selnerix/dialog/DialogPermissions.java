package com.selnerix.dialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

/**
 * Lists the permissions still missing and asks for them; checkEvents goes on once all are granted.
 */
public class DialogPermissions {
	public static final int REQUEST_CODE = 5580;
	public boolean requestPermissionAgainOnResume = false;
	private AlertDialog dialog;

	private static String[] missing() {
		return Tools.getMissingPermissions(MainActivity.mainActivity, MainActivity.mainActivity.PERMISSIONS);
	}

	private static String text() {
		StringBuilder sb = new StringBuilder();
		for (String p : missing()) sb.append(p.substring(p.lastIndexOf('.') + 1)).append('\n');
		return sb.toString();
	}

	public void openDialogPermissions(View v) {
		if (dialog != null && dialog.isShowing()) return;
		dialog = new AlertDialog.Builder(MainActivity.mainActivity)
				.setTitle(R.string.app_name)
				.setMessage(text())
				.setCancelable(false)
				.setPositiveButton(R.string.ok, null)
				.show();
		// the button asks again instead of closing the dialog
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(b -> requestPermissions());
		Tools.setDefaultDialogStyle(dialog);
	}

	/** Updates the list; closes the dialog once nothing is missing. */
	public void refresh() {
		if (dialog == null) return;
		if (missing().length == 0) close();
		else dialog.setMessage(text());
	}

	/**
	 * Asks for the missing permissions; where the system no longer asks, the app's settings page
	 * opens and the request is made again on resume.
	 */
	public void requestPermissions() {
		String[] m = missing();
		if (m.length == 0) return;
		boolean systemAsks = !requestPermissionAgainOnResume;
		for (String p : m)
			systemAsks |= ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.mainActivity, p);
		if (systemAsks) {
			requestPermissionAgainOnResume = true;
			ActivityCompat.requestPermissions(MainActivity.mainActivity, m, REQUEST_CODE);
		} else {
			requestPermissionAgainOnResume = false;
			Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", MainActivity.mainActivity.getPackageName(), null));
			MainActivity.mainActivity.startActivity(i);
		}
	}

	public void close() {
		if (dialog != null) dialog.dismiss();
		dialog = null;
	}
}
