/*
 * Looks up each annotated view of BindHealthCardActivity by id from a root view and stores it into
 * the matching field. It wires the get-code and bind buttons to onViewClicked through debouncing
 * click listeners. unbind clears those fields and listeners and can run only once per binding.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.luan.healthserviceresident.R;

public class BindHealthCardActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private BindHealthCardActivity target;

  /**
   * Keeps the get-code button view so that unbind can remove its click listener.
   */
  private View view2131296426;

  /**
   * Keeps the bind button view so that unbind can remove its click listener.
   */
  private View view2131296410;

  @UiThread
  public BindHealthCardActivity_ViewBinding(BindHealthCardActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindHealthCardActivity_ViewBinding(final BindHealthCardActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the quoted field when a view is missing
    // or has the wrong type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tvCardType'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TextView.class);
    view2131296426 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, which limits duplicate code
    // requests or submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindCardOrg = Utils.findRequiredViewAsType(source, R.id.tv_bindCardOrg, "field 'tvBindCardOrg'", TextView.class);
    target.rltyBindCardOrg = Utils.findRequiredViewAsType(source, R.id.rlty_bindCardOrg, "field 'rltyBindCardOrg'", RelativeLayout.class);
    target.tvBindNation = Utils.findRequiredViewAsType(source, R.id.tv_bindNation, "field 'tvBindNation'", TextView.class);
    target.rltyBindNation = Utils.findRequiredViewAsType(source, R.id.rlty_bindNation, "field 'rltyBindNation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindHealthCardActivity target = this.target;
    // Calling unbind twice throws an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.toolbar = null;
    target.tvName = null;
    target.tvCardType = null;
    target.tvIdcard = null;
    target.tvMobile = null;
    target.etVerificationCode = null;
    target.btnGetcode = null;
    target.btnBind = null;
    target.tvBindCardOrg = null;
    target.rltyBindCardOrg = null;
    target.tvBindNation = null;
    target.rltyBindNation = null;

    // Removing the listeners stops the buttons from calling back into the activity once it is
    // unbound.
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
