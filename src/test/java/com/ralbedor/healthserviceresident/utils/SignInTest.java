package com.ralbedor.healthserviceresident.utils;

import android.widget.TextView;

import com.iflytek.uaac.activity.UaacLoginActivity;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.main.activity.MainNoLoginActivity;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in from the no-login home through the sign-in service stand-in and LoginManager. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private UaacLoginActivity login;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        MainNoLoginActivity home = Robolectric.buildActivity(MainNoLoginActivity.class).setup().get();
        AppDriver.waitUntil("icon grid", () -> ((android.view.ViewGroup) home.findViewById(R.id.recyclerview)).getChildCount() > 0);
        ((android.view.ViewGroup) home.findViewById(R.id.recyclerview)).getChildAt(2).performClick();
        login = AppDriver.startNext(home, UaacLoginActivity.class);
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private void signIn(String mobile, String password) {
        login.etMobile.setText(mobile);
        login.etPassword.setText(password);
        login.btnLogin.performClick();
    }

    @Test
    public void seededUserSignsInAndLandsOnMainActivity() throws Exception {
        signIn("13800000001", "test1234");
        AppDriver.waitUntil("main screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        AppDriver.startNext(login, MainActivity.class);
        assertTrue(login.isFinishing());
        String token = UserSession.getInstance().getToken();
        assertTrue(token.startsWith("sess-"));
        assertEquals(token, new TinyDB(RuntimeEnvironment.getApplication()).getString("userSysToken"));
        assertEquals("im100201", Preferences.getUserAccount());
        AppDriver.waitUntil("user info", () -> UserSession.getInstance().getUserInfo() != null);
        assertEquals("张明远", UserSession.getInstance().getUserInfo().getName());
        assertEquals("100201", new TinyDB(RuntimeEnvironment.getApplication()).getString("userId"));
    }

    @Test
    public void wrongPasswordShowsTheServicesErrorAndStaysSignedOut() throws Exception {
        signIn("13800000001", "wrong");
        AppDriver.waitUntil("error", () -> login.tvMessage.getText().length() > 0);

        assertEquals("手机号或密码错误", login.tvMessage.getText().toString());
        assertFalse(login.isFinishing());
        assertNull(UserSession.getInstance().getToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
