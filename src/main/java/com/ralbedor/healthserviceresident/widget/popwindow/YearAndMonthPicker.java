/*
 * Shows a year wheel and a month wheel bounded by a minimum and a maximum year-month. updateMonth
 * runs on every change of either wheel. In the first year it pushes the month up to the minimum,
 * and in the last year it pulls it down to the maximum. It then records the first day of that
 * month in pickedCalendar. Callers read the choice as a Calendar or as year and two-digit month
 * strings. The day wheel is present but hidden, and the activity window is dimmed while the pop-up
 * exists.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralbedor.luan.healthserviceresident.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 年月选择器
 *
 */
public class YearAndMonthPicker extends PopupWindow {


    private WheelView year, month, day;
    private Activity mContext;
    private String[] dateType;
    private DateNumericAdapter yearAdapter, monthAdapter, dayAdapter;
    private Button btn_submit, btn_cancel;
    private ViewFlipper viewfipper; // 可以自动播放的view
    private View mMenuView;

    private Calendar pickedCalendar = null; // 记录用户选定的时间

    /**
     * Month bounds arrive as 1–12. initView turns them into 0-based wheel indexes before
     * updateMonth reads them.
     */
    private int maxMonthValue = 0, minMonthValue = 0;
    private int maxYearValue = 0, minYearValue = 0;

    /**
     * Shared by both wheels, so changing the year also re-checks the month against the bounds.
     */
    private OnWheelChangedListener listener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateMonth(year, month);
        }
    };

    /**
     * Year bounds are absolute years and month bounds are 1 to 12. The range runs from the minimum
     * year-month to the maximum year-month.
     */
    public YearAndMonthPicker(Activity context, int minYearValue, int minMonthValue, int maxYearValue,
            int maxMonthValue) {
        super(context);
        this.mContext = context;
        this.minYearValue = minYearValue;
        this.minMonthValue = minMonthValue;
        this.maxYearValue = maxYearValue;
        this.maxMonthValue = maxMonthValue;
        initView();
    }

    /**
     * All four bounds stay at their default 0 here.
     */
    public YearAndMonthPicker(Activity context, String date) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * 设置视图
     */
    private void initView() {

        LayoutInflater mMenuInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mMenuInflater.inflate(R.layout.date_picker_layout, null);

        viewfipper = new ViewFlipper(mContext);
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        year = (WheelView) mMenuView.findViewById(com.iflytek.uaac.R.id.year);
        year.setVisibleItems(3);

        month = (WheelView) mMenuView.findViewById(com.iflytek.uaac.R.id.month);
        month.setVisibleItems(3);

        day = (WheelView) mMenuView.findViewById(com.iflytek.uaac.R.id.day);
        // The day wheel starts hidden; setDayVisibility only toggles it, and updateMonth never
        // reads it.
        day.setVisibility(View.GONE);

        btn_submit = (Button) mMenuView.findViewById(R.id.submit);
        btn_cancel = (Button) mMenuView.findViewById(com.iflytek.core_lib.R.id.cancel);

        dateType = mContext.getResources().getStringArray(R.array.date);

        // Year wheel index i shows minYearValue + i. updateMonth adds minYearValue back when
        // recording the year.
        yearAdapter = new DateNumericAdapter(mContext, minYearValue, maxYearValue);
        yearAdapter.setDataType(dateType[0]);
        year.setViewAdapter(yearAdapter);
        year.setCurrentItem(minYearValue);
        year.addChangingListener(listener);

        // Index i shows month i + 1, and i also matches Calendar.MONTH numbering, so updateMonth
        // stores the index unchanged.
        monthAdapter = new DateNumericAdapter(mContext, 1, 12);
        monthAdapter.setDataType(dateType[1]);
        month.setViewAdapter(monthAdapter);

        // 月份转为从0开始的下标
        if (minMonthValue - 1 >= 0) {
            minMonthValue = minMonthValue - 1;
        }
        // This must run before updateMonth, which compares wheel indexes with these bounds. 3
        // becomes 2 and 12 becomes 11; a 0 stays 0.
        if (maxMonthValue - 1 >= 0) {
            maxMonthValue = maxMonthValue - 1;
        }

        // The month wheel starts on the minimum month's index.
        month.setCurrentItem(minMonthValue);
        month.addChangingListener(listener);

        // Clamps and records once before any input, so getPickedCalendar is filled from the start.
        updateMonth(year, month);

        viewfipper.addView(mMenuView);
        // 6000 * 1000 = 6,000,000 ms, i.e. 100 minutes between flips.
        viewfipper.setFlipInterval(6000 * 1000); // 设置自动播放的时间间隔（毫秒）
        this.setContentView(viewfipper);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.update();

        backgroundAlpha(0.5f);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                // 销毁弹出框
                dismiss();
            }
        });
    }

    /**
     * 自定义数字适配器
     */
    private class DateNumericAdapter extends NumericWheelAdapter {

        private String dataType = "";

        public DateNumericAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
            setTextSize(16); // 设置字体大小
        }

        public CharSequence getItemText(int index) {
            return super.getItemText(index) + dataType;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        /**
         * New rows get a grey default color and a green color for the current item. Reused rows
         * keep the colors they were created with. An out-of-range index returns null.
         */
        public View getItem(int index, View cachedView, ViewGroup parent) {
            if (index >= 0 && index < getItemsCount()) {
                if (cachedView == null) {
                    cachedView = new WheelTextView(context);
                    WheelTextView wheelText = ((WheelTextView) cachedView);
                    wheelText.setDefaultColor(Color.parseColor("#FFCCCCCC"));
                    wheelText.setCurrentColor(Color.parseColor("#00c36d"));
                }
                WheelTextView textView = (WheelTextView) cachedView;
                CharSequence text = getItemText(index);
                textView.setText((text == null) ? "" : text);
                configureTextView(textView);
                return cachedView;
            }
            return null;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        // Changes the activity window, not the pop-up. Only exactly 1 clears FLAG_DIM_BEHIND.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 显示弹出框并开始自动播放
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Flipping starts only after the window is shown.
        super.showAtLocation(parent, gravity, x, y);
        viewfipper.startFlipping();

    }

    // 将月份限制在最小、最大年月之间，并记录选择的年月
    private void updateMonth(WheelView year, WheelView month) {
        Calendar calendar = Calendar.getInstance();

        // Index 0 is minYearValue. With a minimum of 2020/3, minMonthValue is 2, so picking
        // January (index 0) in 2020 moves the wheel to index 2, March.
        if (year.getCurrentItem() == 0) {
            if (month.getCurrentItem() < minMonthValue) {
                month.setCurrentItem(minMonthValue);
            }
        }

        // maxYearValue - minYearValue is the last year's index. With years 2020 to 2023 and
        // maximum month 8, that index is 3, and November (index 10) is pulled back to index 7,
        // August. When both years are equal, both checks apply.
        if (year.getCurrentItem() == (maxYearValue - minYearValue)) {
            if (month.getCurrentItem() > maxMonthValue) {
                month.setCurrentItem(maxMonthValue);
            }
        }

        // 记录用户选择的时间；day 1 keeps a short month from rolling into the next one
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Turns the wheel index back into an absolute year. The month index goes in directly as
        // Calendar.MONTH.
        calendar.set(Calendar.YEAR, minYearValue + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        pickedCalendar = calendar;
    }

    /**
     * 返回选择的时间
     */
    public Calendar getPickedCalendar() {
        return pickedCalendar;
    }

    public void setDayVisibility(boolean visibility) {
        // Only shows or hides the wheel. It has no adapter, and nothing reads it.
        day.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setRightListener(View.OnClickListener listener) {
        btn_submit.setOnClickListener(listener);
    }

    /**
     * 获得当前选择器选择的年份日期
     */
    public String getYearInterval() {
        // Strips 年 from the label, leaving the bare year when the year suffix is that character.
        String yearStr = yearAdapter.getItemText(year.getCurrentItem()).toString();

        return yearStr.replace("年", "");
    }

    /**
     * 获得当前选择器选择的月份日期
     */
    public String getMonthInterval() {
        // Removes 月 and zero-pads to two digits: 3月 gives 03, and 11月 gives 11. Any other leftover
        // text makes parseInt throw NumberFormatException.
        String monthStr = monthAdapter.getItemText(month.getCurrentItem()).toString();

        monthStr = monthStr.replace("月", "");
        int monthInt = Integer.parseInt(monthStr);
        if (monthInt < 10) {
            monthStr = "0" + monthInt;
        }

        return monthStr;

    }
}
