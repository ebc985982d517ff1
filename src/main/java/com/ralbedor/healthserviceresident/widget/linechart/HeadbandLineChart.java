/*
 * Draws one wearable-device reading, such as heart rate or temperature, from a list of device
 * records, with a dashed red alarm line for that reading. valueType picks both the reading,
 * through valueOf, and the alarm line, through the parallel LIMITS and LIMIT_LABELS arrays.
 * setData rebuilds the points and time labels, then either updates the existing data set or
 * creates the first one.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;

/**
 * 穿戴设备数据曲线：心率、体温、血氧或呼吸率中的一项，带该项的警戒线
 */
public class HeadbandLineChart extends BaseLineChart<ArrayList<BTDeviceDetailsBean>> {
    public static final int HEART_RATE = 0;
    public static final int TEMPERATURE = 1;
    public static final int BLOOD_OXYGEN = 2;
    public static final int RESPIRATORY_RATE = 3;
    /** 各项的警戒值与名称，下标为 valueType */
    private static final float[] LIMITS = {100f, 37.3f, 95f, 20f};
    private static final String[] LIMIT_LABELS = {"心率警戒线", "发热警戒线", "血氧警戒线", "呼吸率警戒线"};
    private final int valueType;

    public HeadbandLineChart(LineChart mChart, Context context, int valueType) {
        super(mChart, context);
        this.valueType = valueType;
        // The base constructor runs setupYAxis before valueType is known, so the item's limit
        // line is added here.
        int red = context.getResources().getColor(R.color.color_red_ff2524);
        // The constructor argument is used here instead of the field only for readability; both
        // hold the same value by now.
        LimitLine limitLine = new LimitLine(LIMITS[valueType], LIMIT_LABELS[valueType]);
        limitLine.setLineColor(red);
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setTextColor(red);
        // Clearing first leaves exactly one alarm line, even if the chart was set up before with
        // another item.
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.getAxisLeft().addLimitLine(limitLine);
    }

    /**
     * 一次测量中 valueType 那一项的数值
     */
    public static float valueOf(BTDeviceDetailsBean data, int valueType) {
        // Any valueType not listed, including HEART_RATE, falls to the default and returns heart
        // rate.
        switch (valueType) {
            case TEMPERATURE:
                return data.getTemperature();
            case BLOOD_OXYGEN:
                return data.getBloodOxygenSaturation();
            case RESPIRATORY_RATE:
                return data.getRespiratoryRate();
            default:
                return data.getHeartRate();
        }
    }

    @Override
    public void setupYAxis() {
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setGridColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        yAxis.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));
        // Adds 30% headroom above the highest value and 20% below the lowest, so points and the
        // alarm line are not drawn on the edge.
        yAxis.setSpaceTop(30f);
        yAxis.setSpaceBottom(20f);
        mChart.getAxisRight().setDrawLabels(false);
    }

    @Override
    public void setData() {
        // Both lists are rebuilt from scratch, so stale points from the previous data never
        // remain.
        entryList.clear();
        xValueList.clear();
        for (int i = 0; i < list_Datas.size(); i++) {
            BTDeviceDetailsBean data = list_Datas.get(i);
            // The record is attached as the entry's data, so highlight or marker code can get the
            // full reading back.
            entryList.add(new Entry(i, valueOf(data, valueType), data));
            // Converts each test time from the full date-time pattern to the pattern
            // UpdateLineData chose, keeping labels at the same index as their points.
            xValueList.add(DateUtil.StrToStrFormat(data.getTestTime(), "yyyy-MM-dd HH:mm:ss", dateFormatterTo));
        }
        LineData lineData = mChart.getData();
        // Reuses the first existing data set and notifies the chart. Otherwise, on the first call,
        // it builds the set from entryList.
        if (lineData != null && lineData.getDataSetCount() > 0) {
            lineData.getDataSetByIndex(0).setValues(entryList);
            mChart.notifyDataSetChanged();
        } else {
            mChart.setData(new LineData(createDataSet("")));
        }
        setupAnimation();
    }
}
