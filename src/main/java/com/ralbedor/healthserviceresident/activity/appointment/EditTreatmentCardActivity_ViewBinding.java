/*
 * Connects EditTreatmentCardActivity's annotated fields to views in its layout and routes clicks
 * on four views to the activity's onClick, which tells them apart by view id. The one-argument
 * constructor searches the window's decor view; the two-argument form searches a given root. Each
 * lookup fails with an exception naming the field if the view is missing or has the wrong type.
 * unbind may run once per binding: it clears every field and detaches the four click listeners.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.luan.healthserviceresident.R;

public class EditTreatmentCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private EditTreatmentCardActivity target;

  /**
   * These four fields hold the clickable views (save, delete, the card-type row and the default
   * row) so unbind can remove their listeners.
   */
  private View view2131297623;

  private View view2131296423;

  private View view2131297186;

  private View view2131297209;

  @UiThread
  public EditTreatmentCardActivity_ViewBinding(EditTreatmentCardActivity target) {
    // Uses the activity's whole decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTreatmentCardActivity_ViewBinding(final EditTreatmentCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297623 = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap on save does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'viewDivider2'");
    target.tv_hospital_name = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tv_hospital_name'", TextView.class);
    target.et_people_name = Utils.findRequiredViewAsType(source, R.id.et_people_name, "field 'et_people_name'", ClearEditText.class);
    target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", ClearEditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", ClearEditText.class);
    target.llty_cardNO = Utils.findRequiredViewAsType(source, R.id.llty_cardNO, "field 'llty_cardNO'", LinearLayout.class);
    target.et_treat_card = Utils.findRequiredViewAsType(source, R.id.et_treat_card, "field 'et_treat_card'", ClearEditText.class);
    target.tv_cardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tv_cardType'", TextView.class);
    target.cb_set_default = Utils.findRequiredViewAsType(source, R.id.cb_set_default, "field 'cb_set_default'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two rows are bound only for clicks and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.rlty_cardType, "method 'onClick'");
    view2131297186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_set_default, "method 'onClick'");
    view2131297209 = view;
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
    EditTreatmentCardActivity target = this.target;
    // A second unbind throws instead of failing on the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.viewDivider2 = null;
    target.tv_hospital_name = null;
    target.et_people_name = null;
    target.et_id_card = null;
    target.et_mobile = null;
    target.llty_cardNO = null;
    target.et_treat_card = null;
    target.tv_cardType = null;
    target.cb_set_default = null;
    target.btn_delete = null;

    // Removes the listeners so the views no longer hold callbacks into the activity.
    view2131297623.setOnClickListener(null);
    view2131297623 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
  }
}
