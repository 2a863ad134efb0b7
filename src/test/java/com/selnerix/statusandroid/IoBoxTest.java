package com.selnerix.statusandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selnerix.AppRun;
import com.selnerix.ioio.IoioLooper2;
import com.selnerix.stubs.IoBoxStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The looper MainActivity's provider creates, set up with the IO-box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IoBoxTest extends AppRun {
    private IoBoxStandIn box;
    private IoioLooper2 looper;
    /** Data of the next answers to GetCANBuffer (0xA0) and GetPulses2 (0xA6); empty when none. */
    private final List<byte[]> canAnswers = new ArrayList<>();
    private final List<byte[]> pulseAnswers = new ArrayList<>();
    private boolean answering = true;
    private final List<Integer> commandsSeen = new ArrayList<>();
    /** The tachograph on CAN 2: the requests the box passed on (0xB5, hex) and its reply read next (0xBA). */
    private final List<String> tachoRequests = new ArrayList<>();
    private byte[] tachoReply;

    private static byte[] tachograph(byte[] req) {
        switch (req[0]) {
            case 0x10: return new byte[]{0x50, 0x7E}; // session open
            case 0x35: return new byte[]{0x75, 0x10, (byte) 0xFF}; // upload request accepted
            case 0x36: return new byte[]{0x76, req[1], req[2], req[3], 0x0D, 0x0A}; // the whole part in one block
            default: return new byte[]{(byte) (req[0] + 0x40)};
        }
    }

    private static byte[] frame(int cmd, byte[] data) {
        int[] d = new int[data.length];
        for (int k = 0; k < d.length; k++) d[k] = data[k];
        return frame(cmd, d);
    }

    private static byte[] frame(int cmd, int... data) {
        byte[] f = new byte[data.length + 3];
        f[0] = 1;
        f[1] = (byte) cmd;
        f[2] = (byte) data.length;
        for (int i = 0; i < data.length; i++) f[i + 3] = (byte) data[i];
        return f;
    }

    /** The co-processor: answers every frame the looper sent. */
    private void answer() {
        IoBoxStandIn.StandInUart u = box.uart(34);
        byte[] sent = u.takeSent();
        for (int i = 0; i + 2 < sent.length; i += 3 + (sent[i + 2] & 0xff)) {
            int cmd = sent[i + 1] & 0xff;
            commandsSeen.add(cmd);
            if (!answering) continue;
            switch (cmd) {
                case 0x0C: u.feed(frame(0x0C, 2, 1)); break;
                case 0x0D: {
                    byte[] info = "BLT|2024-05-01|2.0\0".getBytes();
                    u.feed(frame(0x0D, info));
                    break;
                }
                case 0x0E: u.feed(frame(0x0E, 0x40)); break;
                case 0xA0: u.feed(canAnswers.isEmpty() ? frame(0xA0) : canAnswers.remove(0)); break;
                case 0xA6: u.feed(pulseAnswers.isEmpty() ? frame(0xA6) : pulseAnswers.remove(0)); break;
                case 0xEF: u.feed(frame(0xEF)); break;
                case 0xB5: {
                    byte[] req = java.util.Arrays.copyOfRange(sent, i + 4, i + 3 + (sent[i + 2] & 0xff));
                    tachoRequests.add(Tools.bytesToHex(req, req.length));
                    tachoReply = tachograph(req);
                    u.feed(frame(0xFF, 0));
                    break;
                }
                case 0xBA: {
                    u.feed(frame(0xBA, tachoReply == null ? new byte[0] : tachoReply));
                    tachoReply = null;
                    break;
                }
                default: u.feed(frame(0xFF, 0));
            }
        }
    }

    private void startBox() throws Exception {
        startInitialised();
        setUpBox();
    }

    private void setUpBox() throws Exception {
        HashMap<String, String> pins = new HashMap<>();
        pins.put("pinmap_adc_airtemp:int", "32");
        MainActivity.da.mainSettings.loadFromMap(pins, "", new HashMap<>());
        box = new IoBoxStandIn("BLT1.3.0", "2.0");
        looper = (IoioLooper2) activity.prov.createIOIOLooper("stand-in", null);
        looper.setup(box);
    }

    private void loops(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            looper.loop();
            answer();
            runFor(0);
        }
    }

    @Test
    public void appStartConnectsToThePairedBox() throws Exception {
        pairDevice("00:11:22:33:44:77", "IOIO-BT");
        writeDefaults("bltiobox", "true");
        startInitialised();
        assertTrue(runUntil(20000, () -> MainActivity.da.helperstartdelay > 11));
        assertNotNull(MainActivity.da.helper_);
        assertEquals("", MainActivity.da.uiException);
        // the Bluetooth connection asks the app for its looper
        assertTrue(runUntil(5000, () -> activity.ioioLooper != null));
    }

    @Test
    public void waitingTachoFilesAllReachTheServerOneAtATime() throws Exception {
        java.io.File dir = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Simma/TachoFilesTemp");
        dir.mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, "A.ddd.ok").toPath(), "first".getBytes());
        java.nio.file.Files.write(new java.io.File(dir, "B.ddd.ok").toPath(), "second".getBytes());
        try (com.selnerix.stubs.FleetServer server = new com.selnerix.stubs.FleetServer(0, null, null)) {
            startLoggedIn(server);
            assertTrue(runUntil(8000, () -> server.getReceived().stream().filter(l -> l.startsWith("TACHOFILE ")).count() == 2));
            List<String> names = new ArrayList<>();
            for (String l : server.getReceived())
                if (l.startsWith("TACHOFILE")) names.add(Tools.parseMSG(l)[2]);
            assertEquals(List.of("A.ddd.ok", "B.ddd.ok"), names);
        }
    }

    @Test
    public void serverRequestedDownloadOfTwoPartsEndsInATachoFile() throws Exception {
        startBox();
        loops(30);
        String part1 = android.util.Base64.encodeToString(new byte[]{0x01}, android.util.Base64.NO_WRAP);
        String part2 = android.util.Base64.encodeToString(new byte[]{0x02, 0x5F, 0x3A, 0x1B, 0x00}, android.util.Base64.NO_WRAP);
        MainActivity.da.sMessages.handleUImessages(List.of("TACHO 11," + part1 + "," + part2), List.of());
        for (int i = 0; i < 200 && !tachoRequests.contains("37 00"); i++) loops(1);
        assertEquals(List.of("10 7E", "35 00 44 00 00 00 00 FF FF FF FF", "36 01 00 01", "36 01 00 02 5F 3A 1B 00", "37 00"), tachoRequests);
        String file = null;
        for (int i = 0; i < 50 && file == null; i++) {
            loops(1);
            file = lineQueued("TACHOFILE");
        }
        assertNotNull(file);
        assertTrue(Tools.parseMSG(file)[2].startsWith("TachoData_1_"));
    }

    @Test
    public void serverDisconnectEndsARunningRemoteSession() throws Exception {
        try (com.selnerix.stubs.FleetServer server = new com.selnerix.stubs.FleetServer(0, null, null)) {
            startLoggedIn(server);
            setUpBox();
            loops(30);
            server.push("TACHO 1");
            for (int i = 0; i < 100 && !server.getReceived().contains("TACHO 4711,1,"); i++) loops(1);
            assertTrue(commandsSeen.contains(0xB0));
            server.push("TACHO 2," + android.util.Base64.encodeToString(new byte[]{0x22, 0x01}, android.util.Base64.NO_WRAP));
            for (int i = 0; i < 100 && server.getReceived().stream().noneMatch(l -> l.startsWith("TACHODATA 4711,")); i++) loops(1);
            assertEquals(List.of("10 7E", "22 01"), tachoRequests);
            commandsSeen.clear();
            server.dropClient();
            for (int i = 0; i < 300 && !server.getReceived().contains("TACHO 4711,19,"); i++) loops(1);
            assertTrue(commandsSeen.contains(0xBE));
            assertTrue(server.getReceived().contains("TACHO 4711,19,"));
        }
    }

    @Test
    public void pulseCountersGiveImpulsesOfAnInput() throws Exception {
        startBox();
        pulseAnswers.add(frame(0xA6, 28, 5, 1, 0, 100, 0, 0));
        pulseAnswers.add(frame(0xA6, 28, 5, 1, 0, 103, 0, 0));
        loops(60);
        assertEquals(3, MainActivity.da.oksTotal1.get(28).count);
    }

    @Test
    public void analogInputGivesTheScaledVoltage() throws Exception {
        startBox();
        box.voltages.put(32, 2.0f);
        loops(10);
        assertEquals(2.0 * 5.5454545, MainActivity.da.ioOutData.oks.get(32).voltate, 0.01);
    }

    @Test
    public void canFrameGivesFuelLevelAndDistance() throws Exception {
        startBox();
        // slot 1 (dash display): fuel level byte 1 = 0xC8; slot 4 (distance): LE32 1000 × 5 m
        canAnswers.add(frame(0xA0, 1, 8, 0, 0xC8, 0, 0, 0, 0, 0, 0, 4, 8, 0xE8, 0x03, 0, 0, 0, 0, 0, 0));
        loops(40);
        assertEquals("80", MainActivity.da.sharedIOInfo.fmsD.getValue(Fms.FmsKeys.fuellevel, true));
        assertEquals("5000", MainActivity.da.sharedIOInfo.fmsD.getValue(Fms.FmsKeys.vehdistance, true));
        // the FMS line goes out once the queue is empty; the FMS Status dialog still shows the values
        MainActivity.da.sMessages.out.clear();
        loops(1);
        String fms = lineQueued("FMS ");
        assertNotNull(fms);
        assertEquals("80", Tools.parseMSG(fms)[4]);
        showPage(103);
        activity.findViewById(com.note1.myagecalculator.R.id.btTools).performClick();
        chooseInLatestList("FMS Status");
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(runUntil(3000, () -> "80".equals(tableRows(d.findViewById(com.note1.myagecalculator.R.id.tlSystemStatus)).get("fuellevel"))));
        assertEquals("5000", tableRows(d.findViewById(com.note1.myagecalculator.R.id.tlSystemStatus)).get("vehdistance"));
        d.dismiss();
        runFor(100); // its dismiss listener stops the refresh timer
    }

    @Test
    public void squarellRecordThatEndsTheReceivedDataIsReadAtOnce() throws Exception {
        startBox();
        loops(3);
        box.uart(40).feed("FMS1,1234.5678$".getBytes());
        loops(1);
        assertEquals("1234567", MainActivity.da.sharedIOInfo.fmsD.getValue(Fms.FmsKeys.vehdistance, true));
    }

    @Test
    public void unansweredCommandIsSentAgainAfter3s() throws Exception {
        startBox();
        loops(3);
        answering = false;
        loops(1);
        int sentBefore = commandsSeen.size();
        int last = commandsSeen.get(sentBefore - 1);
        long t0 = System.currentTimeMillis();
        loops(15); // 1.5 s
        assertEquals(sentBefore, commandsSeen.size());
        while (commandsSeen.size() == sentBefore && System.currentTimeMillis() - t0 < 6000) loops(1);
        assertTrue(System.currentTimeMillis() - t0 >= 3000);
        assertEquals(last, (int) commandsSeen.get(sentBefore));
    }
}
