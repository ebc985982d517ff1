/*
 * Connects each @BindView field of IDCardOneCodeActivity to the view with the matching id, and
 * clears those fields again on unbind. The single-argument constructor searches from the
 * activity's decor view.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;

public class IDCardOneCodeActivity_ViewBinding implements Unbinder {
  private IDCardOneCodeActivity target;

  @UiThread
  public IDCardOneCodeActivity_ViewBinding(IDCardOneCodeActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardOneCodeActivity_ViewBinding(IDCardOneCodeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view is of another type.
    // ivQRcode is therefore cast to Button, matching its field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.btnQueryCode = Utils.findRequiredViewAsType(source, R.id.btn_query_code, "field 'btnQueryCode'", Button.class);
    target.ivQRcode = Utils.findRequiredViewAsType(source, R.id.iv_QRcode, "field 'ivQRcode'", Button.class);
    target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
    target.linearBGCard = Utils.findRequiredViewAsType(source, R.id.ll_linearBGCard, "field 'linearBGCard'", LinearLayout.class);
    target.llQrcodeImage = Utils.findRequiredViewAsType(source, R.id.ll_qrcode_image, "field 'llQrcodeImage'", LinearLayout.class);
    target.ivHealtQRcode = Utils.findRequiredViewAsType(source, R.id.iv_healt_QRcode, "field 'ivHealtQRcode'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.llHealthQrcode = Utils.findRequiredViewAsType(source, R.id.ll_health_qrcode, "field 'llHealthQrcode'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvIdcardName = Utils.findRequiredViewAsType(source, R.id.tv_idcard_name, "field 'tvIdcardName'", TextView.class);
    target.tvIdcardNo = Utils.findRequiredViewAsType(source, R.id.tv_idcard_No, "field 'tvIdcardNo'", TextView.class);
    target.ivQRcodeSmall = Utils.findRequiredViewAsType(source, R.id.iv_QRcode_small, "field 'ivQRcodeSmall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCardOneCodeActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.toolbarTitle = null;
    target.btnQueryCode = null;
    target.ivQRcode = null;
    target.llQrcode = null;
    target.linearBGCard = null;
    target.llQrcodeImage = null;
    target.ivHealtQRcode = null;
    target.tvSave = null;
    target.llHealthQrcode = null;
    target.tvInfo = null;
    target.tvIdcardName = null;
    target.tvIdcardNo = null;
    target.ivQRcodeSmall = null;
  }
}
