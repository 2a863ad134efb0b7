package com.selnerix;

import static org.junit.Assert.assertEquals;

import com.selnerix.ioio.KlineDecoder;
import com.selnerix.statusandroid.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class KlineTest {

    private static byte[] hex(String s) {
        String[] p = s.trim().split(" ");
        byte[] b = new byte[p.length];
        for (int i = 0; i < p.length; i++) b[i] = (byte) Integer.parseInt(p[i], 16);
        return b;
    }

    private static final String VDO = "55 44 54 43 4F 01 50 1E 0A 06 39 27 7D 7D 03 40 00 00 00 19 E8 03 00 00 00 00 00 00 00 00 00 00 10 00 08 42 2D 41 42 20 31 32 33 11 57 44 42 31 32 33 34 35 36 37 38 39 30 41 42 43 44 10 44 45 31 32 33 34 35 36 37 38 39 30 31 32 33 34 00 90";

    @Test
    public void vdoFrameDecodes() {
        KlineDecoder k = new KlineDecoder();
        k.decodePacket(hex(VDO), Constant.TachoType.vdo);
        assertEquals(KlineDecoder.Kline_DcodeError.noerror, k.decodeState);
        Calendar c = Calendar.getInstance();
        c.setTime(k.getOrgDate());
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, c.get(Calendar.MONTH));
        assertEquals(10, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, c.get(Calendar.SECOND));
        assertEquals(25 / 3.6, k.tachographVehicleSpeed, 0.01); // m/s
        assertEquals("B-AB123", k.vehcileLicencePlate); // white space is removed
        assertEquals("DE12345678901234", k.driver1Id);
    }

    @Test
    public void vdoSecondsFrom32On() {
        byte[] f = hex(VDO);
        f[6] = (byte) (40 * 4); // 40 s
        f[f.length - 1] = 0;
        for (int i = 0; i < f.length - 1; i++) f[f.length - 1] ^= f[i];
        KlineDecoder k = new KlineDecoder();
        k.decodePacket(f, Constant.TachoType.vdo);
        Calendar c = Calendar.getInstance();
        c.setTime(k.getOrgDate());
        assertEquals(40, c.get(Calendar.SECOND));
        assertEquals(30, c.get(Calendar.MINUTE));
    }

    private static final String SRE = "FF FF FF 30 02 67 00 00 00 03 40 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 01 00 00 00 44 45 31 32 33 34 35 36 37 38 39 30 31 32 33 34 00 C3";

    @Test
    public void stoneridgeFrameDecodesAndABrokenOneDoesNotCountAsGood() {
        KlineDecoder k = new KlineDecoder();
        k.decodePacket(hex(SRE), Constant.TachoType.stoneridge);
        assertEquals(KlineDecoder.Kline_DcodeError.noerror, k.decodeState);
        assertEquals("DE12345678901234", k.driver1Id);
        assertEquals(1, k.ignition);
        byte[] cut = hex(SRE);
        cut = java.util.Arrays.copyOf(cut, 20);
        k.decodePacket(cut, Constant.TachoType.stoneridge);
        assertEquals(false, k.decodeState == KlineDecoder.Kline_DcodeError.noerror);
    }
}
