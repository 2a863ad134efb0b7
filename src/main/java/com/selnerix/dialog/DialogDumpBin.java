package com.selnerix.dialog;

import android.app.AlertDialog;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.utils.QRCode;

/**
 * Returned concrete goes into a dump bin: the driver scans the bin's QR code (request 5573) and
 * the bin is reported with the next state message once the server is reachable.
 */
public class DialogDumpBin {
	private String scannedBin = null;

	/** Asks the driver to scan the bin for the returned quantity, until a bin was scanned. */
	public void openDialog(double returnQty) {
		if (scannedBin != null) return;
		AlertDialog d = new AlertDialog.Builder(MainActivity.mainActivity)
				.setMessage(MainActivity.mainActivity.getString(R.string.remain) + ": " + Tools.formatDoubleDec(returnQty, 2) + "m³")
				.setPositiveButton(R.string.scanqr, (di, w) -> QRCode.requestQr(5573, null))
				.setNegativeButton(R.string.later, null)
				.show();
		Tools.setDefaultDialogStyle(d);
	}

	public void handleQRCode(String code) {
		if (Tools.isEmpty(code)) return;
		scannedBin = code;
	}

	/** Sends the scanned bin once connected; then the dump is done. */
	public void checkSendDumpbinMessage() {
		if (scannedBin == null || MainActivity.da.conState != Constant.ConnectionState.connected) return;
		MainActivity.da.extra.setValue("dumpbin", scannedBin);
		MainActivity.da.sMessages.sendStateMessage(Constant.EventId.qrcode);
		scannedBin = null;
		MainActivity.da.dialogDumpBin = null;
	}
}
