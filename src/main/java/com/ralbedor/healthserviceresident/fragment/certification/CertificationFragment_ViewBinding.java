/*
 * Assigns the fragment's four row layouts, get-code button, confirm button and code input from the
 * inflated layout, failing with a message naming the field when a view is missing or of the wrong
 * type. The health row and both buttons get debouncing click listeners that forward to the
 * fragment's onClick, which switches on the view id. unbind nulls every field, detaches those
 * three listeners and clears the target, so calling it twice throws IllegalStateException.
 */
package com.ralbedor.healthserviceresident.fragment.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.luan.healthserviceresident.R;

public class CertificationFragment_ViewBinding implements Unbinder {
  private CertificationFragment target;

  /**
   * Kept apart from the fragment's fields so that unbind can still detach the listeners after it
   * has nulled those fields.
   */
  private View healthCareLayoutView;
  private View btnGetcodeView;
  private View btnConfirmView;

  @UiThread
  public CertificationFragment_ViewBinding(final CertificationFragment target, View source) {
    this.target = target;

    target.name_layout = Utils.findRequiredView(source, R.id.name_layout, "field 'name_layout'");
    target.idcard_layout = Utils.findRequiredView(source, R.id.idcard_layout, "field 'idcard_layout'");
    View view;
    view = Utils.findRequiredView(source, R.id.health_care_layout, "field 'health_care_layout' and method 'onClick'");
    target.health_care_layout = view;
    healthCareLayoutView = view;
    // All three listeners forward the clicked view itself, so onClick tells them apart only by id.
    // The debouncing base class ignores a repeat click that arrives right after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.health_phone = Utils.findRequiredView(source, R.id.health_phone, "field 'health_phone'");
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetvc' and method 'onClick'");
    // castView checks the view already found against the field type and reports the field name on
    // a mismatch.
    target.btnGetvc = Utils.castView(view, R.id.btn_getcode, "field 'btnGetvc'", TextView.class);
    btnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_layout = null;
    target.idcard_layout = null;
    target.health_care_layout = null;
    target.health_phone = null;
    target.btnGetvc = null;
    target.btnConfirm = null;
    target.etVerificationCode = null;

    healthCareLayoutView.setOnClickListener(null);
    healthCareLayoutView = null;
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
