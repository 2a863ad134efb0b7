package com.selnerix.dialog;

import android.view.View;

import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import java.util.Map;

/**
 * The drum probe: connection and the values of its last reply.
 */
public class DialogProbe {
	private static final String TAG = "DialogProbe";

	public static void openStatus(View v) {
		DialogFms.openTable(TAG, () -> {
			Tools.StatusElementList res = new Tools.StatusElementList();
			res.add("Probe", MainActivity.da.mainSettings.gprof.probe.bltname);
			res.add("Connected", MainActivity.da.devices.probe.IsConnected());
			res.add("Up to date", MainActivity.da.pdata.getTruckInfo().PacketUpToDate());
			for (Map.Entry<String, String> e : MainActivity.da.pdata.getTruckInfo().getMap().entrySet())
				res.add(e.getKey(), e.getValue());
			return res;
		});
	}
}
