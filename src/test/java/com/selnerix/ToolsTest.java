package com.selnerix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.selnerix.statusandroid.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void serverLineRoundTrip() {
        String line = Tools.createMSG("FMS", "4711", 1.5, null, 3, 2.0);
        assertEquals("FMS 4711,1.5,,3,2", line);
        assertArrayEquals(new String[]{"FMS", "4711", "1.5", "", "3", "2"}, Tools.parseMSG(line));
        assertArrayEquals(new String[]{"TASKS"}, Tools.parseMSG(Tools.createMSG("TASKS")));
    }

    @Test
    public void myDateMonthIsOneBasedAndAddReturnsNewObject() {
        Tools.MyDate d = new Tools.MyDate(2024, 6, 15, 10, 30, 20);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        assertEquals(Calendar.JUNE, c.get(Calendar.MONTH));
        long before = d.getTime();
        Tools.MyDate later = d.addMinutes(90);
        assertNotSame(d, later);
        assertEquals(before, d.getTime());
        assertEquals(before + 90 * 60000L, later.getTime());
        assertEquals(before - 3600000L, d.addHours(-1).getTime());
    }

    @Test
    public void byteReadersOverAFrame() {
        byte[] f = {(byte) 0xE7, (byte) 0xFF, 0x10, 0x27, 0x00, 0x01, 0x02, 0x03};
        assertEquals(-25, Tools.getSignIntFromBytesLE(f, 0, 2));
        assertEquals(10000, Tools.getuIntFromBytesLE(f, 2, 2));
        assertEquals(0x00010203, Tools.getuIntFromBytesBE(f, 4, 4));
        byte[] copy = f.clone();
        byte[] r = Tools.reverseBytes(f);
        assertArrayEquals(copy, f);
        assertEquals(0x03, r[0]);
        assertEquals("E7 FF", Tools.bytesToHex(f, 2));
    }

    @Test
    public void distFromIsInMetres() {
        assertEquals(111195, Tools.distFrom(47.0, 9.0, 48.0, 9.0), 50);
        assertEquals(0, Tools.distFrom(47.0, 9.0, 47.0, 9.0), 0.001);
    }
}
