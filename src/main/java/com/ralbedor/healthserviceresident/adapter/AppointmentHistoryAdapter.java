/*
 * Binds appointment registration records to list rows using the view-holder pattern. getView
 * inflates a row only when no recycled view is offered, keeps the row's five TextViews in a Holder
 * stored as the view's tag, and then fills them from the record at that position. A missing
 * detail, a missing item or a null string shows as empty text instead of failing.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_RegistrationHistoryBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.ResInfoDetailBean;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.List;

/**
 * 预约挂号记录列表：医院、科室、就诊日期与时段、就诊人、状态（已取消的显示“已取消”）。
 * 持有调用方的列表，调用方改动列表后调用 notifyDataSetChanged。
 */
public class AppointmentHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<AR_RegistrationHistoryBean> list;

    public AppointmentHistoryAdapter(Context context, List<AR_RegistrationHistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows. getItem does not repeat
        // this check and is only reached for positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public AR_RegistrationHistoryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder as its tag, so findViewById runs once per
        // inflated row rather than once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_appointment_history, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        AR_RegistrationHistoryBean record = getItem(position);
        holder.tvHospital.setText(record.getHosOrgName());

        ResInfoDetailBean detail = record.getResInfoDetail();
        // A null detail and a null item both clear department and date, so a recycled row never
        // keeps text from an earlier record.
        ResInfoDetailBean.ItemBean item = detail == null ? null : detail.getItem();
        if (item == null) {
            holder.tvDepartment.setText("");
            holder.tvDate.setText("");
        } else {
            holder.tvDepartment.setText(item.getDeptName());
            // Date and period are joined by two spaces, and a null part becomes empty; a null
            // period leaves the date followed by the two spaces.
            holder.tvDate.setText(nonNull(item.getScheduleDate()) + "  " + nonNull(item.getPeriodName()));
        }
        holder.tvPatient.setText("就诊人：" + nonNull(record.getUserName()));
        // 已取消的预约显示取消状态，其余显示预约状态
        if ("3".equals(record.getCancelState())) {
            holder.tvState.setText(record.getCancelStateString());
        } else {
            // Any cancel state other than "3", including null, ends up here. A null order state
            // clears the text instead of calling getOrderStateString.
            holder.tvState.setText(record.getOrderState() == null ? "" : record.getOrderStateString());
        }
        return convertView;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static class Holder {
        final TextView tvHospital;
        final TextView tvDepartment;
        final TextView tvDate;
        final TextView tvPatient;
        final TextView tvState;

        Holder(View view) {
            tvHospital = (TextView) view.findViewById(R.id.tv_history_hospital);
            tvDepartment = (TextView) view.findViewById(R.id.tv_history_department);
            tvDate = (TextView) view.findViewById(R.id.tv_history_date);
            tvPatient = (TextView) view.findViewById(R.id.tv_history_patient);
            tvState = (TextView) view.findViewById(R.id.tv_history_state);
        }
    }
}
