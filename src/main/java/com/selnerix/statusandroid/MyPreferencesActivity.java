/*
 * Shows a preference screen, built from an XML resource passed in the intent, that edits the app's
 * main settings either for a numbered profile or for the truck, and writes the edits back on save.
 * onCreate clears the backing SharedPreferences and then walks the preference tree twice using
 * values from MainActivity.da.mainSettings. The first pass sets icons. The second pass fills in
 * values, builds the list choices, records each preference in orgKeyMap and valMap, and attaches
 * the shared click listener. Later edits arrive through onSharedPreferenceChanged, which refreshes
 * valMap, enables or disables dependent entries and re-runs the pin conflict check. saveSettings
 * hands valMap, the suffix and orgKeyMap to the settings object, and Back asks before discarding
 * changes.
 */
package com.selnerix.statusandroid;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.widget.Toast;

import com.selnerix.dialog.DialogProfiles;
import com.selnerix.ioio.PinMapping.GPIOMode;
import com.selnerix.ioio.PinMapping.IODiFun;
import com.selnerix.ioio.PinMapping.IODigitalInputs;
import com.selnerix.statusandroid.Constant.DisType;
import com.selnerix.statusandroid.Constant.PrinterType;
import com.selnerix.statusandroid.Constant.PumpType;
import com.selnerix.statusandroid.Constant.TachoType;
import com.selnerix.statusandroid.Constant.WatercounterType;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;

public class MyPreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreate; the click and dialog listeners finish the activity through it.
     */
    static MyPreferencesActivity thisAct;
    public static String TAG = "MyPreferencesActivity";
    /**
     * Guards the settings load in onCreate and is set to true once that code has run.
     */
    boolean alreadyLoadSettings = false;
    // Intent parameter names.
    public static String KEY_PROFIL_NUMBER = "keyprofilnumber";
    public static String KEY_TYPE = "keytype";
    //Typ of setting screen
    public static int VALUE_TYPE_PROFILE = R.xml.preferences_profil;
    public static int VALUE_TYPE_TRUCK = R.xml.preferences_truck;
    /**
     * Profile number as text, or empty when no positive number is given; it is appended to field
     * names so that one XML layout can serve several profiles.
     */
    private String suffix = "";
    /**
     * XML resource id of the layout shown, as passed under KEY_TYPE; saveSettings compares it with
     * VALUE_TYPE_TRUCK.
     */
    private int cur_type = -1;


    /**
     * Current value of every visited preference as a string, keyed by its full XML key of the form
     * field:type:flags; this map is what gets saved and checked for changes.
     */
    private HashMap<String, String> valMap = new HashMap<String, String>();
    /**
     * True while the tree is being walked, so that onSharedPreferenceChanged ignores the writes
     * the walk itself causes.
     */
    private boolean isInInit = false;
    /**
     * Maps a field name plus suffix to the full XML key. It is filled only during loading passes,
     * and the first entry for a name is kept.
     */
    private HashMap<String, String> orgKeyMap = new HashMap<String, String>();

    /**
     * Maps every preference to its direct parent group using an iterative depth-first walk. A
     * stack starts with the root screen, and each child that is itself a group is pushed, so
     * nesting of any depth is covered.
     */
    public static Map<Preference, PreferenceGroup> buildPreferenceParentTree(
            PreferenceActivity activity) {
        PreferenceScreen rootPreferenceScreen = activity.getPreferenceScreen();
        Map<Preference, PreferenceGroup> groupMapping = new HashMap<Preference, PreferenceGroup>();
        Stack<PreferenceGroup> groupStack = new Stack<PreferenceGroup>();
        groupStack.add(rootPreferenceScreen);

        while (groupStack.isEmpty() == false) {
            PreferenceGroup group = (PreferenceGroup) groupStack.pop();
            int prefCount = group.getPreferenceCount();
            for (int i = 0; i < prefCount; i++) {
                Preference pref = group.getPreference(i);
                groupMapping.put(pref, group);

                if (!(pref instanceof PreferenceGroup))
                    continue;
                groupStack.push((PreferenceGroup) pref);
            }
        }

        return groupMapping;
    }

    /**
     * Shared click listener for all leaf preferences. It handles the action entries by key and
     * selects the current text for text entries; other preferences return false so that normal
     * handling continues.
     */
    Preference.OnPreferenceClickListener prefclicker = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {

            if (preference == null) return false;
            try {
                String key = preference.getKey();
                if (key.equals("saveandexit")) {
                    saveSettings();
                    thisAct.finish();
                } else if (key.equals("cancel")) {
                    thisAct.finish();
                } else if (key.equals("reset")) {
                    reset();
                } else if (key.equals("bluetoothsettings")) {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    MainActivity.mainActivity.startActivityForResult(intent, 10);
                } else if (key.equals("testprint")) {
                    SettingsManager.GlobalProfil gprof = new SettingsManager.GlobalProfil();
                    // Builds a throwaway printer profile from the unsaved values: the field name
                    // plus suffix goes through orgKeyMap to the full key, and then to valMap. The
                    // right border is the left border plus the print width, so a left border of 5
                    // and a width of 40 give 45.
                    gprof.printerLeftBorder = Tools.tryIntParse(valMap.get(orgKeyMap.get("leftborder" + suffix)));
                    gprof.printerRightBorder = Tools.tryIntParse(valMap.get(orgKeyMap.get("leftborder" + suffix))) + Tools.tryIntParse(valMap.get(orgKeyMap.get("printwidth" + suffix)));
                    gprof.printerName = Tools.toString(valMap.get(orgKeyMap.get("printer" + suffix)));
                    gprof.printerType = Constant.PrinterType.getPrinterTyp(Tools.tryIntParse(valMap.get(orgKeyMap.get("printertyp" + suffix)), 0));
                    MainActivity.mainActivity.doTestPrint(gprof);
                } else if (preference instanceof ListPreference) {


                }

                // For text entries the whole current value is selected so that typing replaces it;
                // for "12" the selection runs from 0 to 2. Returning true ends the click handling
                // at this point.
                if (preference instanceof EditTextPreference) {
                    EditTextPreference etp = (EditTextPreference) preference;
                    etp.getEditText().setSelectAllOnFocus(true);
                    etp.getEditText().requestFocus();
                    etp.getEditText().setSelection(0, etp.getText().length());
                    return true;
                }

                return false;
            } catch (Exception ex) {
                Tools.handleException(ex);
            }

            return false;

        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        //set Theme
        super.setTheme(R.style.AppBaseTheme);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference);

        //get profilnumber and type from intent

        Intent intent = getIntent();
        // The caller must supply extras: KEY_TYPE carries the XML resource to inflate and
        // KEY_PROFIL_NUMBER the profile number.
        Bundle bundle = intent.getExtras();
        int profileNumber = bundle.getInt(KEY_PROFIL_NUMBER, -1);
        // Only positive numbers produce a suffix; 3 gives "3", while a missing number (-1) or 0
        // leaves the suffix empty.
        if (profileNumber > 0) {
            suffix = "" + profileNumber;
        }
        cur_type = bundle.getInt(KEY_TYPE);
        addPreferencesFromResource(cur_type);
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        if (!alreadyLoadSettings) {
            Log.i(TAG, "OnCreate: Settings going to load..");
            // The stored preferences are wiped so that only the XML keys remain; the real values
            // come from mainSettings and are written into the widgets below.
            getPreferenceScreen().getSharedPreferences().edit().clear().commit();//As this parameter I need only the keys
            Map<String, ?> settingsValues = MainActivity.da.mainSettings.getAllFields();
            // The icon pass runs first over the whole tree and returns early for each leaf; the
            // second pass then fills in values, list choices and dependencies.
            GoThroughAllPreferencesRekursiv(getPreferenceScreen(), settingsValues, true);//First go through to set the correct Icon, because we need the parent hierarchy
            GoThroughAllPreferencesRekursiv(getPreferenceScreen(), settingsValues, false);
        } else
            Log.i(TAG, "OnCreate: Settings are already loaded, do not again");

        alreadyLoadSettings = true;

        thisAct = this;
        isshowingmsg = false;
        // Runs once after loading so that pin conflicts already present in the stored values are
        // flagged right away.
        checkDoublePins();
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //Show StartApp ad
        StartAppAd.showAd(this);
    }

    public void onResume() {
        try {
            super.onResume();

            //Refresh the bluetooth device lists
            String[] keys = new String[]{"printer", "probebltname"};
            // Rebuilds the paired-device lists for these two fields every time the screen returns,
            // for example after the Bluetooth settings opened from the bluetoothsettings entry.
            // Because no settings map is passed, the current value and orgKeyMap stay unchanged.
            for (String key : keys) {
                Preference p = findPreferenceCust(key);
                if (p != null) {
                    updatePreference(p);
                }
            }
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
    }

    /**
     * Walks one screen. Categories are opened one level deep and their children handled directly,
     * nested screens get a placeholder icon and are walked recursively, and every other entry goes
     * to updatePreference and gets prefclicker. isInInit is set for the walk and cleared in
     * finally.
     */
    public void GoThroughAllPreferencesRekursiv(PreferenceScreen parent, Map<String, ?> settingsValues, boolean isIconPass) {
        try {
            isInInit = true;
            for (int i = 0; i < parent.getPreferenceCount(); i++) {
                Preference pref = parent.getPreference(i);
                if (pref instanceof PreferenceGroup && !(pref instanceof PreferenceScreen)) {
                    PreferenceGroup grp = (PreferenceGroup) pref;

                    for (int j = 0; j < grp.getPreferenceCount(); j++) {
                        Preference p2 = grp.getPreference(j);
                        if (p2 instanceof PreferenceScreen) {
                            PreferenceScreen scr = (PreferenceScreen) p2;
                            setPreferenceIcon(scr, 0);
                            GoThroughAllPreferencesRekursiv(scr, settingsValues, isIconPass);
                        } else {
                            updatePreference(p2, settingsValues, isIconPass);
                            p2.setOnPreferenceClickListener(prefclicker);
                        }

                    }
                } else if (pref instanceof PreferenceScreen) {
                    PreferenceScreen scr = (PreferenceScreen) pref;
                    setPreferenceIcon(scr, 0);
                    GoThroughAllPreferencesRekursiv(scr, settingsValues, isIconPass);
                } else {
                    updatePreference(pref, settingsValues, isIconPass);
                    pref.setOnPreferenceClickListener(prefclicker);
                }
            }
        } catch (Exception ex) {
            Tools.handleException(ex);
        } finally {
            isInInit = false;
        }
    }

    private void setPreferenceIcon(String key, int resource) {
        try {
            setPreferenceIcon(findPreferenceCust(key), resource);
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
    }

    /**
     * A resource of 0 means placeholder only: null_icon is set only when the preference has no
     * icon yet, which leaves XML icons alone. Any other resource always replaces the icon.
     */
    private void setPreferenceIcon(Preference p, int resource) {
        if (p != null) {
            try {
                Drawable d = p.getIcon();
                if (resource != 0 || d == null) {
                    if (resource == 0)
                        resource = R.drawable.null_icon;
                    p.setIcon(getResources().getDrawable(resource));
                    Log.i(TAG, "SetIcon2: \"" + p.getKey() + "\"=" + resource);
                }
            } catch (Exception ex) {
                Tools.handleException(ex);
            }
        }

    }

    /**
     * Looks a preference up by field name: the key plus the suffix goes through orgKeyMap to the
     * full XML key, and the key is used as given if it is not mapped. With suffix "2", "printer"
     * resolves via "printer2". A null or empty key gives null.
     */
    private Preference findPreferenceCust(String key) {
        if (key != null && key.length() > 0) {
            String icuskey = orgKeyMap.get(key + suffix);
            if (!(icuskey != null && icuskey.length() > 0)) icuskey = key;
            return getPreferenceScreen().findPreference(icuskey);
        } else return null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        try {
            if (!isInInit) {
                // The key here is the full stored key, so the plain findPreference is enough.
                updatePreference(findPreference(key));
            }
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
    }


    private void updatePreference(Preference pref) {
        updatePreference(pref, null, false);
    }

    /**
     * Reads the key as field:type:flags and sets the widget from settingsValues when they are
     * given; null keeps the widget's own value. It then records the value in valMap and applies
     * the dependent enable states.
     */
    private void updatePreference(Preference pref, Map<String, ?> settingsValues, boolean isiconpass) {
        if (pref != null) {

            String prefKey = "";
            String prefKeyReal = pref.getKey();//Field:type:userflags
            if (prefKeyReal == null) return;
            String[] properties = prefKeyReal.split("\\:");
            // The suffix is appended only to the field name, so orgKeyMap maps "field"+suffix to
            // the full XML key. findPreferenceCust appends the suffix to an unsuffixed name before
            // the lookup; otherwise it falls back to the raw key.
            prefKey = properties.length >= 1 ? properties[0] + suffix : "";
            // For "leftborder:int:n" the type is "int" and the flags are "n"; missing parts become
            // empty strings.
            String pRealText = properties.length >= 2 ? properties[1] : "";
            String pUserflags = properties.length >= 3 ? properties[2] : "";
            // Only loading passes register keys; a refresh with null settings leaves the map
            // alone.
            if (settingsValues != null) {
                if (!orgKeyMap.containsKey(prefKey))
                    orgKeyMap.put(prefKey, prefKeyReal);


            }

            //Set the icon at the end, so that the other prefernces params are already setted
            if (isiconpass) {
                setPreferenceIcon(pref, 0);


                return;//Because we do only an fast run to set set the icon
            }


            // The string comparisons below use prefKey, which already carries the suffix.
            if (pref instanceof ListPreference) {
                ListPreference lPref = (ListPreference) pref;
                ListEntrys entrys = new ListEntrys();
                // Pin lists offer "none" with the value -1, followed by each pin that supports the
                // mode IODiFun derives from the key.
                if (prefKey.startsWith("pinmap_"))//Input as select, if the key, starts with InMap
                {
                    // Create List:
                    entrys.addEntry(MainActivity.mainActivity.getString(R.string.none), -1);

                    GPIOMode gmode = IODiFun.getMode(prefKey);

                    for (IODigitalInputs pin : IODigitalInputs.values()) {
                        if (pin.pinhasmode(gmode, prefKey))
                            entrys.addEntry(pin.toString(), pin.ioiopin);
                    }
                } else if (prefKey.equals("printertyp")) {
                    for (PrinterType printType : PrinterType.values())
                        entrys.addEntry(printType.toString(), printType.id);
                } else if (prefKey.equals("watertype")) {
                    for (WatercounterType value : WatercounterType.values())
                        entrys.addEntry(value.toString(), value.id);
                } else if (prefKey.equals("distype")) {
                    for (DisType type : DisType.values())
                        entrys.addEntry(type.toString(), type.id);
                } else if (prefKey.equals("tachotype")) {
                    for (TachoType type : TachoType.values())
                        entrys.addEntry(type.toString(), type.id);
                } else if (prefKey.equals("pumptype")) {
                    for (PumpType type : PumpType.values())
                        entrys.addEntry(type.toString(), type.id);

                } else if (prefKey.equals("printer") || prefKey.equals("probebltname")) {

                    // Both keys end up with isprinter true, so paired devices whose name contains
                    // "ioio" in any letter case are left out of both lists; "none" has the empty
                    // value.
                    boolean isprinter = prefKey.equals("printer");
                    if (prefKey.equals("probebltname")) isprinter = true;


                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                    Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();

                    entrys.addEntry(MainActivity.mainActivity.getString(R.string.none), "");
                    for (BluetoothDevice curDevice : pairedDevices) {
                        if (!isprinter || !curDevice.getName().toLowerCase(Constant.LOCALE_INVARIANT).contains("ioio"))
                            entrys.addEntry(curDevice.getName(), curDevice.getName());
                    }


                }


                // The summary is first taken from the current entry. When loading, it is replaced
                // by the name matching the stored value, or by an empty string if no entry has
                // that value.
                lPref.setEntries(entrys.getNames());
                lPref.setEntryValues(entrys.getValues());
                lPref.setSummary(lPref.getEntry());

                if (settingsValues != null) {
                    String value = Tools.toString(settingsValues.get(prefKey));
                    // An empty stored value keeps the list's current selection.
                    if (value != null && value.length() > 0) {// Set the stored value, if there is one
                        lPref.setValue(value);
                    }
                    lPref.setSummary(entrys.getNameByValue(Tools.toString(settingsValues.get(prefKey))));
                }

                valMap.put(pref.getKey(), lPref.getValue());

                //DIS Sensor
                if (prefKey.equals("distype")) {
                    // Unparsable values fall back to impulse. Only the impulse type enables
                    // impulseperm3, and the discharge pin is enabled when the type needs an input.
                    DisType curtyp = DisType.getTypeValue(Tools.tryIntParse(lPref.getValue(), DisType.impulse.id));
                    boolean isimpulse = curtyp == DisType.impulse;
                    activatePreference("impulseperm3", isimpulse);
                    activatePreference("pinmap_din_discharge", curtyp.needsInput);
                } else if (prefKey.equals("watertype")) {
                    WatercounterType watertyp = WatercounterType.getTypeValue(Tools.tryIntParse(lPref.getValue(), 0));
                    // Without the water licence the type list is disabled and the code below runs
                    // as for nothing, so all water pins and waterScreen are disabled.
                    if (!MainActivity.da.hasWaterLicence) {
                        activatePreference("watertype", false);
                        watertyp = WatercounterType.nothing;
                    }

                    activatePreference("pinmap_din_watermeter", watertyp.needsCounterInput());
                    activatePreference("pinmap_din_waterin1", watertyp.needsInput1());
                    activatePreference("pinmap_din_waterin2", watertyp.needsInput2());
                    activatePreference("waterScreen", watertyp != WatercounterType.nothing);

                } else if (prefKey.equals("pinmap_adc_airtemp")) {
                    // An unparsable value gives -100. The ADC factor and offset are enabled only
                    // for a pin that exists and is real.
                    IODigitalInputs k = IODigitalInputs.getValue(Tools.tryIntParse(lPref.getValue(), -100));
                    boolean isenabled = k != null && k.isReal();

                    activatePreference("adc1kfactor", isenabled);
                    activatePreference("adc1doffset", isenabled);

                } else if (prefKey.equals("pinmap_dout_mixtime")) {
                    // Enabled only for a pin number of 0 or more; "none" is -1 and unparsable
                    // values give -100, and both disable mixduraction.
                    boolean enabled = Tools.tryIntParse(lPref.getValue(), -100) >= 0;
                    activatePreference("mixduraction", enabled);
                } else if (prefKey.equals("pumptype")) {
                    PumpType curtyp = PumpType.getTypeValue(Tools.tryIntParse(lPref.getValue(), 0));
                    activatePreference("pinmap_din_pump", curtyp.needsInput);
                    // The slots are pumpoffset, pumpm3perhour and pumpimpperm3. pumpImpulse
                    // enables offset and impulses per m3, pumpPulsesPos enables offset and m3 per
                    // hour, and any other type disables all three.
                    boolean[] enabled = new boolean[]{false, false, false};
                    if (curtyp == PumpType.pumpImpulse) enabled = new boolean[]{true, false, true};
                    else if (curtyp == PumpType.pumpPulsesPos) enabled = new boolean[]{true, true, false};

                    activatePreference("pumpoffset", enabled[0]);
                    activatePreference("pumpm3perhour", enabled[1]);
                    activatePreference("pumpimpperm3", enabled[2]);

                }


                // Any change to a pin list triggers a new conflict check.
                if (prefKey.startsWith("pinmap_")) {
                    if (!isiconpass) checkDoublePins();
                }


            } else if (pref instanceof EditTextPreference) {
                EditTextPreference eTextpref = (EditTextPreference) pref;
                // The input type is built from the flags: n, int or long gives numbers, d or float
                // adds decimals, s allows a sign, and p makes a text password. With none of these
                // it is plain text, and "ds" gives a signed decimal number.
                int iinputtyp = 0;
                if (pUserflags.contains("n") || pRealText.equals("int") || pRealText.equals("long"))
                    iinputtyp |= InputType.TYPE_CLASS_NUMBER;
                if (pUserflags.contains("d") || pRealText.equals("float"))
                    iinputtyp |= InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
                if (pUserflags.contains("s"))
                    iinputtyp |= InputType.TYPE_NUMBER_FLAG_SIGNED;
                if (pUserflags.contains("p"))
                    iinputtyp |= InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                if (iinputtyp == 0)
                    iinputtyp = InputType.TYPE_CLASS_TEXT;

                // The input type and text are set only when loading. A missing stored value clears
                // the field, which is how reset empties text entries.
                if (settingsValues != null) {
                    eTextpref.getEditText().setInputType(iinputtyp);
                    if (settingsValues.containsKey(prefKey))
                        eTextpref.setText(settingsValues.get(prefKey).toString());
                    else
                        eTextpref.setText("");
                }
                valMap.put(prefKeyReal, eTextpref.getText() + "");

                // Passwords show one star per character, so "abc" is shown as "***".
                if (pUserflags.contains("p")) {
                    StringBuilder sb = new StringBuilder();
                    while (sb.length() < eTextpref.getText().length()) sb.append("*");
                    eTextpref.setSummary(sb.toString());
                } else if (prefKey.equals("powersavingtime_s")) {
                    eTextpref.setSummary(eTextpref.getText() + MainActivity.mainActivity.getString(R.string.secondshort));
                } else
                    eTextpref.setSummary(eTextpref.getText());
                eTextpref.getEditText().setSelectAllOnFocus(true);
            } else if (pref instanceof CheckBoxPreference) {
                CheckBoxPreference cbPref = (CheckBoxPreference) pref;
                // A missing stored value leaves the check state as it is.
                if (settingsValues != null) {
                    if (settingsValues.containsKey(prefKey))
                        cbPref.setChecked(Tools.tryBooleanParse(settingsValues.get(prefKey).toString()));
                }
                valMap.put(prefKeyReal, cbPref.isChecked() + "");

                if (prefKey.equals("bltiobox")) {

                } else if (prefKey.equals("powersaveingactive")) {//Set activation of powersave time screen
                    // The power-saving time is editable only while power saving is checked.
                    activatePreference("powersavingtime_s", cbPref.isChecked());
                }
			}
        }

    }

    /**
     * Removes a preference by field name. Its parent is found in a freshly built parent map,
     * because the preference is removed through its group.
     */
    private void removePreference(String key) {
        try {
            Log.i(TAG, "Try to remove: \"" + key + "\"");
            Preference p1 = findPreferenceCust(key);
            if (p1 != null) {
                Map<Preference, PreferenceGroup> groupMapping = buildPreferenceParentTree(this);
                PreferenceGroup parGroup = groupMapping.get(p1);
                parGroup.removePreference(p1);
            }
        } catch (Exception ex) {
            Tools.handleException(ex);
        }

    }

    private void activatePreference(String key, boolean isenable) {
        try {
            activatePreference(findPreferenceCust(key), isenable);
        } catch (Exception ex) {
            Tools.handleException(ex);
        }


    }

    /**
     * Enabling or disabling a pin entry changes which pins count in the conflict check, so the
     * check is re-run.
     */
    private void activatePreference(Preference p1, boolean isenable) {
        if (p1 != null) {
            try {

                p1.setEnabled(isenable);
                Log.i(TAG, "Setted: \"" + p1.getKey() + "\"=" + isenable);
                String k = p1.getKey();
                if (k.startsWith("pinmap_"))
                    checkDoublePins();
            } catch (Exception ex) {
                Tools.handleException(ex);
            }


        }

    }


    /**
     * Check if a pin is used by more devices.
     * Warnning if a pin is used multiple times.
     */
    public void checkDoublePins() {
        try {
            // Maps each pin number to the first field name that claimed it.
            HashMap<Integer, String> list = new HashMap<Integer, String>();
            boolean multiunsedfound = false; // a multiinput pin is found
            Set<Entry<String, String>> st = valMap.entrySet();
            for (Entry<String, String> entry : st) {
                String k = entry.getKey();
                if (k != null && k.length() > 0) {
                    String[] categ = k.split("\\:");
                    // Only full keys with a type part are considered. The field name before the
                    // first colon is used, and findPreferenceCust adds the suffix.
                    if (categ.length < 2) continue;
                    k = categ[0];

                    if (k.startsWith("pinmap_")) {
                        Preference pref = findPreferenceCust(k);

                        if (pref instanceof ListPreference) {
                            ListPreference lpref = (ListPreference) pref;
                            int pin = Tools.tryIntParse(lpref.getValue(), -1);
                            if (!lpref.isEnabled()) {//Disabled element has not to be checked
                                setPreferenceIcon(k, R.drawable.null_icon);
                                continue;
                            }
                            // A pin conflicts when it lies between 0 and 999 and another field has
                            // already claimed it; -1 (none) and numbers from 1000 up never
                            // conflict. If the pump and the water meter both use pin 5, whichever
                            // comes second in the map's iteration order marks both entries orange
                            // and shows the warning toast.
                            if (pin < 1000 && list.containsKey(pin) && !list.get(pin).equals(k) && pin >= 0) {
                                multiunsedfound = true;
                                setPreferenceIcon(k, R.drawable.ic_menu_play_clip_orange);
                                setPreferenceIcon(list.get(pin), R.drawable.ic_menu_play_clip_orange);
                                Tools.showToast(MainActivity.mainActivity.getString(R.string.warningintputused), Toast.LENGTH_LONG);
                            } else {
                                list.put(pin, k);
                                setPreferenceIcon(k, R.drawable.null_icon);
                            }
                        }
                    }
                }
            }
            // When no conflict is found, any earlier warning toast is removed.
            if (multiunsedfound == false)
                Tools.discardToast();

        } catch (Exception ex) {
            Tools.handleException(ex);
        }
    }

    /**
     * Reset all preferences to empty values
     */
    private void reset() {
        // An empty value map runs the value pass as a load: text entries are cleared and check
        // boxes keep their state.
        HashMap<String, String> resetval = new HashMap<String, String>() {
            {
            }
        };
        GoThroughAllPreferencesRekursiv(getPreferenceScreen(), resetval, false);
    }

    /**
     * Parallel lists of display names and values for a ListPreference; values are stored via
     * toString, and index i in one list belongs to index i in the other.
     */
    private class ListEntrys {

        private ArrayList<String> names = new ArrayList<String>();
        private ArrayList<String> values = new ArrayList<String>();

        public void addEntry(String name, Object value) {
            names.add(name);
            values.add(value.toString());
        }

        public void clear() {
            names.clear();
            values.clear();
        }

        /**
         * Linear search that returns the name for the first matching value, or an empty string if
         * none matches.
         */
        public String getNameByValue(String value) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).equals(value))
                    return names.get(i);
            }
            return "";
        }

        public String[] getNames() {
            return names.toArray(new String[names.size()]);
        }

        public String[] getValues() {
            return values.toArray(new String[values.size()]);
        }
    }

    /**
     * Save the settings
     */
    public void saveSettings() {
        try {

            // Only the truck layout stamps a new version, using the current time in milliseconds.
            if (cur_type == VALUE_TYPE_TRUCK) {
                valMap.put("version:long", System.currentTimeMillis() + "");//Update version of settings
            }


            // Passes the edited values together with the suffix and the key map. Afterwards the
            // public settings are sent and the profile list is reloaded.
            MainActivity.da.mainSettings.loadFromMap(valMap, suffix, orgKeyMap);

            //Send public settings
            MainActivity.da.sMessages.sendPublicSettings();
            DialogProfiles.refreshProfileList();//Reload profile list

        } catch (Exception ex) {
            Tools.handleException(ex);
        }
    }

    /**
     * Static guard so that only one close question is open at a time; either button clears it, and
     * so does dismissing the dialog.
     */
    static boolean isshowingmsg = false;

    public void closeWithQuestion() {
        try {
            if (isshowingmsg) return;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            isshowingmsg = true;

            builder.setTitle(getString(R.string.cancelwithoutsave));
            builder.setPositiveButton(R.string.save,
                    new DialogInterface.OnClickListener() {
                        /**
                         * User clicked the save button
                         */
                        public void onClick(DialogInterface dialog, int id) {

                            // Saves first, then applies the fullscreen setting from the just-saved
                            // profile before finishing.
                            saveSettings();
                            isshowingmsg = false;
                            Tools.toggleFullscreen(MainActivity.da.mainSettings.gprof.fullscreen);
                            thisAct.finish();

                        }
                    });
            builder.setNegativeButton(R.string.discard,
                    new DialogInterface.OnClickListener() {
                        /**
                         * User clicked the discard button
                         */
                        public void onClick(DialogInterface dialog, int id) {
                            isshowingmsg = false;
                            Tools.toggleFullscreen(MainActivity.da.mainSettings.gprof.fullscreen);
                            thisAct.finish();

                        }
                    });

            AlertDialog alrdialog = builder.create();

            // Dismissing the dialog in any other way also clears the guard.
            alrdialog.setOnDismissListener(
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            isshowingmsg = false;
                        }
                    }
            );


            alrdialog.show();

            Tools.setDefaultDialogStyle(alrdialog);

        } catch (Exception ex) {
            Tools.handleException(ex);
        }


    }

    @Override
    public void onBackPressed() {

        // Compares valMap with the stored settings. The question appears only when something
        // differs; otherwise the screen closes at once.
        try {
            //Show question if settings are changed
            if (MainActivity.da.mainSettings.hasMapChanges(valMap, suffix, orgKeyMap))
                closeWithQuestion();
            else
                thisAct.finish();
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
    }


}
