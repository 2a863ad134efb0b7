package com.selnerix.statusandroid;

import android.graphics.Bitmap;
import android.location.Location;

import com.selnerix.dialog.MapActivity;
import com.selnerix.fragments.Message;
import com.selnerix.fragments.Status;
import com.selnerix.ioio.ConstantIOIO;
import com.selnerix.ioio.KlineDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dialogue with the fleet server above the socket: the outbound queue that UpdateThread
 * drains (one line per message, made by {@link Tools#createMSG}), the send… builders, and
 * {@link ServerMessages#handleUImessages} for the lines the server sends.
 *
 * Lines the server pushes (arguments as made by createMSG; text fields Base64):
 * MSG id,text · TASKS (clears the task list) · TASK fields of {@link Tools.ServerTask} ·
 * STATE state,longstate,driver · FORM and RES (records of FormManager.setForm / setRes) ·
 * CONC tickets,formid,changeid,pumpid · PREDEF text,… · PHONE name,number,… · VERSION v ·
 * SLOWDOWN f · UPDATE url,target · RETURNQTY m3 · LICENCE water,barcode · ROUTE lat,lon,… ·
 * SERIAL buffer,active,baud · SERIALDATA ibb,id,probe command · TACHO state,data (for a file download,
 * states 10 and 11: TACHO state,part,part,…, one Base64 field per part: the data type byte, then the
 * part's own bytes, e.g. 01 or 02 5F 3A 1B 00). The reply to GETVERSION is "OK serverversion".
 * The app's VISU line carries the form's post data (the tapped link's fields) as POSTFORM does:
 * VISU vehno,formid,cmd,flag,msg,postdata.
 */
public class ServerCom {

	/** Key/value pairs sent with the next state message; each value is sent once. */
	public static class ExtraData {
		private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();
		private final LinkedHashMap<String, Object> lastSent = new LinkedHashMap<>();

		public synchronized void setValue(String key, Object value) {
			values.put(key, value);
		}

		/** Stored only when the value differs from the one last set under that key. */
		public synchronized void setValueOnce(String key, Object value) {
			Object last = lastSent.get(key);
			if (last != null && last.equals(value)) return;
			lastSent.put(key, value);
			values.put(key, value);
		}

		public synchronized boolean contains(String key) {
			return values.containsKey(key);
		}

		/** "k=v&k=v", URL-encoded, and empties the bag. */
		synchronized String takeAll() {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, Object> e : values.entrySet()) {
				if (sb.length() > 0) sb.append('&');
				sb.append(Tools.encodeURL(e.getKey())).append('=').append(Tools.encodeURL(Tools.toStringCF(e.getValue())));
			}
			values.clear();
			return sb.toString();
		}
	}

	/** The outbound lines; UpdateThread takes the first and removes it by value on OK. */
	public static class MessageQueue {
		private final ArrayList<String> lines = new ArrayList<>();

		public synchronized void add(String line) {
			lines.add(line);
		}

		/** Adds the line unless the same line is already waiting. */
		public synchronized void addOnce(String line) {
			if (!lines.contains(line)) lines.add(line);
		}

		public synchronized String getFirst() {
			return lines.isEmpty() ? null : lines.get(0);
		}

		public synchronized int size() {
			return lines.size();
		}

		public synchronized boolean remove(String line) {
			return lines.remove(line);
		}

		public synchronized int totalSize() {
			return lines.size();
		}

		public synchronized long totalSizeByte() {
			long n = 0;
			for (String s : lines) n += s.length();
			return n;
		}

		public synchronized void clear() {
			lines.clear();
		}

		/** A new login: pings of the old connection are dropped, everything else is sent again. */
		public synchronized void clearNewConnection() {
			lines.removeIf(s -> s.startsWith("PING"));
		}

		@Override
		public synchronized String toString() {
			return lines.size() + " / " + totalSizeByte() + "B";
		}
	}

	public static class ServerMessages {
		public final MessageQueue out = new MessageQueue();

		private static MainData da() {
			return MainActivity.da;
		}

		private static String vehno() {
			MainData md = da();
			return md.mainSettings == null ? "" : md.mainSettings.prof.vehno;
		}

		private void queue(String cmd, Object... args) {
			out.add(Tools.createMSG(cmd, args));
		}

		// ------------------------------------------------------------ outbound

		public void sendStateMessage(Constant.EventId event) {
			sendStateMessage(0, false, event);
		}

		public void sendStateMessage(int state, boolean discharging, Constant.EventId event) {
			sendStateMessage(state, discharging, false, event);
		}

		/**
		 * STATE vehno,state,discharging,guiwater,event,lat,lon,speed km/h,bearing,accuracy,time,extra.
		 * State 0 sends the current state.
		 */
		public void sendStateMessage(int state, boolean discharging, boolean guiwater, Constant.EventId event) {
			MainData md = da();
			Location l = md.actLocation;
			boolean good = Tools.isGoodLocation(l);
			queue("STATE", vehno(), state != 0 ? state : md.curState, discharging, guiwater, event.name(),
					l == null ? "" : l.getLatitude(), l == null ? "" : l.getLongitude(),
					l == null ? "" : Tools.formatDoubleDecCF(l.getSpeed() * 3.6, 1), (int) md.actBearing,
					l == null ? "" : (int) l.getAccuracy(), Tools.MyDate.now().toStringCF(), Tools.encodeB64(md.extra.takeAll()));
			md.lastMsgSend = new Date();
			if (good) md.lastServerGoodLocation = Tools.MyDate.now();
			else md.lastServerBadLocation = Tools.MyDate.now();
			md.lastSentBearing = md.actBearing;
			md.driveDist = 0;
		}

		public void sendPingMessage() {
			da().lastPingSended = Tools.MyDate.now();
			out.addOnce(Tools.createMSG("PING", vehno()));
		}

		public void sendDebug(String text) {
			queue("HELLO DEBUG", Tools.encodeB64(text));
		}

		public void sendMailMessage(String text) {
			sendMailMessage(text, null);
		}

		/** A text message; without text the last camera picture is sent as photo. */
		public void sendMailMessage(String text, ExtraData extra) {
			MainData md = da();
			if (Tools.isEmpty(text) && md.lastCameraPictureUri != null) {
				File f = new File(md.lastCameraPictureUri.getPath());
				byte[] b = f.exists() ? Tools.getBytesFromFile(f) : null;
				if (b != null) {
					queue("PHOTO", vehno(), Tools.encodeB64b(b), extra == null ? "" : Tools.encodeB64(extra.takeAll()));
					Message.MessageFragment.addMessage(new MainData.MessageItem("", true, false, f.getPath()));
					md.photocounter++;
					return;
				}
			}
			queue("MAIL", vehno(), Tools.encodeB64(text), extra == null ? "" : Tools.encodeB64(extra.takeAll()));
			Message.MessageFragment.addMessage(new MainData.MessageItem(text, false, false, ""));
		}

		public void sendPhoto(Bitmap bmp) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 85, bo);
			queue("PHOTO", vehno(), Tools.encodeB64b(bo.toByteArray()), "");
			da().photocounter++;
		}

		/** Queued once; the form is marked transmitted on the server's OK. */
		public void sendPostForm(Formulars.Form form) {
			out.addOnce(form.getServerSetFormString(vehno(), form.getPostURLStringEncoded(), 3));
		}

		public void sendRequestForms() {
			out.addOnce(Tools.createMSG("GETFORMS", vehno()));
		}

		public void sendVisuCC(Formulars.Form form, String taskId) {
			if (form == null) return;
			queue("VISUCC", vehno(), form.id, taskId);
		}

		public void sendVisuState(boolean open, Formulars.Form form, String msg) {
			if (form == null) return;
			queue("VISUSTATE", vehno(), form.id, open, Tools.encodeB64(msg));
		}

		public void sendVisuMessage(String cmd, Formulars.Form form, boolean b, String msg) {
			if (form == null) return;
			queue("VISU", vehno(), form.id, cmd, b, Tools.encodeB64(msg), Tools.encodeB64(form.getPostURLStringEncoded()));
		}

		public void sendConcChange(Formulars.Form form, String ticketId, double qty) {
			if (form == null || form.concs == null) return;
			form.concs.increaseChangeID();
			queue("CONCCHANGE", vehno(), form.id, Tools.encodeB64(ticketId), qty, form.concs.getChangeid(), form.concs.pumpid);
		}

		public void sendAllConcTickets(Formulars.Form form, boolean b) {
			if (form == null || form.concs == null) return;
			form.concs.increaseChangeID();
			queue("CONCALL", vehno(), form.id, b, form.concs.getChangeid(), form.concs.pumpid);
		}

		public void deleteSign(long pumpId) {
			queue("DELSIGN", vehno(), pumpId);
		}

		/** The remaining quantity in m³; -1 asks the driver (server side) for it. */
		public void requestUserReturnQty(double qty) {
			queue("RETURNQTY", vehno(), qty);
		}

		public void sendDrumState(Constant.DrumState state) {
			queue("DRUM", vehno(), state.name());
		}

		public void sendFMSMessage() {
			MainData md = da();
			out.add(md.sharedIOInfo.fmsD.getFMSString());
			md.sharedIOInfo.fmsD.setSended();
		}

		public void sendKLineMessage(KlineDecoder k) {
			queue("KLINE", vehno(), k.driver1WorkingState, k.driver1TimeState, k.driver1CardPresent, k.driver1Id,
					k.driver2WorkingState, k.driver2TimeState, k.driver2CardPresent, k.driver2Id,
					k.vehicleMotion, k.overspeed, k.ignition, k.vehicleIdentificationNumber, k.vehcileLicencePlate);
		}

		public void SendTachoMessage(String text, ConstantIOIO.TachoInterfaceState state) {
			queue("TACHO", vehno(), state.value, Tools.encodeB64(text));
		}

		public void SendTachoMessage(byte[] buf, int off, int len, ConstantIOIO.TachoInterfaceState state) {
			byte[] b = new byte[len];
			System.arraycopy(buf, off, b, 0, len);
			queue("TACHODATA", vehno(), state.value, Tools.encodeB64b(b));
		}

		/** Sends the oldest downloaded tachograph file; it is deleted once queued. */
		public void SendNextTachoFile() {
			MainData md = da();
			List<File> files = md.sharedIOInfo.tachoSendFilesToServer;
			if (files == null || files.isEmpty()) return;
			File f = files.remove(0);
			byte[] b = Tools.getBytesFromFile(f);
			if (b == null) return;
			queue("TACHOFILE", vehno(), f.getName(), Tools.getCompressedBase64(b));
			f.delete();
		}

		public void sendSerialData(Constant.MyBufferName name, int a, int id, byte[] data) {
			queue("SERIAL", vehno(), name.name(), a, id, Tools.encodeB64b(data));
		}

		public void sendSetMessage(int msgId) {
			queue("SETMSG", vehno(), msgId);
		}

		public void sendMapMessage(int state, Tools.ServerTask task) {
			queue("MAP", vehno(), state, task == null ? "" : task.getTaskID());
		}

		public void sendGetRoute(Tools.LatLon from, Tools.LatLonTarget to, double maxDotDistance) {
			queue("GETROUTE", vehno(), from.getLatY(), from.getLongX(), to.getLatY(), to.getLongX(), maxDotDistance);
		}

		/** The settings the server may see (no passwords). */
		public void sendPublicSettings() {
			MainData md = da();
			if (md.mainSettings == null) return;
			SettingsManager.GlobalProfil g = md.mainSettings.gprof;
			queue("SETTINGS", vehno(), g.version, g.bltioBox, g.dischargeType.id, g.pumpType.id, g.wat.type.id,
					g.tachotype.id, g.printerName, md.mainSettings.getActProfile());
		}

		public void sendVehicleInfo() {
			MainData md = da();
			queue("VEHICLEINFO", vehno(), md.ioOutData.verAppFirm, md.ioOutData.verBootloader, md.ioOutData.verHardware, md.clientVerName);
		}

		/** The log file, once, then it starts anew. */
		public void sendLogMessageIfExist() {
			MainData md = da();
			if (!md.log.logFileExist()) return;
			queue("LOG", vehno(), md.log.getBase64String(true));
			md.log.renameToOld();
		}

		public void refreshPredefMessages() {
			out.addOnce(Tools.createMSG("GETPREDEF", vehno()));
		}

		// ------------------------------------------------------------ inbound

		/** The lines UpdateThread read (OK/ERROR replies included) and the commands they answer. */
		public void handleUImessages(List<String> received, List<String> sentCommands) {
			MainData md = da();
			int sentIdx = 0;
			int acks = 0;
			for (String line : received)
				if (line.startsWith("OK") || line.startsWith("ERROR")) acks++;
			for (String line : received) {
				try {
					boolean ack = line.startsWith("OK") || line.startsWith("ERROR");
					if (ack) acks--;
					// a push that came while a command was pending was listed with that command
					else if (sentCommands != null && sentCommands.size() - sentIdx > acks) sentIdx++;
					if (line.startsWith("OK")) {
						md.lastOKResponse = System.currentTimeMillis();
						MainActivity.mainActivity.setConnState(Constant.ConnectionState.connected);
						String sent = sentCommands != null && sentIdx < sentCommands.size() ? sentCommands.get(sentIdx++) : "";
						handleOk(line, sent);
					} else if (line.startsWith("ERROR")) {
						sentIdx++;
					} else {
						handlePush(Tools.parseMSG(line));
					}
				} catch (Exception e) {
					Tools.handleException(e);
				}
			}
		}

		private void handleOk(String line, String sent) {
			MainData md = da();
			String[] r = Tools.parseMSG(line);
			if (sent.startsWith("GETVERSION") && r.length > 1) {
				md.serverVersion = Tools.tryDoubleParse(r[1]);
			} else if (sent.startsWith("PING")) {
				md.lastPingReceived = Tools.MyDate.now();
				md.lastPingDuraction = new Tools.MyTimeSpan(md.lastPingSended, md.lastPingReceived);
			} else if (sent.startsWith("POSTFORM")) {
				Formulars.Form f = md.fm.getForm(Tools.parseMSG(sent)[2]);
				if (f != null) {
					f.transmitted = true;
					md.fm.saveData();
				}
			} else if (sent.startsWith("RETURNQTY")) {
				md.returnqtyOpen = false;
			} else if (sent.startsWith("TACHOFILE")) {
				// the server has the file: the next waiting one goes
				md.l.lock();
				try {
					SendNextTachoFile();
				} finally {
					md.l.unlock();
				}
			}
		}

		private void handlePush(String[] p) {
			MainData md = da();
			String[] a = new String[p.length - 1];
			System.arraycopy(p, 1, a, 0, a.length);
			switch (p[0]) {
				case "MSG": {
					String text = Tools.decodeB64b(a[1]);
					Message.MessageFragment.addMessage(new MainData.MessageItem(text, false, true, ""));
					MainActivity.mainActivity.showInMessage(text, Tools.tryIntParse(a[0], 0));
					break;
				}
				case "TASKS":
					md.tasks.clear();
					Status.StatusFragment.updateTaskList();
					break;
				case "TASK":
					md.tasks.add(new Tools.ServerTask(a));
					Status.StatusFragment.updateTaskList();
					break;
				case "STATE":
					md.curState = Tools.tryIntParse(a[0], md.curState);
					md.curStateEnum = Constant.CurState.getTypeValue(md.curState);
					if (a.length > 1) md.curLongstate = Tools.tryIntParse(a[1], md.curLongstate);
					if (a.length > 2) md.curDriverno = a[2];
					MainActivity.mainActivity.updateButtonState();
					break;
				case "FORM":
					md.fm.setForm(a, false);
					break;
				case "RES":
					md.fm.setRes(a);
					break;
				case "CONC": {
					Formulars.Form f = md.fm.getForm(a[1]);
					if (f != null) f.concs.loadFromString(p);
					break;
				}
				case "PREDEF":
					md.predefMessages.clear();
					for (String s : a) md.predefMessages.add(Tools.decodeB64b(s));
					break;
				case "PHONE":
					md.phBook.numbers.clear();
					for (int k = 0; k + 1 < a.length; k += 2)
						md.phBook.numbers.add(new Tools.PhoneNumber(Tools.decodeB64b(a[k]), a[k + 1]));
					break;
				case "VERSION":
					md.serverVersion = Tools.tryDoubleParse(a[0]);
					break;
				case "SLOWDOWN":
					md.slowDown = Math.max(0.1, Tools.tryDoubleParse(a[0]));
					break;
				case "UPDATE":
					md.updateUrl = Tools.isEmpty(a[0]) ? null : a[0];
					md.updateTarget = a.length > 1 ? a[1] : "";
					break;
				case "RETURNQTY":
					md.returnqty = Tools.tryDoubleParse(a[0]);
					md.returnqtyOpen = false;
					if (md.returnqty > 0) {
						if (md.dialogDumpBin == null) md.dialogDumpBin = new com.selnerix.dialog.DialogDumpBin();
						md.dialogDumpBin.openDialog(md.returnqty);
					}
					break;
				case "LICENCE":
					md.hasWaterLicence = Tools.tryBooleanParse(a[0]);
					md.hasBardeLicence = a.length > 1 && Tools.tryBooleanParse(a[1]);
					break;
				case "ROUTE": {
					ArrayList<Tools.LatLon> pts = new ArrayList<>();
					for (int k = 0; k + 1 < a.length; k += 2)
						pts.add(new Tools.LatLon((float) Tools.tryDoubleParse(a[k + 1]), (float) Tools.tryDoubleParse(a[k])));
					MapActivity.putRouteList(pts);
					break;
				}
				case "SERIAL": {
					Tools.SerialManager sm = md.serbufs.get(Constant.MyBufferName.valueOf(a[0]));
					if (sm != null) {
						sm.active = Tools.tryBooleanParse(a[1]);
						if (a.length > 2) sm.baud = Tools.tryIntParse(a[2], sm.baud);
						MainActivity.mainActivity.setNewIOIOConfig(new com.selnerix.ioio.IoioLooper2.IoInData(), true);
					}
					break;
				}
				case "SERIALDATA":
					// a command for the drum probe; its reply goes back as serial data of ibb
					if (a[0].equals(Constant.MyBufferName.ibb.name())) {
						com.selnerix.apis.ProbeInterface.ProbeCmd c = new com.selnerix.apis.ProbeInterface.ProbeCmd(
								Tools.decodeB64b(a[2]), 10000, Tools.tryIntParse(a[1], 0));
						c.servercmd = true;
						md.pdata.sendCommandRaw(c);
					}
					break;
				case "TACHO": {
					ConstantIOIO.TachoInterfaceState st = ConstantIOIO.TachoInterfaceState.getTypeValue(Tools.tryIntParse(a[0], 0));
					md.l.lock();
					try {
						// a file download: the parts to download, one after another
						if (st == ConstantIOIO.TachoInterfaceState.downloadPart || st == ConstantIOIO.TachoInterfaceState.downloadLastPart)
							for (int k = 1; k < a.length; k++)
								md.sharedIOInfo.tachodownloadInfos.add(android.util.Base64.decode(a[k], android.util.Base64.DEFAULT));
						md.sharedIOInfo.tachomsg.setValues(st, a.length > 1 ? android.util.Base64.decode(a[1], android.util.Base64.DEFAULT) : new byte[0]);
					} finally {
						md.l.unlock();
					}
					break;
				}
				default:
					break;
			}
		}
	}
}
