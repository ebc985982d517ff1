/*
 * Shows a hospital's departments as a tappable list and sends the user on to book. The list comes
 * from the launching intent or, when none was passed, from a GET request keyed by the hospital's
 * organisation code. Both paths fill the same list_depart instance and then switch between the
 * list and an empty-state panel. Tapping a department looks in that same flat list for entries
 * whose parent code matches it. If any exist they go to the second-level department screen;
 * otherwise a bottom popup offers two visit types, leading to the schedule screen or to the doctor
 * list.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_ListDeptsBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_LoadSchedualParams;
import com.ralbedor.healthserviceresident.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 预约科室列表
 */
public class AppointmentDepartmentListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvRight;
    @BindView(R.id.recyclerview_depart)
    RecyclerView mRecyclerViewDepart;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;
    /**
     * Built in initAdapter over list_depart; it must exist before parseIntent can notify it.
     */
    private CommonAdapter adapterDepart;
    /**
     * Flat list holding both top-level and child departments; an entry is a child of another when
     * its Patient_DeptCode equals the other's DeptCode. It is filled in place (clear, then addAll)
     * and never reassigned, so the object handed to the adapter stays the one that changes.
     */
    private ArrayList<AR_ListDeptsBean> list_depart = new ArrayList<>();
    /**
     * Scratch list rebuilt on every item click with the children of the tapped department.
     */
    private ArrayList<AR_ListDeptsBean> list_subDepart = new ArrayList<>();
    private HospitalBean hospitalBean;
    private int curPos = 0;

    /**
     * Opens the screen with only the hospital, so parseIntent finds no "data2" extra and loads
     * departments from the server. SINGLE_TOP stops a second copy from stacking on an instance
     * already at the top.
     */
    public static void startActivity(Context context, HospitalBean hospitalBean) {
        Intent intent = new Intent(context, AppointmentDepartmentListActivity.class);
        intent.putExtra("data", hospitalBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Variant that also passes a ready department list under "data2", which parseIntent copies in
     * and shows without a network call.
     */
    public static void startActivity(Context context, HospitalBean hospitalBean, ArrayList<AR_ListDeptsBean> list_depart) {
        Intent intent = new Intent(context, AppointmentDepartmentListActivity.class);
        intent.putExtra("data", hospitalBean);
        intent.putExtra("data2", list_depart);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before anything touches them, and initAdapter runs before
        // parseIntent because parseIntent may call updateAdapterView, which notifies
        // adapterDepart.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_department_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        initAdapter();
        parseIntent();
    }

    private void parseIntent() {
        // The rules button is shown before any extra is checked, so it appears even when the
        // intent carries no hospital.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("预约规则");
        //获取启动intent
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        hospitalBean = (HospitalBean) intent.getSerializableExtra("data");
        // Without a hospital no request can be built, since the URL needs its org code, so the
        // list simply stays empty.
        if (hospitalBean == null) {
            return;
        }
        //医院名称
        toolbarTitle.setText(hospitalBean.getHosName());
        // This local shadows the field; the field is reached below as this.list_depart.
        ArrayList<AR_ListDeptsBean> list_depart = (ArrayList<AR_ListDeptsBean>) intent.getSerializableExtra("data2");
        if (list_depart == null) {
            //加载科室信息列表
            processGetAllDepartment();
        } else {
            // Copies into the field list instead of assigning it, keeping the list object the
            // adapter was built with.
            this.list_depart.clear();
            this.list_depart.addAll(list_depart);
            updateAdapterView();
        }
    }

    private void initAdapter() {
        mRecyclerViewDepart.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewDepart.addItemDecoration(
                new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1.5f), getResources().getColor(R.color.color_gray_e5e5e5)));
        adapterDepart = new CommonAdapter<AR_ListDeptsBean>(this, R.layout.listitem_sub_department, list_depart) {
            @Override
            protected void convert(ViewHolder holder, AR_ListDeptsBean department, int position) {
                // Each row shows only the department name.
                holder.setText(R.id.tv_department, department.getDeptName());
            }
        };
        adapterDepart.setOnItemClickListener(this);
        mRecyclerViewDepart.setAdapter(adapterDepart);
    }

    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                //重新显示预约规则
                AppointDataManager.getInstance().notifyShowAppointRule();
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
        // Children are found by scanning the whole flat list. For example, tapping an entry with
        // DeptCode "X" collects every entry whose Patient_DeptCode is "X". position is final
        // because the popup listener below reads it later.
        list_subDepart.clear();
        for (AR_ListDeptsBean sub : list_depart) {
            if (sub.getPatient_DeptCode().equals(list_depart.get(position).getDeptCode())) {
                list_subDepart.add(sub);
            }
        }
        //跳到二级科室列表页面
        if (list_subDepart.size() > 0) {
            AppointmentSecondDepartmentListActivity.startActivity(this, hospitalBean, list_subDepart);
        } else {
            // No children, so the user picks a visit type from a two-item popup; these labels must
            // match the strings compared in the listener.
            List<String> list = new ArrayList<>();
            list.add("普通门诊");
            list.add("专家门诊");
            final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this, list);
            chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String itemVal) {
                    // Closes the popup and sets the background alpha back to 1.
                    chooseCardWindow.dismiss();
                    chooseCardWindow.backgroundAlpha(1f);
                    if (itemVal.equals("普通门诊")) {
                        AR_ListDeptsBean selectedDepartment = list_depart.get(position);

                        // Schedule query for the tapped department: its own code serves as both
                        // deptCode and resourceCode, and its parent code as oneDeptCode.
                        AR_LoadSchedualParams loadSchedulParams = new AR_LoadSchedualParams();
                        loadSchedulParams.setDeptCode(selectedDepartment.getDeptCode());
                        loadSchedulParams.setHosOrgCode(hospitalBean.getHosOrgCode());
                        loadSchedulParams.setOneDeptCode(selectedDepartment.getPatient_DeptCode());
                        loadSchedulParams.setResourceCode(selectedDepartment.getDeptCode());

                        //门诊类型
                        loadSchedulParams.setOrderType("2");
                        //当前日期
                        loadSchedulParams.setStartday(DateUtil.getNowDateYYYYMMDDString());
                        loadSchedulParams.setDeptName(selectedDepartment.getDeptName());
                        // This path chooses no doctor, so the name is an empty string.
                        loadSchedulParams.setDoctorName("");
                        AppointmentScheduleListActivity.start(AppointmentDepartmentListActivity.this, loadSchedulParams, hospitalBean.getHosName());
                    } else if (itemVal.equals("专家门诊")) {
                        // The other label opens the doctor list for the tapped department.
                        AppointmentDoctorListActivity.startActivity(AppointmentDepartmentListActivity.this, hospitalBean, list_depart.get(position));
                    }
                }
            });
            // Anchored at the bottom edge of the window's decor view.
            chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are reported as not handled.
        return false;
    }

    /**
     * Loads all departments of hospitalBean; the progress dialog stays up until one of the two
     * callbacks closes it.
     */
    private void processGetAllDepartment() {
        showProgressDialog("加载中", null, null);

        String url = Contants.APIURL.GET_AR_LISTDEPTS.getUrl();
        // Fills the {hosOrgCode} placeholder of the configured URL.
        url = url.replace("{hosOrgCode}", hospitalBean.getHosOrgCode());

        RequestEntity requestEntity = new RequestEntity<>();

        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<AR_ListDeptsBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On transport failure only the dialog is closed and a toast shown; the list and
                // panels are left as they were.
                dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<AR_ListDeptsBean>> response, RequestCall requestCall) {
                dismissProgressDialog();
                // Both branches clear the list, so a server-side error ends in the empty-state
                // panel while the server's message is toasted.
                if (response.isOK()) {
                    list_depart.clear();
                    if (response != null && response.getRstData() != null) {
                        list_depart.addAll(response.getRstData());
                    }
                } else {
                    list_depart.clear();
                    ToastUtil.showShortToast(response.getErrorMsg());
                }
                // Same panel switch as updateAdapterView.
                if (list_depart == null || list_depart.size() == 0) {
                    llLinear.setVisibility(View.GONE);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.empty_appointment_department);
                } else {
                    llLinear.setVisibility(View.VISIBLE);
                    emptyViewLinear.setVisibility(View.GONE);
                    adapterDepart.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows the empty-state panel with its message when list_depart has no entries; otherwise it
     * shows the list and tells the adapter its data changed.
     */
    private void updateAdapterView() {
        if (list_depart == null || list_depart.size() == 0) {
            llLinear.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_appointment_department);
        } else {
            llLinear.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
            adapterDepart.notifyDataSetChanged();
        }
    }
}
