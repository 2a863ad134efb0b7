package com.selnerix.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

/**
 * The debug lines collected while in debug mode.
 */
public class DialogDebug {

	public void openDialog(View v) {
		try {
			Dialog dialog = Tools.getDefaultDialog();
			ScrollView sv = new ScrollView(MainActivity.mainActivity);
			TextView tv = new TextView(MainActivity.mainActivity);
			tv.setTextIsSelectable(true);
			tv.setText(MainActivity.da.DebugString);
			sv.addView(tv);
			dialog.setContentView(sv);
			dialog.show();
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}
}
