/*
 * Wires the views of the appointment-info screen into an AppointmentInfoActivity and sends taps on
 * five of them to its single onClick method. The constructor looks up each required view under the
 * given root. It stores the text, input and checkbox views in the activity's fields. It keeps the
 * five clickable views in its own fields so that unbind can later detach their listeners. unbind
 * may run only once: it clears the activity's view fields and the listener fields, and drops the
 * activity reference.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.luan.healthserviceresident.R;

public class AppointmentInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AppointmentInfoActivity target;

  /**
   * Holds the save view so unbind can remove its click listener. The other four view fields below
   * do the same for their clickable views.
   */
  private View view2131297623;

  private View view2131297215;

  private View view2131297186;

  private View view2131297214;

  private View view2131296449;

  @UiThread
  public AppointmentInfoActivity_ViewBinding(AppointmentInfoActivity target) {
    // Searches the whole window's decor view, so the lookups only succeed once the activity has
    // set its content view. A missing id makes the lookup throw rather than leaving a field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentInfoActivity_ViewBinding(final AppointmentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // This view is both stored in tvRight and given a click handler, so the description names both
    // uses for the error thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_save, "field 'tvRight'", TextView.class);
    view2131297623 = view;
    // Taps pass through ButterKnife's debouncing listener, which ignores further clicks until the
    // main thread has moved on. It then forwards the view, so onClick can tell the five sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_treatPeople = Utils.findRequiredViewAsType(source, R.id.tv_treatPeople, "field 'tv_treatPeople'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tv_cardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tv_cardType'", TextView.class);
    target.tv_cardNO = Utils.findRequiredViewAsType(source, R.id.tv_cardNO, "field 'tv_cardNO'", TextView.class);
    target.tv_timeInterval = Utils.findRequiredViewAsType(source, R.id.tv_timeInterval, "field 'tv_timeInterval'", TextView.class);
    target.tv_doctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctorName, "field 'tv_doctorName'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_registered_amount = Utils.findRequiredViewAsType(source, R.id.tv_registered_amount, "field 'tv_registered_amount'", TextView.class);
    target.tv_payWay = Utils.findRequiredViewAsType(source, R.id.tv_payWay, "field 'tv_payWay'", TextView.class);
    target.tvDoctorName2 = Utils.findRequiredViewAsType(source, R.id.tv_doctorName2, "field 'tvDoctorName2'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.cbSetDefault = Utils.findRequiredViewAsType(source, R.id.cb_set_default, "field 'cbSetDefault'", CheckBox.class);
    // The row containers below are looked up only to attach click handlers; no activity field
    // keeps them.
    view = Utils.findRequiredView(source, R.id.rlty_treatPeople, "method 'onClick'");
    view2131297215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_cardType, "method 'onClick'");
    view2131297186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_timeInterval, "method 'onClick'");
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference and nulls it before clearing anything, so a repeated call fails at the
    // check instead of touching the activity again.
    AppointmentInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvRight = null;
    target.tv_treatPeople = null;
    target.tvDefault = null;
    target.tv_cardType = null;
    target.tv_cardNO = null;
    target.tv_timeInterval = null;
    target.tv_doctorName = null;
    target.tv_hospital = null;
    target.tv_department = null;
    target.tv_date = null;
    target.tv_registered_amount = null;
    target.tv_payWay = null;
    target.tvDoctorName2 = null;
    target.etPhone = null;
    target.cbSetDefault = null;

    // Removing the listeners drops the anonymous handlers that capture the activity, so these
    // views no longer keep it reachable.
    view2131297623.setOnClickListener(null);
    view2131297623 = null;
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
