/*
 * Tracks how much water a vehicle's drum holds and where it went, from water meter readings,
 * button presses, drum discharge and mix impulses, remaining-water entries typed into the GUI, and
 * long-state changes. Each public event method updates its running totals and then calls
 * waterEvent. waterEvent resets the working state when events stop or a new load begins, moves
 * water between named buckets of a WaterCounterManager according to the configured counter type,
 * and decides whether mixing should be signalled. getState turns the drum and clean buckets into a
 * WaterState using thresholds from MainActivity.da settings, and it relies on the same shared
 * task, state and extra store there.
 */
package com.selnerix.statusandroid;

import com.selnerix.ioio.CustIOIO.ImpulseChecker;
import com.selnerix.ioio.IoioLooper2.IoInData;
import com.selnerix.ioio.PinMapping.IODiFun;
import com.selnerix.ioio.PinMapping.PinOK;
import com.selnerix.statusandroid.Constant.CurState;
import com.selnerix.statusandroid.Constant.VehLongState;
import com.selnerix.statusandroid.Constant.WaterSender;
import com.selnerix.statusandroid.Constant.WaterState;
import com.selnerix.statusandroid.Tools.ServerTask;
import com.selnerix.utils.MasterData;

import ioio.lib.spi.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaterManager implements java.io.Serializable
{

	private static final long serialVersionUID = -4652432273789736812L;

	//todo: try savind last values
	
	public static class WaterCounter implements Serializable
	{

		private static final long serialVersionUID = 3494746391637424269L;
		/**
		 * Current amount; getInfo shows it in liters.
		 */
		private double value = 0;
		/**
		 * minv starts at MAX_VALUE and maxv at -MAX_VALUE so the first setValue replaces both;
		 * until then getMinValue is greater than getMaxValue.
		 */
		private double minv = Double.MAX_VALUE;
		private double maxv = -Double.MAX_VALUE;
		/**
		 * Both hold positive magnitudes: going from 10 to 4 adds 6 to subed, and going from 4 to
		 * 10 adds 6 to added.
		 */
		private double added = 0, subed = 0;
		private Constant.WaterSender lastChanger = Constant.WaterSender.None;
		/**
		 * Each sender appears at most once, in first-seen order; getInfo joins their cut codes.
		 */
		private ArrayList<Constant.WaterSender> hasChanged =  new ArrayList<Constant.WaterSender>();
		
		private void setChanger(Constant.WaterSender type)
		{
			lastChanger = type;
			if (!hasChanged.contains(type))
			{
				hasChanged.add(type);
			}
		}	
		
		public double getAdded()
		{
			return added;
		}
		
		public void addValue(double diff, Constant.WaterSender type)
		{
			// A change of at most 1e-7 either way is dropped completely, so neither value nor
			// sender is recorded. Tiny leftovers from bucket moves therefore never mark a counter
			// as touched.
			if (Math.abs(diff)<=1e-7) return;
			setValue(value+diff,type);
		}
		
		public String getInfo()
		{
			String s = "";
			for (Constant.WaterSender a : hasChanged)				
					{
			     	s+=a.cut;				
					}
			
			return 
				Tools.formatDoubleDec(getValue(),2)+"l - "
			+lastChanger+" - "+s+ " tadd="+Tools.formatDoubleDec(added,2);
		}
		
		public Constant.WaterSender getLastChanger()
		{
			return lastChanger;
		}
		
		public double getMaxValue()
		{
			return maxv;
		}
		
		public double getMinValue()
		{
			return minv;
		}
		
		public double getSubbed()
		{
			return subed;
		}
		
		public double getValue()
		{
			return value;
		}
		
		public boolean haveChanged(Constant.WaterSender type)
		{
			return hasChanged.contains(type);
		}
		
		/**
		 * Going to zero is booked as a subtraction, so subed grows by the old value and min/max
		 * are kept.
		 */
		public void resetValue(Constant.WaterSender type)
		{
			setValue(0,type);
		}
		
		/**
		 * Every call records the sender, even when the value stays the same; a zero diff falls
		 * into the subtract branch and adds nothing. Example: 3 to 7.5 adds 4.5 to added; 7.5 to 2
		 * adds 5.5 to subed.
		 */
		public void setValue(double newvalue, Constant.WaterSender type)
		{
			double diff = newvalue-value;
			if (diff>0)
			{
				added+=diff;
			}
			else
			{
				subed-=diff;
			}
			
			value = newvalue;
			if (minv>newvalue) minv = newvalue;
			if (maxv<newvalue) maxv = newvalue;
			
			setChanger(type);
		}
		
	}
	
	
	public static class WaterVariables implements Serializable
	{
		public boolean dischargeAtFreeplant = false;
		public boolean hasmanualinput = false;
		public int totalDischarges = 0;
		/**
		 * Time in ms that opens the mix window checked in waterEvent.
		 */
		public long lastInWater = 0;
	}

	

	/**
	 * Names of the buckets held by WaterCounterManager; uin and uout hold water whose destination
	 * is not known yet until waterEvent routes it.
	 */
	public enum WaterC
	{
		drum, clean, conc, mixed, uin, uout,manual,
		/** button input water*/
		bin,
		/** button output water*/
		bout,
		binConc
		
	}	
	
	public static class WaterCounterManager implements Serializable
	{

		/**
		 * Filled lazily: a missing key counts as an empty bucket.
		 */
		private HashMap<WaterC, WaterCounter> cs =  new HashMap<WaterC, WaterCounter>();

		/**
		 * Sender stamped on every bucket change; waterEvent sets it before touching any bucket.
		 */
		private Constant.WaterSender curWs = Constant.WaterSender.None;

		private static final long serialVersionUID = -2059829883737519765L;

		public WaterCounterManager()
		{

			cs = new HashMap<WaterManager.WaterC, WaterCounter>();
		}

		private void addValue(WaterManager.WaterC type, double diff)
		{
			if (!cs.containsKey(type))
			{
				cs.put(type, new WaterManager.WaterCounter());
			}

			cs.get(type).addValue(diff, curWs);
		}

		/**
		 * moves water from A to B until B reaches maxup.
		 * @param A
		 * @param B
		 * @param maxup
		 * @param force
		 */
		private void swapUntilValue(
			WaterC A, WaterC B, double maxup,boolean force)
		{
			// delta is the gap between maxup and B's current value, or maxup itself when B is
			// absent. Example: B holds 30 and maxup is 50, so 20 moves to B; if B holds 60, delta
			// is -20, and a forced move takes 20 from B back to A.
			double delta = maxup;
			
			if (cs.containsKey(B))
			{
				delta = maxup-cs.get(B).getValue();
			}
			
			swapValue(A, B, delta,force);

		}
		
		/**
		 * increase value B and decrease value A.
		 * 
		 * @param A
		 * @param B
		 * @param diffUp
		 * @param force
		 */
		private void swapValue(
			WaterC A, WaterC B, double diffUp,boolean force)
		{
			// When not forced, zero or negative amounts and a missing A do nothing, and the amount
			// is capped at A's content so A is never overdrawn. When forced, the full amount moves
			// even if it is negative, and A may go below zero.
			if (!force&&diffUp <= 0)
			{
				return;
			}

			if (cs.containsKey(A))
			{
				if (!force&&cs.get(A).getValue()<diffUp )
				{
					diffUp = cs.get(A).getValue();
				}
			}
			else
			
			{
				
				if (!force)
				{
					return;
				}
				else
				{
					cs.put(A, new WaterManager.WaterCounter());
				}
			}

			if (!cs.containsKey(B))
			{

				cs.put(B, new WaterManager.WaterCounter());
			}

			// Both sides use curWs; a move of 1e-7 or less changes neither, because addValue drops
			// it.
			cs.get(B).addValue(diffUp, curWs);
			cs.get(A).addValue(-diffUp, curWs);
		}

		/**
		 * Button water is kept in bin and bout, apart from metered water, until waterEvent merges
		 * it.
		 */
		public void addButtonWater(double newButtonWaterIn,double newButtonWaterOut)
		{		
	
			addValue(WaterC.bin, newButtonWaterIn);
			addValue(WaterC.bout, newButtonWaterOut);
		
		}
		
		
		public void addWater(double newUndefWaterIn,double newUndefWaterOut)
		{		
	
			addValue(WaterC.uin, newUndefWaterIn);
			addValue(WaterC.uout, newUndefWaterOut);
		
		}

		/**
		 * Creates and stores an empty counter when the key is missing, so the result is never
		 * null. getInfo skips such counters because their lastChanger is still None.
		 */
		public WaterManager.WaterCounter getCounter(WaterManager.WaterC type)
		{
			if (!cs.containsKey(type))
			{
				cs.put(type, new WaterManager.WaterCounter());
			}
			return cs.get(type);
		}

		/**
		 * One line per bucket that has been changed at least once, followed by the sum of just
		 * those buckets.
		 */
		public String getInfo()
		{
			String res = "";
			double sum=0;
			for (Map.Entry<WaterManager.WaterC,WaterCounter> a : cs.entrySet())
			{
				if (a.getValue().lastChanger == Constant.WaterSender.None) continue;
				if (res.length()>0) res+="\n";
				res += a.getKey().toString()+"="+a.getValue().getInfo();
				sum+=a.getValue().getValue();
			}
			res+="\nmanagersum="+sum;
			return res;
		}

		public void setSender(Constant.WaterSender sender)
		{
			curWs = sender;
		}

		/**
		 * With MAX_VALUE as the cap, everything A holds moves to B; a bucket holding 12 moves
		 * exactly 12.
		 */
		public void swap(WaterC A, WaterC B)
		{
			swapValue(A, B, Double.MAX_VALUE,false);
		}
		
		/**
		 * Makes B equal maxup and books the difference against A, so WaterC.manual works as a
		 * balancing account that may go negative.
		 */
		public void swapUntilValueForced(WaterC A, WaterC B, double maxup)
		{
			swapUntilValue(A, B, maxup,true);
		}

		
	}

	/**
	 * Default values mean "nothing happened"; a guiWater of -1 fails both the >0 and >=0 checks in
	 * waterEvent.
	 */
	public static class WaterEventArgs
	{
		public int dischargeImps = 0;
		public int mixImps = 0;
		public double inwater = 0,outwater=0;
		public Constant.VehLongState curLongState =Constant.VehLongState.getDefault();
		public boolean isButtonWater = false;
		public double guiWater = -1;
		
		public boolean containsWater()
		{
			return inwater>1e-7 || outwater>1e-7;
		}

	}

	private static final String TAG = "WaterManager";

	/**
	 * After 60 s with no event, waterEvent resets the working state and isReady returns false.
	 */
	private static int maxSaveTime = 1000 * 60;

	private static int maxMixPause = 1000 * 2 * 60;

	private static int minDischarge = 2;

	/**
	 * doTimeEvent sends a Time event only when no event has arrived for 3 s; because each event
	 * refreshes lastEvent, regular calls keep the 60 s reset from firing.
	 */
	private static int minEventTime = 3000;

	private static double minCleanWater = 5;

	private boolean inited = false;

	/**
	 * last order id.
	 */
	private String taskid = "";

	/**
	 * The *TotalTotal counters are never touched by resetAll, while the *Total ones are.
	 */
	public WaterCounter waterDrivenTotalTotal = new WaterCounter();

	public WaterCounter waterInTotalTotal = new WaterCounter();

	public WaterCounter waterOutTotalTotal = new WaterCounter();

	private WaterCounter waterDrivenTotal = new WaterCounter();
	private WaterCounter waterInTotal = new WaterCounter();
	private WaterCounter waterOutTotal = new WaterCounter();
	
	/**
	 * The *Reset counters feed the display values in MainActivity.da.extra, and each starts again
	 * from zero whenever its extra key is absent.
	 */
	private WaterCounter waterInReset = new WaterCounter();
	
	private WaterCounter waterOutReset = new WaterCounter();
	private WaterCounter waterButtonInReset = new WaterCounter();
	private WaterCounter waterButtonOutReset = new WaterCounter();
	
	private WaterCounterManager waters = new WaterCounterManager();

	private WaterVariables watv = new WaterVariables();

	/**
	 * last time for any event. 
	 */
	private long lastEvent = 0;

	/**
	 * last time for any water event (not mix).
	 */
	private long lastWater = 0;

	/**
	 * whether currently mixing is ongoing.
	 */
	private ImpulseChecker mixState = new ImpulseChecker(60 * 1000, 5, false);

	private int dischareCount = 0;

	/**
	 * old long state, to notice changes.
	 */
	private VehLongState oldLongState = VehLongState.getDefault();

	
	private int buttonLastState = 0;
	
	private long lastButton = 0;

	/**
	 * Returns the first task, or null when the task list is null or empty.
	 */
	private Tools.ServerTask getActTask()
	{
		if (MainActivity.da.tasks != null &&  MainActivity.da.tasks.size() > 0)
		{

			return  MainActivity.da.tasks.get(0);  
		}
		else
		{
			return null;
		}

	}

	private Constant.CurState getCurState()
	{
		return  MainActivity.da.curStateEnum;
	}

	private Constant.WatercounterType getIOType()
	{
		return getSettings().type;
	}


	/**
	 * offset in liter used by button test.
	 * @return
	 */
	private double getOffsetWater()
	{
		return  MainActivity.da.mainSettings.gprof.wat.offsetwater;
	}

	private SettingsManager.WaterSettings getSettings()
	{
		return 
			
			 MainActivity.da.mainSettings.gprof.wat;
	}

	private boolean isDriving()
	{
		return  MainActivity.da.isDriving();
	}
	
	private boolean isEnabled()
	{
		if (!getSettings().isEnabled())
		{
			return false;
		}
			return true;		
	}

	/**
	 * Clears only the working state; the TotalTotal and Reset counters, oldLongState, lastEvent,
	 * lastWater and mixState are kept.
	 */
	private void resetAll()
	{
		
		waterDrivenTotal= new WaterCounter();
		waterInTotal= new WaterCounter();
		waterOutTotal= new WaterCounter();
		waters = new WaterCounterManager();
		watv = new WaterVariables();
		dischareCount = 0;
	}

	
	/**
	 * Raw amounts are booked into uin/uout or bin/bout before the enabled check, so water is
	 * collected even while counting is disabled; routing runs only when counting is enabled.
	 */
	private void waterEvent(WaterEventArgs eventargs, WaterSender type)
	{
		try{
		long curTime = System.currentTimeMillis();
		
		inited = true; 
		
		
		// lastEvent starts at 0, so the very first event also resets.
		if (lastEvent + maxSaveTime < curTime)
		{		
			resetAll();
		}
		
		lastEvent = System.currentTimeMillis();

		boolean isPlantWorking = false;
		boolean isPlantDriveStart = false;
		boolean isProjectDriveEnd = false;
		boolean isPlantDriveActive = false;
		
		CurState curState = getCurState();
		ServerTask actTask = getActTask();
		
		// The flags come from the first task's direction and the current state; error, logout and
		// undefined states leave them all false.
		if (actTask != null)
		{
			if (curState == CurState.vsError ||
				curState == CurState.vsLogout ||
				curState == CurState.vsUndef ||
				curState == CurState.vsUndefined )
			{
				
			}
			else
			{
				
			
				isPlantWorking = actTask.toPlant() && curState == CurState.vsWork;				
				isPlantDriveStart =  actTask.toPlant() && curState == CurState.vsWork||
						actTask.toProject() && curState == CurState.vsWorkEnd;
				
				isPlantDriveStart = 
						actTask.toPlant()  && curState == CurState.vsWorkEnd||
						actTask.toProject() && curState == CurState.vsDrive;
				
				isPlantDriveStart = 
						actTask.toPlant()   && curState == CurState.vsDriveEnd;	
				
				isProjectDriveEnd = actTask.toProject()  && curState == CurState.vsDriveEnd;
							
				isPlantDriveActive =  (actTask.toPlant()) && 
						(
							curState == CurState.vsWorkEnd || 
							curState == CurState.vsDrive || 
							curState == CurState.vsDriveEnd
						);

			}
			
			// Keeps the order id of the first task.
			String orderID = actTask.getOrderID();
			if (!taskid.equals(orderID))
			{
				taskid = orderID;
			}				
			
		}		
		
		// Set first, so every bucket touched in this event records this sender.
		waters.setSender(type);
		
		if (eventargs.isButtonWater)
			{waters.addButtonWater(eventargs.inwater, eventargs.outwater);}
		else
			{waters.addWater(eventargs.inwater, eventargs.outwater);}
		
		// When disabled, the raw water stays in uin/uout or bin/bout, and no state changes or
		// routing happen.
		if (!isEnabled()) return;
		
		// The default long state means this event carries no long state. A reset happens when
		// leaving vsfree, entering vsload, or entering vsloadend from any state other than vsload;
		// vsfree to vsload resets, but vsload to vsloadend does not.
		if (eventargs.curLongState != VehLongState.getDefault())
		{
			boolean resetNeeded = false;
			if (eventargs.curLongState != oldLongState)
			{
				//reset counter if start new plant
				
				resetNeeded |= oldLongState == VehLongState.vsfree;
				
				resetNeeded |= eventargs.curLongState == VehLongState.vsload || (oldLongState != VehLongState.vsload && eventargs.curLongState == VehLongState.vsloadend);
				
				if (resetNeeded)
				{
					resetAll();
					Log.i(TAG, "Reset all");
				}
				
				// Reaching the end of a drive toward the project restarts the mix window.
				if (isProjectDriveEnd)
				{					
					watv.lastInWater = curTime;
				}							
				
				oldLongState = eventargs.curLongState;
			}				
			
		}
				

		// A discharge while free sets the flag, and any inflow below clears it; while it is set,
		// getState reports ok.
		if (oldLongState == VehLongState.vsfree)
		{// todo : idle state ??!
			
			if (eventargs.dischargeImps>0)
			{
				watv.dischargeAtFreeplant = true;
			}
		
		}
		
		
		if (eventargs.inwater>1e-7)
		{
			watv.dischargeAtFreeplant = false;
		}
		
		if (eventargs.guiWater>0){
			watv.hasmanualinput = true;
		}

		
		// Discharges made while working at the plant are not counted, so they don't make later
		// user water go to the drum.
		if (!isPlantWorking)
		{
			watv.totalDischarges+=eventargs.dischargeImps;
		}
		
		
		
		
		// add input water if not known details
		waters.swap(WaterC.bin, WaterC.uin);		
		// Together with the bin swap above, button water joins the undetermined pool, so the
		// routing below treats it like metered water.
		waters.swap(WaterC.bout, WaterC.uout);
		
		
		
		
		
		// ist eine wasserabgabe bekannt
		boolean dropletWaterAdded = waters.getCounter(WaterC.uin).getValue()>1e-7;
		// Any water still in uin restarts the mix window. The manual and default types never empty
		// uin, so once it holds water this stays true on every later event.
		if (dropletWaterAdded)
		{
			watv.lastInWater = curTime;
			mixState.clear();
		}			
		
		if (eventargs.containsWater())
		{
			lastWater  =curTime;
		}
		
		
		// mix state
		mixState.addImpulse(eventargs.mixImps);		
		// Example: with mixduraction_s of 120, water arriving at time t keeps isMixing true until
		// t plus 120000 ms.
		boolean isMixing =
			watv.lastInWater +getSettings().mixduraction_s*1000>curTime;		
		
					
		// todo: mixing changed fuer modul
		if (!mixState.hasReached() && isMixing)
		{
			watv.lastInWater = curTime;			
		}
		
		// A new IO config is built and pushed only when the ShouldMix pin is missing or differs
		// from isMixing, so unchanged events do not resend it.
		PinOK pinOK =  MainActivity.da.defaultInData.oks.get(IODiFun.ShouldMix);
		if (pinOK==null||pinOK.state!=isMixing)
		{
			IoInData ndata = new IoInData();
			pinOK =  ndata.oks.get(IODiFun.ShouldMix);
			if (pinOK!=null)
			{
				 pinOK.state = isMixing;			 
				 pinOK.count++;
				 MainActivity.mainActivity.setNewIOIOConfig(ndata,false);	
			}			
		}
		
		
		MainActivity.da.extra.setValueOnce("shouldmix", isMixing);
		
		// Example for noout/allseperate: with totalDischarges at 0 and 40 in uin, the 40 goes to
		// conc; after a counted discharge it goes to drum instead. A discharge then empties the
		// drum into clean during a drive toward the plant, and into conc otherwise.
		switch (getSettings().type)
		{
			
			case noout:
			case allseperate:
				// User gui information of remaining 
				
				if (eventargs.guiWater>=0)
				{					
					waters.swapUntilValueForced(WaterC.manual, WaterC.drum,eventargs.guiWater);
				}
				
				// user input water goes to the drum once discharges were counted, else to concrete
				WaterC newDrum = watv.totalDischarges>0?WaterC.drum:WaterC.conc;
				
				waters.swap(WaterC.uin, newDrum
				);	
				
				// user output use as clean water		
				waters.swap(WaterC.uout, WaterC.clean);
				
				// discharge use old remaining and decrease it
				if (eventargs.dischargeImps>0)
				{
					waters.swap(WaterC.drum,
						isPlantDriveActive?WaterC.clean:WaterC.conc);
				}
			
			break;
			// Only GUI entries and discharges are routed here; uin and uout keep growing.
			case manual:
				
				// User gui information of remaining 
				if (eventargs.guiWater>=0)
				{					
					waters.swapUntilValueForced(WaterC.manual, WaterC.drum,eventargs.guiWater);
				}
				
				// discharge use old remaining and decrease it
				if (eventargs.dischargeImps>0)
				{
					waters.swap(WaterC.drum, WaterC.clean);
				}
				
				
				
			break;
			
			default:
			
			break;
			
		}
		
		
		
		
		}
		catch(Exception e)
		{
			// Any exception ends the event early, possibly after only some buckets have changed.
			Tools.handleException(e);
		}
	}

	/**
	 * Replaces every null field with a fresh instance and keeps existing values.
	 */
	public void checkOk()
	{
		
		if (watv ==null)watv = new WaterVariables();
		if (waterDrivenTotalTotal==null)waterDrivenTotalTotal = new WaterCounter();
		if (waterInTotalTotal==null)waterInTotalTotal = new WaterCounter();
		if (waterOutTotalTotal==null)waterOutTotalTotal = new WaterCounter();
		if (waterDrivenTotal==null)waterDrivenTotal = new WaterCounter();
		if (waterInTotal==null)waterInTotal = new WaterCounter();
		if (waterOutTotal==null)waterOutTotal = new WaterCounter();
		if (waterInReset==null)waterInReset = new WaterCounter();
		if (waterOutReset==null)waterOutReset = new WaterCounter();
		
		if (waterButtonInReset==null)waterButtonInReset = new WaterCounter();
		if (waterButtonOutReset==null)waterButtonOutReset = new WaterCounter();
		
		if (waters==null)waters = new WaterCounterManager();
		if (watv==null)watv = new WaterVariables();
		if (mixState == null)mixState = new ImpulseChecker(60 * 1000, 5, false);
		
		
	}
	
	public void doTimeEvent()
	{
		if (!isEnabled()) return;
		
		long curTime = System.currentTimeMillis();
		if (lastEvent + minEventTime < curTime)
		{			
			waterEvent(new WaterEventArgs(), WaterSender.Time);		
		}
		
	}
	
	/**
	 * Each true flag counts one press of offsetWater liters; both flags may be true in one call.
	 */
	public void eventButton(boolean input, boolean output)
	{
		WaterSender type = WaterSender.Button;
		if (!input&&!output) return;
		WaterEventArgs dt = new WaterEventArgs();
		
		double offsetWater = getOffsetWater();
		
		if (input)
		{
			waterInTotal.addValue(offsetWater, type);
			waterInTotalTotal.addValue(offsetWater, type);
			
			if (!MainActivity.da.extra.contains("waterbuttonin"))
			{
				waterButtonInReset = new WaterCounter();
			}
			
			waterButtonInReset.addValue(offsetWater, type);
			
			 MainActivity.da.extra.setValue("waterbuttonin",Tools.formatDoubleDec(waterButtonInReset.getValue(),2));
			
			dt.inwater = offsetWater;
		}
		
		if (output)
		{
			waterOutTotal.addValue(offsetWater, type);
			waterOutTotalTotal.addValue(offsetWater, type);
			
			if (!MainActivity.da.extra.contains("waterbuttonout"))
			{
				waterButtonOutReset = new WaterCounter();
			}
			
			waterButtonOutReset.addValue(offsetWater, type);			
			MainActivity.da.extra.setValue("waterbuttonout",Tools.formatDoubleDec(waterButtonOutReset.getValue(),2));
			
			dt.outwater = offsetWater;
			
		}
		
		dt.isButtonWater = true;
		
		waterEvent(dt, type);
	}
	
	/**
	 * Ignored unless at least one impulse count is positive.
	 */
	public void eventDrum(int discharges, int mixes)
	{
		WaterSender type = Constant.WaterSender.DrumSignal;
		if (!(discharges>0||mixes>0)) return;
		
		WaterEventArgs dt = new WaterEventArgs();
		
		dt.dischargeImps = discharges;
		dt.mixImps = mixes;
		
		waterEvent(dt, type);
		
	}

	/**
	 * Not filtered: a negative value still triggers an event, but no GUI routing happens.
	 */
	public void eventGuiRemainWater(double remainWater)
	{
		WaterSender type = WaterSender.Gui;
		
		
		WaterEventArgs dt = new WaterEventArgs();
		
		dt.guiWater = remainWater;
		
		waterEvent(dt, type);	
	}

	public void eventLongState(int  longstate)
	{
		WaterSender type = Constant.WaterSender.Status;
		
		WaterEventArgs dt = new WaterEventArgs();
		
		dt.curLongState = VehLongState.getTypeValue(longstate);
		
		waterEvent(dt, type);
				
	}

	/**
	 * Returns when neither amount is positive; the Reset display counters take only the positive
	 * parts.
	 */
	public void eventWater(double water1, double water2)
	{
		WaterSender type = Constant.WaterSender.WaterCounter;
		if (water1<=0&&water2<=0)
		{
			return;
		}
		
		waterInTotal.addValue(water1, type);
		waterOutTotal.addValue(water2, type);
		
		waterInTotalTotal.addValue(water1, type);
		waterOutTotalTotal.addValue(water2, type);
		
		if (water1>0)
		{
			if (!MainActivity.da.extra.contains("waterin"))
			{
				waterInReset = new WaterCounter();
			}
			
			waterInReset.addValue(water1, type);
			
			MainActivity.da.extra.setValue("waterin",Tools.formatDoubleDec(waterInReset.getValue(),2));
			
		}
		
		if (water2>0)
		{
			if (!MainActivity.da.extra.contains("waterout"))
			{
				waterOutReset = new WaterCounter();
			}
			
			waterOutReset.addValue(water2, type);
			
			MainActivity.da.extra.setValue("waterout",Tools.formatDoubleDec(waterOutReset.getValue(),2));
			
		}
		
		WaterEventArgs dt = new WaterEventArgs();
		
		dt.inwater = water1;
		dt.outwater = water2;
		
		waterEvent(dt, type);
		
	}

	/**
	 * Like the other getCalc methods, this reads a bucket and creates it empty if it is missing.
	 */
	public double getCalcClean()
	{
		return waters.getCounter(WaterC.clean).getValue();
	}

	public double getCalcConc()
	{
		return waters.getCounter(WaterC.conc).getValue();
	}

	public double getCalcRemain()
	{
		return waters.getCounter(WaterC.drum).getValue();	
	}
	
	/**
	 * dischare stays at 0 unless something outside resetAll changes it.
	 */
	public String getLongInfoString()
	{
		if (getIOType() == Constant.WatercounterType.nothing)
		{
			return  "none";
		}
		
		String s = "";
		
		s+="isMixing="+mixState.hasReached()+"\n";
		s+="dischare="+this.dischareCount+"\n";
		s+=waters.getInfo()+"\n";
		s+="state="+getState().toInfoString() +"\n";		
		s+="total="+Tools.formatDoubleDec(waterInTotal.getValue()+waterOutTotal.getValue(),2);
		return s;
	}
	
	public ImpulseChecker getMixState()
	{
		return mixState;
	}
	
	/**
	 * The first failing check wins, in this order: disabled, discharge while free, not driving
	 * toward the plant, drum below or above its limits, clean below or above its limits, manual
	 * input, and no metered or button water. Example: with the drum in range but clean under
	 * minCleanWater, the result is wtFail_LowClean even if manual input exists.
	 */
	public WaterState getState()
	{
		boolean isDriveState = MainActivity.da.tasks!=null && MainActivity.da.tasks.size() > 0
		&& MainActivity.da.tasks.get(0)!=null
		&& MainActivity.da.tasks.get(0).toPlant() && 
		(getCurState() == Constant.CurState.vsDrive || getCurState() == Constant.CurState.vsDriveEnd || getCurState() == Constant.CurState.vsWorkEnd
		);
		
		int posAtts = 0;
		if (waterInTotal.getValue()>1e-7)
		{
			posAtts++;
		}
		
		if (waterOutTotal.getValue()>1e-7)
		{
			posAtts++;
		}		
		
		if (!isEnabled()) return WaterState.wtOk.setDesc("watercount not active");
		
		if (watv.dischargeAtFreeplant)
		{
			return WaterState.wtOk.setDesc("dischargeatfreeplant");
		}
		
		if (!isDriveState) 
		{
			return WaterState.wtOk.setDesc("no water needed");
		}		
		
		if (getCalcRemain()< getSettings().minDrumWater)
		{
			return WaterState.wtFail_LowDrum.setDesc("mindrum");
		}
		
		if (getCalcRemain()>getSettings().maxDrumWater)
		{
			return WaterState.wtFail_HighDrum.setDesc("maxdrum");
		}
		
		if (getCalcClean()<getSettings().minCleanWater)
		{
			return WaterState.wtFail_LowClean.setDesc("minclean");
		}
		
		if (getCalcClean()>getSettings().maxCleanWater)
		{
			return WaterState.wtFail_HighClean.setDesc("maxclean");
		}		
		
		
		if (watv.hasmanualinput || getSettings().type == Constant.WatercounterType.manual)
		{
			
			return WaterState.wtOk.setDesc("hasmanualinput");
		}
		
		if (posAtts<=0)
		{
			return WaterState.wtWarning_NoWater.setDesc("nowaterused");
		}
		
		return WaterState.wtOk.setDesc("end");
	}

	/**
	 * While driving, metered water goes only to the driven counters and never reaches waterEvent,
	 * but button and drum signals are always processed.
	 */
	public void handleIOData(MasterData data)
	{
		if (MainActivity.da.isDriving())
		{
			waterDrivenTotal.addValue(data.getTotalWater(), Constant.WaterSender.WaterCounter);
			waterDrivenTotalTotal.addValue(data.getTotalWater(), Constant.WaterSender.WaterCounter);
		}
		else
		{
			eventWater(data.waterIn, data.waterOut );
		}
		
		eventButton(data.waterInStart, data.waterOutStart);
		eventDrum(data.drumDisch, data.drumMix);
	}

	/**
	 * True only after at least one event and while the last event is less than 60 s old.
	 */
	public boolean isReady()
	{
		long curTime = System.currentTimeMillis();
		return lastEvent + maxSaveTime > curTime && inited;
	}
	
	public void resetInit()
	{
		inited = false;
	}

	
	
}
