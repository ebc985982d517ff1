/*
 * Binds the toolbarTitle view of an AppointmentDoctorListActivity to its field and clears it again
 * on unbind.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;

public class AppointmentDoctorListActivity_ViewBinding implements Unbinder {
  private AppointmentDoctorListActivity target;

  @UiThread
  public AppointmentDoctorListActivity_ViewBinding(AppointmentDoctorListActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentDoctorListActivity_ViewBinding(AppointmentDoctorListActivity target,
      View source) {
    this.target = target;

    // A missing view or one of another type makes this lookup throw, naming the field in the
    // message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentDoctorListActivity target = this.target;
    // A second unbind throws; clearing target first drops the binding's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
  }
}
