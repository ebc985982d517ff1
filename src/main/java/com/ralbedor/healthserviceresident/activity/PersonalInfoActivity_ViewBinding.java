/*
 * Connects a PersonalInfoActivity to its layout through ButterKnife. The constructor finds each
 * required view in the source tree and stores it in the activity's fields. It also sends clicks on
 * seven views to the activity's single onClick. Those seven views are kept in this object's own
 * fields so that unbind can detach their listeners. The constructor has to run after the layout is
 * set, and unbind may run only once, because a second call throws.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Each of the seven view fields holds one click target found in the constructor. It is kept only
   * so that unbind can clear that view's listener and drop the reference.
   */
  private View view2131296798;

  private View view2131297198;

  private View view2131297203;

  private View view2131297202;

  private View view2131297201;

  private View view2131297194;

  private View view2131297210;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The one-argument form searches the whole window decor view. It only works once the
    // activity's content view is set; before that, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // iv_head is both a bound field and a click target, so it is fetched untyped first and then
    // cast. The description string names both uses, so a failed lookup says which binding needed
    // it.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", HeadImageView.class);
    view2131296798 = view;
    // DebouncingOnClickListener forwards to doClick, which passes the clicked view to the
    // activity's onClick. All seven targets share that one method, so the view p0 is the only
    // thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
    target.tv_address1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tv_address1'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_occupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tv_occupation'", TextView.class);
    // Here the field name differs from the id: flexboxLayout is bound to rlty_tag_group and must
    // be a FlexboxLayout.
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.rlty_tag_group, "field 'flexboxLayout'", FlexboxLayout.class);
    target.tv_disease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'tv_disease'", TextView.class);
    target.tv_realName = Utils.findRequiredViewAsType(source, R.id.tv_realName, "field 'tv_realName'", TextView.class);
    target.tvNameShow = Utils.findRequiredViewAsType(source, R.id.tv_name_show, "field 'tvNameShow'", TextView.class);
    // From here on, the row containers are bound for clicks only. The activity has no field for
    // them, so each one is remembered only in a field of this class.
    view = Utils.findRequiredView(source, R.id.rlty_head, "method 'onClick'");
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_name, "method 'onClick'");
    view2131297203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_mobile, "method 'onClick'");
    view2131297202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_idcard, "method 'onClick'");
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_disease, "method 'onClick'");
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_sign, "method 'onClick'");
    view2131297210 = view;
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
    PersonalInfoActivity target = this.target;
    // This guards against a second unbind. target is nulled right after, so a repeat call finds
    // null and throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, so the activity no longer holds the
    // layout through these fields.
    target.toolbarTitle = null;
    target.iv_head = null;
    target.tv_mobile = null;
    target.tv_idcard = null;
    target.tv_address1 = null;
    target.tv_sex = null;
    target.tv_education = null;
    target.tv_occupation = null;
    target.flexboxLayout = null;
    target.tv_disease = null;
    target.tv_realName = null;
    target.tvNameShow = null;

    // Each listener is removed before its reference is dropped, so a view that is still alive no
    // longer calls back into the activity.
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
    view2131297203.setOnClickListener(null);
    view2131297203 = null;
    view2131297202.setOnClickListener(null);
    view2131297202 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
  }
}
