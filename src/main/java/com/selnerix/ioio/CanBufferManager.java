/*
 * Keeps one CanBuffer per CAN identifier byte, holding the latest payload for that id and a change
 * flag, and provides static decoders that turn a payload into scaled readings. setValue creates a
 * buffer the first time an id is seen and marks the manager dirty when data changes.
 * getAllCanFoundedCANs rebuilds its hex listing only while that dirty mark is set. Readers clear
 * the change flags through getValue or getChangedCAN, so polling and reading share that state.
 */
package com.selnerix.ioio;

import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.Tools;

import java.util.ArrayList;

public class CanBufferManager {
	/*
	 * CAN ID BUFFER
	 */
	ArrayList<CanBuffer> cBufs = new ArrayList<CanBuffer>();
	private String tmpCans="";
	/**
	 * True means tmpCans matches the buffers; setValue sets it false whenever a buffer is added or
	 * its bytes change.
	 */
	private boolean buffAct = true;

	/**
	 * Splits value into four bytes, most significant first, so 0x0102 gives {0,0,1,2}.
	 */
	private byte[] getByteArray(int value) {
		byte[] b = new byte[4];
		b[0] = (byte) (value >> 24);
		b[1] = (byte) (value >> 16);
		b[2] = (byte) (value >> 8);
		b[3] = (byte) (value);
		return b;
	}

	public void addBuffer(byte id) {
		if (!buffExist(id))
			cBufs.add(new CanBuffer(id));
	}

	/**
	 * Byte ids are sign-extended when compared with the int argument, so a stored id of (byte)0xF0
	 * matches -16, not 240.
	 */
	public boolean buffExist(int id) {
		boolean ret = false;
		for (CanBuffer cb : cBufs)
			if (cb.id == id) {
				ret = true;
				break;
			}
		return ret;
	}

	/**
	 * Each entry is a CRLF, the payload in hex, a space, and the FMS entry's canid as four
	 * big-endian bytes; the rebuilt text is cached in tmpCans.
	 */
	public String getAllCanFoundedCANs() {
		
			String ret =tmpCans;
		
		if(!buffAct){
			ret = "";
			for (CanBuffer cb : cBufs)
				ret += "\r\n" + Tools.bytesToHex(cb.value) + " "
						+ Tools.bytesToHex(getByteArray(cb.fmsid.canid));
			tmpCans=ret;
			buffAct=true;
		}
		return ret;
	}
	public CanBuffer getCanBuff(byte id) {
		CanBuffer ret = null;
		for (CanBuffer cb : cBufs)
			if (cb.id == id) {
				ret = cb;
				break;
			}
		return ret;
	}

	/**
	 * Returns the first flagged buffer in insertion order and clears its flag, so repeated calls
	 * walk through the changed buffers and then return null.
	 */
	public CanBuffer getChangedCAN() {
		for (CanBuffer cb : cBufs) {
			if (cb.hasChanged) {
				CanBuffer r = cb;
				cb.hasChanged = false;
				return r;
			}
		}
		return null;
	}

	/**
	 * Gives the latest lastRefresh over all buffers, or 0 when there are none.
	 */
	public long getLastRefreshTime() {
		long r = 0;
		for (CanBuffer cb : cBufs) {
			if (cb.lastRefresh > r)
				r = cb.lastRefresh;
		}
		return r;
	}

	/**
	 * Returns the buffer's own array, not a copy, and clears its change flag; an unknown id gives
	 * an empty array.
	 */
	public byte[] getValue(int ID) {
		for (CanBuffer cb : cBufs) {
			if (cb.id == ID)
				return cb.getValue();
		}
		return new byte[0];
	}

	/**
	 * Returns true when a buffer for id already existed and false when a new one was made; an id
	 * not listed in Constant.FmsIDs makes the CanBuffer constructor throw before anything is
	 * added.
	 */
	public boolean setValue(byte id, byte[] data, int offset, int len) {
		boolean update = true;
		for (CanBuffer cb : cBufs) {
			if (cb.id == id) {
				if(cb.setValue(data, offset, len))
					buffAct=false;
				update = false;
				break;
			}
			
		}
		if (update) {
			CanBuffer cb = new CanBuffer(id);
			cb.setValue(data, offset, len);
			cBufs.add(cb);
			buffAct=false;
		}
		return !update;
	}

	public boolean someChanges() {
		boolean r = false;
		for (CanBuffer cb : cBufs) {
			if (cb.hasChanged) {
				r = true;
				break;
			}
		}
		return r;
	}

	public class CanBuffer {
		public long lastRefresh = 0;
		public byte[] value = new byte[8];
		public byte id;
		public Constant.FmsIDs fmsid;

		/**
		 * Stays true until getValue or getChangedCAN clears it, so setValue can report a change
		 * from an earlier update that was never read.
		 */
		public boolean hasChanged;

		public CanBuffer(byte canID) {
			this.id = canID;
			boolean exist = false;
			for (Constant.FmsIDs cid : Constant.FmsIDs.values()) {
				if (cid.identifier == canID) {
					fmsid = cid;
					exist = true;
					break;
				}
			}
			if (!exist)
				throw new RuntimeException(
						"CAN ID not found: " + Tools.bytesToHex(new byte[]{canID}));
		}

		public byte[] getValue() {
			hasChanged = false;

			return value;
		}

		/**
		 * When len differs from the current length the array is replaced, so the comparison runs
		 * against zeros; values must hold offset + len bytes, and lastRefresh only moves when len
		 * is above zero.
		 */
		public boolean setValue(byte[] values, int offset, int len) {
			if (value.length != len)
				value = new byte[len];

			for (int i = 0; i < len; i++) {
				int n = i + offset;
				if (values[n] != value[i])
					hasChanged = true;

				lastRefresh = System.currentTimeMillis();
				value[i] = values[n];
			}
			return hasChanged;
		}
	}

	public static class CanDecoder {
		/**
		 * Each decoder reverses the payload, reads an unsigned field through Tools and applies a
		 * fixed scale; a raw field of 200 gives 10.0 here.
		 */
		public static double getEngineHours(byte[] value) {
			value = Tools.reverseBytes(value);
			return Tools.getuIntFromBytesBE(value, 4, 4) * 0.05;
		}

		public static double getFuelConsHighResolution(byte[] value) {
			value = Tools.reverseBytes(value);
			return Tools.getuIntFromBytesBE(value, 0, 4) * 0.001;
		}

		public static double getFuelConsumption(byte[] value) {
			value = Tools.reverseBytes(value);
			return (Tools.getuIntFromBytesBE(value, 0, 4) * 0.5);
		}

		public static int getServiceInformation(byte[] value) {
			value = Tools.reverseBytes(value);
			return Tools.getuIntFromBytesBE(value, 5, 2) * 5000 - 160635000;
		}

		/**
		 * Reads byte 1 without reversing; a raw 250 gives 100.0.
		 */
		public static double getFuelLevel(byte[] value) {
			return Tools.getuIntFromBytesBE(value, 1, 1) * 0.4;
		}

		public static int getHighResolutionDistance(byte[] value) {
			value = Tools.reverseBytes(value);
			return Tools.getuIntFromBytesBE(value, 4, 4) * 5;
		}
	}

}
