/*
 * Robolectric tests for the personal info, settings, feedback and password screens, run against a
 * local HTTP server whose base URL setUp keeps. Signing in fills the session and stored token,
 * sets the has-password flag, loads user info from the server and logs the IM SDK in. Tests then
 * click through the screens and check toasts, notice dialogs and started activities. post and
 * canSignIn call the login endpoint directly with OkHttp, so a test can check an account's
 * password from outside the app. Every click goes through click, which idles the main looper on
 * both sides.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.main.activity.MainNoLoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.doctorsign.SignApplyhistoryActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.luan.healthserviceresident.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, personal info, feedback and the password screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Server base URL, with endpoint paths such as uaac/login appended to it.
     */
    private String base;

    @Before
    public void setUp() {
        base = AppDriver.startServer().baseUrl();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private JSONObject post(String path, String json) throws Exception {
        // A blocking call made on the test thread; the response body is parsed as a JSON object.
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(base + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string());
    }

    private boolean canSignIn(String mobile, String password) throws Exception {
        // Returns the IsOK flag of the login reply; getBoolean throws JSONException if the reply
        // does not have one.
        return post("uaac/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}").getBoolean("IsOK");
    }

    /** Session and stored token, user info, IM login. */
    private static void signIn(String token, boolean hasPassword) throws Exception {
        UserSession.getInstance().setToken(token);
        // The token is set in both the session and TinyDB, and the logout test checks that both
        // get cleared.
        new TinyDB(RuntimeEnvironment.getApplication()).putString("userSysToken", token);
        Contants.TINYDB_HASPASSWORD = hasPassword;
        // makeUserInfo loads the user asynchronously, so the wait ensures the info exists before
        // its IM account is read.
        LoginManager.getInstance().makeUserInfo();
        AppDriver.waitUntil("user info", () -> UserSession.getInstance().getUserInfo() != null);
        // The IM login uses the user's im_guid, and the chat history and logout tests depend on
        // it.
        NIMClient.getService(AuthService.class).login(new LoginInfo(UserSession.getInstance().getUserInfo().getIm_guid(), "t"));
    }

    /**
     * Gets a session token for the mobile and password, then signs in as an account that has a
     * password.
     */
    private static void signIn1() throws Exception { signIn(AppDriver.sessionToken("13800000001", "test1234"), true); }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** ButterKnife drops clicks until its re-enabling post has run. */
    private static void click(Activity a, int id) {
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    private static void waitToast(String text) throws Exception {
        AppDriver.waitUntil(text, () -> text.equals(toast()));
    }

    private static String next() {
        // Takes the oldest started activity off Robolectric's queue, so each call checks the next
        // launch in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static PersonalSetActivity settings() { return Robolectric.buildActivity(PersonalSetActivity.class).setup().get(); }

    /** Confirms the NoticeDialog shown; its text. */
    private static String confirmDialog() {
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The text is read before submit is clicked, because clicking acts on the dialog.
        String text = ((TextView) dialog.getContentView().findViewById(R.id.tv_notice_content)).getText().toString();
        dialog.getContentView().findViewById(R.id.tv_notice_submit).performClick();
        return text;
    }

    @Test
    public void personalInfoShowsTheUserAndOpensRows() throws Exception {
        signIn1();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        List<String> texts = AppDriver.texts(info.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("张明远", "13800000001", "341502198503120035",
                "安徽省六安市金安区三里桥街道梅山路18号", "男", "大学本科", "专业技术人员", "慢病患者", "高血压", "已实名")));
        click(info, R.id.rlty_idcard);
        assertEquals(CertificationActivity.class.getName(), next());
        click(info, R.id.rlty_disease);
        // The disease row is started for a result, with the current disease passed as the selected
        // value.
        assertEquals("高血压", shadowOf(info).getNextStartedActivityForResult().intent
                .getStringExtra(DiseaseChooseActivity.EXTRA_KEY_SELECTED));
        click(info, R.id.rlty_sign);
        assertEquals(SignApplyhistoryActivity.class.getName(), next());
    }

    @Test
    public void messageAlertSwitchIsKept() throws Exception {
        PersonalSetActivity set = settings();
        click(set, R.id.tv_message_warn);
        MessageWarnActivity warn = AppDriver.startNext(set, MessageWarnActivity.class);
        warn.findViewById(R.id.sw_notification).performClick();
        // Turning the switch off must update both the stored preference and the IM SDK setting.
        assertFalse(UserPreferences.getNotificationToggle());
        assertFalse(NIMClient.isNotificationEnabled());
        // The IM notification setting is static, so it is switched back on for the tests that
        // follow.
        NIMClient.toggleNotification(true);
    }

    private static int chatSize(MsgService msg) {
        // The array lets the anonymous callback write the count; -1 means no callback has run.
        final int[] size = {-1};
        msg.queryMessageList("doc1", SessionTypeEnum.P2P, 10).setCallback(new RequestCallback<List<IMMessage>>() {
            public void onSuccess(List<IMMessage> list) { size[0] = list.size(); }
            public void onFailed(int code) { }
            public void onException(Throwable e) { }
        });
        // Idling the main looper delivers the query callback before the count is read.
        ShadowLooper.idleMainLooper();
        return size[0];
    }

    @Test
    public void clearChatHistoryEmptiesTheStore() throws Exception {
        signIn1();
        PersonalSetActivity set = settings();
        MsgService msg = NIMClient.getService(MsgService.class);
        msg.sendMessage(MessageBuilder.createTextMessage("doc1", SessionTypeEnum.P2P, "您好"), false);
        assertEquals(1, chatSize(msg));
        // The chat row clears the stored history, so the same query then returns no messages.
        click(set, R.id.llty_chart);
        assertEquals(0, chatSize(msg));
        assertEquals("聊天记录已清空", toast());
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        PersonalSetActivity set = settings();
        click(set, R.id.tv_about);
        AboutActivity about = AppDriver.startNext(set, AboutActivity.class);
        assertTrue(AppDriver.texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("居民健康服务", "版本 1.0.0")));
    }

    @Test
    public void logoutClearsSignInAndOpensNoLoginHome() throws Exception {
        signIn1();
        PersonalSetActivity set = settings();
        click(set, R.id.tv_exit);
        assertEquals("确定要退出当前账号吗？", confirmDialog());
        // Logout finishes its steps over time, so two seconds of looper time are run before
        // anything is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(UserSession.getInstance().getToken());
        assertNull(UserSession.getInstance().getUserInfo());
        // TinyDB returns an empty string once the stored token has been removed.
        assertEquals("", new TinyDB(set).getString("userSysToken"));
        assertNull(AuthServiceImpl.getCurrentAccount());
        assertTrue(set.isFinishing());
        assertEquals(MainNoLoginActivity.class.getName(), next());
    }

    @Test
    public void deregisterPromptOnlyTellsTheDelay() throws Exception {
        signIn1();
        // On the settings screen, tvSave is the deregister action.
        settings().tvSave.performClick();
        assertTrue(confirmDialog().startsWith("当前账号注销后"));
        assertEquals("系统会在15个工作日内进行处理", toast());
        // Deregistering only shows the delay notice; the account can still sign in with its
        // password.
        assertTrue(canSignIn("13800000001", "test1234"));
    }

    @Test
    public void resetPasswordRules() throws Exception {
        signIn1();
        ResetPswdActivity reset = Robolectric.buildActivity(ResetPswdActivity.class).setup().get();
        type(reset, R.id.et_old_pswd, "wrong111");
        type(reset, R.id.et_new_pswd, "abcdefg");
        click(reset, R.id.btn_reset);
        // The seven-character new password is refused, because changing only the new password gets
        // past this check below.
        assertEquals("请正确输入登录密码", toast());
        type(reset, R.id.et_new_pswd, "abc12345");
        click(reset, R.id.btn_reset);
        assertEquals("两次输入的密码不一致", toast());
        type(reset, R.id.et_confirm_pswd, "abc12345");
        click(reset, R.id.btn_reset);
        // Once both new fields match, the wrong old password is refused by the server, so the test
        // polls for that toast.
        waitToast("原密码错误");
    }

    @Test
    public void feedbackNeedsTextIsSentAndCloses() throws Exception {
        signIn1();
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        click(suggest, R.id.btn_save);
        assertEquals("请输入意见反馈再提交", toast());
        type(suggest, R.id.et_suggcontent, "预约挂号能否增加夜间门诊");
        // The counter shows the 12 characters typed against the limit of 200.
        assertEquals("12/200", ((TextView) suggest.findViewById(R.id.tv_info)).getText().toString());
        click(suggest, R.id.btn_save);
        AppDriver.waitUntil("closed", suggest::isFinishing);
        assertEquals("提交反馈成功", toast());
    }

    private static FindPassWordActivity findPassword(String mobile) {
        // A plain activity launches the screen through its own startActivity helper.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FindPassWordActivity.startActivity(from);
        FindPassWordActivity find = AppDriver.startNext(from, FindPassWordActivity.class);
        type(find, R.id.et_name, "张明远");
        type(find, R.id.et_new_phone, mobile);
        return find;
    }

    @Test
    public void findPasswordWithSmsCodeSetsNewPassword() throws Exception {
        FindPassWordActivity find = findPassword("13800000001");
        click(find, R.id.btn_getcode);
        waitToast("验证码已发送");
        type(find, R.id.et_new_pswd, "found2024");
        // AppDriver.smsCode gives the code that the server issued for this number.
        type(find, R.id.et_verification_code, AppDriver.smsCode("13800000001"));
        click(find, R.id.btn_reset);
        AppDriver.waitUntil("closed", find::isFinishing);
        assertEquals("找回密码成功", toast());
        assertTrue(canSignIn("13800000001", "found2024"));
        // The old password stops working once the new one has been set.
        assertFalse(canSignIn("13800000001", "test1234"));
    }

    @Test
    public void findPasswordRefusals() throws Exception {
        FindPassWordActivity find = findPassword("13900000009");
        click(find, R.id.btn_getcode);
        waitToast("该手机号未注册");
        // When the number is refused, the button keeps its initial label, so no countdown has
        // started.
        assertEquals("获取验证码", find.btnGetcode.getText().toString());
        type(find, R.id.et_new_phone, "13800000001");
        type(find, R.id.et_new_pswd, "123456");
        click(find, R.id.btn_reset);
        // The six-digit password is refused before any request is made; found2024 passes that
        // check.
        assertEquals("请正确输入登录密码", toast());
        type(find, R.id.et_new_pswd, "found2024");
        type(find, R.id.et_verification_code, "654321");
        click(find, R.id.btn_reset);
        // Only the server can refuse the wrong SMS code, so this toast is waited for.
        waitToast("验证码错误");
    }
}
