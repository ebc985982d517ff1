/*
 * Binds five views of a SignApplyhistoryActivity to its fields in a single pass and clears them on
 * unbind. The root view defaults to the window's decor view, and every lookup is required. unbind
 * nulls each field and forgets the activity, throwing if it is called a second time.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;

public class SignApplyhistoryActivity_ViewBinding implements Unbinder {
  private SignApplyhistoryActivity target;

  @UiThread
  public SignApplyhistoryActivity_ViewBinding(SignApplyhistoryActivity target) {
    // The decor view as root lets the lookups find any view in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignApplyhistoryActivity_ViewBinding(SignApplyhistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, naming the field in
    // the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.lvSignhistory = Utils.findRequiredViewAsType(source, R.id.lv_signhistory, "field 'lvSignhistory'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.activitySignApplyhistory = Utils.findRequiredViewAsType(source, R.id.activity_sign_applyhistory, "field 'activitySignApplyhistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignApplyhistoryActivity target = this.target;
    // target is cleared immediately after this check, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.toolbarTitle = null;
    target.lvSignhistory = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.activitySignApplyhistory = null;
  }
}
