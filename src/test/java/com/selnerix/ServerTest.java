package com.selnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.util.Base64;
import android.widget.LinearLayout;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.stubs.FleetServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerTest extends AppRun {
    private FleetServer server;

    private void connect(String password) throws Exception {
        server = new FleetServer(0, "secret", null);
        serverDefaults(server.getPort(), password);
        grantPermissions();
        start();
    }

    private long count(String prefix) {
        return server.getReceived().stream().filter(l -> l.startsWith(prefix)).count();
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) server.close();
    }

    @Test
    public void loginBurstInOrderThenQueueDrainsOnOk() throws Exception {
        connect("secret");
        assertTrue(runUntil(15000, () -> count("GETTASKS") > 0));
        List<String> cmds = new ArrayList<>();
        for (String l : server.getReceived()) cmds.add(l.split(" ")[0]);
        assertEquals(List.of("LOGIN", "HELLO", "GETVERSION", "GETSTATE", "GETTASKS"), cmds.subList(0, 5));
        assertEquals("LOGIN driver,secret", server.getReceived().get(0));
        assertTrue(runUntil(3000, () -> MainActivity.da.conState == Constant.ConnectionState.connected));
        MainActivity.da.sMessages.sendMailMessage("hello");
        MainActivity.da.sMessages.sendDrumState(Constant.DrumState.mixing);
        assertTrue(runUntil(5000, () -> count("DRUM") > 0 && MainActivity.da.sMessages.out.size() == 0));
        assertTrue(server.getReceived().contains("MAIL 4711," + Base64.encodeToString("hello".getBytes(), Base64.NO_WRAP) + ","));
    }

    @Test
    public void errorToLoginLogsInAgain() throws Exception {
        connect("wrong");
        assertTrue(runUntil(15000, () -> count("LOGIN") >= 2));
        assertEquals(0, count("HELLO"));
        assertTrue(runUntil(3000, () -> MainActivity.da.conState == Constant.ConnectionState.error));
    }

    @Test
    public void pushedMessageIsShownAndItsOkAcknowledged() throws Exception {
        connect("secret");
        assertTrue(runUntil(15000, () -> count("GETTASKS") > 0));
        server.push("MSG 7," + Base64.encodeToString("Load at plant 2".getBytes(), Base64.NO_WRAP));
        assertTrue(runUntil(3000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(org.robolectric.Shadows.shadowOf(d).getMessage().toString().contains("Load at plant 2"));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(3000, () -> server.getReceived().contains("SETMSG 4711,7")));
    }

    @Test
    public void pushedTaskReachesTaskList() throws Exception {
        connect("secret");
        assertTrue(runUntil(15000, () -> count("GETTASKS") > 0));
        runUntil(1500, () -> MainActivity.mViewPager.getCurrentFragment() == 102);
        server.push("TASKS");
        server.push("TASK 3,1234,0,0,0,,47.1,9.5,100,200,0,0," + Base64.encodeToString("Site A".getBytes(), Base64.NO_WRAP));
        assertTrue(runUntil(3000, () -> MainActivity.da.tasks.size() == 1));
        assertEquals(1234, MainActivity.da.tasks.get(0).orderno);
        LinearLayout tasks = activity.findViewById(R.id.layoutTasks);
        assertEquals(1, tasks.getChildCount());
    }

    @Test
    public void statusButtonSendsStateAndColoursButton() throws Exception {
        connect("secret");
        assertTrue(runUntil(15000, () -> count("GETTASKS") > 0));
        server.push("TASK 3,1234,0,0,1,,47.1,9.5,100,200,0,0,");
        assertTrue(runUntil(3000, () -> MainActivity.da.tasks.size() == 1));
        runFor(1500); // the timer sees the new task and redraws the buttons
        android.widget.Button drive = activity.findViewById(R.id.btDrive);
        drive.performClick();
        assertTrue(runUntil(3000, () -> count("STATE 4711,3,") == 1));
        assertEquals(0xFFEE6B00, ((android.graphics.drawable.ColorDrawable) drive.getBackground()).getColor());
    }

    @Test
    public void secureConnectionLogsInOnlyToATrustedServer() throws Exception {
        // the server trusts the app's client certificate
        java.security.KeyStore app = java.security.KeyStore.getInstance("PKCS12");
        try (java.io.InputStream in = new java.io.FileInputStream("src/main/res/raw/client")) {
            app.load(in, "<keystore-password>".toCharArray());
        }
        java.security.KeyStore clients = java.security.KeyStore.getInstance("PKCS12");
        clients.load(null, null);
        clients.setCertificateEntry("app", app.getCertificate("localhost"));
        // the host's part: the device's trust store (the JVM's default one, which Conscrypt reads under Robolectric) holds the stand-in's certificate
        java.security.KeyStore trust = java.security.KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("fleetserver", FleetServer.certificate("fleetserver"));
        java.io.File trustFile = new java.io.File("target/device-truststore.p12");
        try (java.io.OutputStream out = new java.io.FileOutputStream(trustFile)) {
            trust.store(out, "device".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "device");
        try {
            server = new FleetServer(0, "secret", null, "fleetserver", clients);
            serverDefaults(server.getPort(), "secret", "issecure", "true");
            grantPermissions();
            start();
            assertTrue(runUntil(15000, () -> count("GETTASKS") > 0));
            assertEquals("LOGIN driver,secret", server.getReceived().get(0));
            assertTrue(server.getReceived().get(1).startsWith("HELLO "));
            android.widget.ImageView icon = activity.findViewById(R.id.ivConnState);
            assertTrue(runUntil(3000, () -> org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_sim_card_green_24dp));
            server.push("TASK 3,1234,0,0,1,,47.1,9.5,100,200,0,0,");
            assertTrue(runUntil(3000, () -> MainActivity.da.tasks.size() == 1));
            runFor(1500);
            activity.findViewById(R.id.btDrive).performClick();
            assertTrue(runUntil(3000, () -> count("STATE 4711,3,") == 1));
            // a server whose certificate the device does not trust is refused
            try (FleetServer other = new FleetServer(0, "secret", null, "otherserver", clients)) {
                MainActivity.da.mainSettings.readQRCodeSettings("port=" + other.getPort());
                assertTrue(runUntil(8000, () -> other.getConnections() > 0 && MainActivity.da.conState == Constant.ConnectionState.error));
                runFor(1000);
                assertTrue(other.getReceived().isEmpty());
            }
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }

    @Test
    public void lostConnectionReconnects() throws Exception {
        connect("secret");
        assertTrue(runUntil(15000, () -> count("GETTASKS") > 0));
        server.dropClient();
        assertTrue(runUntil(15000, () -> server.getConnections() == 2 && count("GETTASKS") == 2));
    }
}
