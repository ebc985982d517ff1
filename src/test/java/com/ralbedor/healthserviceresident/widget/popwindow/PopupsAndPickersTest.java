/*
 * Opens each popup on a Robolectric activity through show, then drives it as a user would. List
 * popups are read and tapped through rows, and wheel pickers are turned through wheel. Each
 * listener stores its result in the shared field picked, and the assertions read it right after
 * the tap or submit. JUnit makes a new instance per test, so each test gets its own activity and a
 * fresh picked.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.vo.PayTypeBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_ListDeptsBean;
import com.ralbedor.luan.healthserviceresident.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import kankan.wheel.widget.WheelView;

import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Each popup and picker opened on an activity: what it shows, how it clamps, what it returns. */
@RunWith(RobolectricTestRunner.class)
public class PopupsAndPickersTest {
    /**
     * setup takes the activity to the resumed state, so its decor view exists as the anchor window
     * for showAtLocation.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Overwritten by each popup in turn, so a check must read it before the next popup's listener
     * fires.
     */
    private Object picked;

    /**
     * Returns the popup with its own type, so the tests can call its specific setters on the
     * result.
     */
    private <W extends PopupWindow> W show(W w) {
        w.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return w;
    }

    private static List<String> rows(PopupWindow w, int tap) {
        // Runs pending main-thread work so the list has laid out its rows before their texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = (ViewGroup) w.getContentView().findViewById(R.id.recyclerview);
        List<String> texts = AppDriver.texts(list);
        // A negative tap only reads; otherwise tap is the child index among the laid-out rows.
        if (tap >= 0) {
            list.getChildAt(tap).performClick();
        }
        return texts;
    }

    private static WheelView wheel(PopupWindow w, int id, int item) {
        WheelView wheel = (WheelView) w.getContentView().findViewById(id);
        // item is the wheel's index, not the value shown, so the picker maps it to a date, time or
        // month.
        wheel.setCurrentItem(item);
        return wheel;
    }

    @Test
    public void listPopupsReturnTheTappedItem() {
        ChooseCardWindow card = show(new ChooseCardWindow(a, Arrays.asList("汉族", "回族")));
        card.setOnItemClickListener(s -> picked = s);
        assertEquals(Arrays.asList("汉族", "回族"), rows(card, 1));
        assertEquals("回族", picked);
        AR_ListDeptsBean dept = new AR_ListDeptsBean();
        dept.setDeptName("心内科");
        ChooseDeptWindow depts = show(new ChooseDeptWindow(a, Collections.singletonList(dept)));
        depts.setOnItemClickListener(d -> picked = d);
        assertEquals(Collections.singletonList("心内科"), rows(depts, 0));
        // assertSame: the listener gets the bean object that was passed in.
        assertSame(dept, picked);
        ChoosePayTypeWindow pay = show(new ChoosePayTypeWindow(a, Arrays.asList(
                new PayTypeBean("到院支付", "当日缴费"), new PayTypeBean("在线支付", "暂未开通"))));
        pay.setOnItemClickListener(p -> picked = p);
        // Only the first row adds a ">" text; the listener receives the tapped position, 1, not
        // the bean.
        assertEquals(Arrays.asList("到院支付", "当日缴费", ">", "在线支付", "暂未开通"), rows(pay, 1));
        assertEquals(1, picked);
    }

    @Test
    public void orgPopupSearchesByTextInitialsAndPinyin() {
        ChooseOrgWindow w = show(new ChooseOrgWindow(a, new ArrayList<>(Arrays.asList("三里桥卫生院", "鼓楼卫生院", "城北医院"))));
        w.setOnItemClickListener(s -> picked = s);
        EditText search = (EditText) w.getContentView().findViewById(R.id.et_searchText);
        // "医院" matches only by text, which rules out the two "卫生院" names.
        search.setText("医院");
        assertEquals(Collections.singletonList("城北医院"), rows(w, -1));
        // "gl" matches the initials of 鼓楼, and "sanli" matches the start of 三里桥's joined pinyin.
        search.setText("gl");
        assertEquals(Collections.singletonList("鼓楼卫生院"), rows(w, -1));
        search.setText("sanli");
        assertEquals(Collections.singletonList("三里桥卫生院"), rows(w, 0));
        assertEquals("三里桥卫生院", picked);
        // Cancel brings back all three names, so a filter does not persist.
        w.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertEquals(3, rows(w, -1).size());
    }

    @Test
    public void dateAndTimePickersKeepEarlierDaysAndCapAtNow() {
        DateAndTimePicker p = show(new DateAndTimePicker(a));
        p.setRightListener(v -> picked = p.getPickedCalendar());
        Calendar now = getInstance();
        // The last index stands for the month's last day; reading back today's date shows that
        // later days are pulled back to today.
        wheel(p, R.id.day, now.getActualMaximum(DAY_OF_MONTH) - 1);
        assertEquals(now.get(DAY_OF_MONTH), p.getPickedCalendar().get(DAY_OF_MONTH));
        // Index 0 is day 1, which is earlier than today and stays as picked.
        wheel(p, R.id.day, 0);
        assertEquals(1, p.getPickedCalendar().get(DAY_OF_MONTH));
        wheel(p, R.id.day, now.get(DAY_OF_MONTH) - 1);
        wheel(p, R.id.hour, 23);
        wheel(p, R.id.min, 59);
        wheel(p, R.id.second, 59);
        // The one-second slack covers the clock moving between the pick and this check; 23:59:59
        // today must still be capped at now.
        assertFalse(p.getPickedCalendar().getTimeInMillis() > System.currentTimeMillis() + 1000);
        p.getContentView().findViewById(R.id.submit).performClick();
        // The submit listener gets the same Calendar instance that getPickedCalendar returns.
        assertSame(p.getPickedCalendar(), picked);
        TimePicker t = show(new TimePicker(a));
        wheel(t, R.id.hour, 23);
        wheel(t, R.id.min, 59);
        assertFalse(t.getPickedCalendar().getTimeInMillis() > System.currentTimeMillis() + 1000);
    }

    @Test
    public void weekPickerOffersTheLast52Weeks() {
        WeekPicker p = show(new WeekPicker(a));
        p.setSubmitListener(v -> picked = p.getWeekInterval());
        // Index 1 is the week before the current one.
        wheel(p, R.id.week, 1);
        p.getContentView().findViewById(R.id.submit).performClick();
        // with(MONDAY) stays in the same ISO week, so on a Sunday it goes back six days.
        LocalDate monday = LocalDate.now().minusWeeks(1).with(DayOfWeek.MONDAY);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        // The expected text is Monday to Sunday, with the picker's separator: a dash pair followed
        // by two spaces.
        assertEquals(f.format(monday) + " ——  " + f.format(monday.plusDays(6)), picked);
    }

    @Test
    public void yearAndMonthPickerClampsToItsRange() {
        int year = getInstance().get(YEAR), month = getInstance().get(MONTH) + 1;
        // The range runs from March of last year to this month.
        YearAndMonthPicker p = show(new YearAndMonthPicker(a, year - 1, 3, year, month));
        p.setRightListener(v -> picked = p.getYearInterval() + "-" + p.getMonthInterval());
        // Index 0 on the first year maps to March, the range's start, not January, and the month
        // is zero-padded: "(year-1)-03".
        wheel(p, R.id.month, 0);
        assertEquals((year - 1) + "-03", p.getYearInterval() + "-" + p.getMonthInterval());
        // Year index 1 is this year. Month index 11 lies past this month unless it is December, so
        // it is clamped; in May, for example, the result is "year-05".
        wheel(p, R.id.year, 1);
        wheel(p, R.id.month, 11);
        p.getContentView().findViewById(R.id.submit).performClick();
        assertEquals(String.format("%d-%02d", year, month), picked);
    }
}
