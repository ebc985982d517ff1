/*
 * Loads appointment schedules for one department or doctor with a single POST and shows them in
 * two RecyclerViews. One list holds only the schedules for a start day; the other holds every
 * schedule in date order and is revealed by a toggle. onCreate reads the launch extras, sets up
 * both adapters over two ArrayLists held as fields, then fires the request. The callback refills
 * those lists and refreshes both adapters. Tapping a row that still has slots copies its fields,
 * including an XML resInfo string, into one reused AR_NickSrcNumParams and opens
 * AppointmentInfoActivity.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_LoadSchedualBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_LoadSchedualParams;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_NickSrcNumParams;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * @desc:  排班列表
 */
public class AppointmentScheduleListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.item_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview_schedule_part)
    RecyclerView mRecyclerViewPart;
    @BindView(R.id.recyclerview_schedule_all)
    RecyclerView mRecyclerViewAll;
    @BindView(R.id.tv_loadMore)
    TextView tvShowOrHideAll;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    /**
     * arrayListAll keeps every returned schedule sorted by date, and arrayListPart keeps the
     * start-day subset. Both are the adapters' data lists, so each load clears and refills them in
     * place before notifying the adapters.
     */
    private ArrayList<AR_LoadSchedualBean> arrayListAll = new ArrayList<>();
    private ArrayList<AR_LoadSchedualBean> arrayListPart = new ArrayList<>();
    private CommonAdapter adapterPart, adapterAll;
    private AR_LoadSchedualParams loadScheduleParams;
    /**
     * One instance serves every click. Each tap overwrites its fields before it is passed to the
     * next screen.
     */
    private AR_NickSrcNumParams ar_nickSrcNumParams = new AR_NickSrcNumParams();
    private String hospitalName = "";

    /**
     * The extra keys "data" and "data2" must match those read in parseIntent.
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task instead of stacking a
     * second one.
     */
    public static void start(Activity activity, AR_LoadSchedualParams params, String hospitalName) {
        Intent intent = new Intent(activity, AppointmentScheduleListActivity.class);
        intent.putExtra("data", params);
        intent.putExtra("data2", hospitalName);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be bound before anything touches them, parseIntent must
        // set loadScheduleParams before the request uses it, and both adapters must exist before
        // the response calls notifyDataSetChanged.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_department_detail_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        tvTitle.setTextColor(getResources().getColor(com.iflytek.uaac.R.color.black));
        tvTitle.setText("排班信息");
        // The list container stays hidden until a response arrives, so no empty lists show while
        // loading.
        llLinear.setVisibility(View.GONE);//先隐藏起来
        parseIntent();//拿到跳转时携带的参数值
        initPartAdapter();
        initAllAdapter();
        processLoadSchedule(loadScheduleParams);//查看所有的排班信息

    }


    /**
     * When there is no intent or no params, the toolbar title is left as it is and the request is
     * sent with null params.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        loadScheduleParams = (AR_LoadSchedualParams) intent.getSerializableExtra("data");
        hospitalName = intent.getStringExtra("data2");
        if (loadScheduleParams != null) {
            // The title is the department name alone when the doctor name is empty; otherwise it
            // is "department-doctor".
            if (loadScheduleParams.getDoctorName().equals("")) {
                toolbarTitle.setText(loadScheduleParams.getDeptName());
            } else {
                toolbarTitle.setText(loadScheduleParams.getDeptName() + "-" + loadScheduleParams.getDoctorName());
            }
        }
    }

    private void initPartAdapter() {
        mRecyclerViewPart.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewPart.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapterPart = new MyCommonAdapter(this, R.layout.item_schedule, arrayListPart, true);
        adapterPart.setOnItemClickListener(this);//添加点事件
        mRecyclerViewPart.setAdapter(adapterPart);
    }

    private void initAllAdapter() {
        mRecyclerViewAll.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAll.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapterAll = new MyCommonAdapter(this, R.layout.item_schedule, arrayListAll, false);
        adapterAll.setOnItemClickListener(this);//添加点事件
        mRecyclerViewAll.setAdapter(adapterAll);
    }


    /**
     * The button's own label serves as the toggle state. Any label other than the hide text means
     * the full list is currently hidden, so a tap shows it and switches the label.
     */
    @OnClick(R.id.tv_loadMore)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loadMore:
                if (!tvShowOrHideAll.getText().toString().equals("隐藏全部排班")) {
                    tvShowOrHideAll.setText("隐藏全部排班");
                    mRecyclerViewAll.setVisibility(View.VISIBLE);
                } else {
                    tvShowOrHideAll.setText("显示全部排班");
                    mRecyclerViewAll.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        AR_LoadSchedualBean schedule;
        Object tag = view.getTag();
        if (tag != null && tag.toString().equals("partItem")) {
            schedule = arrayListPart.get(position);
        } else {
            schedule = arrayListAll.get(position);
        }

        // Full schedules, which are shown with the "约满" badge, do nothing when tapped.
        if (schedule.getRemainNum() == 0) {
            return;
        }
        // Builds "date weekday(time range)", or just "date weekday" when the time range is empty.
        String week = DateUtil.getWeek(schedule.getScheduleDate(), "yyyy-MM-dd");
        String dateWeekNoon = "";
        if (!schedule.getTimeRangeString().equals("")) {
            dateWeekNoon = schedule.getScheduleDate() + " " + week + "(" + schedule.getTimeRangeString() + ")";
        } else {
            dateWeekNoon = schedule.getScheduleDate() + " " + week;
        }
        ar_nickSrcNumParams.setDate_Week_Noon(dateWeekNoon);
        ar_nickSrcNumParams.setDepartName(schedule.getDeptName());
        ar_nickSrcNumParams.setDoctorName(schedule.getResourceName());
        ar_nickSrcNumParams.setHosOrgCode(schedule.getHosOrgCode());
        ar_nickSrcNumParams.setHosOrgName(hospitalName);
        ar_nickSrcNumParams.setReqType(schedule.getOrderType());
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        ar_nickSrcNumParams.setReq_UserName(userInfo.getName());
        ar_nickSrcNumParams.setStartTime(schedule.getStartTime());
        // The XML template holds placeholder text in each element, and the replace chain below
        // swaps each placeholder for the schedule's value.
        String resInfo = "<root>\n" +
                "<item>\n" +
                "<deptCode>二级科室号</deptCode>\n" +
                "<deptName>二级科室名</deptName>\n" +
                "<orderType>预约类型 1：医生 2：门诊</orderType>\n" +
                "<resourceCode>医生工号或者二级科室号</resourceCode>\n" +
                "<scheduleId>排班号</scheduleId>\n" +
                "<scheduleDate>排班日期(yyyy-MM-dd)</scheduleDate>\n" +
                "<PeriodName>分时段描述</PeriodName>\n" +
                "</item>\n" +
                "</root>\n";
        // The order of replacements matters. The resourceCode placeholder contains the deptCode
        // placeholder text, so it must be replaced first; swapped, the resourceCode element would
        // end up as leftover text plus the dept code. PeriodName is filled with the start time.
        resInfo = resInfo.replace("二级科室名", schedule.getDeptName())
                .replace("医生工号或者二级科室号", schedule.getResourceCode())
                .replace("排班号", schedule.getScheduleId())
                .replace("二级科室号", schedule.getDeptCode())
                .replace("预约类型 1：医生 2：门诊", schedule.getOrderType())
                .replace("排班日期(yyyy-MM-dd)", schedule.getScheduleDate())
                .replace("分时段描述", schedule.getStartTime());
        Log.e("resInfo", resInfo);
        ar_nickSrcNumParams.setResInfo(resInfo);
        ar_nickSrcNumParams.setVisitCost(schedule.getVisitCost());
        AppointmentInfoActivity.startActivity(this, ar_nickSrcNumParams);
    }


    /**
     * @desc 加载所有的排班信息
     */
    private void processLoadSchedule(AR_LoadSchedualParams params) {
        showProgressDialog("处理中", null, null);
        RequestEntity<AR_LoadSchedualParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_AR_LOADSCHEDUAL.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<AR_LoadSchedualBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<AR_LoadSchedualBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On a non-OK result only the server's error message is toasted, and the
                        // lists keep their previous contents.
                        if (response.isOK()) {
                            // Made visible first; processScheduleData hides it again when the list
                            // is empty.
                            llLinear.setVisibility(View.VISIBLE);
                            processScheduleData(response.getRstData());
                        } else {
                            ToastUtil.showToast(response.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Both lists are cleared first, so a reload never duplicates rows. An empty or null result
     * shows the empty view with both adapters refreshed to nothing.
     */
    private void processScheduleData(List<AR_LoadSchedualBean> list) {
        arrayListPart.clear();
        arrayListAll.clear();
        if (list == null || list.size() == 0) {
            llLinear.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_appointment_schedule);
            adapterPart.notifyDataSetChanged();
            adapterAll.notifyDataSetChanged();
        } else {
            arrayListAll.addAll(list);
            // Collections.sort is stable, so schedules on the same date keep the server's order.
            Collections.sort(arrayListAll, new MyComparator());
            String startDay = "";
            // Without a start day in the launch params, the earliest schedule date (the first
            // after sorting) becomes the start day. Both sources are normalised through the same
            // DateUtil call.
            if (TextUtils.isEmpty(loadScheduleParams.getStartday())) {
                //第一个排班日期
                startDay = DateUtil.stringToStringYYYYMMDD(arrayListAll.get(0).getScheduleDate());
            } else {
                //跳转时给定的日期
                startDay = DateUtil.stringToStringYYYYMMDD(loadScheduleParams.getStartday());
            }

            // Uses a substring match, so any schedule date string that contains the start-day text
            // joins the part list, still in sorted order.
            for (AR_LoadSchedualBean bean : arrayListAll) {
                if (bean.getScheduleDate().contains(startDay)) {
                    arrayListPart.add(bean);
                }
            }

            llLinear.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE hides the empty view but keeps its space in the layout.
            emptyViewLinear.setVisibility(View.INVISIBLE);
            adapterPart.notifyDataSetChanged();
            adapterAll.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    //time compare
    public class MyComparator implements Comparator<AR_LoadSchedualBean> {
        @Override
        public int compare(AR_LoadSchedualBean h1, AR_LoadSchedualBean h2) {
            Date d1 = DateUtil.stringToDateYYYYMMDD(h1.getScheduleDate());
            Date d2 = DateUtil.stringToDateYYYYMMDD(h2.getScheduleDate());
            return d1.compareTo(d2);
        }
    }

    /**
     * One class serves both lists. isPartItem marks the start-day adapter so its rows can be told
     * apart in onItemClick.
     */
    class MyCommonAdapter extends CommonAdapter<AR_LoadSchedualBean> {

        boolean isPartItem = false;

        public MyCommonAdapter(Context context, int layoutId, List<AR_LoadSchedualBean> datas, boolean isPartItem) {
            super(context, layoutId, datas);
            this.isPartItem = isPartItem;
        }

        @Override
        protected void convert(ViewHolder holder, AR_LoadSchedualBean appointmentSchedualBean, int position) {
            // Only part rows get the "partItem" tag, and onItemClick uses it to choose which list
            // to index.
            if (isPartItem) {
                LinearLayout llty_schedule = holder.getView(R.id.llty_schedule);
                llty_schedule.setTag("partItem");
            }

            String week = DateUtil.getWeek(appointmentSchedualBean.getScheduleDate(), "yyyy-MM-dd");

            int surplusNumber = appointmentSchedualBean.getRemainNum();
            holder.setText(R.id.tv_name, appointmentSchedualBean.getResourceName());
            // With no time range the line reads "date weekday startTime"; otherwise it reads "date
            // weekday(range) startTime".
            if (appointmentSchedualBean.getTimeRangeString().equals("")) {
                holder.setText(R.id.tv_date, appointmentSchedualBean.getScheduleDate() + " " + week
                        + " " + appointmentSchedualBean.getStartTime());
            } else {
                holder.setText(R.id.tv_date, appointmentSchedualBean.getScheduleDate() + " " + week
                        + "(" + appointmentSchedualBean.getTimeRangeString() + ") " + appointmentSchedualBean.getStartTime());
            }


            TextView tv_registrationFee = holder.getView(R.id.tv_registrationFee);
            // The fee label is gray and the amount red, rendered as HTML.
            tv_registrationFee.setText(Html.fromHtml("<font color='#999999'>挂号费：</font>" + "<font color='#f50101'>"
                    + appointmentSchedualBean.getVisitCost() + "</font>"));

            // The remaining-count view is always hidden, so availability shows only through the
            // order badge.
            holder.setVisibleOrGone(R.id.tv_surplusNumber, false);

            TextView tv_orderState = holder.getView(R.id.tv_orderState);
            dealWithOrderView(tv_orderState, appointmentSchedualBean, surplusNumber);
        }
    }

    /**
     * @desc 根据剩余号数显示约满或预约
     */
    private void dealWithOrderView(TextView tv_orderState, AR_LoadSchedualBean appointmentSchedualBean, int surplusNumber) {
        if (surplusNumber == 0) {
            tv_orderState.setText("约满");
            tv_orderState.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_stroke_gray_corner_3dp));
            tv_orderState.setTextColor(Color.GRAY);
        } else {

            tv_orderState.setText("预约");
            tv_orderState.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_blue_solid_gray_stroke_bg));
            tv_orderState.setTextColor(Color.WHITE);
        }
    }
}
