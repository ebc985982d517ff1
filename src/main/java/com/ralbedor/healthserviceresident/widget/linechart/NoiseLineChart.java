/*
 * Plots noise readings from NoiseData records as one line on an MPAndroidChart LineChart. The
 * value type fixed at construction picks which of three noise values each record contributes.
 * setupYAxis styles both Y axes and adds a dashed warning line at 3. setData turns the inherited
 * record list into entries and X labels, then updates the chart's first data set or creates one,
 * and animates.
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
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;

/**
 * description: 噪音监测
 */

public class NoiseLineChart extends BaseLineChart<ArrayList<NoiseData>>{
    /**
     * These codes select the getter setData reads: 0 reads heart-rate noise, 1 reads valve noise
     * and 2 reads coronary-artery noise.
     */
    public static final int HEART_RATE = 0;
    public static final int VALVE = 1;
    public static final int CORONARY_ARTERY = 2;
    private int valueType = HEART_RATE; // 噪音值类型

    public NoiseLineChart(LineChart mChart, Context context, int valueType) {
        super(mChart, context);
        this.valueType = valueType;
    }

    @Override
    public void setupYAxis()
    {
        //添加异常值线
        LimitLine limitLine = new LimitLine(3f, "噪点警戒线");
        // The warning line sits at Y = 3, with its label at the top left, and only the left axis
        // carries it.
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine.setLineColor(context.getResources().getColor(R.color.color_red_ff2524));
        limitLine.setLineWidth(0.3f);
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setTextColor(context.getResources().getColor(R.color.color_red_ff2524));
        limitLine.setTextSize(12f);

        YAxis yAxis_l = this.mChart.getAxisLeft();
        // Existing limit lines are removed first, so calling setupYAxis again leaves one warning
        // line instead of stacking copies.
        yAxis_l.removeAllLimitLines();
        yAxis_l.addLimitLine(limitLine);
        yAxis_l.setDrawLimitLinesBehindData(true);
        // Y轴网格线属性
        yAxis_l.setGridLineWidth(0.8f);
        yAxis_l.setGridColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        // A gap length of 0 makes the dashed grid effect draw as an unbroken line.
        yAxis_l.enableGridDashedLine(20f, 0f, 0f);
        // Y轴外棱线属性
        yAxis_l.setAxisLineWidth(1f);
        yAxis_l.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));
        // Y轴标签属性
        yAxis_l.setTextColor(context.getResources().getColor(R.color.color_gray_b2b2b2));
        yAxis_l.setTextSize(12f);
        // Label steps never go below one unit, so zooming in does not produce fractional labels.
        yAxis_l.setGranularity(1f);
        // 这是Y轴标签相对背景网格线的位置偏移
        yAxis_l.setXOffset(10f);
        // These add extra room, as percentages of the axis range, so the highest and lowest points
        // stay off the chart edges.
        yAxis_l.setSpaceTop(30f);
        yAxis_l.setSpaceBottom(20f);

        //--------------------------------------
        YAxis yAxis_r = mChart.getAxisRight();

        // The right axis keeps only its edge line, which frames the chart without a second column
        // of labels.
        yAxis_r.setDrawGridLines(false);
        yAxis_r.setDrawLabels(false);

        yAxis_r.setAxisLineWidth(1f);
        yAxis_r.setAxisLineColor(context.getResources().getColor(R.color.color_gray_eeeeee));


    }

    @Override
    public void setData()
    {
        // Both lists are rebuilt from list_Datas on each call and stay the same length, with label
        // i belonging to entry i.
        entryList.clear();
        xValueList.clear();

        for (int i = 0; i < list_Datas.size(); i++)
        {
            NoiseData data = list_Datas.get(i);

            String testTime = data.getTestTime();
            // Converts the record's time from the fixed input pattern into the inherited
            // dateFormatterTo for the X label.
            String time = DateUtil.StrToStrFormat(testTime, "yyyy-MM-dd HH:mm:ss", dateFormatterTo);

            Entry entry = null;
            if(valueType == HEART_RATE)
            {
                // X is the record's list position, so three records plot at 0, 1 and 2. The record
                // itself is stored as the entry's data object.
                entry = new Entry(i, data.getHeartRateNoise(), data);
            }
            else if(valueType == VALVE)
            {
                entry = new Entry(i, data.getValveNoise(), data);
            }
            else if(valueType == CORONARY_ARTERY)
            {
                entry = new Entry(i, data.getCoronaryArteryNoise(), data);
            }


            entryList.add(entry);
            xValueList.add(time);

        }

        // When a data set already exists it is reused, and both the data and the chart are
        // notified so they redraw with the new values.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0)
        {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(entryList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else
        {
            LineDataSet set1 = createDataSet("");  // 单线
            LineData data = new LineData(set1);
            mChart.setData(data);
        }
        setupAnimation();
    }
}
