/*
 * Certifies an uncertified account end to end under Robolectric. setUp exchanges a system token at
 * LoginForToken for a session token and stores it. loadUser clears the session's user info and
 * loads it again from the server, so a test can read the account's state after the fact. The main
 * test goes from the home badge to the certification screen, then enters through the health card
 * prompt to a form filled in from the account. It picks disease tags in the chooser, requests and
 * submits the SMS code, and finally checks the badge, tags, archive and where the health card
 * leads. The other tests cover rejected submissions and leaving the screen before the server
 * answers.
 */
package com.ralbedor.healthserviceresident.fragment.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.CertificationActivity;
import com.ralbedor.healthserviceresident.activity.DiseaseChooseActivity;
import com.ralbedor.healthserviceresident.activity.IDCardOneCodeActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.luan.healthserviceresident.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name certification of the seeded uncertified account 13800000003 (no password). */
@RunWith(RobolectricTestRunner.class)
public class CertificationFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        String answer = new OkHttpClient().newCall(new Request.Builder().url(Contants.getBaseUrl()
                + "api/Accounts/LoginForToken?userSysToken=ust-2d7f80b3c6e14a59").build()).execute().body().string();
        UserSession.getInstance().setToken(new JSONObject(answer).getJSONObject("RstData").getString("token"));
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private static String text(Activity a, int row, int id) {
        // Each form row is an included layout, so the row is found first and then the field inside
        // it.
        return ((TextView) a.findViewById(row).findViewById(id)).getText().toString();
    }

    private static UserInfo loadUser() throws Exception {
        // Clearing first makes the wait below succeed only on the newly loaded info, not on the
        // info already held.
        UserSession.getInstance().setUserInfo(null);
        LoginManager.getInstance().makeUserInfo();
        AppDriver.waitUntil("user info", () -> UserSession.getInstance().getUserInfo() != null);
        return UserSession.getInstance().getUserInfo();
    }

    private static String next(Activity a) {
        // get, unlike peek, removes the intent from the queue, so the next call sees the next
        // start.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(Activity a, int id) {
        // Idling the main looper first runs pending posts, so the screen reflects earlier answers
        // before the click.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void submitExpecting(CertificationActivity cert, String code, String toast) throws Exception {
        // Reset clears earlier toasts, so a matching toast left from a previous step cannot
        // satisfy the wait.
        ShadowToast.reset();
        ((TextView) cert.findViewById(R.id.et_verification_code)).setText(code);
        click(cert, R.id.btn_confirm);
        AppDriver.waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void tapIcon(MainActivity main, String name) {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerview);
        int i = 0;
        // Walks the bound children until one shows the name, and relies on the icon being among
        // them.
        while (!AppDriver.texts(grid.getChildAt(i)).contains(name)) {
            i++;
        }
        grid.getChildAt(i).performClick();
    }

    /** The text of the archive page that 健康档案 opens. */
    private static String archive(MainActivity main) throws Exception {
        tapIcon(main, "健康档案");
        AppDriver.waitUntil("archive", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The archive screen gets its address in the url extra, which is fetched here without a
        // token header.
        String url = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void certifyingFromTheHealthCardPromptMarksTheUserCertified() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View badge = main.findViewById(R.id.iv_shimingrenzheng);
        AppDriver.waitUntil("user info", () -> UserSession.getInstance().getUserInfo() != null);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Before certification the archive lists no diseases.
        assertTrue(archive(main).contains("<p>疾病史：无</p>"));
        badge.performClick();
        // The badge leads to certification; the intent is taken off the queue without being
        // started, and the flow carries on through the health card.
        assertEquals(CertificationActivity.class.getName(), next(main));

        tapIcon(main, "居民健康卡");
        // For an uncertified user the health card opens a notice popup, and its submit leads to
        // certification.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_notice_submit).performClick();
        CertificationActivity cert = AppDriver.startNext(main, CertificationActivity.class);
        assertEquals(Arrays.asList("张子轩", "341502201207200051", "13800000003"), Arrays.asList(text(cert, R.id.name_layout,
                R.id.item_input), text(cert, R.id.idcard_layout, R.id.item_input), text(cert, R.id.health_phone, R.id.item_detail)));

        click(cert, R.id.health_care_layout);
        // Peeked so the chooser's result can be handed back as the answer to this start.
        Intent choose = shadowOf(cert).peekNextStartedActivity();
        DiseaseChooseActivity chooser = AppDriver.startNext(cert, DiseaseChooseActivity.class);
        ListView tags = (ListView) chooser.findViewById(R.id.lv_disease);
        // Items are clicked by position with a null view, and the form then shows the chosen tags
        // joined by commas.
        tags.performItemClick(null, 1, 0);
        tags.performItemClick(null, 0, 0);
        chooser.findViewById(R.id.tv_save).performClick();
        shadowOf(cert).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("高血压,糖尿病", text(cert, R.id.health_care_layout, R.id.item_detail));

        click(cert, R.id.btn_getcode);
        AppDriver.waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The expected code is read from the backend through AppDriver.smsCode.
        submitExpecting(cert, AppDriver.smsCode("13800000003"), "实名认证成功");
        AppDriver.waitUntil("certified", cert::isFinishing);
        // The home's badge hides once certification succeeds, and the session's tags then hold the
        // chosen diseases.
        AppDriver.waitUntil("badge hidden", () -> badge.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("高血压", "糖尿病"), UserSession.getInstance().getUserInfo().getTags());
        assertTrue(archive(main).contains("<p>疾病史：高血压、糖尿病</p>"));

        tapIcon(main, "居民健康卡");
        // Once the user is certified, the health card goes straight to the code screen with no
        // prompt.
        assertEquals(IDCardOneCodeActivity.class.getName(), next(main));
    }

    @Test
    public void mistakesGetTheirMessagesAndLeaveTheUserUncertified() throws Exception {
        loadUser();
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // The checks run in order (empty code, wrong code, ID format, name and ID against the
        // account), so each toast is reached only with the earlier checks passed.
        submitExpecting(cert, "", "请输入验证码");
        submitExpecting(cert, "000000", "验证码错误");
        click(cert, R.id.btn_getcode);
        AppDriver.waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = AppDriver.smsCode("13800000003");
        TextView idCard = (TextView) cert.findViewById(R.id.idcard_layout).findViewById(R.id.item_input);
        // Only the last character differs from the account's ID, and this fails the format check.
        idCard.setText("341502201207200052");
        submitExpecting(cert, code, "身份证号码格式不正确");
        // A well-formed ID that is not this account's, so the mismatch message follows.
        idCard.setText("341502198503120035");
        submitExpecting(cert, code, "姓名或身份证号码与账号登记的不一致");
        assertFalse(loadUser().isConfirmed());
    }

    @Test
    public void leavingBeforeTheAnswerStillCertifies() throws Exception {
        loadUser();
        ActivityController<CertificationActivity> screen = Robolectric.buildActivity(CertificationActivity.class).setup();
        click(screen.get(), R.id.btn_getcode);
        AppDriver.waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) screen.get().findViewById(R.id.et_verification_code)).setText(AppDriver.smsCode("13800000003"));
        click(screen.get(), R.id.btn_confirm);
        // The screen is destroyed right after submitting; the later toast and the confirmed flag
        // show that the request still completes.
        screen.pause().stop().destroy();
        AppDriver.waitUntil("answer", () -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loadUser().isConfirmed());
    }
}
