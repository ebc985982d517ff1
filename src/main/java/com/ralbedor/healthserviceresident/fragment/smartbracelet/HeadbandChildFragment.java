/*
 * Configures one chart page for a single headband measure. newInstance packs the measure and its
 * legend text into the fragment arguments, and initView reads them back to build a
 * HeadbandLineChart and set the legend. Incoming data is narrowed to headband records before the
 * base class handles it.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.os.Bundle;

import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.widget.linechart.HeadbandLineChart;

import java.util.ArrayList;

/**
 * 穿戴设备数据曲线图页：画心率、体温、血氧或呼吸率中的一项
 */
public class HeadbandChildFragment extends IOTChildBaseFragment {
    private static final String ARG_VALUE_TYPE = "valueType";
    private static final String ARG_TITLE = "title";

    /**
     * @param valueType HeadbandLineChart.HEART_RATE / TEMPERATURE / BLOOD_OXYGEN / RESPIRATORY_RATE
     * @param title     图例文字
     */
    public static HeadbandChildFragment newInstance(int valueType, String title) {
        HeadbandChildFragment fragment = new HeadbandChildFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than in fields, so the values come back when the system
        // recreates the fragment.
        args.putInt(ARG_VALUE_TYPE, valueType);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        lineChart = new HeadbandLineChart(mChart, getContext(), getArguments().getInt(ARG_VALUE_TYPE));
        tv_legend1.setText(getArguments().getString(ARG_TITLE));
    }

    /** 只画穿戴设备的数据 */
    @Override
    public void resIOTInfo(ArrayList data, String measureTime) {
        // ofKind returns null when no record is a BTDeviceDetailsBean, so in that case the base
        // class receives null rather than an empty list.
        super.resIOTInfo(IOTBaseFragment.ofKind(data, BTDeviceDetailsBean.class), measureTime);
    }
}
