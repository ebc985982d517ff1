/*
 * Stand-in for the chat UI kit's pull-to-refresh list (PullToRefreshListView): a ListView inside
 * PullToRefreshBase. The list carries one header row (the pull-down indicator) and one footer row
 * (the pull-up indicator), so item positions given to OnItemClickListener count the header first.
 */
package com.netease.nim.uikit.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView headerIndicator;
    private TextView footerIndicator;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        headerIndicator = newIndicator(context);
        footerIndicator = newIndicator(context);
        listView.addHeaderView(wrap(context, headerIndicator), null, false);
        listView.addFooterView(wrap(context, footerIndicator), null, false);
        return listView;
    }

    private static TextView newIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        indicator.setTextColor(0xFF888888);
        indicator.setVisibility(View.GONE);
        return indicator;
    }

    /** A hidden indicator inside a wrapper gives the header/footer row zero height. */
    private static View wrap(Context context, TextView indicator) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        frame.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getCount();
        if (list.getChildCount() == 0 || count == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == count - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void onPullStateChanged(boolean fromStart, float distance, boolean releaseToRefresh,
                                      boolean refreshing) {
        TextView indicator = fromStart ? headerIndicator : footerIndicator;
        if (distance <= 0 && !refreshing) {
            indicator.setVisibility(View.GONE);
            return;
        }
        indicator.setVisibility(View.VISIBLE);
        indicator.setHeight((int) distance);
        if (refreshing) {
            indicator.setText("正在加载…");
        } else if (releaseToRefresh) {
            indicator.setText(fromStart ? "松开刷新" : "松开加载更多");
        } else {
            indicator.setText(fromStart ? "下拉刷新" : "上拉加载更多");
        }
    }
}
