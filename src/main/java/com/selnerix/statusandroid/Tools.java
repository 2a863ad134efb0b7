package com.selnerix.statusandroid;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import ioio.lib.api.IOIO;

/**
 * Static helpers used by every part of the app, and the small value types they share.
 */
public class Tools {

	private static final String TAG = "StatusAndroid";
	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	public enum ExFlag { WITHOUTSTACK, SHOWTOAST }

	// ---------------------------------------------------------------- errors

	public static void handleException(Throwable e) {
		handleException(e, null);
	}

	/** Logs the exception and counts it; usable from any thread and before MainActivity.da exists. */
	public static void handleException(Throwable e, EnumSet<ExFlag> flags) {
		if (e == null) return;
		boolean short_ = flags != null && flags.contains(ExFlag.WITHOUTSTACK);
		String text = short_ ? e.toString() : getExceptionString(e);
		Log.e(TAG, text);
		MainData md = MainActivity.da;
		if (md != null) {
			md.countExceptions++;
			md.uiException = text;
			if (md.excBuff != null) md.excBuff.add(text);
		}
		if (flags != null && flags.contains(ExFlag.SHOWTOAST))
			showToast(e.getMessage() != null ? e.getMessage() : e.toString(), 1);
	}

	public static void printStackTrace(Throwable e) {
		Log.e(TAG, getExceptionString(e));
	}

	public static String getExceptionString(Throwable e) {
		if (e == null) return "";
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	// ---------------------------------------------------------------- server lines

	/**
	 * One server line: the command, a space, then the arguments separated by ','; null is "",
	 * numbers are written culture-free. {@link #parseMSG} is the reverse.
	 */
	public static String createMSG(String cmd, Object... args) {
		StringBuilder sb = new StringBuilder(cmd);
		if (args != null && args.length > 0) {
			sb.append(' ');
			for (int i = 0; i < args.length; i++) {
				if (i > 0) sb.append(',');
				sb.append(toStringCF(args[i]));
			}
		}
		return sb.toString();
	}

	/** Splits a line made by {@link #createMSG}: element 0 is the command, then the arguments. */
	public static String[] parseMSG(String line) {
		int sp = line.indexOf(' ');
		if (sp < 0) return new String[]{line.trim()};
		String[] a = line.substring(sp + 1).split(",", -1);
		String[] r = new String[a.length + 1];
		r[0] = line.substring(0, sp);
		System.arraycopy(a, 0, r, 1, a.length);
		return r;
	}

	public static String encodeB64(String s) {
		return encodeB64b(s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8));
	}

	public static String encodeB64b(byte[] b) {
		return Base64.encodeToString(b, Base64.NO_WRAP);
	}

	public static String decodeB64b(String s) {
		if (isEmpty(s)) return "";
		return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	/** GZIP, then Base64. */
	public static String getCompressedBase64(byte[] data) {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(bo);
			gz.write(data);
			gz.close();
			return encodeB64b(bo.toByteArray());
		} catch (Exception e) {
			handleException(e);
			return "";
		}
	}

	public static String encodeURL(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static String decodeURL(String s) {
		try {
			return URLDecoder.decode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** MD5 of the data followed by the UTF-8 key. */
	public static byte[] computeMD5Hash(byte[] data, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			md.update(key.getBytes(StandardCharsets.UTF_8));
			return md.digest();
		} catch (Exception e) {
			handleException(e);
			return new byte[0];
		}
	}

	// ---------------------------------------------------------------- bytes

	public static String bytesToHex(byte[] b) {
		return b == null ? "" : bytesToHex(b, 0, b.length, true);
	}

	public static String bytesToHex(byte[] b, int len) {
		return bytesToHex(b, 0, len, true);
	}

	public static String bytesToHex(byte[] b, int off, int len) {
		return bytesToHex(b, off, len, true);
	}

	public static String bytesToHex(byte[] b, int off, int len, boolean spaced) {
		StringBuilder sb = new StringBuilder();
		for (int i = off; i < off + len && i < b.length; i++) {
			if (spaced && i > off) sb.append(' ');
			sb.append(String.format("%02X", b[i] & 0xff));
		}
		return sb.toString();
	}

	public static int getuIntFromBytesBE(byte[] b, int off, int len) {
		return (int) getuLongFromBytesBE(b, off, len);
	}

	public static long getuLongFromBytesBE(byte[] b, int off, int len) {
		long v = 0;
		for (int i = 0; i < len; i++) v = (v << 8) | (b[off + i] & 0xff);
		return v;
	}

	public static int getuIntFromBytesLE(byte[] b, int off, int len) {
		long v = 0;
		for (int i = len - 1; i >= 0; i--) v = (v << 8) | (b[off + i] & 0xff);
		return (int) v;
	}

	public static int getSignIntFromBytesLE(byte[] b, int off, int len) {
		int v = getuIntFromBytesLE(b, off, len);
		int bits = len * 8;
		return bits < 32 ? (v << (32 - bits)) >> (32 - bits) : v;
	}

	/** Signed, big-endian (most significant byte first). */
	public static long getLongFromBytesMSB(byte[] b, int off, int len) {
		long v = getuLongFromBytesBE(b, off, len);
		int bits = len * 8;
		return bits < 64 ? (v << (64 - bits)) >> (64 - bits) : v;
	}

	public static int getIntfromUnsignedByte(byte b) {
		return b & 0xff;
	}

	public static int unsignedToBytes(byte b) {
		return b & 0xff;
	}

	public static boolean getBitFromByte(byte b, int bit) {
		return ((b >> bit) & 1) == 1;
	}

	/** A reversed copy; the array given is left as it is. */
	public static byte[] reverseBytes(byte[] b) {
		byte[] r = new byte[b.length];
		for (int i = 0; i < b.length; i++) r[i] = b[b.length - 1 - i];
		return r;
	}

	public static boolean contains(String[] arr, String s) {
		return arr != null && Arrays.asList(arr).contains(s);
	}

	public static boolean contains(int[] arr, int v) {
		if (arr == null) return false;
		for (int i : arr) if (i == v) return true;
		return false;
	}

	// ---------------------------------------------------------------- parsing and formatting

	/** null when not a whole number. */
	public static Integer tryIntParse(Object o) {
		if (o == null) return null;
		try {
			return Integer.parseInt(o.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static int tryIntParse(String s, int def) {
		Integer i = tryIntParse(s);
		return i == null ? def : i;
	}

	public static long tryLongParse(String s, long def) {
		if (s == null) return def;
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** 0 when not a number; ',' is taken as the decimal point too. */
	public static double tryDoubleParse(Object o) {
		if (o == null) return 0;
		try {
			return Double.parseDouble(o.toString().trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static boolean tryBooleanParse(String s) {
		Boolean b = tryBooleanParse(s, false);
		return b != null && b;
	}

	public static Boolean tryBooleanParse(String s, Boolean def) {
		if (s == null) return def;
		String t = s.trim().toLowerCase(Locale.ROOT);
		if (t.equals("true") || t.equals("1")) return true;
		if (t.equals("false") || t.equals("0")) return false;
		return def;
	}

	public static String toString(Object o) {
		return o == null ? "" : o.toString();
	}

	/** Culture-free: numbers with '.' as decimal point. */
	public static String toStringCF(Object o) {
		if (o == null) return "";
		if (o instanceof Double || o instanceof Float) {
			double d = ((Number) o).doubleValue();
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
			return String.format(Locale.ROOT, "%s", o);
		}
		if (o instanceof MyDate) return ((MyDate) o).toStringCF();
		return o.toString();
	}

	public static String formatDoubleDec(double d, int decimals) {
		return String.format(Locale.getDefault(), "%." + decimals + "f", d);
	}

	public static String formatDoubleDecCF(double d, int decimals) {
		return String.format(Locale.ROOT, "%." + decimals + "f", d);
	}

	public static String formatString(String f, Object... args) {
		return String.format(Locale.ROOT, f, args);
	}

	/** Bytes as B, kB, MB or GB with the given decimals. */
	public static String convertByte(long bytes, int decimals) {
		String[] units = {"B", "kB", "MB", "GB"};
		double v = bytes;
		int u = 0;
		while (Math.abs(v) >= 1024 && u < units.length - 1) {
			v /= 1024;
			u++;
		}
		return formatDoubleDec(v, u == 0 ? 0 : decimals) + units[u];
	}

	/** A duration in ms as "1d 2h 3m 4s", leaving out leading zero parts. */
	public static String getTimespanString(int ms) {
		long s = Math.abs((long) ms) / 1000;
		long d = s / 86400, h = (s / 3600) % 24, m = (s / 60) % 60, sec = s % 60;
		StringBuilder sb = new StringBuilder(ms < 0 ? "-" : "");
		if (d > 0) sb.append(d).append("d ");
		if (d > 0 || h > 0) sb.append(h).append("h ");
		if (d > 0 || h > 0 || m > 0) sb.append(m).append("m ");
		sb.append(sec).append('s');
		return sb.toString();
	}

	/** Pads the array with "" up to len entries. */
	public static String[] expandArrayString(String[] arr, int len) {
		if (arr.length >= len) return arr;
		String[] r = Arrays.copyOf(arr, len);
		for (int i = arr.length; i < len; i++) r[i] = "";
		return r;
	}

	/** Escapes a string for a Java/JavaScript string literal; with quotes also ' and ". */
	public static String escapeJavaStyleString(String s, boolean escapeQuotes) {
		if (s == null) return "";
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				case '\'': case '"':
					if (escapeQuotes) sb.append('\\');
					sb.append(c);
					break;
				default:
					if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
					else sb.append(c);
			}
		}
		return sb.toString();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Empty, blank, or a placeholder dash. */
	public static boolean isValueEmpty(String s) {
		return s == null || s.trim().length() == 0 || s.trim().equals("-");
	}

	/** QR texts match when equal after trimming, ignoring case. */
	public static boolean isQRStringEquals(String a, String b) {
		if (a == null || b == null) return false;
		return a.trim().equalsIgnoreCase(b.trim());
	}

	/** Great-circle distance in metres. */
	public static double distFrom(double lat1, double lon1, double lat2, double lon2) {
		double earthRadius = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return earthRadius * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** A fix no older than 2 minutes and more accurate than 100 m. */
	public static boolean isGoodLocation(Location l) {
		return l != null && l.hasAccuracy() && l.getAccuracy() < 100
				&& System.currentTimeMillis() - l.getTime() < 120000;
	}

	// ---------------------------------------------------------------- storage

	/** The app's external files folder (writable without storage permissions). */
	public static File getStorageRoot() {
		Context c = MainActivity.mainActivity;
		File f = c != null ? c.getExternalFilesDir(null) : null;
		if (f == null) f = Environment.getExternalStorageDirectory();
		f.mkdirs();
		return f;
	}

	public static String getSimmaFolder() {
		return getStorageRoot() + "/Simma";
	}

	/** &lt;root&gt;/Simma/&lt;name&gt;; the folder is created. */
	public static File getSimmaFile(String name) {
		File dir = new File(getSimmaFolder());
		dir.mkdirs();
		return new File(dir, name);
	}

	/** &lt;root&gt;/Simma/&lt;sub&gt;/&lt;name&gt;; the folder is created. */
	public static File getSimmaFile(String name, String sub) {
		File dir = new File(getSimmaFolder(), sub);
		dir.mkdirs();
		return new File(dir, name);
	}

	public static ArrayList<File> getSimmaFiles(String sub) {
		return getSimmaFiles(sub, "");
	}

	public static ArrayList<File> getSimmaFiles(String sub, String ext) {
		ArrayList<File> r = new ArrayList<>();
		File[] fs = new File(getSimmaFolder(), sub).listFiles();
		if (fs != null)
			for (File f : fs)
				if (f.isFile() && f.getName().endsWith(ext)) r.add(f);
		Collections.sort(r);
		return r;
	}

	public static void deleteRecursive(File f) {
		File[] ch = f.listFiles();
		if (ch != null)
			for (File c : ch) deleteRecursive(c);
		f.delete();
	}

	public static void DeleteExternalCache() {
		File c = MainActivity.mainActivity != null ? MainActivity.mainActivity.getExternalCacheDir() : null;
		if (c == null) return;
		File[] fs = c.listFiles();
		if (fs != null)
			for (File f : fs) deleteRecursive(f);
	}

	public static int GetExternalCacheFileCount() {
		File c = MainActivity.mainActivity != null ? MainActivity.mainActivity.getExternalCacheDir() : null;
		File[] fs = c == null ? null : c.listFiles();
		return fs == null ? 0 : fs.length;
	}

	public static long getFreeMb() {
		StatFs st = new StatFs(getStorageRoot().getPath());
		return st.getAvailableBytes() / (1024 * 1024);
	}

	public static byte[] getBytesFromFile(File f) {
		try (InputStream in = new FileInputStream(f)) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
			return bo.toByteArray();
		} catch (Exception e) {
			handleException(e);
			return null;
		}
	}

	public static String convertStreamToString(InputStream is) {
		java.util.Scanner s = new java.util.Scanner(is, "UTF-8").useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	// ---------------------------------------------------------------- UI

	private static void runOnUi(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) r.run();
		else uiHandler.post(r);
	}

	public static Dialog getDefaultDialog() {
		Dialog d = new Dialog(MainActivity.mainActivity);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setCanceledOnTouchOutside(true);
		return d;
	}

	/** Larger buttons; called after show(). */
	public static void setDefaultDialogStyle(AlertDialog d) {
		for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			Button b = d.getButton(which);
			if (b != null) b.setTextSize(20);
		}
		TextView tv = d.findViewById(android.R.id.message);
		if (tv != null) tv.setTextSize(20);
	}

	public static void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public static void showToast(final String text, final int length) {
		runOnUi(() -> {
			Context c = MainActivity.mainActivity;
			if (c == null) return;
			discardToast();
			Toast t = Toast.makeText(c, text, length);
			if (MainActivity.da != null) MainActivity.da.mainToast = t;
			t.show();
		});
	}

	/** A long toast shown again until ms have passed. */
	public static void showToastLength(final String text, int ms) {
		for (int shown = 0; shown < Math.max(ms, 1); shown += 3500)
			uiHandler.postDelayed(() -> showToast(text, Toast.LENGTH_LONG), shown);
	}

	public static void discardToast() {
		if (MainActivity.da != null && MainActivity.da.mainToast != null) {
			MainActivity.da.mainToast.cancel();
			MainActivity.da.mainToast = null;
		}
	}

	public static void showAlertMessage(final String text) {
		runOnUi(() -> {
			if (MainActivity.mainActivity == null) return;
			AlertDialog d = new AlertDialog.Builder(MainActivity.mainActivity)
					.setMessage(text).setPositiveButton(R.string.ok, null).show();
			setDefaultDialogStyle(d);
		});
	}

	/**
	 * The button's caption with the time below it; a date before 2000 clears the time. colour -1
	 * leaves the background, any other value is set as background colour.
	 */
	public static void setButtonTime(Button bt, Date date, int colour) {
		if (bt == null) return;
		Object tag = bt.getTag(R.id.btWork);
		String caption = tag != null ? tag.toString() : bt.getText().toString();
		bt.setTag(R.id.btWork, caption);
		if (date != null && date.getYear() >= 100)
			bt.setText(caption + "\n" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
		else
			bt.setText(caption);
		if (colour != -1) bt.setBackgroundColor(colour);
	}

	public static void toggleFullscreen(boolean on) {
		Activity a = MainActivity.mainActivity;
		if (a == null) return;
		if (on) a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** Closes the system dialogs (recents) in kiosk mode. */
	public static void toggleRecents() {
		if (MainActivity.mainActivity != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
			MainActivity.mainActivity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public static void closeWithQuestion() {
		final Activity a = MainActivity.mainActivity;
		if (a == null) return;
		AlertDialog d = new AlertDialog.Builder(a).setMessage(R.string.losedata)
				.setPositiveButton(R.string.yes, (di, w) -> a.finish())
				.setNegativeButton(R.string.no, null).show();
		setDefaultDialogStyle(d);
	}

	public static void hideKeyboard(View v) {
		if (v == null) return;
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static void showKeyboard() {
		if (MainActivity.mainActivity == null) return;
		InputMethodManager imm = (InputMethodManager) MainActivity.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public static void openUrl(String url) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MainActivity.mainActivity.startActivity(i);
		} catch (ActivityNotFoundException e) {
			showToast(MainActivity.mainActivity.getString(R.string.notavailable), 1);
		}
	}

	public static void openUrl(MainData.MessageItem item, View v) {
		openUrl(item.publicUrl);
	}

	public static boolean appInstalled(String pkg) {
		try {
			MainActivity.mainActivity.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void openApp(String pkg) {
		Intent i = MainActivity.mainActivity.getPackageManager().getLaunchIntentForPackage(pkg);
		if (i == null) {
			showToast(MainActivity.mainActivity.getString(R.string.notavailable), 1);
			return;
		}
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainActivity.mainActivity.startActivity(i);
	}

	public static void openBitmap(File f) {
		openBitmap(f, 1);
	}

	/** Shows the picture in the system viewer; zoom is kept for the caller's intent. */
	public static void openBitmap(File f, int zoom) {
		try {
			Context c = MainActivity.mainActivity;
			Uri uri = FileProvider.getUriForFile(c, "com.selnerix.statusandroid.fileprovider", f);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(uri, "image/*");
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(i);
		} catch (Exception e) {
			handleException(e);
		}
	}

	public static Bitmap getBitmapFromFile(File f) {
		return BitmapFactory.decodeFile(f.getAbsolutePath());
	}

	/** Two columns: name, value. */
	public static void fillTable(StatusElementList list, TableLayout table) {
		table.removeAllViews();
		Context c = table.getContext();
		for (Map.Entry<String, String> e : list.entrySet()) {
			TableRow row = new TableRow(c);
			TextView k = new TextView(c);
			k.setText(e.getKey());
			k.setPadding(0, 0, 20, 0);
			TextView v = new TextView(c);
			v.setText(e.getValue());
			row.addView(k);
			row.addView(v);
			table.addView(row);
		}
	}

	public static boolean isRTL() {
		return TextUtils.getLayoutDirectionFromLocale(getCurrentLocale()) == View.LAYOUT_DIRECTION_RTL;
	}

	public static Locale getCurrentLocale() {
		Context c = MainActivity.mainActivity;
		if (c == null) return Locale.getDefault();
		return c.getResources().getConfiguration().getLocales().get(0);
	}

	public static Bitmap createBlackAndWhite(Bitmap src) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		Paint p = new Paint();
		p.setColorFilter(new ColorMatrixColorFilter(cm));
		c.drawColor(0xFFFFFFFF);
		c.drawBitmap(src, 0, 0, p);
		return out;
	}

	public static Bitmap RotateBitmap(Bitmap b, int deg) {
		Matrix m = new Matrix();
		m.postRotate(deg);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	public static Bitmap FlipBitmap(Bitmap b) {
		Matrix m = new Matrix();
		m.preScale(-1, 1);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	public static Bitmap ZoomBitmap(Bitmap b, float f) {
		return Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * f)), Math.max(1, (int) (b.getHeight() * f)), true);
	}

	// ---------------------------------------------------------------- device

	/** A permission the user must grant at run time on this API level. */
	private static boolean isRuntimePermission(String p) {
		int sdk = Build.VERSION.SDK_INT;
		switch (p) {
			case Manifest.permission.ACCESS_FINE_LOCATION:
			case Manifest.permission.ACCESS_COARSE_LOCATION:
			case Manifest.permission.READ_PHONE_STATE:
			case Manifest.permission.CAMERA:
				return true;
			case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
				return sdk >= Build.VERSION_CODES.Q;
			case Manifest.permission.READ_EXTERNAL_STORAGE:
			case Manifest.permission.WRITE_EXTERNAL_STORAGE:
				return sdk < Build.VERSION_CODES.TIRAMISU;
			case Manifest.permission.BLUETOOTH_CONNECT:
			case Manifest.permission.BLUETOOTH_SCAN:
				return sdk >= Build.VERSION_CODES.S;
			case Manifest.permission.POST_NOTIFICATIONS:
				return sdk >= Build.VERSION_CODES.TIRAMISU;
			default:
				return false; // normal permissions are granted at install
		}
	}

	/** The permissions of the list that this API level grants at run time and are not granted yet. */
	public static String[] getMissingPermissions(Context c, String... perms) {
		ArrayList<String> r = new ArrayList<>();
		for (String p : perms)
			if (isRuntimePermission(p) && ContextCompat.checkSelfPermission(c, p) != PackageManager.PERMISSION_GRANTED)
				r.add(p);
		return r.toArray(new String[0]);
	}

	public static boolean hasPermissions(Context c, String... perms) {
		return c != null && perms != null && getMissingPermissions(c, perms).length == 0;
	}

	public static boolean isAirplaneModeOn() {
		Context c = MainActivity.mainActivity;
		return c != null && Settings.Global.getInt(c.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	public static boolean isOnline() {
		Context c = MainActivity.mainActivity;
		if (c == null) return false;
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	private static final Map<String, String> pingResults = new ConcurrentHashMap<>();
	private static final Set<String> pingRunning = ConcurrentHashMap.newKeySet();

	/**
	 * The last result of a TCP connect to host:port ("OK 12ms", "NOK", "-" before the first); each
	 * call starts a new probe on its own thread, so the caller's thread does no network I/O.
	 */
	public static String pingIPResult(final String host, final int port) {
		final String key = host + ":" + port;
		if (pingRunning.add(key)) {
			Thread t = new Thread(() -> {
				long st = System.currentTimeMillis();
				try (Socket s = new Socket()) {
					s.connect(new InetSocketAddress(host, port), 3000);
					pingResults.put(key, "OK " + (System.currentTimeMillis() - st) + "ms");
				} catch (Exception e) {
					pingResults.put(key, "NOK");
				} finally {
					pingRunning.remove(key);
				}
			}, "Thread_Ping");
			t.setDaemon(true);
			t.start();
		}
		String r = pingResults.get(key);
		return r == null ? "-" : r;
	}

	/** pingIPResult for "host:port". */
	public static String pingIPResult(String hostPort) {
		int c = hostPort.lastIndexOf(':');
		return pingIPResult(hostPort.substring(0, c), tryIntParse(hostPort.substring(c + 1), 0));
	}

	/** Bonded Bluetooth devices whose name marks them as IO boxes. */
	public static List<BluetoothDevice> isAIOIOpaired() {
		ArrayList<BluetoothDevice> r = new ArrayList<>();
		try {
			BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
			if (ba == null) return r;
			for (BluetoothDevice d : ba.getBondedDevices())
				if (d.getName() != null && d.getName().toLowerCase(Locale.ROOT).contains("ioio")) r.add(d);
		} catch (Exception e) {
			handleException(e);
		}
		return r;
	}

	private static String homePackage() {
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo ri = MainActivity.mainActivity.getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
		return ri == null || ri.activityInfo == null ? "" : ri.activityInfo.packageName;
	}

	public static boolean isMyLauncherDefault() {
		return MainActivity.mainActivity != null && MainActivity.mainActivity.getPackageName().equals(homePackage());
	}

	/** Toggles the FakeHome activity so that the system asks for the launcher again. */
	public static void resetPreferedLauncher(Activity a) {
		PackageManager pm = a.getPackageManager();
		android.content.ComponentName fake = new android.content.ComponentName(a, com.selnerix.utils.FakeHome.class);
		pm.setComponentEnabledSetting(fake, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		a.startActivity(i);
		pm.setComponentEnabledSetting(fake, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	/** A navigation device of the navigation-app maker (its system app is installed). */
	public static boolean isTomTom() {
		return appInstalled("com.obsatro.navpad.navapp");
	}

	/** The store variant of the navigation app on an ordinary device. */
	public static boolean isTomTomPlay() {
		return isTomTom() && !Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("obsatro");
	}

	/** uid of the system map app, -1 when absent. */
	public static int getGoogleMapsUid() {
		try {
			return MainActivity.mainActivity.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0).uid;
		} catch (Exception e) {
			return -1;
		}
	}

	@SuppressWarnings("MissingPermission")
	public static String getMobileNumber() {
		try {
			TelephonyManager tm = (TelephonyManager) MainActivity.mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
			String n = tm == null ? null : tm.getLine1Number();
			return n == null ? "" : n;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAkkuState(int status, int plug) {
		String s;
		switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING: s = "charging"; break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING: s = "discharging"; break;
			case BatteryManager.BATTERY_STATUS_FULL: s = "full"; break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING: s = "not charging"; break;
			default: s = "unknown";
		}
		switch (plug) {
			case BatteryManager.BATTERY_PLUGGED_AC: return s + " (AC)";
			case BatteryManager.BATTERY_PLUGGED_USB: return s + " (USB)";
			case BatteryManager.BATTERY_PLUGGED_WIRELESS: return s + " (wireless)";
			default: return s;
		}
	}

	public static String getAkkuHealth(int h) {
		switch (h) {
			case BatteryManager.BATTERY_HEALTH_GOOD: return "good";
			case BatteryManager.BATTERY_HEALTH_OVERHEAT: return "overheat";
			case BatteryManager.BATTERY_HEALTH_DEAD: return "dead";
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return "over voltage";
			case BatteryManager.BATTERY_HEALTH_COLD: return "cold";
			default: return "unknown";
		}
	}

	public static void threadSleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ---------------------------------------------------------------- value types

	/** A java.util.Date; the add methods return a new object. */
	public static class MyDate extends Date {

		public MyDate() {
			super();
		}

		public MyDate(long ms) {
			super(ms);
		}

		/** month 1..12, full year. */
		public MyDate(int year, int month, int day, int h, int m, int s) {
			super(toMs(year, month, day, h, m, s));
		}

		private static long toMs(int year, int month, int day, int h, int m, int s) {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(year, month - 1, day, h, m, s);
			return c.getTimeInMillis();
		}

		public static MyDate now() {
			return new MyDate(System.currentTimeMillis());
		}

		public MyDate addMilliseconds(long ms) {
			return new MyDate(getTime() + ms);
		}

		public MyDate addSeconds(double s) {
			return addMilliseconds((long) (s * 1000));
		}

		public MyDate addMinutes(double m) {
			return addSeconds(m * 60);
		}

		public MyDate addHours(double h) {
			return addMinutes(h * 60);
		}

		public MyDate addDays(double d) {
			return addHours(d * 24);
		}

		public boolean beforeNow() {
			return getTime() < System.currentTimeMillis();
		}

		public boolean afterNow() {
			return getTime() > System.currentTimeMillis();
		}

		public boolean isSameDay(Date d) {
			if (d == null) return false;
			Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
			a.setTime(this);
			b.setTime(d);
			return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
		}

		/** Time from this date until now. */
		public MyTimeSpan getTimeSpan() {
			return new MyTimeSpan(this, now());
		}

		@Override
		public String toString() {
			return toString("dd.MM.yyyy HH:mm:ss");
		}

		public String toString(String fmt) {
			return toString(fmt, false);
		}

		public String toString(String fmt, boolean invariant) {
			return new SimpleDateFormat(fmt, invariant ? Locale.ROOT : Locale.getDefault()).format(this);
		}

		/** yyyy-MM-dd HH:mm:ss, culture-free. */
		public String toStringCF() {
			return toString("yyyy-MM-dd HH:mm:ss", true);
		}
	}

	public static class MyTimeSpan {
		private final long ms;

		public MyTimeSpan() {
			ms = 0;
		}

		public MyTimeSpan(Date from, Date to) {
			ms = to.getTime() - from.getTime();
		}

		public long getTotalMs() {
			return ms;
		}

		public double getTotalHours() {
			return ms / 3600000.0;
		}

		@Override
		public String toString() {
			return getTimespanString((int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, ms)));
		}
	}

	public static class LatLon implements Cloneable {
		protected float latY = Float.NaN;
		protected float longX = Float.NaN;

		public LatLon(Location l) {
			if (l != null) {
				latY = (float) l.getLatitude();
				longX = (float) l.getLongitude();
			}
		}

		public LatLon(LatLon l) {
			if (l != null) {
				latY = l.latY;
				longX = l.longX;
			}
		}

		public LatLon(float longX, float latY) {
			this.longX = longX;
			this.latY = latY;
		}

		public LatLon(LatLng l) {
			this((float) l.longitude, (float) l.latitude);
		}

		public float getLatY() {
			return latY;
		}

		public float getLongX() {
			return longX;
		}

		public boolean isValid() {
			return !Float.isNaN(latY) && !Float.isNaN(longX) && !(latY == 0 && longX == 0)
					&& Math.abs(latY) <= 90 && Math.abs(longX) <= 180;
		}

		public double distanceTo(LatLon o) {
			return distFrom(latY, longX, o.latY, o.longX);
		}

		public LatLng toLatLng() {
			return new LatLng(latY, longX);
		}

		/** The navigation SDK's integer position: degrees times 100000. */
		public com.brilabex.sdk.remoteapi.model.Position toBrilabexPosition() {
			return new com.brilabex.sdk.remoteapi.model.Position(Math.round(longX * 100000), Math.round(latY * 100000));
		}

		public String toStringLatLon() {
			return String.format(Locale.ROOT, "%.6f,%.6f", latY, longX);
		}

		@Override
		public LatLon clone() {
			try {
				return (LatLon) super.clone();
			} catch (CloneNotSupportedException e) {
				return new LatLon(this);
			}
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof LatLon)) return false;
			LatLon l = (LatLon) o;
			return Float.compare(l.latY, latY) == 0 && Float.compare(l.longX, longX) == 0;
		}

		@Override
		public int hashCode() {
			return Float.hashCode(latY) * 31 + Float.hashCode(longX);
		}
	}

	/** A target; the remaining distance is measured from the current position. */
	public static class LatLonTarget extends LatLon {

		public LatLonTarget(Location l) {
			super(l);
		}

		public LatLonTarget(float longX, float latY) {
			super(longX, latY);
		}

		/** Metres from the current position, -1 when unknown. */
		public double getDistance() {
			MainData md = MainActivity.da;
			if (md == null || md.actLocation == null || !isValid()) return -1;
			return distanceTo(new LatLon(md.actLocation));
		}
	}

	/**
	 * A task from the server. Record fields (after the command): taskno, orderno, tasktype,
	 * postype, state, batchform, lat, lon, diaarrive, dialeav, proddate (ms), pumpQ, description.
	 */
	public static class ServerTask {
		public long orderno;
		public int taskno;
		public int tasktype;
		public int postype;
		public int state;
		public String batchform = "";
		public LatLonTarget tgps;
		public double diaarrive;
		public double dialeav;
		public MyDate proddate = new MyDate(0);
		public double pumpQ;
		public String desc = "";
		public String[] orgdata;

		public ServerTask(String[] p) {
			orgdata = p;
			p = expandArrayString(p, 13);
			taskno = tryIntParse(p[0], 0);
			orderno = tryLongParse(p[1], 0);
			tasktype = tryIntParse(p[2], 0);
			postype = tryIntParse(p[3], 0);
			state = tryIntParse(p[4], 0);
			batchform = p[5];
			tgps = new LatLonTarget((float) tryDoubleParse(p[7]), (float) tryDoubleParse(p[6]));
			diaarrive = tryDoubleParse(p[8]);
			dialeav = tryDoubleParse(p[9]);
			proddate = new MyDate(tryLongParse(p[10], 0));
			pumpQ = tryDoubleParse(p[11]);
			desc = decodeB64b(p[12]);
		}

		public String getTaskID() {
			return orderno + "/" + taskno;
		}

		public String getUniqueID() {
			return getTaskID() + "/" + tasktype;
		}

		public String getOrderID() {
			return "" + orderno;
		}

		public String getTargetDesc() {
			return desc;
		}

		/** The arrive radius in m, 100 m when the server gives none. */
		public double getArrivalRadius() {
			return diaarrive > 0 ? diaarrive : 100;
		}

		public boolean isEmptyTask() {
			return taskno <= 0 && orderno <= 0;
		}

		public boolean toPlant() {
			return postype == Constant.DitaskPostype.ptPlant.v;
		}

		public boolean toProject() {
			return !isEmptyTask() && !toPlant();
		}
	}

	/** A value with a changed flag. */
	public static class ObjectValue {
		protected Object value;
		private boolean changed;

		public void setValue(Object v) {
			if (v == null ? value != null : !v.equals(value)) changed = true;
			value = v;
		}

		public boolean hasChanged(boolean reset) {
			boolean c = changed;
			if (reset) changed = false;
			return c;
		}

		@Override
		public String toString() {
			return value == null ? "" : value.toString();
		}
	}

	public static class MyIntValue extends ObjectValue {
		public Integer getValue() {
			return value == null ? null : ((Number) value).intValue();
		}
	}

	public static class MyFloatValue extends ObjectValue {
	}

	public static class MyBooleanValue extends ObjectValue {
	}

	/** Version a.b.c. */
	public static class Version implements Cloneable {
		public int major, minor, build;

		public Version() {
		}

		public Version(String s) {
			parse(s);
		}

		private void parse(String s) {
			String[] p = s.trim().split("[^0-9]+");
			int[] v = new int[3];
			int n = 0;
			for (String x : p)
				if (x.length() > 0 && n < 3) v[n++] = tryIntParse(x, 0);
			major = v[0];
			minor = v[1];
			build = v[2];
		}

		/** Parses the IO box's hardware version ("2.0") into this object. */
		public Version fromHardwareIOBox(String s) {
			parse(s);
			return this;
		}

		public boolean isHigherOrEqual(int ma, int mi, int bu) {
			if (major != ma) return major > ma;
			if (minor != mi) return minor > mi;
			return build >= bu;
		}

		public boolean isHigherOrEqual(int ma, int mi) {
			return isHigherOrEqual(ma, mi, 0);
		}

		@Override
		public Version clone() {
			try {
				return (Version) super.clone();
			} catch (CloneNotSupportedException e) {
				return new Version(toString());
			}
		}

		@Override
		public String toString() {
			return major + "." + minor + "." + build;
		}
	}

	/** Bytes collected for one direction, handed on in slices. */
	public static class MyByteBuffer {
		private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

		public synchronized void addData(byte[] d) {
			if (d != null) buf.write(d, 0, d.length);
		}

		/** Everything, left in the buffer. */
		public synchronized byte[] getData() {
			return buf.toByteArray();
		}

		public synchronized byte[] getData(boolean clear) {
			return getData(clear, Integer.MAX_VALUE);
		}

		/** At most max bytes; with clear they are taken out. */
		public synchronized byte[] getData(boolean clear, int max) {
			byte[] all = buf.toByteArray();
			int n = Math.min(max, all.length);
			byte[] r = Arrays.copyOf(all, n);
			if (clear) {
				buf.reset();
				buf.write(all, n, all.length - n);
			}
			return r;
		}
	}

	/** One serial port bridged to the server: data from the device, baud and activation from the server. */
	public static class SerialManager {
		private final MyByteBuffer in = new MyByteBuffer();
		public boolean active = false;
		public int baud = 9600;

		public void addInData(byte[] d) {
			in.addData(d);
		}

		public boolean sendInData() {
			return active && in.getData().length > 0;
		}

		public byte[] getInData(boolean reset, int max) {
			return in.getData(reset, max);
		}

		public boolean isActive() {
			return active;
		}

		public int getBaud() {
			return baud;
		}
	}

	public interface ConnDevice {
		boolean IsConnected();

		boolean IsConfigured();
	}

	/** Live state of the IO box and the drum probe. */
	public static class ConnDevices {
		public final ConnDevice iobox = new ConnDevice() {
			public boolean IsConnected() {
				MainData md = MainActivity.da;
				return md != null && md.ioOutData != null && md.ioOutData.ioioState == IOIO.State.CONNECTED;
			}

			public boolean IsConfigured() {
				MainData md = MainActivity.da;
				return md != null && md.mainSettings != null && md.mainSettings.gprof.bltioBox;
			}
		};
		public final ConnDevice probe = new ConnDevice() {
			public boolean IsConnected() {
				MainData md = MainActivity.da;
				return md != null && md.pdata != null && md.pdata.getTruckInfo().ProbeConnected();
			}

			public boolean IsConfigured() {
				MainData md = MainActivity.da;
				return md != null && md.mainSettings != null && !isEmpty(md.mainSettings.gprof.probe.bltname);
			}
		};

		public boolean noConfigured() {
			return !iobox.IsConfigured() && !probe.IsConfigured();
		}

		public boolean allConnected() {
			return (!iobox.IsConfigured() || iobox.IsConnected()) && (!probe.IsConfigured() || probe.IsConnected());
		}
	}

	/** Share of samples with a gap since the previous one. */
	public static class TimeDiff {
		private long count, gaps;

		public void addCounter(long diff) {
			count++;
			if (diff != 1) gaps++;
		}

		public double getPercent() {
			return count == 0 ? 0 : 100.0 * gaps / count;
		}
	}

	/** Counts how often the counter jumped by more than one. */
	public static class Diff {
		private long last = -1;
		public long missed;

		public void addCounter(long c) {
			if (last >= 0 && c > last + 1) missed += c - last - 1;
			last = c;
		}
	}

	/** Rate of an absolute counter over a sliding window of windowMs. */
	public static class AvarageCalc {
		private final int windowMs;
		private final ArrayList<long[]> times = new ArrayList<>();
		private final ArrayList<Double> values = new ArrayList<>();

		public AvarageCalc(int windowMs) {
			this.windowMs = windowMs;
		}

		public synchronized void addValueAbs(double v) {
			long now = System.currentTimeMillis();
			times.add(new long[]{now});
			values.add(v);
			while (times.size() > 2 && times.get(0)[0] < now - windowMs) {
				times.remove(0);
				values.remove(0);
			}
		}

		/** Increase per perMs over the window. */
		public synchronized double getAvarage(int perMs) {
			if (times.size() < 2) return 0;
			long dt = times.get(times.size() - 1)[0] - times.get(0)[0];
			if (dt <= 0) return 0;
			return (values.get(values.size() - 1) - values.get(0)) * perMs / dt;
		}
	}

	public static class StatusElementList extends LinkedHashMap<String, String> {
		public void add(String name, Object value) {
			put(name, value == null ? "" : value.toString());
		}
	}

	/** Location accuracies seen: count, min, max, last. */
	public static class LocationAccLogger {
		private int count;
		private float min = Float.MAX_VALUE, max, last;

		public synchronized void addAcc(float acc) {
			count++;
			last = acc;
			min = Math.min(min, acc);
			max = Math.max(max, acc);
		}

		public synchronized String getLongString() {
			if (count == 0) return "-";
			return "n=" + count + " last=" + (int) last + "m min=" + (int) min + "m max=" + (int) max + "m";
		}
	}

	public static class PhoneNumber {
		public String name;
		public String number;

		public PhoneNumber(String name, String number) {
			this.name = name;
			this.number = number;
		}
	}

	/** The phone book the server sends. */
	public static class PhoneBook {
		public final ArrayList<PhoneNumber> numbers = new ArrayList<>();

		public PhoneNumber[] getSortedPhoneList() {
			ArrayList<PhoneNumber> l = new ArrayList<>(numbers);
			l.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
			return l.toArray(new PhoneNumber[0]);
		}
	}

	/** Ignores a second click within a short time. */
	public static class DoubleClickAvoider {
		private long last;

		public boolean isDouble() {
			return isDouble(1.0);
		}

		public synchronized boolean isDouble(double seconds) {
			long now = System.currentTimeMillis();
			boolean d = now - last < seconds * 1000;
			if (!d) last = now;
			return d;
		}
	}

	/** Keeps the focused view above the soft keyboard by padding the content. */
	public static class KeyboardUtil {
		public KeyboardUtil(Window w, final View content) {
			w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					android.graphics.Rect r = new android.graphics.Rect();
					content.getWindowVisibleDisplayFrame(r);
					int diff = content.getRootView().getHeight() - r.bottom;
					content.setPadding(0, 0, 0, Math.max(diff, 0));
				}
			});
		}
	}

	/** The last exceptions, newest last. */
	public static class ExceptionBuffer {
		private final ArrayList<String> list = new ArrayList<>();

		public synchronized void add(String e) {
			list.add(e);
			if (list.size() > 20) list.remove(0);
		}
	}
}
