/*
 * Opens UaacLoginActivity before each test by clicking the third icon on MainNoLoginActivity, then
 * signs in by filling its fields and pressing its button. A good password starts MainActivity,
 * finishes the login screen, stores a "sess-" token in UserSession and TinyDB and sets the IM
 * account. A wrong password shows the service's message and stores no token. One test sets a new
 * password from the home's prompt, signs out in PersonalSetActivity, and then only the new
 * password works. freshRun and passwordPrompt are public static helpers that reach the private
 * fields of MergedModuleFragmentForLuAn through reflection.
 */
package com.ralbedor.healthserviceresident.utils;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.uaac.activity.UaacLoginActivity;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.main.activity.MainNoLoginActivity;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.PersonalSetActivity;
import com.ralbedor.healthserviceresident.activity.ResetPswdActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.MergedModuleFragmentForLuAn;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in from the no-login home through the sign-in service stand-in and LoginManager; the home's set-password prompt. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The current sign-in screen; openSignIn replaces it after a sign-out.
     */
    private UaacLoginActivity login;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        // Every test begins on the sign-in screen.
        openSignIn(Robolectric.buildActivity(MainNoLoginActivity.class).setup().get());
    }

    private void openSignIn(MainNoLoginActivity home) throws Exception {
        // Waits until the grid has children, because clicking child 2 any earlier would find no
        // view.
        AppDriver.waitUntil("icon grid", () -> ((android.view.ViewGroup) home.findViewById(R.id.recyclerview)).getChildCount() > 0);
        ((android.view.ViewGroup) home.findViewById(R.id.recyclerview)).getChildAt(2).performClick();
        // AppDriver.startNext yields the UaacLoginActivity that follows the click on the home
        // screen.
        login = AppDriver.startNext(home, UaacLoginActivity.class);
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Fills the fields directly and presses the button, so no keyboard input is involved.
     */
    private void signIn(String mobile, String password) {
        login.etMobile.setText(mobile);
        login.etPassword.setText(password);
        login.btnLogin.performClick();
    }

    @Test
    public void seededUserSignsInAndLandsOnMainActivity() throws Exception {
        signIn("13800000001", "test1234");
        // A started activity being queued marks the end of the sign-in.
        AppDriver.waitUntil("main screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        AppDriver.startNext(login, MainActivity.class);
        // Moving on to MainActivity finishes the sign-in screen.
        assertTrue(login.isFinishing());
        String token = UserSession.getInstance().getToken();
        assertTrue(token.startsWith("sess-"));
        // The same session token is persisted in TinyDB under "userSysToken".
        assertEquals(token, new TinyDB(RuntimeEnvironment.getApplication()).getString("userSysToken"));
        assertEquals("im100201", Preferences.getUserAccount());
        // User info loads after the main screen opens, so the test waits for it before checking
        // the name and the stored id.
        AppDriver.waitUntil("user info", () -> UserSession.getInstance().getUserInfo() != null);
        assertEquals("张明远", UserSession.getInstance().getUserInfo().getName());
        assertEquals("100201", new TinyDB(RuntimeEnvironment.getApplication()).getString("userId"));
    }

    /** As at the app's start: no password known, the set-password prompt not yet shown this run. */
    public static void freshRun() throws Exception {
        // isShowRestPswd is static, so it is written on null; resetting it lets the prompt show
        // again even if an earlier test already showed it.
        Contants.TINYDB_HASPASSWORD = false;
        Field once = MergedModuleFragmentForLuAn.class.getDeclaredField("isShowRestPswd");
        once.setAccessible(true);
        once.set(null, true);
    }

    /** The home's prompt to set a login password, once it shows. */
    public static PopupWindow passwordPrompt(MainActivity main) throws Exception {
        // Reads the private dialog field from the home fragment inside home_container.
        Field dialog = MergedModuleFragmentForLuAn.class.getDeclaredField("resetPasswordNoticeDialog");
        dialog.setAccessible(true);
        Object home = main.getSupportFragmentManager().findFragmentById(R.id.home_container);
        AppDriver.waitUntil("the password prompt", () -> {
            // Each poll advances the looper by 100 ms, because the prompt appears only after a
            // delay; the wait ends once it exists and is showing.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return dialog.get(home) != null && ((PopupWindow) dialog.get(home)).isShowing();
        });
        PopupWindow prompt = (PopupWindow) dialog.get(home);
        assertEquals("您尚未设置登录密码，去设置登录密码吗？", ((TextView) prompt.getContentView()
                .findViewById(R.id.tv_notice_content)).getText().toString());
        return prompt;
    }

    @Test
    public void signedInUserIsAskedToSetAPasswordAndSignsInWithIt() throws Exception {
        freshRun();
        signIn("13800000001", "test1234");
        AppDriver.waitUntil("main screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = AppDriver.startNext(login, MainActivity.class);
        // Confirming the prompt leads to ResetPswdActivity.
        passwordPrompt(main).getContentView().findViewById(R.id.tv_notice_submit).performClick();

        ResetPswdActivity reset = AppDriver.startNext(main, ResetPswdActivity.class);
        ((TextView) reset.findViewById(R.id.et_new_pswd)).setText("newpass99");
        ((TextView) reset.findViewById(R.id.et_confirm_pswd)).setText("newpass99");
        reset.findViewById(R.id.btn_reset).performClick();
        // The reset screen finishes once the new password is saved, and then the success toast is
        // checked.
        AppDriver.waitUntil("saved", reset::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        PersonalSetActivity set = Robolectric.buildActivity(PersonalSetActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Exit opens a confirmation popup; confirming it signs out, and the 2-second idle lets the
        // sign-out complete before the token is checked.
        set.findViewById(R.id.tv_exit).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_notice_submit).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(UserSession.getInstance().getToken());
        // After sign-out the no-login home follows, and sign-in is reopened from it.
        openSignIn(AppDriver.startNext(set, MainNoLoginActivity.class));
        signIn("13800000001", "test1234");
        AppDriver.waitUntil("error", () -> login.tvMessage.getText().length() > 0);
        // The old password is now refused with the service's message.
        assertEquals("手机号或密码错误", login.tvMessage.getText().toString());
        signIn("13800000001", "newpass99");
        // The new password signs in, which finishes the login screen.
        AppDriver.waitUntil("signed in", login::isFinishing);
    }

    @Test
    public void wrongPasswordShowsTheServicesErrorAndStaysSignedOut() throws Exception {
        signIn("13800000001", "wrong");
        AppDriver.waitUntil("error", () -> login.tvMessage.getText().length() > 0);

        assertEquals("手机号或密码错误", login.tvMessage.getText().toString());
        assertFalse(login.isFinishing());
        assertNull(UserSession.getInstance().getToken());
        // No activity was started, so the user stays on the sign-in screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
