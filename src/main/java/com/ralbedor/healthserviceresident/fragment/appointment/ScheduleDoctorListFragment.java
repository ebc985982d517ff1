/*
 * Shows the doctors of one department as a list and opens a doctor's schedule when one is tapped.
 * Hospital, department and start day come in through the argument bundle built by newInstance and
 * are read in onCreate. Once the activity exists, the fragment registers with AppointDataManager
 * and asks it for doctors. Each delivery to processDoctors refills list_doctor with the doctors
 * whose register flag is "0" and switches between the list and the empty view. A tap combines the
 * chosen doctor with the stored hospital values into schedule query parameters, and the callback
 * is removed in onDestroy.
 */
package com.ralbedor.healthserviceresident.fragment.appointment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthserviceresident.activity.appointment.AppointmentScheduleListActivity;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.Base64BitmapUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_LoadDoctorsBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_LoadSchedualParams;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约挂号 - 按科室 - 选择科室 - 某具体科室 - 科室医生列表
 */
public class ScheduleDoctorListFragment extends BasePagerFragment implements MultiItemTypeAdapter.OnItemClickListener,
        AppointDataManager.ProcessDoctorsCallback {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    private String startTime;  //挂号开始时间
    private String endTime;
    private String hospitalCode; //hospitalCode
    private String deptName; //deptName
    private String hospitalName; //hospitalName

    /**
     * Backing list handed to the adapter in initAdapter. It is only cleared and refilled in place,
     * never replaced, so the adapter always sees the same list. Items are held as Object and cast
     * back to AR_LoadDoctorsBean when shown or clicked.
     */
    private ArrayList<Object> list_doctor = new ArrayList<>();

    private CommonAdapter adapter;
    @BindView(R.id.recyclerview_doctor)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView tvEmpty;

    @BindView(R.id.empty_view_linear)
    LinearLayout mEmptyView;

    public ScheduleDoctorListFragment() { }

    /** param1：startTime、param2：hospitalCode、param5：hospitalName、param4：deptName
     * @param startTime 开始
     */
    public static ScheduleDoctorListFragment newInstance(String startTime, String hospitalCode, String hospitalName, String deptName) {
        // Arguments go into a Bundle rather than constructor fields so that the framework can
        // restore them when it recreates the fragment.
        ScheduleDoctorListFragment fragment = new ScheduleDoctorListFragment();
        Bundle args = new Bundle();
        // Keys param1, param2, param5 and param4 carry the start time, hospital code, hospital
        // name and department name. onCreate must read the same keys, so changing only one side
        // would leave that field null.
        args.putString(ARG_PARAM1, startTime);
        args.putString(ARG_PARAM2, hospitalCode);
        args.putString(ARG_PARAM5, hospitalName);
        args.putString(ARG_PARAM4, deptName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all four fields stay null and are passed on as null in onItemClick.
        if (getArguments() != null) {
            startTime = getArguments().getString(ARG_PARAM1);
            hospitalCode = getArguments().getString(ARG_PARAM2);
            deptName = getArguments().getString(ARG_PARAM4);
            hospitalName = getArguments().getString(ARG_PARAM5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_schedule_doctor_list, container, false);
        ButterKnife.bind(this, view);

        // Runs after ButterKnife.bind because it needs the bound mRecyclerView.
        initAdapter();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering before the notify call means a delivery made during that call already
        // reaches processDoctors. The registration is undone only in onDestroy.
        AppointDataManager.getInstance().addProcessDoctorsCallback(this);
        AppointDataManager.getInstance().notifyGetDoctors(null);
    }

    private void initAdapter() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a half-dp divider in light gray between rows, converted to pixels for the device
        // density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this.getActivity(), 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new CommonAdapter<Object>(getActivity(), R.layout.listitem_schedule_doctor, list_doctor) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

                AR_LoadDoctorsBean doctor = (AR_LoadDoctorsBean) o;
                ImageView imageView = holder.getView(R.id.iv_doc_head);
                // A null bitmap covers an image string that cannot be decoded. The placeholder
                // branch also clears the image, because rows are recycled and would otherwise keep
                // the previous doctor's photo.
                final Bitmap bitmap = Base64BitmapUtil.base64ToBitmap(doctor.getDoctImg());
                if (bitmap == null) {
                    imageView.setBackgroundResource(R.drawable.group);
                    imageView.setImageDrawable(null);
                } else {
                    imageView.setImageBitmap(bitmap);
                }

                holder.setText(R.id.tv_doc_name, doctor.getResourceName());
                holder.setText(R.id.tv_appoint, "预约");
                // Adds the 擅长： prefix only when the specialty text lacks it, so 擅长内科 is shown
                // unchanged and 内科 becomes 擅长：内科.
                holder.setText(R.id.tv_doc_intro, doctor.getDoctSpecialty().startsWith("擅长") ? doctor.getDoctSpecialty() : "擅长：" + doctor.getDoctSpecialty());
            }
        };

        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes list_doctor directly, which matches the adapter rows because both use
        // the same list.
        AR_LoadDoctorsBean doctor = (AR_LoadDoctorsBean) list_doctor.get(position);
        AR_LoadSchedualParams params = new AR_LoadSchedualParams();
        params.setDeptCode(doctor.getDeptCode());
        params.setHosOrgCode(hospitalCode);
        params.setOneDeptCode(doctor.getOneDeptCode());
        params.setResourceCode(doctor.getResourceCode());
        params.setOrderType("1");
        // The start day is the one passed to newInstance, not a day chosen per doctor.
        params.setStartday(startTime);

        params.setDeptName(deptName);
        params.setDoctorName(doctor.getResourceName());

        // Department and doctor names ride along in params, while hospitalName is passed to the
        // schedule screen separately.
        AppointmentScheduleListActivity.start(getActivity(), params, hospitalName);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void processDoctors(List<AR_LoadDoctorsBean> doctors) {
        // A fragment the user is not currently looking at ignores the delivery and keeps its
        // previous rows.
        if (!getUserVisibleHint()) {
            return;
        }
        // Old rows are cleared before either branch, so a null or empty delivery also empties the
        // list.
        list_doctor.clear();
        if (doctors == null || doctors.size() == 0) {
            showEmpty();
            adapter.notifyDataSetChanged();
            return;
        }

        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        // Only doctors whose register flag equals "0" are kept. If none pass, the empty view
        // replaces the list that was just made visible.
        for (AR_LoadDoctorsBean bean : doctors) {
                if (bean.getIsRegister().equals("0")) {
                    list_doctor.add(bean);
                }
        }
        if (list_doctor.size() == 0) {
            showEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the no-data message and hides the list; callers still call notifyDataSetChanged
     * themselves.
     */
    private void showEmpty() {
        tvEmpty.setText(R.string.no_schedule_doctor_data);

        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the manager no longer reaches this fragment through processDoctors.
        AppointDataManager.getInstance().removeProcessDoctorsCallback(this);
    }
}
