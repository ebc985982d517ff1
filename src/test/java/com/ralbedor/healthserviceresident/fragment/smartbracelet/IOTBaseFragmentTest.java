/*
 * Drives HealthDataManageActivity against the server that AppDriver starts, signed in with a
 * seeded account. The current month shows only the empty-month message. Choosing the previous
 * month in the date popup's two wheels then loads that month's data. Its first page reads "--",
 * and jumping the pager to index 4 shows a 3.5 reading with its timestamp, plus a chart whose
 * first point and first left-axis limit line are checked.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.WearableDeviceTest;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IOTBaseFragmentTest {

    @After
    public void tearDown() {
        // Runs after the test even when it fails, so the server the test started does not stay up
        // for the next test.
        AppDriver.stopServer();
    }

    /**
     * Reads a view's text through WearableDeviceTest's helper, so every assertion here compares
     * plain strings.
     */
    private static String text(HealthDataManageActivity a, int id) {
        return WearableDeviceTest.text(a.findViewById(id));
    }

    @Test
    public void emptyMonthShowsNoDataAndAChosenMonthItsNoisePages() throws Exception {
        AppDriver.startServer();
        UserSession.getInstance().setToken(AppDriver.sessionToken("13800000001", "test1234"));
        HealthDataManageActivity health = Robolectric.buildActivity(HealthDataManageActivity.class).setup().get();
        YearMonth now = YearMonth.now();
        YearMonth last = now.minusMonths(1);
        // Lets pending loading finish before the empty view is read; otherwise its month text may
        // not be set yet.
        WearableDeviceTest.settle();
        assertEquals(String.format("%d年%02d月暂无测量数据", now.getYear(), now.getMonthValue()), text(health, R.id.empty_view));

        health.findViewById(R.id.item_date).performClick();
        // The picker is a popup window, so its wheels are reached through the application shadow's
        // latest popup. The year index is the year difference plus one and the month index is
        // zero-based. For example, in March 2025 the previous month is February 2025, giving year
        // item 1 and month item 1. In January 2025 it is December 2024, giving year item 0 and
        // month item 11.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(last.getYear() - now.getYear() + 1);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(last.getMonthValue() - 1);
        picker.findViewById(R.id.submit).performClick();
        // The data layout turning visible marks the chosen month's answer as arrived.
        AppDriver.waitUntil("data", () -> health.findViewById(R.id.llty_data).getVisibility() == View.VISIBLE);
        // no wearable readings then
        assertEquals("--", text(health, R.id.tv_value));

        ((ViewPager) health.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        // The pager jumped to index 4 without animation, so this polls until that page's value
        // reads 3.5.
        AppDriver.waitUntil("noise page", () -> "3.5".equals(text(health, R.id.tv_value)));
        // YearMonth prints as yyyy-MM, so for April 2024 the expected time is "2024-04-25
        // 08:40:00".
        assertEquals(last + "-25 08:40:00", text(health, R.id.item_time));
        LineChart chart = WearableDeviceTest.visibleChart(health);
        // A delta of 0 demands an exact match: the first data set's first entry must be 1.5.
        assertEquals(1.5f, chart.getData().getDataSetByIndex(0).getValues().get(0).getY(), 0f);
        // The first limit line on the left axis sits at 3.
        assertEquals(3f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
    }
}
