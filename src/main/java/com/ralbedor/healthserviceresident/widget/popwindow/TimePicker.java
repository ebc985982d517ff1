/*
 * Shows a bottom-style pop-up with two wheels, hours 0–23 and minutes 0–59, preset from a
 * colon-separated time string. Any wheel change runs updateTime. When the date is today,
 * updateTime pulls the wheels back so they never pass the current time, then stores the result in
 * pickedCalendar. The caller wires the submit button through setRightListener and reads
 * getPickedCalendar. While the pop-up exists the host activity's window is dimmed, and dismissing
 * or cancelling restores it.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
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

import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 时间选择器 [hourItem]:[minuteItem]
 */
public class TimePicker extends PopupWindow {
    private WheelView hour, min;
    private Activity mContext;
    private String[] dateType;
    private Button btn_submit, btn_cancel;
    private ViewFlipper viewfipper; // 可以自动播放的view
    private View mMenuView;
    private String cur_date, cur_time;            //当前选中的日期、时间
    private DateNumericAdapter hourAdapter, minAdapter;

    /**
     * Hour and minute parsed from cur_time. Both stay 0 when cur_time is null or has no colon, so
     * the wheels then open at 00:00.
     */
    private int mCurHour = 0, mCurMin = 0;
    /**
     * Rewritten by every updateTime call, so it reflects the wheels after clamping. initView
     * already calls updateTime once, so it is set by the time the constructor returns.
     */
    private Calendar pickedCalendar = null; // 记录用户选定的时间

    /**
     * Shared by both wheels, so a change to either one re-runs the clamp and re-records the time.
     */
    private OnWheelChangedListener listener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateTime(hour, min);
        }
    };

    public TimePicker(Activity context) {
        super(context);
        // Defaults to the current moment, so the wheels open at now and the today-clamp applies.
        cur_time = DateUtil.getNowDateHHmmssString();
        cur_date = DateUtil.getNowDateYYYYMMDDString();
        this.mContext = context;
        initView();
    }

    /**
     * date must use the format of DateUtil.getNowDateYYYYMMDDString, because updateTime compares
     * the two as strings to decide whether to clamp. time is read as colon-separated hour and
     * minute.
     */
    public TimePicker(Activity context, String date, String time) {
        super(context);
        this.mContext = context;
        this.cur_date = date;
        this.cur_time = time;
        initView();
    }

    /**
     * 设置视图
     */
    private void initView() {

        LayoutInflater mMenuInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mMenuInflater.inflate(R.layout.time_picker_layout, null);

        viewfipper = new ViewFlipper(mContext);
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        hour = (WheelView) mMenuView.findViewById(com.iflytek.uaac.R.id.hour);
        hour.setVisibleItems(3);

        min = (WheelView) mMenuView.findViewById(com.iflytek.uaac.R.id.min);
        min.setVisibleItems(3);

        btn_submit = (Button) mMenuView.findViewById(R.id.submit);
        btn_cancel = (Button) mMenuView.findViewById(com.iflytek.core_lib.R.id.cancel);

        // Only the first two fields are used: "08:30:00" gives hour 8 and minute 30. A non-numeric
        // part makes Integer.parseInt throw NumberFormatException.
        if (cur_time != null && cur_time.contains(":")) {
            String[] timeParts = cur_time.split(":");
            mCurHour = Integer.parseInt(timeParts[0]);
            mCurMin = Integer.parseInt(timeParts[1]);
        }

        dateType = mContext.getResources().getStringArray(R.array.date);

        // The range starts at 0, so each wheel index equals its hour value. That is why mCurHour
        // goes straight into setCurrentItem and why updateTime can read indexes as hours.
        hourAdapter = new DateNumericAdapter(mContext, 0, 23, 0);
        hourAdapter.setDataType(dateType[3]);
        hour.setViewAdapter(hourAdapter);
        hour.setCurrentItem(mCurHour);
        hour.addChangingListener(listener);

        minAdapter = new DateNumericAdapter(mContext, 0, 59, 0);
        minAdapter.setDataType(dateType[4]);
        min.setViewAdapter(minAdapter);
        min.setCurrentItem(mCurMin);
        min.addChangingListener(listener);

        // Runs once before any input, so a preset time later than now on today's date is pulled
        // back and pickedCalendar is filled.
        updateTime(hour, min);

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
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.update();

        // Dimming is applied here, at construction. The dismiss listener and the cancel button
        // both set alpha back to 1.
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


    private class DateNumericAdapter extends NumericWheelAdapter {

        private String dataType = "";

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            setTextSize(16); // 设置字体大小
        }

        public CharSequence getItemText(int index) {
            // Appends the suffix set by setDataType to the superclass's text for that index.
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
         * Reuses cachedView when the wheel supplies one. An out-of-range index returns null. A
         * supplied cachedView must be a WheelTextView, or the cast throws.
         */
        public View getItem(int index, View cachedView, ViewGroup parent) {
            if (index >= 0 && index < getItemsCount()) {
                if (cachedView == null) {
                    cachedView = new WheelTextView(context);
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

    // 选中的是今天时，不允许选择晚于当前时刻的时间
    private void updateTime(WheelView hourWheel, WheelView minuteWheel) {

        // Clamping only applies when cur_date is today. The hour is clamped first so the minute
        // check sees the corrected hour: at 14:25, picking 16:40 becomes 14:40, then 14:25.
        int curHour = Integer.parseInt(DateUtil.getNowStrDate("HH"));
        if (cur_date.equals(DateUtil.getNowDateYYYYMMDDString())) {
            if (hourWheel.getCurrentItem() > curHour) {
                hourWheel.setCurrentItem(curHour);
            }
        }

        // The minute is clamped only when the possibly corrected hour equals the current hour. Any
        // earlier hour keeps whatever minute is chosen.
        int curMin = Integer.parseInt(DateUtil.getNowStrDate("mm"));
        if (cur_date.equals(DateUtil.getNowDateYYYYMMDDString()) && hourWheel.getCurrentItem() == curHour) {
            if (minuteWheel.getCurrentItem() > curMin) {
                minuteWheel.setCurrentItem(curMin);
            }
        }

        // 记录用户选择的时间
        Calendar c = Calendar.getInstance();
        // The Calendar starts from Calendar.getInstance, so year, month, day, seconds and
        // milliseconds come from the moment of this call. Only hour and minute come from the
        // wheels.
        c.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        c.set(Calendar.MINUTE, minuteWheel.getCurrentItem());

        // getTime makes the Calendar compute its time from the fields just set before it is
        // stored.
        c.getTime();
        pickedCalendar = c;
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the host activity's window, not the pop-up. It sets alpha 0.5 with
        // FLAG_DIM_BEHIND while open. Only exactly 1 clears the flag; any other value adds it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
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

    /**
     * 返回选择的时间
     */
    public Calendar getPickedCalendar() {
        // Hour and minute after clamping. The date fields are those of the last wheel change.
        return pickedCalendar;
    }

    /**
     * The submit button has no handler until this is called. Dismissing on submit is left to this
     * listener.
     */
    public void setRightListener(View.OnClickListener listener) {
        btn_submit.setOnClickListener(listener);
    }

}
