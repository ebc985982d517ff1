/*
 * Shows the doctors of one department of one hospital. onCreate reads the hospital and department
 * from the intent, sets the toolbar title, and adds a ScheduleDoctorListFragment built from
 * today's date and those values. It then registers itself with AppointDataManager as a
 * GetDoctorsCallback and unregisters in onDestroy. When callGetDoctors is invoked, it fetches the
 * department's doctors and hands the result back through AppointDataManager's
 * notifyProcessDoctors, or null on a server error. When there are doctors, it also adds their
 * count to the title.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.CommonActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.fragment.appointment.ScheduleDoctorListFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_ListDeptsBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_LoadDoctorsBean;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.List;

import okhttp3.Call;

/**
 * 预约医生列表
 */
public class AppointmentDoctorListActivity extends CommonActivity implements AppointDataManager.GetDoctorsCallback {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private AR_ListDeptsBean subDepartment;
    private HospitalBean hospitalBean;
    /**
     * Today's date from DateUtil; set only when a hospital was passed, otherwise left null.
     */
    private String startTime;
    private Fragment scheduleDoctorListFragment;

    /**
     * The hospital travels under "data" and the department under "account"; parseIntent reads the
     * same keys.
     */
    public static void startActivity(Context context, HospitalBean hospitalBean, AR_ListDeptsBean subDepartment) {
        Intent intent = new Intent(context, AppointmentDoctorListActivity.class);
        intent.putExtra("data", hospitalBean);
        intent.putExtra("account", subDepartment);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_doctor_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // parseIntent must run first, because initPagerAdapter reads hospitalBean, subDepartment
        // and startTime; both extras are needed to build the fragment.
        parseIntent();
        initPagerAdapter();

        // Paired with removeGetDoctorsCallback in onDestroy.
        AppointDataManager.getInstance().addGetDoctorsCallback(this);
    }

    private void parseIntent() {
        //获取启动intent
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        hospitalBean = (HospitalBean) intent.getSerializableExtra("data");
        if (hospitalBean != null) {
            //加载今天的日期
            startTime = DateUtil.getNowDateYYYYMMDDString();
        }
        subDepartment = (AR_ListDeptsBean) intent.getSerializableExtra("account");
        // Without a department the title keeps its layout text.
        if (subDepartment == null) {
            return;
        }
        toolbarTitle.setText(subDepartment.getDeptName());
    }

    private void initPagerAdapter() {
        scheduleDoctorListFragment = ScheduleDoctorListFragment.newInstance(startTime, hospitalBean.getHosOrgCode(), hospitalBean.getHosName(), subDepartment.getDeptName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment goes into the R.id.fragment1 container and is committed at once.
        fragmentTransaction.add(R.id.fragment1, scheduleDoctorListFragment);
        fragmentTransaction.commit();
    }

    /**
     * Requests the doctors of subDepartment. The URL template's three placeholders take the
     * hospital org code, the parent department code and the department's own code.
     */
    private void processGetDoctors() {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity<>();

        String url = Contants.APIURL.GET_AR_LOADDOCTORS.getUrl()
                .replace("{hosOrgCode}", hospitalBean.getHosOrgCode())
                .replace("{oneDeptCode}", subDepartment.getPatient_DeptCode())
                .replace("{deptCode}", subDepartment.getDeptCode());
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<List<AR_LoadDoctorsBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On transport failure the dialog is closed and a toast shown; no
                // notifyProcessDoctors call is made.
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<List<AR_LoadDoctorsBean>> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    if (response.getRstData() != null && response.getRstData().size() > 0) {
                        // For example, five doctors turn the title into the department name
                        // followed by "(5)"; an empty or null list leaves the title unchanged.
                        toolbarTitle.setText(subDepartment.getDeptName() + "(" + response.getRstData().size() + ")");
                    }
                    AppointDataManager.getInstance().notifyProcessDoctors(response.getRstData());
                } else {
                    // Listeners receive null on a server-side error, then the server's message is
                    // toasted.
                    AppointDataManager.getInstance().notifyProcessDoctors(null);
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });

    }

    @Override
    public void callGetDoctors(String date) {
        processGetDoctors();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppointDataManager.getInstance().removeGetDoctorsCallback(this);
    }
}
