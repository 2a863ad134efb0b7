/*
 * Runs the main screen of a vehicle task terminal: one activity that keeps its working state in
 * the static da and drives nearly everything from onTimer, which other code must call repeatedly.
 * Odd ticks run checkEvents, which waits for permissions, runs mainInit once, derives drive
 * start/stop, bearing, distance and GPS-fix events for the server, and keeps pages, buttons and
 * wake locks in step; every 300th tick runs checkSystemServices for connectivity, GPS and battery
 * alerts. Status button presses go through ButPress, which stamps times into da.stateSwitchDates
 * for updateButtonState to show. IOIO and socket settings are merged into da under da.l, and
 * camera, barcode and install results come back through onActivityResult.
 */
package com.selnerix.statusandroid;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selnerix.apis.ProbeInterface;
import com.selnerix.apis.BrilabexApi;
import com.selnerix.apis.BrilabexApplication;
import com.selnerix.apis.TomTomApi;
import com.selnerix.dialog.DialogDelTicket;
import com.selnerix.dialog.DialogPermissions;
import com.selnerix.dialog.MapActivity;
import com.selnerix.fragments.Message;
import com.selnerix.fragments.MyViewPager;
import com.selnerix.fragments.Probe;
import com.selnerix.fragments.PumpTicket;
import com.selnerix.ioio.ConstantIOIO;
import com.selnerix.ioio.IoioLooper2;
import com.selnerix.threading.UpdateThread;
import com.selnerix.utils.DummyService;
import com.selnerix.utils.MasterData;
import com.selnerix.utils.Printer;
import com.selnerix.utils.QRCode;
import com.selnerix.utils.Updater;
import com.startapp.sdk.adsbase.StartAppAd;
import com.brilabex.sdk.remoteapi.Api;
import com.brilabex.sdk.remoteapi.ApiCallback;
import com.brilabex.sdk.remoteapi.exception.GeneralException;

import ioio.lib.util.IOIOLooper;
import ioio.lib.util.IOIOLooperProvider;
import ioio.lib.util.android.IOIOAndroidApplicationHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Also takes accelerometer samples as a SensorEventListener and serves as the resolver for the
 * remote API application class; state that must survive a recreated activity lives in the static
 * fields below, not in the instance.
 */
public class MainActivity extends FragmentActivity implements SensorEventListener, LoaderManager.LoaderCallbacks<Object>,BrilabexApplication.BrilabexActivityResolver {

	public static String TAG = "MainActivity";
	/**
	 * Set by loadPageViewer; setLanguage rebinds the pager to this same adapter so pages reload
	 * with new strings.
	 */
	public static MyViewPager.SectionsPagerAdapter mSectionsPagerAdapter;
	/**
	 * Created once in onCreate when still null, so it outlives a recreated activity; most methods
	 * dereference it without a null check, so onCreate must run before any of them.
	 */
	public static MainData da;
	public static MyViewPager mViewPager;
	/**
	 * Set in onCreate; static code such as startPrinting and TopExceptionHandler reaches the live
	 * activity only through this field.
	 */
	public static MainActivity mainActivity;
	/**
	 * False from onCreate until checkEvents finds every entry of PERMISSIONS granted; while false,
	 * logData drops all entries and onTimer skips everything but the odd-tick checks.
	 */
	public static boolean hasPermissions;

	/**
	 * Receivers registered through addReceiver, kept without duplicates; null is never stored.
	 */
	public ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

	/**
	 * Replaced with a new IoioLooper2 every time the IOIO helper asks prov for a looper.
	 */
	public IoioLooper2 ioioLooper = null;


	/**
	 * Looper factory handed to IOIOAndroidApplicationHelper in onTimer; each call builds a fresh
	 * looper and pushes an empty IoInData through setNewIOIOConfig with merge on, so the new
	 * looper starts from the current settings.
	 */
	IOIOLooperProvider prov = new IOIOLooperProvider() {

		@Override
		public IOIOLooper createIOIOLooper(String connectionType, Object extra) {

			ioioLooper = new IoioLooper2();
			IoioLooper2.IoInData ini = new IoioLooper2.IoInData();
			setNewIOIOConfig(ini, true);
			return ioioLooper;
		}
	};

	/**
	 * True from startActivityWithoutLanucherCheck until the next onResume after init; while true,
	 * onPause does not reset the preferred launcher.
	 */
	private boolean mIsStarting;


	/**
	 * Page id selected before the current one, -1 before the first selection; onPageSelected uses
	 * it to detect a move from 101 to 102.
	 */
	private int oldFragment = -1;

	/**
	 * Refreshes da.airPlaneModeActive on every service-state or airplane-mode broadcast;
	 * checkSystemServices reads the flag later instead of querying the system itself.
	 */
	private BroadcastReceiver receiverFlight = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Log.d("AirplaneMode", "Service state changed");
				da.airPlaneModeActive = Tools.isAirplaneModeOn();
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}
	};

	/**
	 * Appends each device from ACTION_FOUND to da._devices; a device reported twice is added
	 * twice.
	 */
	private BroadcastReceiver _foundReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				da._devices.add(device);
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}
	};

	/**
	 * When discovery finishes, unregisters both discovery receivers so found devices stop being
	 * collected.
	 */
	private BroadcastReceiver _discoveryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Log.d("EF-BTBee", ">>unregisterReceiver");
				mainActivity.unregisterReceiver(_foundReceiver);
				mainActivity.unregisterReceiver(this);
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}
	};
	private Handler windowCloseHandler = new Handler();

	/**
	 * Posted from onWindowFocusChanged in kiosk mode: if the importance-reason component of the
	 * first running process is the recents screen, toggles recents so that screen closes.
	 */
	private Runnable windowCloserRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);

				ComponentName ca = am.getRunningAppProcesses().get(0).importanceReasonComponent;

				if (ca != null && ca.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
					Tools.toggleRecents();
				}

			} catch (Exception e) {
				Tools.handleException(e);
			}
		}
	};


	/**
	 * State applied by the last effective ButPress; vsUndef until the first press, when it is
	 * seeded from da.curState.
	 */
	Constant.CurState lastBtState = Constant.CurState.vsUndef;
	/**
	 * Message id to text for incoming-message dialogs now shown; showInMessage skips a message
	 * already open with the same text, and dismissal removes the entry.
	 */
	SparseArray<String> openmsgs = new SparseArray<>();


	String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUFVXYZ0123456789";
	int maxsize = 66600;
	/**
	 * Time of the last checkEvents pass; a gap over five minutes is logged as a possible clock
	 * change and a day change refreshes the message list.
	 */
	Tools.MyDate lastCheckEvent = Tools.MyDate.now();

	public int PERMISSION_ALL = 1;


	/**
	 * Remembers non-null receivers in receivers, then registers; the return value is the matching
	 * sticky intent, which is why a null receiver is passed to read the battery state.
	 */
	private Intent addReceiver(BroadcastReceiver receiver, IntentFilter tm) {
		if(receiver!=null && !receivers.contains(receiver)){
			receivers.add(receiver);
		}
		return registerReceiver(receiver, tm);
	}


	/**
	 * Auto logoff: marks the driver logged out and opens the login dialog once no active task has
	 * been seen for autologoff_min minutes.
	 */
	private void checkLogoutState() {
		try {
			// Zero or a negative setting disables auto logoff.
			if (da.mainSettings.gprof.autologoff_min <= 0) {
				return;
			}
			Tools.ServerTask task = da.getActTask();
			// An active task counts as activity, so logoff never happens while one is running.
			if (task != null && task.state == Constant.DiTaskState.lsActive.v) {
				da.lastActiveTime = Tools.MyDate.now();
			}

			// Example: autologoff_min 30 and last activity at 10:00 logs out on the first check
			// after 10:30.
			if (da.lastActiveTime.addMinutes(da.mainSettings.gprof.autologoff_min).beforeNow()) {
				da.loggedOut = true;
				da.dgLogin.openLoginDialog(getWindow().getDecorView(),false);
			}
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}


	/**
	 * Raises or clears the single shared alert (da.curAlertMessageType and da.curAlertMessage) for
	 * connectivity, GPS and battery, only while the activity is in the foreground; onTimer calls
	 * it every 300 ticks.
	 */
	private void checkSystemServices() {

		try {
			if (da.isForceGround) {

				// Connectivity alerts are raised only while the server link is down and no other
				// alert is shown; a data connection or enabled WiFi counts as connected.
				if ((da.conState != Constant.ConnectionState.connected && da.curAlertMessageType == Constant.AlertMessageType.none)) {
					boolean isConnected = da.telMgr.getDataState() == TelephonyManager.DATA_CONNECTED | da.wifi.isWifiEnabled();
					boolean isInAirplaneMode = da.airPlaneModeActive;
					if (isInAirplaneMode) {
						showAirPlaneMessage();
					}
					if (!isConnected) {
						showAlertMessageNoGprs();
					}
				}

				// Once the server is reached again, a no-data or airplane alert is closed; other
				// alert types stay.
				if (da.conState == Constant.ConnectionState.connected) {
					switch (da.curAlertMessageType) {
						case nogprs:
						case airplane:
							closeAlertDialog();
							break;
					}

				}

				boolean gpsEnabled = da.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

				// The GPS alert stays until the GPS provider is enabled again.
				if (!gpsEnabled && da.curAlertMessageType == Constant.AlertMessageType.none) {
					showAlertMessageNoGps();
				}
				if (gpsEnabled && da.curAlertMessageType == Constant.AlertMessageType.nogps) {
					closeAlertDialog();
				}

				// With a null receiver nothing is registered or stored; the call just returns the
				// current sticky intent matching da.intentFilter, read below for battery status,
				// level and scale.
				da.batteryStatus = addReceiver(null, da.intentFilter);

				int status = da.batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
				// Charging or full both hold the "charge" lock in da.es, so a plugged device is
				// treated alike in either state.
				boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
				da.es.setLock("charge", isCharging);
				int chargePlug = status == BatteryManager.BATTERY_STATUS_DISCHARGING ? 1 : 0;
				int level = da.batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int scale = da.batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

				// Fraction of full charge: level 40 with scale 100 gives 0.4, which is below 0.5
				// and counts as low.
				boolean isLowBattery = (float) level / scale < 0.5;

				// The no-charging alert needs a discharging status and a level under half;
				// chargePlug is 1 only for BATTERY_STATUS_DISCHARGING.
				if (chargePlug != 0 && isLowBattery && da.curAlertMessageType == Constant.AlertMessageType.none) {
					showAlertMessageNoCharging();
				}

				// Plugging in closes the low battery alert.
				if (isCharging && da.curAlertMessageType == Constant.AlertMessageType.lowakku) {
					closeAlertDialog();
				}
				checkBluetoothState();
			}
			logData(false,"checkSystemEvent", Logging.LogPrior.IMPORTAND);
			// bltioBoxOld mirrors the last saved value, so settings are written only when bltioBox
			// has actually changed.
			if (da.mainSettings.gprof.bltioBox != da.mainSettings.bltioBoxOld) {
				da.mainSettings.bltioBoxOld = da.mainSettings.gprof.bltioBox;
				da.mainSettings.saveSettings();
			}
			da.mainSettings.bltioBoxOld = da.mainSettings.gprof.bltioBox;
			da.sMessages.sendLogMessageIfExist();
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Converts the raw data in da.sharedIOInfo into master data and applies it while holding da.l,
	 * the lock this class also holds around the IOIO and socket config.
	 */
	private void handleLiebherrData() {
		da.l.lock();
		try {
			da.handleMasterData(MasterData.convertLiebherrData(da.sharedIOInfo.liebdata));
		} catch (Exception e) {
			Tools.handleException(e);
		}
		finally {
			da.l.unlock();
		}
	}


	/**
	 * Reacts to the IOIO box connecting or dropping, as detected by checkEvents, and records the
	 * new state in da.ioioLooperRunning.
	 */
	private void ioioLooperStateChanged(boolean newState) {
		try {
			if(!newState){
				// Resetting to 0 makes onTimer restart the IOIO helper when the counter climbs
				// back to 10; counts of 14 or less are left alone so an attempt still in its first
				// ticks is not cut short.
				if(da.helperstartdelay>14) {
					da.helperstartdelay = 0;
				}
			}else {
				//Auto detect bluetooth connection
				if (!da.mainSettings.gprof.bltioBox) {
					// A box that connects turns the bltioBox setting on and saves it with a new
					// settings version, so later ticks treat the box as expected.
					da.mainSettings.gprof.bltioBox = true;
					da.mainSettings.saveSettingsAndMakeVersion();
				}

			}
			Log.i(TAG,"IOIOLooperStateChanged to "+newState);
			da.ioioLooperRunning = newState;
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Builds the page adapter and pager and installs the page-change handler that runs the
	 * per-page side effects.
	 */
	private void loadPageViewer() {
		try {
			// Create the adapter that will return a fragment for each section of the app.
			mSectionsPagerAdapter = new MyViewPager.SectionsPagerAdapter(getSupportFragmentManager());

			// Set up the ViewPager with the sections adapter.
			mViewPager = (MyViewPager) findViewById(R.id.pager);
			mViewPager.setAdapter(mSectionsPagerAdapter);

			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int state) {
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
										   int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					try {
						// Selections are ignored unless checkPointerMid() allows them or while
						// disableOnPageChange is set, so programmatic moves can skip the side
						// effects below.
						if (!mViewPager.checkPointerMid()) {
							return;
						}
						if (mViewPager.disableOnPageChange) {
							return;
						}

						int curFrag = mViewPager.getCurrentFragment();

						try {
							da.lastCameraPictureUri=null;

						} catch (Exception e) {
							Tools.handleException(e);
						}


						// Entering page 101 asks the server for the forms again each time.
						if (curFrag == 101) {
							da.sMessages.sendRequestForms();
						}

						// Moving from 101 to 102 saves the forms on a background thread so the UI
						// thread is not blocked by the save.
						if (curFrag == 102 && mainActivity.oldFragment == 101) {
							try {
								Runnable run = new Runnable() {
									@Override
									public void run() {
										da.fm.saveData();
									}
								};
								new Thread(run).start();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						// While da.curState is 0, page 101 cannot be kept: the pager bounces to
						// 102, which raises this handler again for 102.
						if (da.curState == 0 && curFrag == 101) {
							mViewPager.setCurrentItem(102);
						}
						da.countDebug = 0;
						mainActivity.oldFragment = curFrag;

						// Entering the pump page 104 points the pump ticket fragment at the
						// default pump form.
						if (curFrag == 104) {
							PumpTicket.PumpTicketFragment.setID(da.fm.getDefaultPumpForm().id);
						}
						// Asks the adapter to refresh so pages added or removed in da.frags by
						// checkEvents show up.
						mSectionsPagerAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});

		} catch (Exception e) {
			Tools.handleException(e);
		}


	}




	private void removeAllReceivers() {
		while (receivers.size() >= 1) {
			unregisterReceiver(receivers.get(0));
			receivers.remove(0);
		}
	}


	private void sendTestPackets() {
	}


	/**
	 * Called from setConnState when the link drops: stops a tacho download in authentication mode
	 * when none is queued, and shows an error on the open visualisation.
	 */
	private void serverDisconnected() {
		da.l.lock();
		try {
			// The stop request is only sent when no tacho download info is queued and the
			// interface is in authentication mode.
			if (da.sharedIOInfo.tachodownloadInfos.size() == 0 && da.sharedIOInfo.isAuthentificationMode) {
				da.l.lock();
				try {
					da.sharedIOInfo.tachomsg.setValues(ConstantIOIO.TachoInterfaceState.stopDownload);

				} finally {
					da.l.unlock();
				}
			}
			// An empty error text is passed; the open visualisation decides how to show it.
			if (da.curOpenVisu != null) {
				da.curOpenVisu.showError("");
			}
		} catch (Exception e) {
			Tools.handleException(e);
		}
		finally {
			da.l.unlock();
		}
	}

	/**
	 * Shows the airplane mode alert whose OK button opens the system airplane settings; the three
	 * alert builders below follow the same pattern.
	 */
	private void showAirPlaneMessage() {

		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final AlertDialog alert = builder.setTitle(getString(R.string.alertairplane)).setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
							} catch (Exception e) {
								Tools.handleException(e);
							}
						}
					}).create();

			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					try {
						da.curAlertMessageType = Constant.AlertMessageType.none;
						da.curAlertMessage = null;
					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});

			// Show first, then record type and dialog; the dismiss listener clears both, which
			// frees the single slot so checkSystemServices may raise the next alert.
			alert.show();
			Tools.setDefaultDialogStyle(alert);
			da.curAlertMessageType = Constant.AlertMessageType.airplane;
			da.curAlertMessage = alert;
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Low battery alert while discharging; OK only dismisses, and charging also closes it through
	 * closeAlertDialog.
	 */
	private void showAlertMessageNoCharging() {

		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final AlertDialog alert = builder.setTitle(getString(R.string.nocharging)).setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();

			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					try {
						da.curAlertMessageType = Constant.AlertMessageType.none;
						da.curAlertMessage = null;
					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});

			alert.show();
			Tools.setDefaultDialogStyle(alert);
			da.curAlertMessageType = Constant.AlertMessageType.lowakku;
			da.curAlertMessage = alert;
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}


	/**
	 * No mobile data alert; OK only dismisses, and a restored server link closes it.
	 */
	private void showAlertMessageNoGprs() {

		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final AlertDialog alert = builder.setTitle(getString(R.string.nogprs)).setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();

			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					try {
						da.curAlertMessageType = Constant.AlertMessageType.none;
						da.curAlertMessage = null;
					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});

			alert.show();
			Tools.setDefaultDialogStyle(alert);
			da.curAlertMessageType = Constant.AlertMessageType.nogprs;
			da.curAlertMessage = alert;
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * No GPS alert whose OK opens location settings; only debug mode adds a Cancel button and lets
	 * it be cancelled.
	 */
	private void showAlertMessageNoGps() {

		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.nogps)).setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							} catch (Exception e) {
								Tools.handleException(e);
							}
						}
					});
			if (da.debugMode) {
				builder.setCancelable(true).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
			}
			final AlertDialog alert=builder.create();
			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					try {
						da.curAlertMessageType = Constant.AlertMessageType.none;
						da.curAlertMessage = null;
					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});

			alert.show();
			Tools.setDefaultDialogStyle(alert);
			da.curAlertMessageType = Constant.AlertMessageType.nogps;
			da.curAlertMessage = alert;
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}


	/**
	 * Prints the bitmap on a worker thread with a new Printer over da.mBluetoothAdapter, then
	 * reports the result as a toast on the UI thread; calls while da.isPrinting is set return at
	 * once.
	 */
	public static void startPrinting (final Bitmap finalResult, final SettingsManager.GlobalProfil profil) {
		try {
			if(da.isPrinting){
				return;
			}

			final BluetoothAdapter bluetoothAdapter = da.mBluetoothAdapter;
			Runnable run = new Runnable() {
				@Override
				public void run() {
					try {

						// Checked again on the worker, because the outer check and this thread
						// start are not one step.
						if(!da.isPrinting) {
							da.isPrinting = true;

							Printer printer = new Printer();
							printer.print(profil, finalResult, bluetoothAdapter);

							da.isPrinting = false;
							// isPrinting is already cleared here, so a new print may start before
							// this toast shows; printer.state picks the text and printState and ex
							// are copied into da for others to read.
							mainActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {

									String messageToast = "";
									switch (printer.state) {

										case printerNotFound:
											messageToast += mainActivity.getString(R.string.printernotfound);
											break;
										case noprinterconn:
											messageToast += mainActivity.getString(R.string.unabletoconnectprinter);
											break;
										case printsuccessfull:
											messageToast += mainActivity.getString(R.string.printfinished);
											break;
										case printError:
										case Unset:
											// A print error and an unset state both show the
											// generic printer error text.
											messageToast += mainActivity.getString(R.string.printer) + " " + mainActivity.getString(R.string.error);
											break;

									}
									if (messageToast.length() > 0) {
										Tools.showToast(messageToast, Toast.LENGTH_LONG);
									}
									da.printerState = printer.printState;
									da.printEx = printer.ex;
								}
							});
						}
					} catch (Exception e) {
						Tools.handleException(e);
					}
					finally {
						// Clears the flag even when printing throws, so a failed print never
						// blocks later ones.
						da.isPrinting = false;
					}
				}
			};
			new Thread(run).start();
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}


	/**
	 * Resets the settings profile when setSocketConfig sees a different vehicle number.
	 */
	private void vehicleChanged() {
		da.mainSettings.resetProfil();
	}


	/**
	 * Stamps the press with the current time.
	 */
	public void ButPress(Constant.CurState tempState, Button bt, boolean t) {
		ButPress(tempState, bt, t, Tools.MyDate.now());
	}

	/**
	 * Applies a status button press: ignores repeats and already stamped states, stamps the state
	 * time, writes default time resources for own tasks, and, while offline, switches the local
	 * state and redraws the buttons.
	 */
	public void ButPress(Constant.CurState tempState1, Button bt, boolean t, Tools.MyDate date) {

		Constant.CurState tempState = tempState1;
		// vsUndef means re-apply the current state taken from da.curState.
		if (tempState == Constant.CurState.vsUndef)
			tempState = Constant.CurState.getTypeValue(da.curState);

		if (lastBtState == Constant.CurState.vsUndef) {
			lastBtState = Constant.CurState.getTypeValue(da.curState); // the state before this press
		}

		// Pressing the state applied last does nothing, so a double tap cannot restamp times.
		if (tempState == lastBtState) {
			return;
		}
		// A slot is reset by onTimer to MyDate(0L); a year of 100 or more is treated as already
		// stamped, so each state is stamped once per task.
		if (da.stateSwitchDates[tempState.state].getYear() >= 100) {

			return;
		}

		Tools.ServerTask curTask = da.getActTask();

		boolean isOwnTask = curTask != null && (curTask.tasktype == Constant.DitaskType.ttDisc.state || curTask.tasktype == Constant.DitaskType.ttOther.state) && curTask.taskno > 0;

		boolean saveAirTemp = isOwnTask && tempState == Constant.CurState.vsWork;
		int TimeSet = 0;

		// Example: pressing WorkEnd while the Work slot is unstamped sets TimeSet to 1, so the
		// WorkEnd time is not stamped; otherwise TimeSet stays 0 and the date is stored.
		boolean setDriveStartTime = tempState == Constant.CurState.vsWorkEnd && da.stateSwitchDates[Constant.CurState.vsWork.state].getYear() < 100;
		TimeSet |= setDriveStartTime ? 1 : TimeSet;
		if (TimeSet == 0) {
			da.stateSwitchDates[tempState.state] = date;
		}


		// The stamped time is drawn on the pressed button only for a real, non-empty task.
		if (bt != null && curTask != null && !curTask.isEmptyTask()) {
			Tools.setButtonTime(bt, da.stateSwitchDates[tempState.state], 0xFFEE6B00);
		}
		switch (tempState) {

			case vsDrive:
				if (isOwnTask)
					da.fm.setDefaultTimeRes("deviceDrive", false, curTask.orderno, curTask.taskno);
				break;
			case vsDriveEnd:
				if (isOwnTask)
					da.fm.setDefaultTimeRes("deviceSitearrival", false, curTask.orderno, curTask.taskno);
				break;

			case vsWork:
				// Work pressed without a stamped drive end fills that slot with the current time
				// so the sequence always has an arrival time.
				if (da.stateSwitchDates[Constant.CurState.vsDriveEnd.state].getYear() < 100) {
					da.stateSwitchDates[Constant.CurState.vsDriveEnd.state] = new Tools.MyDate(System.currentTimeMillis());
				}
				if (isOwnTask) {
					da.fm.setDefaultTimeRes("deviceSitearrival", false, curTask.orderno, curTask.taskno);
					da.fm.setDefaultTimeRes("deviceDischstart", false, curTask.orderno, curTask.taskno);

					if (curTask.pumpQ > 0)
						da.fm.setDefaultTimeRes("devicePumpstart", false, curTask.orderno, curTask.taskno);
				}
				// Air temperature is stored only for own tasks starting work and only when da.mDat
				// reports a usable value, formatted to one decimal.
				if (saveAirTemp && da.mDat.airTempOk()) {
					Formulars.Resource srres = new Formulars.Resource("deviceairTemperatureDischarge", Tools.formatDoubleDec(da.mDat.airTemp, 1));
					da.fm.setDefaultRes(srres);
					da.extra.setValue("airtempdisc", da.mDat.airTemp);
				}
				break;

			case vsWorkEnd:
				if (isOwnTask) {
					// Discharge end is written only if a discharge start exists for the same order
					// and task.
					if (da.fm.getDefaultRes("deviceDischstart", curTask.orderno, curTask.taskno) != null) {
						da.fm.setDefaultTimeRes("deviceDischend", false, curTask.orderno, curTask.taskno);
					}
					if (curTask.pumpQ > 0) {
						da.fm.setDefaultTimeRes("devicePumpend", false, curTask.orderno, curTask.taskno);
					}
				}
				break;
		}
		// Only while not connected is the new state applied locally and the buttons redrawn; when
		// connected, da.curState is left unchanged here.
		if (da.conState != Constant.ConnectionState.connected) {
			da.curStateEnum = tempState;
			da.curState = tempState.state;
			if (tempState == Constant.CurState.vsDriveEnd) {
				// Reaching drive end offline sets the first task's target position to the current
				// location, unless that task is at a plant position.
				if (da.tasks != null && da.tasks.size() > 0 && da.tasks.get(0) != null && da.tasks.get(0).postype != Constant.DitaskPostype.ptPlant.v) {
					da.tasks.get(0).tgps = new Tools.LatLonTarget(da.actLocation);

				}
			}
			updateButtonState();
		}

		// Recorded even when connected, so a repeated press is still ignored.
		lastBtState = tempState;
	}

	/**
	 * Appends a timestamped line to the debug buffer in debug mode only, first trimming older text
	 * from the front.
	 */
	public void addDebug(String s) {
		if (!da.debugMode)
			return;
		// Example: a 10500 char buffer loses its first 500 chars before the new line is appended.
		if (da.DebugString.length() > 10000) {
			da.DebugString.delete(0, da.DebugString.length() - 10000);
		}
		da.DebugString.append(Tools.MyDate.now().toString("HH:mm:ss") + ":  " + s + "\r\n");
	}

	@Override
	public void addInvisibleViapoint(int arg0, int arg1) {
	}

	@Override
	public void addItin(int arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void addVisibleViapoint(int arg0, int arg1) {
	}

	/**
	 * Schedules a wakeup alarm interval milliseconds ahead that broadcasts the wakeup action to
	 * the state-change receiver; the same request code and intent make a later call replace the
	 * earlier alarm.
	 */
	@Override
	public void bringToBackg(long interval) {
		try {
			final AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(MainActivity.this, BrilabexApi.BrilabexStateChangeReceiver.class);
			intent.setAction("com.brilabex.intent.action.am_wakeup");
			PendingIntent pi = PendingIntent.getBroadcast(MainActivity.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pi);
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Records the adapter state in da.bluetoothEnabled: 1 when enabled, -2 when
	 * Tools.isAIOIOpaired() is empty, 0 when disabled and -98 when there is no adapter; other
	 * negative codes mark the enable attempts below.
	 */
	public void checkBluetoothState() {
		try {
			da.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (da.mBluetoothAdapter != null) {

				if (da.mBluetoothAdapter.isEnabled()) {

					da.bluetoothEnabled = 1;
					if (Tools.isAIOIOpaired().size() <= 0) {
						da.bluetoothEnabled = (byte) -2;
					}
				} else {

					da.bluetoothEnabled = 0;
					// With the box expected and more than 20 helper ticks passed, a non-debug
					// build resets the counter and, in the foreground, asks the adapter to turn
					// on; debug mode only records its own code.
					if (da.mainSettings.gprof.bltioBox && da.helperstartdelay>20) {
						if(!da.debugMode) {
							da.helperstartdelay = 0;
							if (da.isForceGround) {
								da.mBluetoothAdapter.enable();
								da.bluetoothEnabled = (byte) -96;
							}
							da.bluetoothEnabled = (byte) -99;
						}
						else {
							da.bluetoothEnabled = (byte) -97;
						}
					}
				}
			} else {
				da.bluetoothEnabled = (byte) -98;
			}
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Main periodic pass, run on odd onTimer ticks: gates on permissions and init, then updates
	 * events, pages, buttons, wake locks, serial buffers and drum state; any exception ends the
	 * pass and goes to Tools.handleException.
	 */
	protected void checkEvents() {


		try {
			Tools.MyDate curTime = Tools.MyDate.now();
			da.countCheckService++;
			// Only the second pass tries to load default settings from a file, so the attempt
			// happens once per activity start.
			if(da.countCheckService==2 && da.mainSettings.readSettingsDefaultFromFile()){
				Tools.showToast("Successfully loaded Settings from file");
			}
			// Until all permissions are granted the permission dialog is shown and refreshed and
			// the pass stops here, before mainInit.
			if (!hasPermissions){

				if (!Tools.hasPermissions(this, PERMISSIONS)) {
					if(da.dialogPermissions==null){
						da.dialogPermissions = new DialogPermissions();
					}
					da.dialogPermissions.openDialogPermissions(getWindow().getDecorView());
					da.dialogPermissions.refresh();
					return;
				}
			}
			// Init waits until permissions are granted, so mainInit never runs without them.
			if (!da.initDone) {
				mainInit();
			}


			// First pass after the permission dialog closes it and opens login when logged out,
			// without a usable profile or in the logout state.
			if (da.dialogPermissions != null){
				da.dialogPermissions.close();
				da.dialogPermissions = null;
				if (da.loggedOut || !da.mainSettings.prof.isUseable() || da.curStateEnum == Constant.CurState.vsLogout)
					da.dgLogin.openLoginDialog(getWindow().getDecorView(),false);
			}
			hasPermissions = true;


			// Compared before lastCheckEvent is updated below, so a jump of the clock over five
			// minutes is logged once.
			if (lastCheckEvent.addMinutes(5).beforeNow()) {
				logData(true,"LastCheckEventLongTime.(User changed Time?)..last=" + lastCheckEvent.toStringCF(), Logging.LogPrior.ALLWAYS);
			}

			// While the delete-ticket lock is on, the pager is held on page 101 and forms are
			// requested again.
			if (mViewPager.isDelticketLocked() && mViewPager.getCurrentFragment() != 101) {
				mViewPager.setCurrentItem(101,false);
				da.sMessages.sendRequestForms();
			}
			if(da.dialogDumpBin!=null){
				da.dialogDumpBin.checkSendDumpbinMessage();
			}

			Tools.ServerTask task = da.getActTask();


			boolean TasktAvail = true;
			String formToCheck = "";
			// At drive end or work end with a batch form present and the server connected, the
			// visualisation check is resent at most every 30 seconds, and the error text is not
			// cleared.
			if ((da.curStateEnum == Constant.CurState.vsDriveEnd || da.curStateEnum == Constant.CurState.vsWorkEnd) && task != null && task.batchform.length() > 0 && da.fm.getForm(task.batchform) != null && da.conState == Constant.ConnectionState.connected) {
				TasktAvail = false;

				if (da.nextVisuCC.beforeNow()) {
					formToCheck = task.batchform;
					da.sMessages.sendVisuCC(da.fm.getForm(formToCheck),task.getTaskID());
					da.nextVisuCC = Tools.MyDate.now().addSeconds(30);

				}

			}
			if (TasktAvail) {
				da.setTvErrorText("");
			}
			// Crossing midnight refreshes the message list, which may show day-dependent text.
			if (!curTime.isSameDay(lastCheckEvent)) {
				da.messagesAdapter.notifyDataSetChanged();
			}
			lastCheckEvent = curTime;
			da.geofance.checkEvent();

			MapActivity.event();

			da.water.doTimeEvent();

			da.es.checkEvent();

			// These run every pass in this order; checkLogoutState comes after the task checks and
			// can open the login dialog.
			handleLiebherrData();

			checkLogoutState();


			Constant.EventId eventid = Constant.EventId.none;
			String text = "";
			Tools.ServerTask tasks = null;
			if (da.tasks.size() > 0) {
				tasks = da.tasks.get(0);
			}
			// Once the first task has a state other than 1, the pump total is reset to the
			// configured offset, allowing a 1e-7 tolerance for the float compare, and the reset is
			// flagged in da.extra.
			if (tasks != null && tasks.state != 1 && Math.abs(da.pumpm3 - da.mainSettings.gprof.pumpoffset) > 0.0000001) {
				da.extra.setValue("pumpqtyreset", true);
				da.pumpm3 = da.mainSettings.gprof.pumpoffset;
			}

			if (da.debugMode) {
				da.sMessages.out.totalSize();
			}

			// Seconds since the last message; over 600 raises time_elapsed, which later events in
			// this pass may replace.
			float lastToSend = (curTime.getTime() - da.lastMsgSend.getTime()) / 1000L;
			if (lastToSend > 60 * 10) {
				eventid = Constant.EventId.time_elapsed;
				text = "EVENT INTERVAL (" + lastToSend + ")";
			}

			// Requests a GPS fix event every 20 minutes, with separate timers for good and bad
			// locations.
			if (Tools.isGoodLocation(da.actLocation) && da.lastServerGoodLocation.addMinutes(20).beforeNow() || !Tools.isGoodLocation(da.actLocation) && da.lastServerBadLocation.addMinutes(20).beforeNow()) {
				eventid = Constant.EventId.getgpxfix;
				text = "EVENT GPSFIX";
			}

			float curSpeed = -1;
			// Speed is trusted only when both this and the previous fix have accuracy of 25 or
			// better.
			boolean hasSpeed = da.actLocation != null &&
					da.lastCheckLocation != null && da.actLocation.getAccuracy() <= 25.0f && da.lastCheckLocation.getAccuracy() <= 25.0f;

			if (hasSpeed) {
				// m/s to km/h
				curSpeed = da.actLocation.getSpeed() * 3.6f;
				if (curSpeed > 20) {
					// Distance is summed only above 20 km/h, so slow movement does not build up.
					da.driveDist += (int) Tools.distFrom(da.lastCheckLocation.getLatitude(), da.lastCheckLocation.getLongitude(), da.actLocation.getLatitude(), da.actLocation.getLongitude());
					float diff = 0;
					// The bearing difference is taken across north. Example: actBearing 350 and a
					// new bearing 10 give diff 20; adding 20% of it moves actBearing to 354.
					if (da.actLocation.getBearing() > 270 && da.actBearing < 90) {
						diff = da.actLocation.getBearing() - da.actBearing - 360;
					} else
					if (da.actLocation.getBearing() < 90 && da.actBearing > 270) {
						diff = 360 - da.actBearing + da.actLocation.getBearing();
					} else {
						diff = da.actLocation.getBearing() - da.actBearing;
					}
					// Adding only a fifth of the difference smooths the heading; the wrap below
					// keeps it within 0 to 360.
					da.actBearing += diff * 0.2f;
					if (da.actBearing < 0) {
						da.actBearing += 360;
					}
					if (da.actBearing > 360) {
						da.actBearing -= 360;
					}
				}

				// Same wrap rule, now against the last bearing sent, to decide whether the heading
				// has turned enough to report.
				float diff = 0;
				if (da.lastSentBearing > 270 && da.actBearing < 90) {
					diff = da.lastSentBearing - da.actBearing - 360;
				} else
				if (da.lastSentBearing < 90 && da.actBearing > 270) {
					diff = 360 - da.actBearing + da.lastSentBearing;
				} else {
					diff = da.lastSentBearing - da.actBearing;
				}


				// The thresholds scale with da.slowDown: with slowDown 1 a turn over 30 degrees or
				// a distance over 500 raises an event, distance winning when both hold.
				if (Math.abs(diff) > da.slowDown * 30.0) {
					text = "EVENT BEARING (" + da.actBearing + ")";
					eventid = Constant.EventId.direction_changed;
				}
				if (da.driveDist > da.slowDown * 500.0) {
					text = "EVENT DISTANCE (" + da.driveDist + ")";
					eventid = Constant.EventId.distance_traveled;
				}
			}

			// The box is checked and possibly restarted only when bltioBox is configured and it is
			// not connected.
			boolean ioiostate = da.devices.iobox.IsConnected();
			if (da.mainSettings.gprof.bltioBox && !ioiostate) {
				if (da.mBluetoothAdapter != null) {



					// bluetoothDisabledDate is refreshed on every pass with the box connected, so
					// the adapter is checked only after 20 seconds without it.
					if (da.bluetoothDisabledDate.addSeconds(20).beforeNow()) {
						checkBluetoothState();
					}



					// After 120 helper ticks the timer restarts at most every ten minutes, giving
					// the adapter another 20 second grace.
					if (da.helperstartdelay > 120 && da.bluetoothDisabledDate.addMinutes(10).beforeNow()) {
						da.bluetoothDisabledDate = Tools.MyDate.now();
					}
				}
				if (da.helperstartdelay > 600) {
					da.helperstartdelay = 0;
				}
			}

			// Appends IOIO status and firmware text to the debug text sent with any event.
			text += ",IOIO_";
			if (ioiostate) {
				text += "OK";
				da.bluetoothDisabledDate = Tools.MyDate.now();
			} else {
				text += "NC";
			}
			// Reports a connect or drop of the box once, on the pass where it differs from the
			// stored flag.
			if(ioiostate!=da.ioioLooperRunning){
				ioioLooperStateChanged(ioiostate);
			}
			text += da.ioOutData.verAppFirm;
			// Running average over about 20 passes: from 0, one pass with a fix gives 5; a steady
			// fix approaches 100.
			da.gpsStrength = (19 * da.gpsStrength + (da.hasGpsFix() ? 100 : 0)) / 20;
			da.lastCheckLocation = da.actLocation;

			// Any event above is dropped when a message went out less than five seconds ago; the
			// start and stop checks below run later and can still raise one.
			if ((curTime.getTime() - da.lastMsgSend.getTime() < 5 * 1000)) {
				eventid = Constant.EventId.none;
			}

			// Start needs speed above 10 km/h and stop below 4 km/h, each held for more than
			// slowDown times 30 seconds; example with slowDown 1: 31 seconds above 10 km/h raises
			// drive_start.
			if (hasSpeed) {
				if (curSpeed > 10) {
					da.stopStart = null;
					if (da.driveStart == null || da.isStarted) {
						da.driveStart = new Date();
					} else {
						float diffS = (curTime.getTime() - da.driveStart.getTime()) / 1000;
						if (diffS > da.slowDown * 30.0) {
							text = "EVENT START (" + diffS + ")";
							eventid = Constant.EventId.drive_start;
							da.isStarted = true;
							da.isStopped = false;
						}
					}
				} else if (curSpeed < 4) {
					da.driveStart = null;
					// Being over 100 metres from the last stop location forces the started state,
					// so the next stop is measured fresh.
					if (da.lastStoppedLoc != null && da.actLocation != null && da.lastStoppedLoc.distanceTo(da.actLocation) > 100) {
						da.isStarted = true;
						da.isStopped = false;
					}
					if (da.stopStart == null || da.isStopped) {
						da.stopStart = new Date();
					} else {
						float diffS = (curTime.getTime() - da.stopStart.getTime()) / 1000;
						if (diffS > da.slowDown * 30.0) {
							text = "EVENT STOP (" + diffS + ")";
							eventid = Constant.EventId.drive_stop;
							da.isStopped = true;
							da.isStarted = false;
						}
					}
				}
			}

			// The event goes out as a state message; the debug text is sent only while connected.
			if (eventid != Constant.EventId.none) {
				da.sMessages.sendStateMessage(0, false, eventid);
				if (da.conState == Constant.ConnectionState.connected) {
					da.sMessages.sendDebug(text);
				}
			}
			View inputView = this.getWindow().getDecorView().findViewById(android.R.id.content);
			// Counts from the last OK response or, if none, from app start; within 600000 ms (ten
			// minutes) the background is BACKGROUND_OK, otherwise -1.
			long gpsdiffs = da.lastOKResponse > 0 ? (System.currentTimeMillis() - da.lastOKResponse) : (System.currentTimeMillis() - da.datetimeappStarted);
			int mcolor = -1;
			if (gpsdiffs <= 600000L) {
				mcolor = Constant.BACKGROUND_OK;
			}
			if (da.curBackground != mcolor) {
				inputView.setBackgroundColor(mcolor);
			}

			// One waiting form is posted per pass.
			Formulars.Form waitingForm = da.fm.getWaitingForTrans();
			if (waitingForm != null) {
				da.sMessages.sendPostForm(waitingForm);
			}

			ImageView ivIOIO = (ImageView) findViewById(R.id.ivioiostatus);
			if (ivIOIO != null) {
				// The IOIO icon is hidden when no device is configured; visibility is set only on
				// change.
				int ivIOIOVisibility = da.devices.noConfigured() ? View.GONE : View.VISIBLE;
				if (ivIOIOVisibility != ivIOIO.getVisibility()) {
					ivIOIO.setVisibility(ivIOIOVisibility);
				}
			}
			// A ping goes out every slowDown times 60 seconds while connected.
			boolean sendPing = da.conState == Constant.ConnectionState.connected && da.lastPingSended.addSeconds(da.slowDown * 60).beforeNow();
			if (sendPing)
				da.sMessages.sendPingMessage();


			boolean screenon = da.powerManager.isScreenOn();
			// The screen lock is held only outside debug mode; the queue lock is held while
			// outgoing messages wait.
			da.es.setLock("screenon", screenon && !da.debugMode);
			da.es.setLock("msgque", da.sMessages.out.totalSizeByte() > 0);
			// Probe commands are forwarded to the server only when they came from it, and every
			// command is parsed into da.pdata.
			if (da.probeInter != null && da.probeInter.getInBufferLength() > 0) {
				for (ProbeInterface.ProbeCmd cmd : da.probeInter.getInBuffer()) {
					if (cmd.servercmd) {
						da.sMessages.sendSerialData(Constant.MyBufferName.ibb, 0, cmd.id, cmd.reply.getBytes("UTF-8"));
					}
					da.pdata.parseCommand(cmd);
				}
			}

			// Each serial buffer with pending input sends at most 50000 bytes per pass.
			for (Map.Entry<Constant.MyBufferName, Tools.SerialManager> name : da.serbufs.entrySet()) {
				Constant.MyBufferName sname = name.getKey();
				Tools.SerialManager sm = name.getValue();
				if (sm.sendInData()) {
					da.sMessages.sendSerialData(sname, 0, 0, sm.getInData(true, 50000));
				}

			}

			// An inactive ibb buffer makes the probe interface drop its pending output.
			boolean resetProbeIn = !da.serbufs.get(Constant.MyBufferName.ibb).isActive();

			if (resetProbeIn) {
				da.probeInter.getOutBufferAvailabe();
			}
			// The pump page 104 exists exactly while the forms have a pump list; the probe page
			// 100 is added once the probe is configured and never removed here.
			boolean hasOne = da.fm.hasOnePumpList();
			if (hasOne && da.frags.getById(104) == null) {
				da.frags.add(new MyViewPager.MyFragment(104, R.string.pump, new PumpTicket.PumpTicketFragment()));
			}
			if (!hasOne && da.frags.getById(104) != null) {
				da.frags.delete(104);
			}
			if (da.devices.probe.IsConfigured() && da.frags.getById(100) == null) {
				da.frags.add(new MyViewPager.MyFragment(100, R.string.drumsensor, new Probe.ProbeFragment()));
			}


			// Drum state is sent only while connected and only when it changes; mixing wins over
			// discharge when both impulses have been reached.
			if (da.conState == Constant.ConnectionState.connected) {
				Constant.DrumState newDrumState = Constant.DrumState.steady;
				if (da.impDrumMixing.hasReached()) {
					newDrumState = Constant.DrumState.mixing;
				} else if (da.impDrumDischarge.hasReached()) {
					newDrumState = Constant.DrumState.discharge;
				}

				if (newDrumState != da.lastDrumState) {
					da.sMessages.sendDrumState(newDrumState);

					da.lastDrumState = newDrumState;
				}
			}



		} catch (Exception e) {
			Tools.handleException(e);
		}
	}


	/**
	 * Warns once per task when the current position is farther from the task target than its
	 * arrival radius.
	 */
	public void checkShowWrongPlaceWarning() {
		Tools.ServerTask currentTask = da.getCurrentTask();
		if (da.actLocation != null && currentTask != null && currentTask.taskno > 0 && currentTask.orderno > 0) {

			Tools.LatLon actLoc = new Tools.LatLon(da.actLocation);
			Tools.LatLon targetLoc = new Tools.LatLon(currentTask.tgps);

			// Storing the task's unique id here keeps the same task from being warned twice.
			if (!da.lastArriveWarnTaskId.equals(currentTask.getUniqueID())) {
				if (actLoc.isValid() && targetLoc.isValid()) {
					if (actLoc.distanceTo(targetLoc) > currentTask.getArrivalRadius()) {
						da.lastArriveWarnTaskId = currentTask.getUniqueID();
						String text = mainActivity.getString(R.string.checktarget, currentTask.getTargetDesc());

						mainActivity.showMessage(text);
					}
				}
			}

		}
	}


	/**
	 * Installs a downloaded update or, at most hourly, offers one; a pending URL or target from da
	 * always takes priority.
	 */
	public void checkUpdate() {
		try {
			if (Updater.running) {
				return;
			}

			if (da.updateUrl != null || da.updateTarget != null) {
				Updater mUpdater = new Updater();

				if (da.updateUrl != null && da.updateUrl.length() > 0) {
					Tools.showToast(mainActivity.getString(R.string.updatereceived) + " " + mainActivity.getString(R.string.pleasewait), Toast.LENGTH_LONG);
				}
				String url = da.updateUrl;
				String path = da.updateTarget;
				// Cleared before the download starts so the next tick does not start it again.
				da.updateUrl = null;
				da.updateTarget = null;
				mUpdater.downloadAndInstallAPK(url, path);
				return;
			}
			if (da.lastUpdateCheck.addHours(1).afterNow()) {
				return;
			}
			da.lastUpdateCheck = Tools.MyDate.now();

			String newVersion = Updater.getVersionFromInfo();
			String currentVersion = Updater.getCurStrVersion();
			if (newVersion.length() <= 0)
				return;
			if (currentVersion.length() <= 0)
				return;
			// Equal versions mean the update is already installed: a success toast is shown and
			// both update files are deleted.
			if (currentVersion.equals(newVersion)) {
				Tools.showToast(getString(R.string.updatesuccessfull), Toast.LENGTH_LONG);
				Updater.deleteBothFiles();
				return;
			}

			// The update dialog waits while another alert is shown, and is offered again on the
			// next hourly check.
			if (da.curAlertMessageType != Constant.AlertMessageType.none)
				return;
			try {


				final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
				builder.setTitle(String.format(getString(R.string.updateavailable), currentVersion, newVersion)).setCancelable(false);
				builder.setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									// The version is read again on click, so an install is skipped
									// if the info vanished meanwhile.
									String newVersion = Updater.getVersionFromInfo();

									if (newVersion.length() > 0) {
										Updater.installUpdate();
									}

								} catch (Exception e) {
									Tools.handleException(e);
								}
							}
						}).setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				if (da.debugMode) {
					builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										Updater.deleteBothFiles();
									} catch (Exception e) {
										Tools.handleException(e);
									}
								}
							});
				}

				final AlertDialog alert = builder.create();
				alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {
						try {
							da.curAlertMessageType = Constant.AlertMessageType.none;
							da.updateDialog = null;
						} catch (Exception e) {
							Tools.handleException(e);
						}
					}
				});
				alert.show();
				da.updateDialog = alert;
				da.curAlertMessageType = Constant.AlertMessageType.update;
				Tools.setDefaultDialogStyle(alert);
			} catch (Exception e) {
				Tools.handleException(e);
				Updater.deleteBothFiles();
			}

		} catch (Exception e) {
			Tools.handleException(e);
		}
	}


	/**
	 * Dismiss also fires the dialog's own dismiss listener; the type is reset here as well in case
	 * no dialog is held.
	 */
	public void closeAlertDialog() {
		try {
			if (da.curAlertMessage != null) {
				da.curAlertMessage.dismiss();
			}
			da.curAlertMessageType = Constant.AlertMessageType.none;
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Every touch counts as motion for da.mc before normal dispatch; a failure swallows the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		try {
			da.mc.forceMotion();
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			Tools.handleException(e);
			return false;
		}
	}


	/**
	 * Prints the logo as a test: loaded unscaled, stretched to the width between the printer
	 * borders at its original height, converted to black and white.
	 */
	public void doTestPrint(SettingsManager.GlobalProfil profil) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;

		Bitmap src = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.simmalogo, options);
		// The expression reduces to right border minus left, e.g. borders 20 and 404 give about
		// 384 pixels.
		int targetWidth = (int) ((profil.printerRightBorder - profil.printerLeftBorder) * 1.0 / src.getWidth() * src.getWidth());
		Bitmap scaled = Bitmap.createScaledBitmap(src, targetWidth, src.getHeight(), true);
		src = Tools.createBlackAndWhite(scaled);
		startPrinting(src, profil);
	}

	@Override
	public ApiCallback getApiCallback() {

		return null;
	}





	/**
	 * Zeroes the stored impulse count when there is no active discharge task at a non-plant
	 * position, then returns it.
	 */
	public int getImpulseAtProject() {
		boolean noactiveTask = (da.tasks.size() < 1 || da.tasks.get(0) == null || da.tasks.get(0).postype == Constant.DitaskPostype.ptPlant.v || da.tasks.get(0).tasktype != Constant.DitaskType.ttDisc.state);
		if (noactiveTask) {
			da.impulseAtProject1 = 0;
		}
		return da.impulseAtProject1;
	}


	@Override
	public Loader<Object> onCreateLoader(int arg0, Bundle arg1) {
		return null;
	}

	@Override
	public void onLoadFinished(Loader<Object> arg0, Object arg1) {

	}


	@Override
	public void onLoaderReset(Loader<Object> arg0) {
	}

	/**
	 * Asks the remote API only while its service is bound; otherwise, or on any error, the answer
	 * is false.
	 */
	@Override
	public boolean isAppStarted(int i) {
		try {
			if (BrilabexApplication.isService()) {
				try {

					return Api.isApplicationRunning(i);


				} catch (GeneralException e) {
					e.printStackTrace();

				}
			}
		} catch (Exception e) {
			Tools.handleException(e);
		}
		return false;
	}

	@Override
	public boolean isFinishing() {
		return super.isFinishing();
	}

	/**
	 * Load-ready is allowed only in the free long state.
	 */
	public boolean isLoadReadyAllowed() {
		return da.curLongstate == Constant.VehLongState.vsfree.state;
	}

	@Override
	public boolean isServiceConnected() {
		return BrilabexApplication.isService();
	}


	@Override
	public void setTabsState(boolean active) {

	}

	/**
	 * Entries are dropped until permissions are granted, since the log may need storage.
	 */
	public void logData(boolean sendToServer,final String s, Logging.LogPrior important) {
		try {
			if(!hasPermissions){ return;}
			da.log.appenWithStates(s, important,sendToServer);
		} catch (Exception e) {

			Tools.handleException(e);
		}

	}

	/**
	 * One-time setup run by checkEvents after permissions are granted: starts the service, builds
	 * the pager and registers receivers.
	 */
	public void mainInit() {



		if(!da.initDone) {
			// From Android 8 a service started from here must use startForegroundService.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

				Intent serviceIntent = new Intent(this, DummyService.class);
				startForegroundService(serviceIntent);
			} else {
				Intent serviceIntent = new Intent(this, DummyService.class);
				startService(serviceIntent);
			}

			da.init();
		}

		loadPageViewer();

		// Page 102 is the home page: back navigation and kiosk mode return to it.
		mViewPager.setCurrentItem(102);

		da.tomtom = new TomTomApi();
		da.tomtom.init();

		Tools.toggleFullscreen(MainActivity.da.mainSettings.gprof.fullscreen);


		// Register the BroadcastReceiver
		IntentFilter filterDis = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Both discovery receivers go through addReceiver so they are tracked in receivers.
		addReceiver(_discoveryReceiver, filterDis);


		// Register the BroadcastReceiver
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		addReceiver(_foundReceiver, filter);

		IntentFilter filtera = new IntentFilter("android.intent.action.SERVICE_STATE");
		filtera.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		addReceiver(receiverFlight, filtera);


		IntentFilter filterSendSMS = new IntentFilter("android.provider.Telephony.SMS_SENT");
		filterSendSMS.addAction("android.provider.Telephony.SMS_RECEIVED");


		// Reads the initial battery state from the sticky intent before checkSystemServices first
		// runs.
		da.batteryStatus = addReceiver(null, da.intentFilter);


		updateButtonState();
		setLanguage();
		da.lastActiveTime = Tools.MyDate.now();
		Tools.DeleteExternalCache();


		// When the profile is unusable and Tools.isTomTom() holds, kiosk mode is forced, saved and
		// reloaded.
		if (!da.mainSettings.prof.isUseable() && Tools.isTomTom()) {

			da.mainSettings.gprof.kioskmode = true;
			da.mainSettings.saveSettings();
			da.mainSettings.loadSettings();
		}
		try {

			// The hidden StrictMode method is invoked by reflection so file URIs may be passed in
			// intents from Android 7 on.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				try {
					Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
					m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Keeps the soft keyboard hidden at start.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
		}

	}



	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Handles results by request code: 5566 and 5572 photos or mail, 5568 install outcome, 5569
	 * and 5570 order and pump ticket scans, 5571 settings scan, 5573 dump bin scan.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			super.onActivityResult(requestCode, resultCode, intent);
			String msg = "";
			switch (requestCode) {
				// A thumbnail in the "data" extra is sent as a photo; without it a mail message is
				// sent.
				case 5566: {

					if (resultCode == Activity.RESULT_OK) {
						if (intent != null && intent.getExtras() != null && intent.getExtras().get("data") != null) {
							Bitmap p1 = (Bitmap) intent.getExtras().get("data");
							da.sMessages.sendPhoto(p1);
						} else {
							da.sMessages.sendMailMessage("");
						}
					}
					// A stored picture URI whose file does not exist is dropped.
					if (da.lastCameraPictureUri != null && da.lastCameraPictureUri.getPath().length() > 0 && !new File(da.lastCameraPictureUri.getPath()).exists()) {
						da.lastCameraPictureUri = null;
					}

				}
				break;
				case 5568: {

					if (resultCode == Activity.RESULT_OK) {
						msg = "onActivityResult: user accepted the (un)install";
					} else if (resultCode == Activity.RESULT_CANCELED) {
						msg = "onActivityResult: user canceled the (un)install";
					} else if (resultCode == Activity.RESULT_FIRST_USER) {
						msg = "onActivityResult: failed to (un)install";
					}
					if (msg.length() > 0) {
						mainActivity.logData(true,msg, Logging.LogPrior.ALLWAYS);
					}

				}
				break;
				// 5570 scans a pump ticket, 5569 an order code; both need da.barcodeSelectedForm
				// and end in the same result dialog.
				case 5570:
				case 5569: {
					if (resultCode == RESULT_OK) {
						String contents = intent.getStringExtra("SCAN_RESULT");
						boolean isPumpTicket = 5570 == requestCode;
						mainActivity.logData(true,"Barcodescan:" + contents, Logging.LogPrior.ALLWAYS);
						boolean match = false;
						if (da.barcodeSelectedForm == null) {
							break;
						}
						if (isPumpTicket) {
							if (da.barcodeSelectedForm != null && da.barcodeSelectedForm.concs != null) {

								// Fields are split on the section sign; the first is the ticket
								// barcode.
								String[] ticketElements = contents.split("\u00a7");
								for (PumpTicket.ConcTicket ticket : da.barcodeSelectedForm.concs.getValues()) {
									if (ticket.DtBarcode.equals(ticketElements[0])) {
										ticket.PumpQty = ticket.MaxPumpQty;
										da.sMessages.sendConcChange(da.barcodeSelectedForm, ticket.Id, ticket.PumpQty);
										PumpTicket.PumpTicketFragment.refreshConcTicketList(da.barcodeSelectedForm.id);
										match = true;
										msg += getString(R.string.foundconcticket, Tools.formatDoubleDec(ticket.PumpQty, 2) + "m³\n" + ticket.Caption);
									}
								}
								// An unknown barcode with at least five fields creates a new
								// ticket, which is then matched and filled like a known one.
								if (!match) {
									if (ticketElements.length >= 5) {

										da.barcodeSelectedForm.concs.addConcTicketFromBarcode(ticketElements);
										for (PumpTicket.ConcTicket ticket : da.barcodeSelectedForm.concs.getValues()) {
											if (ticket.DtBarcode.equals(ticketElements[0])) {
												ticket.PumpQty = ticket.MaxPumpQty;
												da.sMessages.sendConcChange(da.barcodeSelectedForm, ticket.Id, ticket.PumpQty);
												PumpTicket.PumpTicketFragment.refreshConcTicketList(da.barcodeSelectedForm.id);
												match = true;
												msg += getString(R.string.newconcticket, Tools.formatDoubleDec(ticket.PumpQty, 2) + "m³\n" + ticket.Caption);
											}
										}

									}
								}
							}
							if (!match) {
								msg += getString(R.string.qrcodenotmatch);
							}

						} else {

							// An order scan matches the stored barcode; only if that fails and the
							// scan starts with "geo:" is the location tested.
							if (!Tools.isEmpty(da.barcodeSelectedForm.orderBarcode)) {
								match = Tools.isQRStringEquals(contents, da.barcodeSelectedForm.orderBarcode);
								// format: geo:lat,lon,radius
								if (!match && contents.startsWith("geo:") && da.actLocation != null) {
									// Example: "geo:48.1,11.5,200" matches when the current
									// position is under 200 from that point; the formatting below
									// treats the distance as metres, so 1530 shows as 1.5 km and
									// 800 as 800 m.
									String[] geos = contents.substring(4).split(",");
									if (geos.length >= 3) {
										double lat = Tools.tryDoubleParse(geos[0]);
										double lon = Tools.tryDoubleParse(geos[1]);
										double radius = Tools.tryDoubleParse(geos[2]);
										double dist = Tools.distFrom(lat, lon, da.actLocation.getLatitude(), da.actLocation.getLongitude());
										match=dist<radius;
										String distStr = dist > 1000 ? Tools.formatDoubleDec(dist / 1000d, 1) + " km" : Tools.formatDoubleDec(dist, 0) + " m";
										msg += getString(R.string.distance, distStr)+"\r\n";
									}
								}
								// Debug mode appends the expected and scanned strings to help spot
								// mismatches.
								msg += getString(match ? R.string.qrcodematch : R.string.qrcodenotmatch);
								if (da.debugMode) {
									msg += "\r\nExpect: " + da.barcodeSelectedForm.orderBarcode;
									msg += "\r\nScanned: " + contents;
								}
								if (match) {
									da.barcodeSelectedForm.orderBarcodeStatus = 1;
								}
							}

						}
						final AlertDialog.Builder builder = new AlertDialog.Builder(this);
						View dialogView = getLayoutInflater().inflate(R.layout.dialog_qrresult, null);
						builder.setView(dialogView);
						TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
						tvMessage.setText(msg);
						ImageView img = (ImageView) dialogView.findViewById(R.id.ivIcon);
						img.setImageResource(match ? R.drawable.ic_done_green_24dp : R.drawable.ic_clear_red_24dp);
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						// A match records the form id; a miss adds Retry, which requests the same
						// scan again for the same form.
						if (match) {
							da.extra.setValue("scannedticket", da.barcodeSelectedForm.id);
						}
						if (!match) {
							builder.setNegativeButton(R.string.retry, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										QRCode.requestQr(requestCode, da.barcodeSelectedForm);
									} catch (Exception e) {
										Tools.handleException(e);
									}
								}
							});
						}
						// Every scan, matched or not, is reported to the server with the qrcode
						// event.
						da.extra.setValue("qrcode", contents);
						da.sMessages.sendStateMessage(Constant.EventId.qrcode);

						final AlertDialog alert = builder.create();
						alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
							}
						});

						alert.show();
						Tools.setDefaultDialogStyle(alert);
					}
				}
				break;
				// A settings code scan is handed to the settings manager as is.
				case 5571: {
					if (resultCode == RESULT_OK) {
						String contents = intent.getStringExtra("SCAN_RESULT");
						da.mainSettings.readQRCodeSettings(contents);


					}
				}
				break;
				// Ignored unless the delete-ticket dialog is open; the last ticket id prefixes the
				// mail text and travels in extra data with a timestamp.
				case 5572: {

					if (resultCode == Activity.RESULT_OK) {
						if (DialogDelTicket.delDialog == null) {
							break;
						}

						String prefix = da.lastTicketID;
						if (prefix.length() > 0) {
							prefix += " ";
						}
						if (intent != null && intent.getExtras() != null && intent.getExtras().get("data") != null) {

							Bitmap p1 = (Bitmap) intent.getExtras().get("data");
							da.sMessages.sendPhoto(p1);
						} else {
							ServerCom.ExtraData extraData = new ServerCom.ExtraData();
							extraData.setValue("ticket", da.lastTicketID);
							extraData.setValue("timestamp", System.currentTimeMillis());
							da.sMessages.sendMailMessage(prefix, extraData);
						}
					}
					if (da.lastCameraPictureUri != null && da.lastCameraPictureUri.getPath().length() > 0 && !new File(da.lastCameraPictureUri.getPath()).exists()) {
						da.lastCameraPictureUri = null;
					}

					// The ticket id is cleared after every result so it is never reused.
					da.lastTicketID = "";
				}
				break;
				// A dump bin scan is forwarded only while its dialog exists.
				case 5573: {
					if (resultCode == RESULT_OK) {
						String contents = intent.getStringExtra("SCAN_RESULT");
						if (da.dialogDumpBin != null) {
							da.dialogDumpBin.handleQRCode(contents);
						}
					}
				}
				break;

			}
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Delete-ticket mode blocks back; other pages return to 102, and on 102 the app asks to close
	 * unless in kiosk mode.
	 */
	@Override
	public void onBackPressed() {
		try {
			da.mc.forceMotion();
			if (da.mainSettings.prof.delTicketMode) {
				return;
			}

			if (mViewPager.getCurrentFragment() != 102) {

				mViewPager.setCurrentItem(102);
			} else if (!da.mainSettings.gprof.kioskmode) {
				Tools.closeWithQuestion();
			}
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Reapplies the language and the status button style after a configuration change, then
	 * redraws the buttons and the task list.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		try {
			// A null config falls back to the current resources config.
			if (null == newConfig) {
				newConfig = mainActivity.getResources().getConfiguration();
			}
			super.onConfigurationChanged(newConfig);
			getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
			setLanguage();
			ArrayList<Button> bts = new ArrayList<>();
			Button bt = (Button) findViewById(R.id.btDrive);
			bts.add(bt);
			Button bt1 = (Button) findViewById(R.id.btDriveEnd);
			bts.add(bt1);
			Button bt2 = (Button) findViewById(R.id.bacceptorder);
			bts.add(bt2);
			Button bt3 = (Button) findViewById(R.id.btWork);
			bts.add(bt3);
			Button bt4 = (Button) findViewById(R.id.btWorkEnd);
			bts.add(bt4);
			for (Button button : bts) {
				if (button == null)
					continue;
				button.setTextAppearance(this, R.style.button_status);
			}

			updateButtonState();
			com.selnerix.fragments.Status.StatusFragment.updateTaskList();

		} catch (Exception e) {
			Tools.handleException(e);
		}

	}


	/**
	 * Filled in onCreate; checkEvents passes it to Tools.hasPermissions on every pass until all
	 * are granted.
	 */
	public String[] PERMISSIONS =null;

	/**
	 * Sets up the window and permission list and creates da only once; real init waits for
	 * checkEvents and mainInit.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.showAd(this);
		hasPermissions=false;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		mainActivity = this;

		ArrayList<String> Manifestpermissions = new ArrayList<>();
		Manifestpermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);

		Manifestpermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		Manifestpermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

		// Background location is a separate permission only from Android 10, so it is listed only
		// there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			Manifestpermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		}


		Manifestpermissions.add(Manifest.permission.READ_PHONE_STATE);
		Manifestpermissions.add(Manifest.permission.WAKE_LOCK);
		Manifestpermissions.add(Manifest.permission.INTERNET);
		Manifestpermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Manifestpermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		Manifestpermissions.add(Manifest.permission.ACCESS_WIFI_STATE);
		Manifestpermissions.add(Manifest.permission.BLUETOOTH);
		Manifestpermissions.add(Manifest.permission.BLUETOOTH_ADMIN);
		Manifestpermissions.add(Manifest.permission.DISABLE_KEYGUARD);
		Manifestpermissions.add(Manifest.permission.GET_TASKS);

		PERMISSIONS = new String[Manifestpermissions.size()];
		for (int i = 0; i < PERMISSIONS.length; i++) {
			PERMISSIONS[i] = Manifestpermissions.get(i);
		}
		Tools.hasPermissions(this, PERMISSIONS);


		// A recreated activity keeps the existing da and its state.
		if (da == null) {
			da = new MainData();
			da.baseInit();
		}


		if (Tools.isTomTomPlay()) {
			new Tools.KeyboardUtil(this.getWindow(), this.getWindow().getDecorView());
		}


		// Cleared on every create, so mainInit runs again for the new activity after the next
		// permission check.
		da.initDone = false;

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_signature, menu);
		return true;
	}


	/**
	 * Cancels notification 2 and logs; debug mode also writes start and end markers to debug.txt.
	 */
	@Override
	public void onDestroy() {
		try {
			da.mNotificationManager.cancel(2);
			if (da.debugMode) {
				da.log.logToTextfile("onDestroy_start", "debug.txt", true);
			}
			logData(true,"onDestroy", Logging.LogPrior.IMPORTAND);


			super.onDestroy();
			if (da.debugMode) {
				da.log.logToTextfile("onDestroy_end", "debug.txt", true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * Leaves the foreground: saves pState, resets the preferred launcher unless kiosk mode or our
	 * own activity start, and turns a requested navigation start into in-navigation.
	 */
	@Override
	protected void onPause() {
		try {
			da.isForceGround = false;
			if(da.pState!=null){
				da.pState.saveData();
			}

			if (da.debugMode) {
				da.log.logToTextfile("onPause_start", "debug.txt", true);
			}
			logData(true,"onPause_isFinishing=" + this.isFinishing(), Logging.LogPrior.IMPORTAND);

			super.onPause();
			StartAppAd.showAd(this);
			// mIsStarting is set by startActivityWithoutLanucherCheck, so leaving for our own
			// activity keeps the launcher setting.
			if (!mIsStarting && !da.mainSettings.gprof.kioskmode && (Tools.isMyLauncherDefault())) {
				Tools.resetPreferedLauncher(mainActivity);
			}
			if (da.startNavigation) {
				da.startNavigation = false;
				da.isInNavigation = true;
			}
			if (da.debugMode) {
				da.log.logToTextfile("onPause_end", "debug.txt", true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onRestart() {
		try {
			if (da.debugMode) {
				da.log.logToTextfile("onRestart_start", "debug.txt", true);
			}
			super.onRestart();
			logData(true,"onRestart", Logging.LogPrior.ALLWAYS);
			if (da.debugMode) {
				da.log.logToTextfile("onRestart_stop", "debug.txt", true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Back in the foreground: refreshes the permission dialog, opens login when needed and, after
	 * init, clears saved pState, restores the home page in kiosk mode and reconnects if requested.
	 */
	@Override
	public void onResume() {
		try {

			if (da != null) {

				if(da.dialogPermissions!=null){
					da.dialogPermissions.refresh();
					if(da.dialogPermissions.requestPermissionAgainOnResume) {
						da.dialogPermissions.requestPermissions();
					}
				}
				da.mc.forceMotion();
				da.isForceGround = true;
				da.isInNavigation = false;
				da.startNavigation = false;
				// Login is opened only after permissions are granted, matching the check in
				// checkEvents.
				if (hasPermissions && (da.loggedOut || !da.mainSettings.prof.isUseable() || da.curStateEnum == Constant.CurState.vsLogout))
					da.dgLogin.openLoginDialog(getWindow().getDecorView(),false);

				da.mNotificationManager.cancel(2);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				if(da.initDone)
				{
					if(da.pState!=null) {
						da.pState.deleteData();
					}
					if (da.debugMode) {
						da.log.logToTextfile("onResume_start", "debug.txt", true);
					}

					if (
							da.mainSettings.gprof.kioskmode &&
									mViewPager.getCurrentFragment() != 102) {
						mViewPager.setCurrentItem(102);
					}

					logData(true,"onResume", Logging.LogPrior.IMPORTAND);
					// A reconnect flagged for resume is pushed through setSocketConfig once, then
					// cleared.
					if (da.doReconnectAtResume) {
						UpdateThread.SocketInData socketIn = new UpdateThread.SocketInData();
						socketIn.doReconnect = true;
						setSocketConfig(socketIn, true);
						da.doReconnectAtResume = false;
					}
					// Resetting the counter restarts the IOIO helper when onTimer counts it back
					// up to 10.
					if(!da.devices.iobox.IsConnected()) {
						if(da.helperstartdelay>14) {
							da.helperstartdelay = 0;
						}
					}
					mIsStarting = false;

					if (da.debugMode) {
						da.log.logToTextfile("onResume_stop", "debug.txt", true);
					}
				}
			}
			super.onResume();
		} catch (Exception e) {
			Tools.handleException(e);
		}

	}

	/**
	 * Only accelerometer values are buffered, into da.mc.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		try {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				da.mc.addValuesBufferd(event.values);

			}
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}


	@Override
	public void onStart() {
		try {
			if (da.debugMode) {
				da.log.logToTextfile("onStart_start", "debug.txt", true);
			}
			super.onStart();
			if (da.debugMode) {
				da.log.logToTextfile("onStart_end", "debug.txt", true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Saves pState and closes a foreground login dialog, marking the driver logged out so login is
	 * asked again; super.onStop runs in a second try so it still runs when the first part fails.
	 */
	@Override
	public void onStop() {
		try {
			if (da.debugMode) {
				da.log.logToTextfile("onStop_start;" + da.sMessages.out.size() + ";", "debug.txt", true);
			}
			if(da.pState!=null){
				da.pState.saveData();
			}

			logData(true,"onStop_isFinishing=" + this.isFinishing(), Logging.LogPrior.IMPORTAND);
			if (da.dgLogin != null && da.dgLogin.isForceGround()) {
				da.dgLogin.close();
				da.loggedOut = true;
			}
			da.mNotificationManager.cancel(1);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception f) {
				f.printStackTrace();
				return;
			}
		}

		try {

			super.onStop();
			if (da.debugMode) {
				da.log.logToTextfile("onStop_end", "debug.txt", true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Tick counter for onTimer; it only grows, and the tick spacing is set by the caller.
	 */
	private int tiTicks = 0;

	/**
	 * Periodic driver: odd ticks run the event and update checks; with permissions, every tick
	 * refreshes the status bar, task change and IOIO helper and records tick spacing.
	 */
	public void onTimer() {
		// da.inTimer stops a nested or overlapping call from running the body twice; finally
		// always clears it.
		if (da.inTimer) {
			return;
		}

		da.inTimer = true;

		try {
			tiTicks++;
			if (tiTicks % 2 == 1) {
				checkEvents();
				checkUpdate();

				if (da.conState != Constant.ConnectionState.connected)
					updateButtonState();
			}
			if (hasPermissions) {
				// Every 300 ticks for system services and every 3600 for predefined messages.
				if (tiTicks % 300 == 0) {
					checkSystemServices();
				}
				if (tiTicks % (60 * 60) == 0) {
					da.sMessages.refreshPredefMessages();
				}
				da.sBar.refreshStatusList();

				// The task key is its id plus its data length, so a change in either counts as a
				// new task.
				if (da.tasks.size() > 0 && da.tasks.get(0) != null) {
					String tID = da.tasks.get(0).getTaskID() + ";" + (da.tasks.get(0).orgdata.length);

					if (!tID.equals(da.lastTask)) {

						// A new task resets all five state times to MyDate(0L), which ButPress and
						// updateButtonState treat as unstamped.
						da.stateSwitchDates = new Tools.MyDate[]{new Tools.MyDate(0L), new Tools.MyDate(0L), new Tools.MyDate(0L), new Tools.MyDate(0L), new Tools.MyDate(0L),};
						updateButtonState();
					}
					da.lastTask = tID;
				} else {
					da.lastTask = "";
				}

				// At count 10 the IOIO helper is rebuilt unless the box is connected, in which
				// case the counter jumps to 14 so later resets above 14 can apply.
				if (da.helperstartdelay == 10) {
					if (da.devices.iobox.IsConnected()) {
						da.helperstartdelay = 12 + 2;
					} else {
						try {

							if (da.helper_ != null) {
								da.helper_.stop();
								da.helper_.destroy();
							}

							// The old helper is stopped and destroyed before a new one is built
							// with prov; a failure leaves da.helper_ null.
							da.helper_ = new IOIOAndroidApplicationHelper(this.getApplication(), prov);
							da.helper_.destroy();
							da.helper_.create();
							da.helper_.start();

						} catch (Exception e) {
							Tools.handleException(e);
							da.helper_ = null;
						}
					}
				}
				da.helperstartdelay++;

				long now = Tools.MyDate.now().getTime();
				// The tick spacing is counted from the second tick on.
				if (da.lastTimer != 0) {
					long diff = now - da.lastTimer;
					da.timerdiff.addCounter(diff);
				}
				da.lastTimer = now;
			}
		} catch (Exception e) {
			Tools.handleException(e);
		} finally {
			da.inTimer = false;
		}
	}

	/**
	 * In kiosk mode, losing focus posts the runnable that closes the recents screen.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			super.onWindowFocusChanged(hasFocus);
			if (!hasFocus) {
				if (da.mainSettings.gprof.kioskmode) {
					windowCloseHandler.post(windowCloserRunnable);
				}
			}
		} catch (Exception e) {
			Tools.handleException(e);
		}

	}

	/**
	 * Ignores unchanged states; a drop from connected clears delete-ticket mode and runs
	 * serverDisconnected before the new state is stored, so that code still sees the old state.
	 */
	public void setConnState(Constant.ConnectionState newState) {
		try {
			if (newState == da.conState) {
				return;
			}

			if (newState != Constant.ConnectionState.connected) {
				da.mainSettings.prof.delTicketMode = false;
				serverDisconnected();
			}
			da.conState = newState;


		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Applies the profile language, or the first system locale for the device setting, then
	 * rebinds the pager so pages reload with the new strings while staying on the same page.
	 */
	public void setLanguage() {
		try {


			if (da.mainSettings == null || da.mainSettings.gprof == null)
				return;
			Locale locale = da.mainSettings.prof.language == Constant.Language.device
					? Resources.getSystem().getConfiguration().getLocales().get(0) : new Locale(da.mainSettings.prof.language.shortname);

			Resources resources = mainActivity.getResources();

			Configuration config = resources.getConfiguration();
			config.locale = locale;
			resources.updateConfiguration(config, null);
			if (mViewPager != null)

			{
				int cur = mViewPager.getCurrentFragment();
				mViewPager.setAdapter(mSectionsPagerAdapter);
				mViewPager.checkPointerMid();
				mViewPager.setCurrentItem(cur);
			}


		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Merges IOIO settings into da under da.l: the input, filled from the profiles when merge is
	 * set, goes into newInData, its oks into oksTotal1, and newInData into defaultInData with
	 * doReset cleared.
	 */
	public void setNewIOIOConfig(IoioLooper2.IoInData in, boolean merge) {
		try {
			da.l.lock();

			if (da.newInData == null) {
				da.newInData = new IoioLooper2.IoInData();
			}
			// A null input is replaced by an empty one so the merges below still run.
			if (in == null) {
				in = new IoioLooper2.IoInData();
			}

			SettingsManager.Profil prof = da.mainSettings != null ? da.mainSettings.prof : null;
			SettingsManager.GlobalProfil gprof = da.mainSettings != null ? da.mainSettings.gprof : null;
			// Only with merge on and both profiles present are discharge type, receive-only mode,
			// log, debug, tacho type and serial baud rates filled in.
			if (merge && da != null && prof != null && gprof != null) {

				in.dischargeType = gprof.dischargeType;
				in.canReceiveOnly = gprof.canRecOnlyMode;
				in.getEveryTimeLog = da.everyTimeGetLog;
				in.inDebug = da.debugMode;
				in.tachoType = gprof.tachotype;

				if (da.serbufs.get(Constant.MyBufferName.ioser1) != null) {
					in.ser1Baud = da.serbufs
							.get(Constant.MyBufferName.ioser1).getBaud();
				}
				if (da.serbufs.get(Constant.MyBufferName.ioser2) != null) {
					in.ser2Baud = da.serbufs
							.get(Constant.MyBufferName.ioser2).getBaud();
				}

			}
			da.newInData.merge(in);

			da.oksTotal1.merge(in.oks);
			da.defaultInData.merge(da.newInData);
			da.defaultInData.doReset = false;


		} catch (Exception e) {
			Tools.handleException(e);
		} finally {
			da.l.unlock();
		}

	}

	/**
	 * Merges socket settings into da under da.l, filling them from the profile when merge is set.
	 */
	public void setSocketConfig(UpdateThread.SocketInData in, boolean merge) {


		da.l.lock();
		try {



			if (da.sockInConf == null) {
				da.sockInConf = new UpdateThread.SocketInData();
			}
			SettingsManager.Profil prof = da.mainSettings != null ? da.mainSettings.prof : null;
			SettingsManager.GlobalProfil gprof = da.mainSettings != null ? da.mainSettings.gprof : null;

			if (merge && da.mainSettings != null && prof != null && gprof != null) {

				in.vehno = prof.vehno;
				in.ip = prof.ip;
				in.password = prof.password;
				in.user = prof.user;
				in.port = prof.port;
				in.settingsversion = "" + gprof.version;
				in.curProfil = da.mainSettings.getActProfile();
				in.isSecure = prof.issecure;

			}

			try {
				// A vehicle number different from the current config forces settings version 1 and
				// resets the profile through vehicleChanged.
				if (da.sockInConfCur != null && da.sockInConfCur.vehno != null && da.sockInConfCur.vehno.length() > 0) {
					if (in != null && in.vehno != null && !in.vehno.equals(da.sockInConfCur.vehno)) {
						in.settingsversion="1";
						da.mainSettings.gprof.version=1;
						vehicleChanged();
					}
				}
			} catch (Exception e) {
				Tools.handleException(e);
			}

			// Both the current and the pending socket config receive the same merged values.
			da.sockInConfCur.merge(in);
			da.sockInConf.merge(in);

		} catch (Exception e) {
			Tools.handleException(e);
		} finally {
			da.l.unlock();
		}


	}

	/**
	 * Shows an incoming message with the time; OK and Reply both cancel notification 1 and
	 * acknowledge msgId, and Reply also opens the new message dialog on page 103.
	 */
	public void showInMessage(final String text, final int msgId) {
		try {
			// The same id with the same text is not shown twice; a changed text shows a new
			// dialog.
			if (openmsgs.indexOfKey(msgId) >= 0 && openmsgs.get(msgId).equals(text)) {
				return;
			}
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.inmsg)+":\n\n" + new Tools.MyDate().toString("HH:mm") + ":  " + text).setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								da.mNotificationManager.cancel(1);
								da.sMessages.sendSetMessage(msgId);
							} catch (Exception e) {
								Tools.handleException(e);
							}
						}
					}).setNeutralButton(R.string.reply, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								mViewPager.setCurrentItem(103);
								da.mNotificationManager.cancel(1);
								da.sMessages.sendSetMessage(msgId);
								Message.MessageFragment.openNewMessageDialog("");

							} catch (Exception e) {
								Tools.handleException(e);
							}
						}
					});


			final AlertDialog alert = builder.create();
			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					try {
						if (openmsgs.get(msgId) != null)
							openmsgs.remove(msgId);
					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});
			// Stored before show so a repeat arriving at once is already blocked.
			openmsgs.put(msgId, text);
			alert.show();
			Tools.setDefaultDialogStyle(alert);
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Plain message dialog with only an OK button.
	 */
	public void showMessage(final String text) {
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("").setMessage(text).setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			final AlertDialog alert = builder.create();
			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {

				}
			});

			alert.show();
			Tools.setDefaultDialogStyle(alert);
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Starts an activity while marking it as our own, so onPause keeps the preferred launcher
	 * setting.
	 */
	public void startActivityWithoutLanucherCheck(Intent intent) {
		mIsStarting = true;
		super.startActivity(intent);
	}


	public void updateButtonState() {
		updateButtonState(mainActivity.getWindow().getDecorView());
	}

	/**
	 * Redraws the logout button and the four status buttons for the current state and stamped
	 * times; missing views are skipped.
	 */
	public void updateButtonState(View view) {

		if (view == null)
			return;
		try {
			Button bLoginExit = (Button) view.findViewById(R.id.bLoginExit);
			if (bLoginExit != null) {
				// The exit button shows only in the logout state and never in kiosk mode.
				if (da.mainSettings.gprof.kioskmode || da.curStateEnum != Constant.CurState.vsLogout) {
					bLoginExit.setVisibility(View.GONE);
				} else {
					bLoginExit.setVisibility(View.VISIBLE);
				}

			}

			// Servers of version 2.1 or later hide the task list while da.curState is 0 and open
			// the login dialog.
			boolean simplelayout = da.serverVersion >= 2.1;
			if (simplelayout) {

				if (view.findViewById(R.id.layoutTasks) != null) {
					view.findViewById(R.id.layoutTasks).setVisibility(da.curState == 0 ? View.INVISIBLE : View.VISIBLE);
				}

				// The login dialog is reopened when not in the foreground or when it only offers a
				// driver change.
				if (!da.dgLogin.isForceGround() || da.dgLogin.onlyDriverChange) {
					if (da.curState == 0) {
						if (da.dgLogin.onlyDriverChange) da.dgLogin.close();
						da.dgLogin.openLoginDialog(view,false);
					}
				}

			}

			if (view.findViewById(R.id.btLogout) != null) {
				Button bt = (Button) view.findViewById(R.id.btLogout);
				int textId = R.string.logout;
				int resource = R.drawable.button_blue;
				int picId = R.drawable.ic_highlight_off_white_24dp;
				// changeDriver changes icon and text, then falls through to the blue background
				// shared with driverLogout and logout; locked uses red, and other states clear
				// text, icon and background.
				switch(da.getLogoutState()){
					case changeDriver:
						picId = R.drawable.ic_people_white_24dp;
						textId = R.string.changedriver;
					case driverLogout:
					case logout:
						resource = R.drawable.button_blue;
						break;
					case locked:
						textId = R.string.logout;
						resource = R.drawable.button_red;
						break;
					default:
						textId = 0;
						resource=0;
						picId= 0;
				}
				bt.setText(textId);
				bt.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mainActivity, picId), null, null);
				bt.setBackgroundResource(resource);
			}


			Button b1 = (Button) view.findViewById(R.id.btWork);
			Button b2 = (Button) view.findViewById(R.id.btWorkEnd);
			Button b3 = (Button) view.findViewById(R.id.btDrive);
			Button b4 = (Button) view.findViewById(R.id.btDriveEnd);
			// All four status buttons must exist, or nothing below runs.
			if (b1 == null || b2 == null || b3 == null || b4 == null) {
				return;
			}

			ArrayList<Button> list = new ArrayList<>();


			da.l.lock();
			try {
				// With a batch form and no visualisation error, btWork is linked to the status bar
				// and left out of the list below.
				if (da.hasBatchForm() && !da.visuHasError) {

					da.sBar.bLink = b1;
					b1.setEnabled(true);
				} else {
					list.add(b1);
					da.sBar.bLink = null;
				}
			} finally {
				da.l.unlock();
			}

			list.add(b2);

			list.add(b3);

			list.add(b4);

			boolean enableted = true;
			int i = 0;

			// Slot index is i + 1 + 4 - list size: with four buttons the slots are 1 to 4, with
			// btWork left out they are 2 to 4.
			for (Button bt : list) {


				if (bt == null) {
					enableted = false;
				} else {
					bt.setEnabled(true);
					bt.setBackgroundResource(R.drawable.button_blue);
					Tools.ServerTask task = da.getCurrentTask();
					if (task != null && !task.isEmptyTask()) {
						Tools.setButtonTime(list.get(i), da.stateSwitchDates[i + 1 + 4 - list.size()], -1); // btWork may be left out of list
					} else {
						Tools.setButtonTime(list.get(i), new Date(0), -1);
					}
				}
				i++;

			}

			// da.curState 1 to 4 picks b1 to b4 as the current-state button.
			if (enableted) {
				Button enable = null;
				switch (da.curState) {
					case 1:
						enable = b1;
						break;
					case 2:
						enable = b2;
						break;
					case 3:
						enable = b3;
						break;
					case 4:
						enable = b4;
						break;
				}
				if (enable != null) {
					// In the work-end state, green is shown only when lastButtonState + 1 equals
					// da.curLongstate.
					if (da.curState != Constant.CurState.vsWorkEnd.state || (da.lastButtonState + 1) == da.curLongstate) {

						enable.setBackgroundResource(R.drawable.button_green);
						// The green button is disabled unless the state is drive end or a batch
						// form exists.
						boolean set = true;
						set = set && (da.curState != Constant.CurState.vsDriveEnd.state);
						if (set && !da.hasBatchForm())
							enable.setEnabled(false);
					}
				}
			}
			// A batch form with a visualisation error turns btWork red.
			if (da.hasBatchForm() && da.visuHasError) {
				b1.setBackgroundResource(R.drawable.button_red);
			}
		} catch (Exception e) {

			Tools.handleException(e);
		}

	}


	/**
	 * Holds one tacho interface state with optional data; reading it in the matching state returns
	 * the data and resets to none.
	 */
	public static class TachoMessage {
		private ConstantIOIO.TachoInterfaceState istate = ConstantIOIO.TachoInterfaceState.none;
		private byte[] data = null;

		TachoMessage() {


		}

		/**
		 * Returns null for another state and an empty array for no data; otherwise a copy, after
		 * which data is null and state none. Example: after setValues(s) the call with s returns
		 * an empty array.
		 */
		public byte[] getAndReset(ConstantIOIO.TachoInterfaceState istate) {
			if (istate != this.istate) {
				return null;
			}
			if (data == null) {
				return new byte[0];
			}
			byte[] result = new byte[data.length];
			System.arraycopy(data, 0, result, 0, data.length);
			data = null;
			this.istate = ConstantIOIO.TachoInterfaceState.none;
			return result;
		}

		public ConstantIOIO.TachoInterfaceState getIState() {
			return istate;
		}


		/**
		 * Stores an empty array, so a matching read returns an empty array instead of null.
		 */
		public void setValues(ConstantIOIO.TachoInterfaceState istate) {
			setValues(istate, new byte[0]);
		}

		public void setValues(ConstantIOIO.TachoInterfaceState istate, byte[] data) {
			this.istate = istate;
			this.data = data;
		}


	}

	/**
	 * Turns an uncaught exception into a one-line report with stack, cause, device and app
	 * version, logs it to the server, then hands it to the previous default handler.
	 */
	public static class TopExceptionHandler implements Thread.UncaughtExceptionHandler {
		private Thread.UncaughtExceptionHandler defaultUEH;

		public TopExceptionHandler(Activity app) {

			// Captured when constructed, so the handler set before this one gets every exception
			// passed on.
			this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		}

		@Override
		public void uncaughtException(Thread t, Throwable e) {
			final StackTraceElement[] arr = e.getStackTrace();
			String report = e.toString() + "\n\n";
			report += "Stack trace:";
			for (int i = 0; i < arr.length; i++) {
				report += "    " + arr[i].toString() + "\n";
			}
			String mseperator = "###";
			report += mseperator;
			report += "Cause:";
			// If the exception was thrown in a background thread inside
			// AsyncTask, then the actual exception can be found with getCause
			Throwable cause = e.getCause();
			if (cause != null) {
				report += cause.toString() + "\n\n";
				final StackTraceElement[] causeArr = cause.getStackTrace();
				for (int i = 0; i < causeArr.length; i++) {
					report += "    " + causeArr[i].toString() + "\n";
				}
			}

			PackageInfo info = null;
			String verCode = "";
			String verName = "";
			try {
				PackageManager manager = mainActivity.getPackageManager();
				info = manager.getPackageInfo(mainActivity.getPackageName(), 0);
				verCode = String.valueOf(info.versionCode);
				verName = String.valueOf(info.versionName);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
				da.uiException = Tools.getExceptionString(e1);
			}

			report += "Brand" + "=" + Build.BRAND + "\n";
			report += "Device" + "=" + Build.DEVICE + "\n";
			report += "Model" + "=" + Build.MODEL + "\n";
			report += "Id" + "=" + Build.ID + "\n";
			report += "Product:" + "=" + Build.PRODUCT + "\n";

			report += "Release" + "=" + Build.VERSION.RELEASE + "\n";
			report += "Incremental" + "=" + Build.VERSION.INCREMENTAL + "\n";

			report += "VerCode" + "=" + verCode + "\n";
			report += "VerName" + "=" + verName + "\n";

			// Newlines become '#' so the whole report stays one log entry.
			report = report.replace("\n", "#");

			mainActivity.logData(true,report, Logging.LogPrior.ALLWAYS);
			// Passing on keeps the platform's normal crash handling after logging.
			defaultUEH.uncaughtException(t, e);
		}
	}


	static class myAsyncTask extends AsyncTask<Bitmap, Void, Void> {
		Context context;


		myAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(Bitmap... params) {
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

}
