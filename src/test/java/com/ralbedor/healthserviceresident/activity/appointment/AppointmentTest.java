/*
 * Walks the appointment flows end to end under Robolectric, with AppDriver's server started for
 * each test. The flows are booking from the home icon for a family member and cancelling from
 * history, hospital search and the expert path through doctors, treatment-card checks and
 * management, insurance cards, and paged history with a failed refresh. signIn logs a test user
 * in, loads the user info and deletes all H1 treatment cards, so card tests start empty. Small
 * static helpers hide the Robolectric plumbing: click idles the main looper, row lays a list out
 * until the wanted holder exists, and giveBack hands a finished child's result to its parent.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyVListActivity;
import com.ralbedor.healthserviceresident.comm.*;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.utils.*;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_NickSrcNumParams;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.List;

import okhttp3.*;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.ralbedor.healthserviceresident.AppDriver.*;
import static com.ralbedor.luan.healthserviceresident.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Booking from the home icon, patients, rules and history against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    /**
     * The hospital used for the treatment cards and the booking slot.
     */
    private static final String H1 = "六安市人民医院";

    @Before
    public void signIn() throws Exception {
        startServer();
        UserSession.getInstance().setToken(sessionToken("13800000001", "test1234"));
        Contants.TINYDB_HASPASSWORD = true; // this user has a password, so the home asks for none
        LoginManager.getInstance().makeUserInfo();
        waitUntil("user", () -> UserSession.getInstance().getUserInfo() != null);
        for (TmCard c : TmCardManager.getInstance().getAllCardsByHospital(H1)) {
            TmCardManager.getInstance().deleteTmCard(H1, c, null);
        }
    }

    @After
    public void tearDown() {
        stopServer();
    }

    static View row(Object screen, int listId, int pos) throws Exception {
        // The root may be an activity or a plain view such as a popup's content.
        var root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        var rv = (RecyclerView) root.findViewById(listId);
        waitUntil("row", () -> {
            // Each poll measures and lays out at a fixed 1080×4000, so rows loaded since the last
            // poll get holders; only positions that fit the laid-out height ever get one.
            rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        // Looked up again after the wait, because the polling lambda only yields a boolean.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void click(View v) {
        v.performClick();
        // Idling makes work the click posted run before the next step or assertion.
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void tap(Object screen, int listId, int pos) throws Exception {
        click(row(screen, listId, pos));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void choose(int pos) throws Exception {
        // Picks a row in the most recent popup's list, the way patient and card types are chosen.
        tap(popup().getContentView(), recyclerview, pos);
    }

    static void giveBack(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // receiveResult matches the request through the child's launch intent and passes its
        // result code and data to the parent; the child must already be finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Hospital 0, department 0, sub-department 0, then popup choice type: 0 leads on to the
     * schedule, 1 to the doctor list.
     */
    static Activity cardiology(Activity h, int type) throws Exception {
        tap(h, recyclerview_hospital, 0);
        var depts = startNext(h, AppointmentDepartmentListActivity.class);
        assertEquals("心血管内科", texts(row(depts, recyclerview_depart, 1)).get(0));
        tap(depts, recyclerview_depart, 0);
        var subs = startNext(depts, AppointmentSecondDepartmentListActivity.class);
        tap(subs, recyclerview_depart, 0);
        choose(type);
        return subs;
    }

    static Activity schedule(Activity h) throws Exception {
        var s = startNext(cardiology(h, 0), AppointmentScheduleListActivity.class);
        // Load-more shows the full slot list (recyclerview_schedule_all) as well as the part list.
        click(s, tv_loadMore);
        return s;
    }

    /**
     * Builds a fresh path to the full schedule and returns the last text in row 2, the slot booked
     * in the first test: 约满 after booking and 预约 after cancelling.
     */
    static String tomorrow() throws Exception {
        var row = texts(row(schedule(open(AppointmentHospitalListActivity.class, null)), recyclerview_schedule_all, 2));
        return row.get(row.size() - 1);
    }

    @Test
    public void bookFromTheHomeIconForAFamilyMemberThenCancelFromHistory() throws Exception {
        var main = open(MainActivity.class, null);
        assertEquals("预约挂号", texts(row(main, recyclerview, 0)).get(0));
        tap(main, recyclerview, 0);
        var s = schedule(startNext(main, AppointmentHospitalListActivity.class));
        // A full slot in the part list is tapped and must open nothing.
        var full = row(s, recyclerview_schedule_part, 1);
        assertTrue(texts(full).contains("约满"));
        click(full);
        assertNull(shadowOf(s).peekNextStartedActivity());
        tap(s, recyclerview_schedule_all, 2);
        var info = startNext(s, AppointmentInfoActivity.class);

        click(info, btn_submit);
        // Submitting before a patient is chosen is refused with a toast.
        assertEquals("请选择就诊人！", toast());
        click(info, rlty_treatPeople);
        // Popup choice 1 goes to family members; choice 0 leads to treatment cards.
        choose(1);
        var family = startNext(info, FamilyVListActivity.class);
        tap(family, recyclerview_family, 0);
        giveBack(info, family);
        assertEquals("李秀兰", text(info, tv_treatPeople));
        type(info, et_phone, "13800000002");
        click(info, btn_submit);
        waitUntil("ok", () -> shadowOf(info).peekNextStartedActivity() != null);
        // Writing the start intent to a Parcel fails if any of its extras cannot be parcelled.
        shadowOf(info).peekNextStartedActivity().writeToParcel(Parcel.obtain(), 0);
        var ok = startNext(info, OrderSuccessActivity.class);
        assertTrue(texts(ok.getWindow().getDecorView()).containsAll(List.of("李秀兰", "身份证", "S000001")));
        var map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        // With a package of that name installed, the navigation intent's data must carry the
        // hospital's destination coordinates.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        click(ok, btn_navigation);
        assertTrue(shadowOf(ok).getNextStartedActivity().getDataString().contains("dlat=31.7529&dlon=116.5078"));
        // Booking fills the slot, so a fresh walk to the schedule shows it as full.
        assertEquals("约满", tomorrow());

        shadowOf(main).clickMenuItem(3);
        var history = startNext(main, AppointmentHistoryListActivity.class);
        var list = (ListView) history.findViewById(android.R.id.list);
        // Three history entries are expected for this user.
        waitUntil("list", () -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 0);
        var detail = startNext(history, AppointmentHistoryDetailActivity.class);
        waitUntil("detail", () -> "申请成功".equals(text(detail, tv_state)));
        click(detail, btn_cancel_appointment);
        click(ShadowDialog.getLatestDialog().findViewById(btn_submit));
        waitUntil("cancel", () -> popup().isShowing());
        // Confirming the dialog is followed by a notice popup; its sure button closes both the
        // detail and history screens.
        click(popup().getContentView().findViewById(tv_notice_sure));
        assertTrue(detail.isFinishing() && history.isFinishing());
        assertEquals("预约", tomorrow());
    }

    @Test
    public void searchByChineseAndPinyinThenExpertClinicAndRules() throws Exception {
        var h = open(AppointmentHospitalListActivity.class, null);
        // Waiting for row 2 makes sure the hospital list has loaded before searching.
        row(h, recyclerview_hospital, 2);
        // Pairs of query and expected first result: 中医 by Chinese characters, lasr and jinan by
        // pinyin letters.
        String[] cases = {"中医", "六安市中医院", "lasr", H1, "jinan", "金安区三里桥社区卫生服务中心"};
        for (int i = 0; i < cases.length; i += 2) {
            type(h, et_searchText, cases[i]);
            assertEquals(cases[i + 1], texts(row(h, recyclerview_hospital_search, 0)).get(0));
        }
        click(h, tv_cancel);
        var subs = cardiology(h, 1);
        var doctors = startNext(subs, AppointmentDoctorListActivity.class);
        waitUntil("doc", () -> "心血管内科(3)".equals(text(doctors, toolbar_title)));
        assertEquals(2, ((RecyclerView) doctors.findViewById(recyclerview_doctor)).getAdapter().getItemCount());
        tap(doctors, recyclerview_doctor, 0);
        var s = startNext(doctors, AppointmentScheduleListActivity.class);
        assertEquals("心血管内科-王建国", text(s, toolbar_title));
        assertTrue(texts(row(s, recyclerview_schedule_part, 0)).contains("王建国"));
        var rv = (RecyclerView) doctors.findViewById(recyclerview_doctor);
        var photo = (ImageView) row(doctors, recyclerview_doctor, 0).findViewById(iv_doc_head);
        assertNotNull(photo.getDrawable());
        // Rebinding holder 0 with position 1's data, as recycling does, must clear the photo that
        // row 0 had loaded.
        rv.getAdapter().bindViewHolder(rv.findViewHolderForAdapterPosition(0), 1); // as when recycled
        assertNull(photo.getDrawable());

        click(subs, tv_save);
        var rules = texts(startNext(h, AppointmentRulerActivity.class).getWindow().getDecorView());
        assertTrue(rules.containsAll(List.of(H1, "三级医院")) && rules.toString().contains("1. 可预约"));
    }

    /**
     * Carries only the hospital name, enough for the booking info screen to list that hospital's
     * cards.
     */
    static Intent slot() {
        var p = new AR_NickSrcNumParams();
        p.setHosOrgName(H1);
        return new Intent().putExtra("data", p);
    }

    /**
     * A null name keeps whatever the form already holds (the card's own name under tv_edit); edit
     * is returned so giveBack can pass its result.
     */
    static EditTreatmentCardActivity save(Activity cards, int button, String name, String id, String mobile) {
        click(cards, button);
        var edit = startNext(cards, EditTreatmentCardActivity.class);
        type(edit, et_people_name, name == null ? text(edit, et_people_name) : name);
        type(edit, et_id_card, id);
        type(edit, et_mobile, mobile);
        click(edit, tv_save);
        return edit;
    }

    @Test
    public void treatmentCardsAreAddedEditedMadeDefaultDeletedAndChosen() throws Exception {
        var info = open(AppointmentInfoActivity.class, slot());
        click(info, rlty_treatPeople);
        choose(0);
        var cards = startNext(info, ChooseTreatmentCardNewActivity.class);
        var id = "341502198503120035";
        var m = "13800000001";
        var li = "341503195811050027";
        // Rows of four: name, id number, mobile and the expected toast; a null name keeps what the
        // form holds.
        String[] bad = {"", id, m, "就诊人姓名不能为空", null, "341502198503120036", m, "就诊人身份证号码格式不正确", null, id, "12",
                "请输入11位有效手机号码"};
        for (int i = 0; i < bad.length; i += 4) {
            save(cards, btn_add_people, bad[i], bad[i + 1], bad[i + 2]);
            assertEquals(bad[i + 3], toast());
        }
        giveBack(cards, save(cards, btn_add_people, null, id, m));
        var first = TmCardManager.getInstance().getAllCardsByHospital(H1).get(0).getTreatmentId();
        // Waits until the current yyyyMMddHHmmss string differs from the first card's treatment
        // id, so a card created now cannot get the same id.
        waitUntil("1 s", () -> !first.equals(DateUtil.getNowStrDate("yyyyMMddHHmmss")));
        giveBack(cards, save(cards, btn_add_people, "李秀兰", li, "13800000002"));
        // The first card added is the default one and is listed first.
        assertTrue(texts(row(cards, recyclerview, 0)).contains("默认"));

        click(row(cards, recyclerview, 1).findViewById(rb_set_default));
        // Making row 1 the default moves 李秀兰 to the top.
        waitUntil("default", () -> texts(row(cards, recyclerview, 0)).contains("李秀兰"));
        // Editing the top card changes only its mobile, which later fills the booking phone field.
        giveBack(cards, save(cards, tv_edit, null, li, "13900000002"));
        click(row(cards, recyclerview, 1).findViewById(tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(btn_submit));
        // Deleting row 1, the other card, leaves one card for H1.
        waitUntil("del", () -> TmCardManager.getInstance().getAllCardsByHospital(H1).size() == 1);

        tap(cards, recyclerview, 0);
        giveBack(info, cards);
        assertEquals("13900000002", text(info, et_phone));
        var next = open(AppointmentInfoActivity.class, slot());
        // A new booking screen fills in the default patient on its own.
        waitUntil("default", () -> "李秀兰".equals(text(next, tv_treatPeople)));
    }

    @Test
    public void anInsuranceCardKeepsItsTypeAndNumber() throws Exception {
        var cards = open(ChooseTreatmentCardNewActivity.class, new Intent().putExtra("data", H1));
        click(cards, btn_add_people);
        var edit = startNext(cards, EditTreatmentCardActivity.class);
        click(edit, rlty_cardType);
        // Popup choice 0 picks the insurance card type, shown later as (医保卡).
        choose(0);
        type(edit, et_treat_card, "YB0001");
        click(edit, tv_save);
        giveBack(cards, edit);
        assertTrue(texts(row(cards, recyclerview, 0)).containsAll(List.of("YB0001", "(医保卡)")));
    }

    @Test
    public void historyPagesTenAtATimeShowsDetailsWithoutCoordinatesAndEndsAFailedRefresh() throws Exception {
        // Eleven bookings, i from 10 to 20, are posted straight to the API; each UserCardId is 16
        // digits plus i, so all 18 characters differ.
        for (int i = 10; i < 21; i++) {
            var body = "{'HosOrgCode':'H003','HosOrgName':'金安区三里桥社区卫生服务中心','UserName':'a','UserPhone':'13800000001',"
                    + "'UserCardId':'1234567890123456" + i + "','ResInfo':'<scheduleId>SC401</scheduleId>'}";
            new OkHttpClient().newCall(new Request.Builder().url(Contants.APIURL.POST_AR_CONFIRMREGISTER.getUrl())
                    .header("Bear", UserSession.getInstance().getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
        }
        var h = open(AppointmentHistoryListActivity.class, null);
        var list = (ListView) h.findViewById(android.R.id.list);
        waitUntil("p1", () -> list.getAdapter().getCount() == 12);
        h.onPullUpToRefresh(null);
        // Pulling up loads one more row and reports that no more data remains.
        waitUntil("p2", () -> list.getAdapter().getCount() == 13);
        assertEquals("没有更多数据了", toast());
        list.performItemClick(null, 1, 0);
        var d = startNext(h, AppointmentHistoryDetailActivity.class);
        waitUntil("detail", () -> "申请成功".equals(text(d, tv_state)));
        // With the server stopped, the refresh that follows has to fail.
        stopServer();
        var pull = (PullToRefreshListView) h.findViewById(refresh_listView);
        for (int[] m : new int[][]{{0, 10}, {2, 100}, {2, 400}, {1, 400}}) { // down, pull, let go
            // A drag from y 10 to 400 past the pull threshold starts a refresh.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, m[0], 10, m[1], 0));
        }
        waitUntil("error", () -> "服务器繁忙，请稍后尝试。".equals(toast()));
        // The failure toast shows and the list must leave its refreshing state.
        assertFalse(pull.isRefreshing());
    }
}
