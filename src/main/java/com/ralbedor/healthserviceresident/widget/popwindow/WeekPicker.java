/*
 * Shows a pop-up with one wheel listing 52 week ranges, from the current week back through the
 * previous 51. initWeekData builds the labels first, and initView then puts them on the wheel and
 * preselects a row. Callers read the chosen row either as its label text with getWeekInterval or
 * as an index with getCurrentItem. The activity window is dimmed while the pop-up exists and
 * restored on dismiss or cancel.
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

import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.Date;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 周计划选择器
 *
 */
public class WeekPicker extends PopupWindow {

    private Activity mContext;
    private MyArrayAdapter weekAdapter;
    private WheelView week;
    private View mMainView;
    private Button btn_submit, btn_cancel;
    private String[] weekDatas;

    /**
     * Index into weekDatas, where 0 is the current week. It defaults to 0.
     */
    private int curWeekItemIndex = 0;

    public WeekPicker(Activity context) {
        super(context);
        this.mContext = context;
        // Must run before initView, which hands weekDatas to the adapter.
        initWeekData();
        initView();

    }

    /**
     * curWeekIndex counts weeks back from the current one, valid from 0 to 51.
     */
    public WeekPicker(Activity context, int curWeekIndex) {
        super(context);
        this.mContext = context;
        this.curWeekItemIndex = curWeekIndex;
        initWeekData();
        initView();
    }

    /**
     * 设置视图
     */
    private void initView() {

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = mInflater.inflate(R.layout.week_picker_layout, null);

        btn_submit = (Button) mMainView.findViewById(R.id.submit);
        btn_cancel = (Button) mMainView.findViewById(com.iflytek.core_lib.R.id.cancel);


        week = (WheelView) mMainView.findViewById(R.id.week);
        week.setVisibleItems(3);

        weekAdapter = new MyArrayAdapter(mContext, weekDatas);

        week.setViewAdapter(weekAdapter);
        // Preselects the requested week. Index 0 is the current one.
        week.setCurrentItem(curWeekItemIndex);

        this.setContentView(mMainView);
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

        // Dims the activity at construction. The dismiss listener and cancel button restore alpha
        // 1.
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
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the activity window, not the pop-up. Only exactly 1 clears FLAG_DIM_BEHIND.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    // 生成从本周起往前52周的区间文本
    private void initWeekData() {
        // Every offset is taken from this one Date, so all labels are relative to the same moment.
        Date serviceDate = new Date();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 52; i++) {
            // Steps back i weeks: i = 0 is today and i = 3 is 21 days earlier. The week containing
            // that day supplies the start and end of the label.
            Date curDay = DateUtil.getBackOrAddDate2(serviceDate, -i * 7);
            String startTime = DateUtil.getStartDayOfWeekString(curDay);
            String endTime = DateUtil.getLastDayOfWeek(curDay);
            startTime = startTime.replace("-", ".");
            endTime = endTime.replace("-", ".");
            // Each '-' in both ends is replaced by '.', and the ends are joined by " ——  ".
            // getWeekInterval returns this text unchanged.
            String time = startTime + " ——  " + endTime;
            list.add(time);
        }


        weekDatas = list.toArray(new String[list.size()]);
    }

    private class MyArrayAdapter extends ArrayWheelAdapter<String> {


        public MyArrayAdapter(Context context, String[] items) {
            super(context, items);
            setTextSize(16); // 设置字体大小
        }

        /**
         * Delegates unchanged, so these labels carry no suffix.
         */
        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        /**
         * Reuses cachedView when given. An out-of-range index returns null. A supplied view must
         * be a WheelTextView.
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

    public String getWeekInterval() {
        // Returns the displayed label of the selected row, not a parsed date.
        return weekAdapter.getItemText(week.getCurrentItem()).toString();
    }

    public int getCurrentItem() {
        return week.getCurrentItem();
    }

    public void setSubmitListener(View.OnClickListener listener) {
        btn_submit.setOnClickListener(listener);
    }

}
