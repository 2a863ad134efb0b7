package com.selnerix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.note1.myagecalculator.R;
import com.selnerix.dialog.DialogDelTicket;
import com.selnerix.statusandroid.Formulars;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.stubs.FleetServer;
import com.selnerix.utils.QRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class TicketTest extends AppRun {

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    /** What the server pushes, handed to the app as UIUpdate does. */
    private static void push(String line) {
        MainActivity.da.sMessages.handleUImessages(List.of(line), Collections.emptyList());
        runFor(200);
    }

    private static void pushForm(String id, String orderBarcode) {
        pushForm(id, orderBarcode, "<form><input name='dialogcontrol'></form>", "qty=7");
    }

    private static void pushForm(String id, String orderBarcode, String viewHtml, String post) {
        push(Tools.createMSG("FORM", id, b64("Ticket " + id), b64("<p>Delivery __deviceDateTime__</p>"),
                b64(viewHtml), b64(post), b64("0"), 1234, 3,
                b64(orderBarcode), b64(""), 0, 0, 0, "", "hash"));
    }


    @Override
    protected MainActivity startInitialised() {
        super.startInitialised();
        MainActivity.da.mainSettings.prof.vehno = "4711";
        return activity;
    }

    private static TextView captionOnPage101() {
        View page = showPage(101);
        TableLayout t = page.findViewById(R.id.tbDelTicket);
        return t.getChildCount() == 0 ? null : t.getChildAt(0).findViewById(R.id.tv_Caption);
    }

    @Test
    public void pushedFormShowsOnPage101() {
        startInitialised();
        pushForm("DT1", "");
        assertEquals("Ticket DT1", captionOnPage101().getText().toString());
    }

    @Test
    public void theTicketShowsAValueForEachPlaceholder() {
        startInitialised();
        pushForm("DT2", "", "__qty:n__ m3 to __site:t__", "qty=7&site=Yard");
        View row = (View) captionOnPage101().getParent().getParent();
        row.findViewById(R.id.bEdit).performClick();
        android.webkit.WebView web = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.wbView);
        assertEquals("7 m3 to Yard", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void signedTicketIsPostedToServer() {
        startInitialised();
        pushForm("DT1", "");
        View row = (View) captionOnPage101().getParent().getParent();
        row.findViewById(R.id.bEdit).performClick();
        assertNotNull(DialogDelTicket.delDialog);
        DialogDelTicket.delDialog.handlePost("http://127.0.0.1/?dialogcontrol=sign&qty=8");
        AlertDialog sign = ShadowAlertDialog.getLatestAlertDialog();
        View pad = shadowOf(sign).getView();
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        sign.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runFor(2500);
        String post = lineQueued("POSTFORM");
        assertNotNull(post);
        String[] p = Tools.parseMSG(post);
        assertEquals("DT1", p[2]);
        assertTrue(Tools.decodeB64b(p[3]).contains("qty=8"));
        assertTrue(p[5].length() > 0); // the signature strokes
    }

    @Test
    public void tappedVisuLinkReachesTheServerWithItsFields() {
        startInitialised();
        pushForm("VI1", "");
        View row = (View) captionOnPage101().getParent().getParent();
        row.findViewById(R.id.bEdit).performClick();
        android.webkit.WebView web = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.wbView);
        assertNotNull(lineQueued("VISUSTATE 4711,VI1,true"));
        for (String link : new String[]{"action=start&pump=2", "action=stop"}) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/?" + link);
            String visu = lineQueued("VISU 4711,VI1,CMD,true,");
            assertNotNull(visu);
            assertEquals("http://127.0.0.1/?" + link, Tools.decodeB64b(Tools.parseMSG(visu)[6]));
        }
    }

    @Test
    public void printingSendsTheTicketToThePrinterSocket() throws Exception {
        BluetoothDevice printer = pairDevice("00:11:22:33:44:55", "PRN1");
        startInitialised();
        MainActivity.da.mainSettings.gprof.printerName = "PRN1";
        pushForm("DT2", "");
        View row = (View) captionOnPage101().getParent().getParent();
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        row.findViewById(R.id.bPrintDelTicket).performClick();
        assertTrue(runUntil(5000, () -> { try { return sink.available() >= 5; } catch (Exception e) { return false; } }));
        byte[] head = new byte[5];
        assertEquals(5, sink.read(head));
        assertArrayEquals(new byte[]{0x1B, '@', 0x1D, 'v', '0'}, head);
        new Thread(() -> { try { while (sink.read() >= 0) ; } catch (Exception ignored) { } }).start();
    }

    @Test
    public void pumpListAddsPage104AndKeepsQuantityWithinMax() {
        startInitialised();
        pushForm("DT3", "");
        push(Tools.createMSG("CONC", "T1;11;Truck 1;C25;10;0;§T2;12;Truck 2;C25;6;0;", "DT3", 1, 77));
        runFor(2500);
        assertNotNull(MainActivity.da.frags.getById(104));
        View page = showPage(104);
        TableLayout t = page.findViewById(R.id.tbConcTickets);
        assertEquals(2, t.getChildCount());
        View row = t.getChildAt(0);
        for (int i = 0; i < t.getChildCount(); i++)
            if (((TextView) t.getChildAt(i).findViewById(R.id.tv_Caption)).getText().toString().equals("Truck 1")) row = t.getChildAt(i);
        EditText qty = row.findViewById(R.id.etPumpQty);
        qty.setText("12.5");
        assertEquals(10.0, Tools.tryDoubleParse(qty.getText()), 1e-9);
        assertNotNull(lineQueued("CONCCHANGE 4711,DT3," + b64("T1") + ",10"));
    }

    /** The scanner app answers the scan the app started last with the text (null: cancelled or nothing read). */
    private void answerScan(String text) {
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(QRCode.SCAN_ACTION, scan.getAction());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        runFor(100);
    }

    private void scan(int code, Formulars.Form form, String text) {
        QRCode.requestQr(code, form);
        answerScan(text);
    }

    private static String resultText() {
        return ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void orderQrIsMatchedAgainstTheOrderBarcode() {
        startInitialised();
        pushForm("DT4", "ORDER-1234");
        Formulars.Form f = MainActivity.da.fm.getForm("DT4");
        scan(5569, f, "order-1234 ");
        assertEquals(activity.getString(R.string.qrcodematch), resultText());
        assertEquals(1, f.orderBarcodeStatus);
        scan(5569, f, "");
        assertEquals(activity.getString(R.string.qrcodenotmatch), resultText());
        scan(5569, f, "OTHER");
        assertEquals(activity.getString(R.string.qrcodenotmatch), resultText());
    }

    @Test
    public void dumpBinScanIsAskedAgainUntilABinIsScanned() throws Exception {
        try (FleetServer server = new FleetServer(0, null, null)) {
            startLoggedIn(server);
            server.push("RETURNQTY 1.5");
            assertTrue(runUntil(3000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(": 1.50m³")));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // later
            for (String code : new String[]{"", "BIN-7"}) {
                AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
                server.push("RETURNQTY 1.5");
                assertTrue(runUntil(3000, () -> ShadowAlertDialog.getLatestAlertDialog() != before));
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                runFor(100);
                answerScan(code);
            }
            assertTrue(runUntil(5000, () -> server.getReceived().stream().anyMatch(l -> l.startsWith("STATE ")
                    && Tools.decodeB64b(Tools.parseMSG(l)[12]).contains("dumpbin=BIN-7"))));
        }
    }

    @Test
    public void concreteTicketScanIsBehindTheBarcodeLicenceAndSendsConcChange() throws Exception {
        try (FleetServer server = new FleetServer(0, null, null)) {
            startLoggedIn(server);
            pushForm("DT5", "");
            push(Tools.createMSG("CONC", "T1;11;Truck 1;C25;10;0;" + b64("BC-77"), "DT5", 1, 77));
            runFor(2500);
            View page = showPage(104);
            View scanButton = page.findViewById(R.id.bScanConcTicket);
            assertEquals(View.GONE, scanButton.getVisibility());
            server.push("LICENCE false,true");
            assertTrue(runUntil(3000, () -> MainActivity.da.hasBardeLicence));
            assertFalse(MainActivity.da.hasWaterLicence);
            push(Tools.createMSG("CONC", "T1;11;Truck 1;C25;10;0;" + b64("BC-77"), "DT5", 2, 77));
            assertEquals(View.VISIBLE, scanButton.getVisibility());
            scanButton.performClick();
            answerScan("BC-77§x");
            assertTrue(runUntil(3000, () -> server.getReceived().stream().anyMatch(l -> l.startsWith("CONCCHANGE 4711,DT5," + b64("T1") + ",10,"))));
        }
    }
}
