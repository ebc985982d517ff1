/*
 * Provides the base for line charts of a list of readings. The constructor styles the X axis and
 * calls the subclass's setupYAxis. UpdateLineData stores the list, picks the time-label pattern
 * and calls the subclass's setData. setData is expected to refill entryList and xValueList at
 * matching indices. The X-axis formatter reads xValueList by index, so each label follows whatever
 * list setData last built.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线图基类：给 LineChart 设好 X 轴（按下标显示测量时间），子类设 Y 轴并把数据列表转成点。
 *
 * @param <T> 数据列表的类型
 */
public abstract class BaseLineChart<T extends List<?>> {
    protected LineChart mChart;
    protected Context context;
    /** 当前画的数据 */
    protected T list_Datas;
    /** 曲线的点，X 为数据下标 */
    protected List<Entry> entryList = new ArrayList<>();
    /** 与 entryList 同下标的 X 轴文字（测量时间） */
    protected List<String> xValueList = new ArrayList<>();
    /** X 轴时间文字的格式 */
    protected String dateFormatterTo = "MM-dd";

    public BaseLineChart(LineChart mChart, Context context) {
        this.mChart = mChart;
        this.context = context;
        // setupYAxis is abstract and runs here, before any subclass field is assigned, so an
        // override may use only mChart and context.
        setupXAxis();
        setupYAxis();
    }

    /**
     * 画一组新数据
     *
     * @param data        数据列表
     * @param measureTime 数据所属的时间：某天（"yyyy-MM-dd"）时 X 轴显示时分，否则显示月日
     */
    public void UpdateLineData(T data, String measureTime) {
        list_Datas = data;
        // Only the length is checked. A string of 10 or more characters selects HH:mm; null or a
        // shorter string selects MM-dd. The pattern applies to the next setData.
        dateFormatterTo = measureTime != null && measureTime.length() >= 10 ? "HH:mm" : "MM-dd";
        setData();
    }

    /**
     * X 轴：不画竖网格线，每个点一个刻度，文字取 xValueList 中同下标的时间
     */
    protected void setupXAxis() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        xAxis.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));
        xAxis.setTextSize(10f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Rounding maps axis values such as 2.4 to index 2. Values outside the list, or
                // null labels, print as an empty string.
                int index = Math.round(value);
                if (index >= 0 && index < xValueList.size() && xValueList.get(index) != null) {
                    return xValueList.get(index);
                }
                return "";
            }
        });
    }

    /**
     * Y 轴的刻度、网格与警戒线
     */
    public abstract void setupYAxis();

    /**
     * 把 list_Datas 转成 entryList / xValueList 并交给图表
     */
    public abstract void setData();

    /**
     * 用 entryList 建一条曲线
     */
    protected LineDataSet createDataSet(String label) {
        int color = context.getResources().getColor(R.color.colorPrimary);
        // The set wraps the entryList object itself, so later changes to entryList are seen by
        // this set.
        LineDataSet set = new LineDataSet(entryList, label);
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(1.5f);
        return set;
    }

    /**
     * 曲线从左到右画出
     */
    protected void setupAnimation() {
        // Animates along X for 500 ms each time it is called, which setData subclasses do on every
        // update.
        mChart.animateX(500);
    }
}
