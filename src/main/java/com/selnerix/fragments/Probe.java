/*
 * Shows live probe readings from the shared ProbeParser da.pdata in a fragment. onResume registers
 * a timer from da under the tag "Probe" that fires after 0.5 s and then every 3 s, and onPause
 * removes it. Each tick switches to the UI thread and colours the header green or red depending on
 * whether the truck packet is current. It then writes each reading with its unit, or "-" when the
 * value is missing or the packet is stale. The inflated view is held in a static field that every
 * tick reads.
 */
package com.selnerix.fragments;

import static com.selnerix.statusandroid.MainActivity.da;
import static com.selnerix.statusandroid.MainActivity.mainActivity;
import static com.selnerix.statusandroid.Tools.handleException;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.note1.myagecalculator.R;
import com.selnerix.apis.ProbeParser;
import com.selnerix.statusandroid.Tools;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Probe {
    private final static String TAG = "Probe";
    public static class ProbeFragment extends Fragment {

        /**
         * Static, and replaced on each onCreateView; the timer task reads views from whichever
         * layout was inflated last.
         */
        static View rootView = new View(mainActivity);

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.probe, container, false);
            // Resets the shared counter da.countDebug whenever the view is built.
            da.countDebug = 0;

            return rootView;
        }

        @Override
        public void onPause() {
            // Stops the refresh timer registered under this tag before the fragment pauses.
            da.remTimer(TAG);
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Timer is obtained by tag so onPause can remove it; first run after 500 ms, then
            // every 3000 ms.
            Timer timer = da.getTimer(TAG);
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run off the UI thread, so view updates are posted with
                    // runOnUiThread.
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Daten updaten
                                TextView tv;
                                Map<String, String> map;
                                // Set only when the packet is current; otherwise every reading
                                // below is shown as "-".
                                boolean bOk = false;

                                tv = rootView.findViewById(R.id.tvHeader);
                                if (getInterface().getTruckInfo().PacketUpToDate()) {
                                    // Aktuelles Paket
                                    tv.setTextColor(Color.GREEN);
                                    bOk = true;
                                } else {
                                    tv.setTextColor(Color.RED);
                                }

                                // Each row holds a view id, the map key and an optional unit
                                // suffix.
                                Object[][] tvl = new Object[][]{
                                        {R.id.tvProbeSpeed, "speed", " U/s"},
                                        {R.id.tvProbeAirTemp, "tempair", " °C"},
                                        {R.id.tvProbeConcTemp, "tmpprobe", " °C"},
                                        {R.id.tvProbeSlump, "slump", ""},
                                        {R.id.tvProbeVolume, "volume", " m³"},
                                };
                                String data;
                                for (int i = 0; i < tvl.length; i++) {
                                    // Rows lacking a key are skipped; the unit is appended only
                                    // for rows with a third element and a real value.
                                    if (tvl[i] == null || tvl[i].length < 2)
                                        continue;
                                    tv = rootView.findViewById(Tools.tryIntParse(tvl[i][0]));
                                    if (tv != null) {
                                        map = getInterface().getTruckInfo().getMap();
                                        data = map.get(Tools.toString(tvl[i][1]));
                                        // Missing values and the placeholder "---" both display as
                                        // "-": a value "12" under key speed shows "12 U/s", but
                                        // "---" shows "-" without a unit.
                                        if (data == null || data.equals("---"))
                                            data = "-";
                                        if (tvl[i].length >= 3 && !data.equals("-"))
                                            data += tvl[i][2];
                                        // Prüfen ob Daten auch noch aktuell sind
                                        if (!bOk)
                                            data = "-";
                                        tv.setText(data);
                                    }
                                }

                            } catch (Exception e) {
                                handleException(e);
                            }
                        }
                    });
                }
            }, 500, 3000);
        }

    }

    /**
     * Liefert das Interface auf die Daten
     *
     * @return Interface
     */
    public static ProbeParser getInterface() {
        return da.pdata;
    }
}
