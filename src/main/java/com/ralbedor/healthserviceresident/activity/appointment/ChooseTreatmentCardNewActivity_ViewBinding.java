package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * Connects the card screen's annotated fields to views in its layout and routes clicks on
 * btn_add_people to the activity's onClick. The one-argument constructor binds against the
 * window's decor view, so the content view must already be set, and any missing or mistyped view
 * fails with the quoted description. unbind clears the four fields and the click listener, and it
 * may run only once.
 */
public class ChooseTreatmentCardNewActivity_ViewBinding implements Unbinder {
  private ChooseTreatmentCardNewActivity target;

  /**
   * Keeps the add button so that unbind can detach its listener.
   */
  private View view2131296407;

  @UiThread
  public ChooseTreatmentCardNewActivity_ViewBinding(ChooseTreatmentCardNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTreatmentCardNewActivity_ViewBinding(final ChooseTreatmentCardNewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    // btn_add_people has no field on the activity; it is only a click source, so this reference is
    // the only one kept.
    view = Utils.findRequiredView(source, R.id.btn_add_people, "method 'onClick'");
    view2131296407 = view;
    // The debouncing listener ignores rapid repeat clicks, so one double tap does not open the add
    // screen twice.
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
    ChooseTreatmentCardNewActivity target = this.target;
    // A second call throws because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.emptyViewLinear = null;
    target.emptyView = null;

    view2131296407.setOnClickListener(null);
    view2131296407 = null;
  }
}
