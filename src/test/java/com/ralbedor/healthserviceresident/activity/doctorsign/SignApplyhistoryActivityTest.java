/*
 * Drives the sign-record screens under Robolectric against the backend that AppDriver starts. Each
 * test puts a user's session token in place, builds the list activity and waits for its rows
 * before asserting on their texts. openDetail taps a row, keeps the intent the list started in a
 * shared field, and starts the detail from it, so a later result can be handed back to the list as
 * the answer to that request. The first test goes from the list to a detail, its agreement page
 * and a cancel, then checks both the updated row and a fresh reload. The others cover an accepted
 * record, an account with no records, and the sort place of a record whose time is not a date.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.WebViewLoadHtmlStringActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign records: the list, a record's detail, its agreement and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class SignApplyhistoryActivityTest {
    /**
     * Set by openDetail and read by the first test, which passes it to receiveResult so the list
     * treats the detail's result as the reply to this exact start.
     */
    private Intent started;

    @After
    public void tearDown() {
        // Stops the backend after every test, so the next test's startServer begins again from the
        // seeded data.
        AppDriver.stopServer();
    }

    /**
     * The token goes into the session before setup(), so anything the activity loads while it is
     * created runs as this user.
     */
    private static SignApplyhistoryActivity openList(String mobile, String password) throws Exception {
        AppDriver.startServer();
        UserSession.getInstance().setToken(AppDriver.sessionToken(mobile, password));
        return Robolectric.buildActivity(SignApplyhistoryActivity.class).setup().get();
    }

    private static ListView rows(Activity a) {
        return (ListView) a.findViewById(R.id.lv_signhistory);
    }

    /** Taps row i and opens the detail that the list started. */
    private SignApplyHistoryDetailActivity openDetail(SignApplyhistoryActivity list, int i) throws Exception {
        // Passes the child view at index i as position i; the two line up only while the list is
        // unscrolled, which holds because nothing here scrolls it.
        rows(list).performItemClick(rows(list).getChildAt(i), i, 0);
        // The assignment inside the lambda stores the peeked intent in started as a side effect;
        // peeking rather than getting leaves it queued for startNext.
        AppDriver.waitUntil("detail", () -> (started = shadowOf(list).peekNextStartedActivity()) != null);
        return AppDriver.startNext(list, SignApplyHistoryDetailActivity.class);
    }

    @Test
    public void listsRecordsNewestFirstAndADetailShowsItsAgreementAndCancels() throws Exception {
        SignApplyhistoryActivity list = openList("13800000001", "test1234");
        // Three records for this account; texts yields three strings per row (team, state, time),
        // so the expected list also shows the newest-first order.
        AppDriver.waitUntil("rows", () -> rows(list).getChildCount() == 3);
        assertEquals(Arrays.asList("梅山路社区卫生服务站李医生团队", "申请", "2024-05-10 14:20:00",
                "三里桥社区卫生服务中心王医生团队", "接受", "2024-03-15 09:30:00",
                "金安区人民医院全科团队", "撤销", "2022-11-20 08:45:00"), AppDriver.texts(rows(list)));

        // Row 0 is the newest record, in state 申请, the only state shown here with a visible cancel
        // button.
        SignApplyHistoryDetailActivity detail = openDetail(list, 0);
        RecyclerView bags = (RecyclerView) detail.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.texts(bags).containsAll(Arrays.asList("张明远", "居民身份证", "341502198503120035",
                "申请", "2024-06-01--2025-05-31", "2024-05-10 14:20:00")));
        // Scrolling to position 1 makes the RecyclerView bind the service-bag item, and the wait
        // covers the layout pass before its texts can be read.
        bags.scrollToPosition(1);
        AppDriver.waitUntil("service bag", () -> AppDriver.texts(bags).containsAll(Arrays.asList("基础公共卫生服务包", "¥0元")));

        detail.findViewById(R.id.tv_save).performClick();
        WebViewLoadHtmlStringActivity agreement = AppDriver.startNext(detail, WebViewLoadHtmlStringActivity.class);
        WebView web = (WebView) agreement.findViewById(R.id.webview);
        // The page's HTML may be loaded after the activity starts, so the test waits until the
        // shadow has recorded a loadDataWithBaseURL call.
        AppDriver.waitUntil("agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The HTML doubles as the failure message, so a failed check prints the whole page.
        assertTrue(html, html.contains("QY20240510002") && html.contains("<li>基础公共卫生服务包</li>"));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());
        detail.findViewById(R.id.btn_cancel).performClick();
        // The cancel button opens a confirmation popup; tapping its submit view is what sends the
        // cancellation.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_notice_submit).performClick();
        AppDriver.waitUntil("cancelled", detail::isFinishing);
        // Robolectric does not deliver activity results on its own, so the finished detail's code
        // and data are handed to the list by hand.
        shadowOf(list).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Index 1 of texts is the first row's state, which reads 撤销 once the list has handled the
        // result.
        AppDriver.waitUntil("row state", () -> AppDriver.texts(rows(list)).get(1).equals("撤销"));
        // A new list activity requests the records again, which shows that the server stored the
        // change and not only that the old list edited its row.
        SignApplyhistoryActivity again = Robolectric.buildActivity(SignApplyhistoryActivity.class).setup().get();
        AppDriver.waitUntil("reloaded", () -> rows(again).getChildCount() == 3);
        assertEquals("撤销", AppDriver.texts(rows(again)).get(1));
    }

    @Test
    public void onlyAnApplicationCanBeCancelledAndNoRecordsShowTheEmptyView() throws Exception {
        SignApplyhistoryActivity list = openList("13800000001", "test1234");
        AppDriver.waitUntil("rows", () -> rows(list).getChildCount() == 3);
        // Row 1 is the accepted record; its detail hides the cancel button entirely (GONE, not
        // INVISIBLE).
        SignApplyHistoryDetailActivity accepted = openDetail(list, 1);
        assertEquals(View.GONE, accepted.findViewById(R.id.btn_cancel).getVisibility());

        SignApplyhistoryActivity empty = openList("13800000002", "test5678");
        AppDriver.waitUntil("empty view", () -> empty.findViewById(R.id.empty_view_linear).getVisibility() == View.VISIBLE);
        assertEquals("暂无签约记录", AppDriver.texts(empty.findViewById(R.id.empty_view_linear)).get(0));
        // With no records the list is made INVISIBLE while the empty view takes its place.
        assertEquals(View.INVISIBLE, rows(empty).getVisibility());
    }

    @Test
    public void aRecordWithAnUnreadableDateGoesLast() throws Exception {
        openList("13800000002", "test5678");
        // The replaced reply takes effect for activities built afterwards: three records with the
        // same team code, one of whose times, 未知, is not a date.
        AppDriver.answer("GET", "api/Signed/GetAllSignList", c -> Arrays.asList(Map.of("qytdbh", "T", "qysj", "2024-05-10 14:20:00", "qyzt", "申请"),
                Map.of("qytdbh", "T", "qysj", "未知", "qyzt", "申请"), Map.of("qytdbh", "T", "qysj", "2022-11-20 08:45:00", "qyzt", "申请")));
        SignApplyhistoryActivity list = Robolectric.buildActivity(SignApplyhistoryActivity.class).setup().get();
        AppDriver.waitUntil("rows", () -> rows(list).getChildCount() == 3);
        // Each row yields only its state and time here, two strings per row; the 2024 record comes
        // before the 2022 one and the unreadable time goes last.
        assertEquals(Arrays.asList("申请", "2024-05-10 14:20:00", "申请", "2022-11-20 08:45:00", "申请", "未知"), AppDriver.texts(rows(list)));
    }
}
