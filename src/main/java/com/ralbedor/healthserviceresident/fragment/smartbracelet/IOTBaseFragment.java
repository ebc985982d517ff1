/*
 * Drives a health data screen from one shared source. It registers with the HealthDataManager
 * singleton in onCreate and unregisters in onDestroy. It asks for the chosen month's data on
 * resume, after a new month is picked and on every page switch, and receives each answer through
 * resIOTInfo. An answer is used only while the view is bound and only for the month currently
 * chosen; the header then shows the latest reading of the current page's measure. Pages come from
 * createPage and getTabTitles, which subclasses override together.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
import com.ralbedor.healthserviceresident.widget.linechart.HeadbandLineChart;
import com.ralbedor.healthserviceresident.widget.linechart.NoiseLineChart;
import com.ralbedor.healthserviceresident.widget.popwindow.YearAndMonthPicker;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 健康数据页：上方是所选月份里最近一次测量（类型、时间、数值），点日期可换月份；下方
 * TabLayout + ViewPager 是各项数据的曲线图页（IOTChildBaseFragment）。
 * 数据经 HealthDataManager 取得：打开、换月份、换页时重新请求，结果交给本页和各曲线图页，
 * 曲线图页只有正在看的那一页会画。前四页是穿戴设备的心率、体温、血氧、呼吸率，后三页是心音噪点的
 * 心率、瓣膜、冠脉噪点；子类可换成别的页。
 */
public class IOTBaseFragment extends Fragment implements HealthDataManager.IOTInfoCallback {
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView.
     * Code that reaches them outside that span must check unbinder first.
     */
    View llty_data;
    View no_data_layout;
    TextView tv_emptyMsg;
    TextView tv_recentMeasureType;
    TextView tv_recentMeasureTime;
    View llty_hr_item;
    View llty_bp_item;
    TextView tv_value;
    TextView tv_unit;
    TextView tv_highvalue;
    TextView tv_lowvalue;
    TextView tv_chooseDate;
    TabLayout tabLayout;
    ViewPager viewPager;

    /** 前四页的下标就是 HeadbandLineChart 的 valueType */
    private static final String[] TITLES = {"心率", "体温", "血氧", "呼吸率", "心率噪点", "瓣膜噪点", "冠脉噪点"};
    /**
     * Indexed by page like TITLES, so both arrays must keep the same length and order.
     */
    private static final String[] UNITS = {"次/分", "℃", "%", "次/分", "", "", ""};
    /** 第几页起是心音噪点 */
    private static final int FIRST_NOISE_PAGE = 4;
    /**
     * Indexed by page minus FIRST_NOISE_PAGE: page 5 gives index 1, which is VALVE.
     */
    private static final int[] NOISE_TYPES = {NoiseLineChart.HEART_RATE, NoiseLineChart.VALVE,
            NoiseLineChart.CORONARY_ARTERY};

    /** 所选月份 "yyyy-MM" */
    protected String measureMonth;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. With %02d, March 2019 becomes "2019-03", the
        // form that monthText and the month check in resIOTInfo expect.
        measureMonth = String.format(Locale.CHINA, "%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        // Registered for the whole fragment lifetime, not only while the view exists, so answers
        // can arrive when there is no view.
        HealthDataManager.getInstance().addIOTInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iot_base, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    protected void initView() {
        tv_chooseDate.setText(monthText(measureMonth));
        // The adapter is set before setupWithViewPager so the tabs take their titles from it right
        // away.
        viewPager.setAdapter(new ChildPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the page on screen draws what it is given, so the newly shown page needs
                // the data again.
                requestData();
            }
        });
        showNoData();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * 点日期：选年月后按新月份重新取数据
     */
    void onClick(View v) {
        if (v.getId() != R.id.item_date || getActivity() == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        final YearAndMonthPicker picker = new YearAndMonthPicker(getActivity(), year - 1, 1, year,
                now.get(Calendar.MONTH) + 1);
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new month is stored before the request is made, so its answer passes the
                // month check and late answers for the old month are dropped. That check compares
                // strings exactly, so this text must match the form in which the manager reports
                // the month back.
                measureMonth = picker.getYearInterval() + "-" + picker.getMonthInterval();
                if (tv_chooseDate != null) {
                    tv_chooseDate.setText(monthText(measureMonth));
                }
                picker.dismiss();
                requestData();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    protected void requestData() {
        HealthDataManager.getInstance().requestIOTInfo(measureMonth);
    }

    @Override
    public void resIOTInfo(ArrayList data, String measureTime) {
        // Answers for another month (the choice changed meanwhile) or after the view is gone are
        // dropped.
        if (unbinder == null || measureTime == null || !measureTime.equals(measureMonth)) {
            return;
        }
        if (data == null || data.isEmpty()) {
            showNoData();
            return;
        }
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        showRecentMeasure(data);
    }

    private void showNoData() {
        llty_data.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.VISIBLE);
        tv_emptyMsg.setText(monthText(measureMonth) + "暂无测量数据");
    }

    /**
     * 头部显示当前页那一项的最近一次测量；这一项没有测量时显示 "--"
     */
    protected void showRecentMeasure(ArrayList data) {
        llty_bp_item.setVisibility(View.GONE);
        llty_hr_item.setVisibility(View.VISIBLE);
        int page = viewPager.getCurrentItem();
        tv_recentMeasureType.setText(getTabTitles()[page]);
        // Pages before FIRST_NOISE_PAGE read headband records and the others read noise records.
        // When the current page's kind is absent, ofKind gives null and the header shows "--".
        ArrayList ofPage = ofKind(data, page < FIRST_NOISE_PAGE ? BTDeviceDetailsBean.class : NoiseData.class);
        if (ofPage == null) {
            tv_recentMeasureTime.setText("");
            tv_value.setText("--");
            tv_unit.setText("");
            return;
        }
        // The last record is taken as the most recent, so the list is expected to be in ascending
        // time order.
        Object latest = ofPage.get(ofPage.size() - 1);
        float value;
        if (latest instanceof BTDeviceDetailsBean) {
            tv_recentMeasureTime.setText(((BTDeviceDetailsBean) latest).getTestTime());
            // The page index is passed as the HeadbandLineChart value type, which works because
            // the first four pages line up with its types.
            value = HeadbandLineChart.valueOf((BTDeviceDetailsBean) latest, page);
        } else {
            NoiseData noise = (NoiseData) latest;
            tv_recentMeasureTime.setText(noise.getTestTime());
            int type = NOISE_TYPES[page - FIRST_NOISE_PAGE];
            if (type == NoiseLineChart.VALVE) {
                value = noise.getValveNoise();
            } else if (type == NoiseLineChart.CORONARY_ARTERY) {
                value = noise.getCoronaryArteryNoise();
            } else {
                value = noise.getHeartRateNoise();
            }
        }
        // Whole numbers drop the decimal part: 98.0 shows as "98", while 36.5 stays "36.5".
        tv_value.setText(value == Math.rint(value) ? String.valueOf(Math.round(value)) : String.valueOf(value));
        tv_unit.setText(UNITS[page]);
    }

    /**
     * data 中属于 kind 类的记录，没有时为 null
     */
    static ArrayList ofKind(ArrayList data, Class<?> kind) {
        // Keeps the original order. For a list of three headband records and two noise records,
        // asking for NoiseData yields those two in order. Null data and no match both give null,
        // never an empty list.
        ArrayList<Object> out = new ArrayList<>();
        if (data != null) {
            for (Object o : data) {
                if (kind.isInstance(o)) {
                    out.add(o);
                }
            }
        }
        return out.isEmpty() ? null : out;
    }

    /**
     * 各曲线图页的标题
     */
    protected String[] getTabTitles() {
        return TITLES;
    }

    /**
     * 第 position 页的曲线图页
     */
    protected IOTChildBaseFragment createPage(int position) {
        // Position 2 gives a headband page for 血氧 with value type 2, and position 6 gives a noise
        // page of type CORONARY_ARTERY titled 冠脉噪点. A subclass that changes the page count through
        // getTabTitles must override this as well, because indices past these arrays would throw.
        if (position < FIRST_NOISE_PAGE) {
            return HeadbandChildFragment.newInstance(position, TITLES[position]);
        }
        return NoiseChildFragment.newInstance(NOISE_TYPES[position - FIRST_NOISE_PAGE], TITLES[position]);
    }

    /** "2019-03" -> "2019年03月" */
    private static String monthText(String month) {
        String[] parts = month.split("-");
        return parts[0] + "年" + parts[1] + "月";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // unbinder is set to null after unbinding, so answers that arrive later see the view
            // as gone.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the manager stops holding this fragment once it
        // is destroyed.
        HealthDataManager.getInstance().removeIOTInfoCallback(this);
    }

    /**
     * FragmentPagerAdapter keeps created pages in the child fragment manager and calls getItem
     * only for positions it has not created yet, so createPage normally runs once per page.
     */
    private class ChildPagerAdapter extends FragmentPagerAdapter {
        ChildPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createPage(position);
        }

        @Override
        public int getCount() {
            return getTabTitles().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitles()[position];
        }
    }
}
