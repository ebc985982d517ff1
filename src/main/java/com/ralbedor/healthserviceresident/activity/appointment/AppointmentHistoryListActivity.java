/*
 * Shows the signed-in resident's appointment registration history as a paged pull-to-refresh list.
 * onCreate binds the views, wires the adapter and asks for page 1. Pulling down clears
 * list_appointment and restarts at page 1, and pulling up asks for the next page. Every path goes
 * through processGetRegisterRecord, which posts the user's card type, card ID, page and row count
 * to the history endpoint. Its callback either shows the empty view or hands the rows to
 * processDataAfterLoad, which appends them to the list the adapter renders; page and isFirstLoad
 * are shared with that callback and must be set before each request starts.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.adapter.AppointmentHistoryAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_RegistrationHistoryBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_RegistrationHistoryParams;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 历史记录 列表
 */
public class AppointmentHistoryListActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.refresh_listView)
    PullToRefreshListView mPullRefreshListView;

    private AppointmentHistoryAdapter appointmentHistoryAdapter;
    /**
     * Backing list owned by the activity and handed to the adapter in initAdapter; it is only
     * changed in place (clear, addAll), so the adapter keeps seeing the same object.
     */
    private ArrayList<AR_RegistrationHistoryBean> list_appointment = new ArrayList<>();
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * Sent as the row count, and also the threshold processDataAfterLoad compares a page's size
     * against to decide whether more pages exist.
     */
    private int num = 10; // 每页的数量
    /**
     * 1-based page number, advanced before a pull-up request and stepped back when that request
     * fails.
     */
    private int page = 1;
    /**
     * Only the first request, from onCreate, shows and dismisses the progress dialog; both refresh
     * handlers set this false before asking again.
     */
    private boolean isFirstLoad = true; // 第一次进来时的 加载提示
    private boolean isCancelOrder = false; // 是否执行了取消订单操作
    private int selectPosition = 0; // 记录选中的position
    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy, so it is null
     * whenever no instance exists.
     */
    public static AppointmentHistoryListActivity instant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_history_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.appointment_history);
        instant = this;
        initAdapter();

        // The first request runs with isFirstLoad still true, so a progress dialog covers it.
        processGetRegisterRecord();
    }

    private void initAdapter() {
        appointmentHistoryAdapter = new AppointmentHistoryAdapter(this, list_appointment);

        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setAdapter(appointmentHistoryAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions are one ahead of list_appointment indices here, so a click at position 3
        // opens the record at index 2.
        selectPosition = position - 1;
        AppointmentHistoryDetailActivity.startForResult(this, list_appointment.get(selectPosition).getS_ID(), HISTORY_DETAIL);
    }

    public static final int HISTORY_DETAIL = 0x101;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("TAG", "onPullDownToRefresh");
        // Clearing before the request means the callback's list_appointment.size() == 0 test sees
        // only the fresh first page.
        list_appointment.clear();
        appointmentHistoryAdapter.notifyDataSetChanged();
        page = 1;
        isFirstLoad = false;
        processGetRegisterRecord();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("TAG", "onPullUpToRefresh");
        // Advanced before the request so processGetRegisterRecord sends the next page number.
        page++;
        isFirstLoad = false;
        processGetRegisterRecord();
    }

    private void processGetRegisterRecord() {
        UserInfo user = UserSession.getInstance().getUserInfo();
        // Without cached user info no request is made; makeUserInfo is asked to fetch it and the
        // user is told to wait.
        if (user == null) {
            ToastUtil.showLongToast("正在获取用户信息，请稍后。");
            LoginManager.getInstance().makeUserInfo();
            return;
        }

        if (isFirstLoad) {
            showProgressDialog("加载中", null, null);
        }

        RequestEntity<AR_RegistrationHistoryParams> requestEntity = new RequestEntity<>();
        AR_RegistrationHistoryParams params = new AR_RegistrationHistoryParams();

        String type = user.getZjlx();
        // A card type with a leading zero loses it by splitting on "0" and keeping the second
        // piece: "01" splits into ["", "1"] and is sent as "1". A lone "0" is sent unchanged
        // because of the length check.
        if (user.getZjlx().startsWith("0") && user.getZjlx().length() > 1) {
            type = user.getZjlx().split("0")[1];
        }
        params.setReqUserCardType(type);
        params.setReqUserCardID(user.getIdCard());
        params.setPage(page);
        params.setRows(num);

        requestEntity.setReqData(params);

        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_AR_REGISTRATIONHISTORY.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<AR_RegistrationHistoryBean>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if (isFirstLoad) {
                            dismissProgressDialog();
                        }
                        // The pull animation is stopped on every outcome so the list can be pulled
                        // again.
                        mPullRefreshListView.onRefreshComplete();
                        // A failed pull-up asks for the same page again next time.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<AR_RegistrationHistoryBean>> response, RequestCall call) {
                        if (isFirstLoad) {
                            dismissProgressDialog();
                        }
                        mPullRefreshListView.onRefreshComplete();
                        // The empty view appears only when this page is empty and nothing was
                        // loaded before. An empty later page still goes to processDataAfterLoad:
                        // page 3 returning zero rows keeps the existing rows, turns off pull-up
                        // and shows the no-more-data toast.
                        if (response.isOK()) {
                            if ((response.getRstData() == null || response.getRstData().size() == 0)
                                    && list_appointment.size() == 0) {
                                mPullRefreshListView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                ivEmpty.setImageResource(R.drawable.no_appoint);
                                emptyView.setText(R.string.empty_appointment_history);
                            } else {
                                processDataAfterLoad(response.getRstData());
                            }
                        } else {
                            // A non-OK response hides the list even if earlier pages were shown,
                            // and displays the server's error message.
                            ToastUtil.showLongToast(response.getErrorMsg());
                            mPullRefreshListView.setVisibility(View.INVISIBLE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            ivEmpty.setImageResource(R.drawable.no_appoint);
                            emptyView.setText(R.string.empty_appointment_history);
                        }
                    }
                });
    }

    /**
     * Appends a page to list_appointment and picks the pull mode from its size; called only after
     * a successful response.
     */
    private void processDataAfterLoad(List<AR_RegistrationHistoryBean> list) {
        mPullRefreshListView.onRefreshComplete();
        // A null page is ignored, leaving the list and pull mode as they were.
        if (list == null) {
            return;
        }
        list_appointment.addAll(list);
        if (list_appointment.size() == 0) {
            mPullRefreshListView.setVisibility(View.INVISIBLE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.no_appoint);
            emptyView.setText(R.string.empty_appointment_history);
        } else {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.INVISIBLE);

            // Pull-up is re-enabled on every non-empty load, then turned off when a later page
            // comes back short. With num 10, page 2 returning 4 rows switches to pull-from-start
            // only, while a short page 1 keeps BOTH.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            if (list.size() < num && page != 1) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtil.showShortToast("没有更多数据了");
            }
            appointmentHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instant = null;
    }
}
