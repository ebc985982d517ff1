/*
 * Runs the app's cold start under Robolectric and reports the landing screen instead of asserting.
 * It starts the local backend server, launches SplashActivity with a launcher intent, lets the
 * splash delays pass, agrees to the privacy dialog read from the splash by reflection, builds
 * whatever activity the splash started, optionally signs in through the UI, waits for home data,
 * then prints the screen's texts and saves a PNG. Each step relies on the previous one having
 * queued the next started activity.
 */
package com.ralbedor.healthserviceresident;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.iflytek.uaac.activity.UaacLoginActivity;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthserviceresident.activity.SplashActivity;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): Robolectric is the host. The backend stand-in runs on loopback, the
 * launcher starts SplashActivity, the splash delays run, the privacy dialog is agreed to, and the
 * screen the app lands on is printed and saved as target/start.png. With -Dsignin=MOBILE:PASSWORD it
 * then signs in from the no-login home and shows the signed-in home. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + AppDriver.startServer().baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("shown: SplashActivity");
        // Advances the main looper clock by 3 seconds so posted splash delays fire; waitUntil then
        // keeps running it until the splash either finishes or shows the privacy dialog.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppDriver.waitUntil("the splash to route", () -> splash.isFinishing() || privacyShowing(splash));
        if (privacyShowing(splash)) {
            System.out.println("privacy dialog shown; agreeing");
            privacy(splash).getContentView().findViewById(R.id.tv_privacy_agree).performClick();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(nextClass, next).setup().get();
        String signIn = System.getProperty("signin");
        if (signIn != null) {
            // The value is split on colons and only the first two parts are used, so 123:a:b signs
            // in as 123 with password a.
            shown = signIn(shown, signIn.split(":"));
        }
        final Activity home = shown;
        AppDriver.waitUntil("the home screen's data", () -> {
            android.widget.TextView stat = (android.widget.TextView) home.findViewById(R.id.tv_my_archives1);
            // A screen without tv_my_archives1 ends the wait at once; otherwise it waits until the
            // placeholder -- is replaced by loaded data.
            return stat == null || !"--".contentEquals(stat.getText());
        });
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        System.out.println("shown: " + shown.getClass().getName());
        System.out.println("texts on screen: " + AppDriver.texts(shown.getWindow().getDecorView()));
        android.widget.PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog over it: " + AppDriver.texts(dialog.getContentView()));
        }
        // With the xhdpi 360 by 640 dp qualifiers the PNG is 720 by 1280 pixels; the native
        // graphics mode is what gives the drawn bitmap real content.
        AppDriver.screenshot(shown, "target/start.png");
        System.out.println("screenshot: target/start.png");
    }

    /** Taps the first icon of the no-login home and signs in on the sign-in screen. */
    private static Activity signIn(Activity home, String[] mobileAndPassword) throws Exception {
        final android.view.ViewGroup grid = (android.view.ViewGroup) home.findViewById(R.id.recyclerview);
        AppDriver.waitUntil("the icon grid", () -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        UaacLoginActivity login = AppDriver.startNext(home, UaacLoginActivity.class);
        System.out.println("shown: " + login.getClass().getName() + "; signing in " + mobileAndPassword[0]);
        login.etMobile.setText(mobileAndPassword[0]);
        login.etPassword.setText(mobileAndPassword[1]);
        login.btnLogin.performClick();
        // Sign-in ends either with the login screen finishing or with a message in tvMessage; in
        // the second case the login screen itself is returned and reported.
        AppDriver.waitUntil("signing in", () -> login.isFinishing() || login.tvMessage.length() > 0);
        if (!login.isFinishing()) {
            System.out.println("sign-in refused: " + login.tvMessage.getText());
            return login;
        }
        AppDriver.waitUntil("the main screen",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppDriver.startNext(login, MainActivity.class);
    }

    private static android.widget.PopupWindow privacy(SplashActivity splash) throws Exception {
        // Reads the splash's private privacyDialog field; it is null until the splash creates the
        // dialog, which privacyShowing treats as not showing.
        Field field = SplashActivity.class.getDeclaredField("privacyDialog");
        field.setAccessible(true);
        return (android.widget.PopupWindow) field.get(splash);
    }

    private static boolean privacyShowing(SplashActivity splash) throws Exception {
        android.widget.PopupWindow dialog = privacy(splash);
        return dialog != null && dialog.isShowing();
    }
}
