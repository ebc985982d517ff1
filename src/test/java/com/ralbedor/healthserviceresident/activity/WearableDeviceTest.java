/*
 * Exercises the Bluetooth device screens against a signed-in home screen under Robolectric. setUp
 * signs a test user in by token, builds MainActivity, waits for the user info and pauses the home.
 * Each test then connects a device on a list screen and resumes the home to see what its
 * live-readings strip shows. The headband test follows one heart-rate number from the strip,
 * through the disconnect, to the value and chart in 健康管理. The bracelet test checks that connecting
 * without the exit-notice switch leaves the strip hidden, and that a second tap disconnects.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.hacker.okhttputil.OkHttpUtils;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.activity.smartbracelet.SmartBraceletListActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device lists, the home's live strip and the readings' way to 健康管理. */
@RunWith(RobolectricTestRunner.class)
public class WearableDeviceTest {
    /**
     * Kept as a controller rather than an activity so tests can resume the home after a device is
     * connected.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        UserSession.getInstance().setToken(AppDriver.sessionToken("13800000001", "test1234"));
        home = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.waitUntil("user info", () -> UserSession.getInstance().getUserInfo() != null);
        // The tests resume the home only after connecting, and read its strip after that.
        home.pause();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Opens the list, waits for the scan to list count devices and taps one. */
    private static RecyclerView scanAndTap(Class<? extends BluetoothDeviceListActivity> screen, int count, int row) throws Exception {
        // The count must match exactly, so an extra or missing scan result keeps waitUntil polling
        // rather than letting it tap a wrong row.
        RecyclerView devices = (RecyclerView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.recyclerview);
        AppDriver.waitUntil("scan", () -> devices.getChildCount() == count);
        devices.getChildAt(row).performClick();
        // Idling runs whatever the row click posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
        // Returned so callers can read the tapped row's state or reach views beside the list.
        return devices;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private View homeView(int id) {
        return home.get().findViewById(id);
    }

    @Test
    public void headbandReadingShowsOnTheHomeAndIn健康管理() throws Exception {
        RecyclerView devices = scanAndTap(BluetoothDeviceListActivity.class, 2, 0);
        ((View) devices.getParent()).findViewById(R.id.sw_exit_notice).performClick();
        home.resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(View.VISIBLE, homeView(R.id.ll_blue_tooth_datas).getVisibility());
        String strip = text(homeView(R.id.tv_blueToothDatas));
        // Group 1 captures the heart rate so the same number can be checked in 健康管理; the other
        // readings only need to be well formed. For example 体温：36.5℃，…稳态；心率：72次/分；血氧：98%；呼吸率：16次/分
        // gives group 1 = 72.
        Matcher m = Pattern.compile("体温：[\\d.]+℃，.*稳态；心率：(\\d+)次/分；血氧：\\d+%；呼吸率：\\d+次/分").matcher(strip);
        // The strip text is the failure message, so a mismatch shows what was actually displayed.
        assertTrue(strip, m.matches());

        // the disconnect sends the readings up
        homeView(R.id.iv_close).performClick();
        // Confirms the close icon's popup; curScanDevice must already be null before any HTTP
        // answer is handled.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_notice_submit).performClick();
        assertNull(BluetoothDataManage.getInstance().curScanDevice);
        // Waiting here lets the upload finish before the strip and the data page are checked.
        settle();
        assertEquals(View.GONE, homeView(R.id.ll_blue_tooth_datas).getVisibility());

        homeView(R.id.iv_edit).performClick();
        HealthDataManageActivity health = AppDriver.startNext(home.get(), HealthDataManageActivity.class);
        AppDriver.waitUntil("data", () -> health.findViewById(R.id.llty_data).getVisibility() == View.VISIBLE);
        // Label and value are joined, e.g. 心率72 for the example strip above.
        assertEquals("心率" + m.group(1), text(health.findViewById(R.id.item_type)) + text(health.findViewById(R.id.tv_value)));
        LineChart chart = visibleChart(health);
        List<Entry> values = chart.getData().getDataSetByIndex(0).getValues();
        assertEquals(1, values.size());
        // The single plotted point must sit exactly at the strip's heart rate (delta 0).
        assertEquals(Float.parseFloat(m.group(1)), values.get(0).getY(), 0f);
        assertEquals(100f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
    }

    /** Waits until no HTTP call is under way and its answer is handled. */
    public static void settle() throws Exception {
        // Polls the running-call count of the dispatcher behind the shared OkHttpUtils client,
        // then idles so answers posted back to the main thread are handled.
        AppDriver.waitUntil("http", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** The chart of the page the user looks at. */
    public static LineChart visibleChart(HealthDataManageActivity health) {
        // The page fragments are children of the fragment in fl_health_data; the one whose
        // user-visible hint is true is the page on screen.
        Fragment base = health.getSupportFragmentManager().findFragmentById(R.id.fl_health_data);
        for (Fragment page : base.getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return (LineChart) page.getView().findViewById(R.id.chart);
            }
        }
        // Reached only when no child page has a true user-visible hint, which fails the calling
        // test.
        throw new AssertionError("no page shown");
    }

    @Test
    public void braceletTapConnectsAndDisconnectsAndTheHomeStripStaysOffWithoutTheExitNotice() throws Exception {
        RecyclerView devices = scanAndTap(SmartBraceletListActivity.class, 1, 0);
        View row = devices.getChildAt(0);
        // Name and state text are joined, so both the device name and its connected state are
        // checked at once.
        assertEquals("CIM-BR-01已连接", text(row.findViewById(R.id.tv_device_name)) + text(row.findViewById(R.id.tv_device_state)));
        home.resume();
        // Six seconds, twice the headband test's wait: even then, with the exit-notice switch left
        // off, the strip must stay gone and empty.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, homeView(R.id.ll_blue_tooth_datas).getVisibility());
        assertEquals("", text(homeView(R.id.tv_blueToothDatas)));

        // A second tap on the connected row disconnects it and clears curScanDevice.
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("未连接", text(devices.getChildAt(0).findViewById(R.id.tv_device_state)));
        assertNull(BluetoothDataManage.getInstance().curScanDevice);
    }
}
