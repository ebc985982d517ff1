/*
 * Attaches a PersonalSetActivity to its layout. The constructor fills the activity's three view
 * fields and sends clicks on four views to its onClick, and unbind reverses both steps. Each
 * clickable view is also held in a field here so its listener can be removed later. unbind throws
 * if it is called a second time.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;

import me.grantland.widget.AutofitTextView;

public class PersonalSetActivity_ViewBinding implements Unbinder {
  private PersonalSetActivity target;

  /**
   * The four click-target fields are kept only so that unbind can clear their listeners and drop
   * the references.
   */
  private View view2131297560;

  private View view2131296911;

  private View view2131297434;

  private View view2131297506;

  @UiThread
  public PersonalSetActivity_ViewBinding(PersonalSetActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSetActivity_ViewBinding(final PersonalSetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvResetPswd = Utils.findRequiredViewAsType(source, R.id.tv_reset_pswd, "field 'tvResetPswd'", TextView.class);
    // The tv_save view must be an AutofitTextView in the layout, because the lookup checks the
    // type against the activity field's type.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message_warn, "method 'onClick'");
    view2131297560 = view;
    // Debounced clicks on all four views go into the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llty_chart, "method 'onClick'");
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view2131297434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    view2131297506 = view;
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
    PersonalSetActivity target = this.target;
    // A null target means unbind has already run. Clearing target on the next line makes this a
    // one-shot call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvResetPswd = null;
    target.tvSave = null;

    view2131297560.setOnClickListener(null);
    view2131297560 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131297434.setOnClickListener(null);
    view2131297434 = null;
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
  }
}
