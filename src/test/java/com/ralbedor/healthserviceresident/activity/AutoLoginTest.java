/*
 * Checks how SplashActivity routes when storage already holds an earlier sign-in: a token the
 * local server still knows leads to MainActivity with the session restored, and an unknown one is
 * erased and leads to the no-login home. setUp seeds the privacy agreement, a user id and an IM
 * account, so only the stored token differs between the two tests.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;

import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.main.activity.MainNoLoginActivity;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.TinyDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash's auto-login with what an earlier sign-in stored. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    private TinyDB db;

    @Before
    public void setUp() {
        AppDriver.startServer();
        db = new TinyDB(RuntimeEnvironment.getApplication());
        // The same flag the privacy dialog stores on agreeing, set here as if it had been agreed
        // before.
        db.putBoolean("isagreen", true);
        db.putString("userId", "100201");
        Preferences.saveUserAccount("im100201");
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private SplashActivity startAndWait() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Five seconds of main looper time covers the splash delays; waitUntil then also runs
        // answers posted by HTTP threads until the splash finishes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AppDriver.waitUntil("routing", splash::isFinishing);
        return splash;
    }

    @Test
    public void storedSessionSignsInAgainAndOpensMainActivity() throws Exception {
        // A real token from the local server's two-step login, so the splash's check of it
        // succeeds.
        String token = AppDriver.sessionToken("13800000001", "test1234");
        db.putString("userSysToken", token);

        SplashActivity splash = startAndWait();

        AppDriver.startNext(splash, MainActivity.class);
        assertEquals(token, UserSession.getInstance().getToken());
        // User info arrives later than the token, hence the wait before reading the mobile.
        AppDriver.waitUntil("user info", () -> UserSession.getInstance().getUserInfo() != null);
        assertEquals("13800000001", UserSession.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void deadTokenIsRemovedAndTheNoLoginHomeOpens() throws Exception {
        db.putString("userSysToken", "sess-no-longer-known");

        SplashActivity splash = startAndWait();

        assertEquals("", db.getString("userSysToken"));
        assertNull(UserSession.getInstance().getToken());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainNoLoginActivity.class.getName(), next.getComponent().getClassName());
        // The no-login home must be started with FLAG_ACTIVITY_SINGLE_TOP set, checked by masking
        // the intent's flags.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }
}
