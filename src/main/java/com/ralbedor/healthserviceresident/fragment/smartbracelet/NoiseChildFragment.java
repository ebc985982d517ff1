/*
 * Shows one heart-sound noise curve, picked by a value type, on the shared smart-bracelet chart
 * page. The factory stores the type and the legend title in the fragment arguments. initView reads
 * them back to build the chart, and resIOTInfo narrows incoming data to noise records before the
 * base class handles it.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.os.Bundle;

import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
import com.ralbedor.healthserviceresident.widget.linechart.NoiseLineChart;

import java.util.ArrayList;

/**
 * 心音噪点曲线图页：画心率、瓣膜或冠脉噪点中的一项
 */
public class NoiseChildFragment extends IOTChildBaseFragment {
    /**
     * Argument keys; newInstance writes them and initView reads them back, so the two must match.
     */
    private static final String ARG_VALUE_TYPE = "valueType";
    private static final String ARG_TITLE = "title";

    /**
     * @param valueType NoiseLineChart.HEART_RATE / VALVE / CORONARY_ARTERY
     * @param title     图例文字
     */
    public static NoiseChildFragment newInstance(int valueType, String title) {
        // Values go through arguments rather than fields, so Android keeps them when it re-creates
        // the fragment.
        NoiseChildFragment fragment = new NoiseChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_VALUE_TYPE, valueType);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle args = getArguments();
        // With no arguments, or no stored type, the chart falls back to the heart-rate curve.
        int valueType = args != null ? args.getInt(ARG_VALUE_TYPE, NoiseLineChart.HEART_RATE) : NoiseLineChart.HEART_RATE;
        lineChart = new NoiseLineChart(mChart, getContext(), valueType);
        tv_legend1.setText(args != null ? args.getString(ARG_TITLE, "") : "");
    }

    /** 只画心音噪点数据 */
    @Override
    public void resIOTInfo(ArrayList data, String measureTime) {
        // The base class gets whatever ofKind returns for NoiseData.class, and measureTime is
        // passed on unchanged.
        super.resIOTInfo(IOTBaseFragment.ofKind(data, NoiseData.class), measureTime);
    }
}
