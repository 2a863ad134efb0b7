package com.selnerix.statusandroid;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;

import com.selnerix.ioio.PinMapping;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The app's settings: the global (truck) settings and up to N server profiles, kept in one
 * SharedPreferences store under the field names of the preference screens' keys (the part before
 * the first ':'); profile fields carry the profile number as suffix (none for profile 0).
 */
public class SettingsManager {

	/** Profile fields; every other key is a global field. */
	private static final String[] PROFILE_FIELDS = {"ip", "port", "user", "password", "vehno", "issecure", "language", "deltmode"};
	private static final String KEY_CUR_PROFILE = "curProfile";
	/** Defaults file on storage, read once at start (tick 2). */
	public static final String DEFAULTS_FILE = "defaultsettings.xml";

	public static void CopySharedPreferences(SharedPreferences from, SharedPreferences to) {
		SharedPreferences.Editor ed = to.edit();
		for (Map.Entry<String, ?> e : from.getAll().entrySet())
			ed.putString(e.getKey(), String.valueOf(e.getValue()));
		ed.commit();
	}

	public static class ProbeSettings {
		public String bltname = "";
	}

	public static class WaterSettings {
		public Constant.WatercounterType type = Constant.WatercounterType.nothing;
		public double offsetwater;
		public double mixduraction_s;
		public double minDrumWater;
		public double maxDrumWater = 1000;
		public double minCleanWater;
		public double maxCleanWater = 1000;
		public double impuseperliter = 1;
		public boolean manualinputs;

		public boolean isEnabled() {
			return type != Constant.WatercounterType.nothing;
		}
	}

	public static class GlobalProfil {
		public boolean bltioBox;
		public boolean kioskmode;
		public boolean fullscreen;
		public boolean canRecOnlyMode;
		public boolean powerSavingActive;
		public int autologoff_min;
		public Constant.DisType dischargeType = Constant.DisType.none;
		public double impulseperm3;
		public Constant.PumpType pumpType = Constant.PumpType.none;
		public float pumpoffset;
		public double pumpm3perhour;
		public double pumpimpperm3;
		public Constant.TachoType tachotype = Constant.TachoType.none;
		public String printerName = "";
		public Constant.PrinterType printerType = Constant.PrinterType.getPrinterTyp(0);
		public int printerLeftBorder;
		public int printerRightBorder;
		public double adc1KFactor = 1;
		public double adc1DOffset;
		public int lastAppVersion;
		/** Settings version; a time stamp in ms once the settings were saved on the device. */
		public long version;
		public String settingsPassword = "";
		/** Reachability checks (host:port): by name and by address. */
		public String pingDns = "google.com:80";
		public String pingIp = "8.8.8.8:53";
		public ProbeSettings probe = new ProbeSettings();
		public WaterSettings wat = new WaterSettings();

		/** Printable dots between the borders, the printer type's width when none are set. */
		public int getPrinterWidth() {
			int w = printerRightBorder - printerLeftBorder;
			return w > 0 ? w : printerType.width;
		}

		/** A new settings version: now. */
		public void setSettVersion() {
			version = System.currentTimeMillis();
		}
	}

	public static class Profil {
		public String ip = "";
		public int port = -1;
		public String user = "";
		public String password = "";
		public String vehno = "";
		public boolean issecure;
		public Constant.Language language = Constant.Language.device;
		public boolean delTicketMode;

		/** Enough to connect: a host, a port and a vehicle number. */
		public boolean isUseable() {
			return ip.length() >= 4 && port > 0 && vehno.length() > 0;
		}
	}

	public static class Settings {
		private final SharedPreferences prefs;
		private final int profiles;
		private int actProfile;
		public GlobalProfil gprof = new GlobalProfil();
		public Profil prof = new Profil();
		public boolean bltioBoxOld;

		public Settings(SharedPreferences prefs, int profiles) {
			this.prefs = prefs;
			this.profiles = profiles;
		}

		private static String suffix(int profile) {
			return profile > 0 ? "" + profile : "";
		}

		private static boolean isProfileField(String field) {
			for (String f : PROFILE_FIELDS)
				if (field.equals(f)) return true;
			return false;
		}

		/** Every value is stored as a string. */
		private String s(String key, String def) {
			return prefs.getString(key, def);
		}

		private int i(String key, int def) {
			return Tools.tryIntParse(s(key, null), def);
		}

		private double d(String key, double def) {
			String v = s(key, null);
			return v == null || v.trim().isEmpty() ? def : Tools.tryDoubleParse(v);
		}

		private boolean b(String key) {
			return Tools.tryBooleanParse(s(key, "false"));
		}

		private Profil loadProfil(int n) {
			String x = suffix(n);
			Profil p = new Profil();
			p.ip = s("ip" + x, "");
			p.port = i("port" + x, -1);
			p.user = s("user" + x, "");
			p.password = s("password" + x, "");
			p.vehno = s("vehno" + x, "");
			p.issecure = b("issecure" + x);
			p.language = Constant.Language.getTypeValue(i("language" + x, -1));
			p.delTicketMode = b("deltmode" + x);
			return p;
		}

		public void loadSettings() {
			actProfile = Math.max(0, Math.min(profiles - 1, i(KEY_CUR_PROFILE, 0)));
			prof = loadProfil(actProfile);
			GlobalProfil g = new GlobalProfil();
			g.bltioBox = b("bltiobox");
			g.kioskmode = b("kioskmode");
			g.fullscreen = b("fullscreen");
			g.canRecOnlyMode = b("canreconly");
			g.powerSavingActive = b("powersaveingactive");
			g.autologoff_min = i("autologoff", 0);
			g.dischargeType = Constant.DisType.getTypeValue(i("distype", 0));
			g.impulseperm3 = d("impulseperm3", 0);
			g.pumpType = Constant.PumpType.getTypeValue(i("pumptype", 0));
			g.pumpoffset = (float) d("pumpoffset", 0);
			g.pumpm3perhour = d("pumpm3perhour", 0);
			g.pumpimpperm3 = d("pumpimpperm3", 0);
			g.tachotype = Constant.TachoType.getTypeValue(i("tachotype", 0));
			g.printerName = s("printer", "");
			g.printerType = Constant.PrinterType.getPrinterTyp(i("printertyp", 0));
			g.printerLeftBorder = i("leftborder", 0);
			g.printerRightBorder = g.printerLeftBorder + i("printwidth", 0);
			g.adc1KFactor = d("adc1kfactor", 1);
			g.adc1DOffset = d("adc1doffset", 0);
			g.lastAppVersion = i("lastappversion", 0);
			g.version = Tools.tryLongParse(s("version", "0"), 0);
			g.settingsPassword = s("settingspassword", "");
			g.pingDns = s("pingdns", g.pingDns);
			g.pingIp = s("pingip", g.pingIp);
			g.probe.bltname = s("probebltname", "");
			g.wat.type = Constant.WatercounterType.getTypeValue(i("watertype", 0));
			g.wat.offsetwater = d("offsetwater", 0);
			g.wat.mixduraction_s = d("mixduraction", 0);
			g.wat.minDrumWater = d("mindrumwater", 0);
			g.wat.maxDrumWater = d("maxdrumwater", 1000);
			g.wat.minCleanWater = d("mincleanwater", 0);
			g.wat.maxCleanWater = d("maxcleanwater", 1000);
			g.wat.impuseperliter = d("impuseperliter", 1);
			g.wat.manualinputs = b("waterScreen");
			gprof = g;
			bltioBoxOld = g.bltioBox;
			loadPinMap();
		}

		/** The IO box's pin for each function, from the pinmap_* settings (or the function's default). */
		private void loadPinMap() {
			MainData md = MainActivity.da;
			if (md == null) return;
			md.l.lock();
			try {
				for (PinMapping.IODiFun f : PinMapping.IODiFun.values())
					md.sharedIOInfo.iomap.setValue(f, i(f.text, f.def));
			} finally {
				md.l.unlock();
			}
		}

		public void saveSettings() {
			SharedPreferences.Editor ed = prefs.edit();
			String x = suffix(actProfile);
			ed.putString(KEY_CUR_PROFILE, "" + actProfile);
			ed.putString("ip" + x, prof.ip);
			ed.putString("port" + x, "" + prof.port);
			ed.putString("user" + x, prof.user);
			ed.putString("password" + x, prof.password);
			ed.putString("vehno" + x, prof.vehno);
			ed.putString("issecure" + x, "" + prof.issecure);
			ed.putString("language" + x, "" + prof.language.v);
			ed.putString("deltmode" + x, "" + prof.delTicketMode);
			GlobalProfil g = gprof;
			ed.putString("bltiobox", "" + g.bltioBox);
			ed.putString("kioskmode", "" + g.kioskmode);
			ed.putString("fullscreen", "" + g.fullscreen);
			ed.putString("canreconly", "" + g.canRecOnlyMode);
			ed.putString("powersaveingactive", "" + g.powerSavingActive);
			ed.putString("autologoff", "" + g.autologoff_min);
			ed.putString("distype", "" + g.dischargeType.id);
			ed.putString("impulseperm3", "" + g.impulseperm3);
			ed.putString("pumptype", "" + g.pumpType.id);
			ed.putString("pumpoffset", "" + g.pumpoffset);
			ed.putString("pumpm3perhour", "" + g.pumpm3perhour);
			ed.putString("pumpimpperm3", "" + g.pumpimpperm3);
			ed.putString("tachotype", "" + g.tachotype.id);
			ed.putString("printer", g.printerName);
			ed.putString("printertyp", "" + g.printerType.id);
			ed.putString("leftborder", "" + g.printerLeftBorder);
			ed.putString("printwidth", "" + (g.printerRightBorder - g.printerLeftBorder));
			ed.putString("adc1kfactor", "" + g.adc1KFactor);
			ed.putString("adc1doffset", "" + g.adc1DOffset);
			ed.putString("lastappversion", "" + com.selnerix.utils.Updater.getCurIntVersion());
			ed.putString("version", "" + g.version);
			ed.putString("probebltname", g.probe.bltname);
			ed.putString("watertype", "" + g.wat.type.id);
			ed.commit();
			g.lastAppVersion = com.selnerix.utils.Updater.getCurIntVersion();
		}

		public void saveSettingsAndMakeVersion() {
			gprof.setSettVersion();
			saveSettings();
		}

		/** A new vehicle: what belonged to the old one is reset; the profile's connection fields stay. */
		public void resetProfil() {
			MainActivity.da.vehicleChanged();
		}

		/** The connection follows the settings: UpdateThread logs in anew with them. */
		private static void reconnect() {
			com.selnerix.threading.UpdateThread.SocketInData in = new com.selnerix.threading.UpdateThread.SocketInData();
			in.doReconnect = true;
			MainActivity.mainActivity.setSocketConfig(in, true);
		}

		public void changeProfile(int n) {
			if (n < 0 || n >= profiles) return;
			prefs.edit().putString(KEY_CUR_PROFILE, "" + n).commit();
			loadSettings();
			reconnect();
		}

		public int getActProfile() {
			return actProfile;
		}

		/** One line per profile: vehicle and server. */
		public ArrayList<String> getProfList() {
			ArrayList<String> r = new ArrayList<>();
			for (int n = 0; n < profiles; n++) {
				Profil p = loadProfil(n);
				r.add(p.isUseable() ? p.vehno + " @ " + p.ip + ":" + p.port : "-");
			}
			return r;
		}

		/** The profiles that can connect (onlyUseable) or that hold any value. */
		public String[] getCurrentProfiles(boolean onlyUseable) {
			ArrayList<String> r = new ArrayList<>();
			for (int n = 0; n < profiles; n++) {
				Profil p = loadProfil(n);
				if (onlyUseable ? p.isUseable() : (p.ip.length() + p.vehno.length() > 0)) r.add("" + n);
			}
			return r.toArray(new String[0]);
		}

		public String getInfoString(int n) {
			Profil p = loadProfil(n);
			return (n + 1) + ": " + p.vehno + "\n" + p.user + "@" + p.ip + ":" + p.port + (p.issecure ? " (TLS)" : "");
		}

		/** Every stored field, keyed by field name plus profile suffix. */
		public Map<String, ?> getAllFields() {
			saveSettings();
			return new TreeMap<>(prefs.getAll());
		}

		private static String field(String xmlKey) {
			int c = xmlKey.indexOf(':');
			return c < 0 ? xmlKey : xmlKey.substring(0, c);
		}

		/** Stores the values of a settings screen (keys "field:type:flags") and applies them. */
		public void loadFromMap(HashMap<String, String> valMap, String suffix, HashMap<String, String> keyMap) {
			SharedPreferences.Editor ed = prefs.edit();
			for (Map.Entry<String, String> e : valMap.entrySet()) {
				if (e.getValue() == null) continue;
				String f = field(e.getKey());
				ed.putString(isProfileField(f) ? f + suffix : f, e.getValue());
			}
			ed.commit();
			loadSettings();
		}

		public boolean hasMapChanges(HashMap<String, String> valMap, String suffix, HashMap<String, String> keyMap) {
			for (Map.Entry<String, String> e : valMap.entrySet()) {
				String f = field(e.getKey());
				if (f.equals("version")) continue;
				String stored = s(isProfileField(f) ? f + suffix : f, "");
				if (e.getValue() != null && !e.getValue().equals(stored)) return true;
			}
			return false;
		}

		/** Applies field=value pairs (one per line or ';'-separated) or a settings XML. */
		public void readQRCodeSettings(String text) {
			if (text == null) return;
			if (text.trim().startsWith("<")) {
				if (restoreUserPrefsFromText(text)) reconnect();
				return;
			}
			SharedPreferences.Editor ed = prefs.edit();
			for (String pair : text.split("[;\\r\\n]+")) {
				int eq = pair.indexOf('=');
				if (eq > 0) ed.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
			ed.commit();
			loadSettings();
			reconnect();
		}

		/**
		 * Applies a settings XML in the SharedPreferences form
		 * ({@code <map><string name="ip">…</string><int name="port" value="…"/></map>}).
		 */
		public boolean restoreUserPrefsFromText(String xml) {
			try {
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
				NodeList nl = root.getChildNodes();
				SharedPreferences.Editor ed = prefs.edit();
				int n = 0;
				for (int k = 0; k < nl.getLength(); k++) {
					Node node = nl.item(k);
					if (!(node instanceof Element)) continue;
					Element el = (Element) node;
					String name = el.getAttribute("name");
					if (name.isEmpty()) continue;
					String value = el.hasAttribute("value") ? el.getAttribute("value") : el.getTextContent();
					ed.putString(name, value);
					n++;
				}
				ed.commit();
				loadSettings();
				return n > 0;
			} catch (Exception e) {
				Tools.handleException(e);
				return false;
			}
		}

		/** Applies &lt;root&gt;/Simma/defaultsettings.xml once: the file is renamed after reading. */
		public boolean readSettingsDefaultFromFile() {
			File f = Tools.getSimmaFile(DEFAULTS_FILE);
			if (!f.exists()) return false;
			byte[] b = Tools.getBytesFromFile(f);
			boolean ok = b != null && restoreUserPrefsFromText(new String(b, StandardCharsets.UTF_8));
			f.renameTo(new File(f.getPath() + ".loaded"));
			if (ok) MainActivity.mainActivity.setSocketConfig(new com.selnerix.threading.UpdateThread.SocketInData(), true);
			return ok;
		}
	}

	/** What survives a restart of the app: state, its switch times and the driver. */
	public static class ProgrammState {
		private SharedPreferences store() {
			return MainActivity.mainActivity.getSharedPreferences("programmstate", 0);
		}

		public void saveData() {
			MainData md = MainActivity.da;
			SharedPreferences.Editor ed = store().edit();
			ed.putInt("curState", md.curState);
			ed.putString("driver", md.curDriverno);
			for (int k = 0; k < md.stateSwitchDates.length; k++)
				ed.putLong("switch" + k, md.stateSwitchDates[k].getTime());
			ed.commit();
		}

		public void loadData() {
			SharedPreferences sp = store();
			if (!sp.contains("curState")) return;
			MainData md = MainActivity.da;
			md.curState = sp.getInt("curState", md.curState);
			md.curStateEnum = Constant.CurState.getTypeValue(md.curState);
			md.curDriverno = sp.getString("driver", md.curDriverno);
			for (int k = 0; k < md.stateSwitchDates.length; k++)
				md.stateSwitchDates[k] = new Tools.MyDate(sp.getLong("switch" + k, 0));
		}

		public void deleteData() {
			store().edit().clear().commit();
		}
	}

	/** Asks for the settings password (global setting "settingspassword"); the listener runs only when it matches. */
	public static class PasswordDialog {
		public interface OnCorrectPasswordListener {
			void onHandle();
		}

		private OnCorrectPasswordListener listener;

		public void setOnCorrectPasswordListener(OnCorrectPasswordListener l) {
			listener = l;
		}

		/** Checks an entered password; on a match the listener runs. */
		public boolean checkPassword(String entered) {
			if (!MainActivity.da.mainSettings.gprof.settingsPassword.equals(entered)) {
				Tools.showToast(MainActivity.mainActivity.getString(R.string.error), 1);
				return false;
			}
			if (listener != null) listener.onHandle();
			return true;
		}

		public void openDialog(boolean alreadyUnlocked) {
			if (alreadyUnlocked) {
				if (listener != null) listener.onHandle();
				return;
			}
			final EditText et = new EditText(MainActivity.mainActivity);
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			AlertDialog d = new AlertDialog.Builder(MainActivity.mainActivity)
					.setTitle(R.string.settingspassword)
					.setView(et)
					.setPositiveButton(R.string.ok, (di, w) -> checkPassword(et.getText().toString()))
					.setNegativeButton(R.string.cancel, null)
					.show();
			Tools.setDefaultDialogStyle(d);
		}
	}
}
