package com.ralbedor.healthserviceresident;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
 * screen the app lands on is printed and saved as target/start.png. Not part of the test run.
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
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppDriver.waitUntil("the splash to route", () -> splash.isFinishing() || privacyShowing(splash));
        if (privacyShowing(splash)) {
            System.out.println("privacy dialog shown; agreeing");
            privacy(splash).getContentView().findViewById(R.id.tv_privacy_agree).performClick();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        final Activity shown = Robolectric.buildActivity(nextClass, next).setup().get();
        AppDriver.waitUntil("the home screen's data", () -> {
            android.widget.TextView stat = (android.widget.TextView) shown.findViewById(R.id.tv_my_archives1);
            return stat == null || !"--".contentEquals(stat.getText());
        });
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        System.out.println("shown: " + shown.getClass().getName());
        System.out.println("texts on screen: " + AppDriver.texts(shown.getWindow().getDecorView()));
        AppDriver.screenshot(shown, "target/start.png");
        System.out.println("screenshot: target/start.png");
    }

    private static android.widget.PopupWindow privacy(SplashActivity splash) throws Exception {
        Field field = SplashActivity.class.getDeclaredField("privacyDialog");
        field.setAccessible(true);
        return (android.widget.PopupWindow) field.get(splash);
    }

    private static boolean privacyShowing(SplashActivity splash) throws Exception {
        android.widget.PopupWindow dialog = privacy(splash);
        return dialog != null && dialog.isShowing();
    }
}
