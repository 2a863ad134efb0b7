package com.selnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.MyPreferencesActivity;
import com.selnerix.stubs.FleetServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AppRun {

    @Test
    public void probeReplyFillsTheProbePage() throws Exception {
        // the probe's name is in the stored settings (the plain store under Robolectric)
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("settings.xml", 0).edit().putString("probebltname", "PROBE1").commit();
        startInitialised();
        assertFalse(MainActivity.da.probeInter.isProbeAvailable()); // Bluetooth was off: nothing paired
        BluetoothDevice probe = pairDevice("00:11:22:33:44:66", "PROBE1");
        activity.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_ON));
        assertTrue(runUntil(3000, () -> MainActivity.da.probeInter.isProbeAvailable()));
        String reply = "<TruckInfo><PairLinkQuality>87</PairLinkQuality><Speed>2.4</Speed><TempAir>18.5</TempAir>"
                + "<TmpProbe>21.0</TmpProbe><Slump>120</Slump><Volume>7.5</Volume><DrumState>Mixing</DrumState></TruckInfo>\r\n";
        shadowOf(probe.createRfcommSocketToServiceRecord(UUID.randomUUID())).getInputStreamFeeder().write(reply.getBytes());
        // the server asks the probe (serial data of buffer ibb)
        MainActivity.da.sMessages.handleUImessages(List.of("SERIALDATA ibb,5," + Base64.encodeToString("GETTRUCKINFO".getBytes(), Base64.NO_WRAP)), List.of());
        assertTrue(runUntil(6000, () -> MainActivity.da.devices.probe.IsConnected()));
        View page = showPage(100);
        assertTrue(runUntil(4000, () -> ((TextView) page.findViewById(R.id.tvProbeSpeed)).getText().toString().equals("2.4 U/s")));
        assertEquals("21.0 °C", ((TextView) page.findViewById(R.id.tvProbeConcTemp)).getText().toString());
    }

    @Test
    public void remainingWaterTypedInTheStatusBarChangesTheWaterAccount() throws Exception {
        try (FleetServer server = new FleetServer(0, null, null)) {
            startLoggedIn(server);
            server.push("LICENCE true,false");
            assertTrue(runUntil(3000, () -> MainActivity.da.hasWaterLicence));
            // the water type, as the truck settings allow it once licensed
            MyPreferencesActivity prefs = Robolectric.buildActivity(MyPreferencesActivity.class, openGlobalSettings("")).setup().get();
            ListPreference type = (ListPreference) prefs.findPreference("watertype:int");
            assertTrue(type.isEnabled());
            type.setValue("" + Constant.WatercounterType.manual.id);
            Preference save = prefs.findPreference("saveandexit");
            save.getOnPreferenceClickListener().onPreferenceClick(save);
            assertEquals(Constant.WatercounterType.manual, MainActivity.da.mainSettings.gprof.wat.type);
            activity.findViewById(R.id.teStatusDrumWater).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(d).getView()).setText("350L");
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            runFor(100);
            assertEquals(350.0, MainActivity.da.water.getCalcRemain(), 0.5);
        }
    }
}
