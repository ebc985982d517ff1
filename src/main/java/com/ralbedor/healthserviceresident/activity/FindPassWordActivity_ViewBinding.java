/*
 * Fills FindPassWordActivity's annotated fields and sends clicks on the get-code and reset buttons
 * to its onClick. The button views are also kept in fields of their own so unbind can detach their
 * listeners after the activity's fields are cleared. DebouncingOnClickListener ignores further
 * clicks on any bound view until the main thread has handled the current one, which stops a double
 * tap from sending two requests.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.luan.healthserviceresident.R;

public class FindPassWordActivity_ViewBinding implements Unbinder {
  private FindPassWordActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View btnGetcodeView;
  private View btnResetView;

  @UiThread
  public FindPassWordActivity_ViewBinding(FindPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassWordActivity_ViewBinding(final FindPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", ClearEditText.class);
    target.etNewPswd = Utils.findRequiredViewAsType(source, R.id.et_new_pswd, "field 'etNewPswd'", ClearEditText.class);
    target.ivLoginPswd = Utils.findRequiredViewAsType(source, R.id.iv_login_pswd, "field 'ivLoginPswd'", CheckBox.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
    // The description names both the field and the method, so an error for a missing id mentions
    // both uses.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onClick'");
    // castView throws if the view found is not a TextView.
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TextView.class);
    btnGetcodeView = view;
    // The same onClick receives both buttons and tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPswdInfo = Utils.findRequiredViewAsType(source, R.id.tv_pswd_info, "field 'tvPswdInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPassWordActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.etName = null;
    target.etNewPhone = null;
    target.etNewPswd = null;
    target.ivLoginPswd = null;
    target.etVerificationCode = null;
    target.btnGetcode = null;
    target.btnReset = null;
    target.tvPswdInfo = null;

    // Detaching the listeners stops clicks from reaching an unbound activity, and nulling the
    // views drops the last references this class holds.
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
