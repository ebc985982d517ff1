/*
 * Renders service bags through CommonAdapter's convert callback. In checkable mode each row's
 * selection is stored in the ServiceBag itself through setChecked, so the caller reads choices
 * back from its own list rather than from the views. Whether rows are checkable is fixed for the
 * adapter's lifetime, so every row is bound in the same mode.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.vo.yuanyousign.ServiceBag;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.List;

/**
 * 签约服务包列表：每行显示服务包名称、费用与服务内容。
 * 可选模式下每行带一个勾选框，点行或勾选框切换该服务包的选中状态；
 * 只读模式（如签约详情）不显示勾选框，点行不做任何事。
 */
public class SignInfoAdapter extends CommonAdapter<ServiceBag> {

    private final boolean checkable;

    /**
     * @param datas     服务包，可以为 null（列表为空）
     * @param checkable 是否可勾选
     */
    public SignInfoAdapter(Context context, List<ServiceBag> datas, boolean checkable) {
        super(context, R.layout.listitem_sign_service_bag, datas);
        this.checkable = checkable;
    }

    @Override
    protected void convert(ViewHolder holder, final ServiceBag bag, int position) {
        holder.setText(R.id.tv_bag_name, bag.getFwbmc() == null ? "" : bag.getFwbmc());
        if (TextUtils.isEmpty(bag.getFy())) {
            holder.setText(R.id.tv_bag_price, "");
        } else {
            // A non-empty fee gets the currency sign and unit: "120" shows as "¥120元". A null or
            // empty fee shows nothing.
            holder.setText(R.id.tv_bag_price, "¥" + bag.getFy() + "元");
        }
        holder.setText(R.id.tv_bag_content, bag.getFwnr() == null ? "" : bag.getFwnr());
        // Empty content is hidden with GONE, so the row keeps no space for it.
        holder.setVisibleOrGone(R.id.tv_bag_content, !TextUtils.isEmpty(bag.getFwnr()));

        final CheckBox checkBox = holder.getView(R.id.cb_bag);
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        if (!checkable) {
            return;
        }
        // The listener is cleared before the state is set, so a recycled row does not report the
        // previous bag's state as a change.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bag.isChecked());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> bag.setChecked(isChecked));
        // Clicking the row toggles the checkbox, which fires the listener above, so row taps and
        // checkbox taps take the same path into the bag.
        holder.getConvertView().setOnClickListener(v -> checkBox.setChecked(!checkBox.isChecked()));
    }
}
