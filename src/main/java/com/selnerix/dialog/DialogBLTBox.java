/*
 * Shows a live status dialog for the box's inputs and refreshes it once a second. A shared timer
 * posts refreshUI to the UI thread, and the timer is removed under the same TAG when the dialog is
 * dismissed. refreshUI adds the current totals to rolling averages and shows or hides rows
 * according to the configured pump, discharge and water counter types. It also tracks when tacho
 * data last arrived and sets a shared flag to request a test packet when none has arrived for a
 * while. The reset buttons record the current count as a reference so that later readings show the
 * difference from it.
 */
package com.selnerix.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.note1.myagecalculator.R;
import com.selnerix.ioio.PinMapping.IODiFun;
import com.selnerix.ioio.PinMapping.PinOK;
import com.selnerix.statusandroid.Constant.DisType;
import com.selnerix.statusandroid.Constant.PumpType;
import com.selnerix.statusandroid.Constant.WaterSender;
import com.selnerix.statusandroid.Constant.WatercounterType;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.statusandroid.Tools.AvarageCalc;
import com.selnerix.statusandroid.Tools.MyDate;
import com.selnerix.statusandroid.WaterManager;

import java.util.TimerTask;

public class DialogBLTBox {

	private static final String TAG = "DialogBLTBox";
	/**
	 * These references are static, so a reset stays in effect after the dialog is closed and
	 * reopened in the same process.
	 */
	public static int refDiscCount;		// reference discharge count, value will be deducted
	public static int refDiscCountRv;	// reference mixing count, value will be deducted
	public static int refPump;			// pump reference, value will be deducted

	/**
	 * The averagers are static and get the absolute running totals on every refresh tick, so their
	 * history carries over from one opening of the dialog to the next.
	 */
	static AvarageCalc avaWatOut = new AvarageCalc(3000);
	static AvarageCalc avaWatIn = new AvarageCalc(3000);
	static AvarageCalc avaMix = new AvarageCalc(30000);	
	static AvarageCalc avaDisch = new AvarageCalc(30000);	
	static AvarageCalc avaPump = new AvarageCalc(30000);
	/**
	 * Limits test-packet requests to one every five seconds; starting at MyDate(0L) lets the first
	 * request go out at once.
	 */
	public static MyDate lastTachoTestPacketSended = new MyDate(0L);
	
	/**
	 * Time when tachoRecCount was last seen to change, paired with the count that was seen then.
	 */
	public static MyDate lastTachoMessage = new MyDate(0L);
	public static int lastTachoMessageCount = 0;
	
	
	public static void openIOIOStatus(View v)
	{				
		try
		{			
			// Builds a fresh dialog on each call; the averages and references are shared static
			// state, not per dialog.
			final Dialog dialog = Tools.getDefaultDialog();
			dialog.setContentView(R.layout.dialog_bltbox);			
			
			// The timer thread must not touch views, so each tick hands refreshUI to the UI
			// thread; an exception there is handled inside, so one bad tick does not stop later
			// ticks.
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					MainActivity.mainActivity.runOnUiThread(new Runnable() {							
						@Override
						public void run() {
							try {
								refreshUI(dialog);
								
							} catch (Exception ex)
							{
								Tools.handleException(ex);	
							}
						}
					});			
				}
			};
			// No initial delay and a fixed 1000 ms period; the TAG key pairs this timer with the
			// remTimer call in the dismiss listener.
			MainActivity.da.getTimer(TAG).scheduleAtFixedRate(task, 0L, 1000L);
			
			
			Button bResetWaterIn = (Button) dialog.findViewById(R.id.bResetWaterIn);
			bResetWaterIn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						MainActivity.da.water.waterInTotalTotal.resetValue(WaterSender.Info);
						refreshUI(dialog);
					} catch (Exception ex)
					{
						Tools.handleException(ex);	
					}
				}
			});
			Button bResetWaterOut = (Button) dialog.findViewById(R.id.bResetWaterOut);
			bResetWaterOut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						MainActivity.da.water.waterOutTotalTotal.resetValue(WaterSender.Info);
						refreshUI(dialog);
					} catch (Exception ex)
					{
						Tools.handleException(ex);	
					}
				}
			});								
			// Unlike the water buttons, which reset the counter itself, this only stores a
			// reference; for example, with drumDisch at 150 the display drops to 0 and shows 10
			// once the count reaches 160.
			Button bResetDischarge = (Button) dialog.findViewById(R.id.bResetDischarge);
			bResetDischarge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						refDiscCount = MainActivity.da.mDatTotal.drumDisch;
						refreshUI(dialog);
					} catch (Exception ex)
					{
						Tools.handleException(ex);	
					}
				}
			});
			Button bResetMixing = (Button) dialog.findViewById(R.id.bResetMixing);
			bResetMixing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						refDiscCountRv = MainActivity.da.mDatTotal.drumMix;
						refreshUI(dialog);
					} catch (Exception ex)
					{
						Tools.handleException(ex);	
					}
				}
			});
			Button bResetPump = (Button) dialog.findViewById(R.id.bResetPump);
			bResetPump.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						refPump = MainActivity.da.mDatTotal.pumpImpulse;
						refreshUI(dialog);
					} catch (Exception ex)
					{
						Tools.handleException(ex);	
					}
				}
			});
						
			// A negative impulses-per-liter setting hides the flow-rate views; this check runs
			// only once, when the dialog opens.
			if (MainActivity.da.mainSettings.gprof.wat.impuseperliter < 0)
			{
				dialog.findViewById(R.id.tvLiterInPerSec).setVisibility(View.GONE);
				dialog.findViewById(R.id.tvLiterOutPerSec).setVisibility(View.GONE);
			}
			
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {				
				@Override
				public void onDismiss(DialogInterface dialog) {
					try {		
						MainActivity.da.remTimer(TAG);
					} catch (Exception ex)
					{
						Tools.handleException(ex);			
					}					
				}
			});
			
			
			dialog.show();
		} catch (Exception ex)
		{
			Tools.handleException(ex);			
		}		
	};
	
	
	/**
	 * Missing views are skipped silently, so layouts that lack a row still refresh.
	 */
	public static void setText(Dialog dialog, int id, String text)
	{
		TextView view = (TextView) dialog.findViewById(id);
		if (view == null)return;
		view.setText(text);		
	};
	
	public static void setVisible(Dialog dialog, int id, boolean visible)
	{
		View view = dialog.findViewById(id);
		if (view == null)return;
		view.setVisibility(visible ? View.VISIBLE : View.GONE);		
	};
	
	
	
	public static void refreshUI(Dialog dialog)
	{
		try {
		
		MainActivity activity = MainActivity.mainActivity;
		WaterManager water = MainActivity.da.water;
		
		avaMix.addValueAbs(MainActivity.da.mDatTotal.drumMix);
		avaDisch.addValueAbs(MainActivity.da.mDatTotal.drumDisch);
		avaWatIn.addValueAbs(water.waterInTotalTotal.getAdded());
		avaWatOut.addValueAbs(water.waterOutTotalTotal.getAdded());
		avaPump.addValueAbs(MainActivity.da.mDatTotal.pumpImpulse);
		
		boolean pumpIsImpulse = (MainActivity.da.mainSettings.gprof.pumpType == PumpType.pumpImpulse);
		boolean bDischIsImpulse = (MainActivity.da.mainSettings.gprof.dischargeType == DisType.pulseNeg 
				|| MainActivity.da.mainSettings.gprof.dischargeType == DisType.pulsePos);
		
		
		// The mix row appears only for DisType.impulse, while the discharge row also appears for
		// pulseNeg and pulsePos.
		setVisible(dialog, R.id.trMixRow, MainActivity.da.mainSettings.gprof.dischargeType == DisType.impulse);
		setVisible(dialog, R.id.trDischargeRow, (MainActivity.da.mainSettings.gprof.dischargeType == DisType.impulse 
			|| MainActivity.da.mainSettings.gprof.dischargeType == DisType.pulseNeg 
			|| MainActivity.da.mainSettings.gprof.dischargeType == DisType.pulsePos));
		setVisible(dialog, R.id.trPumpRow, MainActivity.da.mainSettings.gprof.pumpType != PumpType.none);
		
		setVisible(dialog, R.id.trWaterIn, (MainActivity.da.mainSettings.gprof.wat.type == WatercounterType.allseperate 
			|| MainActivity.da.mainSettings.gprof.wat.type == WatercounterType.noout));
		setVisible(dialog, R.id.trWaterOut, (MainActivity.da.mainSettings.gprof.wat.type == WatercounterType.allseperate));
		
		// In the pulse discharge modes a yes/no state is shown, so the per-minute rate and the
		// reference reset are hidden.
		setVisible(dialog, R.id.tvDischargePerMinute, !bDischIsImpulse);
		setVisible(dialog, R.id.bResetDischarge, !bDischIsImpulse);
		setVisible(dialog, R.id.bResetPump, pumpIsImpulse);
		
		setVisible(dialog, R.id.trTempRow, MainActivity.da.mDat.airTempOk());
		
		setText(dialog, R.id.tvTachoName, activity.getString(R.string.tacho)+" (Kline)");
		
		// The tacho fields are shared with the IO side, so they are read and written only while
		// holding da.l; finally releases the lock even if an update throws.
		MainActivity.da.l.lock();
		try
		{
			if (lastTachoMessageCount != MainActivity.da.sharedIOInfo.tachoRecCount)
			{
				lastTachoMessage = MyDate.now();
				lastTachoMessageCount = MainActivity.da.sharedIOInfo.tachoRecCount;
			}
			
			
			setText(dialog, R.id.tvTachoDownloadName, activity.getString(R.string.tacho)+" ("+activity.getString(R.string.download)+")");
			// Shows yes for 30 s after the last change in the receive count.
			setText(dialog, R.id.tvTachoDownloadValue, lastTachoMessage.addSeconds(30.0).afterNow() ? activity.getString(R.string.yes) : activity.getString(R.string.no));
			setText(dialog, R.id.tvTachoDownloadRemark, ""+MainActivity.da.sharedIOInfo.tachoRecCount);
			
			// request a test packet when no tacho message arrived for a while
			if (!MainActivity.da.sharedIOInfo.sendTachoTestPacket && lastTachoTestPacketSended.addSeconds(5.0).beforeNow())
			{
				// Example: with the last message at t=0 and the last request at t=-10, a tick at
				// t=21 sets the flag; another request needs the flag cleared and t past 26.
				if (lastTachoMessage.addSeconds(20.0).beforeNow())
				{
					MainActivity.da.sharedIOInfo.sendTachoTestPacket = true;
					lastTachoTestPacketSended = MyDate.now();
				}
			}
		}
		finally
		{
			MainActivity.da.l.unlock();
		}
		
		((TextView)dialog.findViewById(R.id.tvTotalInLiter)).setText(Tools.formatDoubleDec(water.waterInTotalTotal.getValue(), 2)+" l");
		((TextView)dialog.findViewById(R.id.tvTotalOutLiter)).setText(Tools.formatDoubleDec(water.waterOutTotalTotal.getValue(), 2)+" l");
					
		TextView t2 = ((TextView)dialog.findViewById(R.id.tvdischarge));		
		// Pulse discharge shows isDischarging; otherwise the shown value is the count minus the
		// reset reference.
		if (bDischIsImpulse)
		{
			t2.setText(MainActivity.da.mDatTotal.isDischarging ? activity.getString(R.string.yes) : activity.getString(R.string.no));			
		} else
		{			
			t2.setText((MainActivity.da.mDatTotal.drumDisch - refDiscCount)+" ");
		}
		
		TextView t3 = ((TextView)dialog.findViewById(R.id.tvPumpValue));		
		if (!pumpIsImpulse)
		{
			t3.setText(MainActivity.da.mDatTotal.isPumping ? activity.getString(R.string.yes) : activity.getString(R.string.no));
		} else
		{
			t3.setText((MainActivity.da.mDatTotal.pumpImpulse - refPump)+" ");	
		}
		
		TextView t4 = ((TextView)dialog.findViewById(R.id.tvMix));
		// Colors the mix count green when the water manager reports its mix state as reached.
		if (water.getMixState().hasReached())
		{
			t4.setTextColor(Color.GREEN);
		}
		else
		{
			t4.setTextColor(Color.WHITE);
		}
		t4.setText((MainActivity.da.mDatTotal.drumMix - refDiscCountRv)+" ");		
							
		((TextView)dialog.findViewById(R.id.tvLiterInPerSec)).setText(Tools.formatDoubleDecCF(avaWatIn.getAvarage(1000), 2)+" l/s");
		((TextView)dialog.findViewById(R.id.tvLiterOutPerSec)).setText(Tools.formatDoubleDecCF(avaWatOut.getAvarage(1000), 2)+" l/s");
		((TextView)dialog.findViewById(R.id.tvDischargePerMinute)).setText(Tools.formatDoubleDecCF(avaDisch.getAvarage(60000), 1)+" U/min");
		((TextView)dialog.findViewById(R.id.tvMixingPerMinute)).setText(Tools.formatDoubleDecCF(avaMix.getAvarage(60000), 1)+" U/min");
		
		// Dividing by at least 1.0 keeps a zero or negative impulses-per-m³ setting from dividing
		// by zero or flipping the sign.
		TextView tPumpAvarage = ((TextView)dialog.findViewById(R.id.tvPumpAvarage));
		tPumpAvarage.setVisibility(pumpIsImpulse ? View.VISIBLE : View.GONE);
		tPumpAvarage.setText( 
			Tools.formatDoubleDecCF(avaPump.getAvarage(3600000) / Math.max(1.0F, MainActivity.da.mainSettings.gprof.pumpimpperm3), 1)+" m3/h"
		);
		
		
		((TextView)dialog.findViewById(R.id.tvTempValue)).setText(Tools.formatDoubleDec(MainActivity.da.mDat.airTemp, 1)+"\u00b0C");			
		
		// Clears the remark fields on every tick, and reads ShouldMix under the lock; a missing
		// pin entry counts as not reached.
		boolean bMixIsReached = false;
		((TextView)dialog.findViewById(R.id.tvCleanRemark)).setText("");
		((TextView)dialog.findViewById(R.id.tvDrumRemark)).setText("");
		((TextView)dialog.findViewById(R.id.tvDrumDiscRemark)).setText("");
		((TextView)dialog.findViewById(R.id.tvDrumMixRemark)).setText("");
		((TextView)dialog.findViewById(R.id.tvPumpRemark)).setText("");
					
		MainActivity.da.l.lock();
		try
		{		
			PinOK okShouldMix = MainActivity.da.oksTotal1.get(IODiFun.ShouldMix);
			bMixIsReached = okShouldMix != null ? okShouldMix.state : false;			
		} finally
		{
			MainActivity.da.l.unlock();
		}
		
		TextView t = ((TextView)dialog.findViewById(R.id.tvDrumMixName));
		if (bMixIsReached)
		{
			t.setTextColor(Color.GREEN);
		}
		else
		{
			t.setTextColor(Color.WHITE);
		}					
					
		// The inner catch lets any failure here still reach the unlock in finally before the outer
		// handler sees nothing.
		MainActivity.da.l.lock();
		try
		{		
			String vdo = MainActivity.da.sharedIOInfo.kkline.vehicleIdentificationNumber;		
			
			((TextView)dialog.findViewById(R.id.tvTachoValue)).setText(MainActivity.da.ioOutData.klineActive ? activity.getString(R.string.yes) : activity.getString(R.string.no));
			((TextView)dialog.findViewById(R.id.tvTachoRemark)).setText(vdo);
			((TextView)dialog.findViewById(R.id.tvFmsValue)).setText(MainActivity.da.ioOutData.canActive ? activity.getString(R.string.yes) : activity.getString(R.string.no));
		}
		catch (Exception ex)
		{
			Tools.handleException(ex);
		}
		finally
		{
			MainActivity.da.l.unlock();
		}
		
		
		} catch (Exception ex)
		{
			Tools.handleException(ex);
		}
		
	}
}
