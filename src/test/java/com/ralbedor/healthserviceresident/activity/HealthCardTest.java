/*
 * Robolectric tests that drive the electronic health card screens end to end against a local HTTP
 * server, which AppDriver starts before each test and stops after it. A test signs in by system
 * token, opens a screen, and then walks the same path a user would: the card screen offers to open
 * or bind a card, the bind screen collects an organisation, a nation and an SMS code, and the card
 * screen then shows the result. Results pass between screens through giveBack, which replays one
 * activity's result into the activity that launched it. The app does its work asynchronously, so
 * every assertion that depends on a server reply first polls with AppDriver.waitUntil. QR codes
 * are checked by decoding the drawn bitmaps with ZXing, not by inspecting the app's own state.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.vo.ElectronicsBean;
import com.ralbedor.healthserviceresident.vo.HealthCardOrgsBean.OrgsBean;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static com.ralbedor.healthserviceresident.AppDriver.startNext;
import static com.ralbedor.healthserviceresident.AppDriver.waitUntil;

/** The electronic health card screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HealthCardTest {
    /**
     * System token of the certified account that four of the tests sign in with; the other tests
     * pass their own tokens inline.
     */
    private static final String ZHANG = "ust-5b1e7c20a94f4d3e";

    @Before
    public void setUp() {
        AppDriver.startServer();
        // Location permissions are granted up front so the organisation screen can ask for a fix
        // without a permission prompt.
        app().grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so that every test starts one of its own.
        AppDriver.stopServer();
    }

    private static <T extends Activity> T open(Class<T> c) {
        // setup() runs the activity through create, start and resume, so its views are bound and
        // its start-up requests have been issued.
        return Robolectric.buildActivity(c).setup().get();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Signs in with the account's system token. */
    private static void signIn(String userSysToken) throws Exception {
        // Clearing the user info first makes the wait below pass only once this login has filled
        // it in, not on info left over from an earlier sign-in; the home icon test signs in twice.
        UserSession.getInstance().setUserInfo(null);
        LoginManager.getInstance().loginForRegisterSuccess(userSysToken, "", null);
        waitUntil("user info", () -> UserSession.getInstance().getUserInfo() != null);
    }

    /** Taps 居民健康卡 on the signed-in home. */
    private static MainActivity tapCardIcon() throws Exception {
        MainActivity home = open(MainActivity.class);
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.recyclerview);
        // The icon grid fills asynchronously, so the test waits for more than two cells before
        // searching it.
        waitUntil("icons", () -> grid.getChildCount() > 2);
        int i = 0;
        // Scans the cells from the first one until it finds a cell whose texts include the
        // resident health card label.
        while (!AppDriver.texts(grid.getChildAt(i)).contains("居民健康卡")) {
            i++;
        }
        grid.getChildAt(i).performClick();
        return home;
    }

    private static View popup() {
        // The screens show their notice dialogs as popup windows, so the newest popup is the
        // dialog currently on screen.
        return app().getLatestPopupWindow().getContentView();
    }

    private static String popupText() {
        return text((TextView) popup().findViewById(R.id.tv_notice_content));
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static void tap(View v) {
        v.performClick();
        // Runs the main-looper tasks due within the next 100 ms, so that work the click posted has
        // happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    private static IDCardOneCodeActivity offer(IDCardOneCodeActivity card, String offer) throws Exception {
        // The QR image area becoming visible is the sign that the card screen has finished its
        // check; only then is the prompt read and accepted.
        waitUntil("offer", () -> card.llQrcodeImage.getVisibility() == View.VISIBLE);
        assertEquals(offer, popupText());
        tap(popup().findViewById(R.id.tv_notice_submit));
        return card;
    }

    private static void giveBack(Activity to, Activity finished) {
        // Delivers the finished activity's result code and intent to the launcher's
        // onActivityResult, matched through the intent that started the finished activity.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    private static void getCode(BindHealthCardActivity bind) throws Exception {
        tap(bind.btnGetcode);
        // The test never types a code; it waits until the verification field holds the code sent
        // in reply to the request.
        waitUntil("code", () -> bind.etVerificationCode.length() > 0);
    }

    private static void pickNation(BindHealthCardActivity bind, int row) throws Exception {
        // Keeps the current popup so the wait can tell the nation picker apart from an older
        // notice dialog.
        Object before = app().getLatestPopupWindow();
        tap(bind.rltyBindNation);
        waitUntil("picker", () -> app().getLatestPopupWindow() != before);
        RecyclerView nations = (RecyclerView) popup().findViewById(R.id.recyclerview);
        // The row index must be below the number of rows shown; in the create test, row 2 is the
        // nation asserted right after the pick.
        waitUntil("rows", () -> nations.getChildCount() > row);
        tap(nations.getChildAt(row));
    }

    /** A fix for the listener the screen gave AMap. */
    private static List<String> orgsAt(ChooseOrgActivity org, double lng, double lat) throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        // Calling the listener directly hands the screen this location without AMap ever running.
        org.locationListener.onLocationChanged(fix);
        waitUntil("orgs", () -> org.mRecyclerView.getChildCount() > 0);
        // Returns the texts of the organisation rows, in the order the screen listed them.
        return AppDriver.texts(org.mRecyclerView);
    }

    private static String qr(ImageView view) throws Exception {
        // Expects the image to hold a BitmapDrawable; the pixels are copied row by row with a
        // stride equal to the width.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader, which throws
        // if it finds no readable code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static void shownCard(IDCardOneCodeActivity card, String name) throws Exception {
        // Waits for both the card block and the dynamic QR drawable, because the card details and
        // the code can arrive separately.
        waitUntil("card", () -> card.llQrcode.getVisibility() == View.VISIBLE
                && card.ivHealtQRcode.getDrawable() != null);
        assertEquals(name, text(card.tvIdcardName));
    }

    @Test
    public void createCardWithOrganisationNationAndCodeShowsItsQrCodes() throws Exception {
        signIn(ZHANG);
        // An account with no card is offered to open one; accepting the offer leads to the bind
        // screen in create mode.
        IDCardOneCodeActivity card = offer(open(IDCardOneCodeActivity.class), "您还没有开通电子健康卡，您是否确认开卡？");
        BindHealthCardActivity bind = startNext(card, BindHealthCardActivity.class);
        tap(bind.rltyBindCardOrg);
        ChooseOrgActivity org = startNext(bind, ChooseOrgActivity.class);
        // The coordinates are only needed to make the organisation list load; the test then takes
        // its first row.
        orgsAt(org, 116.51, 31.74);
        tap(org.mRecyclerView.getChildAt(0));
        // The pick reaches the bind screen only as the chooser's activity result.
        giveBack(bind, org);
        pickNation(bind, 2);
        assertEquals("回族", text(bind.tvBindNation));
        getCode(bind);
        tap(bind.btnBind);
        // In create mode, the bind screen finishes with the new card's id in its result intent.
        waitUntil("id", bind::isFinishing);
        String id = shadowOf(bind).getResultIntent().getStringExtra("ehealth_card_id");

        giveBack(card, bind);
        shownCard(card, "张明远");
        // The ID number is shown masked, with only its first four and last four digits visible.
        assertEquals("3415**********0035", text(card.tvIdcardNo));
        // The static code is kept so the test can show below that a refresh leaves it unchanged.
        String staticCode = qr(card.ivQRcodeSmall);
        // The dynamic code begins with the card id followed by a counter, which is 1 on the first
        // load.
        assertTrue(qr(card.ivHealtQRcode).startsWith(id + ":1:"));
        // the refresh timer's tick (every 28 s)
        Method tick = card.getClass().getDeclaredMethod("LoadHealthCardBQ", boolean.class);
        // The refresh method is private, so it is reached through reflection instead of waiting
        // out the timer.
        tick.setAccessible(true);
        tick.invoke(card, false);
        // After one tick, the counter in the dynamic code has moved from 1 to 2.
        waitUntil("new code", () -> qr(card.ivHealtQRcode).startsWith(id + ":2:"));
        assertEquals(staticCode, qr(card.ivQRcodeSmall));
    }

    @Test
    public void homeIconAsksUncertifiedUsersToCertifyAndOpensTheCardForOthers() throws Exception {
        // An account that is not certified gets a certification prompt instead of the card.
        signIn("ust-2d7f80b3c6e14a59");
        MainActivity home = tapCardIcon();
        assertEquals("本功能需要实名认证后才开放，您确定去实名认证吗？", popupText());
        tap(popup().findViewById(R.id.tv_notice_submit));
        // Accepting that prompt starts the certification screen from the home screen.
        startNext(home, CertificationActivity.class);
        signIn(ZHANG);
        // The certified account goes straight to the card screen, with no prompt in between.
        startNext(tapCardIcon(), IDCardOneCodeActivity.class);
    }

    @Test
    public void bindTheExistingCardThenUnbindIt() throws Exception {
        // This account has a card that is not yet bound, so the offer is to bind rather than to
        // open.
        signIn("ust-9c4a2f6e1d8b7035");
        String offer = "您尚未绑定电子健康卡，您确定绑定电子健康卡？";
        IDCardOneCodeActivity card = offer(open(IDCardOneCodeActivity.class), offer);
        BindHealthCardActivity bind = startNext(card, BindHealthCardActivity.class);
        // Binding an existing card needs only the SMS code; no organisation or nation is picked.
        getCode(bind);
        tap(bind.btnBind);
        waitUntil("binding", bind::isFinishing);
        assertEquals("绑定居民健康卡成功。", getTextOfLatestToast());
        giveBack(card, bind);
        shownCard(card, "李秀兰");
        assertEquals("EHC0:7D3B19E2A4C6F08151D2", qr(card.ivQRcodeSmall));

        // On the card screen, tvSave is the unbind action.
        tap(card.tvSave);
        assertEquals("您确定解绑电子健康卡的操作吗？", popupText());
        tap(popup().findViewById(R.id.tv_notice_submit));
        // The success notice takes the confirmation dialog's place, so the test polls for its
        // text.
        waitUntil("unbinding", () -> "您解绑操作已成功。".equals(popupText()));
        tap(popup().findViewById(R.id.tv_notice_sure));
        assertTrue(card.isFinishing());
        // Reopening the card screen shows the bind offer again, which shows that the unbinding
        // reached the server.
        offer(open(IDCardOneCodeActivity.class), offer);
    }

    @Test
    public void organisationsComeNearestFirstAndSearchByChineseOrPinyin() throws Exception {
        signIn(ZHANG);
        ChooseOrgActivity org = open(ChooseOrgActivity.class);
        RecyclerView.Adapter<?> list = org.mRecyclerView.getAdapter();
        // no fix (0/0): the code waits, the list stays empty
        org.locationListener.onLocationChanged(new AMapLocation("lbs"));
        // A fix with zero coordinates is ignored, so the adapter stays empty.
        assertEquals(0, list.getItemCount());
        String base = Contants.BASE_URL;
        // Port 1 refuses connections, so the organisation request fails and the screen reports a
        // network error.
        Contants.BASE_URL = "http://127.0.0.1:1/"; // nothing answers there
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(116.50);
        fix.setLatitude(31.81);
        org.locationListener.onLocationChanged(fix);
        waitUntil("told", () -> "网络异常，请稍后尝试".equals(getTextOfLatestToast()));
        // The real base URL is restored so that the next fix loads the list.
        Contants.BASE_URL = base;
        // Rows are sorted by distance from the fix, so the nearest organisation comes first.
        assertEquals("城北乡卫生院", orgsAt(org, 116.50, 31.81).get(0));
        // Each pair is a query and the expected row count: a Chinese substring, pinyin initials
        // and a full pinyin syllable that occurs in two names.
        for (String[] search : new String[][]{{"鼓楼", "1"}, {"jaqz", "1"}, {"yuan", "2"}}) {
            org.etSearchText.setText(search[0]);
            // Filtering happens as the text changes, so the count is checked straight after
            // setText.
            assertEquals(search[0], Integer.parseInt(search[1]), list.getItemCount());
        }
        tap(org.tvCancel);
        // Cancelling clears the search and brings back all five organisations.
        assertEquals(5, list.getItemCount());
    }

    @Test
    public void referralAndCheckFormsShowTheBean() {
        // Items in the bean are separated by ¤; the check form shows them joined with commas.
        ElectronicsBean bean = new Gson().fromJson("{PName:'王建国',Department:'心内科',Item:'血常规¤心电图'}",
                ElectronicsBean.class);
        Activity home = open(Activity.class);
        // Type 1000 opens the referral form and 1001 opens the check form, each showing its own
        // title and fields.
        for (int type : new int[]{1000, 1001}) {
            ElectronicReferralFormActivity.startActivity(home, type, bean);
            assertTrue(AppDriver.texts(startNext(home, ElectronicReferralFormActivity.class).getWindow().getDecorView())
                    .containsAll(type == 1000 ? List.of("电子转诊单", "王建国", "转往科室", "心内科")
                            : List.of("电子转检单", "转检项目", "血常规,心电图")));
        }
    }

    @Test
    public void mistakesGetTheCodesMessages() throws Exception {
        signIn(ZHANG);
        // a number stored with "86": refused for the code, stripped on create
        UserSession.getInstance().getUserInfo().setMobile("8613800000001");
        Activity home = open(Activity.class);
        BindHealthCardActivity.startActivity(home, 1, true);
        BindHealthCardActivity bind = startNext(home, BindHealthCardActivity.class);
        tap(bind.btnGetcode);
        assertEquals("手机号码不正确", getTextOfLatestToast());
        tap(bind.btnBind);
        assertEquals("请输入验证码", getTextOfLatestToast());
        bind.etVerificationCode.setText("654321");
        tap(bind.btnBind);
        assertEquals("请选择机构", getTextOfLatestToast());
        bind.onActivityResult(BindHealthCardActivity.CHANGE_ORG, Activity.RESULT_OK, new Intent().putExtra(
                ChooseOrgActivity.EXTRA_KEY_CHOOSE_ORG_BEAN, new Gson().fromJson("{OrgId:HCO003,OrgName:x}", OrgsBean.class)));
        tap(bind.btnBind);
        assertEquals("请选择民族", getTextOfLatestToast());
        pickNation(bind, 0);
        tap(bind.btnBind);
        waitUntil("refusal", () -> "验证码错误".equals(getTextOfLatestToast()));
        AppDriver.answer("POST", "api/HealthCard/CreateCard", c -> null);
        tap(bind.btnBind);
        waitUntil("no card", () -> "新建居民健康卡失败。".equals(getTextOfLatestToast()));
    }
}
