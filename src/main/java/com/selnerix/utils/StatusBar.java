/*
 * Drives a status strip of icons and text views. initStatusList binds the view, wires click and
 * long-click handlers that read the shared MainActivity.da state and show toasts, dialogs or
 * device menus, and then calls refreshStatusList once. refreshStatusList is meant to be called
 * again and again: each call re-reads GPS, device, connection, update, return-quantity and
 * drum-water state, picks icons and colours, and flips blinkOn in its finally block, so successive
 * calls alternate between an on phase and an off phase. The lastGPSok, lastDevok and lastConok
 * times let an icon that has been bad for over ten minutes blink by hiding on off-phase calls.
 */
package com.selnerix.utils;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.note1.myagecalculator.R;
import com.selnerix.dialog.DialogBLTBox;
import com.selnerix.ioio.IoioLooper2;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.statusandroid.Tools.MyDate;

import java.util.List;

public class StatusBar {

	private View view = null;
	/**
	 * Assigned from outside this class; refreshStatusList switches its background between green on
	 * the on phase and blue on the off phase.
	 */
	public Button bLink = null;

	/**
	 * Blink phase, flipped at the end of every refreshStatusList call whether or not the call
	 * succeeded.
	 */
	private boolean blinkOn = true;
	/**
	 * Start at construction time, so no icon can blink during the first ten minutes even if its
	 * state is bad from the start.
	 */
	private Tools.MyDate lastGPSok = Tools.MyDate.now();
	private Tools.MyDate lastDevok = Tools.MyDate.now();
	private Tools.MyDate lastConok = Tools.MyDate.now();

	/**
	 * Must run before refreshStatusList does anything, because refreshStatusList returns early
	 * while view is null.
	 */
	public void initStatusList(View view) {
		this.view = view;

		ImageView gpsIcon = (ImageView) view.findViewById(R.id.ivGPS);
		if (gpsIcon != null) {
			gpsIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						String text = "";
						// The cast truncates, so a strength of 57.8 is shown as 57%.
						text = "GPS: " + (int)MainActivity.da.gpsStrength + "%\r\n";
						if (MainActivity.da.actLocation != null) {
							// Age of the last fix in milliseconds, converted to int for
							// getTimespanString.
							Long gpsdiff = System.currentTimeMillis() - MainActivity.da.actLocation.getTime();
							text += Tools.getTimespanString(gpsdiff.intValue());
						}
						// A disabled GPS provider takes precedence over the weak-signal hint,
						// which appears only below 30 here, while the icon in refreshStatusList
						// already turns to error below 40.
						if (!MainActivity.da.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
							text += "\r\n" + MainActivity.mainActivity.getString(R.string.nogps) + "!";
						}
						else if (MainActivity.da.gpsStrength < 30) {
							text += "\r\n" + MainActivity.mainActivity.getString(R.string.weakGPS);
						}
						Tools.showToast(text, Toast.LENGTH_LONG);
					}
					catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});
		}
		ImageView update = (ImageView) view.findViewById(R.id.ivUpdate);
		if (update != null) {
			update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Clears lastUpdateCheck to MyDate(0) before checkUpdate runs, so the
						// manual tap starts from a reset check time.
						MainActivity.da.lastUpdateCheck = new MyDate(0);
						MainActivity.mainActivity.checkUpdate();
					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});
		}
        ImageView conState = (ImageView) view.findViewById(R.id.ivConnState);
		if (conState != null) {
			conState.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						String result = "";
						if (MainActivity.da.systemState != null) {
							result += "" + MainActivity.da.systemState;
						}
						// Only connected, nointernet and error add a second line; tryToConnect and
						// any other state leave just the systemState text.
						switch (MainActivity.da.conState) {
							case connected:
								result += "\r\n" + MainActivity.mainActivity.getString(R.string.remain) + ": " + MainActivity.da.sMessages.out.toString();
								break;
							case nointernet:
								result += "\r\n" + MainActivity.mainActivity.getString(R.string.checkinternet);
								break;
							case error:
								// In the error state, a profile with an empty vehno, ip, user or
								// password, or with port 0, points the user to the settings; a
								// complete profile points to the server instead.
								if (Tools.isEmpty(MainActivity.da.mainSettings.prof.vehno) || Tools.isEmpty(MainActivity.da.mainSettings.prof.ip) ||
										MainActivity.da.mainSettings.prof.port == 0 || Tools.isEmpty(MainActivity.da.mainSettings.prof.user) ||
										Tools.isEmpty(MainActivity.da.mainSettings.prof.password)) {
									result += "\r\n" + MainActivity.mainActivity.getString(R.string.checksettings);
								}
								else {
									result += "\r\n" + MainActivity.mainActivity.getString(R.string.checkserver);
								}
								break;
							case tryToConnect:
								break;
							default:
								break;

						}
						if (MainActivity.da.airPlaneModeActive) {
							result += "\r\n" + MainActivity.mainActivity.getString(R.string.alertairplane);
						}
						Tools.showToast(result, Toast.LENGTH_LONG);
					}
					catch (Exception e) {
						Tools.handleException(e);
					}

				}
			});
			conState.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					try {
						// A long press sends a state message tagged EventId.manual_longpress and
						// confirms it with a short toast.
						MainActivity.da.sMessages.sendStateMessage(0, false, Constant.EventId.manual_longpress);
						Tools.showToast("setstate sended", Toast.LENGTH_SHORT);
					}
					catch (Exception e) {
						Tools.handleException(e);
					}
					return false;
				}

			});
		}
		ImageView iob = (ImageView) view.findViewById(R.id.ivioiostatus);
		if (iob != null) {
			iob.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						String result = "";
						MainActivity mainActivity = MainActivity.mainActivity;
						// Three outcomes: nothing paired gives noioiopaired, paired but not
						// connected gives checkioio, and connected gives a three-line report.
						List<BluetoothDevice> l = Tools.isAIOIOpaired();
						if (l.size() <= 0) {
							result = mainActivity.getString(R.string.noioiopaired);
						}
						else {
							if (!MainActivity.da.devices.iobox.IsConnected()) {
								result = mainActivity.getString(R.string.checkioio);
							}
							else {
								// The da.l lock guards the shared IO data read below; the finally
								// block releases it even when building the text throws.
								MainActivity.da.l.lock();
								try {
									String vin = MainActivity.da.sharedIOInfo.kkline.vehicleIdentificationNumber;
									// The vehicle identification number is appended to the K-Line
									// line as " / VIN", or as nothing when it is null.
									if (vin == null) {
										vin = "";
									}
									else {
										vin = " / " + vin;
									}

									result += "" + "BLT IO-Box:\t\t"
											+ ((MainActivity.da.devices.iobox.IsConnected()) ? (mainActivity.getString(R.string.yes)) : (mainActivity.getString(R.string.no))) + "\r\n";
									// K-Line and FMS report yes only when their active flag is set
									// and the box is still connected at the moment of reading.
									result += "K-Line:\t\t\t"
											+ ((MainActivity.da.ioOutData.klineActive && MainActivity.da.devices.iobox.IsConnected()) ? (mainActivity.getString(R.string.yes)) : (mainActivity.getString(R.string.no))) + vin + "\r\n";
									result += "FMS:\t\t\t\t" + ((MainActivity.da.ioOutData.canActive && MainActivity.da.devices.iobox.IsConnected()) ? (mainActivity.getString(R.string.yes)) : (mainActivity.getString(R.string.no)));
								}
								catch (Exception e) {
									Tools.handleException(e);
								}
								finally {
									MainActivity.da.l.unlock();
								}

							}
						}

						Tools.showToast(result, Toast.LENGTH_LONG);
						Tools.showToast(result, Toast.LENGTH_LONG);

					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});
			iob.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					try {
						// Builds a menu of the configured devices only, with id 0 for the IO box
						// and id 1 for the probe, shown in green when connected and in bold red
						// when not.
						DropDown.ListItemOptions optionsConnected = new DropDown.ListItemOptions();
						optionsConnected.color = Color.parseColor("#008000");
						DropDown.ListItemOptions optionsDisconnected = new DropDown.ListItemOptions();
						optionsDisconnected.color = Color.RED;
						optionsDisconnected.bold = true;

						Tools.ConnDevices d = MainActivity.da.devices;
						DropDown dd = new DropDown();

						if (d.iobox.IsConfigured()) {
							boolean connected = d.iobox.IsConnected();
							dd.addItem(MainActivity.mainActivity.getString(R.string.bltiobox), 0, ((connected) ? optionsConnected : optionsDisconnected));
						}
						if (d.probe.IsConfigured()) {
							dd.addItem(MainActivity.mainActivity.getString(R.string.drumsensor), 1, ((d.probe.IsConnected()) ? optionsConnected : optionsDisconnected));
						}
						DropDown.DropDownListener l = new DropDown.DropDownListener() {

							@Override
							public void onDropDownSelected(String text, int id) {
								// Id 0 opens the IO status dialog when the box is connected and
								// the system Bluetooth settings otherwise; id 1 switches the pager
								// to item 100.
								switch (id) {
									case 0:
										if (MainActivity.da.devices.iobox.IsConnected()) {
											DialogBLTBox.openIOIOStatus(v);
										}
										else {
											Intent intentOpenBluetoothSettings = new Intent();
											intentOpenBluetoothSettings.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
											MainActivity.mainActivity.startActivity(intentOpenBluetoothSettings);
										}
										break;
									case 1:
										MainActivity.mViewPager.setCurrentItem(100);
										break;
								}

							}
						};
						dd.setOnItemSelectedListener(l);
						// A single entry is acted on at once without showing the menu, and an
						// empty list does nothing.
						if (dd.getLength() == 1) {
							DropDown.ListItem it = dd.getItem(0);
							if (it != null) {
								l.onDropDownSelected(it.text, it.id);
							}
						}
						else if (dd.getLength() > 0) {
							dd.showDialog();
						}

					}
					catch (Exception e) {
						Tools.handleException(e);
					}
					return false;
				}
			});

			TextView teDrum = (TextView) view.findViewById(R.id.teStatusDrumWater);

			teDrum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The drum-water value can be edited only when manual inputs are allowed
						// or the counter type is manual; otherwise the tap does nothing.
						if (MainActivity.da.mainSettings.gprof.wat.manualinputs ||
								MainActivity.da.mainSettings.gprof.wat.type == Constant.WatercounterType.manual) {
							final EditText input = new EditText(MainActivity.mainActivity);
							AlertDialog.Builder ab = new AlertDialog.Builder(MainActivity.mainActivity);
							ab.setTitle(MainActivity.mainActivity.getString(R.string.drumwater));
							// Prefilled with the remaining amount rounded to whole litres, so
							// 123.6 becomes "124L".
							input.setText(String.format("%.0f", MainActivity.da.water.getCalcRemain())+"L");
							input.setInputType(InputType.TYPE_CLASS_NUMBER);
							input.setSelectAllOnFocus(true);							
							ab.setView(input);
							InputMethodManager imm = (InputMethodManager) MainActivity.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
							// Forces the soft keyboard to appear, since the dialog is not yet
							// shown when showSoftInput is called.
							imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
							
							ab.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									try {
										// Strips any upper- or lower-case L before parsing; the
										// tiny negative bound accepts zero and any positive value
										// and rejects negative input.
										double value = Tools.tryDoubleParse(input.getText().toString().replace("L", "").replace("l", ""));
										if (value > -0.0000001) {
											MainActivity.da.water.eventGuiRemainWater(value);
											// The state message goes out only after the water
											// model has taken the new value, tagged with
											// EventId.guiwater.
											MainActivity.da.sMessages.sendStateMessage(0, false, false, Constant.EventId.guiwater);
										}
									} catch (Exception e) {
										Tools.handleException(e);
									}
								}
							});
							ab.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							ab.show();
						}

					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});

			final TextView teReturnQty = (TextView) view.findViewById(R.id.tvReturnQty);
			if (teReturnQty != null) {
				teReturnQty.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try {
							// Passes the current return quantity to the request as its starting
							// value.
							MainActivity.da.sMessages.requestUserReturnQty(MainActivity.da.returnqty);
						} catch (Exception e) {
							Tools.handleException(e);
						}
					}
				});

			}
		}

		TextView te = (TextView) view.findViewById(R.id.teSystemTime);
		te.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// Hidden toggle: ten taps on the clock flip debugMode, reset the counter and
					// push a fresh IoInData through setNewIOIOConfig.
					MainActivity.da.countDebug++;
					if (MainActivity.da.countDebug >= 10) {
						MainActivity.da.debugMode = !MainActivity.da.debugMode;
						MainActivity.da.countDebug = 0;
						Tools.showToastLength("DebugMode: " + MainActivity.da.debugMode, 2000);
						IoioLooper2.IoInData data = new IoioLooper2.IoInData();
						MainActivity.mainActivity.setNewIOIOConfig(data, true);
					}
					// Counts down from the seventh tap: a count of 7 shows "3", 8 shows "2" and 9
					// shows "1"; after the reset to 0 nothing is shown.
					if (MainActivity.da.countDebug + 3 >= 10) {
						Tools.showToastLength("" + (10 - MainActivity.da.countDebug), 100);
					}
				} catch (Exception e) {
					Tools.handleException(e);
				}
			}
		});

		// Fills in the icons at once instead of waiting for the first external refresh.
		refreshStatusList();
	}

	public void refreshStatusList() {
		try {

			if (view != null) {

				ImageView iv = null;
	
				iv = (ImageView) view.findViewById(R.id.ivGPS);
				if (iv != null) {
					// A missing location manager counts the same as a disabled GPS provider.
					LocationManager lm = ((MainActivity.da.locationManager != null) ? (MainActivity.da.locationManager) : (null));
					boolean isActive = ((lm != null) ? (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) : (false));
					// At exactly 40 with GPS enabled neither branch runs, so the icon keeps its
					// previous image and lastGPSok is not updated.
					if (!isActive || (MainActivity.da.gpsStrength < 40D)) {
						iv.setImageResource(R.drawable.stat_sys_gps_error);
					}
					else {
						if (MainActivity.da.gpsStrength > 40D) {
							iv.setImageResource(R.drawable.stat_sys_gps_2);
							lastGPSok = MyDate.now();
						}
					}
					// The icon hides only when the last good state is more than 600000 ms (ten
					// minutes) old and this is an off-phase call, which makes a long-bad icon
					// blink.
					if (lastGPSok.addMilliseconds(600000L).beforeNow() && !blinkOn) {
						iv.setVisibility(View.INVISIBLE);
					}
					else {
						iv.setVisibility(View.VISIBLE);
					}
				}
				TextView te = (TextView) view.findViewById(R.id.teSystemTime);
				if (te != null) {
					// Shows the time on the first line and the date on the second.
					te.setText(MyDate.now().toString("HH:mm:ss", false) + "\r\n" + MyDate.now().toString("dd.MM.yyyy", false));
				}
				te = (TextView) view.findViewById(R.id.teStatus);
				if (te != null) {
					te.setText(MainActivity.da.vehState);
				}
				iv = (ImageView) view.findViewById(R.id.ivioiostatus);
				if (iv != null) {
					// Hidden entirely when no device is configured; green only when every
					// configured device is connected, and red otherwise.
					if (MainActivity.da.devices.noConfigured()) {
						iv.setVisibility(View.GONE);
					}
					else {
						int res;
						if (MainActivity.da.devices.allConnected()) {
							res = R.drawable.ic_bluetooth_green_24dp;
							lastDevok = MyDate.now();
						}
						else {
							res = R.drawable.ic_bluetooth_red_24dp;
						}
						if (lastDevok.addMilliseconds(600000L).beforeNow() &&  !blinkOn) {
							iv.setVisibility(View.INVISIBLE);
						}
						else {
							iv.setVisibility(View.VISIBLE);
						}
						iv.setImageResource(res);
					}
				}
				iv = (ImageView) view.findViewById(R.id.ivConnState);

				// -1 marks a state the switch does not cover, and the image is then left
				// unchanged.
				int res = -1;
				if ((iv != null) && (MainActivity.da.conState != null)) {
					switch (MainActivity.da.conState) {
						case connected:
							res = R.drawable.ic_sim_card_green_24dp;
							lastConok = MyDate.now();
							break;
						case error:
							res = R.drawable.ic_sim_card_red_24dp;
							break;
						case nointernet:
						case tryToConnect:
							res = R.drawable.ic_sim_card_orange_24dp;
							break;
					}// switch
					if (res != -1) {
						iv.setImageResource(res);
					}
					if (lastConok.addMilliseconds(600000L).beforeNow() && !blinkOn) {
						iv.setVisibility(View.INVISIBLE);
					}
					else {
						iv.setVisibility(View.VISIBLE);
					}
				}

				iv = (ImageView) view.findViewById(R.id.ivUpdate);
				if (iv != null) {
					// The update icon shows only while Updater reports a non-empty version.
					if (Updater.getVersionFromInfo().length() > 0) {
						iv.setVisibility(View.VISIBLE);
					}
					else {
						iv.setVisibility(View.GONE);
					}
				}

				te = (TextView) view.findViewById(R.id.tvReturnQty);
				if (te != null) {
					// Shown only when the return quantity is above zero, formatted with two
					// decimals and a cubic-metre suffix.
					te.setVisibility(((MainActivity.da.returnqty > 0) ? (View.VISIBLE) : (View.GONE)));
					te.setText(Tools.formatDoubleDec(MainActivity.da.returnqty, 2) + "m\u00b3");
				}
				te = (TextView) view.findViewById(R.id.teStatusDrumWater);
				if (te != null) {
					double remain = MainActivity.da.water.getCalcRemain();
					Constant.WaterState ws = MainActivity.da.water.getState();
					// A state above 0 blinks: orange on the on phase for warning-type states, red
					// for other types, and white on the off phase; 0 or below is steady green.
					int prior = ws.state;
					if (prior > 0) {
						if (blinkOn) {
							if (ws.getType() == Constant.StateType.warning) {
								te.setTextColor(0xffffA500);
							}
							else {
								te.setTextColor(0xffff0000);
							}
						}
						else {
							te.setTextColor(0xffffffff);
						}
					}
					else {
						te.setTextColor(0xff00ff00);
					}
					// Shown when more than 0.9 L remains and the value is finite, when the water
					// state is not wtOk, or when the counter is manual; for example, 0.5 L with
					// wtOk and an automatic counter hides the label.
					if (((remain > 0.9) && !Double.isInfinite(remain)) || (MainActivity.da.water.getState() != Constant.WaterState.wtOk) || (MainActivity.da.mainSettings.gprof.wat.type == Constant.WatercounterType.manual)) {
						te.setText(String.format("%.0f", remain)+"L");
						te.setVisibility(View.VISIBLE);
					}
					else {
						te.setVisibility(View.GONE);
					}
				}
				// The background of bLink is set while holding the same da.l lock used for the
				// shared IO data.
				MainActivity.da.l.lock();
				try {
					if (bLink != null) {
						if (blinkOn) {
							bLink.setBackgroundResource(R.drawable.button_green);
						}
						else {
							bLink.setBackgroundResource(R.drawable.button_blue);
						}
					}
				}
				finally {
					MainActivity.da.l.unlock();
				}
			}
		}
		catch (Exception e) {
			Tools.handleException(e);
		}
		finally {
			// Flips the phase on every call, even when view is null or an exception was handled,
			// so the blink keeps alternating.
			blinkOn = !blinkOn;
		}
	}
}
