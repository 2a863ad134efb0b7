package com.selnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    @Test
    public void startShowsHomePageWithStatusButtons() {
        grantPermissions();
        start();
        assertTrue(runUntil(8000, () -> MainActivity.da.initDone));
        runFor(500);
        assertEquals(102, MainActivity.mViewPager.getCurrentFragment());
        for (int id : new int[]{R.id.btWork, R.id.btWorkEnd, R.id.btDrive, R.id.btDriveEnd}) {
            View b = activity.findViewById(id);
            assertNotNull(b);
            assertTrue(b.isShown());
        }
    }

    @Test
    public void permissionGateHoldsBackInit() {
        start();
        runFor(3000);
        assertFalse(MainActivity.da.initDone);
        assertNotNull(MainActivity.da.dialogPermissions);
        grantPermissions();
        assertTrue(runUntil(5000, () -> MainActivity.da.initDone));
    }
}
