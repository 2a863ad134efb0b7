package com.selnerix.dialog;

import android.view.View;

import com.selnerix.statusandroid.Fms;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

/**
 * The drum controller's values from the mixer CAN.
 */
public class DialogLiebherr {
	private static final String TAG = "DialogLiebherr";

	public static String getCaption() {
		return "Liebherr Status";
	}

	public static void openStatus(View v) {
		DialogFms.openTable(TAG, () -> {
			Fms.LiebherrData d = MainActivity.da.sharedIOInfo.liebdata;
			Tools.StatusElementList res = new Tools.StatusElementList();
			res.add("Drum rpm", d.drum_rotation_rpm);
			res.add("Drum state", d.drumstate);
			res.add("Diesel rpm", d.diesel_rotation_rpm);
			res.add("Moment Nm", d.moment_beside_Nm);
			res.add("Moment level", d.monent_level);
			res.add("Air °C", d.temp_air);
			res.add("Cooling °C", d.temp_cooling);
			res.add("Valve current", d.currentVentil);
			res.add("Mixing h", d.uptime_mix_h);
			res.add("Discharge h", d.uptime_discharge_h);
			res.add("Cooling h", d.uptime_cooling_h);
			res.add("Hand brake", d.handbreak);
			res.add("Starting help", d.startinghelp);
			res.add("Spotlight", d.spotlight);
			res.add("Pressure washer", d.pressurewasher);
			return res;
		});
	}
}
