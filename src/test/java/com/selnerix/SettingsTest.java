package com.selnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.note1.myagecalculator.R;
import com.selnerix.ioio.PinMapping;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.MyPreferencesActivity;
import com.selnerix.statusandroid.SettingsManager;
import com.selnerix.utils.QRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void qrCodeAndConfigTextAreApplied() {
        startInitialised();
        QRCode.requestQr(5571, null);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ip=127.0.0.1;port=4000;vehno=12"));
        assertEquals("127.0.0.1", MainActivity.da.mainSettings.prof.ip);
        assertEquals(4000, MainActivity.da.mainSettings.prof.port);
        MainActivity.da.mainSettings.restoreUserPrefsFromText("<map><string name=\"vehno\">99</string><int name=\"autologoff\" value=\"15\" /></map>");
        assertEquals("99", MainActivity.da.mainSettings.prof.vehno);
        assertEquals(15, MainActivity.da.mainSettings.gprof.autologoff_min);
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
