package com.selnerix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.selnerix.statusandroid.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as the host would and lets its own 1 s timer run in real time.
 */
public abstract class AppRun {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected static final String[] RUNTIME_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.POST_NOTIFICATIONS};

    /** The user grants what the permission dialog asks for. */
    protected static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(RUNTIME_PERMISSIONS);
    }

    /** The settings the app reads from its defaults file on storage at tick 2. */
    protected static void writeDefaults(String... nameValue) throws java.io.IOException {
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Simma");
        dir.mkdirs();
        StringBuilder sb = new StringBuilder("<map>");
        for (int i = 0; i + 1 < nameValue.length; i += 2)
            sb.append("<string name=\"").append(nameValue[i]).append("\">").append(nameValue[i + 1]).append("</string>");
        java.nio.file.Files.write(new java.io.File(dir, "defaultsettings.xml").toPath(), sb.append("</map>").toString().getBytes("UTF-8"));
    }

    /** Settings pointing the app at a fleet server on this machine (its reachability check too). */
    protected static void serverDefaults(int port, String password, String... more) throws java.io.IOException {
        String[] all = {"ip", "127.0.0.1", "port", "" + port, "vehno", "4711", "user", "driver", "password", password,
                "pingdns", "localhost:" + port, "pingip", "127.0.0.1:" + port};
        all = java.util.Arrays.copyOf(all, all.length + more.length);
        System.arraycopy(more, 0, all, all.length - more.length, more.length);
        writeDefaults(all);
    }

    protected MainActivity start() {
        if (System.getenv("APPLOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity.da = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Runs the main looper for ms of real time, so that timer ticks and socket replies arrive. */
    protected static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until the condition holds, at most ms. */
    protected static boolean runUntil(long ms, java.util.function.BooleanSupplier cond) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            runFor(50);
            if (cond.getAsBoolean()) return true;
        }
        return cond.getAsBoolean();
    }

    /** A device of that name is the one bonded Bluetooth device (Robolectric's own). */
    protected static android.bluetooth.BluetoothDevice pairDevice(String mac, String name) {
        android.bluetooth.BluetoothAdapter ba = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice d = ba.getRemoteDevice(mac);
        shadowOf(d).setName(name);
        shadowOf(ba).setBondedDevices(java.util.Collections.singleton(d));
        return d;
    }

    /** Starts the app with permissions and runs it until its init is done. */
    protected MainActivity startInitialised() {
        grantPermissions();
        start();
        org.junit.Assert.assertTrue(runUntil(8000, () -> MainActivity.da.initDone));
        runFor(300);
        return activity;
    }

    /** Starts the app logged in to the fleet-server stand-in (more settings: name, value, …). */
    protected MainActivity startLoggedIn(com.selnerix.stubs.FleetServer server, String... moreDefaults) throws java.io.IOException {
        serverDefaults(server.getPort(), "secret", moreDefaults);
        startInitialised();
        org.junit.Assert.assertTrue(runUntil(15000, () -> server.getReceived().stream().anyMatch(l -> l.startsWith("GETTASKS"))));
        return activity;
    }

    /** Settings menu → Global → password → the intent of the truck settings screen; null when it did not open. */
    protected android.content.Intent openGlobalSettings(String password) {
        showPage(103);
        activity.findViewById(com.note1.myagecalculator.R.id.btSettings).performClick();
        chooseInLatestList(activity.getString(com.note1.myagecalculator.R.string.global));
        android.app.AlertDialog pw = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(pw).getView()).setText(password);
        pw.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        runFor(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The name/value rows of a table that Tools.fillTable filled. */
    protected static java.util.Map<String, String> tableRows(android.widget.TableLayout table) {
        java.util.Map<String, String> rows = new java.util.HashMap<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            android.widget.TableRow r = (android.widget.TableRow) table.getChildAt(i);
            rows.put(((android.widget.TextView) r.getChildAt(0)).getText().toString(), ((android.widget.TextView) r.getChildAt(1)).getText().toString());
        }
        return rows;
    }

    /** Picks the entry with the given text in the list window shown last (a DropDown). */
    protected static void chooseInLatestList(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView lv = findList(d.getWindow().getDecorView());
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (lv.getAdapter().getItem(i).toString().equals(text)) {
                lv.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no entry " + text);
    }

    private static android.widget.ListView findList(android.view.View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** Shows page id; the pager holds it (and its neighbours), so its views are found there. */
    protected static android.view.View showPage(int id) {
        MainActivity.mViewPager.setCurrentItem(id);
        runFor(300);
        return MainActivity.mViewPager;
    }

    /** Takes lines off the outbound queue up to the first that starts with prefix; null if none. */
    protected static String lineQueued(String prefix) {
        for (int i = 0; i < MainActivity.da.sMessages.out.size() + 50; i++) {
            String f = MainActivity.da.sMessages.out.getFirst();
            if (f == null) return null;
            MainActivity.da.sMessages.out.remove(f);
            if (f.startsWith(prefix)) return f;
        }
        return null;
    }

    /**
     * Stops the app's timer and its server connection; the pager statics are cleared for the next
     * test (start() makes a new MainData). The probe looper never ends, as on a device.
     */
    @After
    public void stopApp() throws InterruptedException {
        if (MainActivity.da != null) {
            MainActivity.da.remTimer("MainTimer");
            com.selnerix.threading.UpdateThread.SocketInData stop = new com.selnerix.threading.UpdateThread.SocketInData();
            stop.runThread = false;
            MainActivity.mainActivity.setSocketConfig(stop, false);
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (t.getName().equals("Thread_StatusServer")) t.join(3000);
        }
        MainActivity.mViewPager = null;
        MainActivity.mSectionsPagerAdapter = null;
    }
}
