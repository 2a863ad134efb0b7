package com.selnerix.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TableLayout;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Fms;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import java.util.TimerTask;
import java.util.concurrent.Callable;

/**
 * The vehicle's FMS/CAN values.
 */
public class DialogFms {
	private static final String TAG = "DialogFms";

	public static void openFMSStatus(View v) {
		openTable(TAG, () -> {
			Tools.StatusElementList res = new Tools.StatusElementList();
			res.add("CAN", MainActivity.da.ioOutData.canActive);
			for (Fms.FmsKeys k : Fms.FmsKeys.values())
				res.add(k.name(), MainActivity.da.sharedIOInfo.fmsD.getValue(k));
			return res;
		});
	}

	/** A dialog with a name/value table, filled now and every 2 s while it is open. */
	static void openTable(final String timerName, final Callable<Tools.StatusElementList> rows) {
		try {
			final Dialog dialog = Tools.getDefaultDialog();
			dialog.setContentView(R.layout.fragment_systemstatus);
			final TableLayout table = dialog.findViewById(R.id.tlSystemStatus);
			MainActivity.da.getTimer(timerName).scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					MainActivity.mainActivity.runOnUiThread(() -> {
						try {
							Tools.fillTable(rows.call(), table);
						} catch (Exception e) {
							Tools.handleException(e);
						}
					});
				}
			}, 0, 2000);
			dialog.setOnDismissListener(d -> MainActivity.da.remTimer(timerName));
			dialog.show();
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}
}
