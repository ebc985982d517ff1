/*
 * Binds the six views of AppointmentRulerActivity into its fields from a given root view and
 * clears them again in unbind. No click handlers are attached here.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;

public class AppointmentRulerActivity_ViewBinding implements Unbinder {
  private AppointmentRulerActivity target;

  @UiThread
  public AppointmentRulerActivity_ViewBinding(AppointmentRulerActivity target) {
    // Using the window's decor view as the root means the activity's content view must already be
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentRulerActivity_ViewBinding(AppointmentRulerActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type. A layout change therefore fails at bind time, not later with a null.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivHospitalHead = Utils.findRequiredViewAsType(source, R.id.iv_hospital_head, "field 'ivHospitalHead'", ImageView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvHospitalLevel = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'tvHospitalLevel'", TextView.class);
    target.tvAppointmentAddress = Utils.findRequiredViewAsType(source, R.id.tv_appointment_address, "field 'tvAppointmentAddress'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is nulled before the fields are cleared. A second call then throws, because
    // target is already null.
    AppointmentRulerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivHospitalHead = null;
    target.tvHospitalName = null;
    target.tvHospitalLevel = null;
    target.tvAppointmentAddress = null;
    target.tvRule = null;
  }
}
