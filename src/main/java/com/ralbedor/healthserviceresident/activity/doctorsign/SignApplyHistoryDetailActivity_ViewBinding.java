/*
 * Connects SignApplyHistoryDetailActivity's annotated fields and click handler to views in its
 * layout, and undoes that in unbind. The constructor finds each required view by id and stores it
 * in the target's field. It wires tv_save and btn_cancel to the target's onClick through
 * DebouncingOnClickListener, which drops a click arriving before the previous one has been
 * handled. Both clickable views are kept so unbind can remove their listeners.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;

public class SignApplyHistoryDetailActivity_ViewBinding implements Unbinder {
  private SignApplyHistoryDetailActivity target;

  private View viewTvSave;
  private View viewBtnCancel;

  @UiThread
  public SignApplyHistoryDetailActivity_ViewBinding(SignApplyHistoryDetailActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignApplyHistoryDetailActivity_ViewBinding(final SignApplyHistoryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws an exception naming the field, rather than leaving the field null.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignApplyHistoryDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.btnCancel = null;
    target.mRecyclerView = null;

    // Removing the listeners stops later clicks from reaching a target whose fields are now null.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
