/*
 * Connects the first headband found by CIMSmartManager's scan, then lets readings arrive by
 * advancing the main looper's clock. After each step it counts, through HealthDataManager, the
 * readings the server holds for the current month. Nine reading intervals bring the stored count
 * to UPLOAD_COUNT. With the token cleared, the upload on disconnect is refused. After signing back
 * in, an explicit callUploadHeadbandData raises the count from 10 to 11.
 */
package com.ralbedor.healthserviceresident.utils;

import com.cim.smart.library.CIMSmartManager;
import com.cim.smart.library.info.CIMDevice;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.activity.WearableDeviceTest;
import com.ralbedor.healthserviceresident.comm.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDataManageTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** How many readings HealthDataManager gets from the server for this month. */
    private static int stored() throws Exception {
        // Holds the received list; it stays null until the callback runs, which ends the wait
        // below.
        ArrayList[] got = {null};
        // A null list becomes an empty one, so the wait still ends and the count reads 0.
        HealthDataManager.IOTInfoCallback callback = (data, time) -> got[0] = data == null ? new ArrayList() : data;
        HealthDataManager h = HealthDataManager.getInstance();
        h.addIOTInfoCallback(callback);
        h.requestIOTInfo(YearMonth.now().toString());
        AppDriver.waitUntil("list", () -> got[0] != null);
        // Removed after each count, so a later request does not write into this call's stale
        // holder.
        h.removeIOTInfoCallback(callback);
        return got[0].size();
    }

    @Test
    public void readingsGoUpInBatchesAndRefusedOnesAreKept() throws Exception {
        AppDriver.startServer();
        String token = AppDriver.sessionToken("13800000001", "test1234");
        UserSession.getInstance().setToken(token);
        BluetoothDataManage manage = BluetoothDataManage.getInstance();
        CIMSmartManager sdk = MyApplication.newInstance().getCimSmartManager();
        // Connects through BluetoothDataManage to the first device the scan reports.
        sdk.startScan(CIMDevice.TYPE_HEADBAND, found -> manage.connectDevice(found.get(0)));
        ShadowLooper.idleMainLooper();
        WearableDeviceTest.settle();
        // Right after connecting, nothing has been uploaded yet.
        assertEquals(0, stored());

        // Advancing the looper's clock by nine reading intervals lets the readings arrive and go
        // up as one batch of UPLOAD_COUNT.
        ShadowLooper.idleMainLooper(9 * CIMSmartManager.READING_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        WearableDeviceTest.settle();
        assertEquals(BluetoothDataManage.UPLOAD_COUNT, stored());

        // Signed out: the disconnect's upload is refused and the reading kept.
        UserSession.getInstance().setToken(null);
        // One more interval produces the reading that the disconnect then tries to upload without
        // a token.
        ShadowLooper.idleMainLooper(CIMSmartManager.READING_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        sdk.disConnectDevice(manage.curScanDevice.getDeviceMacAddress());
        WearableDeviceTest.settle();
        UserSession.getInstance().setToken(token);
        // The refused reading is not on the server, so the count stays at 10. The explicit upload
        // below sends the kept reading, and the count becomes 11.
        assertEquals(10, stored());
        manage.callUploadHeadbandData(0, false);
        WearableDeviceTest.settle();
        assertEquals(11, stored());
    }
}
