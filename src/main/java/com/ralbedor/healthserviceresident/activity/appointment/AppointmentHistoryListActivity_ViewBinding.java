/*
 * Butter Knife binding for AppointmentHistoryListActivity: the constructors look up the five
 * annotated views under a root view and assign them to the activity's fields, and unbind clears
 * them again. The one-argument constructor uses the window's decor view as that root.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

public class AppointmentHistoryListActivity_ViewBinding implements Unbinder {
  private AppointmentHistoryListActivity target;

  @UiThread
  public AppointmentHistoryListActivity_ViewBinding(AppointmentHistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentHistoryListActivity_ViewBinding(AppointmentHistoryListActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing from the inflated
    // layout.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.mPullRefreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'mPullRefreshListView'", PullToRefreshListView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentHistoryListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.mPullRefreshListView = null;
    target.ivEmpty = null;
  }
}
