/*
 * Runs the IOIO board side of the app on its own looper thread. setup opens the board's resources:
 * digital inputs, analog inputs and digital outputs taken from the shared pin map, two serial
 * UARTs, a K-line UART and a UART to a co-processor driven through CustIOIO. loop sleeps 100 ms at
 * the start of each pass and then takes pending settings from MainActivity.da under its lock. It
 * reads pins and impulse counters, moves serial bytes, and buffers and decodes K-line data under a
 * send limiter. It also advances a command state machine on cioio, where a step takes effect only
 * after the co-processor acknowledges it, and at the end posts a fresh IoOutData snapshot through
 * UIUpdate. Data shared with other threads is read and written only while MainActivity.da.l is
 * held.
 */
package com.selnerix.ioio;

import android.util.Base64;
import android.util.SparseIntArray;

import com.note1.myagecalculator.R;
import com.selnerix.ioio.ConstantIOIO.CioioCMD;
import com.selnerix.ioio.ConstantIOIO.TachoInterfaceState;
import com.selnerix.ioio.ConstantIOIO.canBaudRate;
import com.selnerix.ioio.ConstantIOIO.canType;
import com.selnerix.ioio.ConstantIOIO.ioioResetSettings;
import com.selnerix.ioio.CustIOIO.ImpulseChecker;
import com.selnerix.ioio.ImpulseManager.ImpulseTyp;
import com.selnerix.ioio.KlineDecoder.Kline_DcodeError;
import com.selnerix.ioio.PinMapping.AdcFilter;
import com.selnerix.ioio.PinMapping.IODiFun;
import com.selnerix.ioio.PinMapping.IODiMap;
import com.selnerix.ioio.PinMapping.IODigitalInputs;
import com.selnerix.ioio.PinMapping.PinOKArray;
import com.selnerix.statusandroid.Constant.DebugType;
import com.selnerix.statusandroid.Constant.DisType;
import com.selnerix.statusandroid.Constant.FmsIDs;
import com.selnerix.statusandroid.Constant.TachoType;
import com.selnerix.statusandroid.Fms.FmsData;
import com.selnerix.statusandroid.Fms.LiebherrData;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.statusandroid.Tools.MyByteBuffer;
import com.selnerix.statusandroid.Tools.MyDate;
import com.selnerix.statusandroid.Tools.TimeDiff;
import com.selnerix.statusandroid.Tools.Version;
import com.selnerix.threading.UIUpdate;

import ioio.lib.api.AnalogInput;
import ioio.lib.api.DigitalInput;
import ioio.lib.api.DigitalInput.Spec.Mode;
import ioio.lib.api.DigitalOutput;
import ioio.lib.api.IOIO;
import ioio.lib.api.Uart;
import ioio.lib.api.Uart.Parity;
import ioio.lib.api.Uart.StopBits;
import ioio.lib.api.exception.ConnectionLostException;
import ioio.lib.util.BaseIOIOLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import static com.selnerix.statusandroid.Tools.handleException;
import static com.selnerix.statusandroid.Tools.printStackTrace;
import static com.selnerix.statusandroid.Tools.unsignedToBytes;

/**
 * This is the thread on which all the IOIOBoard work happens.
 */
public class IoioLooper2 extends BaseIOIOLooper {
	/**
	 * Counts K-line sends that were triggered by a change. Once hasEverReached reports true, loop
	 * stops sending every flagged packet at once and switches to the throttled branch with its
	 * warning mail.
	 */
	private ImpulseChecker klineMsgLimit = new ImpulseChecker(60000, 40, false);
	/**
	 * True until the limit warning has been sent. It is set back to true only when more than 24 h
	 * have passed since the last warning and the local hour is 13 to 17, so the warning repeats at
	 * most about once a day.
	 */
	private boolean klineLimitFirstReached = true;
	private long lastKlineLimitWarningSent = 0;
	private CustIOIO cioio = new CustIOIO();
	public boolean toSend = false;
	
	/**
	 * Collects K-line bytes across passes until they are decoded, and kBufPoint is the fill
	 * length. If a new chunk would reach the end of the 4096-byte buffer, the earlier bytes are
	 * dropped and filling restarts at 0.
	 */
	private byte[] kBuf = new byte[4096];
	private int kBufPoint = 0;
	/**
	 * Time of the last received K-line chunk, used together with firstRecKLine (set when the
	 * buffer starts filling) to decide when to decode.
	 */
	private MyDate lastRecKLine = new MyDate();
	private MyDate firstRecKLine = new MyDate();
	private MyDate lastLedChange = new MyDate();
	/**
	 * Time of the last throttled K-line send. It is also read to gate the logging of decode
	 * errors.
	 */
	private long kLineLastSended = 0;
	int period = 1000, oldImpCount = 0;
	float v1pure = 0;
	public long actPulseDateTime = -1;
	/**
	 * Time of the last K-line packet decoded without error, and klineActive is reported true for
	 * 10 s after it.
	 */
	public long lastOkKLine = 0;
	boolean outpin = false;
	
	
	/**
	 * Pin numbers read from the pin map in setup. Index i in each array lines up with index i of
	 * ok, adc and out.
	 */
	private int[] okInputPins, adcInputPins, outPins;
	/**
	 * One smoothing filter per analog input, created lazily on the first read in loop.
	 */
	private AdcFilter[] adcFilters = null;
	// digital inputs
	private DigitalInput[] ok;
	/**
	 * Input state from the previous pass for each digital input, used to detect an edge on the
	 * discharge pin.
	 */
	private boolean[] oldDisch;
	private AnalogInput[] adc;
	private DigitalOutput[] out;
	/**
	 * -1 means no discharge pin has been set yet. dischargeEdge is 1 for a PULL_UP pin and 0
	 * otherwise and is sent in SetPulsesConfEdge. oldDischargePin keeps the previous pin so
	 * DisableOldDischarge can turn its pulse setting off.
	 */
	private int dischargePin = -1;  // current discharge pin
	private int dischargeEdge = 1;  // current edge of the discharge pin
	private int oldDischargePin = -1;
	
	/**
	 * inD holds the accumulated settings from the UI side. outD collects this pass's results and
	 * is replaced by a new object at the end of every loop pass.
	 */
	public IoInData inD = new IoInData();
	public IoOutData outD = new IoOutData();
	
	private InputStream rx1Stream, rx2Stream, rxkline;
	private OutputStream tx1Stream, tx2Stream;
	/**
	 * cioioCon is the 9600-baud UART (pins 34/30) that carries commands to the co-processor.
	 */
	private Uart uartcon1, uartcon2, kline, cioioCon;
	/**
	 * Set only as the last step of setup. While false, loop posts a warning, sleeps 60 s and
	 * returns without touching the board.
	 */
	boolean setupsuccessfull = false;
	int countIOIO = 0;
	UIUpdate ui = null;
	
	long lastUIUpdate = 0;
	
	/**
	 * Upper bound on a single impulse delta. Deltas that are not positive or are above this bound
	 * are not added to any count, but the absolute counter is still stored.
	 */
	int maxImps = 30000;
	
	/**
	 * Stores a pin's absolute impulse counter in the shared sparse arrays under the shared lock.
	 * Valid entries are keyed with 1000 added, so pin 12 valid goes to key 1012 while pin 12 not
	 * valid stays at key 12. isRev chooses the reverse-direction array, and loop always passes
	 * Valid as false.
	 */
	private void setCounterState(int pin, int count, boolean Valid, boolean isRev)
	{
		MainActivity.da.l.lock();
		try
		{
			if (Valid) pin += 1000;
			if (!isRev) MainActivity.da.sharedIOInfo.lastImpulseState.put(pin, count);
			else MainActivity.da.sharedIOInfo.lastImpulseStateReverse.put(pin, count);
		}
		finally
		{
			MainActivity.da.l.unlock();
		}
	}
	
	/**
	 * Class to send Data from mainActivity to IoioThread
	 * 
	 */
	public static class IoInData
	{
		public MyByteBuffer ser1Data = new MyByteBuffer();
		public MyByteBuffer ser2Data = new MyByteBuffer();
		/**
		 * Null fields mean "not set". merge copies only non-null values, so a partial update
		 * leaves the other settings as they were.
		 */
		public Integer ser1Baud = null;
		public Integer ser2Baud = null;
		public PinOKArray oks = new PinOKArray();
		public Boolean canReceiveOnly = null;
		public Boolean doReset = null;
		public DisType dischargeType = null;
		public Boolean inDebug = null;
		public Boolean getEveryTimeLog = null;
		public Boolean testIOBox = null;
		public TachoType tachoType = null;
		
		public IoInData(){}
		/**
		 * Folds a newer update into this one and returns this for chaining. Scalar settings are
		 * overwritten only when the update carries a value. Pin settings are merged through
		 * PinOKArray.merge, and queued serial bytes are appended.
		 */
		public IoInData merge(IoInData toCopy)
		{
			if (toCopy == null) return this; 
			if (toCopy.oks != null && oks != null) oks.merge(toCopy.oks);
			if (toCopy.dischargeType != null) dischargeType = toCopy.dischargeType;
			if (toCopy.canReceiveOnly != null) canReceiveOnly = toCopy.canReceiveOnly;
			if (toCopy.doReset != null) doReset = toCopy.doReset;
			if (toCopy.inDebug != null) inDebug = toCopy.inDebug;
			if (toCopy.getEveryTimeLog != null) getEveryTimeLog = toCopy.getEveryTimeLog;
			if (toCopy.testIOBox != null) testIOBox = toCopy.testIOBox;
			// Serial payloads are appended rather than replaced, so bytes queued by several
			// updates before loop writes them are all kept in order.
			if (toCopy.ser1Data != null && toCopy.ser1Data.getData().length > 0) ser1Data.addData(toCopy.ser1Data.getData());
			if (toCopy.ser2Data != null && toCopy.ser2Data.getData().length > 0) ser2Data.addData(toCopy.ser2Data.getData());
			if (toCopy.ser1Baud != null) ser1Baud = toCopy.ser1Baud;
			if (toCopy.ser2Baud != null) ser2Baud = toCopy.ser2Baud;
			// The tacho type is looked up again by id instead of keeping the caller's object
			// reference.
			if (toCopy.tachoType != null) tachoType = TachoType.getTypeValue(toCopy.tachoType.id);
			return this;
		}
	}
	
	public static class IoOutData
	{
		public PinOKArray oks = new PinOKArray();
		
		/**
		 * Byte counts received this pass: index 0 is serial 1, index 1 is serial 2 and index 2 is
		 * the K-line.
		 */
		public int[] sRecPackets = new int[]{0,0,0};
		public MyByteBuffer ser1Data = new MyByteBuffer();
		public MyByteBuffer ser2Data = new MyByteBuffer();
		
		public int sRecCans = 0;
		public IOIO.State ioioState = null;
		public int countIOIO = 0;
		public boolean klineActive = false;
		public boolean canActive = false;
		public boolean isDischarging = false;
		public boolean sendDischarge = false;
		public boolean ioConnOk = false;
		public String ioioDebugInfo = "";
		public byte ioioConnState = -1;
		public int totalTimeouts = 0;
		public Version verIOHardware = null;
		public String verBootloader = null, verAppFirm = null, verHardware = null, verLib = null, ioioAppDate = null, ioioInfo = null;
		public long pLastIOIOLoop = 0;
		
		public IoOutData(){}
		/**
		 * Copies a snapshot into this object. sRecPackets and totalTimeouts are added up, version
		 * and info strings are taken only when non-null, serial bytes are appended, and all other
		 * fields are overwritten as they are.
		 */
		public IoOutData merge(IoOutData toCopy)
		{
			if (toCopy == null) return this;
			if (toCopy.sRecPackets != null)
				for(int i = 0; i < sRecPackets.length; i++) sRecPackets[i] += toCopy.sRecPackets[i];
			if (toCopy.oks != null) oks = toCopy.oks.clone();
			countIOIO = toCopy.countIOIO;
			// The enum is resolved again by name, which yields the same IOIO.State constant.
			if (toCopy.ioioState != null) ioioState = IOIO.State.valueOf(toCopy.ioioState.toString());
			isDischarging = toCopy.isDischarging;
			sendDischarge = toCopy.sendDischarge;
			ioConnOk = toCopy.ioConnOk;
			klineActive = toCopy.klineActive;
			canActive = toCopy.canActive;
			if (toCopy.ioioDebugInfo != null) ioioDebugInfo = toCopy.ioioDebugInfo;
			ioioConnState = toCopy.ioioConnState;
			sRecCans = toCopy.sRecCans;
			if (toCopy.verBootloader != null) verBootloader = toCopy.verBootloader;
			if (toCopy.verAppFirm != null) verAppFirm = toCopy.verAppFirm;
			if (toCopy.verIOHardware != null) verIOHardware = toCopy.verIOHardware.clone();
			if (toCopy.verHardware != null) verHardware = toCopy.verHardware;
			if (toCopy.verLib != null) verLib = toCopy.verLib;
			if (toCopy.ioioAppDate != null) ioioAppDate = toCopy.ioioAppDate;
			if (toCopy.ioioInfo != null) ioioInfo = toCopy.ioioInfo;
			pLastIOIOLoop = toCopy.pLastIOIOLoop;
			totalTimeouts += toCopy.totalTimeouts;
			if (toCopy.ser1Data != null && toCopy.ser1Data.getData().length > 0) ser1Data.addData(toCopy.ser1Data.getData());
			if (toCopy.ser2Data != null && toCopy.ser2Data.getData().length > 0) ser2Data.addData(toCopy.ser2Data.getData());
			return this;
		}
	}
	
	/**
	 * Posts only when inDebug has been set explicitly to true; null counts as off.
	 */
	public void debugLog(String debug)
	{
		if (inD.inDebug != null && inD.inDebug)
		{
			UIUpdate u = new UIUpdate();
			u.debug = debug;
			u.post();
		}
	}
	
	/**
	 * Called by the IOIO library when the board connection ends. If a tacho interface exchange was
	 * active, it either reports a failed remote session (no download info received yet) or drops
	 * the current tacho file and sets tachoDownloadBreak. loop checks that flag to reopen or
	 * continue the download after reconnecting.
	 */
	@Override
	public void disconnected() {
		try
		{
			outD.ioioState = ioio_.getState();
			
			if (cioio.actTachomsg != TachoInterfaceState.none)
			{
				MainActivity.da.l.lock();
				try
				{
					if (MainActivity.da.sharedIOInfo.tachodownloadInfos.size() == 0 )
						MainActivity.da.sMessages.SendTachoMessage("Remote-Session open failed, ioio disconneced", TachoInterfaceState.downloaderror);
					else 
					{
						MainActivity.da.sharedIOInfo.tachofile = null;
						MainActivity.da.sharedIOInfo.tachoDownloadBreak = true;
					}
				}
				catch(Exception e)
				{
					handleException(e);
				}
				finally
				{
					MainActivity.da.l.unlock();
				}
			}

		}
		catch(Exception e)
		{
			printStackTrace(e);
		}
		super.disconnected();
		
	}
	
	/**
	 * Unlike debugLog, this posts whatever the inDebug setting is, tagged with the tacho debug
	 * type.
	 */
	public void logTacho(String text)
	{
		UIUpdate u = new UIUpdate();
		u.debug = text;
		u.debugtype = DebugType.tacho;
		u.post();
	}

	/**
	 * One pass of the board thread, with these steps in order. It applies new settings and pin-map
	 * changes, then reads digital inputs, impulse counters and analog inputs and drives the
	 * outputs. Next it moves serial bytes and decodes the buffered K-line data, then updates
	 * shared FMS and K-line state and sends messages under the lock. After that it runs
	 * cioio.doEvent, handles acknowledgements, resets and CAN state changes, and in the Loop state
	 * handles tacho download work. Then it issues the command for the current state, and finally
	 * publishes outD.
	 */
	@Override
	public void loop() throws ConnectionLostException, InterruptedException {
			String sqisdata = null;
			try {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				handleException(e);
			}
			
			if (!setupsuccessfull)
			{
				ui = new UIUpdate();
				ui.logString = "BLT IO-Box not successfully setup.. check! and restard app";
				ui.post();
				Thread.sleep(60000);
				return;
			}
			
			// The disconnect request is only cleared here; no other action is taken on it.
			if (cioio.doDisconnect)
			{
				cioio.doDisconnect = false;
			}
				
			countIOIO++;
			
			MainActivity.da.l.lock();
			try {
				// A changed pin map leads to a hard reset of the board, because the pin arrays
				// used below are built only in setup.
				if (MainActivity.da.sharedIOInfo.iomap.hasChangedRes())
				{
					ioio_.hardReset();
				}
				// When the discharge pin changes after the pulse setup has already run, the state
				// machine goes back. If a previous pin existed, it first goes to
				// DisableOldDischarge to turn that pin's pulse setting off, and otherwise straight
				// to SetPulsesConfState. If the state is still at or before that step, the normal
				// sequence reaches it anyway.
				if (MainActivity.da.sharedIOInfo.iomap.getIOValue(IODiFun.Discharge) != null && dischargePin != MainActivity.da.sharedIOInfo.iomap.getIOValue(IODiFun.Discharge).ioiopin)
				{
					if (cioio.state.v > CioioCMD.SetPulsesConfState.v)
					{
						cioio.state = cioio.newState = CioioCMD.SetPulsesConfState;
						if (dischargePin >= 0) { cioio.state = cioio.newState = CioioCMD.DisableOldDischarge; oldDischargePin = dischargePin; }
					}
					dischargePin = MainActivity.da.sharedIOInfo.iomap.getIOValue(IODiFun.Discharge).ioiopin;
					if (MainActivity.da.sharedIOInfo.iomap.getIOValue(IODiFun.Discharge).mode == Mode.PULL_UP) dischargeEdge = 1;
					else dischargeEdge = 0;
				}
				if (MainActivity.da.newInData != null)
				{
					// A change in receive-only mode matters only after EnableCAN1 has run. The
					// sequence restarts at InitCAN1 so enableCAN is sent again with the new flag.
					if (cioio.state.v >= CioioCMD.EnableCAN1.v && MainActivity.da.newInData.canReceiveOnly != null && MainActivity.da.newInData.canReceiveOnly.booleanValue() != inD.canReceiveOnly.booleanValue())
					{
						cioio.state = cioio.newState = CioioCMD.InitCAN1;
					}
					// A baud change closes the serial 1 UART (pins 40/39) and reopens it. The
					// streams must be fetched again because the old ones belong to the closed
					// UART.
					if (MainActivity.da.newInData.ser1Baud != null && MainActivity.da.newInData.ser1Baud.intValue() != inD.ser1Baud.intValue())
					{
						uartcon1.close();
						uartcon1 = ioio_.openUart(40, 39, MainActivity.da.newInData.ser1Baud, Parity.NONE, StopBits.ONE);
						rx1Stream = uartcon1.getInputStream();
						tx1Stream = uartcon1.getOutputStream();
					}
					if (MainActivity.da.newInData.ser2Baud != null && MainActivity.da.newInData.ser2Baud.intValue() != inD.ser2Baud.intValue())
					{
						uartcon2.close();
						uartcon2 = ioio_.openUart(37, 38, MainActivity.da.newInData.ser2Baud, Parity.NONE, StopBits.ONE);
						rx2Stream = uartcon2.getInputStream();
						tx2Stream = uartcon2.getOutputStream();
					}
					// A tacho type change reopens the K-line UART (rx pin 6 with pull-up, tx pin
					// 5) with that type's baud rate and stop bits.
					if (MainActivity.da.newInData.tachoType != null && MainActivity.da.newInData.tachoType.id != inD.tachoType.id)
					{
						kline.close();
						kline = ioio_.openUart(new DigitalInput.Spec(6, Mode.PULL_UP), 
							    new DigitalOutput.Spec(5, DigitalOutput.Spec.Mode.NORMAL),
							    MainActivity.da.newInData.tachoType.baudrate, Uart.Parity.NONE,
							    MainActivity.da.newInData.tachoType.stopbits);
						rxkline = kline.getInputStream();
					}
					
					// Merged only after the comparisons above, which need the old values. The
					// update is then cleared so it is not applied again on the next pass.
					inD.merge(MainActivity.da.newInData);
					MainActivity.da.newInData = null;
				}
			} finally {
				MainActivity.da.l.unlock();
			}
			
			outD.ioioState = ioio_.getState();
			for(int i = 0; i < ok.length; i++)
			{
				Boolean val = null;
				// Firmware 1.2.0 and newer reports pin states through the impulse manager, and
				// only while its data is valid. Otherwise val stays null and the stored state for
				// the pin is left as it is. Older firmware reads the IOIO pin directly.
				if (cioio.curVersion.isHigherOrEqual(1, 2, 0))
				{
					if (cioio.impulsManager.getValid())
						val = cioio.impulsManager.getState(okInputPins[i]);
				}
				else
					val = ok[i].read();
				if (
					(okInputPins[i] == 29 ||
					okInputPins[i] == 28 ||
					okInputPins[i] == 27) &&
					val != null
					)
				{
					 val = !val; // pins 27, 28 and 29 are inverted
				}
				if (val != null) outD.oks.get(okInputPins[i]).state = val;
				// The discharge pin is evaluated here unless the discharge type is impulse.
				// countThis is true when the state differs from the previous pass. For pulsePos, a
				// change from false to true sets sendDischarge; for pulseNeg, a change to false
				// does. Because outD is new each pass, sendDischarge marks only this pass's edge.
				if (okInputPins[i] == dischargePin && inD.dischargeType != DisType.impulse)
				{ // if discharge is set and pin is the actual discharge pin..
					boolean countThis = (outD.oks.get(okInputPins[i]).state != oldDisch[i]) ? true : false;
					switch (inD.dischargeType)
					{
						case deactivate:
							outD.isDischarging = false;
							break;
						case dsim:
							outD.isDischarging = false;
							break;
						case none:
							outD.isDischarging = false;
							break;
						case pulsePos:
							if (countThis && outD.oks.get(okInputPins[i]).state) outD.sendDischarge = true;
							outD.isDischarging = outD.oks.get(okInputPins[i]).state;
								break;
						case pulseNeg:
							if (countThis && !outD.oks.get(okInputPins[i]).state) outD.sendDischarge = true;
							outD.isDischarging = !outD.oks.get(okInputPins[i]).state;
							break;
						default:
							outD.isDischarging = false;
					}
				}
				// inc is the net movement: normal deltas are added and reverse deltas subtracted.
				// For example, normal 5 and reverse 2 add 3 to count and 2 to countRev. Normal 2
				// and reverse 5 give -3, so count is not changed while countRev still grows by 5.
				int inc = 0;
				int incVal = 0;
				if (cioio.impulsManager.checkIfImpChanged(okInputPins[i], ImpulseTyp.NORMAL))
				{
					incVal = cioio.impulsManager.getImpulsCounterDeltaValue(okInputPins[i], ImpulseTyp.NORMAL);
					if (incVal > 0 && incVal <= maxImps)
						inc += incVal;
					setCounterState(okInputPins[i], cioio.impulsManager.getImpulsCounterValue(okInputPins[i], ImpulseTyp.NORMAL), false, false);
				}
				if (cioio.impulsManager.checkIfImpChanged(okInputPins[i], ImpulseTyp.REVERSE))
				{
					incVal = cioio.impulsManager.getImpulsCounterDeltaValue(okInputPins[i], ImpulseTyp.REVERSE);
					if (incVal > 0 && incVal <= maxImps)
						inc -= incVal;
					if (incVal > 0 && incVal <= maxImps)
						outD.oks.get(okInputPins[i]).countRev += incVal;
					setCounterState(okInputPins[i], cioio.impulsManager.getImpulsCounterValue(okInputPins[i], ImpulseTyp.REVERSE), false, true);
				}
				
					if (inc > 0) outD.oks.get(okInputPins[i]).count += inc;
				// Saved for every input, not only the discharge pin, so the edge check stays
				// correct after the discharge pin changes.
				oldDisch[i] = outD.oks.get(okInputPins[i]).state;
			}
			for(int i = 0; i < adc.length; i++)
			{
				// The raw voltage is multiplied by a fixed factor, passed through the pin's
				// filter, and the filtered value is reported.
				double newVal = adc[i].getVoltage() * 5.5454545F;
				if (adcFilters[i] == null)
					adcFilters[i] = new AdcFilter();
				adcFilters[i].addValue(newVal);
				
				outD.oks.get(adcInputPins[i]).voltate = adcFilters[i].getValue();
			}
			for(int i = 0; i < out.length; i++)
			{
				// Outputs follow the states in inD. A pin with no entry there keeps its last
				// written level.
				if (inD.oks.get(outPins[i]) != null) out[i].write(inD.oks.get(outPins[i]).state);
			}
			if (inD.ser1Data != null && inD.ser1Data.getData().length > 0) tx1Stream.write(inD.ser1Data.getData(true, 2500));
			// Reads every available serial 1 byte, counts them, and appends them to outD. The
			// bytes are also turned into a String one char per byte, so a negative byte becomes a
			// char in the U+FF80..U+FFFF range; that text is parsed into FMS data further down.
			if (rx1Stream != null && rx1Stream.available() > 0)
			{
				int len = rx1Stream.available();
				outD.sRecPackets[0] += len;
				byte[] buf = new byte[len];
				rx1Stream.read(buf, 0, len);
				if (outD.ser1Data != null) outD.ser1Data.addData(buf);
				StringBuilder sb = new StringBuilder(buf.length);
				for(int i = 0; i < len; i++)
					sb.append((char)buf[i]);
				sqisdata = sb.toString();
			}
			if (inD.ser2Data != null && inD.ser2Data.getData().length > 0) tx2Stream.write(inD.ser2Data.getData(true, 2500));
			if (rx2Stream != null && rx2Stream.available() > 0)
			{
				int len = rx2Stream.available();
				outD.sRecPackets[1] += len;
				byte[] buf = new byte[len];
				rx2Stream.read(buf, 0, len);
				if (outD.ser2Data != null) outD.ser2Data.addData(buf);
			}
			// Example: with kBufPoint at 4000 and a 100-byte chunk, 4100 >= 4096, so the buffer
			// restarts and the chunk is stored at offset 0. A buffer that restarts at 0 also
			// restarts the 2 s age timer.
			if (rxkline != null && rxkline.available() > 0)
			{
				int len = rxkline.available();
				outD.sRecPackets[2] += len;
				byte[] buf = new byte[len]; 
				rxkline.read(buf, 0, len);
				if (kBufPoint + len >= kBuf.length) kBufPoint = 0;
				if (kBufPoint == 0) firstRecKLine = MyDate.now();
				System.arraycopy(buf, 0, kBuf, kBufPoint, len);
				kBufPoint += len;
				lastRecKLine.setTime(System.currentTimeMillis());
			}
			// A new decoder is made each pass. The code below treats decodeState undef as "no
			// packet decoded this pass".
			KlineDecoder dec = new KlineDecoder();
			// The buffer is decoded once the line has been quiet for 250 ms, or at the latest 2000
			// ms after its first byte even if bytes keep arriving, and then it is emptied.
			if (kBufPoint > 0 && (lastRecKLine.addMilliseconds(250).beforeNow() || firstRecKLine.addMilliseconds(2000).beforeNow()))
			{
				dec.decodePacket(kBuf, 0, kBufPoint, inD.tachoType);
				kBufPoint = 0;
			}


			MainActivity.da.l.lock();
			try
			{
				// The shared timestamp of this pass tells other threads that the looper is
				// running.
				MainActivity.da.sharedIOInfo.lastIOLoop = System.currentTimeMillis();
				if (sqisdata != null && sqisdata != "")
					MainActivity.da.sharedIOInfo.fmsD.convertSquarellPacket(sqisdata);
				MainActivity.da.sharedIOInfo.canBuffDebug = cioio.cbm.getAllCanFoundedCANs();
				
				// An FMS message is queued only when the outgoing message queue is empty.
				if (MainActivity.da.sharedIOInfo.fmsD.shouldSendFMS() && MainActivity.da.sMessages.out.size() == 0)
				{
					MainActivity.da.sMessages.sendFMSMessage();
				}
				
				// A good packet refreshes lastOkKLine and records ignition off. If the decoder
				// judges it worth sending compared with the shared decoder, the send limiter is
				// charged and the shared decoder is flagged. The shared decoder then always takes
				// over the raw bytes.
				if (dec.decodeState == Kline_DcodeError.noerror)
				{
					lastOkKLine = System.currentTimeMillis();
					if (!dec.isIgnOn()) cioio.lastIgnOff = MyDate.now();
					if (dec.shouldSend(MainActivity.da.sharedIOInfo.kkline))
					{
						klineMsgLimit.addImpulse();
						MainActivity.da.sharedIOInfo.kkline.shouldSendData = true;
					}
					MainActivity.da.sharedIOInfo.kkline.decodePacket(dec.orgBytes, inD.tachoType);
					MainActivity.da.sharedIOInfo.kkline.newData = true;
				}
				else if (dec.decodeState != Kline_DcodeError.undef && kLineLastSended+60000 < System.currentTimeMillis())
				{
					sendToLogFile("KLINEDECERROR:" + dec.decodeState.toString() + ";PACKET:" + Base64.encodeToString(dec.orgBytes, Base64.NO_WRAP));
				}
				
				// Until the limit is hit, each flagged packet is sent at once. After that, the
				// first pass sends a log line and a mail warning, and sending becomes throttled as
				// described below.
				if (!klineMsgLimit.hasEverReached())
				{
					if (MainActivity.da.sharedIOInfo.kkline.shouldSendData)
					{
						MainActivity.da.sMessages.sendKLineMessage(dec);
						MainActivity.da.sharedIOInfo.kkline.shouldSendData = false;
						MainActivity.da.sharedIOInfo.kkline.newData = false;
					}
				}
				else
				{
					if (klineLimitFirstReached)
					{
						sendToLogFile("KLINE_LIMIT_WARNING: Set Klinesendingstate to old function... pleasecheckdat!");
						sendMailMessage(MainActivity.mainActivity.getString(R.string.klinelimitreached));
						lastKlineLimitWarningSent = System.currentTimeMillis();
						klineLimitFirstReached = false;
					}
					else if (lastKlineLimitWarningSent + (1000 * 60 * 60 * 24) < System.currentTimeMillis())
					{
						Calendar cal = Calendar.getInstance();
						Date date = new Date();
						cal.setTime(date);
						int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
						if (hourOfDay > 12 && hourOfDay < 18)
							klineLimitFirstReached = true;
					}
					// Throttled mode sends flagged data at most every 10 s. Without new data, it
					// sends again after 600000 × slowDown ms (10 min when slowDown is 1), but only
					// on a pass that attempted a decode. If that decode failed, the shared decoder
					// is fed the decoder's dataBytes first.
					boolean send = false;
					if (MainActivity.da.sharedIOInfo.kkline.shouldSendData && (kLineLastSended+10000 < System.currentTimeMillis()))
					{
						send = true;
					}
					else if (kLineLastSended + (600000.0 * MainActivity.da.slowDown) < System.currentTimeMillis())
					{
						if (dec.decodeState != Kline_DcodeError.undef)
						{
							send = true;
							if (dec.decodeState != Kline_DcodeError.noerror)
								MainActivity.da.sharedIOInfo.kkline.decodePacket(dec.dataBytes, inD.tachoType);
						}
					}
					// A throttled send also needs both the pass decoder's dataBytes and the shared
					// decoder's bytes to be present, and the shared bytes must not be empty.
					if (send && dec.dataBytes != null && MainActivity.da.sharedIOInfo.kkline != null && MainActivity.da.sharedIOInfo.kkline.dataBytes != null && MainActivity.da.sharedIOInfo.kkline.dataBytes.length > 0)
					{
						MainActivity.da.sMessages.sendKLineMessage(dec);
						kLineLastSended = System.currentTimeMillis();
						MainActivity.da.sharedIOInfo.kkline.shouldSendData = false;
						MainActivity.da.sharedIOInfo.kkline.newData = false;
					}
				}
				
			} catch(Exception e){
				handleException(e);
			} finally {
				MainActivity.da.l.unlock();
			}

			// debugtype is cleared before doEvent, so a value of 1 afterwards comes from this
			// call. The else belongs to the inner if: in tacho-only view, only tacho-type output
			// is logged.
			cioio.debugtype = 0;
			String ioio_ret = cioio.doEvent();
			if (ioio_ret.length() > 0)
				if (!MainActivity.da.viewOnlyTacho)
					debugLog(ioio_ret);
				else if (cioio.debugtype == 1)
					logTacho(ioio_ret);
			outD.ioConnOk =  cioio.ioioConnectionOK;
			outD.ioioDebugInfo = cioio.debugInfo;
			outD.ioioConnState = cioio.ioioConnState;
			outD.sRecCans = cioio.canRec;
			
			// The co-processor acknowledged the last command, so the state moves to the newState
			// chosen when that command was sent. Without an acknowledgement the state stays the
			// same, and once cioio is no longer waiting the same command is issued again.
			if (cioio.receivedcioioOK)
			{
				cioio.receivedcioioOK = false;
				cioio.state = cioio.newState;
			}
			
			// A requested reset is taken once: the flag is cleared before the board is hard-reset.
			if (inD != null && inD.doReset != null && inD.doReset)
			{
				UIUpdate uu = new UIUpdate();
				uu.logString = "ioioHardwareReset";
				uu.post();
				inD.doReset = false;
				ioio_.hardReset();
			}
			if (!cioio.waiting)
			{
			// After the co-processor reports a new CAN state, the sequence resumes from the first
			// step not yet done. Below 0x0f it restarts at InitSPI, at 0x0f at InitCAN1, below
			// 0x40 at FilterID1, and otherwise at SetPulsesConfState. For example, 0x20 resumes at
			// FilterID1.
			if (cioio.canStateChanged)
			{
				if (cioio.canState < unsignedToBytes((byte) 0x0f))
				{
					cioio.state = CioioCMD.InitSPI;
				}
				else if (cioio.canState < unsignedToBytes((byte) 0x10))
				{
					cioio.state = CioioCMD.InitCAN1;
				}
				else if (cioio.canState < unsignedToBytes((byte) 0x40))
				{
					cioio.state = CioioCMD.FilterID1;
				}
				else cioio.state = CioioCMD.SetPulsesConfState;
				cioio.canStateChanged = false;
			}
			
			// Productive-loop
			if (cioio.state.v >= CioioCMD.Loop.v)
			{
				// doit is set false at once and never set true again, so this block runs once per
				// pass under the lock. Its checks are ordered by priority: tacho test packet,
				// pending tacho data, tacho blocks, a download restart, and then tacho interface
				// messages.
				boolean doit = true;
				while (doit) {
					
					doit = false;
					MainActivity.da.l.lock();
					try
					{
						// The test packet needs firmware 3.0.0 or newer and hardware 2.0 or newer.
						// If the download CAN is not open, the state first goes to
						// InitTachoDownload. The request flag stays set, so the packet is sent on
						// a later Loop pass, and GetTacho is then queued to fetch the reply.
						if (MainActivity.da.sharedIOInfo.sendTachoTestPacket && cioio.curVersion.isHigherOrEqual(3,0,0) && cioio.hardVersion.isHigherOrEqual(2, 0))
						{
							if (!cioio.downloadCanOpen)
								cioio.state = CioioCMD.InitTachoDownload;
							else
							{
								
								byte len = 2;
								byte[] data = new byte[len];
								data[0] = 0x10;
								data[1] = 0x7E;
								cioio.waitForTestPacket = true;
								logTacho("SendStartTachoTransfer: " + cioio.sendStartTachoTransfer(FmsIDs.Tachograph_Download_ID));
								logTacho("SendTestTachoData: " + cioio.sendTachoData(data));
								cioio.newState = CioioCMD.GetTacho;
								MainActivity.da.sharedIOInfo.sendTachoTestPacket = false;
							}
						}
						else if (cioio.doSendTachoData)
						{
							logTacho("SendTachoData: " + cioio.sendTachoData(cioio.tachobuffsend, cioio.tachobuffsendindex, cioio.tachobuffsendlen));
							cioio.doSendTachoData = false;
						}
						else if (cioio.sendTachoBlocks)
						{
							logTacho("SendTachoDataBlock: " + cioio.sendTachoDataBlock());
							cioio.sendTachoBlocks = false;
						}
						else
						{
						boolean handled = false;
						// A download restarts after a break (see disconnected), or when ignition
						// comes on while restartDownloadOnIgn is set. If the CAN is closed it is
						// opened first. Otherwise, when another file is ready, the transfer start
						// is sent and the data follows in a later pass through
						// doSendTachoDownloadData.
						if (MainActivity.da.sharedIOInfo.tachoDownloadBreak || (cioio.restartDownloadOnIgn && cioio.isIgnOn() != null && cioio.isIgnOn()))
						{
							cioio.restartDownloadOnIgn = false;
							if (!cioio.downloadCanOpen)
							{
								cioio.state = CioioCMD.InitTachoDownload;
								handled = true;
							}
							else if (cioio.StartTachoDownloadNextFile(false))
							{
								cioio.doSendTachoDownloadData = true;
								logTacho("SendStartTachoTransfer: " + cioio.sendStartTachoTransfer(FmsIDs.Tachograph_Download_ID));
								// if ok send again in next loop..
								handled = true;
							}
						
						}
					if (!handled)
					{
					if (cioio.doSendTachoDownloadData)
					{
						logTacho("SendTachoDownloadData: " + cioio.sendTachoDownloadData());
						cioio.doSendTachoDownloadData = false;
					}
					else if (!cioio.downloadDisabled)
					{
						// After a successful download, the ".ok" files in TachoFilesTemp are
						// collected and sending them to the server begins.
						if (cioio.TachodownloadOK)
						{
							// Last one good send... then send all new one to server...
							MainActivity.da.sharedIOInfo.tachoSendFilesToServer = Tools.getSimmaFiles("TachoFilesTemp", ".ok");
							cioio.TachodownloadOK = false;
							MainActivity.da.sMessages.SendNextTachoFile();
						}
						TachoInterfaceState tistate = MainActivity.da.sharedIOInfo.tachomsg.getIState();
						// A pending stopDownload is ignored while the download CAN is closed. Any
						// other pending message first opens the CAN, and because getAndReset is
						// not called then, the message is still pending on the next pass.
						if (tistate != TachoInterfaceState.stopDownload || cioio.downloadCanOpen)
						{
							if (tistate != TachoInterfaceState.none && !cioio.downloadCanOpen)
								cioio.state = CioioCMD.InitTachoDownload;
							else 
							{
								byte[] v = MainActivity.da.sharedIOInfo.tachomsg.getAndReset(tistate);
								// a new msg.. process
								if (v != null) switch (tistate)
								{
								// A new download request during an active fetch ends the current
								// transfer and marks the stop as buffered. Otherwise it resets the
								// download state, enters authentication mode and starts a new
								// transfer. actTachomsg records which reply handling applies to
								// the answer.
								case initDownload:
									if (cioio.Tachodownloading && cioio.getTachomsg)
									{
										logTacho("SendEndTachoTransfer: " + cioio.sendEndTachoTransfer());
										cioio.actTachomsg = TachoInterfaceState.stopDownload; // for next time(not now!)
										cioio.stopDownloadBuffered = true;
									}
									else
									{
										cioio.Tachodownloading = false;
										cioio.InitTachoDownload();
										cioio.actTachomsg = TachoInterfaceState.initDownload; // for next time(not now!)
										cioio.remoteSessionIsOpen = false;
										MainActivity.da.sharedIOInfo.isAuthentificationMode = true;
										logTacho("SendStartTachoTransfer: " + cioio.sendStartTachoTransfer(FmsIDs.Tachograph_Download_ID)); 
									}
									break;
								case transfer:
									logTacho("SendTachoData: " + cioio.sendTachoData(v));
									break;
								case transferDone:
									logTacho("SendEndTachoTransfer: " + cioio.sendEndTachoTransfer());
									break;
								// Both part states leave authentication mode and start a transfer.
								// Only the last part sets doCloseSession.
								case downloadPart:
								case downloadLastPart:
									MainActivity.da.sharedIOInfo.isAuthentificationMode = false;
									cioio.remoteSessionIsOpen = false;
									if (tistate == TachoInterfaceState.downloadLastPart) cioio.doCloseSession = true;
									else cioio.doCloseSession = false;
									cioio.actTachomsg = tistate; // for next time(not now!)
									logTacho("SendStartTachoTransfer: " + cioio.sendStartTachoTransfer(FmsIDs.Tachograph_Download_ID));
									break;
								case stopDownload:
									logTacho("SendEndTachoTransfer: " + cioio.sendEndTachoTransfer());
									cioio.actTachomsg = TachoInterfaceState.stopDownload; // for next time(not now!)
									break;
								}
							}
						}
					}
					else // download disabled
					{
						// With download disabled, each message is still consumed so it does not
						// stay pending. Download-related messages are answered with
						// cannotOpenDownloadCan, and other states are dropped.
						TachoInterfaceState tistate = MainActivity.da.sharedIOInfo.tachomsg.getIState();
						byte[] v = MainActivity.da.sharedIOInfo.tachomsg.getAndReset(tistate);
						if (v != null)
							if (tistate == TachoInterfaceState.initDownload || tistate == TachoInterfaceState.transfer || tistate == TachoInterfaceState.transferDone || tistate == TachoInterfaceState.downloadPart || tistate == TachoInterfaceState.downloadLastPart)
							{
								cioio.cannotOpenDownloadCan();
							}
					}
					}
						}
					}
					catch (Exception e)
					{
						handleException(e);
					}
					finally
					{
						MainActivity.da.l.unlock();
					}
				}
			}
				// Each state sends one command and sets newState, which becomes the state only
				// after the acknowledgement. At start the order is Start, RequestInfo,
				// RequestCanStatus, InitSPI, InitCAN1, the filter steps, EnableCAN1, the pulse and
				// reset settings, and finally Loop. In Loop the default case polls CAN buffer 0,
				// then GetCAN1, optionally GetLog, then GetImp, optionally GetTacho, and back to
				// Loop.
				if (!cioio.waiting)
				{
					switch (cioio.state)
					{
					case InitSPI:
						debugLog("InitSPI:   " + cioio.initSPI());
						cioio.newState = CioioCMD.InitCAN1;
						break;
			        case InitCAN1:
			        	debugLog("InitCAN 1:   " + cioio.initCAN(canBaudRate.CAN250k, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.FilterID1;
			            break;
			        case FilterID1:
			        	// The first eight filters use mask 0xffff00 with both flags true on
			        	// channel 1; the three that follow use mask 0xfff with the first flag
			        	// false.
			        	debugLog("FilterId1: " + cioio.setFilterID(FmsIDs.Vehicle_Weight, 0xffff00, true, true, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.FilterID2;
			            break;
			        case FilterID2:
			        	debugLog("FilterId2: " + cioio.setFilterID(FmsIDs.High_resolution_Vehicle_Distance, 0xffff00, true, true, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.FilterID3;
			            break;
			        case FilterID3:
			        	debugLog("FilterId3: " + cioio.setFilterID(FmsIDs.Ambient_Conditions, 0xffff00, true, true, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.FilterID4;
			            break;
			        case FilterID4:
			        	debugLog("FilterId4: " + cioio.setFilterID(FmsIDs.Service_Information, 0xffff00, true, true, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.FilterID5;
			            break;
			        case FilterID5:
			        	debugLog("FilterId5: " + cioio.setFilterID(FmsIDs.Fuel_Consumption, 0xffff00, true, true, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.FilterID6;
			            break;
			        case FilterID6:
			        	debugLog("FilterId6: " + cioio.setFilterID(FmsIDs.High_Resolution_Fuel_Consumption, 0xffff00, true, true, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.FilterID7;
			            break;
			        case FilterID7:
			        	debugLog("FilterId7: " + cioio.setFilterID(FmsIDs.Dash_Display, 0xffff00, true, true, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.FilterID8;
			            break;
			        case FilterID8:
			        	debugLog("FilterId8: " + cioio.setFilterID(FmsIDs.Eninge_Hours, 0xffff00, true, true, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.FilterLieb1;
						break;
			        case FilterLieb1:
			        	debugLog("FilterLieb1: " + cioio.setFilterID(FmsIDs.Liebherr_Uptime, 0xfff, false, true, 1, canType.CAN_Type_VehicleBus));
						cioio.newState = CioioCMD.FilterLieb2;
						break;
					case FilterLieb2:
						debugLog("FilterLieb2: " + cioio.setFilterID(FmsIDs.Liebherr_ActState, 0xfff, false, true, 1, canType.CAN_Type_VehicleBus));
						cioio.newState = CioioCMD.FilterLieb3;
						break;
			        case FilterLieb3:
				        	debugLog("FilterLieb3: " + cioio.setFilterID(FmsIDs.Liebherr_Temp, 0xfff, false, true, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.EnableCAN1;
			            break;
			        case EnableCAN1:
			        	debugLog("EnableCAN 1: " + cioio.enableCAN(inD.canReceiveOnly, (byte) 5, true, 1, canType.CAN_Type_VehicleBus));
			        	cioio.newState = CioioCMD.SetPulsesConfState;
						break;
					case DisableOldDischarge:
						// Setting 2 with value 0 is sent for the old pin, while SetPulsesConfState
						// sends setting 2 with value 1 for the new pin, and SetPulsesConfEdge
						// sends setting 3 with the edge.
						debugLog("SetPulsesConfState: " + cioio.setPulsesSettingsConfiguration(oldDischargePin, (byte) 2, (byte) 0));
						cioio.newState = CioioCMD.SetPulsesConfState;
						break;
					case SetPulsesConfState:
						debugLog("SetPulsesConfState: " + cioio.setPulsesSettingsConfiguration(dischargePin, (byte) 2, (byte) 1));
						cioio.newState = CioioCMD.SetPulsesConfEdge;
						break;
					case SetPulsesConfEdge:
						debugLog("SetPulsesConfEdge:  " + cioio.setPulsesSettingsConfiguration(dischargePin, (byte) 3, (byte) dischargeEdge));
						cioio.newState = CioioCMD.SetHardWD;
						break;
					case SetHardWD:
						debugLog("SetHardWD: " + cioio.setResetSettings(ioioResetSettings.HardReset, (short) 600));
						cioio.newState = CioioCMD.SetBlueWD;
						break;
					case SetBlueWD:
						debugLog("SetBlueWD: " + cioio.setResetSettings(ioioResetSettings.USBReset, (short) 1200));
						cioio.newState = CioioCMD.Loop;
						break;
					// Both states set up CAN channel 2 for tacho download: 250 kbit/s, the
					// listen-ID filter with mask -1, enable, and then back to Loop.
					case InitTachoDownload:
					case InitCANTacho:
						debugLog("InitCAN 2:   " + cioio.initCAN(canBaudRate.CAN250k, 2, canType.CAN_Type_TachoDownload));
			        	cioio.newState = CioioCMD.TachoFilterID;
						break;
					case TachoFilterID:
						debugLog("TachoFilterID: " + cioio.setFilterID(FmsIDs.Tachograph_Download_ListenID, -1, true, false, 2, canType.CAN_Type_TachoDownload));
			        	cioio.newState = CioioCMD.EnableCANTacho;
			            break;
					case EnableCANTacho:
						debugLog("EnableCAN 2: " + cioio.enableCAN(false, (byte) 5, false, 2, canType.CAN_Type_TachoDownload));
						cioio.newState = CioioCMD.Loop;
						break;
					case Start:
					case RequestStats: 
						debugLog("GetState:  " + cioio.requestStats());
						cioio.newState = CioioCMD.RequestInfo;
						break;
					case RequestInfo:
						debugLog("GetInfo:   " + cioio.requestInfo());
						cioio.newState = CioioCMD.RequestCanStatus;
						break;
					case RequestCanStatus:
						debugLog("GetStatus: " + cioio.requestCANStatus());
						cioio.newState = CioioCMD.InitSPI;
						break;
					case GetCAN1:
						debugLog("getCAn1:   " + cioio.requestCANBufs((byte) 5));
						// The log is fetched when dorequestLog approves, and the every-time-log
						// setting is passed in only when it is explicitly true.
						cioio.newState = cioio.dorequestLog(inD.getEveryTimeLog != null && inD.getEveryTimeLog) ? CioioCMD.GetLog : CioioCMD.GetImp;
						break;
					case GetLog:
						debugLog("getLog :   " + cioio.requestLog(false));
						cioio.newState = CioioCMD.GetImp;
						break;
					case GetImp:
						debugLog("getImp:    " + cioio.requestImpulses());
						cioio.newState = cioio.getTachomsg ? CioioCMD.GetTacho : CioioCMD.Loop;
						break;
					case GetTacho:
						logTacho("GetTachoData: " + cioio.getTachoData());
						cioio.newState = CioioCMD.Loop;
						break;
					default:
						debugLog("getCAn0:   " + cioio.requestCANBufs((byte) 0));
						cioio.newState = CioioCMD.GetCAN1;
				}
				}
			}
			} catch (Exception e) {
				handleException(e);
			}
			// These status fields are gathered after the catch, so a pass that threw still
			// publishes its snapshot.
			outD.canActive = cioio.canActive;
			if (lastOkKLine+10000 < System.currentTimeMillis())	outD.klineActive = false;
			else outD.klineActive = true;
			outD.pLastIOIOLoop = System.currentTimeMillis();
			outD.ioioAppDate = cioio.ioioAppDate;
			outD.countIOIO = countIOIO;
			// Timeouts are carried into outD and then zeroed in cioio, so each one is counted
			// exactly once.
			outD.totalTimeouts += cioio.totalTimouts;
			outD.verIOHardware = cioio.hardVersion.clone();
			outD.ioioInfo = cioio.ioioinfo;
			cioio.totalTimouts = 0;
			// The UI gets a merged copy of outD, while cioio.setData receives outD itself. outD is
			// then replaced, so this pass's counts and flags such as sendDischarge do not carry
			// over.
			ui = new UIUpdate();
			ui.ioData = new IoOutData();
			ui.ioData.merge(outD);
			cioio.setData(outD);
			ui.post();
			lastUIUpdate = System.currentTimeMillis();
			outD = new IoOutData();
	}
	
	public void sendMailMessage(String msg)
	{
		MainActivity.da.sMessages.sendMailMessage(msg);
	}
	
	public void sendToLogFile(String msg) {
		UIUpdate uu = new UIUpdate();
		uu.logString = msg;
		uu.post();
	}

	/**
	 * Called by the IOIO library when a board connects. It merges the default settings and reads
	 * the version strings; the co-processor firmware version is parsed from the app firmware
	 * string after its first three characters. It then opens pins and UARTs and starts the
	 * co-processor state machine at Start. Any exception is passed to handleException, which
	 * leaves setupsuccessfull false, so loop only posts a warning.
	 */
	@Override
	public void setup() throws ConnectionLostException, InterruptedException {
		if (ui == null) ui = new UIUpdate();
		try {
			cioio = new CustIOIO();
			MainActivity.da.l.lock();
			try {
				if (MainActivity.da.defaultInData != null) inD.merge(MainActivity.da.defaultInData);
				MainActivity.da.sharedIOInfo.timediff = new TimeDiff();
				
			} catch (Exception e) {
                e.printStackTrace();
                UIUpdate ui = new UIUpdate();
                ui.logString = Tools.getExceptionString(e);
                ui.post();
			} finally {
				MainActivity.da.l.unlock();
			}
			outD.verBootloader = ioio_.getImplVersion(IOIO.VersionType.BOOTLOADER_VER);
			outD.verAppFirm = ioio_.getImplVersion(IOIO.VersionType.APP_FIRMWARE_VER);
			cioio.curVersion = new Tools.Version(outD.verAppFirm.substring(3));
			outD.verHardware = ioio_.getImplVersion(IOIO.VersionType.HARDWARE_VER);
			outD.verLib = ioio_.getImplVersion(IOIO.VersionType.IOIOLIB_VER);
			
			cioio.firstGetImpulse = true;
			
			MainActivity.da.l.lock();
	        try {
		       	// The result is dropped here, since the pin lists are read fresh just below.
		       	MainActivity.da.sharedIOInfo.iomap.hasChangedRes();
				
				okInputPins = MainActivity.da.sharedIOInfo.iomap.getDigitalInPins();
				adcInputPins = MainActivity.da.sharedIOInfo.iomap.getADCPins();
				outPins = MainActivity.da.sharedIOInfo.iomap.getDigitalOutPins();
		
				ok = new DigitalInput[okInputPins.length];
				oldDisch = new boolean[ok.length];
				adc = new AnalogInput[adcInputPins.length];
				adcFilters = new AdcFilter[adc.length];
				out = new DigitalOutput[outPins.length];
			
				SparseIntArray test1 = new SparseIntArray();
				ArrayList<int[]> tests = new ArrayList<int[]>();
				tests.add(okInputPins);
				tests.add(adcInputPins);
				tests.add(outPins);
			
				// every pin may be configured only once
				for(int[] test : tests) for(int p : test)
				{
					if (test1.get(p,  0) == 1) {
						IODigitalInputs tmp = IODigitalInputs.getValue(p);
						throw new Exception("Pin " + tmp.ioiopin + "/" + tmp.toString() + " is double configured, please check your BLT IO-Box Settings!!!");
					}
					test1.put(p, 1);
				}
				// One loop opens all three kinds by index and runs up to the length of the longest
				// list.
				for (int i = 0; i < ok.length || i < adc.length || i < out.length; i++)
				{
					if (i < ok.length)
					{
						ok[i] = ioio_.openDigitalInput(okInputPins[i], 
								IODigitalInputs.getValue(okInputPins[i]).mode);
						// Each digital input is registered with the impulse manager so its state
						// and counters can be read in loop.
						cioio.impulsManager.addImp(okInputPins[i]);
					}
					if (i < adc.length) 
					{
						adc[i] = ioio_.openAnalogInput(adcInputPins[i]);
					}
					if (i < out.length) 
					{
						out[i] = ioio_.openDigitalOutput(outPins[i], DigitalOutput.Spec.Mode.NORMAL, false);
					}
				}
			} finally {
				MainActivity.da.l.unlock();
			}
			// The fixed serial pins (40/39 and 37/38) are opened with the baud rates from inD,
			// which must already hold them from the default settings.
			uartcon1 = ioio_.openUart(40, 39, inD.ser1Baud, Parity.NONE, StopBits.ONE);
			uartcon2 = ioio_.openUart(37, 38, inD.ser2Baud, Parity.NONE, StopBits.ONE);
			cioioCon = ioio_.openUart(34, 30, 9600, Parity.NONE, StopBits.ONE);
            rx1Stream = uartcon1.getInputStream();
            tx1Stream = uartcon1.getOutputStream();
            rx2Stream = uartcon2.getInputStream();
            tx2Stream = uartcon2.getOutputStream();
            kline = ioio_.openUart(new DigitalInput.Spec(6, Mode.PULL_UP), 
            					   new DigitalOutput.Spec(5, DigitalOutput.Spec.Mode.NORMAL),
            					   (inD.tachoType.baudrate), Uart.Parity.NONE,
            					   inD.tachoType.stopbits);
            rxkline = kline.getInputStream();
            lastRecKLine.setTime(System.currentTimeMillis());
            lastLedChange.setTime(System.currentTimeMillis());
	        // The co-processor connection is opened before the state machine starts at Start, with
	        // no next state pending.
	        cioio.openConn(cioioCon);
	        cioio.newState = CioioCMD.Undef;
		    cioio.state = CioioCMD.Start;
	        cioio.vehicleWeightId = FmsIDs.Vehicle_Weight.identifier;
	        ui = new UIUpdate();
			ui.ioioNewConnected = true;
			ui.post();
			lastUIUpdate = System.currentTimeMillis();
	        setupsuccessfull = true;
		} catch(Exception e) { handleException(e); }
	}
	
	/**
	 * State shared between the looper and other threads, which the code above reads and writes
	 * only while MainActivity.da.l is held.
	 */
	public static class IoShared
	{
		public String canBuffDebug = null, ioioErrorBytes = null, squarellRec = null;
		public FmsData fmsD = new FmsData();
		public MainActivity.TachoMessage tachomsg;
		public Long lastIOLoop = null;
		public KlineDecoder kkline = new KlineDecoder();
		/**
		 * Absolute impulse counters keyed by pin, with 1000 added for valid entries; the reverse
		 * array uses the same keys.
		 */
		public SparseIntArray lastImpulseState = new SparseIntArray();
		public SparseIntArray lastImpulseStateReverse = new SparseIntArray();
		/**
		 * Set by disconnected to make loop reopen or continue the tacho download.
		 */
		public boolean tachoDownloadBreak = false;
		public java.io.File tachofile = null;
		public IODiMap iomap = new IODiMap();
		public TimeDiff timediff = new TimeDiff();
		public LiebherrData liebdata = new LiebherrData();
		public boolean sendTachoTestPacket = false, isAuthentificationMode = false;
		public int tachoRecCount = 0;
		public short lastTachoDVersion = -1;
		/**
		 * An empty list when disconnected runs is reported as a remote session that failed to
		 * open.
		 */
		public ArrayList<byte[]> tachodownloadInfos = new ArrayList<byte[]>();
		public ArrayList<File> tachoSendFilesToServer = new ArrayList<File>();
	}
}
