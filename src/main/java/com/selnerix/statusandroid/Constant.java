package com.selnerix.statusandroid;

import java.util.Locale;

import ioio.lib.api.Uart;

/**
 * Constants and the enums that carry the server's and the IO box's codes.
 */
public class Constant {

	public static final Locale LOCALE_INVARIANT = Locale.ROOT;
	/** Shared "no date" value (1.1.1970); never mutate it. */
	public static final Tools.MyDate NULLDATE = new Tools.MyDate(0);
	/** Window colour while the server answers. */
	public static final int BACKGROUND_OK = 0xFFE8F5E9;
	/** Commands whose ERROR reply forces a new login. */
	public static final String[] COMMANDS_OLDCOMMANDS = { "LOGIN", "HELLO" };

	/** {@code state} indexes da.stateSwitchDates[5]; 1..4 are the four status buttons. */
	public enum CurState {
		vsLogout(0), vsWork(1), vsWorkEnd(2), vsDrive(3), vsDriveEnd(4),
		vsUndef(0), vsUndefined(0), vsError(0);

		public final int state;

		CurState(int state) { this.state = state; }

		public static CurState getTypeValue(int v) {
			for (CurState s : values())
				if (s.state == v) return s;
			return vsUndef;
		}
	}

	public enum VehLongState {
		vsfree(0), vsload(1), vsloadend(2);

		public final int state;

		VehLongState(int state) { this.state = state; }

		public static VehLongState getDefault() { return vsfree; }

		public static VehLongState getTypeValue(int v) {
			for (VehLongState s : values())
				if (s.state == v) return s;
			return getDefault();
		}
	}

	public enum DitaskType {
		ttDisc(0), ttLoad(1), ttOther(2);

		public final int state;

		DitaskType(int state) { this.state = state; }
	}

	public enum DitaskPostype {
		ptProject(0), ptPlant(1);

		public final int v;

		DitaskPostype(int v) { this.v = v; }
	}

	public enum DiTaskState {
		lsPlaned(0), lsActive(1), lsDone(2);

		public final int v;

		DiTaskState(int v) { this.v = v; }
	}

	public enum ConnectionState {
		undef(0), connected(1), nointernet(2), error(3), tryToConnect(4);

		public final int id;

		ConnectionState(int id) { this.id = id; }
	}

	public enum AlertMessageType { none, nogps, nogprs, airplane, lowakku, update }

	public enum EventId {
		none, time_elapsed, getgpxfix, direction_changed, distance_traveled, drive_start, drive_stop,
		ignition, discharge, water, load, pump, logout, manual_longpress, guiwater, qrcode
	}

	public enum DrumState { undef, steady, mixing, discharge }

	public enum PumpState { wtUndef, wtOk }

	public enum DebugType { undef, tacho }

	public enum MyBufferName { ibb, ioser1, ioser2 }

	public enum Language {
		device(-1, "", R.drawable.ic_language_green_24dp),
		de(0, "de", R.drawable.flag_de),
		en(1, "en", R.drawable.flag_en);

		public final int v;
		public final String shortname;
		public final int flag;

		Language(int v, String shortname, int flag) {
			this.v = v;
			this.shortname = shortname;
			this.flag = flag;
		}

		public static Language getTypeValue(int v) {
			for (Language l : values())
				if (l.v == v) return l;
			return device;
		}
	}

	public enum ETicketType {
		None(0), Print(1), Online(2);

		public final int state;

		ETicketType(int state) { this.state = state; }

		public static ETicketType getTypeValue(int v) {
			for (ETicketType t : values())
				if (t.state == v) return t;
			return None;
		}
	}

	public enum ETicketSig {
		None(0), Driver(1), Online(2);

		public final int state;

		ETicketSig(int state) { this.state = state; }

		public static ETicketSig getDefault() { return None; }

		public static ETicketSig getTypeValue(int v) {
			for (ETicketSig t : values())
				if (t.state == v) return t;
			return getDefault();
		}
	}

	public enum SignerType {
		Driver, Receiver;

		public boolean isReceiverSigned() { return this == Receiver; }
	}

	public enum IconMap {
		Default(0, R.drawable.null_icon), Plant(1, R.drawable.ic_home_white_24dp), Project(2, R.drawable.baseline_paper_green_24dp);

		public final int v;
		public final int res;

		IconMap(int v, int res) {
			this.v = v;
			this.res = res;
		}

		public static IconMap getTypeValue(int v) {
			for (IconMap i : values())
				if (i.v == v) return i;
			return Default;
		}
	}

	public enum StateType { ok, warning, error }

	/** {@code state} &gt; 0 is a problem; the description is set by whoever returns the state. */
	public enum WaterState {
		wtOk(0, StateType.ok), wtWarning_NoWater(1, StateType.warning),
		wtFail_LowDrum(2, StateType.error), wtFail_HighDrum(3, StateType.error),
		wtFail_LowClean(4, StateType.error), wtFail_HighClean(5, StateType.error);

		public final int state;
		private final StateType type;
		private String desc = "";

		WaterState(int state, StateType type) {
			this.state = state;
			this.type = type;
		}

		public WaterState setDesc(String desc) {
			this.desc = desc;
			return this;
		}

		public StateType getType() { return type; }

		public String toInfoString() { return name() + " (" + desc + ")"; }
	}

	public enum WaterSender {
		None("-"), Info("I"), DrumSignal("D"), Status("S"), WaterCounter("W"), Time("T"), Button("B"), Gui("G");

		public final String cut;

		WaterSender(String cut) { this.cut = cut; }
	}

	public enum WatercounterType {
		nothing(0), noout(1), allseperate(2), manual(3);

		public final int id;

		WatercounterType(int id) { this.id = id; }

		public static WatercounterType getTypeValue(int v) {
			for (WatercounterType t : values())
				if (t.id == v) return t;
			return nothing;
		}

		/** One water meter counting what goes in. */
		public boolean needsCounterInput() { return this == noout || this == allseperate; }

		/** Water-in signal of the drum. */
		public boolean needsInput1() { return this == noout || this == allseperate; }

		/** Water-in signal of the clean-water hose. */
		public boolean needsInput2() { return this == allseperate; }
	}

	public enum DisType {
		none(0, false), impulse(1, true), pulsePos(2, true), pulseNeg(3, true), deactivate(4, false), dsim(5, false);

		public final int id;
		public final boolean needsInput;

		DisType(int id, boolean needsInput) {
			this.id = id;
			this.needsInput = needsInput;
		}

		public static DisType getTypeValue(int v) {
			for (DisType t : values())
				if (t.id == v) return t;
			return none;
		}
	}

	public enum PumpType {
		none(0, false), pumpImpulse(1, true), pumpPulsesPos(2, true);

		public final int id;
		public final boolean needsInput;

		PumpType(int id, boolean needsInput) {
			this.id = id;
			this.needsInput = needsInput;
		}

		public static PumpType getTypeValue(int v) {
			for (PumpType t : values())
				if (t.id == v) return t;
			return none;
		}
	}

	public enum PrinterType {
		Escpos58(0, 384), Escpos80(1, 576);

		public final int id;
		/** Dots per line. */
		public final int width;

		PrinterType(int id, int width) {
			this.id = id;
			this.width = width;
		}

		public static PrinterType getPrinterTyp(int v) {
			for (PrinterType t : values())
				if (t.id == v) return t;
			return Escpos58;
		}
	}

	public enum TachoType {
		none(0, 10400, Uart.StopBits.ONE), vdo(1, 10400, Uart.StopBits.ONE), stoneridge(2, 9600, Uart.StopBits.ONE);

		public final int id;
		public final int baudrate;
		public final Uart.StopBits stopbits;

		TachoType(int id, int baudrate, Uart.StopBits stopbits) {
			this.id = id;
			this.baudrate = baudrate;
			this.stopbits = stopbits;
		}

		public static TachoType getTypeValue(int v) {
			for (TachoType t : values())
				if (t.id == v) return t;
			return none;
		}
	}

	/**
	 * CAN messages the IO box listens for: {@code canid} is the CAN id (29-bit J1939/FMS ids with
	 * the PGN in bits 8-23, 11-bit ids for the drum controller), {@code identifier} the slot id the
	 * box reports them under.
	 */
	public enum FmsIDs {
		Dash_Display(0x18FEFC00, 1),
		Eninge_Hours(0x18FEE500, 2),
		Fuel_Consumption(0x18FEE900, 3),
		High_resolution_Vehicle_Distance(0x18FEC100, 4),
		High_Resolution_Fuel_Consumption(0x18FD0900, 5),
		Service_Information(0x18FEC000, 6),
		Ambient_Conditions(0x18FEF500, 7),
		Vehicle_Weight(0x18FEEA00, 8),
		Liebherr_Uptime(0x181, 9),
		Liebherr_ActState(0x182, 10),
		Liebherr_Temp(0x183, 11),
		Tachograph_Download_ID(0x18DAEEFB, 12),
		Tachograph_Download_ListenID(0x18DAFBEE, 13);

		public final int canid;
		public final byte identifier;

		FmsIDs(int canid, int identifier) {
			this.canid = canid;
			this.identifier = (byte) identifier;
		}
	}
}
