/*
 * Connects AppointmentHistoryDetailActivity's annotated view fields and its onClick method to the
 * views under a given root, following ButterKnife's Unbinder contract. The constructor looks up
 * each bound id, assigns the typed view to the matching field, and gives the two buttons
 * debouncing listeners that forward to target.onClick. unbind reverses this by nulling every field
 * and removing those listeners. ButterKnife.bind(activity) in onCreate creates it from the
 * window's decor view, so it must run after setContentView.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;

public class AppointmentHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null value is how a repeated unbind is detected.
   */
  private AppointmentHistoryDetailActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View btnCancelAppointmentView;

  private View btnNavigationView;

  @UiThread
  public AppointmentHistoryDetailActivity_ViewBinding(AppointmentHistoryDetailActivity target) {
    // Uses the activity's decor view as the search root, so every bound id must already exist in
    // the layout passed to setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentHistoryDetailActivity_ViewBinding(final AppointmentHistoryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message, so a field is never left null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tv_registerType = Utils.findRequiredViewAsType(source, R.id.tv_registerType, "field 'tv_registerType'", TextView.class);
    target.tvExpert = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'tvExpert'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tv_patient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tv_patient'", TextView.class);
    target.tv_treatNO = Utils.findRequiredViewAsType(source, R.id.tv_treatNO, "field 'tv_treatNO'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSubmitDate = Utils.findRequiredViewAsType(source, R.id.tv_submitDate, "field 'tvSubmitDate'", TextView.class);
    // Each button id serves both a field and the onClick method, which is why the message names
    // both. The view is looked up once, cast for the field, and also given a listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel_appointment, "field 'btn_cancel_appointment' and method 'onClick'");
    target.btn_cancel_appointment = Utils.castView(view, R.id.btn_cancel_appointment, "field 'btn_cancel_appointment'", Button.class);
    btnCancelAppointmentView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession and passes the
    // accepted one to target.onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigation, "field 'btnNavigation' and method 'onClick'");
    target.btnNavigation = Utils.castView(view, R.id.btn_navigation, "field 'btnNavigation'", Button.class);
    btnNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvDaili = Utils.findRequiredViewAsType(source, R.id.tv_daili, "field 'tvDaili'", TextView.class);
    target.llDaili = Utils.findRequiredViewAsType(source, R.id.ll_daili, "field 'llDaili'", LinearLayout.class);
    target.tvTreatType = Utils.findRequiredViewAsType(source, R.id.tv_treatType, "field 'tvTreatType'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentHistoryDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.tv_registerType = null;
    target.tvExpert = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.tvDate = null;
    target.tv_patient = null;
    target.tv_treatNO = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvSubmitDate = null;
    target.btn_cancel_appointment = null;
    target.btnNavigation = null;
    target.tvOrderNo = null;
    target.tvDaili = null;
    target.llDaili = null;
    target.tvTreatType = null;
    target.tvPhone = null;

    // The listeners capture target, so they are removed from the kept views to stop them from
    // keeping the activity reachable.
    btnCancelAppointmentView.setOnClickListener(null);
    btnCancelAppointmentView = null;
    btnNavigationView.setOnClickListener(null);
    btnNavigationView = null;
  }
}
