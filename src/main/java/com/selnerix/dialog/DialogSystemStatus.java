/*
 * Collects a diagnostic snapshot of the app and device as labelled text rows and shows it in a
 * dialog that refreshes every 2 seconds. getSystemStatus reads app state from MainActivity.da plus
 * battery, location, build, network and ping data into a StatusElementList. getValue supplies the
 * battery current, trying the platform API and then a series of sysfs files. openSystemStatus runs
 * getSystemStatus on a named timer from MainActivity.da and hands each result to the UI thread for
 * fillTable, and the timer is removed when the dialog is dismissed.
 */
package com.selnerix.dialog;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.location.Location;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TableLayout;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools.LocationAccLogger;
import com.selnerix.statusandroid.Tools.MyDate;
import com.selnerix.statusandroid.Tools.StatusElementList;
import com.selnerix.utils.Updater;

import java.io.File;
import java.io.FileInputStream;
import java.util.TimerTask;

import static com.selnerix.statusandroid.Tools.GetExternalCacheFileCount;
import static com.selnerix.statusandroid.Tools.convertByte;
import static com.selnerix.statusandroid.Tools.convertStreamToString;
import static com.selnerix.statusandroid.Tools.fillTable;
import static com.selnerix.statusandroid.Tools.formatDoubleDec;
import static com.selnerix.statusandroid.Tools.getAkkuHealth;
import static com.selnerix.statusandroid.Tools.getAkkuState;
import static com.selnerix.statusandroid.Tools.getDefaultDialog;
import static com.selnerix.statusandroid.Tools.getFreeMb;
import static com.selnerix.statusandroid.Tools.getMobileNumber;
import static com.selnerix.statusandroid.Tools.getTimespanString;
import static com.selnerix.statusandroid.Tools.handleException;
import static com.selnerix.statusandroid.Tools.pingIPResult;
import static com.selnerix.statusandroid.Tools.tryLongParse;

public class DialogSystemStatus {
    private final static String TAG = "DialogSystemStatus";

    /**
     * Reads the whole file as text; any failure, such as a missing or unreadable file, gives "".
     * getValue parses the result with tryLongParse, falling back to 0.
     */
    public static String getStringFromFile(File file) {
        FileInputStream fin;
        try {
            fin = new FileInputStream(file);
            String ret = convertStreamToString(fin);
            fin.close();
            return ret;
        } catch (Exception ignored) {

        }
        return "";
    }


    /**
     * Rows are added in a fixed order. Any exception not caught by an inner try ends collection at
     * that point, and the rows added so far are still returned, so a failing read part-way hides
     * every row after it.
     */
    public static StatusElementList getSystemStatus() {
        StatusElementList res = new StatusElementList();
        try {
            String verText = "";
            // Has its own try, so a failed version lookup still leaves a row with whatever text
            // was built before the failure.
            try {
                verText += Updater.getCurStrVersion();
                verText += " / ";
                verText += Updater.getCurIntVersion();
                verText += " / ";
                verText += Updater.getCompileDate();
            } catch (Exception e1) {
                handleException(e1);
            }
            res.add("App Version", verText);

            if (MainActivity.da.thisUID != -1) {
                // tr is the total of received plus sent bytes for the uid. cs subtracts the
                // baseline startSATraffic and cs2 adds it back, so cs2 equals tr: with a baseline
                // of 1,000,000 and a tr of 1,500,000 the row shows 500,000 / 1,500,000 bytes, each
                // formatted by convertByte.
                long tr = TrafficStats.getUidRxBytes(MainActivity.da.thisUID) + TrafficStats.getUidTxBytes(MainActivity.da.thisUID);
                long cs = tr - MainActivity.da.startSATraffic;
                long cs2 = MainActivity.da.startSATraffic + cs;
                res.add("Data", convertByte(cs, 3) + " / " + convertByte(cs2, 3));
            }

            // Same arithmetic for mapsUID, also measured against startSATraffic.
            if (MainActivity.da.mapsUID != -1) {
                long tr = TrafficStats.getUidRxBytes(MainActivity.da.mapsUID) + TrafficStats.getUidTxBytes(MainActivity.da.mapsUID);
                long cs = tr - MainActivity.da.startSATraffic;
                long cs2 = MainActivity.da.startSATraffic + cs;
                res.add("Google Maps", convertByte(cs, 3) + " / " + convertByte(cs2, 3));
            }
            res.add("Settings Version", MainActivity.da.mainSettings.gprof.version + " / " + new MyDate(MainActivity.da.mainSettings.gprof.version));


            res.add("CacheCount", GetExternalCacheFileCount());

            // With a null receiver, registerReceiver registers nothing and returns the current
            // sticky broadcast matching intentFilter; the result is also stored in
            // da.batteryStatus. Missing extras default to -1, and health defaults to 0.
            MainActivity.da.batteryStatus = MainActivity.mainActivity.registerReceiver(null, MainActivity.da.intentFilter);
            int chargePlug = MainActivity.da.batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            int status = MainActivity.da.batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int level = MainActivity.da.batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = MainActivity.da.batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int temp = MainActivity.da.batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            int volt = MainActivity.da.batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            int hlt = MainActivity.da.batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);


            // Integer percentage: level 45 with scale 50 gives 90%. A scale of 0 throws
            // ArithmeticException, which ends collection here.
            res.add("Akku Status", (level * 100 / scale) + "% / " + getAkkuState(status, chargePlug));

            // Voltage arrives in millivolts and temperature in tenths of a degree, so 4123 shows
            // as 4.123V and 315 as 31.5°C. getValue is divided by 1000 and shown with one decimal:
            // 1500000 shows as 1500.0mA.
            res.add("Akku Health", getAkkuHealth(hlt) + " / " + volt / 1000.0 + "V / " + temp / 10.0 + "°C / " + formatDoubleDec(getValue() / 1000.0, 1) + "mA");
            res.add("GPS / GSM Strength", (int) MainActivity.da.gpsStrength + "% / " + MainActivity.da.signalStrengthPercent + "%");

            {
                // Parallel arrays indexed by n1, here with one entry each; adding a source means
                // adding to all three at the same index.
                String vars[] = {"GPS"};
                Location locs[] = {MainActivity.da.actLocation};
                LocationAccLogger loglocs[] = {MainActivity.da.locAccGps};

                for (int n1 = 0; n1 < vars.length; n1++) {
                    String basestring = vars[n1];
                    Location curlocst = locs[n1];
                    if (curlocst != null) {
                        final String loc3dTime = new MyDate(curlocst.getTime()).toString();
                        // Age of the fix in milliseconds, cast to int, and passed to
                        // getTimespanString.
                        final int loc3dTimeSecond = (int) (System.currentTimeMillis() - curlocst.getTime());
                        // Speed in m/s times 3.6 gives km/h, so 10 m/s shows as 36.0km/h; altitude
                        // and accuracy are truncated to whole metres.
                        res.add(basestring, "v=" + formatDoubleDec(curlocst.getSpeed() * 3.6, 1) + "km/h h=" + (int) curlocst.getAltitude() + "m acc=" + (int) curlocst.getAccuracy() + "m");
                        res.add(basestring + " Fix Time", "t=" + loc3dTime + " => " + getTimespanString(loc3dTimeSecond) + " ago");
                        res.add(basestring + " Fix Location", curlocst.getLatitude() + " / " + curlocst.getLongitude());
                        res.add(basestring + " Accuracy", loglocs[n1].getLongString());
                    } else {
                        res.add(basestring, "null");
                    }
                }
            }


            res.add("Timer", MainActivity.da.timerdiff.toString());
            res.add("Energy Saver", MainActivity.da.es.toString());
            res.add("Br/Dev/Mod/Prod", Build.BRAND + " / " + Build.DEVICE + " / " + Build.MODEL + " / " + Build.PRODUCT + " / " + Build.MANUFACTURER);
            res.add("Display dpi", MainActivity.mainActivity.getResources().getDisplayMetrics().density + " / " + MainActivity.mainActivity.getResources().getDisplayMetrics().densityDpi + " / " + MainActivity.da.myscreenSize);
            res.add("Release / SDK", Build.VERSION.RELEASE + " / " + Build.VERSION.SDK_INT);
            res.add("Incremental", Build.VERSION.INCREMENTAL);
            // Has its own try, so a failure here is logged and the rows after it are still
            // collected.
            try {
                res.add("arch", System.getProperty("ro.product.cpu.abilist"));
            } catch (Exception e1) {
                handleException(e1);
            }
            res.add("System Status", MainActivity.da.systemState + " secure=" + MainActivity.da.mainSettings.prof.issecure);
            res.add("Message Que", MainActivity.da.sMessages.out.toString());

            res.add("Mobile Number", getMobileNumber());
            res.add("Mixing", MainActivity.da.impDrumMixing.toString());
            res.add("Discharge", MainActivity.da.impDrumDischarge.toString());

            res.add("Last Exception", MainActivity.da.uiException);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) MainActivity.mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            res.add("AndroID", MainActivity.da.imei + " / " + MainActivity.da.android_id);
            res.add("Free Space", getFreeMb() + "mb");
            // Shows true only when the setting equals 1. getInt without a default throws if the
            // setting is absent, and that ends collection here.
            res.add("FromUnknownSources", "" + (Settings.Secure.getInt(MainActivity.mainActivity.getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS) == 1));
            res.add("LastCmsPing", MainActivity.da.lastPingDuraction.getTotalMs() + "ms / " + MainActivity.da.lastPingReceived + " / " + MainActivity.da.lastPingReceived.getTimeSpan() + " ago");
            // This runs network pings on the calling thread. The dialog calls it from its timer
            // thread every 2 s.
            res.add("Ping (DNS/IP)", pingIPResult(MainActivity.da.mainSettings.gprof.pingDns) + " / " + pingIPResult(MainActivity.da.mainSettings.gprof.pingIp));
            res.add("SlowDown", MainActivity.da.slowDown);
        } catch (Exception e1) {
            handleException(e1);
        }

        return res;

    }

    /**
     * Returns the battery current reading, or 0 when none is found or on any exception. On API 21
     * and up the platform value is used unless it is 0. Otherwise the first file in the list that
     * exists is parsed, and its value is returned even if parsing fails and gives 0, so the later
     * files are not tried.
     */
    public static long getValue() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                BatteryManager mBatteryManager = (BatteryManager) MainActivity.mainActivity.getSystemService(Context.BATTERY_SERVICE);
                long u = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                if (u != 0)
                    return u;
            }

            File f1 = new File("/sys/class/power_supply/battery/batt_current_ua_now");
            if (f1.exists()) {
                return tryLongParse(getStringFromFile(f1), 0L);
            }

            // This path is checked at this point only for model names containing one of these
            // three strings; for every other model the same path is reached later as f6.
            if (android.os.Build.MODEL.toLowerCase().contains("desire hd") || Build.MODEL.toLowerCase().contains("desire z") || Build.MODEL.toLowerCase().contains("inspire")) {
                final File f2 = new File("/sys/class/power_supply/battery/batt_current");
                if (f2.exists()) {
                    return tryLongParse(getStringFromFile(f2), 0L);
                }
            }

            File f3 = new File("/sys/devices/platform/ds2784-battery/getcurrent");
            if (f3.exists()) {
                return tryLongParse(getStringFromFile(f3), 0L);
            }

            File f4 = new File("/sys/devices/platform/i2c-adapter/i2c-0/0-0036/power_supply/ds2746-battery/current_now");
            if (f4.exists()) {
                return tryLongParse(getStringFromFile(f4), 0L);
            }

            File f5 = new File("/sys/devices/platform/i2c-adapter/i2c-0/0-0036/power_supply/battery/current_now");
            if (f5.exists()) {
                return tryLongParse(getStringFromFile(f5), 0L);
            }

            File f6 = new File("/sys/class/power_supply/battery/batt_current");
            if (f6.exists()) {
                return tryLongParse(getStringFromFile(f6), 0L);
            }

            File f7 = new File("/sys/class/power_supply/battery/current_now");
            if (f7.exists()) {
                return tryLongParse(getStringFromFile(f7), 0L);
            }

            File f8 = new File("/sys/class/power_supply/battery/batt_chg_current");
            if (f8.exists()) {
                return tryLongParse(getStringFromFile(f8), 0L);
            }

            File f9 = new File("/sys/class/power_supply/battery/charger_current");
            if (f9.exists()) {
                return tryLongParse(getStringFromFile(f9), 0L);
            }

            File f10 = new File("/sys/class/power_supply/max17042-0/current_now");
            if (f10.exists()) {
                return tryLongParse(getStringFromFile(f10), 0L);
            }
        } catch (Exception e1) {
            handleException(e1);
        }
        return 0L;
    }

    /**
     * view is not used. Builds the dialog, starts the refresh timer, then shows the dialog; the
     * timer is named TAG so that dismissal can remove it.
     */
    public static void openSystemStatus(View view) {

        try {
            final Dialog dialog = getDefaultDialog();

            dialog.setContentView(R.layout.fragment_systemstatus);
            MainActivity.da.countDebug = 0;
            TimerTask tt = new TimerTask() {
                // Written on the timer thread and read on the UI thread; volatile makes the newest
                // reference visible across the two. The UI runnable reads it when it runs, so it
                // may draw a newer snapshot than the one that posted it.
                private volatile StatusElementList latest;

                void handleInUiThread() {

                    try {
                        fillTable(latest, (TableLayout) dialog.findViewById(R.id.tlSystemStatus));
                    } catch (Exception e1) {
                        handleException(e1);
                    }
                }

                @Override
                public void run() {

                    // Collection, pings included, runs on the timer thread; only fillTable is
                    // posted to the UI thread.
                    latest = getSystemStatus();
                    MainActivity.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleInUiThread();
                        }
                    });

                }
            };
            // First run immediately, then every 2000 ms.
            MainActivity.da.getTimer(TAG).scheduleAtFixedRate(tt, 0, 2000);

            dialog.show();

            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        // Stops the refresh when the dialog closes; without this the task would
                        // keep collecting and pinging for a dialog that is no longer shown.
                        MainActivity.da.remTimer(TAG);
                    } catch (Exception e1) {
                        handleException(e1);
                    }
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
    }


}
