/*
 * Decodes tachograph K-line packets of two formats into the public fields of this object.
 * decodePacket records the raw bytes and, by Constant.TachoType, hands them to the Siemens VDO or
 * the Stoneridge decoder. Each decoder first uses its inner header class to locate and strip the
 * frame header, then verifies a checksum, then unpacks time, status bits and identifiers. Every
 * outcome is reported only through decodeState, never thrown. shouldSend then compares a freshly
 * decoded instance with a previous one to decide whether the new state is worth transmitting.
 */
package com.selnerix.ioio;

import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.Tools;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class KlineDecoder {

	/**
	 * Result codes stored in decodeState; undef is also what remains when a decoder hits an
	 * exception, because each decoder sets undef before it starts.
	 */
	public enum Kline_DcodeError {
		undef, noerror, checksum, toshort, exception, headerdecode, driverid2short, arraynull, arrayerror
	}

	/**
	 * Validates the VDO frame prefix: byte 0x55, then the ASCII bytes of "DTCO", then one version
	 * byte.
	 */
	private class SiemensVDOHeader {

		private byte version = -1;
		private boolean ok = false;
		private int lenght = 0;

		public SiemensVDOHeader(byte[] data) {
			decodeHeader(data);
		}

		/**
		 * A too-short array makes the indexing throw; the exception is caught in decodeVDOKline,
		 * which leaves decodeState at undef.
		 */
		public boolean decodeHeader(byte[] arr) {

			ok = false;
			if (arr[0] != 0x55)
				return false;
			int pos = 1;
			byte[] head0 = null;
			try {
				head0 = "DTCO".getBytes("US-ASCII");
			} catch (UnsupportedEncodingException e) {
				Tools.handleException(e);
			}
			for (int p = 0; p < head0.length; p++, pos++) {
				if (head0[p] != arr[pos]) {
					return ok;
				}
			}
			version = arr[pos++];
			// pos is now 6 (marker, four text bytes, version), so removeHeader drops exactly those
			// six bytes.
			lenght = pos;
			ok = true;
			return true;
		}

		public byte getVersion() {
			return version;
		}

		public boolean isOk() {
			return ok;
		}

		public byte[] removeHeader(byte[] arr) {
			byte[] res = new byte[arr.length - lenght];
			System.arraycopy(arr, lenght, res, 0, res.length);
			return res;
		}

	}

	/**
	 * Finds a Stoneridge frame anywhere in the buffer. The frame is three 0xFF bytes, then a
	 * length byte, then the payload; start marks where the 0xFF run begins.
	 */
	private class SREHeader {

		private byte version = -1;
		private Kline_DcodeError error = Kline_DcodeError.noerror;
		private int headerlenght = 0;
		private int datalength = 0;
		private int start = 0;

		public SREHeader(byte[] arr) {
			error = decodeHeader(arr);
		}

		public Kline_DcodeError decodeHeader(byte[] arr) {

			headerlenght = 3;
			boolean ok = false;
			byte[] head0 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x30, 0x02 };
			// First pass looks for FF FF FF 30 02. When it matches, the length byte at start+3 is
			// 0x30, giving a data length of 48.
			while (arr.length > start + 5 && !ok) {
				for (int p = 0; p < 5; p++) {
					if (head0[p] != arr[start + p]) {
						ok = false;
						break;
					}
					ok = true;
				}
				if (!ok) {
					start++;
				}
			}
			// Fallback: any FF FF FF run followed by a non-zero length byte; runs with a zero
			// length are passed over and the search moves one byte on.
			if (!ok) {
				start = 0;
				byte[] head1 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
				while (arr.length > start + head1.length + 1) {
					for (int p = 0; p < head1.length; p++) {
						if (head1[p] != arr[start + p]) {
							ok = false;
							break;
						}
						ok = true;
					}
					if (ok) {
						datalength = Tools.getuIntFromBytesBE(arr, start
								+ headerlenght, 1);
						if (datalength > 0) {
							break;
						}
						// header without data length, keep searching
						ok = false;
					}
					if (!ok) {
						start++;
					}
				}
			}
			if (ok) {
				datalength = Tools.getuIntFromBytesBE(arr, start
						+ headerlenght, 1);
				// The frame must fit. For example, start 1 and length 48 need at least 1+3+48 = 52
				// bytes in arr; otherwise undef is returned.
				if ((start + headerlenght + datalength) <= arr.length) {
					return Kline_DcodeError.noerror;
				}
			}
			return error.undef;
		}

		/**
		 * The copy begins at the length byte itself, so the decoder reads the length again at
		 * index 0 of the result.
		 */
		public byte[] getDataBytes(byte[] arr) {
			byte[] res = new byte[datalength];
			System.arraycopy(arr, start + headerlenght, res, 0, res.length);
			return res;
		}

		public Kline_DcodeError getError() {
			return error;
		}

		/**
		 * Whole frame including the three 0xFF bytes, kept in dataBytes.
		 */
		public byte[] getPacketBytes(byte[] arr) {
			byte[] res = new byte[datalength + headerlenght];
			System.arraycopy(arr, start, res, 0, res.length);
			return res;
		}

		public byte getVersion() {
			return version;
		}

		public boolean isOk() {

			return error == Kline_DcodeError.noerror ? true : false;
		}

	}

	/**
	 * Starts at epoch 0, so shouldSend always has a time to subtract from.
	 */
	public Tools.MyDate datetime = new Tools.MyDate(0);

	/**
	 * Offsets in the VDO format are stored with a bias of 125; they stay 0 for Stoneridge.
	 */
	public int dateOffsetHour = 0;
	public int dateOffsetMinute = 0;

	public String vehicleIdentificationNumber = null; // 17
	public String vehcileLicencePlate = null; // 13
	/**
	 * A value of -1 or null means not decoded; shouldSend ignores fields in that state.
	 */
	public double tachographVehicleSpeed = -1.0f;
	public int driver1WorkingState = -1;
	public int driver2WorkingState = -1;
	public int driver1TimeState = -1;
	public int driver2TimeState = -1;
	public int systemEvent = -1;
	public int handlingInformation = -1;
	public int tachographPerformance = -1;
	public int directionIndicator = -1;
	public long highResolutionTotalVehicleDistance = -1;
	public long highResolutionTripVehicleDistance = -1;
	public int serviceComponentIdentification = -1;
	public String driver1Id = null; // 16
	public String driver2Id = null;// 16
	public int driver1CardPresent = -1;
	public int driver2CardPresent = -1;
	public int vehicleMotion = -1;
	public int overspeed = -1;
	public int input_d1 = -1;
	public int input_d2 = -1;
	public int ignition = -1;
	public int drawer = -1;
	public int modeOfOperation = -1;
	/**
	 * orgBytes holds exactly what decodePacket received. dataBytes holds the frame for Stoneridge,
	 * but the full input for VDO, because the local arr is reassigned only after the field is set.
	 */
	public byte[] dataBytes = null;
	public byte[] orgBytes = null;
	public boolean shouldSendData = false;
	public boolean newData = false;
	public Kline_DcodeError decodeState = Kline_DcodeError.undef;
	public String errorDesc = "";

	/**
	 * Decodes a Stoneridge packet.
	 * 
	 * @param arr
	 *            data to decode
	 */
	private void decodeSREPacket(byte[] arr) {

		decodeState = Kline_DcodeError.undef;
		dataBytes = arr;
		try {
			if (arr != null && arr.length > 5) {

				int pos = 0;
				SREHeader sreh = new SREHeader(arr);
				if (sreh.getError() != Kline_DcodeError.noerror) {
					decodeState = sreh.getError();
					return;
				}

				// get packet bytes
				dataBytes = sreh.getPacketBytes(arr);
				// remove header
				arr = sreh.getDataBytes(arr);
				// The checksum covers the length byte through the last payload byte.
				if (!check2CompChecksum(arr)) {
					decodeState = Kline_DcodeError.checksum;
					return;
				}
				int len = Tools.getuIntFromBytesBE(arr, pos++, 1); // packet length
				if (arr.length < len) {
					decodeState = Kline_DcodeError.toshort;
					return;
				}
				byte signalFlag = arr[pos++];
				// A 4-byte big-endian count of seconds, multiplied by 1000 because MyDate takes
				// milliseconds.
				long uTime = Tools.getuLongFromBytesBE(arr, pos, 4);
				datetime = new Tools.MyDate(uTime * 1000L);
				pos += 4;
				byte st1 = arr[pos++]; // Status Byte 1:
				byte st2 = arr[pos++]; // Status Byte 2:
				byte st3 = arr[pos++]; // Status Byte 3:
				byte st4 = arr[pos++]; // Status Byte 4:
				// Speed, distances and service data are stepped over, not read, so those fields
				// keep whatever this object held before. The 0984 byte therefore sits at offset
				// 22.
				pos += 2; // Tachograph Vehicle Speed(0x080F)
				pos += 4; // High-resolution total vehicle distance(0x0CF0)
				pos += 4; // High-resolution trip distance(0x0CA4)
				pos += 6; // Service component identification information
							// reference VIN(0x0B97)
				byte u0984_1 = arr[pos++]; // Power(0x0984 Bit 1),....

				// decode ST1
				driver1WorkingState = getBits(st1, 3, 3);
				driver2WorkingState = getBits(st1, 6, 3);
				vehicleMotion = getBits(st1, 8, 2);
				// decode ST2
				driver1TimeState = getBits(st2, 4, 4);
				driver1CardPresent = getBits(st2, 6, 2);
				overspeed = getBits(st2, 8, 2);
				// decode ST3
				driver2TimeState = getBits(st3, 4, 4);
				driver2CardPresent = getBits(st3, 6, 2);
				// decode ST4
				systemEvent = getBits(st4, 2, 2);
				handlingInformation = getBits(st4, 4, 2);
				tachographPerformance = getBits(st4, 6, 2);
				directionIndicator = getBits(st4, 8, 2);
				// decode 0984.1
				ignition = getBits(u0984_1, 2, 2);

				// Optional blocks follow in flag-bit order, and each one moves pos only when it is
				// present. The VIN takes 17 characters plus one more byte; each driver ID skips 3
				// bytes, reads 16 and skips 17.
				if ((signalFlag & 1) != 0) {
					vehicleIdentificationNumber = new String(arr, pos, 17,
							"US-ASCII");
					pos += 18;
				}
				if ((signalFlag & 2) != 0) {
					pos += 3;
					driver1Id = new String(arr, pos, 16, "US-ASCII");
					pos += 17;
				}
				if ((signalFlag & 4) != 0) {
					pos += 3;
					driver2Id = new String(arr, pos, 16, "US-ASCII");
					pos += 17;
				}
				// The plate is read last, so pos is not advanced after it.
				if ((signalFlag & 8) != 0) {
					vehcileLicencePlate = new String(arr, pos + 1, 13,
							"US-ASCII");
				}

				decodeState = Kline_DcodeError.noerror;
				return;
			}
			decodeState = Kline_DcodeError.undef;
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Decodes a Siemens VDO K-line packet.
	 * 
	 * @param arr
	 *            data to decode
	 */
	private void decodeVDOKline(byte[] arr) {

		// The checksum is checked on the whole frame before the header is parsed.
		decodeState = Kline_DcodeError.undef;
		dataBytes = arr;
		try {
			if (arr != null) {
				if (!checkXORChecksum(arr)) {
					decodeState = Kline_DcodeError.checksum;
					return;
				}

				SiemensVDOHeader svdoh = new SiemensVDOHeader(arr);
				if (!svdoh.isOk()) {
					decodeState = Kline_DcodeError.headerdecode;
					return;
				}
				arr = svdoh.removeHeader(arr);
				// 33 is the minimum payload length checked. The strings read later can run past
				// it; that throws and leaves decodeState at undef.
				int tOffset = 33;
				if (arr.length < tOffset) {
					decodeState = Kline_DcodeError.toshort;
					return;
				}
				int ppos = 0;
				// set the date
				// seconds
				int second = (arr[ppos++] & 0xff) / 4;
				// minutes
				int minute = arr[ppos++];
				// hours
				int hour = arr[ppos++];
				// months
				int month = arr[ppos++];
				// days
				int day = ((arr[ppos++] - 1) / 4) + 1;
				// The encodings work like this: a raw second of 120 gives 30, and a raw day of 25
				// gives (24/4)+1 = 7. The year counts from 1985.
				int year = arr[ppos++];
				// set the delta to absolute UTC
				dateOffsetMinute = (arr[ppos++] & 0xff) - 125;
				dateOffsetHour = (arr[ppos++] & 0xff) - 125;
				datetime = new Tools.MyDate((year + 1985), month, day, hour, minute,
						second);
				// Adds the UTC offset to the fields as read, with a raw hour offset of 127 giving
				// +2 hours. getOrgDate subtracts the offset again.
				datetime = new Tools.MyDate(datetime.getTime() + dateOffsetHour * 3600
						* 1000 + dateOffsetMinute * 60 * 1000);
				// These four bytes carry the same bit layout as Stoneridge status bytes 1 to 4, so
				// the decoding below mirrors decodeSREPacket.
				byte b1 = arr[ppos++]; // 08 1c
				byte b2 = arr[ppos++]; // 08 1d
				byte b3 = arr[ppos++]; // 08 1e
				byte b4 = arr[ppos++]; // 08 1f
				// Speed, total distance and trip distance are little-endian and converted by
				// getLong.
				byte[] speedArr = getBytes(arr, ppos, 2);
				ppos += 2;
				byte[] totDistArr = getBytes(arr, ppos, 4);
				ppos += 4;
				byte[] tripDistArr = getBytes(arr, ppos, 4);
				ppos += 4;
				// skip to the status bytes
				ppos += 4;
				byte statusByte1 = arr[ppos++];
				byte statusByte2 = arr[ppos++];

				// decode ST1
				driver1WorkingState = getBits(b1, 3, 3);
				driver2WorkingState = getBits(b1, 6, 3);
				vehicleMotion = getBits(b1, 8, 2);
				// decode ST2
				driver1TimeState = getBits(b2, 4, 4);
				driver1CardPresent = getBits(b2, 6, 2);
				overspeed = getBits(b2, 8, 2);
				// decode ST3
				driver2TimeState = getBits(b3, 4, 4);
				driver2CardPresent = getBits(b3, 6, 2);
				// decode ST4
				systemEvent = getBits(b4, 2, 2);
				handlingInformation = getBits(b4, 4, 2);
				tachographPerformance = getBits(b4, 6, 2);
				directionIndicator = getBits(b4, 8, 2);
				// decode status
				input_d1 = getBits(statusByte1, 2, 2);
				input_d2 = getBits(statusByte1, 4, 2);
				ignition = getBits(statusByte1, 6, 2);
				drawer = getBits(statusByte1, 8, 2);
				modeOfOperation = getBits(statusByte2, 3, 3);
				// decode rest
				tachographVehicleSpeed = getLong(speedArr) * 1.0 / 256.0
						/ 3.6;
				// A raw speed of 0x2000 is 8192/256 = 32, then divided by 3.6 to give about 8.89.
				// Both distances are scaled by 5.
				highResolutionTotalVehicleDistance = getLong(totDistArr) * 5L;
				highResolutionTripVehicleDistance = getLong(tripDistArr) * 5;
				// four length-prefixed strings
				int p = 28;
				// Four length-prefixed strings starting at offset 28, in this order: plate, VIN,
				// driver 1, driver 2. Each is trimmed and stripped of any whitespace or control
				// characters.
				for (int i = 0; i < 4; i++) {
					int l = arr[p++];
					String s = removeWhiteSpace((new String(arr, p, l,
							"US-ASCII")).trim());
					p += l;
					switch (i) {
					case 0:
						vehcileLicencePlate = s;
						break;
					case 1:
						vehicleIdentificationNumber = s;
						break;
					case 2:
						driver1Id = s;
						break;
					case 3:
						driver2Id = s;
						break;
					}
				}
			} else {
				decodeState = Kline_DcodeError.arraynull;
				return;
			}
			decodeState = Kline_DcodeError.noerror;
			return;
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/**
	 * Returns the len bits whose top bit is at the 1-based position p. With by 0xC5 (11000101),
	 * getBits(by,3,3) keeps bits 0 to 2 and gives 5, and getBits(by,8,2) shifts by 6 and gives 3.
	 * The mask discards any bits brought in by sign extension.
	 */
	private int getBits(byte by, int p, int len) {
		by = (byte) (by >> (p - len));
		byte mask = 0;
		for (int i = 0; i < len; i++) {
			mask = (byte) ((byte) (mask << 1) + 1);
		}
		return (byte) (by & mask);
	}

	private byte[] getBytes(byte[] in, int start, int len) {
		byte[] ret = new byte[len];
		System.arraycopy(in, start, ret, 0, len);
		return ret;
	}

	/**
	 * Little-endian: byte i is shifted left by 8*i, so {0x00,0x20} gives 0x2000.
	 */
	private long getLong(byte[] arr) throws Exception {

		if (arr.length > 8) {
			throw new Exception("Unable to convert more then 8 bytes to long!!");
		} else {
			long ret = 0;
			for (int i = 0; i < arr.length; i++)
				ret += (arr[i] & 0xFFL) << i * 8;
			return ret;
		}
	}

	/**
	 * Also removes interior spaces, so "AB 12" becomes "AB12".
	 */
	private String removeWhiteSpace(String input) {

		StringBuilder sb = new StringBuilder();
		for (char c : input.toCharArray()) {
			if (!Character.isISOControl(c) && !Character.isWhitespace(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Passes when all bytes summed with 8-bit wraparound give 0. For example, {0x10, 0xF0} sums to
	 * 0x100, which wraps to 0.
	 */
	public boolean check2CompChecksum(byte[] arr) {

		byte b = 0;
		for (int i = 0; i < arr.length; i++) {
			b += arr[i];
		}
		boolean checksOk = false;
		checksOk = (b == 0) ? true : false;
		return checksOk;
	}

	/**
	 * Passes when the XOR of every byte except the last equals the last byte.
	 */
	public boolean checkXORChecksum(byte[] arr) {

		byte b = 0;
		for (int i = 0; i < arr.length - 1; i++) {
			b ^= arr[i];
		}
		boolean checksOk = false;
		checksOk = (b == arr[arr.length - 1]) ? true : false;
		return checksOk;
	}

	/**
	 * Decodes a slice of a larger buffer by copying it out; an out-of-range slice sets arrayerror
	 * and decodes nothing.
	 */
	public void decodePacket(byte[] arr, int start, int length, Constant.TachoType st) {

		if (arr.length < start + length) {
			decodeState = Kline_DcodeError.arrayerror;
			return;
		}
		byte[] ret = new byte[length];
		System.arraycopy(arr, start, ret, 0, length);
		decodePacket(ret, st);
	}

	/**
	 * orgBytes is recorded before dispatch. For any other tacho type nothing is decoded and
	 * decodeState keeps its previous value.
	 */
	public void decodePacket(byte[] arr, Constant.TachoType st) {

		orgBytes = arr;
		switch (st) {
		default:
			break;
		case vdo:
			decodeVDOKline(arr);
			break;
		case stoneridge:
			decodeSREPacket(arr);
			break;
		}
	}

	/**
	 * Removes the UTC offset added in decodeVDOKline, giving the time as transmitted.
	 */
	public Date getOrgDate() {

		return new Date(datetime.getTime() - dateOffsetHour * 3600 * 1000
				- dateOffsetMinute * 60 * 1000);
	}

	public boolean isIgnOn() {
		if (ignition == 1)
			return true;
		return false;
	}

	/**
	 * Sends if any field this instance has decoded differs from oldSet, or if more than 900000 ms
	 * (15 minutes) have passed since oldSet's time. A null driver ID in oldSet counts as a change.
	 */
	public boolean shouldSend(KlineDecoder oldSet) {

		boolean sendData = false;
		if (driver1CardPresent >= 0)
			sendData |= (driver1CardPresent != oldSet.driver1CardPresent);
		if (driver2CardPresent >= 0)
			sendData |= (driver2CardPresent != oldSet.driver2CardPresent);
		if (driver1Id != null)
			sendData |= (!driver1Id.equals(oldSet.driver1Id));
		if (driver2Id != null)
			sendData |= (!driver2Id.equals(oldSet.driver2Id));
		if (driver1TimeState >= 0)
			sendData |= (driver1TimeState != oldSet.driver1TimeState);
		if (driver2TimeState >= 0)
			sendData |= (driver2TimeState != oldSet.driver2TimeState);
		if (driver1WorkingState >= 0)
			sendData |= (driver1WorkingState != oldSet.driver1WorkingState);
		if (driver2WorkingState >= 0)
			sendData |= (driver2WorkingState != oldSet.driver2WorkingState);
		// resend at least every 15 minutes
		if (datetime != null)
			sendData |= (datetime.getTime() - oldSet.datetime.getTime() > 900000L);
		if (ignition >= 0)
			sendData |= (ignition != oldSet.ignition);
		return sendData;
	}

}
