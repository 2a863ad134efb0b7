/*
 * Holds the app-wide runtime state in one object (settings, tasks, location, pump, water and drum
 * counters, signal strength and named timers) and connects it to Android services. baseInit must
 * run first: it creates the lock l, opens the settings store and starts a one-second timer that
 * posts MainActivity.onTimer to the handler ha. init then registers location, phone, sensor and
 * Bluetooth listeners, starts the server update thread and the probe loop, and ties a wake lock to
 * the energy saver. GPS callbacks update actLocation, driven distance and smoothed speed under l,
 * and handleMasterData folds IO samples into counters and sends state messages. Many methods read
 * state through MainActivity.da rather than through this instance.
 */
package com.selnerix.statusandroid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.security.crypto.EncryptedSharedPreferences;

import com.selnerix.apis.ProbeInterface;
import com.selnerix.apis.ProbeLooper;
import com.selnerix.apis.ProbeParser;
import com.selnerix.apis.BrilabexApi;
import com.selnerix.apis.BrilabexApplication;
import com.selnerix.apis.TomTomApi;
import com.selnerix.dialog.DialogDumpBin;
import com.selnerix.dialog.DialogLogin;
import com.selnerix.dialog.DialogPermissions;
import com.selnerix.dialog.DialogPump;
import com.selnerix.dialog.DialogVisu;
import com.selnerix.dialog.MapActivity;
import com.selnerix.fragments.DelTicket;
import com.selnerix.fragments.Message;
import com.selnerix.fragments.MyViewPager;
import com.selnerix.fragments.Status;
import com.selnerix.ioio.CustIOIO;
import com.selnerix.ioio.IoioLooper2;
import com.selnerix.ioio.PinMapping;
import com.selnerix.threading.UpdateThread;
import com.selnerix.utils.ApkDownloader;
import com.selnerix.utils.EnergySaver;
import com.selnerix.utils.Geofancing;
import com.selnerix.utils.MasterData;
import com.selnerix.utils.MotionChecker;
import com.selnerix.utils.StatusBar;
import com.selnerix.utils.Updater;
import com.brilabex.sdk.remoteapi.Api;
import com.brilabex.sdk.remoteapi.ApiCallback;
import com.obsatro.navapp.NavAppClient;

import ioio.lib.api.IOIO;
import ioio.lib.util.android.IOIOAndroidApplicationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MainData
{
    public static String TAG = "MainData";
    public static final int UNKNOW_CODE = 99;

    public Formulars.FormManager fm;
    public IntentFilter intentFilter;
    /**
     * Created in baseInit. In this class it is held around sharedIOInfo (tacho data and kkline
     * values) and around the GPS listener's updates to actLocation and the distance counters.
     */
    public Lock l;
    public int lastActState;
    public int lastButtonState;
    public Uri lastCameraPictureUri;
    public String lastTicketID;
    public LocationManager locationManager;
    public KeyguardManager.KeyguardLock lock;
    public ApiCallback mApiCallback;
    public BluetoothAdapter mBluetoothAdapter;
    public IntentFilter mFilter;
    public Handler mHandler;
    Location mLastLocation;
    NavAppClient mNavappClient;
    public NotificationManager mNotificationManager;
    public BrilabexApi.BrilabexApiCallback.ActivityReceiver mReceiver;
    public SettingsManager.Settings mainSettings;
    public Message.MessageAdapter messagesAdapter;
    MyPhoneStateListener myPhoneStateListener;
    public BrilabexApplication mysygicapp;
    public Tools.LatLonTarget navTarget;
    public SettingsManager.ProgrammState pState;
    public Tools.PhoneBook phBook;
    public PowerManager powerManager;
    public Tools.MyDate programmStart;
    public SensorManager sManager;
    public String[] sMenu;
    public ServerCom.ServerMessages sMessages;
    public long startGMapsTraffic;
    public long startSATraffic;
    public TelephonyManager telMgr;
    /**
     * Main one-second timer, obtained through getTimer under the name MainTimer, so a repeated
     * baseInit replaces it rather than adding a second one.
     */
    Timer ti;
    private PowerManager.WakeLock wakeLock1;
    WifiManager wifi;
    public Formulars.Form barcodeSelectedForm = null;
    public ApkDownloader qrCodeDownloader = null;
    public Tools.DoubleClickAvoider doubcl = new Tools.DoubleClickAvoider();
    public Dialog currentDialog = null;
    public Tools.ConnDevices devices = new Tools.ConnDevices();
    public StringBuilder DebugString = new StringBuilder();
    public Constant.DebugType debugFilter = Constant.DebugType.tacho;
    public String lastTask = "";
    public String pumilastdisch = "";
    public IoioLooper2.IoInData ioioConfig = new IoioLooper2.IoInData();
    public double serverVersion = -1.0;
    public double clientVersion = -1.0;
    public IoioLooper2.IoOutData ioOutData = new IoioLooper2.IoOutData();
    public ServerCom.ExtraData extra = new ServerCom.ExtraData();
    public Tools.Diff timerdiff = new Tools.Diff();
    public long lastTimer = 0L;
    public int impulsem3 = 0;
    public int impulseAtProject1 = 0;
    public int impulseCleanWater = 0;
    public int impulseRemainWater = 0;
    public float pumpm3 = 0.0F;
    public Constant.PumpState pumpStat = Constant.PumpState.wtOk;
    public Constant.PumpState lastSentPumpStat = Constant.PumpState.wtUndef;
    public float lastSendpumpm3 = 0.0F;
    public int backImpulses = 0;
    public WaterManager water = new WaterManager();
    public int signalStrengthPercent = 0;
    public Constant.ConnectionState conState = Constant.ConnectionState.undef;
    public int countDebug = 0;
    public boolean debugMode = false;
    public DialogPermissions dialogPermissions = null;
    public Logging.LogClass log = new Logging.LogClass();
    public boolean initDone = false;
    public MotionChecker mc = new MotionChecker();
    public EnergySaver es = new EnergySaver();
    ArrayList<BluetoothDevice> _devices = new ArrayList<>();
    public boolean airPlaneModeActive = false;
    public String android_id = "";
    public boolean hasBardeLicence = false;
    public boolean hasWaterLicence = false;
    public boolean backgroundPermissionRequested = false;
    public boolean viewOnlyTacho = false;
    public Tools.MyDate nextVisuCC = new Tools.MyDate(0L);
    public IoioLooper2.IoInData newInData = null;
    public IoioLooper2.IoInData defaultInData = new IoioLooper2.IoInData();
    public IoioLooper2.IoShared sharedIOInfo = new IoioLooper2.IoShared();
    public DialogPump pumpDialog = null;
    public String uiException = "";
    public String printerState = "";
    public String printEx = "";
    public double gpsStrength = 0.0;
    public Tools.MyDate lastActiveTime = Tools.MyDate.now();
    public ArrayList<Tools.ServerTask> tasks = new ArrayList<>();
    public ArrayList<Tools.ServerTask> oldtasks = new ArrayList<>();
    public TextView tvErrorText = null;
    public boolean visuHasError = false;
    public String systemState = "";
    public String vehState = "";
    public UpdateThread.SocketInData sockInConf = null;
    public UpdateThread.SocketInData sockInConfCur = new UpdateThread.SocketInData();
    public boolean everyTimeGetLog = false;
    public DialogLogin dgLogin = new DialogLogin();
    public boolean loggedOut = false;
    /**
     * Earliest wall-clock millis at which handleMasterData may send a state message for
     * accumulated activity alone; the initial 0 lets the first one go out at once.
     */
    public long nextStateSend = 0L;
    public Constant.CurState curStateEnum = Constant.CurState.vsUndef;
    public int curState = -1;
    public int curLongstate = -1;
    public int curLongstateold = -110;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs MainData; the main timer uses it to run onTimer on that thread instead of on the
     * Timer's own thread.
     */
    public Handler ha = new Handler();
    Thread comthread = null;
    boolean loadEnd = false;
    public String curDriverno = "";
    public Tools.MyDate lastUpdateCheck = new Tools.MyDate(0L);
    public ArrayList<MessageItem> messages = new ArrayList<>();
    public ArrayList<String> predefMessages = new ArrayList<>();
    public IOIOAndroidApplicationHelper helper_ = null;
    public int helperstartdelay = 0;
    public ArrayList<Tools.LatLonTarget> routePositions = new ArrayList<>();
    ArrayList<Tools.LatLonTarget> viaPositions = new ArrayList<>();
    /**
     * Fixed pattern with an invariant locale, so formatted dates such as the build date look the
     * same whatever the device language is.
     */
    public SimpleDateFormat sf = new SimpleDateFormat("dd.MM.yyyy/HH:mm:ss", Constant.LOCALE_INVARIANT);
    public int totalDrivenM = 0;
    /**
     * Fraction of a meter carried between GPS fixes, so totalDrivenM, an int, loses no distance to
     * truncation.
     */
    private double drivenRemainderM = 0.0;
    public int totalDrivenMSendended = 0;
    public Toast mainToast = null;
    public long lastOKResponse = 0L;
    public int photocounter = 0;
    public long datasend = 0L;
    Constant.AlertMessageType curAlertMessageType = Constant.AlertMessageType.none;
    AlertDialog curAlertMessage = null;
    boolean lockscreenenable = true;
    public Tools.LocationAccLogger locAccNet = new Tools.LocationAccLogger();
    public Tools.LocationAccLogger locAccGps = new Tools.LocationAccLogger();
    public Location actNETLocation = null;
    public Location actLocation = null;
    public Location lastCheckLocation = null;
    public String lastArriveWarnTaskId = "";
    public int countLoc = 0;
    public int mapsUID = -1;
    public int thisUID = -1;
    public int curBackground = -1;
    public int appRestartState = 0;
    public Date lastMsgSend = new Date();
    int driveDist = 0;
    public float actBearing = 0.0F;
    float lastSentBearing = 0.0F;
    long datetimeappStarted = -1L;
    public int countExceptions = 0;
    public String clientVerCode = "";
    public String clientVerName = "";
    public AlertDialog updateDialog = null;
    public String newSubState = "None";
    public String curSubState = "";
    public String updateUrl = null;
    public String updateTarget = null;
    public PinMapping.PinOKArray oksTotal1 = new PinMapping.PinOKArray();
    public PinMapping.PinOKArray oksAct1 = new PinMapping.PinOKArray();
    public StatusBar sBar = new StatusBar();
    public long lastWaterButton = 0L;
    public int countCheckService = 0;
    public volatile boolean canDisWaringSend = false;
    public int countNewIOIOCon = 0;
    public Tools.MyDate lastIOIOCon = new Tools.MyDate(0L);
    public boolean ioioLooperRunning = false;
    public Tools.MyDate lastServerGoodLocation = new Tools.MyDate(0L);
    public Tools.MyDate lastServerBadLocation = new Tools.MyDate(0L);
    public MasterData mDat = new MasterData();
    public MasterData mDatTotal = new MasterData();
    public Tools.MyDate bluetoothDisabledDate = Tools.MyDate.now();
    public Intent batteryStatus = null;
    public int bluetoothEnabled = -1;
    boolean inTimer = false;
    public boolean isForceGround = false;
    public MyViewPager.MyFragmentList frags = new MyViewPager.MyFragmentList();
    public boolean isInNavigation = false;
    public boolean startNavigation = false;
    public boolean allowViapoint = false;
    public boolean doReconnectAtResume = false;
    boolean switchDetail = false;
    public Tools.MyDate[] stateSwitchDates = {new Tools.MyDate(0L), new Tools.MyDate(0L), new Tools.MyDate(0L),
            new Tools.MyDate(0L), new Tools.MyDate(0L)};
    public SharedPreferences prefsNew = null;
    public Date stopStart = null;
    public Date driveStart = null;
    boolean isStarted = false;
    boolean isStopped = true;
    public Location lastStoppedLoc = null;
    public boolean isPrinting = false;
    public boolean isRendering = false;
    public boolean checkDefaultApp = false;
    public boolean cameraAvailable = false;  // This device has a full featured camera?
    public Tools.ExceptionBuffer excBuff = null;
    public Tools.MyDate lastSendPhoto = Tools.MyDate.now();
    public Uri lastPhotoUri = null;
    public int myscreenSize = 0;  // 0: small/normal ; 1: large ; 2: xlarge
    public String curVerName = "";
    public int curVerCode = -1;
    public String curVerDate = "";
    /**
     * Wall-clock time of the last GPS callback that carried a location; only the GPS listener sets
     * it and hasGpsFix compares against it, so network fixes never count as a fix.
     */
    long mLastLocationMillis = 0L;
    public DialogVisu curOpenVisu = null;
    public SparseArray<String> mEvents = new SparseArray<>();
    public boolean mReconnect = false;
    public TomTomApi tomtom = new TomTomApi();
    public ProbeLooper probeLoop = new ProbeLooper();
    public ProbeInterface probeInter = null;
    public ProbeParser pdata = new ProbeParser();
    public CustIOIO.ImpulseChecker mixState = new CustIOIO.ImpulseChecker(60000L, 3, false);
    public Tools.MyDate lastPingSended = new Tools.MyDate(0L);
    public Tools.MyDate lastPingReceived = new Tools.MyDate(0L);
    public Tools.MyTimeSpan lastPingDuraction = new Tools.MyTimeSpan();
    public String imei = "";
    public double calcSpeed = 0.0;
    /**
     * Multiplier on the 60-second spacing between activity-only state messages in
     * handleMasterData; 1.0 keeps 60 s, 2.0 would make it 120 s.
     */
    public double slowDown = 1.0;
    public long lastTXData = -1L;
    public long lastRXData = -1L;
    public Tools.MyDate lastDischarge = Constant.NULLDATE;
    public Geofancing geofance = new Geofancing();
    public ArrayMap<Constant.MyBufferName, Tools.SerialManager> serbufs = new ArrayMap<Constant.MyBufferName, Tools.SerialManager>();
    /**
     * Named timers owned by this object, keyed as Timer_ plus the caller's name; getTimer and
     * remTimer are the only methods here that add or remove entries.
     */
    private ArrayMap<String, Timer> timers = new ArrayMap<String, Timer>();
    public double returnqty = 0.0;
    public boolean returnqtyOpen = false;
    public DialogDumpBin dialogDumpBin = null;
    public CustIOIO.ImpulseChecker impDrumMixing = new CustIOIO.ImpulseChecker(20000L, 2, false);
    public CustIOIO.ImpulseChecker impDrumDischarge = new CustIOIO.ImpulseChecker(20000L, 2, false);
    public Constant.DrumState lastDrumState = Constant.DrumState.undef;
    /**
     * Time of the previous handleMasterData call; null until the first call, which then measures a
     * zero span.
     */
    Tools.MyDate lastMasterRefresh = null;

    /**
     * Top of the raw GSM reading range, taken as 100 percent by calculateSignalStrengthInPercent.
     */
    int MAX_SIGNAL_DBM_VALUE = 31;

    /**
     * Result of getLogoutState, which picks one value from the server version, the current state
     * and the first task.
     */
    public enum LogOutState {locked, logout, changeDriver, driverLogout}

    private boolean allowDriverChange()
    {
        // Driver change needs a server at version 3.1 or later; the initial serverVersion of -1.0
        // fails this check.
        return MainActivity.da.serverVersion >= 3.1;
    }

    private boolean allowLogout()
    {
        // Logout is blocked while the first task is a discharge task; otherwise it is allowed only
        // in the drive-end or work-end state. Tasks and state are read through MainActivity.da,
        // not this instance.
        if ( MainActivity.da.tasks != null && MainActivity.da.tasks.size() > 0 )
        {
            if ( MainActivity.da.tasks.get(0) != null )
            {
                if ( MainActivity.da.tasks.get(0).tasktype == Constant.DitaskType.ttDisc.state)
                {
                    return false;
                }
            }
        }
        return (MainActivity.da.curState == Constant.CurState.vsDriveEnd.state) || ( MainActivity.da.curState == Constant.CurState.vsWorkEnd.state);
    }

    public Tools.ServerTask getActTask()
    {
        // Index 0 is treated as the active task; a null or empty list gives null.
        if ( tasks == null )  return null;
        if ( tasks.size() <= 0 )  return null;
        return tasks.get(0);
    }

    public Tools.ServerTask getCurrentTask()
    {
        // Same result as getActTask but read through MainActivity.da, so the two agree only while
        // that reference points at this object.
        if ( MainActivity.da.tasks != null && MainActivity.da.tasks.size() > 0 )
        {
            return MainActivity.da.tasks.get(0);
        }
        return null;
    }

    public LogOutState getLogoutState()
    {
        // Servers at 3.8 or later, and an unknown version (zero or below, such as the initial
        // -1.0), always get driverLogout. Below 3.8, a server at 3.1 or later offers changeDriver
        // when logout is not allowed; otherwise logout when allowed, else locked. Example: version
        // 3.5 with the driver mid-work and no discharge task gives changeDriver; version 3.0 in
        // the same state gives locked.
        if ( (MainActivity.da.serverVersion >= 3.8) || (MainActivity.da.serverVersion <= 0) )
        {
            return LogOutState.driverLogout;
        }
        if ( allowDriverChange() && !allowLogout() )
        {
            return LogOutState.changeDriver;
        }
        if ( allowLogout() )
        {
            return LogOutState.logout;
        }
        else
        {
            return LogOutState.locked;
        }
    }

    public String getShortInputStates()
    {
        // Builds an underscore followed by one digit per input, in the order IN1, IN2, IN3, AIN1,
        // AIN2 from oksTotal1 and then OUT1 from defaultInData; a true state gives 1. Example:
        // only IN1 and AIN1 set gives _100100.
        String Result = "_";

        ArrayList<PinMapping.PinOK> ins = new ArrayList<PinMapping.PinOK>();
        ins.add(oksTotal1.get(PinMapping.IODigitalInputs.IN1.ioiopin));
        ins.add(oksTotal1.get(PinMapping.IODigitalInputs.IN2.ioiopin));
        ins.add(oksTotal1.get(PinMapping.IODigitalInputs.IN3.ioiopin));

        ins.add(oksTotal1.get(PinMapping.IODigitalInputs.AIN1.ioiopin));
        ins.add(oksTotal1.get(PinMapping.IODigitalInputs.AIN2.ioiopin));

        ins.add(defaultInData.oks.get(PinMapping.IODigitalInputs.OUT1.ioiopin));
        for (PinMapping.PinOK i: ins )
        {
            // A pin missing from its array is replaced by a fresh PinOK, so the string still has
            // six digits; that object's default state decides the digit.
            if ( i == null )
            {
                i = new PinMapping.PinOK();
            }
            Result += i.state  ? "1" : "0";
        }
        return Result;
    }

    public String getShortKlineStats()
    {
        String Result;
        // The three driver 1 values (working state, card flag, id) are read under the shared lock
        // so they come from one snapshot; the result is an underscore, then each value followed by
        // a dash, trailing dash included.
        MainActivity.da.l.lock();
        try
        {
            Result = "_";
            Result += MainActivity.da.sharedIOInfo.kkline.driver1WorkingState + "-";
            Result += MainActivity.da.sharedIOInfo.kkline.driver1CardPresent + "-";
            Result += MainActivity.da.sharedIOInfo.kkline.driver1Id + "-";
        }
        finally
        {
            MainActivity.da.l.unlock();
        }
        return Result;
    }

    private void initFrags()
    {
        // The form, home and messages pages with ids 101 to 103 are added only while the list is
        // empty, so repeated baseInit calls do not duplicate them.
        if ( frags != null && frags.size() <= 0 )
        {
            frags.add(new MyViewPager.MyFragment(101,R.string.form,new DelTicket.DelTicketFragment()));
            frags.add(new MyViewPager.MyFragment(102,R.string.home,new Status.StatusFragment()));
            frags.add(new MyViewPager.MyFragment(103,R.string.messages,new Message.MessageFragment()));
        }
    }

    private void enableLocationLis()
    {
        try
        {
            // Each listener is registered only if the device has that provider, for updates at
            // most every 300 ms with no minimum distance. A failure such as a missing location
            // permission goes to Tools.handleException, and if the GPS registration throws, the
            // network one is not attempted.
            if (locationManager.getAllProviders().contains("gps"))
                locationManager.requestLocationUpdates("gps", 300, 0, locationListener);

            if (locationManager.getAllProviders().contains("network"))
                locationManager.requestLocationUpdates("network", 300, 0, locationListenerNET);
        }
        catch (Exception ex)
        {
            Tools.handleException(ex);
        }
    }

    public void baseInit()
    {
        // Must run before init: it creates the lock l and mainSettings that init relies on, and
        // starts the main timer.
        initFrags();
        mDat.reset();
        mDatTotal.reset();

        programmStart = Tools.MyDate.now();
        datetimeappStarted = System.currentTimeMillis();

        // Installs the app's top-level handler for uncaught exceptions on every thread that has no
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new MainActivity.TopExceptionHandler(MainActivity.mainActivity));

        l = new ReentrantLock();

        intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Snapshot of the device-wide mobile byte counters at start.
        lastTXData = TrafficStats.getMobileTxBytes();
        lastRXData = TrafficStats.getMobileRxBytes();

        // The size constants rise from small to xlarge, so the later check overrides the earlier
        // one: an xlarge screen passes both and ends at 2.
        int screenSize = MainActivity.mainActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        myscreenSize = 0;
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            myscreenSize = 1;
        }
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            myscreenSize = 2;
        }

        // Cancels a timer left by an earlier call; getTimer would also cancel a timer stored under
        // the same name.
        if (ti != null) try
        {
            ti.cancel();
        }
        catch (Exception ignored)
        {
        }

        prefsNew = null;
        try
        {
            // Opens the encrypted preference store with AES256-SIV keys and AES256-GCM values; a
            // missing curProfile entry marks a store that has not been filled yet.
            prefsNew = EncryptedSharedPreferences.create("secret_shared_prefs", "awqd47CCngEckifIUsQfaDft5tmEL0ABHMy2fTONoZAA", MainActivity.mainActivity, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            if (!prefsNew.contains("curProfile"))
            {
                // migrate the old unencrypted settings once
                SharedPreferences oldPrefs = MainActivity.mainActivity.getSharedPreferences("settings.xml", Context.MODE_PRIVATE);
                if (oldPrefs.contains("curProfile"))
                {
                    SettingsManager.CopySharedPreferences(oldPrefs, prefsNew);
                }
                // The old file is cleared whether or not it held a profile, so a later run finds
                // nothing left to copy.
                oldPrefs.edit().clear().apply();
            }
        }
        catch (Exception ex)
        {
            Tools.handleException(ex);
        }

        // When the encrypted store could not be created, settings fall back to the plain
        // settings.xml file, so the app still starts with whatever that file holds.
        if (prefsNew == null)
        {
            prefsNew = MainActivity.mainActivity.getSharedPreferences("settings.xml", Context.MODE_PRIVATE);
        }

        // loadSettings must run before anything reads mainSettings.gprof, as init does right after
        // baseInit.
        mainSettings = new SettingsManager.Settings(prefsNew, 10);
        mainSettings.loadSettings();
        mNotificationManager = (NotificationManager) MainActivity.mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);

        try
        {
            // The same package info is read into clientVer* here and curVer* below; if the package
            // is not found, clientVerName stays empty and clientVersion stays at -1.0.
            clientVerName = MainActivity.mainActivity.getPackageManager().getPackageInfo(MainActivity.mainActivity.getPackageName(), 0).versionName;
            clientVerCode = MainActivity.mainActivity.getPackageManager().getPackageInfo(MainActivity.mainActivity.getPackageName(), 0).versionCode + "";
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Tools.handleException(e);
        }

        if (clientVerName.length() > 0)
        {
            clientVersion = Tools.tryDoubleParse(clientVerName);
        }

        try
        {
            curVerName = MainActivity.mainActivity.getPackageManager().getPackageInfo(MainActivity.mainActivity.getPackageName(), 0).versionName;
            curVerCode = MainActivity.mainActivity.getPackageManager().getPackageInfo(MainActivity.mainActivity.getPackageName(), 0).versionCode;
            // The build date is formatted with sf; a failure anywhere in this block leaves the
            // curVer* fields not yet assigned at their defaults.
            curVerDate = sf.format(Updater.getCompileDate());
        }
        catch (Exception ex)
        {
            Tools.handleException(ex);
        }
        sMessages = new ServerCom.ServerMessages();

        // Device-scoped id read once from the secure settings.
        android_id = Settings.Secure.getString(MainActivity.mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        phBook = new Tools.PhoneBook();
        excBuff = new Tools.ExceptionBuffer();
        // Resets the IO output info to a dead board with empty version and debug strings.
        ioOutData.ioioAppDate = "";
        ioOutData.ioioDebugInfo = "";
        ioOutData.ioioState = IOIO.State.DEAD;
        ioOutData.verAppFirm = "";
        ioOutData.verBootloader = "";
        ioOutData.verHardware = "";
        ioOutData.verLib = "";

        lastUpdateCheck = new Tools.MyDate(0);

        mHandler = new Handler();
        // First run after 10 ms, then every 1000 ms on the Timer thread; each tick is posted to ha
        // so onTimer runs on the handler's thread, and its exceptions are caught there instead of
        // reaching the uncaught handler.
        ti = getTimer("MainTimer");
        ti.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                ha.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            MainActivity.mainActivity.onTimer();
                        }
                        catch (Exception ex)
                        {
                            Tools.handleException(ex);
                        }
                    }
                });
            }
        }, 10, 1000);  // every second
    }

    public void init()
    {
        // Needs baseInit first for l and mainSettings. Gets the location, phone, sensor and
        // Bluetooth services, loads forms and saved state, starts the update thread, the SDK
        // connection and the probe loop, and takes a wake lock that the energy saver controls.
        initDone = true;
        if (debugMode) log.logToTextfile("onCreate_start", "debug.txt", true);

        // The pump volume restarts from the configured offset each time init runs.
        pumpm3 = mainSettings.gprof.pumpoffset;

        if (locationManager == null)
        {
            locationManager = (LocationManager) MainActivity.mainActivity.getSystemService(Context.LOCATION_SERVICE);
        }

        actLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location l2 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        // isBetterLocation accepts any candidate when the current location is null and any
        // non-null candidate otherwise, so the last GPS fix wins whenever it exists and the
        // network fix is kept only when GPS has none.
        if (isBetterLocation(l2, actLocation))
        {
            actLocation = l2;
        }

        enableLocationLis();

        telMgr = (TelephonyManager) MainActivity.mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // The phone listener, keyguard handling and device id are skipped when telephony is
        // missing or the Tools platform check returns true.
        if (telMgr != null && !Tools.isTomTom())
        {
            myPhoneStateListener = new MyPhoneStateListener();
            telMgr.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            int simState = telMgr.getSimState();
            KeyguardManager keyguardManager = (KeyguardManager) MainActivity.mainActivity.getSystemService(Context.KEYGUARD_SERVICE);
            lock = keyguardManager.newKeyguardLock(Context.KEYGUARD_SERVICE);
            // A SIM that is absent or ready turns the keyguard off; any other SIM state, such as
            // PIN required, keeps the lock screen on, and lockscreenenable records the choice.
            switch (simState)
            {
                case TelephonyManager.SIM_STATE_ABSENT:
                    //no sim card available
                    lock.disableKeyguard();
                    lockscreenenable = false;
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    lock.disableKeyguard();
                    lockscreenenable = false;
                    break;
                default:
                    lock.reenableKeyguard();
                    lockscreenenable = true;
                    break;
            }
            try
            {
                // getDeviceId can throw a SecurityException, for example without the phone-state
                // permission; the exception is only printed and imei stays empty.
                imei = telMgr.getDeviceId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        wifi = (WifiManager) MainActivity.mainActivity.getSystemService(Context.WIFI_SERVICE);

        cameraAvailable = MainActivity.mainActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);

        sManager = (SensorManager) MainActivity.mainActivity.getSystemService(Context.SENSOR_SERVICE);
        // MainActivity itself receives the accelerometer events, so it must implement
        // SensorEventListener.
        sManager.registerListener(MainActivity.mainActivity, sManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        Calendar cal = Calendar.getInstance();
        // Day 0 of January resolves to the last day of December 1899, so lastMsgSend starts far in
        // the past.
        cal.set(1900, 0, 0);
        lastMsgSend = cal.getTime();

        Tools.toggleFullscreen(mainSettings.gprof.fullscreen);

        try
        {
            // Traffic baselines are the combined received and sent bytes for this app and for the
            // maps app, each taken only when its uid is known, that is not -1.
            mapsUID = Tools.getGoogleMapsUid();
            thisUID = MainActivity.mainActivity.getApplicationInfo().uid;
            if (thisUID != -1)
            {
                startSATraffic = TrafficStats.getUidRxBytes(thisUID) + TrafficStats.getUidTxBytes(thisUID);
            }
            if (mapsUID != -1)
            {
                startGMapsTraffic = TrafficStats.getUidRxBytes(mapsUID) + TrafficStats.getUidTxBytes(mapsUID);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        MainActivity.mainActivity.checkBluetoothState();

        fm = new Formulars.FormManager();
        fm.loadData();

        pState = new SettingsManager.ProgrammState();
        pState.loadData();
        pState.deleteData();

        // A default socket configuration is set before the update thread is created.
        MainActivity.mainActivity.setSocketConfig(new UpdateThread.SocketInData(), true);

        // The update thread is created at most once per MainData even if init runs again, and as a
        // daemon it does not keep the process alive.
        if (comthread == null)
        {
            comthread = new Thread(new UpdateThread());
            comthread.setName("Thread_StatusServer");
            comthread.setDaemon(true);
            comthread.start();  // Verbindungsthread
        }

        MainActivity.mainActivity.checkBluetoothState();
        mFilter = new IntentFilter();
        mFilter.addAction("com.brilabex.intent.action.closedGps");
        mFilter.addAction("com.brilabex.intent.action.onDestroy");
        mFilter.addAction("com.brilabex.intent.action.noDrive");
        mFilter.addAction("com.brilabex.intent.action.noSdcard");
        mFilter.addAction("com.brilabex.intent.action.app_started");
        mFilter.addAction("com.brilabex.intent.action.am_wakeup");
        // One receiver gets all six broadcast actions listed in mFilter.
        mReceiver = new BrilabexApi.BrilabexApiCallback.ActivityReceiver();
        MainActivity.mainActivity.registerReceiver(mReceiver, mFilter);

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // mBluetoothReceiver reacts to adapter state changes; only its STATE_ON branch does work.
        MainActivity.mainActivity.registerReceiver(mBluetoothReceiver, intentFilter);

        // construct our list of events that we want to send to API
        final int[] events = MainActivity.mainActivity.getResources().getIntArray(R.array.event_ids);
        // Each event id from resources is put into mEvents with an empty string as its value.
        for (int i = 0; i < events.length; i++)
        {
            mEvents.put(events[i], "");
        }

        // init Brilabex SDK
        mApiCallback = new BrilabexApi.BrilabexApiCallback();
        this.mysygicapp = new BrilabexApplication();
        // The SDK is initialised with the target package, its service class and the callback
        // before connect is called on the same instance.
        Api.init(MainActivity.mainActivity.getApplicationContext(), "com.brilabex.truck", "com.brilabex.truck.BrilabexService", mApiCallback);
        Api.getInstance().connect();

        tomtom.init();

        // Tacho setup writes sharedIOInfo, so it runs under l; when any pending files ending in
        // .ok exist, SendNextTachoFile is called once.
        l.lock();
        try
        {
            sharedIOInfo.tachomsg = new MainActivity.TachoMessage();

            sharedIOInfo.tachoSendFilesToServer = Tools.getSimmaFiles("TachoFilesTemp", ".ok");
            if (sharedIOInfo.tachoSendFilesToServer.size() > 0)
            {
                MainActivity.da.sMessages.SendNextTachoFile();
            }
        }
        finally
        {
            l.unlock();
        }

        probeInter = new ProbeInterface();
        // The probe gets its Bluetooth name from settings before its loop thread starts.
        probeInter.setBluetoothName(MainActivity.da.mainSettings.gprof.probe.bltname);
        probeLoop.startTread();

        powerManager = (PowerManager) MainActivity.mainActivity.getSystemService(Context.POWER_SERVICE);
        wakeLock1 = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "MyWakelockTag2");
        // A partial wake lock keeps the CPU running with the screen off; wake locks are reference
        // counted by default, so the isHeld checks below keep acquire and release paired.
        wakeLock1.acquire();

        es.setOnEsaveStateListener(new EnergySaver.OnEsaveStateListener()
        {
            @Override
            public void onChange(boolean isSave)
            {
                try
                {
                    // Energy save stops both location listeners and drops the wake lock, and
                    // leaving it restores both. Checking isHeld avoids releasing an unheld lock,
                    // which throws, and avoids a second acquire that one later release would not
                    // undo.
                    if (isSave)
                    {
                        disableLocationLis();
                        if ( wakeLock1.isHeld())
                        {
                            wakeLock1.release();
                        }
                    }
                    else
                    {
                        enableLocationLis();
                        if ( !wakeLock1.isHeld() )
                        {
                            wakeLock1.acquire();
                        }
                    }
                }
                catch (Exception ex)
                {
                    Tools.handleException(ex);
                }
            }
        });

        // One SerialManager per buffer name; entries already present survive a repeated init.
        for (Constant.MyBufferName bname : Constant.MyBufferName.values())
        {
            if (!serbufs.containsKey(bname))
            {
                serbufs.put(bname, new Tools.SerialManager());
            }
        }

        // A stored app version different from the current one means a first start or an update: 0
        // is the first start and sets the settings version to 10000, otherwise setSettVersion
        // decides. Either way the settings are saved and sendPublicSettings is called.
        if (mainSettings.gprof.lastAppVersion != Updater.getCurIntVersion())
        {
            if (mainSettings.gprof.lastAppVersion == 0)
            {
                mainSettings.gprof.version = 10000;
            }
            else
            {
                mainSettings.gprof.setSettVersion();
            }
            mainSettings.saveSettings();
            sMessages.sendPublicSettings();
        }
        // Backdates the Bluetooth disable time by one hour.
        MainActivity.da.bluetoothDisabledDate = Tools.MyDate.now().addHours(-1.0);

        // A positive auto logoff time makes every start begin logged out with the login dialog
        // open.
        if ( mainSettings.gprof.autologoff_min > 0 )
        {
            loggedOut = true;
            MainActivity.da.dgLogin.openLoginDialog(MainActivity.mainActivity.getWindow().getDecorView(),false);
        }

        MainActivity.mainActivity.logData(true,"Init Finished", Logging.LogPrior.IMPORTAND);
    }

    public void vehicleChanged()
    {
        // Clears per-vehicle counters, forms, driver number, predefined messages, phone book,
        // server location dates and the return quantity. The pump volume drops to 0 here, not to
        // the configured offset that init uses.
        impulseAtProject1 = 0;
        impulseCleanWater = 0;
        impulseRemainWater = 0;
        pumpm3 = 0;
        pumpStat = Constant.PumpState.wtOk;
        lastSendpumpm3 = 0;
        water = new WaterManager();

        if ( fm != null )
        {
            fm.clear();
        }

        curDriverno = "";
        predefMessages = new ArrayList<>();
        phBook = new Tools.PhoneBook();
        lastServerGoodLocation = new Tools.MyDate(0);
        lastServerBadLocation = new Tools.MyDate(0);
        returnqty = 0;
        returnqtyOpen = false;
    }

    private class MyPhoneStateListener extends PhoneStateListener
    {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength)
        {
            super.onSignalStrengthsChanged(signalStrength);
            // 99 is the platform's value for an unknown GSM reading and is skipped, keeping the
            // previous percentage.
            if (signalStrength != null && signalStrength.getGsmSignalStrength() != 99)
            {
                signalStrengthPercent = calculateSignalStrengthInPercent(signalStrength.getGsmSignalStrength());
            }
        }
    }

    public boolean isDialogShowing()
    {
        // False when no dialog has been set.
        return currentDialog == null ? false : currentDialog.isShowing();
    }

    public boolean isDriving()
    {
        // Requires a location no older than 20 s and a speed above 4 m/s (14.4 km/h); the GPS
        // listener stamps the receive time and the smoothed speed onto actLocation, which is what
        // this reads.
        return actLocation != null && actLocation.getTime() + 20000L >= System.currentTimeMillis()
                && actLocation.getSpeed() > 4.0F;
    }

    private final BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            // Only STATE_ON is handled; other adapter states are ignored.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
            {
                final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (bluetoothState)
                {
                    case BluetoothAdapter.STATE_ON:
                        // After Bluetooth turns on, the probe device is looked up again only if
                        // the probe is not already available.
                        boolean knownName = probeInter.isProbeAvailable();
                        if ( !knownName )
                        {
                            probeInter.lookUpAgain();
                            probeInter.setBluetoothName(MainActivity.da.mainSettings.gprof.probe.bltname);
                        }
                        break;
                }
            }
        }
    };

    private int calculateSignalStrengthInPercent(int signalStrength)
    {
        // Scales the raw reading 0..31 to percent and truncates: 15 gives 15/31*100 = 48.4,
        // returned as 48; 31 gives 100.
        return (int) ((float) signalStrength / MAX_SIGNAL_DBM_VALUE * 100);
    }

    protected boolean isBetterLocation(Location location, Location currentBestLocation)
    {
        // A missing current location accepts the candidate, a null candidate is rejected, and
        // otherwise the candidate is accepted, so any non-null fix replaces the current one.
        if (currentBestLocation == null)
        {
            return true;
        }
        if (location == null)
        {
            return false;
        }
        return true;
    }

    public void handleMasterData(MasterData o)
    {
        // Ignition change is taken before the merges, because afterwards mDatTotal would already
        // hold the new value; a sample with null ignition never counts as a change.
        boolean ignitionChanged = (o.ignition != null) && (o.ignition != MainActivity.da.mDatTotal.ignition);
        MainActivity.da.mDat.merge(o);
        MainActivity.da.mDatTotal.merge(o);
        Tools.MyDate nt = Tools.MyDate.now();
        // On the first call the span runs from now to now, so time-based pump volume adds nothing.
        if ( lastMasterRefresh == null )
        {
            lastMasterRefresh = nt;
        }
        Tools.MyTimeSpan ts = new Tools.MyTimeSpan(lastMasterRefresh,nt);

        // Discharge impulses and pump volume accrue only while standing, as judged by the age and
        // speed of the last GPS fix.
        if ( ! MainActivity.da.isDriving() )
        {
            if ( MainActivity.da.mainSettings.gprof.dischargeType == Constant.DisType.impulse )
            {
                MainActivity.da.impulsem3 += o.drumDisch;
            }
            switch (MainActivity.da.mainSettings.gprof.pumpType)
            {
                case pumpImpulse:
                    // A near-zero impulses-per-m3 setting skips counting and avoids a division by
                    // zero. Example: 50 impulses at 100 per m3 add 0.5 m3.
                    if ( MainActivity.da.mainSettings.gprof.pumpimpperm3 < 0.0000001 ) break;
                    MainActivity.da.pumpm3 += o.pumpImpulse / MainActivity.da.mainSettings.gprof.pumpimpperm3;
                    break;
                case pumpPulsesPos:
                    // Time-based pumping adds the hours since the last sample times the rated m3
                    // per hour, only while isPumping is true: 10 s at 36 m3/h adds 0.1 m3.
                    if ( o.isPumping != null )
                    {
                        if ( o.isPumping )
                        {
                            MainActivity.da.pumpm3 += ts.getTotalHours() * MainActivity.da.mainSettings.gprof.pumpm3perhour;
                        }
                    }
                    break;
                default:
                    break;
            }
            if ( ( (o.isDischarging != null) && (o.isDischarging) ) || (o.drumDisch > 0))
            {
                // A return quantity above 0 triggers requestUserReturnQty when a discharge is
                // seen, unless returnqtyOpen is already set.
                if (( MainActivity.da.returnqty > 0 ) && (! MainActivity.da.returnqtyOpen))
                {
                    MainActivity.da.sMessages.requestUserReturnQty(MainActivity.da.returnqty);
                }
            }
        }
        // Water and mix impulses are handled whether the vehicle is driving or not.
        MainActivity.da.water.handleIOData(o);
        MainActivity.da.mixState.addImpulse(o.drumMix);
        if ( MainActivity.da.curStateEnum == Constant.CurState.vsWork )
        {
            o.sendDischarge = false;
        }

        long millis = System.currentTimeMillis();
        MasterData mDat = MainActivity.da.mDat;
        // any collected activity that has to be reported to the server
        int changes = ((mDat.getTotalWater() > 0) ? 1 : 0) | ((mDat.drumDisch > 0) ? 1 : 0) | ((mDat.drumMix > 0) ? 1 : 0) | ((mDat.pumpImpulse > 0) ? 1 : 0);
        // Explicit send flags and an ignition change send at once; accumulated activity alone
        // waits until nextStateSend has passed. The event follows the priority ignition,
        // discharge, water, load, pump; for example water and mix both present gives water.
        if (( mDat.sendPumping | mDat.sendDischarge | ignitionChanged) || ((changes != 0) && ( MainActivity.da.nextStateSend < millis)) )
        {
            Constant.EventId event = Constant.EventId.none;
            if ( ignitionChanged )
            {
                event = Constant.EventId.ignition;
            }
            else if (( mDat.isDischarging != null) && (mDat.isDischarging))
            {
                event = Constant.EventId.discharge;
            }
            else if ( mDat.getTotalWater() > 0 )
            {
                event = Constant.EventId.water;
            }
            else if ( mDat.drumMix > 0 )
            {
                event = Constant.EventId.load;
            }
            else if ( ( mDat.pumpImpulse > 0) || (mDat.sendPumping) )
            {
                event = Constant.EventId.pump;
            }
            MainActivity.da.sMessages.sendStateMessage(0, ((mDat.isDischarging != null) && (mDat.isDischarging)), event);
            // slowDown scales the spacing before the next activity-only message is allowed.
            MainActivity.da.nextStateSend = millis + (long) (MainActivity.da.slowDown * 60000);  // => 60s
        }
        // Discharge and mix impulses reset each other's checker, so each checker counts only an
        // unbroken run in one direction.
        if ( o.drumDisch > 0 )
        {
            impDrumMixing.clear();
            impDrumDischarge.addImpulse(o.drumDisch);
        }
        if ( o.drumMix > 0 )
        {
            impDrumDischarge.clear();
            impDrumMixing.addImpulse(o.drumMix);
        }
        Tools.ServerTask actTask = MainActivity.da.getCurrentTask();
        // A discharge send flag while the first task is a planned discharge task triggers the
        // wrong-place check.
        if ( mDat.sendDischarge && ( actTask != null) )
        {
            if ( actTask.tasktype == Constant.DitaskType.ttDisc.state )
            {
                if ( actTask.state == Constant.DiTaskState.lsPlaned.v )
                {
                    MainActivity.mainActivity.checkShowWrongPlaceWarning();
                }
            }
        }
        // Stored last, so the next call's span covers exactly the time between the two samples.
        lastMasterRefresh = nt;
    }

    public boolean hasBatchForm()
    {
        boolean Result;
        // True only when a first task exists, names a batch form, the form manager knows that form
        // and the server connection is up; each check runs only if the previous one passed, so a
        // null task never reaches batchform.
        Tools.ServerTask actTask = MainActivity.da.getActTask();
        Result = actTask != null;
        if ( Result  )
        {
            Result = actTask.batchform.length() > 0;
            if ( Result )
            {
                Result = fm.getForm(actTask.batchform) != null;
                if ( Result )
                {
                    Result = ( conState == Constant.ConnectionState.connected );
                }
            }
        }
        return Result;
    }

    public boolean hasGpsFix()
    {
        // A fix counts only if the GPS listener delivered a location less than 3 s ago; while
        // mLastLocationMillis is still 0 this is false.
        return ( (System.currentTimeMillis() - mLastLocationMillis) < 3000);
    }

    /**
     * Drum impulse counts that merge by adding: merging samples with 3 and 2 discharge impulses
     * gives 5.
     */
    public static class VehicleState
    {
        public int drumDisch = 0;
        public int drumMix = 0;

        public void merge(VehicleState o)
        {
            drumDisch += o.drumDisch;
            drumMix += o.drumMix;
        }

    }

    /**
     * One chat message; the constructor stamps the creation time, and in marks a message as
     * incoming.
     */
    public static class MessageItem
    {
        private String text = "";
        private boolean isPicture = false;
        private Tools.MyDate date = new Tools.MyDate();
        private boolean in = false;
        private String extra = "";
        public String publicUrl = "";

        public MessageItem(String text, boolean isPicture, boolean in,String xtra)
        {
            this.text = text;
            this.isPicture = isPicture;
            this.date = Tools.MyDate.now();
            this.in = in;
            this.extra = xtra;
        }

        public String getExtra() { return extra; }
        public String getText()
        {
            // Picture messages append the localized picture label in parentheses, preceded by the
            // text and a space when there is text.
            if (isPicture)
            {
                return (text.length() > 0 ? text + " " : "") + "(" + MainActivity.mainActivity.getString(R.string.picture)+")";
            }
            else
            {
                return text;
            }
        }
        public boolean isPicture() { return isPicture; }
        public void setExtra(String extra) { this.extra = extra; }
        public void setText(String text) { this.text = text; }

        @Override
        public String toString()
        {
            String Result = "";
            // Prefixes > for incoming and < for outgoing, then the time as HH:mm for today or
            // HH:mm dd.MM for other days, then the text, e.g. > 09:15 On my way.
            Result += in ? ">" : "<";
            Result += " ";
            SimpleDateFormat sdf;
            if ( Tools.MyDate.now().isSameDay(date) )
            {
                sdf = new SimpleDateFormat("HH:mm", Tools.getCurrentLocale());
            }
            else
            {
                sdf = new SimpleDateFormat("HH:mm dd.MM", Tools.getCurrentLocale());
            }
            Result += sdf.format(date) + " ";

            Result += getText();
            return Result;
        }
    }

    public void disableLocationLis()
    {
        try
        {
            // Removes both listeners, each only if its provider exists; a failure is reported and
            // leaves the remaining steps undone.
            if (locationManager.getAllProviders().contains("gps")) MainActivity.da.locationManager.removeUpdates(MainActivity.da.locationListener);
            if (locationManager.getAllProviders().contains("network")) MainActivity.da.locationManager.removeUpdates(MainActivity.da.locationListenerNET);

            MainActivity.mainActivity.logData(true,"Disabled GPS", Logging.LogPrior.IMPORTAND);

            Log.i(TAG,"Disabled GPS");
        }
        catch ( Exception ex)
        {
            Tools.handleException(ex);
        }
    }

    /**
     * Keeps network fixes in actNETLocation, apart from actLocation, so they never affect driving
     * detection or driven distance.
     */
    LocationListener locationListenerNET = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            long lastnetmillis = System.currentTimeMillis();
            try
            {
                if (location != null)
                {
                    if (isBetterLocation(location, actNETLocation))
                    {
                        actNETLocation = location;
                        // Replaces the provider time with the receive time, so the fix's age is
                        // measured on this device's clock.
                        actNETLocation.setTime(lastnetmillis);  // Important
                        locAccNet.addAcc(actNETLocation.getAccuracy());
                    }
                }
            }
            catch ( Exception ex)
            {
                Tools.handleException(ex)   ;
            }
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            Log.i(TAG, "PROVEDOR " + provider + " DESABILITADO!");
        }

        @Override
        public void onProviderEnabled(String provider)
        {
            Log.i(TAG, "PROVEDOR " + provider + " HABILITADO!");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
            Log.d("Contele","Provedor foi mudado");
        }
    };

    LocationListener locationListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            long lastgpsmillis = System.currentTimeMillis();

            // Counts every callback, including ones with a null location.
            countLoc++;

            // Held while the GPS fields and distance counters change, so code that reads them
            // under l sees them together.
            l.lock();
            try
            {
                if (location != null)
                {
                    try
                    {
                        mLastLocationMillis = System.currentTimeMillis();
                        mLastLocation = location;
                        locAccGps.addAcc(mLastLocation.getAccuracy());

                        if (isBetterLocation(location, actLocation))
                        {
                            if ((actLocation != null) && (location != null))
                            {
                                // Distance to the previous fix, treated as meters, over the
                                // seconds since that fix was received gives the implied speed in
                                // m/s.
                                double diffmeter = Tools.distFrom(actLocation.getLatitude(), actLocation.getLongitude(), location.getLatitude(), location.getLongitude());
                                double diffmillis = lastgpsmillis - actLocation.getTime();
                                if (diffmillis > 0.0000001)
                                {
                                    double diffs = diffmillis / 1000;
                                    double speed = diffmeter * 1 / diffs;
                                    // Jumps implying 150 km/h or more, or gaps of an hour or more,
                                    // add no distance and leave the smoothed speed unchanged, but
                                    // the fix itself is still accepted below.
                                    if ((speed * 3.6 < 150) && (diffmillis < (60 * 60 * 1000)))  // slower than 150 km/h, within one hour
                                    {
                                        // Whole meters move into totalDrivenM and the fraction
                                        // stays: 2.4 m and then 2.8 m add 2 and then 3, leaving
                                        // 0.2.
                                        drivenRemainderM += diffmeter;
                                        int wholeM = (int) drivenRemainderM;
                                        totalDrivenM += wholeM;
                                        drivenRemainderM -= wholeM;
                                        // Smoothing weights the new speed 0.7: an old 10 m/s and a
                                        // new 20 m/s give 17 m/s.
                                        calcSpeed = calcSpeed * 0.3 + speed * 0.7;
                                    }
                                }
                            }
                            double nspeed = calcSpeed;
                            // Below 1 km/h (0.2778 m/s) the speed set on actLocation is 0, so GPS
                            // jitter while parked reads as standing.
                            if (calcSpeed < 0.2777777777777778) nspeed = 0;
                            actLocation = location;
                            actLocation.setSpeed((float) nspeed);
                            // The receive time is stored so the next diffmillis and the 20 s age
                            // check in isDriving use the device clock.
                            actLocation.setTime(lastgpsmillis);  // Important
                        }
                    }
                    catch (Exception ex)
                    {
                        Tools.handleException(ex);
                    }
                }
            }
            finally
            {
                l.unlock();
            }
            // The map update runs after unlocking, with whatever actLocation now holds, even when
            // this callback brought no location.
            MapActivity.locationUpdate(actLocation);
        }

        @Override
        public void onProviderDisabled(String provider)
        {
        }

        @Override
        public void onProviderEnabled(String provider)
        {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }
    };

    public void setTvErrorText(String newText)
    {
        // Does nothing without a bound view or when the text is unchanged; empty text hides the
        // view, anything else shows it.
        if (MainActivity.da.tvErrorText == null) return;

        if (MainActivity.da.tvErrorText.getText().toString().equals(newText)) return;
        if (newText.length() <= 0)
        {
            MainActivity.da.tvErrorText.setVisibility(View.GONE);
            MainActivity.da.tvErrorText.setText("");
        }
        else
        {
            MainActivity.da.tvErrorText.setVisibility(View.VISIBLE);
            MainActivity.da.tvErrorText.setText(newText);
        }
    }

    public void remTimer(String name)
    {
        try
        {
            // Cancels, purges and forgets the timer stored under Timer_ plus name; an unknown name
            // does nothing.
            String nam = "Timer_" + name;
            if (timers.containsKey(nam))
            {
                Timer tmp = timers.get(nam);
                tmp.cancel();
                tmp.purge();
                timers.remove(nam);
            }
        }
        catch (Exception ex)
        {
            Tools.handleException(ex);
        }
    }

    public Timer getTimer(String name)
    {
        Timer Result = null;
        try
        {
            // Always creates a fresh Timer named Timer_ plus name, cancelling and purging any
            // earlier one under that name first, so a repeated call stops the old schedule.
            // Returns null only if creation threw.
            String nam = "Timer_" + name;

            if (timers.containsKey(nam))
            {
                Result = timers.get(nam);
                Result.cancel();
                Result.purge();
            }
            Result = new Timer(nam);
            timers.put(nam, Result);
        }
        catch (Exception ex)
        {
            Tools.handleException(ex);
        }
        return Result;
    }
}
