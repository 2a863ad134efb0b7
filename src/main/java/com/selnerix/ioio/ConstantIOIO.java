/*
 * Holds the fixed numbers the IOIO code shares: serial baud rates, pin numbers, command codes,
 * protocol byte positions, tacho download states, settings indices, UART command and result bytes,
 * and CAN buffer, filter, baud and info codes. Several enums repeat values that are also kept as
 * plain byte constants, so each pair must be changed together. The only state held here is the
 * public value field of each enum.
 */
package com.selnerix.ioio;

@SuppressWarnings("unused")
public final class ConstantIOIO {

	public final static int cIOIOBaud = 9600;
	public final static int s1Baud = 9600;
	public final static int s2Baud = 9600;

	public static class Pins{
		public final static  int cIOIOTx = 30;
		public final static int cIOIORx = 34;
		public final static int adc1 = 32;
		public final static int adc2 = 31;
		public final static int adc3 = 44;
		public final static int adc4 = 45;
		

		public final static  int s1Rx = 40;
		public final  static int s1Tx = 39;

		public final static  int s2Rx = 37;
		public final static int s2Tx=38;

		public final static  int ok3Input=27;
		public final static  int ok2Input=28;
		public final static int ok1Input = 29;


		public final static int outputPin1=26;
		public final static int outputPin2=4;

		public final static int oneWire=43;

		public final static int VIR_FMS=1000;

		public final static int klineTx=5;
		public final static  int klineRx=6;

	}

	/**
	 * Each command carries an int in v: the values below zero come before InitCAN1 at 0, filter
	 * ids run 11 to 18 and 25 to 27, and the Get commands step by 10 from 1010. No lookup from v
	 * back to a command exists here, so callers compare v themselves.
	 */
	public enum CioioCMD {
		Undef(-10000000),
		Start(-1000),
		RequestStats(-4),
		RequestInfo(-3),
		RequestCanStatus(-2),
		InitSPI(-1),
		InitCAN1(0),
		FilterID1(11),
		FilterID2(12),
		FilterID3(13),
		FilterID4(14),
		FilterID5(15),
		FilterID6(16),
		FilterID7(17),
		FilterID8(18),
		FilterLieb1(25),
		FilterLieb2(26),
		FilterLieb3(27),
		EnableCAN1(30),
		DisableOldDischarge(40),
		SetPulsesConfState(43),
		SetPulsesConfEdge(44),
		SetHardWD(60),
		SetBlueWD(61),
		SetVirt(90),
		InitTachoDownload(200),
		InitCANTacho(201),
		TachoFilterID(202),
		EnableCANTacho(203),
		Loop(1000),
		GetCAN0(1010),
		GetCAN1(1020),
		GetLog(1030),
		GetImp(1040),
		GetTacho(1050);
		
		/**
		 * This field is public and not final, so assigning it changes the value for every user of
		 * that constant.
		 */
		public int v;
		
		CioioCMD(int val){
			v=val;
		}
	}
	public final static int LOOP_SLEEP_MS = 100;
	/**
	 * Default counter limit that each ImpulseManager.Impulse takes as resetnum, the modulus
	 * getDelta wraps deltas by.
	 */
	public final static int RESET_IMPULSE_COUNTER = 50000;

	public static final byte PulsesArrayType_Real = 0;

	/**
	 * Positions 0 to 3, in order: start, command, data length, data.
	 */
	public static final byte Prot_StartByte = 0;
	public static final byte Prot_CommandByte = 1;
	public static final byte Prot_DataLengthByte = 2;
	public static final byte Prot_DataByte = 3;

	public enum TachoCommunicationState {
		none(0), init(1), checkcompanycard(2), closeoldconnection(5), authenticate(
				10), downloadinfo(15), requestupload(16), downloaddata(18), endsession(
				20), checkconnection(21), error(100);
		public int value;

		TachoCommunicationState(int value) {
			this.value = value;
		}

		/**
		 * This lookup is an instance method, unlike the static one in TachoInterfaceState, so it
		 * must be called on an existing constant; a negative or unmatched value such as 3 gives
		 * none.
		 */
		public TachoCommunicationState getTypeValue(int value) {
			if (value < 0)
				return none;
			for (TachoCommunicationState type : TachoCommunicationState
					.values()) {
				if (type.value == value)
					return type;
			}
			return none;
		}
	}

	public enum TachoInterfaceState {
		none(0), initDownload(1), transfer(2), transferDone(3), downloadPart(
				10), downloadLastPart(11), downloadOK(15), downloadFinish(17), downloadIncomplete(
				18), stopDownload(19), error(100), downloaderror(101), errorCanInit(
				102);
		public int value;

		TachoInterfaceState(int value) {
			this.value = value;
		}

		/**
		 * Negative or unmatched values give none: 3 gives transferDone, while 4 gives none.
		 */
		public static TachoInterfaceState getTypeValue(int value) {
			if (value < 0)
				return none;
			for (TachoInterfaceState type : TachoInterfaceState
					.values()) {
				if (type.value == value)
					return type;
			}
			return none;
		}
	}

	public static final byte ConnState_Reset = 0;
	public static final byte ConnState_FirstConnected = 1;
	public static final byte ConnState_USBReset = 2;

	/**
	 * These indices run 0 to 6; WD_HardReset, WD_USBReset and HWD_HardReset share the values 0, 1
	 * and 6 with ioioResetSettings.
	 */
	public static final byte Settings_WD_HardReset = 0;
	public static final byte Settings_WD_USBReset = 1;
	public static final byte Settings_Pulses_State = 2;
	public static final byte Settings_Pulses_Edge = 3;
	public static final byte Settings_Pulses_TimeCompare = 4;
	public static final byte Settings_Pulses_ConfTime = 5;
	public static final byte Settings_HWD_HardReset = 6;

	/**
	 * Both constants are -1, so a -1 byte can't tell a returned command from a missing result by
	 * value alone.
	 */
	public static final byte Uart_Command_Return = -1;
	public static final byte Uart_NoResult = -1;

	public static final byte Uart_Command_Start = 1;
	public static final byte Uart_Command_GetStates = 12;
	public static final byte Uart_Command_GetInfo = 13;
	/**
	 * Values are in milliseconds: 300000 is five minutes, 1800000 is thirty minutes and 3000 is
	 * three seconds; cioioMaxTimeouts is a count, not a time.
	 */
	public static final int cioioTachoTimeoutms = 300000;
	public static final int cioioCANTimeoutms = 1800000;
	public static final int cioioMaxTimeouts = 5;
	public static final int cioioMsgTimeoutms = 3000;

	public static final byte Uart_Command_GetCAN_State = 14;
	public static final byte Uart_Command_InitSpi = 15;
	public static final byte Uart_Command_InitCan = 16;

	public static final byte Uart_Command_SetFilter = 32;
	public static final byte Uart_Command_SetMask = 48;

	public static final byte Uart_Command_EnableCan = 64;

	public static final byte Uart_Command_SetSettings = 10;
	public static final byte Uart_Command_ArraySwitch = 80;
	/**
	 * These negative literals are byte values above 127 read as signed: taken unsigned, -17 is
	 * 0xEF and -96 is 0xA0.
	 */
	public static final byte Uart_Command_GetLog = -17;
	public static final byte Uart_Command_GetCAN_Buffer = -96;
	public static final byte Uart_Command_GetPulses = -91;
	public static final byte Uart_Command_GetPulses2 = -90;
	public static final byte Uart_Command_RemoveAllPulses = -81;

	public static final byte Uart_Command_StartTachoTransfer = -80;
	public static final byte Uart_Command_EndTachoTransfer = -66;
	public static final byte Uart_Command_GetTachoData = -70;
	public static final byte Uart_Command_SendTachoData = -75;

	public static final byte Uart_Command_TachoError = -69;

	// Results
	public static final byte Uart_Result_OK = 0;
	public static final byte Uart_Result_Error = 0x10;
	public static final byte Uart_Result_Error_Enable = 0x11;
	public static final byte Uart_Result_Error_ID = 0x12;
	public static final byte Uart_Result_Error_NotPossible = 0x13;

	public static final byte Uart_Result_Error_Length = 0x15;
	public static final byte Uart_Result_Error_Value = 0x16;
	/**
	 * The cast is needed because 0x90 and 0xEE exceed the signed byte range; once stored they read
	 * as -112 and -18.
	 */
	public static final byte Uart_Result_CANNotWorking = (byte) 0x90;
	public static final byte Uart_Result_UnkownCommand = (byte) 0xEE;

	public static final byte Uart_CAN_Buffer0 = 0;
	/**
	 * 16 is 0x10, the same high nibble used by the Buffer1 filter codes below.
	 */
	public static final byte Uart_CAN_Buffer1 = 16;

	public static final byte Uart_CAN_Filter0_Buffer0 = 0;
	public static final byte Uart_CAN_Filter1_Buffer0 = 0x01;

	/**
	 * Each Buffer1 filter code is 0x10 plus the filter index, so filter 2 gives 0x12; the Buffer0
	 * codes are the bare index.
	 */
	public static final byte Uart_CAN_Filter0_Buffer1 = 0x10;
	public static final byte Uart_CAN_Filter1_Buffer1 = 0x11;
	public static final byte Uart_CAN_Filter2_Buffer1 = 0x12;
	public static final byte Uart_CAN_Filter3_Buffer1 = 0x13;

	public static final byte NextCANID_Buffer0 = 0;
	public static final byte NextCANID_Buffer1 = 1;
	public static final byte NextCANID_ConfigMode = 16;

	public static final byte NextCANID_SetID_Shift = 0;
	public static final byte NextCANID_SetMask_Shift = 2;

	public static final byte TimeoutNo_Buffer0 = 0;
	public static final byte TimeoutNo_Buffer1 = 1;

	/**
	 * These are the same bytes canBaudRate uses, from 3 for 100k up to 6 for 500k.
	 */
	public static final byte CAN_BAUD_100K = 3;
	public static final byte CAN_BAUD_125K = 4;
	public static final byte CAN_BAUD_250K = 5;
	public static final byte CAN_BAUD_500K = 6;

	/**
	 * Each flag is a single bit (0x01, 0x02, 0x04, 0x08, 0x10 and 0x80), so several can be
	 * combined in one byte.
	 */
	public static final byte CANInfo_Standard_Frame = 0x01;
	public static final byte CANInfo_Extended_Frame = 0x02;
	public static final byte CANInfo_ReceiveOnlyMode = 0x08;
	public static final byte CANInfo_Init = 0x10;
	public static final byte CANInfo_Have_AxelWeightID = 0x04;
	public static final byte CANInfo_NotWorking = (byte) 0x80;

	/**
	 * The byte values match Settings_WD_HardReset, Settings_HWD_HardReset and
	 * Settings_WD_USBReset.
	 */
	public enum ioioResetSettings {
		HardReset((byte) 0),

		HardwareReset((byte) 6),

		USBReset((byte) 1);

		public byte value;

		ioioResetSettings(byte v) {
			value = v;
		}

	}

	/**
	 * The values match the CAN_BAUD_ constants one to one.
	 */
	public enum canBaudRate {
		CAN100k((byte) 3),

		CAN125k((byte) 4),

		CAN250k((byte) 5),

		CAN500k((byte) 6);

		public byte value;

		canBaudRate(byte v) {
			value = v;
		}
	}

	public enum canType {
		CAN_Type_None((byte) 0),

		CAN_Type_VehicleBus((byte) 1),

		CAN_Type_TachoDownload((byte) 2);

		public byte value;

		canType(byte v) {
			value = v;
		}
	}

	/**
	 * The values match Uart_CAN_Buffer0 and Uart_CAN_Buffer1.
	 */
	public enum canBuffer {
		Buffer0((byte) 0),

		Buffer1((byte) 16);

		public byte value;

		canBuffer(byte v) {
			value = v;
		}
	}

	/**
	 * Decimal forms of the Uart_CAN_Filter constants; 16 to 19 are 0x10 to 0x13.
	 */
	public enum canFilterBuffer {
		Filter0_Buffer0((byte) 0),

		Filter1_Buffer0((byte) 1),

		Filter0_Buffer1((byte) 16),

		Filter1_Buffer1((byte) 17),

		Filter2_Buffer1((byte) 18),

		Filter3_Buffer1((byte) 19);

		public byte value;

		canFilterBuffer(byte v) {
			value = v;
		}
	}
}
