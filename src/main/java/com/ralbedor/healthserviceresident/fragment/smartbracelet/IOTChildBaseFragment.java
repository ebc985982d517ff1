/*
 * Base for fragments that draw received bracelet data as a line chart and show a no-data message
 * until data arrives. In onCreate it registers with the HealthDataManager singleton, and in
 * onDestroy it unregisters, so callbacks can arrive at any point between the two. onCreateView
 * inflates the layout, binds the views, and runs initView, which hides the look-more button and
 * shows the empty state. resIOTInfo ignores data while the fragment is not visible to the user.
 * Otherwise it switches the empty state and passes the data to lineChart.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.widget.linechart.BaseLineChart;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;

/**
 * 智能手环测量和手环数据------曲线图父fragment
 */
public abstract class IOTChildBaseFragment extends Fragment implements HealthDataManager.IOTInfoCallback {
    /**
     * Never assigned in this class, yet resIOTInfo calls UpdateLineData on it, so it must be set
     * before non-null data arrives.
     */
    protected BaseLineChart lineChart;
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tv_nodata)
    TextView tv_NoData;
    @BindView(R.id.tv_legend1)
    TextView tv_legend1;
    @BindView(R.id.tv_legend2)
    TextView tv_legend2;
    @BindView(R.id.btn_look_more)
    TextView tv_lookMore;
    /**
     * Read only by showEmpty; while it is false, the second legend stays hidden even when the
     * chart is shown.
     */
    protected  boolean isLegend2Use = false;//第二条曲线是否使用。默认false

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HealthDataManager.getInstance().addIOTInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iotchild, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Runs right after ButterKnife.bind, so the bound views are already present when it hides the
     * button and shows the empty state.
     */
    protected void initView() {
        tv_lookMore.setVisibility(View.GONE);
        showEmpty(true);
    }

    @Override
    public void resIOTInfo(ArrayList data, String measureTime) {
        // Data that arrives while the fragment is not visible to the user is dropped, not queued,
        // so the chart keeps whatever it showed last.
        if(!getUserVisibleHint()) {
            return;
        }
        // A null list counts as no data: the message replaces the chart and both legends.
        if(null == data) {
            showEmpty(true);
            return;
        }
        showEmpty(false);
        lineChart.UpdateLineData(data, measureTime);
    }

    /**
     * For example, with isEmpty false and isLegend2Use true, the message is hidden and the chart
     * and both legends are shown; with isLegend2Use false, only legend 1 appears.
     */
    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            tv_NoData.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
            tv_legend1.setVisibility(View.GONE);
            tv_legend2.setVisibility(View.GONE);
        } else {
            tv_NoData.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
            tv_legend1.setVisibility(View.VISIBLE);
            tv_legend2.setVisibility(isLegend2Use ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the manager from calling back into a destroyed fragment.
        HealthDataManager.getInstance().removeIOTInfoCallback(this);
    }
}
