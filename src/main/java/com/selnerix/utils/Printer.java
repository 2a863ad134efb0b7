package com.selnerix.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.selnerix.statusandroid.SettingsManager;
import com.selnerix.statusandroid.Tools;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Prints a bitmap on the Bluetooth (SPP) printer named in the settings, as an ESC/POS raster
 * image (GS v 0), moved right by the left border.
 */
public class Printer {
	private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public enum PState { Unset, printerNotFound, noprinterconn, printsuccessfull, printError }

	public PState state = PState.Unset;
	public String printState = "";
	public String ex = "";

	/** The ESC/POS bytes for the bitmap: init, raster image, feed. */
	public static byte[] toEscPos(Bitmap bmp, int leftBorder) {
		int w = bmp.getWidth() + Math.max(0, leftBorder);
		int bytesPerLine = (w + 7) / 8;
		int h = bmp.getHeight();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x1B);
		out.write('@');
		out.write(0x1D);
		out.write('v');
		out.write('0');
		out.write(0);
		out.write(bytesPerLine & 0xff);
		out.write(bytesPerLine >> 8);
		out.write(h & 0xff);
		out.write(h >> 8);
		for (int y = 0; y < h; y++) {
			byte[] line = new byte[bytesPerLine];
			for (int x = 0; x < bmp.getWidth(); x++) {
				int c = bmp.getPixel(x, y);
				boolean black = Color.alpha(c) > 127 && (Color.red(c) + Color.green(c) + Color.blue(c)) < 3 * 128;
				int px = x + Math.max(0, leftBorder);
				if (black) line[px / 8] |= (byte) (0x80 >> (px % 8));
			}
			out.write(line, 0, line.length);
		}
		out.write(0x1B);
		out.write('d');
		out.write(4);
		return out.toByteArray();
	}

	public void print(SettingsManager.GlobalProfil prof, Bitmap bmp, BluetoothAdapter adapter) {
		BluetoothDevice device = null;
		try {
			if (adapter != null && !Tools.isEmpty(prof.printerName))
				for (BluetoothDevice d : adapter.getBondedDevices())
					if (prof.printerName.equalsIgnoreCase(d.getName())) device = d;
		} catch (Exception e) {
			ex = Tools.getExceptionString(e);
		}
		if (device == null) {
			state = PState.printerNotFound;
			printState = "printer " + prof.printerName + " not paired";
			return;
		}
		BluetoothSocket socket = null;
		try {
			socket = device.createRfcommSocketToServiceRecord(SPP);
			socket.connect();
		} catch (Exception e) {
			state = PState.noprinterconn;
			printState = "no connection to " + prof.printerName;
			ex = Tools.getExceptionString(e);
			close(socket);
			return;
		}
		try {
			int width = prof.getPrinterWidth();
			Bitmap scaled = bmp.getWidth() > width
					? Bitmap.createScaledBitmap(bmp, width, Math.max(1, bmp.getHeight() * width / bmp.getWidth()), true) : bmp;
			OutputStream os = socket.getOutputStream();
			os.write(toEscPos(scaled, prof.printerLeftBorder));
			os.flush();
			state = PState.printsuccessfull;
			printState = "printed " + scaled.getWidth() + "x" + scaled.getHeight();
		} catch (Exception e) {
			state = PState.printError;
			printState = "print error";
			ex = Tools.getExceptionString(e);
		} finally {
			close(socket);
		}
	}

	private static void close(BluetoothSocket s) {
		try {
			if (s != null) s.close();
		} catch (Exception ignored) {
		}
	}
}
