package com.selnerix.dialog;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.MainData;
import com.selnerix.statusandroid.Tools;
import com.selnerix.threading.UpdateThread;

/**
 * Driver login (with the vehicle number) and driver change; the login goes to the server as
 * "DRIVER vehno,driver".
 */
public class DialogLogin {
	public boolean onlyDriverChange = false;
	private AlertDialog dialog;

	public boolean isForceGround() {
		return dialog != null && dialog.isShowing();
	}

	public void close() {
		if (dialog != null) dialog.dismiss();
		dialog = null;
	}

	public void openLoginDialog(View v, boolean onlyDriverChange) {
		try {
			if (isForceGround()) return;
			this.onlyDriverChange = onlyDriverChange;
			final MainData da = MainActivity.da;
			LinearLayout lay = new LinearLayout(MainActivity.mainActivity);
			lay.setOrientation(LinearLayout.VERTICAL);
			final EditText etVehicle = new EditText(MainActivity.mainActivity);
			etVehicle.setHint(R.string.vehicle);
			etVehicle.setText(da.mainSettings.prof.vehno);
			etVehicle.setInputType(InputType.TYPE_CLASS_TEXT);
			final EditText etDriver = new EditText(MainActivity.mainActivity);
			etDriver.setHint(R.string.driver);
			etDriver.setInputType(InputType.TYPE_CLASS_NUMBER);
			if (!onlyDriverChange) lay.addView(etVehicle);
			lay.addView(etDriver);
			AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.mainActivity)
					.setTitle(onlyDriverChange ? R.string.changedriver : R.string.driver)
					.setView(lay)
					.setCancelable(onlyDriverChange)
					.setPositiveButton(R.string.ok, (d, w) -> login(etVehicle.getText().toString().trim(), etDriver.getText().toString().trim()));
			if (onlyDriverChange) b.setNegativeButton(R.string.cancel, null);
			dialog = b.show();
			Tools.setDefaultDialogStyle(dialog);
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/** Takes the driver (and a changed vehicle) and tells the server. */
	public void login(String vehno, String driver) {
		MainData da = MainActivity.da;
		if (!onlyDriverChange && vehno.length() > 0 && !vehno.equals(da.mainSettings.prof.vehno)) {
			da.mainSettings.prof.vehno = vehno;
			da.mainSettings.saveSettings();
			MainActivity.mainActivity.setSocketConfig(new UpdateThread.SocketInData(), true);
		}
		da.curDriverno = driver;
		da.loggedOut = false;
		da.lastActiveTime = Tools.MyDate.now();
		da.sMessages.out.add(Tools.createMSG("DRIVER", da.mainSettings.prof.vehno, driver));
		dialog = null;
	}
}
