package com.selnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.TextView;

import com.note1.myagecalculator.R;
import com.selnerix.ioio.PinMapping;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.MyPreferencesActivity;
import com.selnerix.statusandroid.SettingsManager;
import com.selnerix.stubs.FleetServer;
import com.selnerix.utils.QRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppRun {

    @Test
    public void settingFromTheScreenSurvivesAReload() {
        startInitialised();
        Intent i = openGlobalSettings("");
        assertEquals(MyPreferencesActivity.class.getName(), i.getComponent().getClassName());
        MyPreferencesActivity prefs = Robolectric.buildActivity(MyPreferencesActivity.class, i).setup().get();
        ((EditTextPreference) prefs.findPreference("leftborder:int:n")).setText("7");
        Preference save = prefs.findPreference("saveandexit");
        save.getOnPreferenceClickListener().onPreferenceClick(save);
        SettingsManager.Settings reloaded = new SettingsManager.Settings(MainActivity.da.prefsNew, 10);
        reloaded.loadSettings();
        assertEquals(7, reloaded.gprof.printerLeftBorder);
    }

    @Test
    public void wrongPasswordKeepsSettingsClosed() {
        startInitialised();
        MainActivity.da.mainSettings.gprof.settingsPassword = "4711";
        assertNull(openGlobalSettings("1234"));
        assertEquals(MyPreferencesActivity.class.getName(), openGlobalSettings("4711").getComponent().getClassName());
    }

    @Test
    public void qrCodeWithANewVehicleKeepsItsConnectionAndLogsIn() throws Exception {
        try (FleetServer server = new FleetServer(0, null, null)) {
            startLoggedIn(server);
            MainActivity.da.curDriverno = "D1";
            QRCode.requestQr(5571, null);
            Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", "ip=127.0.0.1;port=" + server.getPort() + ";vehno=4712;printer=PRN5"));
            SettingsManager.Settings s = MainActivity.da.mainSettings;
            assertEquals("4712", s.prof.vehno);
            assertEquals("127.0.0.1", s.prof.ip);
            assertEquals(server.getPort(), s.prof.port);
            assertEquals("PRN5", s.gprof.printerName);
            assertEquals("", MainActivity.da.curDriverno); // the old vehicle's driver is gone
            assertTrue(runUntil(10000, () -> server.getReceived().contains("GETVERSION 4712,1,V,0")));
            // the same in the settings XML form
            QRCode.requestQr(5571, null);
            scan = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", "<map><string name=\"vehno\">4713</string></map>"));
            assertTrue(runUntil(10000, () -> server.getReceived().contains("GETVERSION 4713,1,V,0")));
        }
        MainActivity.da.mainSettings.restoreUserPrefsFromText("<map><string name=\"vehno\">99</string><int name=\"autologoff\" value=\"15\" /></map>");
        assertEquals("99", MainActivity.da.mainSettings.prof.vehno);
        assertEquals(15, MainActivity.da.mainSettings.gprof.autologoff_min);
    }

    @Test
    public void longPressOnAProfileMakesItActiveAndLogsIn() throws Exception {
        try (FleetServer server = new FleetServer(0, null, null)) {
            startLoggedIn(server, "vehno1", "0815", "ip1", "127.0.0.1", "port1", "" + server.getPort());
            showPage(103);
            activity.findViewById(R.id.btSettings).performClick();
            chooseInLatestList(activity.getString(R.string.profile));
            android.widget.TableLayout list = ShadowDialog.getLatestDialog().findViewById(R.id.tlProfiles);
            android.view.View row = list.getChildAt(1);
            assertEquals("2. 0815 @ 127.0.0.1:" + server.getPort(), ((TextView) row.findViewById(R.id.tv_Caption)).getText().toString());
            row.findViewById(R.id.bPrintDelTicket).performLongClick();
            android.app.AlertDialog pw = ShadowAlertDialog.getLatestAlertDialog();
            pw.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            runFor(100);
            assertEquals(1, MainActivity.da.mainSettings.getActProfile());
            assertEquals("0815", MainActivity.da.mainSettings.prof.vehno);
            assertEquals("2. 0815 @ 127.0.0.1:" + server.getPort(),
                    ((TextView) list.getChildAt(1).findViewById(R.id.tv_Caption)).getText().toString());
            assertTrue(runUntil(10000, () -> server.getReceived().stream().anyMatch(l -> l.startsWith("GETVERSION 0815,"))));
        }
    }

    @Test
    public void pinMapIsFilledFromPinmapSettings() {
        startInitialised();
        HashMap<String, String> vals = new HashMap<>();
        vals.put("pinmap_din_discharge:int", "32");
        MainActivity.da.mainSettings.loadFromMap(vals, "", new HashMap<>());
        assertEquals(32, MainActivity.da.sharedIOInfo.iomap.getValue(PinMapping.IODiFun.Discharge));
        assertEquals(PinMapping.IODiFun.Ignition.def, MainActivity.da.sharedIOInfo.iomap.getValue(PinMapping.IODiFun.Ignition));
    }
}
