/*
 * Drives the splash screen under Robolectric through its first-run consent flow. Each test
 * launches it as the launcher would and lets three seconds of main-looper time pass. It then
 * checks whether the privacy dialog shows, what agree or disagree stores under "isagreen" in
 * TinyDB, whether the splash finishes and which activity starts next. AppDriver's server is
 * started before every test and stopped after, and the last test stops and restarts it mid-run to
 * show the splash holding without a dialog until the server is back.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.netease.nim.demo.main.activity.MainNoLoginActivity;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.luan.healthserviceresident.R;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Uses the same MAIN/LAUNCHER intent a launcher sends; setup() carries the activity through
     * create, start and resume before it is returned.
     */
    private SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartAsksForConsentThenOpensNoLoginHome() throws Exception {
        final SplashActivity splash = launch();
        // Three seconds of looper time lets any delayed splash step run before the dialog is
        // looked for.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppDriver.waitUntil("privacy dialog", () -> splash.privacyDialog != null && splash.privacyDialog.isShowing());
        // Nothing may start while the dialog waits for an answer; peek leaves any intent queued,
        // so startNext can still read it later.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        splash.privacyDialog.getContentView().findViewById(R.id.tv_privacy_agree).performClick();

        // Agreeing must persist the same flag that laterStartSkipsTheDialog presets to bypass the
        // dialog.
        assertTrue(new TinyDB(splash).getBoolean("isagreen", false));
        assertTrue(splash.isFinishing());
        AppDriver.startNext(splash, MainNoLoginActivity.class);
    }

    @Test
    public void laterStartSkipsTheDialog() throws Exception {
        // Presetting the flag before launch makes this run look like a user who has already
        // consented.
        new TinyDB(RuntimeEnvironment.getApplication()).putBoolean("isagreen", true);
        SplashActivity splash = launch();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // Null, not merely hidden: the dialog must never have been built on a later start.
        assertNull(splash.privacyDialog);
        assertTrue(splash.isFinishing());
        AppDriver.startNext(splash, MainNoLoginActivity.class);
    }

    @Test
    public void refusingConsentClosesTheApp() throws Exception {
        final SplashActivity splash = launch();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppDriver.waitUntil("privacy dialog", () -> splash.privacyDialog != null && splash.privacyDialog.isShowing());

        splash.privacyDialog.getContentView().findViewById(R.id.tv_privacy_disagree).performClick();

        // The default passed is false, so this passes whether refusal writes false or writes
        // nothing.
        assertFalse(new TinyDB(splash).getBoolean("isagreen", false));
        assertTrue(splash.isFinishing());
        // Refusal finishes the splash without opening any other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void firstStartWaitsOnTheSplashUntilThePolicyCanBeHad() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The current network info is kept so it can be restored, then cleared so the splash
        // starts offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        final SplashActivity splash = launch();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shadowOf(cm).setActiveNetworkInfo(online);
        // The network returns but the server is stopped, so this second idle runs with the policy
        // still out of reach.
        AppDriver.stopServer();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppDriver.waitForAnswers();
        // Neither offline nor with the server down may the splash finish or move on.
        assertFalse(splash.isFinishing());

        // Only the server is restarted, with no new launch, so the splash must try again by itself
        // while it waits.
        AppDriver.startServer();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppDriver.waitUntil("privacy dialog", () -> splash.privacyDialog != null && splash.privacyDialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
