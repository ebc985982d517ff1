/*
 * Opens each place the signed-in home links to and checks what arrives there. setUp starts the
 * backend, signs a user in and waits until the home has its user info and has wired its icons.
 * fragment reaches the home's fragment, and icon runs that fragment's private click dispatcher for
 * entries with no view to tap. next waits for the launched activity and starts it, web checks a
 * page's title and address, and rows reads a list's texts and can tap a row. The tests chain these
 * steps: a tap, next, assertions, a tap inside the new screen, then next again.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.*;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.*;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentRulerActivity;
import com.ralbedor.healthserviceresident.activity.doctorsign.DoctorsGroupListOneStreetActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.vo.DoctorsGroupBean;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import backendstub.BackendServer;
import okhttp3.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in home's other destinations, each opened the way the home opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeDestinationsTest {
    private BackendServer server;
    /**
     * Paths are appended to this directly, as in base + "static/edu1.html", so it ends with a
     * slash.
     */
    private String base;
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        base = server.baseUrl();
        UserSession.getInstance().setToken(AppDriver.sessionToken("13800000001", "test1234"));
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for both the user info and a click listener on iv_huimin4 means the fragment has
        // finished binding before any test taps or dispatches.
        AppDriver.waitUntil("home", () -> UserSession.getInstance().getUserInfo() != null
                && home.findViewById(R.id.iv_huimin4).hasOnClickListeners());
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private MergedModuleFragmentForLuAn fragment() {
        // The cast relies on the signed-in home holding this fragment in home_container.
        return (MergedModuleFragmentForLuAn) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** What a tap on the icon runs (家医风采, 我要测评, 疫情防控 have no icon but a branch). */
    private void icon(String name) throws Exception {
        // The method is private, so it is looked up and made accessible; invoke wraps anything it
        // throws in an InvocationTargetException.
        Method m = MergedModuleFragmentForLuAn.class.getDeclaredMethod("processModuleAndViewsClick", String.class);
        m.setAccessible(true);
        m.invoke(fragment(), name);
    }

    private <T extends Activity> T next(Class<T> type) throws Exception {
        AppDriver.waitUntil(type.getSimpleName(), () -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        return AppDriver.startNext(home, type);
    }

    /** Checks the title and the address loaded (the stand-in's page at path, which it serves). */
    private String web(Class<? extends Activity> type, String title, String path) throws Exception {
        Activity a = next(type);
        assertEquals(title, ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        String url = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
        // A null path skips the check for addresses that are off the backend or built from the
        // session; otherwise the URL must equal base plus path and the backend must answer it.
        assertTrue(path == null || url.equals(base + path) && get(url) != null);
        return url;
    }

    private String get(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Bear", UserSession.getInstance().getToken()).build()).execute()) {
            return r.body().string();
        }
    }

    private static List<String> rows(Activity a, int tap) throws Exception {
        ViewGroup list = (ViewGroup) a.findViewById(R.id.recyclerview);
        // Waits for at least one bound child; texts then reads only the children that exist, which
        // are the visible ones.
        AppDriver.waitUntil("rows", () -> list.getChildCount() > 0);
        List<String> shown = AppDriver.texts(list);
        // A negative tap only reads the list, for tests that go on to start other screens from the
        // home.
        if (tap >= 0) {
            list.getChildAt(tap).performClick();
        }
        return shown;
    }

    @Test
    public void webDestinations() throws Exception {
        home.findViewById(R.id.iv_huimin2).performClick();
        web(WebViewActivity.class, "免费测血压", "static/benefit2.html");
        icon("疫情防控");
        // This page lives outside the backend, so only the start of its address is checked.
        assertTrue(web(WebViewActivity.class, "疫情防控", null).startsWith("https://epidemic-portal.example/"));
        icon("在线咨询");
        web(WebViewForHaoDaiFuActivity.class, "在线咨询", "static/haodf.html?uid=100201");
    }

    @Test
    public void healthArchiveIsTheSignedInUsersOwn() throws Exception {
        icon("健康档案");
        // The archive is fetched with the current token, so the page is the signed-in user's own
        // record.
        String page = get(web(WebViewActivity.class, "健康档案", null));
        for (String line : new String[]{"姓名：张明远", "性别：男", "身份证号：341502198503120035", "住址：安徽省六安市金安区三里桥街道梅山路18号",
                "标签：慢病患者", "疾病史：高血压", "签约团队：三里桥社区卫生服务中心王医生团队"}) {
            assertTrue(line, page.contains("<p>" + line + "</p>"));
        }
        // With the second user's token the same icon yields that user's archive, which must hold
        // nothing of the first user's and no signed team.
        UserSession.getInstance().setToken(AppDriver.sessionToken("13800000002", "test5678"));
        icon("健康档案");
        page = get(web(WebViewActivity.class, "健康档案", null));
        assertTrue(page.contains("<p>姓名：李秀兰</p>") && page.contains("<p>疾病史：糖尿病、老年人</p>"));
        assertFalse(page.contains("张明远") || page.contains("签约团队"));
    }

    @Test
    public void moreBenefitsListsThemAllAndOpensOne() throws Exception {
        home.findViewById(R.id.item_more).performClick();
        // Eight entries; tapping index 2 opens the third, whose title and page the next line
        // checks.
        assertEquals(8, rows(next(HealthNewsListActivity.class), 2).size());
        web(WebViewActivity.class, "中医理疗体验", "static/benefit3.html");
    }

    @Test
    public void hospitalInfoShowsGradeAddressAndRules() throws Exception {
        // The expected hospital comes from the backend's own reply under RstData, so the test
        // follows the seeded data rather than fixed text.
        JsonArray data = new JsonParser().parse(get(base + "api/AR/Hospitals")).getAsJsonObject().getAsJsonArray("RstData");
        HospitalBean first = new Gson().fromJson(data.get(0), HospitalBean.class);
        icon("医院信息");
        List<String> shown = rows(next(HospitalListActivity.class), 0);
        // The first row joins name and grade with two spaces, and the address comes next.
        assertEquals(first.getHosName() + "  " + first.getHospitalLevel(), shown.get(0));
        assertEquals(first.getHospitalAdd(), shown.get(1));
        // rows tapped row 0 of the hospital list, which opens that hospital's rules screen.
        TextView rule = (TextView) next(AppointmentRulerActivity.class).findViewById(R.id.tv_rule);
        assertEquals(first.getHospitalRule(), rule.getText().toString());
    }

    @Test
    public void articleAndEvaluationListsOpenTheirPages() throws Exception {
        icon("健康教育");
        assertEquals("高血压患者的饮食", rows(next(HealthEducationActivity.class), 1).get(0));
        web(WebViewActivity.class, "糖尿病足的预防", "static/edu2.html");
        icon("我要测评");
        assertEquals("中医体质辨识", rows(next(ConstitutionTestActivity.class), 1).get(0));
        web(WebViewActivity.class, "高血压风险评估", "static/eval_bp.html?uid=100201");
    }

    @Test
    public void doctorTeamsOfTheUsersStreetOfAllAndToChoose() throws Exception {
        icon("家医风采");
        List<String> street = rows(next(DoctorsGroupListOneStreetActivity.class), -1);
        // The user's street lists its own teams and none from another street; element 1 of the
        // texts holds the members of a team.
        assertTrue(street.contains("三里桥第二团队") && !street.contains("鼓楼家医团队"));
        assertTrue(street.get(1).contains("王建国（全科医生）、陈慧"));
        DoctorsGroupListForShowActivity.startActivity(home);
        assertTrue(rows(next(DoctorsGroupListForShowActivity.class), -1).contains("鼓楼家医团队"));
        // The true flag starts the street list in choosing mode, where tapping a team finishes the
        // screen with that team as its result.
        DoctorsGroupListOneStreetActivity.startActivity(home, true);
        Activity choose = next(DoctorsGroupListOneStreetActivity.class);
        rows(choose, 0);
        assertTrue(choose.isFinishing());
        // The chosen team comes back as a serializable extra named data.
        assertEquals("T001", ((DoctorsGroupBean) shadowOf(choose).getResultIntent().getSerializableExtra("data")).getTeamCode());
    }

    @Test
    public void scannedCodeOpensAnAddressAndNamesAnythingElse() throws Exception {
        // The scan result is passed straight to onActivityResult in extra_data; an address opens a
        // web page with an empty title, and any other text ends in a toast that names it.
        fragment().onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("extra_data", base + "static/edu1.html"));
        web(WebViewActivity.class, "", "static/edu1.html");
        fragment().onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("extra_data", "ABC123"));
        assertEquals("无法识别的二维码：ABC123", ShadowToast.getTextOfLatestToast());
    }
}
