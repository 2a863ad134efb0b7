/*
 * Two command queues for a Bluetooth probe, inBuffer and outBuffer, both guarded by the lock
 * MainActivity.da.l that other code shares. Producers add with addInCommand and addOutCommand.
 * getNextOutCmd takes outgoing commands one at a time in FIFO order, while getInBuffer takes all
 * incoming ones at once by swapping in a new list. setBluetoothName finds a paired device by name
 * and queues an internal RECONNECT command for it. devname records the match, and isProbeAvailable
 * reports whether there is one.
 */
package com.selnerix.apis;

import android.bluetooth.BluetoothDevice;

import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public class ProbeInterface {

  /**
   * Taken from MainActivity.da when the object is created, so da must exist first; holding it also
   * blocks other users of the same lock.
   */
  public Lock ll = MainActivity.da.l;


  public static enum InternCMDs {
    NONE, RESET, RECONNECT
  }

  public static class ProbeCmd {
    public String cmd = "";
    public String desc = "";
    public String reply = "";
    public int timeout = 0;
    public int id = 0;
    public BluetoothDevice btdevice = null;
    public Tools.MyDate sendTime = new Tools.MyDate(0L); // last send time
    public Tools.MyDate rectime = new Tools.MyDate(0L); // last received time
    public boolean servercmd = false;
    public InternCMDs icmd = InternCMDs.NONE;


    public ProbeCmd(String cmd, int timeout, int id) {
      this.cmd = cmd;
      this.timeout = timeout;
      this.id = id;
    }

    public ProbeCmd() {
    }

    /**
     * Time from rectime to now in MyDate.getTime units. With rectime still at its default of 0,
     * this is the whole current time value.
     */
    public long isRecAgo() {
      return Tools.MyDate.now().getTime() - rectime.getTime();
    }

  }


  public void addInCommand(ProbeCmd c) {
    ll.lock();
    try {
      inBuffer.add(c);
    } finally {
      ll.unlock();
    }
  }


  public void addOutCommand(ProbeCmd c) {
    ll.lock();
    try {
      outBuffer.add(c);
    } finally {
      ll.unlock();
    }
  }


  /**
   * Hands over the whole list and leaves a new empty one, so each command is returned once. An
   * empty queue gives null, not an empty list.
   */
  public ArrayList<ProbeCmd> getInBuffer() {
    ll.lock();
    try {
      if (inBuffer.size() == 0) {
        return null;
      }
      ArrayList<ProbeCmd> result = inBuffer;
      inBuffer = new ArrayList<ProbeCmd>();
      return result;
    } finally {
      ll.unlock();
    }
  }


  public int getInBufferAvailabe() {
    ll.lock();
    try {
      return inBuffer.size();
    } finally {
      ll.unlock();
    }
  }

  public int getInBufferLength() {
    ll.lock();
    try {
      return inBuffer.size();
    } finally {
      ll.unlock();
    }
  }


  /**
   * Removes and returns the oldest outgoing command, or null if none is queued.
   */
  public ProbeCmd getNextOutCmd() {
    ll.lock();
    try {
      if (outBuffer.size() == 0) {
        return null;
      }
      ProbeCmd r = outBuffer.get(0);
      outBuffer.remove(0);
      return r;
    } finally {
      ll.unlock();
    }
  }


  public int getOutBufferAvailabe() {
    ll.lock();
    try {
      return outBuffer.size();
    } finally {
      ll.unlock();
    }
  }


  /**
   * True only after setBluetoothName matched a paired device; devname is cleared at the start of
   * each lookup.
   */
  public boolean isProbeAvailable() {
    ll.lock();
    try {
      return devname.length() > 0;
    } finally {
      ll.unlock();
    }
  }


  private ArrayList<ProbeCmd> outBuffer = new ArrayList<ProbeCmd>();
  private ArrayList<ProbeCmd> inBuffer = new ArrayList<ProbeCmd>();
  private String devname = "";
  private String lastsetname = null;

  /** The next setBluetoothName looks the device up again, even under the same name. */
  public void lookUpAgain() {
    lastsetname = null;
  }

  public void setBluetoothName(String name) {
    try {

      // Repeating the same name does nothing, so no new reconnect is queued for it (unless
      // lookUpAgain was called: Bluetooth came on and the device may be paired now).
      if ((lastsetname != null) && (lastsetname.equals(name))) {
        return;
      }
      // The name is recorded before the lookup, so even if the lookup fails the same name is not
      // tried again until lookUpAgain.
      lastsetname = name;
      Set<BluetoothDevice> pairedDevices = MainActivity.da.mBluetoothAdapter.getBondedDevices();
      ProbeCmd pcmd1 = new ProbeCmd();
      ll.lock();
      try {
        devname = "";
        pcmd1.btdevice = null;
        pcmd1.icmd = InternCMDs.RECONNECT;
      } finally {
        ll.unlock();
      }
      // The match ignores case, and the last matching device wins. A device with a null name stops
      // the loop by throwing, and then no command is queued.
      for (BluetoothDevice bluetoothDevice : pairedDevices) {
        if (bluetoothDevice == null) {
          continue;
        }
        if (bluetoothDevice.getName() == null) {
          throw new Exception("getName of the BluetoothDevice is null!");
        }
        if (bluetoothDevice.getName().equalsIgnoreCase(name)) {
          ll.lock();
          try {
            devname = name;
            pcmd1.btdevice = bluetoothDevice;
            pcmd1.icmd = InternCMDs.RECONNECT;
          } finally {
            ll.unlock();
          }
        }
      }
      // A RECONNECT is queued even without a match; its btdevice is then null.
      addOutCommand(pcmd1);
    } catch (Exception e) {
      Tools.handleException(e);
    }
  }

}
