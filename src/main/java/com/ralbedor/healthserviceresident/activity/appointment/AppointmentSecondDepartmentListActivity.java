/*
 * Lists the sub-departments of one hospital that arrive in the launching intent, and lets the user
 * choose an outpatient type for one of them. startActivity packs a HospitalBean and the department
 * list into the intent. onCreate binds the views, reads both values back in parseIntent, then
 * builds the adapter over that same list, so parseIntent must run before initAdapter. Tapping a
 * row opens a bottom popup: general outpatient goes straight to the schedule screen with query
 * parameters built here, and expert outpatient goes to the doctor list.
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

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_ListDeptsBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_LoadSchedualParams;
import com.ralbedor.healthserviceresident.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

public class AppointmentSecondDepartmentListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview_depart)
    RecyclerView mRecyclerViewDepart;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;
    @BindView(R.id.tv_save)
    TextView tvRight;

    /**
     * Hospital from the "data" extra; its name titles the toolbar and the next screen, and its org
     * code goes into the schedule query.
     */
    private HospitalBean hospitalBean;


   /**
    * Departments from the "data2" extra; parseIntent replaces this empty list, and both the
    * adapter and onItemClick index into the replacing list by row position.
    */
   private ArrayList<AR_ListDeptsBean> list_subDepart = new ArrayList<>();
    private CommonAdapter adapterDepart;
    private int curPos = 0;



    /**
     * The extra keys "data" and "data2" must match what parseIntent reads, and both values travel
     * as Serializable. With FLAG_ACTIVITY_SINGLE_TOP, a launch while this screen is already on top
     * reuses it and delivers the intent to onNewIntent instead of onCreate.
     */
    public static void startActivity(Context context, HospitalBean hospitalBean, ArrayList<AR_ListDeptsBean>list_subDepart) {
        Intent intent = new Intent(context, AppointmentSecondDepartmentListActivity.class);
        intent.putExtra("data", hospitalBean);
        intent.putExtra("data2", list_subDepart);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_department_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        parseIntent();
        initAdapter();
    }
    private void parseIntent() {
        // The bound tv_save view serves as the "appointment rules" button, which onClick handles.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("预约规则");
        Intent intentData = this.getIntent();
        if(intentData != null) {
            hospitalBean = (HospitalBean)intentData.getSerializableExtra("data");
            list_subDepart= (ArrayList<AR_ListDeptsBean>) intentData.getSerializableExtra("data2");
            // Without a hospital only the title is skipped; the department list has already been
            // read above.
            if(hospitalBean == null) {
                return;
            }

            toolbarTitle.setText(hospitalBean.getHosName());

        }
    }


    private void initAdapter() {

        mRecyclerViewDepart.setLayoutManager(new LinearLayoutManager(this));
        // The divider height is 1.5dp converted to pixels for the screen density, e.g. 3px at
        // density 2.0.
        mRecyclerViewDepart.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1.5f),getResources().getColor(R.color.color_gray_e5e5e5)));

        // The adapter keeps the list reference it is given, so it has to be built after
        // parseIntent has swapped in the intent's list.
        adapterDepart = new CommonAdapter<AR_ListDeptsBean>(this, R.layout.listitem_sub_department, list_subDepart) {
            @Override
            protected void convert(ViewHolder holder, AR_ListDeptsBean department, int position) {

                holder.setText(R.id.tv_department,department.getDeptName());



            }
        };
        adapterDepart.setOnItemClickListener(this);
        mRecyclerViewDepart.setAdapter(adapterDepart);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

        // The item text doubles as the choice key, because the callback compares the tapped string
        // with these same literals; changing one label means changing its comparison too.
        final List<String>datalist=new ArrayList<>();
        datalist.add("普通门诊");
        datalist.add("专家门诊");
        final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this,datalist);
        chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String itemVal) {
                chooseCardWindow.dismiss();
                // Restores full window opacity after the popup has dimmed the background.
                chooseCardWindow.backgroundAlpha(1f);
                // For general outpatient the department code fills both DeptCode and ResourceCode,
                // the department's Patient_DeptCode fills OneDeptCode, the order type is "2", the
                // start day is today and the doctor name is empty.
                if(itemVal.equals("普通门诊")){
                    AR_ListDeptsBean selectedDepartment=list_subDepart.get(position);
                    AR_LoadSchedualParams loadSchedualParams=new AR_LoadSchedualParams();
                    loadSchedualParams.setDeptCode(selectedDepartment.getDeptCode());
                    loadSchedualParams.setHosOrgCode(hospitalBean.getHosOrgCode());
                    loadSchedualParams.setOneDeptCode(selectedDepartment.getPatient_DeptCode());
                    loadSchedualParams.setResourceCode(selectedDepartment.getDeptCode());
                    loadSchedualParams.setOrderType("2");
                    loadSchedualParams.setStartday(DateUtil.getNowDateYYYYMMDDString());
                    loadSchedualParams.setDeptName(selectedDepartment.getDeptName());
                    loadSchedualParams.setDoctorName("");
                    AppointmentScheduleListActivity.start(AppointmentSecondDepartmentListActivity.this,loadSchedualParams,hospitalBean.getHosName());
                }else if(itemVal.equals("专家门诊")){
                    // For expert outpatient the hospital and the raw department go to the doctor
                    // list, which builds its own query.
                    AppointmentDoctorListActivity.startActivity(AppointmentSecondDepartmentListActivity.this,hospitalBean,list_subDepart.get(position));
                }

            }
        });
        // Anchoring to the decor view with Gravity.BOTTOM and zero offsets places the popup at the
        // bottom edge of the window.
        chooseCardWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @OnClick({R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Showing the rules is delegated to the shared AppointDataManager instance rather
                // than handled here.
                AppointDataManager.getInstance().notifyShowAppointRule();
                break;
        }
    }
}
