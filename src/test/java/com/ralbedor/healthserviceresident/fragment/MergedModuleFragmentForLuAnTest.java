/*
 * Drives the signed-in home for accounts in three states against the local backend. openHome puts
 * a session token in place, builds MainActivity and waits until the title changes from the app
 * name to the user's name, which shows the user info has loaded. certificationDialog reads the
 * fragment's private certification popup, so a test can tell whether it was ever made. Two tests
 * get a token for an uncertified account by exchanging a system token at LoginForToken. One then
 * sets TINYDB_HASPASSWORD and the other calls SignInTest.freshRun, and each checks which prompt
 * follows.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.CertificationActivity;
import com.ralbedor.healthserviceresident.activity.SuggestActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.SignInTest;
import com.ralbedor.luan.healthserviceresident.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The signed-in home: MainActivity with MergedModuleFragmentForLuAn. */
@RunWith(RobolectricTestRunner.class)
public class MergedModuleFragmentForLuAnTest {

    @Before
    public void setUp() {
        // Each test starts its own backend, and tearDown stops it.
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private MainActivity openHome(String token) throws Exception {
        UserSession.getInstance().setToken(token);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView title = (TextView) main.findViewById(R.id.toolbar_title);
        // contentEquals compares the CharSequence title without turning it into a String.
        AppDriver.waitUntil("the user's name", () -> !main.getString(R.string.app_name).contentEquals(title.getText()));
        return main;
    }

    private static PopupWindow certificationDialog(MainActivity main) throws Exception {
        // The private field keeps this spelling; field.get returns null until the fragment has
        // made the popup.
        Field field = MergedModuleFragmentForLuAn.class.getDeclaredField("certficationDialog");
        field.setAccessible(true);
        return (PopupWindow) field.get(main.getSupportFragmentManager().findFragmentById(R.id.home_container));
    }

    @Test
    public void certifiedUserSeesTheirNameTheFullGridAndNoBadge() throws Exception {
        final MainActivity main = openHome(AppDriver.sessionToken("13800000001", "test1234"));

        assertEquals("张明远", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerview);
        // The grid fills in from the app config after the name appears, so it gets its own wait.
        AppDriver.waitUntil("the app config's grid", () -> AppDriver.texts(grid).contains("预约挂号"));
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.iv_shimingrenzheng).getVisibility());
        // The statistics arrive separately from the grid and are waited on apart.
        AppDriver.waitUntil("statistics", () -> "12865".contentEquals(((TextView) main.findViewById(R.id.tv_my_archives1)).getText()));

        // The menu item with id 2 opens the suggestion screen.
        main.onOptionsItemSelected(new RoboMenuItem(2));
        AppDriver.startNext(main, SuggestActivity.class);
    }

    @Test
    public void uncertifiedUserWithAPasswordIsAskedToCertify() throws Exception {
        String answer = new OkHttpClient().newCall(new Request.Builder().url(Contants.getBaseUrl()
                + "api/Accounts/LoginForToken?userSysToken=ust-2d7f80b3c6e14a59").build()).execute().body().string();
        // Set before openHome, so the flag is already in place when the home loads.
        Contants.TINYDB_HASPASSWORD = true;
        final MainActivity main = openHome(new JSONObject(answer).getJSONObject("RstData").getString("token"));

        AppDriver.waitUntil("the certification prompt", () -> {
            // Idling the main looper for 100 ms on each poll lets delayed posts run, such as the
            // one that shows the popup.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return certificationDialog(main) != null && certificationDialog(main).isShowing();
        });
        View badge = main.findViewById(R.id.iv_shimingrenzheng);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        AppDriver.startNext(main, CertificationActivity.class);
    }

    @Test
    public void userWithoutAPasswordIsAskedToSetOneNotToCertify() throws Exception {
        String answer = new OkHttpClient().newCall(new Request.Builder().url(Contants.getBaseUrl()
                + "api/Accounts/LoginForToken?userSysToken=ust-2d7f80b3c6e14a59").build()).execute().body().string();
        SignInTest.freshRun();
        MainActivity main = openHome(new JSONObject(answer).getJSONObject("RstData").getString("token"));
        PopupWindow prompt = SignInTest.passwordPrompt(main);
        // tv_notice_cancel dismisses the set-password prompt.
        prompt.getContentView().findViewById(R.id.tv_notice_cancel).performClick();
        assertFalse(prompt.isShowing());

        // Without a password the certification popup is never made, yet the badge still shows.
        assertNull(certificationDialog(main));
        assertTrue(main.findViewById(R.id.iv_shimingrenzheng).getVisibility() == View.VISIBLE);
    }

    @Test
    public void discountsAnsweredWithoutAListLeaveTheHomeUp() throws Exception {
        // Same null discount reply as on the signed-out home, here with a signed-in user.
        AppDriver.answer("GET", "api/App/ListCitizenDiscount", c -> null);
        openHome(AppDriver.sessionToken("13800000001", "test1234"));
        AppDriver.waitForAnswers();
    }
}
