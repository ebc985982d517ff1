/*
 * Drives LoginManager's public calls against the server that AppDriver starts, recording every
 * callback's arguments. It covers user-info results for no token, a valid session and an unknown
 * token, and a removed callback no longer being called. It also covers a password login with a
 * null key argument, login with a registration system token, switching to a family member with a
 * wrong and then a real SMS code, and autoSwitchUser setting TINYDB_HASPASSWORD. Logout must leave
 * UserSession with no token, no user info and no login.
 */
package com.ralbedor.healthserviceresident.utils;

import android.os.Looper;

import com.netease.nim.demo.config.preference.Preferences;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.vo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginManager's public login calls against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * One entry per LoginCallback call, in order, shaped as [code, object]. awaitResult reads only
     * the first, so tests clear the list before a second login.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final LoginManager.LoginCallback recorder = (code, o) -> results.add(new Object[]{code, o});
    /**
     * The instance that getInstance returns, used by every test here.
     */
    private final LoginManager manager = LoginManager.getInstance();

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Each poll advances the main looper by one second so delayed posts can run, then checks
     * whether any result has arrived.
     */
    private Object[] awaitResult() throws Exception {
        AppDriver.waitUntil("login result", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return !results.isEmpty();
        });
        return results.get(0);
    }

    @Test
    public void userInfoCallbacksGetTheAccountOrTheReason() throws Exception {
        final List<Object[]> infos = new ArrayList<>();
        LoginManager.UserInfoCallback callback = (code, info, msg) -> infos.add(new Object[]{code, info, msg});

        // With no token, the failure is read right after the call without waiting, so this path
        // answers before makeUserInfo returns.
        manager.makeUserInfo(callback);
        assertEquals(LoginManager.USER_INFO_CODE_FAIL, infos.get(0)[0]);
        assertEquals("你尚未登录", infos.get(0)[2]);

        UserSession.getInstance().setToken(AppDriver.sessionToken("13800000002", "test5678"));
        // The no-argument call still reaches the callback registered by the earlier call, giving
        // the second entry.
        manager.makeUserInfo();
        AppDriver.waitUntil("user info", () -> infos.size() == 2);
        assertEquals(LoginManager.USER_INFO_CODE_SUCCESS, infos.get(1)[0]);
        assertEquals("李秀兰", ((UserInfo) infos.get(1)[1]).getName());
        // A successful lookup also stores the account id in TinyDB under "userId".
        assertEquals("100202", new TinyDB(org.robolectric.RuntimeEnvironment.getApplication()).getString("userId"));

        // A token the server does not know yields the failure code and a toast with the
        // server-error text.
        UserSession.getInstance().setToken("sess-unknown");
        manager.makeUserInfo();
        AppDriver.waitUntil("refusal", () -> infos.size() == 3);
        assertEquals(LoginManager.USER_INFO_CODE_FAIL, infos.get(2)[0]);
        assertEquals("服务器异常，请稍后尝试", ShadowToast.getTextOfLatestToast());

        // The removal reports true, and a later publish no longer reaches the callback, so the
        // count stays at 3.
        assertTrue(manager.removeUserInfoCallback(callback));
        manager.publishUserInfoNotification();
        assertEquals(3, infos.size());
    }

    @Test
    public void passwordLoginWithThePlaceholderKeyIsRefused() throws Exception {
        // With the null key argument the server refuses the login as a business failure, and no
        // session token is stored.
        manager.login("张明远", "13800000001", null, recorder, "test1234");
        Object[] result = awaitResult();
        assertEquals(LoginManager.LOGIN_CODE_FAIL_BUSINESS, result[0]);
        assertNull(UserSession.getInstance().getToken());
    }

    @Test
    public void loginAfterRegistrationUsesTheSystemToken() throws Exception {
        // On success the callback gets back the system token passed in, while the session token is
        // a different value starting with "sess-". The IM account is "im" followed by the user id.
        manager.loginForRegisterSuccess("ust-5b1e7c20a94f4d3e", "100201", recorder);
        Object[] result = awaitResult();
        assertEquals(LoginManager.LOGIN_CODE_SUCCESS, result[0]);
        assertEquals("ust-5b1e7c20a94f4d3e", result[1]);
        assertTrue(UserSession.getInstance().getToken().startsWith("sess-"));
        assertEquals("im100201", Preferences.getUserAccount());

        results.clear();
        // An unknown system token is a business failure; the list was cleared first so that
        // awaitResult reads this new result.
        manager.loginForRegisterSuccess("ust-unknown", "100201", recorder);
        assertEquals(LoginManager.LOGIN_CODE_FAIL_BUSINESS, awaitResult()[0]);
    }

    @Test
    public void switchingToAFamilyMemberNeedsTheRightCode() throws Exception {
        UserSession.getInstance().setToken(AppDriver.sessionToken("13800000001", "test1234"));
        // A code the server never issued is refused.
        manager.switchUser(100202L, "000000", recorder);
        assertEquals(LoginManager.LOGIN_CODE_FAIL_BUSINESS, awaitResult()[0]);

        results.clear();
        // Asks for a real code for the target member's phone and waits until the server has
        // recorded it, so smsCode below is not null.
        CommonRequestUtil.RequestCaptchaForLoginOrRegister("13800000002", "Login");
        AppDriver.waitUntil("code sent", () -> AppDriver.smsCode("13800000002") != null);
        manager.switchUser(100202L, AppDriver.smsCode("13800000002"), recorder);
        assertEquals(LoginManager.LOGIN_CODE_SUCCESS, awaitResult()[0]);
        assertEquals("im100202", Preferences.getUserAccount());
    }

    @Test
    public void autoSwitchTakesThePasswordFlagAndLogoutClearsTheSession() throws Exception {
        // The flag is set false first, so the assertion below shows that autoSwitchUser itself set
        // it.
        Contants.TINYDB_HASPASSWORD = false;
        manager.autoSwitchUser(100202L, "ust-9c4a2f6e1d8b7035", recorder);
        assertEquals(LoginManager.LOGIN_CODE_SUCCESS, awaitResult()[0]);
        assertTrue(Contants.TINYDB_HASPASSWORD);

        // Logout must leave no token, no user info and no login state.
        manager.destroyAfterLogout();
        assertNull(UserSession.getInstance().getToken());
        assertNull(UserSession.getInstance().getUserInfo());
        assertFalse(UserSession.getInstance().isLogin());
    }
}
