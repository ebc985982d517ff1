/*
 * Connects the activity's annotated fields to views in its layout and routes clicks on tv_save to
 * the activity's onClick. The one-argument constructor binds against the window's decor view, so
 * the content view must already be set. Every lookup is required and fails, quoting the given
 * field description, when a view is missing or has the wrong type. unbind clears each bound field
 * and the click listener, and it may run only once.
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

public class AppointmentSecondDepartmentListActivity_ViewBinding implements Unbinder {
  private AppointmentSecondDepartmentListActivity target;

  /**
   * Keeps the tv_save view so that unbind can detach its listener.
   */
  private View view2131297623;

  @UiThread
  public AppointmentSecondDepartmentListActivity_ViewBinding(AppointmentSecondDepartmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentSecondDepartmentListActivity_ViewBinding(final AppointmentSecondDepartmentListActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the tvRight field and the click handler, hence the combined
    // description.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_save, "field 'tvRight'", TextView.class);
    view2131297623 = view;
    // The debouncing listener ignores rapid repeat clicks, so the rules are not requested twice by
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerViewDepart = Utils.findRequiredViewAsType(source, R.id.recyclerview_depart, "field 'mRecyclerViewDepart'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.llLinear = Utils.findRequiredViewAsType(source, R.id.ll_linear, "field 'llLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentSecondDepartmentListActivity target = this.target;
    // A second call throws because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvRight = null;
    target.mRecyclerViewDepart = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.llLinear = null;

    view2131297623.setOnClickListener(null);
    view2131297623 = null;
  }
}
