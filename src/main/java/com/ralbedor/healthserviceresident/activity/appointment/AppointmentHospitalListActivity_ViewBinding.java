/*
 * Binds eight view fields of AppointmentHospitalListActivity to views found by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Unbind may run only once: it nulls the stored target, so a second call
 * finds it null and throws.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthserviceresident.widget.SearchEditText;
import com.ralbedor.luan.healthserviceresident.R;

public class AppointmentHospitalListActivity_ViewBinding implements Unbinder {
  private AppointmentHospitalListActivity target;

  @UiThread
  public AppointmentHospitalListActivity_ViewBinding(AppointmentHospitalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentHospitalListActivity_ViewBinding(AppointmentHospitalListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view is
    // not of the given class, so a layout lacking any of these ids cannot be bound.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", SearchEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_hospital, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerview_hospital_search, "field 'mRecyclerViewSearch'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.ivAskMachine = Utils.findRequiredViewAsType(source, R.id.iv_askMachine, "field 'ivAskMachine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentHospitalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields is what makes a repeat call hit the check
    // above.
    this.target = null;

    target.toolbarTitle = null;
    target.et_searchText = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.tvCancel = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.ivAskMachine = null;
  }
}
