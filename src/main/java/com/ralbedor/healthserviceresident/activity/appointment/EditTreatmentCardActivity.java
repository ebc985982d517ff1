/*
 * Lets the user add a treatment card, or edit or delete an existing one, for one hospital, and
 * reports the outcome to the caller through the activity result. startForResult packs the card and
 * the hospital name into extras. parseIntent reads them, sets curTmCard, operateType and
 * hospitalName, and fills the form; the later click handlers all read that shared state. Saving
 * validates the form, builds a new TmCard and hands it to TmCardManager to create or update it.
 * Deleting asks for confirmation first, then calls the manager. A successful callback ends the
 * screen with RESULT_OK.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.listener.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.TmCardManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.popwindow.ChooseCardWindow;
import com.ralbedor.luan.healthserviceresident.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditTreatmentCardActivity extends BaseCompatActivity {
    private static final String TAG = "EditTreatmentCardActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.tv_hospital_name)
    TextView tv_hospital_name; //就诊医院名称
    @BindView(R.id.et_people_name)
    ClearEditText et_people_name;  //就诊人姓名
    @BindView(R.id.et_id_card)
    ClearEditText et_id_card;   //身份证号
    @BindView(R.id.et_mobile)
    ClearEditText et_mobile;  //手机号

    @BindView(R.id.llty_cardNO)
    LinearLayout llty_cardNO; //就诊卡号
    @BindView(R.id.et_treat_card)
    ClearEditText et_treat_card;   //就诊卡号
    @BindView(R.id.cb_set_default)
    CheckBox cb_set_default; //设为默认卡
    @BindView(R.id.btn_delete)
    TextView btn_delete;  //删除就诊卡信息
    @BindView(R.id.view_divider2)
    View viewDivider2;

    @BindView(R.id.tv_cardType)
    TextView tv_cardType; //就诊卡类型
    /**
     * Empty rather than null once parseIntent has read an intent; it is passed as the first
     * argument to every TmCardManager call.
     */
    private String hospitalName = ""; //医院名称
    /**
     * Null means add mode: it is what getMobclickPageName tests, and in edit mode it supplies the
     * treatment id that update and delete reuse.
     */
    private TmCard curTmCard = null; // 当前操作卡的信息
    /**
     * Values for operateType; parseIntent sets operateType once, and it later picks between create
     * and update and decides whether the card type may change.
     */
    public static final int EDIT_CARD = 1000;
    public static final int ADD_CARD = 1001;
    private int operateType;

    /**
     * The caller gets the result through onActivityResult with requestCode. A null data value
     * opens the screen in add mode. hospitalName travels under the "account" extra and is used for
     * every card call.
     */
    public static void startForResult(Activity activity,  Serializable data,int requestCode,String hospitalName) {
        Intent intent = new Intent(activity, EditTreatmentCardActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("account",hospitalName);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_treatment_card);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        tvSave.setVisibility(View.VISIBLE);  //可见

        // Runs after ButterKnife.bind because it writes straight into the bound views.
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // With no intent, no mode is set and the form keeps its layout defaults.
        if (intent == null) {
            return;
        }
        hospitalName = intent.getStringExtra("account");
        if (TextUtils.isEmpty(hospitalName)) {
            hospitalName = "";
        }
        tv_hospital_name.setText(hospitalName);
        // Yields null when no card was passed, which selects add mode below.
        curTmCard = (TmCard) intent.getSerializableExtra("data");
        if (curTmCard != null) {
            operateType = EDIT_CARD;
            toolbarTitle.setText(R.string.edit_treatment_card);
            btn_delete.setVisibility(View.VISIBLE);
            et_people_name.setText(curTmCard.getName());
            et_id_card.setText(curTmCard.getIdCard());
            et_mobile.setText(curTmCard.getMobile());
            // The stored type maps to a label: 1 is "医保卡", 0 is "自费卡" and 2 is "无就诊卡". Only types
            // 0 and 1 fill the card number; type 2 hides the number row and its divider. Any other
            // value leaves the label as the layout sets it.
            if(curTmCard.getType()==1){
                et_treat_card.setText(curTmCard.getTreatmentCard());
                tv_cardType.setText("医保卡");
            }
            else   if(curTmCard.getType()==0){
                et_treat_card.setText(curTmCard.getTreatmentCard());
                tv_cardType.setText("自费卡");
            }
            else   if(curTmCard.getType()==2){
                tv_cardType.setText("无就诊卡");
                llty_cardNO.setVisibility(View.GONE);
                viewDivider2.setVisibility(View.GONE);
            }
            cb_set_default.setChecked(curTmCard.isDefualt());
        } else {
            operateType = ADD_CARD;
            toolbarTitle.setText(R.string.add_treatment_card);
            btn_delete.setVisibility(View.GONE);
            // Add mode prefills the form from the signed-in user; with no session user it returns
            // early and also skips hideClearIcon.
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                return;
            }
            et_people_name.setText(userInfo.getName());
            et_id_card.setText(IdcardUtils.checkTemporaryIDCard(userInfo.getIdCard()));
            // Drops a leading "86" country prefix, e.g. "8612345678901" becomes "12345678901", so
            // the value can pass the 11-digit mobile check on save.
            et_mobile.setText(userInfo.getMobile().startsWith("86") ? userInfo.getMobile().substring(2) : userInfo.getMobile());
        }
        hideClearIcon();
    }

    /**
     * Hides the clear button on all four inputs right after prefilling, then opens the keyboard on
     * the name field after a delay.
     */
    private void hideClearIcon() {
        et_people_name.setClearIconVisible(false);
        et_id_card.setClearIconVisible(false);
        et_mobile.setClearIconVisible(false);
        et_treat_card.setClearIconVisible(false);
        showKeyboardDelayed(et_people_name);
    }

    @Override
    protected String getMobclickPageName() {
        // Appends the mode to the base page name, e.g. base "P" gives "P.CreateNewCard" when
        // adding and "P.EditCard" when editing.
        String result = super.getMobclickPageName();
        if(curTmCard == null){
            result = result + ".CreateNewCard";
        }else{
            result = result + ".EditCard";
        }
        return result;
    }

    @OnClick({R.id.btn_delete, R.id.rlty_cardType, R.id.rlty_set_default, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                processSaveCard();
                break;
            case R.id.rlty_set_default:
                // Tapping anywhere on the row toggles the checkbox; the checkbox state is read
                // only when saving.
                cb_set_default.setChecked(!cb_set_default.isChecked());
                break;
            case R.id.rlty_cardType:
                // In edit mode the type is locked, so the label, and with it the type code built
                // on save, stays as loaded.
                if(operateType == EDIT_CARD){
                    ToastUtil.showLongToast("卡类型不可修改!");
                } else {
                    // The chooser offers only these two labels. The chosen text goes into
                    // tv_cardType, and processSaveCard maps it back to a type code.
                    List<String> arrlist = new ArrayList<String>();
                    arrlist.add("医保卡");
                    arrlist.add("无就诊卡");
                    final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(EditTreatmentCardActivity.this, arrlist);
                    chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(String itemContent) {
                            chooseCardWindow.dismiss();
                            // Restores full window opacity after the popup is dismissed.
                            chooseCardWindow.backgroundAlpha(1f);
                            tv_cardType.setText(itemContent);
                            // "无就诊卡" has no card number, so its row is hidden; picking the other
                            // label shows the row again.
                            if(itemContent.equals("无就诊卡")){
                                llty_cardNO.setVisibility(View.GONE);
                                viewDivider2.setVisibility(View.GONE);
                            }else{
                                llty_cardNO.setVisibility(View.VISIBLE);
                                viewDivider2.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    chooseCardWindow.showAtLocation(EditTreatmentCardActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.btn_delete:
                showDialog();
                break;
        }
    }

    private void showDialog(){
        // The dialog body comes from a shared layout; its title is blanked and its texts are set
        // here.
        View contentView = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_tip = (TextView) contentView.findViewById(R.id.tv_tip);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btn_submit = (Button) contentView.findViewById(R.id.btn_submit);
        tv_title.setText("");
        tv_tip.setGravity(Gravity.CENTER);
        tv_tip.setTextSize(20);
        tv_tip.setTextColor(Color.parseColor("#000000"));
        tv_tip.setText("您确认删除此就诊卡信息吗？");
        btn_submit.setText("确定");
        btn_cancel.setText("取消");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(contentView);
        final AlertDialog noticeDialog = builder.create();
        // Touching outside does not close the dialog; only the two buttons do.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs asynchronously; the dialog closes at once, and the progress dialog
                // covers the wait.
                processDeleteCard();
                noticeDialog.dismiss();
            }
        });
    }

    /**
     * Only reachable in edit mode, because the delete button is hidden when adding, so curTmCard
     * is non-null here. The stored values, not the edited form, are copied into a fresh TmCard for
     * the manager.
     */
    private void processDeleteCard() {
        TmCard tmCard = new TmCard();
        tmCard.setTreatmentId(curTmCard.getTreatmentId());
        tmCard.setTreatmentCard(curTmCard.getTreatmentCard());
        tmCard.setType(curTmCard.getType());
        tmCard.setDefualt(curTmCard.isDefualt());
        tmCard.setIdCard(curTmCard.getIdCard());
        tmCard.setMobile(curTmCard.getMobile());
        tmCard.setName(curTmCard.getName());
        showProgressDialog("处理中", null, null);
        TmCardManager.getInstance().deleteTmCard(hospitalName,tmCard, new UpdateTmCardRepositoryListener() {
            @Override
            public void updateTmCardFinished(HandleResult result) {
                dismissProgressDialog();
                // On failure only the progress dialog closes, and the user stays on this screen.
                if (result.isSuccess()) {
                    ReturnCallBack(RESULT_OK);
                }
            }
        });
    }

    /**
     * Checks run in order: name, ID card (first empty, then format), then mobile. The first
     * failure shows a toast and returns before any progress dialog or card call.
     */
    private void processSaveCard() {
        TmCard tmCard = new TmCard();
        String name = et_people_name.getText().toString().trim();
        String idCard = et_id_card.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String cardNO = et_treat_card.getText().toString().trim();
        if (name.equals("")) {
            ToastUtil.showLongToast("就诊人姓名不能为空");
            return;
        }
        if (idCard.equals("")) {
            ToastUtil.showLongToast("就诊人身份证号码不能为空");
            return;
        } else {
            if (!IdcardUtils.validateCard(idCard)) {
                ToastUtil.showLongToast("就诊人身份证号码格式不正确");
                return;
            }
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showLongToast("请输入11位有效手机号码");
            return;
        }
        // The type follows the card-type label; only a card with a number row keeps the number.
        String cardType = tv_cardType.getText().toString();
        tmCard.setType(cardType.equals("医保卡") ? 1 : cardType.equals("自费卡") ? 0 : 2);
        // For example, the label "自费卡" gives type 0 and keeps cardNO, while "无就诊卡" gives type 2
        // and sends a null number even if the field still holds text.
        tmCard.setTreatmentCard(tmCard.getType() == 2 ? null : cardNO);
        tmCard.setName(name);
        tmCard.setIdCard(idCard);
        tmCard.setMobile(mobile);
        tmCard.setDefualt(cb_set_default.isChecked());
        showProgressDialog("处理中", null, null);
        // The progress dialog is open before either branch, and each callback closes it whether
        // the call succeeded or failed.
        if (operateType == ADD_CARD) {   //添加就诊卡
            // A new card gets an id built from the current time as a 14-digit yyyyMMddHHmmss
            // string.
            tmCard.setTreatmentId(DateUtil.getNowStrDate("yyyyMMddHHmmss"));
            TmCardManager.getInstance().createTmCard(hospitalName,tmCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult result) {
                    dismissProgressDialog();
                    if (result.isSuccess()) {
                        ReturnCallBack(RESULT_OK);
                    } else {
                        // A failure toast is shown only when the result carries a non-empty
                        // message; otherwise the form stays without feedback.
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            ToastUtil.showShortToast(result.getMessage());
                        }
                    }
                }
            });
        } else {                          //修改就诊卡
            // Editing keeps the stored treatment id, so the manager updates that same card rather
            // than creating one.
            tmCard.setTreatmentId(curTmCard.getTreatmentId());
            TmCardManager.getInstance().updateTmCard(hospitalName,tmCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult result) {
                    dismissProgressDialog();
                    if (result.isSuccess()) {
                        ReturnCallBack(RESULT_OK);
                    } else {
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            ToastUtil.showShortToast(result.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the result with an empty intent and closes the screen; callers learn only the result
     * code.
     */
    private void ReturnCallBack(int resultcode) {
        setResult(resultcode, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is overridden so the caller always receives RESULT_CANCELED when the user leaves
        // without saving.
        ReturnCallBack(RESULT_CANCELED);
    }




}
