/*
 * Shows one SignHistoryInfo record taken from the launching intent: a header of labelled rows sits
 * above a list of the record's service bags. From this screen the user can open the agreement page
 * or withdraw a pending application. parseIntent must run before initAdapter, because every later
 * step reads signHistoryInfo. A withdrawal goes through a confirmation dialog and then a GET
 * request. On success the activity returns RESULT_OK with EXTRA_KEY_OPERATION set to "撤销", so the
 * caller can update its own copy of the record.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.WebViewLoadHtmlStringActivity;
import com.ralbedor.healthserviceresident.adapter.SignInfoAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignHistoryInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.HashMap;

import okhttp3.Call;

public class SignApplyHistoryDetailActivity extends BaseCompatActivity {

    /**
     * Key of the result extra that the list screen reads in onActivityResult; cancelSignForPerson
     * sets it after a successful withdrawal.
     */
    public static final String EXTRA_KEY_OPERATION = "extra_key_operation";
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Set only by parseIntent from the "data" extra; it feeds the header rows, the cancel-button
     * check and both URLs built from getLsh.
     */
    private SignHistoryInfo signHistoryInfo;
    /**
     * Header inflated in initAdapter, and its six row views; each row holds its own item_title and
     * item_detail views.
     */
    LinearLayout head_addView;
    View viewSignGroupLayout;
    View viewSignDocLayout;
    View viewSignCardLayout;
    View viewSignStateLayout;
    View viewSignPeriodLayout;
    View viewSignDateLayout;
    private TextView tvSignerName;
    private TextView tvIdType;
    private TextView tvIdNumber;
    private TextView tvSignState;
    private TextView tvSignPeriod;
    private TextView tvSignDate;
    /**
     * Wraps signInfoAdapter so the header view appears above the service bag rows.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private SignInfoAdapter signInfoAdapter = null;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Used by the list screen so the withdrawal result reaches its onActivityResult; the record
     * travels under the "data" key that parseIntent reads.
     */
    public static void startForResult(Activity activity, SignHistoryInfo applyHistoryDetail, int requestCode) {
        Intent intent = new Intent(activity, SignApplyHistoryDetailActivity.class);
        intent.putExtra("data", applyHistoryDetail);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Android delivers setResult data only to callers that used startActivityForResult, so a
     * withdrawal made from a screen launched here returns nothing to its caller.
     */
    public static void start(Activity activity, SignHistoryInfo applyHistoryDetail) {
        Intent intent = new Intent(activity, SignApplyHistoryDetailActivity.class);
        intent.putExtra("data", applyHistoryDetail);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_apply_history_detail);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.sign_history_info_detail);
        tvSave.setVisibility(View.VISIBLE);
        // The toolbar's save action is reused as the link that opens the agreement for this
        // record.
        tvSave.setText("查看协议");
        parseIntent();
        initAdapter();
    }



    private void initAdapter() {
        // The withdraw button appears only while getQyzt is exactly "申请"; any other state hides
        // it.
        if (signHistoryInfo.getQyzt().equals("申请")) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 6), getResources().getColor(R.color.color_gray_eeeeee)));
        signInfoAdapter = new SignInfoAdapter(this, signHistoryInfo.getServiceBags(), false);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(signInfoAdapter);
        // Passing the RecyclerView as parent with attachToRoot false gives the header suitable
        // layout params without attaching it; the wrapper adds it instead.
        head_addView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.family_doctor_signing_head, mRecyclerView, false);
        viewSignGroupLayout = head_addView.findViewById(R.id.sign_group_layout);
        viewSignDocLayout = head_addView.findViewById(R.id.sign_doctor_layout);
        viewSignCardLayout = head_addView.findViewById(R.id.sign_card_type);
        viewSignStateLayout = head_addView.findViewById(R.id.sign_state_layout);
        viewSignPeriodLayout = head_addView.findViewById(R.id.sign_period_layout);
        viewSignDateLayout = head_addView.findViewById(R.id.sign_date_layout);
        // Every row reuses the ids item_title and item_detail, so each lookup is scoped to its own
        // row view; searching head_addView would return the first row's views each time.
        TextView tvSignerNameTitle = (TextView) viewSignGroupLayout.findViewById(R.id.item_title);
        tvSignerNameTitle.setText("签约人姓名");
        tvSignerName = (TextView) viewSignGroupLayout.findViewById(R.id.item_detail);

        TextView tvIdTypeTitle = (TextView) viewSignDocLayout.findViewById(R.id.item_title);
        tvIdTypeTitle.setText("签约人证件类型");
        tvIdType = (TextView) viewSignDocLayout.findViewById(R.id.item_detail);
        TextView tvIdNumberTitle = (TextView) viewSignCardLayout.findViewById(R.id.item_title);
        tvIdNumberTitle.setText("签约人证件号码");
        tvIdNumber = (TextView) viewSignCardLayout.findViewById(R.id.item_detail);
        TextView tvSignStateTitle = (TextView) viewSignStateLayout.findViewById(R.id.item_title);
        tvSignStateTitle.setText("签约状态");
        tvSignState = (TextView) viewSignStateLayout.findViewById(R.id.item_detail);
        TextView tvSignPeriodTitle = (TextView) viewSignPeriodLayout.findViewById(R.id.item_title);
        tvSignPeriodTitle.setText("签约日期");
        tvSignPeriod = (TextView) viewSignPeriodLayout.findViewById(R.id.item_detail);
        TextView tvSignDateTitle = (TextView) viewSignDateLayout.findViewById(R.id.item_title);
        tvSignDateTitle.setText("申请日期");
        tvSignDate = (TextView) viewSignDateLayout.findViewById(R.id.item_detail);
        tvSignerName.setText(signHistoryInfo.getXm());
        tvIdType.setText(signHistoryInfo.getZjlx());
        // The row titled "签约人证件号码" shows getZjhm only after it has passed through
        // IdcardUtils.checkTemporaryIDCard.
        tvIdNumber.setText(IdcardUtils.checkTemporaryIDCard(signHistoryInfo.getZjhm()));
        tvSignState.setText(signHistoryInfo.getQyzt());
        // The row titled "签约日期" joins two values with "--", so values A and B display as "A--B".
        tvSignPeriod.setText(signHistoryInfo.getXyksrq() + "--" + signHistoryInfo.getXyjsrq());
        tvSignDate.setText(signHistoryInfo.getQysj());
        mHeaderAndFooterWrapper.addHeaderView(head_addView);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // A null intent leaves signHistoryInfo null.
        if (intent == null) {
            return;
        }
        signHistoryInfo = (SignHistoryInfo) intent.getSerializableExtra("data");
    }

    /**
     * tv_save opens the agreement page for getLsh; btn_cancel only opens the confirmation dialog
     * and sends nothing itself.
     */
    @OnClick({R.id.tv_save,R.id.btn_cancel})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_save:
                WebViewLoadHtmlStringActivity.start(this, signHistoryInfo.getLsh());
                break;
            case R.id.btn_cancel:
                processCancelClick();
                break;
        }
    }

    /**
     * The "{lsh}" placeholder in the URL template is replaced by getLsh, and the headers come from
     * a fresh RequestEntity. The progress dialog is dismissed on both the error path and the
     * response path.
     */
    private void cancelSignForPerson() {
        showProgressDialog("处理中", null, null);
        RequestEntity<HashMap> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_SIGNED_CANCELSIGNFORPERSON.getUrl().replace("{lsh}", signHistoryInfo.getLsh());
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(requestEntity.getHeader());
        RequestCall requestCall = getBuilder.build();
        requestCall.execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    ToastUtil.showLongToast("撤销成功");
                    // The activity's own launching intent is reused as the result data, so the
                    // "data" extra goes back along with EXTRA_KEY_OPERATION.
                    Intent intent = getIntent();
                    intent.putExtra(EXTRA_KEY_OPERATION, "撤销");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A non-empty getErrorMsg is shown; when it equals "", the toast falls back to
                    // getRstMsg.
                    if(!response.getErrorMsg().equals("")){
                        ToastUtil.showLongToast(response.getErrorMsg());
                    }else {
                        ToastUtil.showLongToast(response.getRstMsg());
                    }

                }
            }
        });
    }

    /**
     * Nothing is sent until the confirm button is pressed. The dialog is dismissed before
     * cancelSignForPerson shows its progress dialog, and its input area is hidden so it acts as a
     * plain yes/no prompt.
     */
    private void processCancelClick() {

        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setNoticeContent("您确定要撤销本次签约申请吗？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText( "确定");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                cancelSignForPerson();
            }
        });
        noticeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


}
