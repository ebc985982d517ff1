/*
 * Lists hospitals for booking an appointment, with a search box that filters them live, and opens
 * the department list for the tapped hospital. parseIntent picks the data source. With no "data"
 * extra the hospitals are fetched from the server; otherwise hospitals, and later their
 * departments, are built from the XunFeiDeptReferenceModel list passed to start. Two RecyclerViews
 * share one item layout and click handler, and isShowSearchListView records which one is visible
 * and so which list a click position indexes. curHospitalBean keeps the last tapped hospital for
 * the appointment-rule callback registered with AppointDataManager in onCreate and removed in
 * onDestroy.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.WebViewXunFeiActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.healthserviceresident.utils.LocalCacheManager;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.vo.XunFeiDeptReferenceModel;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_ListDeptsBean;
import com.ralbedor.healthserviceresident.widget.SearchEditText;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 医院 列表
 */
public class AppointmentHospitalListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener ,SearchEditText.OnSearchClickListener ,AppointDataManager.ShowAppointRuleCallback {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview_hospital)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.iv_askMachine)
    ImageView ivAskMachine;
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerview_hospital_search)
    RecyclerView mRecyclerViewSearch;

    /**
     * adapter renders list_hospital and adapterSearch renders list_searchDatas; both lists are
     * only changed in place, so each adapter keeps its data object.
     */
    private CommonAdapter adapter;
    private CommonAdapter adapterSearch;
    private ArrayList<HospitalBean> list_hospital = new ArrayList<>();
    private ArrayList<HospitalBean> list_searchDatas = new ArrayList<>();
    /**
     * Replaced in parseIntent by the "data" extra, which is null when the activity was not opened
     * through start; onItemClick tests that null to choose how departments are obtained.
     */
    private ArrayList<XunFeiDeptReferenceModel> xunFeiDeptArrayList = new ArrayList<>();

    /**
     * True while the search RecyclerView is shown; set by typing in or tapping the search box and
     * cleared by the cancel button.
     */
    private boolean isShowSearchListView = false;

    private HospitalBean curHospitalBean = null;

    /**
     * Opens the list in its passed-data mode; the list travels as a Serializable extra under
     * "data", the key parseIntent reads.
     */
    public static void start(Activity context, ArrayList<XunFeiDeptReferenceModel> xunFeiDeptArrayList) {
        Intent starter = new Intent(context, AppointmentHospitalListActivity.class);
        starter.putExtra("data", xunFeiDeptArrayList);

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_hospital_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.make_an_appointment);

        // Both adapters must exist before parseIntent, since it may call updateAdapterView
        // straight away.
        initAdapter();
        initSearchAdapter();
        parseIntent();

        // Cancel returns to the full list and empties both the search results and the box; it is
        // the only path that sets isShowSearchListView back to false.
        tvCancel.setOnClickListener(v -> {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerViewSearch.setVisibility(View.GONE);
            isShowSearchListView = false;
            tvCancel.setVisibility(View.GONE);
            list_searchDatas.clear();
            adapterSearch.notifyDataSetChanged();
            SystemUtils.hideSoftInputFromWindow(et_searchText, this);
            et_searchText.setDefault();
        });

        ivAskMachine.setOnClickListener(v -> {
            startActivity(new Intent(this,WebViewXunFeiActivity.class));
        });

        AppointDataManager.getInstance().addShowAppointRuleCallback(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        xunFeiDeptArrayList = (ArrayList<XunFeiDeptReferenceModel>) intent.getSerializableExtra("data");
        if (xunFeiDeptArrayList == null) {
            ivAskMachine.setVisibility(View.VISIBLE);
            getHospitalList();
        } else {
            ivAskMachine.setVisibility(View.GONE);
            // One HospitalBean is built per department entry, so a hospital referenced by three
            // departments gives three matching rows before removeDuplicateWithT is applied to
            // mDatas.
            List<HospitalBean> mDatas = new ArrayList<>();
            for (XunFeiDeptReferenceModel bean : xunFeiDeptArrayList) {
                HospitalBean hospitalBean = new HospitalBean();
                hospitalBean.setHosName(bean.getHospitalName());
                hospitalBean.setHosOrgCode(bean.getHospitalID());
                hospitalBean.setHospitalAdd(bean.getHospitalAdd());
                hospitalBean.setHospital_Image(bean.getHospital_Image());
                hospitalBean.setHospital_Level(bean.getHospitalLevel());
                hospitalBean.setHospitalRule(bean.getHospitalRule());
                mDatas.add(hospitalBean);
            }
            SystemUtils<HospitalBean> systemUtils = new SystemUtils<>();
            list_hospital.clear();
            list_hospital.addAll(systemUtils.removeDuplicateWithT(mDatas));
            updateAdapterView();
        }
    }

    private void initAdapter() {
        et_searchText.setOnSearchClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(RecyclerView.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        // Item clicks from both adapters go to this activity's onItemClick.
        adapter = new MyCommonAdapter(this,R.layout.listitem_hospital, list_hospital);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }
    private void initSearchAdapter() {
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.addItemDecoration(new RecycleViewDivider(RecyclerView.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapterSearch = new MyCommonAdapter(this,R.layout.listitem_hospital, list_searchDatas);
        adapterSearch.setOnItemClickListener(this);
        mRecyclerViewSearch.setAdapter(adapterSearch);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes whichever list is on screen, so after a search position 0 is the
        // first match, not the first hospital.
        ArrayList<HospitalBean> listDatas = isShowSearchListView ? list_searchDatas : list_hospital;
        curHospitalBean = listDatas.get(position);
        // Without passed data the department screen is given only the hospital. With passed data,
        // only the entries whose hospital ID equals this hospital's org code are turned into
        // departments and handed over.
        if (xunFeiDeptArrayList == null) {
            AppointmentDepartmentListActivity.startActivity(this, curHospitalBean);
        } else {
            ArrayList<AR_ListDeptsBean> mDatas = new ArrayList<>();
            for (XunFeiDeptReferenceModel bean : xunFeiDeptArrayList) {
                if (bean.getHospitalID().equals(curHospitalBean.getHosOrgCode())) {
                    AR_ListDeptsBean departmentBean = new AR_ListDeptsBean();
                    departmentBean.setDeptCode(bean.getDeptID());
                    departmentBean.setDeptName(bean.getDeptName());
                    departmentBean.setHosOrgCode(bean.getHospitalID());
                    departmentBean.setPatient_DeptCode(bean.getParentDeptID());
                    mDatas.add(departmentBean);
                }
            }
            AppointmentDepartmentListActivity.startActivity(this, curHospitalBean, mDatas);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void beforeTextChanged(String s) {

    }

    @Override
    public void onTextChanged(String s) {
        // Emptied text is ignored here, so clearing the box leaves the search list showing its
        // last results; only cancel restores the full list.
        if (!TextUtils.isEmpty(s)) {
            isShowSearchListView = true;
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            // Trimmed so leading or trailing spaces do not break the prefix and substring matches.
            searchProcess(s.trim());
        }
    }

    @Override
    public void afterTextChanged(String s) {

    }

    @Override
    public void viewClick() {
        // Tapping the box switches to the search list before anything is typed; list_searchDatas
        // then holds whatever the last search left, which is empty after cancel.
        isShowSearchListView = true;
        tvCancel.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds list_searchDatas from list_hospital for query s and refreshes the search adapter.
     * Each hospital is added at most once because the three prefix tests are chained with else-if.
     */
    private void searchProcess(String s) {
        list_searchDatas.clear();
        // Android's default charset is UTF-8, where any non-ASCII character takes more than one
        // byte. A query of one Chinese character therefore gives 3 bytes against length 1 and
        // selects the substring match.
        if (s.getBytes().length != s.length()) {// 若搜索内容不等于，则是中文
            for (HospitalBean hospitalBean : list_hospital){
                if(hospitalBean.getHosName().contains(s)){
                    list_searchDatas.add(hospitalBean);
                }
            }

        } else {// 若搜索内容不等于按 数字和大小写以及名称去搜索
            // ASCII queries are matched case-insensitively as a prefix of the name, of pinyinEn,
            // or of the pinyin with spaces removed. If getSelling returned "bei jing", the query
            // "beij" would match through pinyinNum.
            CharacterParser characterParser = CharacterParser.getInstance();
            for (HospitalBean hospitalBean : list_hospital) {
                String pinyin = characterParser.getSelling(hospitalBean.getHosName());
                String pinyinEn = characterParser.getAllAlpha(pinyin);
                String pinyinNum = pinyin.replace(" ", "").toLowerCase();
                if (hospitalBean.getHosName().toLowerCase().startsWith(s.toLowerCase())) {
                    list_searchDatas.add(hospitalBean);
                } else if (pinyinEn.toLowerCase().startsWith(s.toLowerCase())) {
                    list_searchDatas.add(hospitalBean);
                } else if (pinyinNum.startsWith(s.toLowerCase())) {
                    list_searchDatas.add(hospitalBean);
                }
            }
        }

        adapterSearch.notifyDataSetChanged();
    }

    @Override
    public void showAppointRule() {
        if (curHospitalBean != null) {
            AppointmentRulerActivity.startActivity(this, curHospitalBean);
        }
    }



    /**
     * Binds one HospitalBean per row with listitem_hospital; both RecyclerViews use it.
     */
    class MyCommonAdapter extends CommonAdapter<HospitalBean> {

        public MyCommonAdapter(Context context, int layoutId, List<HospitalBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, HospitalBean hospitalBean, int position) {
            holder.setText(R.id.tv_hospital_name, hospitalBean.getHosName());
            holder.setText(R.id.tv_hospital_level, hospitalBean.getHospitalLevel());
            holder.setText(R.id.tv_appointment_count, hospitalBean.getHospitalAdd());  // hospitalAdd

            ImageView iv_headIcon = holder.getView(R.id.iv_hospital_head);
            GlideUtil.load(R.drawable.hospital_logo, R.drawable.hospital_logo, hospitalBean.getHospital_Image(), iv_headIcon);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the manager no longer calls showAppointRule on
        // this activity.
        AppointDataManager.getInstance().removeShowAppointRuleCallback(this);
    }


    /**
     * Fetches all hospitals with a GET that carries only the RequestEntity headers; the progress
     * dialog is dismissed in both callbacks.
     */
    private void getHospitalList() {
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_AR_HOSPITALS.getUrl();
        RequestEntity<Object> requestEntity = new RequestEntity<>();
        GetBuilder builder = OkHttpUtils.get().url(url);
        builder.headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<HospitalBean>> response, RequestCall call) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // A successful response replaces the list and refreshes the visible state
                    // through updateAdapterView, then passes the same list to LocalCacheManager.
                    list_hospital.clear();
                    list_hospital.addAll(response.getRstData());
                    updateAdapterView();
                    LocalCacheManager.getInstance().manageHospitalListData(list_hospital);
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                    // On a server error the list becomes INVISIBLE (updateAdapterView uses GONE)
                    // and the empty message is shown; network errors only toast and leave the
                    // screen as it was.
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.empty_appointment_hospital);
                }
            }
        });
    }

    /**
     * Shows the empty message when list_hospital has no rows, otherwise shows the list and
     * refreshes adapter; the search results are not refreshed here.
     */
    private void updateAdapterView() {
        if (list_hospital == null || list_hospital.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_appointment_hospital);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

}
