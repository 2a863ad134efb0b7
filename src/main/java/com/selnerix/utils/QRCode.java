package com.selnerix.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Formulars;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

/**
 * QR codes: drawing one, and scanning one with the barcode-scanner app (its result comes back as
 * the extra "SCAN_RESULT" to MainActivity.onActivityResult).
 */
public class QRCode {
	public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

	/** A square black-on-white QR code of sizePx. */
	public static Bitmap generateBitmap(String text, int sizePx) {
		try {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, sizePx, sizePx);
			int w = m.getWidth(), h = m.getHeight();
			int[] px = new int[w * h];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					px[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
			return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			Tools.handleException(e);
			return null;
		}
	}

	/** Starts the scanner for requestCode; the form is the one the result belongs to. */
	public static void requestQr(int requestCode, Formulars.Form form) {
		MainActivity.da.barcodeSelectedForm = form;
		Intent intent = new Intent(SCAN_ACTION);
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		try {
			MainActivity.mainActivity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Tools.showToast(MainActivity.mainActivity.getString(R.string.notavailable), 1);
		}
	}
}
