/*
 * Shows the signed-in user's electronic health card and its QR codes, or offers to create or bind
 * one when the server has none. onCreate sizes the QR images and calls searchHealthCard. A found
 * card draws a small QR from the search result, then LoadHealthCardBQ fetches a second code for
 * the large QR, and a 28-second timer keeps refetching it. The shared field Vuid carries the card
 * id from the search into every refresh, and from BindHealthCardActivity's result into a new
 * search. The toolbar action unbinds the card after confirmation and closes the screen.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.encode.QRCodeEncoder;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.healthcard.GetHealthCardParams;
import com.ralbedor.healthserviceresident.vo.healthcard.GetHealthCardResult;
import com.ralbedor.healthserviceresident.vo.healthcard.LoadHealthCardBQParams;
import com.ralbedor.healthserviceresident.vo.healthcard.LoadHealthCardBQResult;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.healthserviceresident.widget.popwindow.QRCodeForHealthCardWindow;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class IDCardOneCodeActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.btn_query_code)
    Button btnQueryCode;
    /**
     * Declared as a Button despite its name. Its label is also state: searchHealthCard sets it to
     * the create or bind text, and its click handler reads the label back to pick the dialog and
     * flow.
     */
    @BindView(R.id.iv_QRcode)
    Button ivQRcode;
    /**
     * Card section shown when a card is found. Every search outcome makes exactly one of llQrcode
     * and llQrcodeImage visible.
     */
    @BindView(R.id.ll_qrcode)
    LinearLayout llQrcode;
    @BindView(R.id.ll_linearBGCard)
    LinearLayout linearBGCard;
    /**
     * Section holding the create/bind button, shown when no card is found or the search fails.
     */
    @BindView(R.id.ll_qrcode_image)
    LinearLayout llQrcodeImage;
    @BindView(R.id.iv_healt_QRcode)
    ImageView ivHealtQRcode;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_health_qrcode)
    LinearLayout llHealthQrcode;
    @BindView(R.id.tv_idcard_name)
    TextView tvIdcardName;
    @BindView(R.id.tv_idcard_No)
    TextView tvIdcardNo;
    @BindView(R.id.iv_QRcode_small)
    ImageView ivQRcodeSmall;
    /**
     * Side length in pixels for both QR bitmaps. It stays 0 until
     * setScreenWidthAndHeightAdaptation runs in onCreate, which happens before any request can
     * encode a code.
     */
    private int qrCodeHeight = 0;
    private int screenWidth;


    /**
     * Request code for BindHealthCardActivity; onActivityResult acts only on results carrying this
     * code (0x105).
     */
    public final static int BIND_HEALTH = 0x105;

    private QRCodeForHealthCardWindow qrCodeWindow = null;
    UserInfo userInfo = UserSession.getInstance().getUserInfo();
    /**
     * Non-null only while a periodic refresh is scheduled. startQrCodeTimer and onDestroy cancel
     * it and clear it.
     */
    private Timer timer = null;

    private boolean isCreateCard = true;

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, IDCardOneCodeActivity.class);
        // SINGLE_TOP reuses an instance already on top of the task instead of stacking a second
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_one_code);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.health_card);
        tvSave.setVisibility(View.VISIBLE);
        // The toolbar's right-hand text becomes the unbind action ("解绑", unbind).
        tvSave.setText("解绑");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinding runs only from the dialog's submit button; cancel just closes the
                // dialog.
                final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                noticeDialog.setLinearLayoutInputVisible(false);
                noticeDialog.setNoticeContent("您确定解绑电子健康卡的操作吗？");
                noticeDialog.setCancelButtonText("取消");
                noticeDialog.setSubmitButtonText("确定");
                noticeDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindHealthCard();
                        noticeDialog.dismiss();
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
        });
        userInfo = UserSession.getInstance().getUserInfo();

        // Both sections stay hidden until the search answers, so neither the button nor an empty
        // card shows while loading.
        llQrcode.setVisibility(View.INVISIBLE);
        llQrcodeImage.setVisibility(View.INVISIBLE);
        // Must run before searchHealthCard, because its responses encode QR codes at qrCodeHeight.
        setScreenWidthAndHeightAdaptation();
        searchHealthCard();
        btnQueryCode.setVisibility(View.GONE);
        ivQRcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "您确定创建电子健康卡吗？";
                // The label set by the last search picks the flow: a label containing "绑定" (bind)
                // gives the bind prompt, and anything else, including the layout's own label,
                // gives the create prompt.
                if (ivQRcode.getText().toString().contains("绑定")) {
                    title = "您确定绑定电子健康卡？";
                }
                final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                noticeDialog.setLinearLayoutInputVisible(false);
                noticeDialog.setNoticeContent(title);
                noticeDialog.setCancelButtonText("取消");
                noticeDialog.setSubmitButtonText("确定");
                final String finalTitle = title;
                noticeDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes true to create a card and false to bind one. The result comes
                        // back through onActivityResult with BIND_HEALTH.
                        if (finalTitle.contains("创建")) {
                            BindHealthCardActivity.startActivity(IDCardOneCodeActivity.this, BIND_HEALTH, true);
                        } else {
                            BindHealthCardActivity.startActivity(IDCardOneCodeActivity.this, BIND_HEALTH, false);
                        }
                        noticeDialog.dismiss();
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
        });
        // FLAG_SECURE blocks screenshots and keeps the window's content, including the QR codes,
        // off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }


    /**
     * 获取手机宽度，并计算二维码大小
     */
    private void setScreenWidthAndHeightAdaptation() {
        // Usable width is the screen width minus a 60dp margin.
        screenWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 60);
        // Reduces to width × 272 / 620 in two integer steps. Example: with 1080px width and dip2px
        // returning 180, width is 900, then 900 × 340 / 620 = 493, then 493 × 272 / 340 = 394 px.
        qrCodeHeight = (screenWidth * 340 / 620) * (272) / 340;
    }

    private void updateUserInfo(String id_type, String id_no) {


        // The name comes from the session user and the number from the server response, formatted
        // by IdcardUtils.makeHealthCardNo. The id_type argument is never read.
        tvIdcardName.setText(userInfo.getName());
        tvIdcardNo.setText(IdcardUtils.makeHealthCardNo(id_no));


    }

    /**
     * 首先查询电子健康卡是否存在
     */
    private void searchHealthCard() {

        showProgressDialog("加载中", null, null);
        GetHealthCardParams params = new GetHealthCardParams();
        // Looks the card up by ID type "01" and the session user's ID number.
        params.setId_type("01");
        params.setId_no(userInfo.getIdCard());
        // A card id is sent only once Vuid is known, for example after BindHealthCardActivity
        // returns one. The first search from onCreate sends none, because Vuid starts as "".
        if (!Vuid.equals("")) {
            params.setEhealth_card_id(Vuid);
        }
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setReqData(params);

        OkHttpUtils.postString().url(Contants.APIURL.POST_LOADHEALTHCARD.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<GetHealthCardResult>>(

                ) {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a network failure the create/bind section is shown with whatever
                        // label the button already has.
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                        llQrcode.setVisibility(View.INVISIBLE);
                        llQrcodeImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(ResponseEntity<GetHealthCardResult> response, RequestCall requestCall) {

                        if (response.isOK()) {
                            // A successful response with an empty card id counts as "no card" and
                            // gives the same open-card prompt as error 504.
                            if (!response.getRstData().getEhealth_card_id().equals("")) {
                                Vuid = response.getRstData().getEhealth_card_id();
                                // Keeps only the text before the first colon, so "abc:xyz" becomes
                                // "abc". This trimmed id is what LoadHealthCardBQ sends.
                                if (Vuid.contains(":")) {
                                    Vuid = Vuid.split(":")[0];
                                }
                                // ehealth_code_0 is drawn as the small QR on the card. The large
                                // QR comes from the separate LoadHealthCardBQ request.
                                stateCord = response.getRstData().getEhealth_code_0();
                                updateUserInfo(response.getRstData().getId_type(), response.getRstData().getId_no());
                                Bitmap ehealthbitmap = QRCodeEncoder.syncEncodeQRCode(stateCord, qrCodeHeight, null);
                                ivQRcodeSmall.setImageBitmap(ehealthbitmap);
                                llQrcode.setVisibility(View.VISIBLE);
                                llQrcodeImage.setVisibility(View.INVISIBLE);
                                // The progress dialog stays open here. LoadHealthCardBQ(true)
                                // closes it and starts the refresh timer once its response
                                // arrives.
                                LoadHealthCardBQ(true);
                            } else {

                                dismissProgressDialog();
                                llQrcode.setVisibility(View.INVISIBLE);
                                llQrcodeImage.setVisibility(View.VISIBLE);
                                ivQRcode.setText("创建电子健康卡");
                                final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                                noticeDialog.setLinearLayoutInputVisible(false);
                                noticeDialog.setNoticeContent("您还没有开通电子健康卡，您是否确认开卡？");
                                noticeDialog.setCancelButtonText("取消");
                                noticeDialog.setSubmitButtonText("确定");
                                noticeDialog.setSubmitListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BindHealthCardActivity.startActivity(IDCardOneCodeActivity.this, BIND_HEALTH, true);
                                        noticeDialog.dismiss();
                                    }
                                });
                                noticeDialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeDialog.dismiss();
                                        // Declining to open a card closes the screen, since it has
                                        // nothing to show. Cancelling the bind prompt for 503
                                        // leaves the screen open.
                                        finish();
                                    }
                                });
                                noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        } else {

                            dismissProgressDialog();
                            llQrcode.setVisibility(View.INVISIBLE);
                            llQrcodeImage.setVisibility(View.VISIBLE);

                            // Error 504 leads to the create flow (flag true), 503 to the bind flow
                            // (flag false), and any other error code shows the server's message as
                            // a toast.
                            if (response.getErrorCode() == 504) {

                                ivQRcode.setText("创建电子健康卡");
                                final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                                noticeDialog.setLinearLayoutInputVisible(false);
                                noticeDialog.setNoticeContent("您还没有开通电子健康卡，您是否确认开卡？");
                                noticeDialog.setCancelButtonText("取消");
                                noticeDialog.setSubmitButtonText("确定");
                                noticeDialog.setSubmitListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BindHealthCardActivity.startActivity(IDCardOneCodeActivity.this, BIND_HEALTH, true);
                                        noticeDialog.dismiss();
                                    }
                                });
                                noticeDialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeDialog.dismiss();
                                        finish();
                                    }
                                });
                                noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            } else if (response.getErrorCode() == 503) {
                                ivQRcode.setText("绑定电子健康卡");
                                final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                                noticeDialog.setLinearLayoutInputVisible(false);
                                noticeDialog.setNoticeContent("您尚未绑定电子健康卡，您确定绑定电子健康卡？");
                                noticeDialog.setCancelButtonText("取消");
                                noticeDialog.setSubmitButtonText("确定");
                                noticeDialog.setSubmitListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        noticeDialog.dismiss();
                                        BindHealthCardActivity.startActivity(IDCardOneCodeActivity.this, BIND_HEALTH, false);
                                    }
                                });
                                noticeDialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeDialog.dismiss();
                                    }
                                });
                                noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            } else {
                                ToastUtil.showShortToast(response.getErrorMsg());
                            }

                        }
                    }
                });

    }

    /**
     * Fetches the code for the large QR using Vuid. Only the first call after a search passes
     * true: that call closes the progress dialog, starts the timer and may toast an error. Timer
     * refreshes pass false, so they never restart the timer and stay silent on error.
     */
    private void LoadHealthCardBQ(final boolean showprogress) {

        LoadHealthCardBQParams params = new LoadHealthCardBQParams();
        params.setEhealth_card_id(Vuid);
        params.setOperSys("a");
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setReqData(params);
        OkHttpUtils.postString().url(Contants.APIURL.POST_LOADHEALTHCARDBQ.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<LoadHealthCardBQResult>>(

                ) {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A failure dismisses the dialog but starts no timer, so if the first
                        // fetch fails there is no periodic refresh until the next search.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity<LoadHealthCardBQResult> response, RequestCall requestCall) {
                        // In the first call the timer starts on any response, whether OK or not.
                        if (showprogress) {
                            dismissProgressDialog();
                            startQrCodeTimer();
                        }
                        if (response.isOK()) {

                            // Draws the large QR at the same qrCodeHeight as the small one.
                            Bitmap ehealthbitmap = QRCodeEncoder.syncEncodeQRCode(response.getRstData().getEhealth_code(), qrCodeHeight, null);
                            ivHealtQRcode.setImageBitmap(ehealthbitmap);
                        } else {
                            if (showprogress)
                                ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });

    }

    /**
     * Sends a GET with the authenticated header and no card id. A true result shows a success
     * dialog, false shows a failure toast, and a non-OK response shows the server message.
     */
    private void unbindHealthCard() {
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        String url = Contants.APIURL.GET_UNBOUNDHEALTHCARD.getUrl();
        OkHttpUtils.get().url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<Boolean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(ResponseEntity<Boolean> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            if (response.getRstData()) {

                                final NoticeDialog noticeDialog = new NoticeDialog(IDCardOneCodeActivity.this);
                                // Shows a single confirm button instead of the cancel/submit pair.
                                noticeDialog.setTvSureContentVisible(true);
                                noticeDialog.setBottomButtonLayoutVisible(false);
                                noticeDialog.setLinearLayoutInputVisible(false);
                                noticeDialog.setNoticeContent("您解绑操作已成功。");
                                noticeDialog.setSureButtonText("确定");
                                noticeDialog.setSureListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeDialog.dismiss();
                                        // After a successful unbind the screen closes, because
                                        // there is no card left to show.
                                        finish();
                                    }
                                });
                                noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                            } else {
                                ToastUtil.showShortToast("解绑电子健康卡失败。");
                            }
                        } else {
                            ToastUtil.showShortToast(response.getErrorMsg());
                        }
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unsuccessful bind leaves the screen as it is.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == IDCardOneCodeActivity.BIND_HEALTH) {
            // The card id returned under "ehealth_card_id" is sent as ehealth_card_id by the next
            // search, which redraws the card and restarts the timer.
            Vuid = data.getStringExtra("ehealth_card_id");
            searchHealthCard();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled here so that no refresh fires after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Empty means the card id is not known yet; searchHealthCard checks for this. The field
     * initializer runs before onCreate, so the value is set by the time any method reads it.
     */
    private String Vuid = "";
    /**
     * Holds ehealth_code_0 from the last successful search, the content of the small QR.
     */
    private String stateCord = "";


    private void startQrCodeTimer() {
        // Cancels any earlier timer first, so repeated searches (for example after binding) never
        // leave two refresh loops running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on a background thread; runOnUiThread moves each refresh
                // onto the main thread, where the other LoadHealthCardBQ calls are made.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadHealthCardBQ(false);
                    }
                });
            }
        };

        // First refresh after 28 s (1000 × 28 ms), then every 28 s until it is cancelled.
        timer.schedule(timerTask, 1000 * 28, 1000 * 28);
    }


}
