/*
 * Connects AppointmentDepartmentListActivity to its layout. The constructor looks up each required
 * view by id under the given root, casts it and stores it in the activity's fields. It also wires
 * the tv_save view to the activity's onClick through a debouncing listener. unbind reverses this
 * by nulling the fields and removing that listener, and it may run only once per binding.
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

public class AppointmentDepartmentListActivity_ViewBinding implements Unbinder {
  private AppointmentDepartmentListActivity target;

  /**
   * Kept so unbind can detach the click listener from the tv_save view.
   */
  private View view2131297623;

  @UiThread
  public AppointmentDepartmentListActivity_ViewBinding(AppointmentDepartmentListActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentDepartmentListActivity_ViewBinding(final AppointmentDepartmentListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the tvRight field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_save, "field 'tvRight'", TextView.class);
    view2131297623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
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
    AppointmentDepartmentListActivity target = this.target;
    // A second unbind finds target already null and throws.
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
