package com.selnerix.statusandroid;

import com.selnerix.AppRun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import android.widget.EditText;

import com.note1.myagecalculator.R;
import com.selnerix.utils.Updater;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppRun {

    @Test
    public void newMessageIsSentAndItsDialogLetsTheReturnQuantityRequestGoOn() {
        startInitialised();
        showPage(103);
        activity.findViewById(R.id.btNewMessage).performClick();
        assertTrue(MainActivity.da.returnqtyOpen);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("late 10 min");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runFor(100);
        assertNotNull(lineQueued("MAIL ," + Base64.encodeToString("late 10 min".getBytes(), Base64.NO_WRAP)));
        assertFalse(MainActivity.da.returnqtyOpen);
    }

    @Test
    public void everyToolsMenuEntryOpensItsDialog() {
        startInitialised();
        showPage(103);
        // (System Status has a test of its own)
        String[] entries = {"BLT IO-Box", "FMS Status", activity.getString(R.string.drumsensor) + " Status",
                "Liebherr Status", activity.getString(R.string.help), activity.getString(R.string.workaround)};
        for (String e : entries) {
            activity.findViewById(R.id.btTools).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            chooseInLatestList(e);
            runFor(100);
            Dialog opened = ShadowDialog.getLatestDialog();
            assertNotSame(e, menu, opened);
            assertTrue(e, opened.isShowing());
            opened.dismiss();
            runFor(100);
        }
    }

    @Test
    public void systemStatusTableIsFilledFromTheAppState() throws Exception {
        try (java.net.ServerSocket reachable = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            writeDefaults("pingdns", "localhost:" + reachable.getLocalPort(), "pingip", "127.0.0.1:" + reachable.getLocalPort());
            // the host's part: a device always has the sticky battery broadcast and this setting
            Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 40).putExtra(android.os.BatteryManager.EXTRA_SCALE, 50));
            startInitialised();
            showPage(103);
            activity.findViewById(R.id.btTools).performClick();
            chooseInLatestList("System Status");
            Dialog status = ShadowDialog.getLatestDialog();
            android.widget.TableLayout table = status.findViewById(R.id.tlSystemStatus);
            assertTrue(runUntil(6000, () -> String.valueOf(tableRows(table).get("Ping (DNS/IP)")).matches("OK \\d+ms / OK \\d+ms")));
            java.util.Map<String, String> rows = tableRows(table);
            assertTrue(rows.get("Akku Status").startsWith("80% / "));
            // no server is set: the connection state says so
            assertEquals(activity.getString(R.string.checksettings) + " secure=false", rows.get("System Status"));
            status.dismiss();
            runFor(100); // its dismiss listener stops the refresh timer
        }
    }

    @Test
    public void updateUrlFromTheServerIsDownloadedAndOffered() throws Exception {
        byte[] apk = "PK-not-really-an-apk".getBytes();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        http.start();
        try {
            startInitialised();
            MainActivity.da.sMessages.handleUImessages(List.of("UPDATE http://127.0.0.1:" + http.getAddress().getPort() + "/app.apk,2.0"), List.of());
            assertTrue(runUntil(8000, () -> "2.0".equals(Updater.getVersionFromInfo())));
            assertArrayEquals(apk, Files.readAllBytes(new File(Updater.getApkFilename()).toPath()));
            assertTrue(runUntil(4000, () -> MainActivity.da.updateDialog != null));
            assertEquals(Constant.AlertMessageType.update, MainActivity.da.curAlertMessageType);
            // no target version: downloaded and installed at once
            MainActivity.da.sMessages.handleUImessages(List.of("UPDATE http://127.0.0.1:" + http.getAddress().getPort() + "/app.apk"), List.of());
            assertTrue(runUntil(8000, () -> {
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return i != null && "application/vnd.android.package-archive".equals(i.getType());
            }));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void airplaneModeShowsTheAlertAtTheNextHealthCheck() throws Exception {
        startInitialised();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        activity.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        runFor(100);
        assertTrue(MainActivity.da.airPlaneModeActive);
        // the health check runs every 300 ticks: the next tick is that one
        java.lang.reflect.Field ticks = MainActivity.class.getDeclaredField("tiTicks");
        ticks.setAccessible(true);
        ticks.setInt(activity, 299);
        assertTrue(runUntil(3000, () -> MainActivity.da.curAlertMessageType == Constant.AlertMessageType.airplane));
    }

    @Test
    public void logLinesReachTheCsvFileWhichRotatesPastItsLimit() throws Exception {
        startInitialised();
        Logging.LogClass log = new Logging.LogClass();
        log.maxLogSizekb = 1;
        log.appenWithStates("first entry", Logging.LogPrior.ALLWAYS, true);
        File dir = new File(Tools.getSimmaFolder());
        String text = new String(Files.readAllBytes(new File(dir, log.logFilename).toPath()));
        assertTrue(text.startsWith("date;loglevel;"));
        assertTrue(text.contains("first entry"));
        for (int i = 0; i < 20; i++) log.appenWithStates("entry " + i + " ".repeat(100), Logging.LogPrior.ALLWAYS, true);
        assertTrue(new File(dir, log.oldLogFile).exists());
        assertTrue(new File(dir, log.logFilename).length() < 2048);
    }

    @Test
    public void tenTapsOnTheClockToggleDebugMode() {
        startInitialised();
        assertFalse(MainActivity.da.debugMode);
        for (int i = 0; i < 10; i++) activity.findViewById(R.id.teSystemTime).performClick();
        assertTrue(MainActivity.da.debugMode);
    }
    @Test
    public void paymentCallbackConfirmsAtThePaymentServerAndARefusalIsShown() throws Exception {
        List<String> asked = new java.util.ArrayList<>();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/ok") ? 200 : 500, -1);
            ex.close();
        });
        http.start();
        try {
            startInitialised();
            String base = "simma://statusandroid/http://127.0.0.1:" + http.getAddress().getPort();
            org.robolectric.Robolectric.buildActivity(com.selnerix.utils.SumupActivity.class,
                    new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(base + "/ok?tx=1"))).create();
            assertTrue(runUntil(5000, () -> asked.contains("/ok?tx=1")));
            org.robolectric.Robolectric.buildActivity(com.selnerix.utils.SumupActivity.class,
                    new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(base + "/no"))).create();
            assertTrue(runUntil(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                    .equals(activity.getString(R.string.paymenttransmitfailed))));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void energySaverStopsLocationUpdatesWhenNothingHoldsThem() {
        startInitialised();
        android.location.LocationManager lm = MainActivity.da.locationManager;
        shadowOf(MainActivity.da.powerManager).setIsInteractive(false);
        MainActivity.da.sMessages.out.clear();
        assertTrue(runUntil(6000, () -> MainActivity.da.es.isActive()
                && shadowOf(lm).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty()));
        shadowOf(MainActivity.da.powerManager).setIsInteractive(true);
        assertTrue(runUntil(6000, () -> !shadowOf(lm).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty()));
    }

    @Test
    public void backIsDisabledOnTheHomePageInKioskMode() {
        startInitialised();
        MainActivity.da.mainSettings.gprof.kioskmode = true;
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.onBackPressed();
        runFor(100);
        assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());
        MainActivity.da.mainSettings.gprof.kioskmode = false;
        activity.onBackPressed();
        runFor(100);
        assertEquals(activity.getString(R.string.losedata),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void appIsAHomeAppAndLeavingItAsksForTheLauncherAgain() {
        startInitialised();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        android.content.pm.ResolveInfo ri = activity.getPackageManager().resolveActivity(home, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MainActivity.class.getName(), ri.activityInfo.name);
        assertTrue(Tools.isMyLauncherDefault());
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        controller.pause(); // kiosk mode is off
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.getPackageManager()
                .getComponentEnabledSetting(new android.content.ComponentName(activity, com.selnerix.utils.FakeHome.class)));
    }
}
