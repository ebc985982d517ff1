/*
 * Checks the home shown before sign-in against the local backend. setUp builds that home and waits
 * until the statistics leave their "--" text and the banner is visible, so each test reads loaded
 * data. One test checks the statistics, banner pages and icon grid, one checks which icons ask for
 * sign-in, and one feeds the discount request a reply with no list.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iflytek.uaac.activity.UaacLoginActivity;
import com.netease.nim.demo.main.activity.MainNoLoginActivity;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.HospitalListActivity;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MergedModuleFragmentForLuAnNoLoginTest {
    private MainNoLoginActivity home;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        home = Robolectric.buildActivity(MainNoLoginActivity.class).setup().get();
        final TextView stat = (TextView) home.findViewById(R.id.tv_my_archives1);
        // "--" is what the statistics show until the server's numbers arrive.
        AppDriver.waitUntil("statistics", () -> !"--".equals(stat.getText().toString()));
        AppDriver.waitUntil("banner", () -> home.findViewById(R.id.banner_view).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void showsTheServersStatisticsBannerAndTheIconGrid() {
        assertEquals("12865", ((TextView) home.findViewById(R.id.tv_my_archives1)).getText().toString());
        assertEquals("386214", ((TextView) home.findViewById(R.id.tv_my_archives2)).getText().toString());
        assertEquals("1520337", ((TextView) home.findViewById(R.id.tv_my_archives3)).getText().toString());
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyclerview);
        // The banner pager's adapter holds five pages.
        assertEquals(5, ((android.support.v4.view.ViewPager) home.findViewById(R.id.ad_viewpager)).getAdapter().getCount());
        List<String> shown = AppDriver.texts(grid);
        assertEquals(Arrays.asList("预约挂号", "在线咨询", "居民健康卡", "健康档案", "健康管理", "健康教育", "家庭组", "医院信息"), shown);
        // The certification badge stays hidden when no one is signed in.
        assertEquals(View.GONE, home.findViewById(R.id.iv_shimingrenzheng).getVisibility());
    }

    @Test
    public void iconsNeedSignInExceptHospitalInfo() {
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyclerview);
        // Icon 0 needs sign-in and starts the login screen, while icon 7, hospital info, opens
        // without it.
        grid.getChildAt(0).performClick();
        AppDriver.startNext(home, UaacLoginActivity.class);
        grid.getChildAt(7).performClick();
        AppDriver.startNext(home, HospitalListActivity.class);
    }

    @Test
    public void discountsAnsweredWithoutAListLeaveTheHomeUp() throws Exception {
        // The discount request is answered with null and a second home is built; the test asserts
        // nothing itself and checks that the home copes with a reply that has no list.
        AppDriver.answer("GET", "api/App/ListCitizenDiscount", c -> null);
        Robolectric.buildActivity(MainNoLoginActivity.class).setup();
        AppDriver.waitForAnswers();
    }
}
