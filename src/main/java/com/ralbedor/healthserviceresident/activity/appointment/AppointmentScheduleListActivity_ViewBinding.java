/*
 * Binds the schedule activity's views from a root view into its fields, routes taps on the
 * load-more view to onClick through a debouncing listener, and clears every binding in unbind.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * activity_appointment_department_detail_list   AppointmentScheduleListActivity
 */
public class AppointmentScheduleListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private AppointmentScheduleListActivity target;

  private View tvLoadMoreView;

  @UiThread
  public AppointmentScheduleListActivity_ViewBinding(AppointmentScheduleListActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentScheduleListActivity_ViewBinding(final AppointmentScheduleListActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerViewPart = Utils.findRequiredViewAsType(source, R.id.recyclerview_schedule_part, "field 'mRecyclerViewPart'", RecyclerView.class);
    target.mRecyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recyclerview_schedule_all, "field 'mRecyclerViewAll'", RecyclerView.class);
    // The raw View is kept in tvLoadMoreView so that unbind can later detach its click listener.
    view = Utils.findRequiredView(source, R.id.tv_loadMore, "field 'tvShowOrHideAll' and method 'onClick'");
    target.tvShowOrHideAll = Utils.castView(view, R.id.tv_loadMore, "field 'tvShowOrHideAll'", TextView.class);
    tvLoadMoreView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding each click
    // to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llLinear = Utils.findRequiredViewAsType(source, R.id.ll_linear, "field 'llLinear'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentScheduleListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvTitle = null;
    target.mRecyclerViewPart = null;
    target.mRecyclerViewAll = null;
    target.tvShowOrHideAll = null;
    target.llLinear = null;
    target.emptyView = null;
    target.emptyViewLinear = null;

    // Removing the listener drops the click path back into the activity, whose fields are now
    // null.
    tvLoadMoreView.setOnClickListener(null);
    tvLoadMoreView = null;
  }
}
