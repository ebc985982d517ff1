/*
 * Shows the treatment cards stored for one hospital and lets the user pick one, make a card the
 * default, or edit, delete and add cards. The hospital name comes from the launching intent and is
 * passed to every TmCardManager call. getAllTreatmentCards refills the shared listCards and
 * switches between the list and the empty view; it runs again after each successful default change
 * or delete, and after an edit or add screen returns RESULT_OK. initAdapter must run before the
 * first reload because the reload notifies the adapter.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.listener.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.TmCardManager;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseTreatmentCardNewActivity extends BaseCompatActivity {
    //新增就诊卡
    public static final int ADD_TREAT_CARD = 102;
    /**
     * Request code for the edit screen; onActivityResult handles it the same way as
     * ADD_TREAT_CARD, by reloading.
     */
    public static final int EDIT_TREAT_CARD = 101;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

 
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
   

    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;

    private CommonAdapter adapter;
 
    /**
     * Only getAllTreatmentCards fills this, clearing it in place so that the adapter, which holds
     * this same reference, sees the new contents.
     */
    private ArrayList<TmCard> listCards =new ArrayList<>(); 

    /**
     * parseIntent turns a missing or empty extra into "", so this is never null.
     */
    private String hospitalName="";


    /**
     * Reacts only when a box becomes checked; unchecking does nothing. The button's tag carries
     * the card's treatmentId, set in convert, and a successful update reloads the list so the new
     * default shows.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
               
                TmCardManager.getInstance().updateDefualtCard(hospitalName,buttonView.getTag().toString(), new UpdateTmCardRepositoryListener() {
                    @Override
                    public void updateTmCardFinished(HandleResult result) {
                        if(result.isSuccess()){
                            getAllTreatmentCards();
                        }
                    }
                });
            }

           
        }
    };

    /**
     * The chosen card comes back to the caller as the "data" extra.
     */
    public static void startForResult(Activity context , String hosName, int requestCode){

        Intent intent = new Intent(context,ChooseTreatmentCardNewActivity.class);
        intent.putExtra("data",hosName);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_treatment_card_new);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.choose_treatment_card);
        parseIntent();
        initAdapter();
        getAllTreatmentCards();


    }
    private void parseIntent() {
        Intent intentData = this.getIntent();
        if(intentData == null) {
            return;
        }

        hospitalName = intentData.getStringExtra("data");
        // TextUtils.isEmpty is also true for null, which covers an absent extra.
        if(TextUtils.isEmpty(hospitalName)){

            hospitalName = "";
        }
    }


    private void getAllTreatmentCards(){

        // Clearing first means the list ends up empty whenever the manager returns null or no
        // cards.
        listCards.clear();


        List<TmCard> tmCardlist=TmCardManager.getInstance().getAllCardsByHospital(hospitalName);
     
        if(tmCardlist!=null&&tmCardlist.size()>0){
           for(TmCard mCard:tmCardlist){
               // Cards of type 0 are left out. For example, if the manager returns types 0, 1 and
               // 2, the list holds two cards.
               if(mCard.getType()!=0){
                   listCards.add(mCard);
               }
           }

        }

        if(listCards == null || listCards.size() == 0){
          
            // INVISIBLE keeps the list's layout space while the empty tip is shown in front of it.
            mRecyclerView.setVisibility(View.INVISIBLE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_treatment_card_empty_tip);
        }else {
          
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.INVISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    private void initAdapter(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<TmCard>(this,R.layout.listitem_treatment_card,listCards){
            @Override
            protected void convert(ViewHolder holder, final TmCard tmCard, int position) {
                holder.setText(R.id.tv_people_name, tmCard.getName());
                // The ID number goes through checkTemporaryIDCard, then makeIDCard formats it for
                // display; makeMobilePassword formats the mobile number in the same way.
                holder.setText(R.id.tv_id_card, IdcardUtils.makeIDCard(IdcardUtils.checkTemporaryIDCard( tmCard.getIdCard())));
                holder.setText(R.id.tv_mobile, IdcardUtils.makeMobilePassword(tmCard.getMobile()));
                // The tag lets the shared checked-change listener tell which card's button was
                // tapped.
                holder.setTag(R.id.rb_set_default,tmCard.getTreatmentId() );
                holder.setVisibleOrGone(R.id.tv_hospital_name, false);
                // Type 1 shows the card number labelled as a medical-insurance card, type 2 shows
                // "no treatment card" with no label, and type 0 shows the number labelled as a
                // self-pay card.
                if(tmCard.getType()==1){
                    holder.setText(R.id.tv_treatment_card,  tmCard.getTreatmentCard());
                    holder.setText(R.id.tv_treatment_card_type, "(医保卡)");
                }else if(tmCard.getType()==2){
                    holder.setText(R.id.tv_treatment_card,  "无就诊卡");
                     holder.setText(R.id.tv_treatment_card_type, "");
                }else if(tmCard.getType()==0){
                    holder.setText(R.id.tv_treatment_card,  tmCard.getTreatmentCard());
                    holder.setText(R.id.tv_treatment_card_type, "(自费卡)");
                }




                // A recycled row still has the listener; it is set again below, so checking here
                // is not taken for the user's choice.
                holder.setOnCheckedChangeListener(R.id.rb_set_default,null);
                // Default styling needs both conditions: a card flagged default at position 2
                // still shows grey with an unchecked "set default" button.
                if(position==0&&tmCard.isDefualt()){
                    holder.setTextColorRes(R.id.tv_people_name, com.iflytek.uaac.R.color.black);
                    holder.setTextColorRes(R.id.tv_id_card, com.iflytek.uaac.R.color.black);
                    holder.setTextColorRes(R.id.tv_mobile, com.iflytek.uaac.R.color.black);
                    holder.setTextColorRes(R.id.tv_treatment_card, com.iflytek.uaac.R.color.black);
                    holder.setTextColorRes(R.id.tv_hospital_name, com.iflytek.uaac.R.color.black);
                    holder.setChecked(R.id.rb_set_default,true);
                    holder.setText(R.id.rb_set_default, "默认");
                }else {
                    holder.setTextColorRes(R.id.tv_people_name, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_id_card, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_mobile, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_treatment_card, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_hospital_name, R.color.color_gray_979797);
                    holder.setChecked(R.id.rb_set_default,false);
                    holder.setText(R.id.rb_set_default,"设置默认");
                }

                // The listener is attached again only after setChecked, so from here on only the
                // user's taps reach updateDefualtCard.
                holder.setOnCheckedChangeListener(R.id.rb_set_default,onCheckedChangeListener);

                // The edit screen receives the card and the hospital name; its result comes back
                // in onActivityResult under EDIT_TREAT_CARD.
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //编辑
                        EditTreatmentCardActivity.startForResult(ChooseTreatmentCardNewActivity.this,tmCard,EDIT_TREAT_CARD,hospitalName);

                    }
                });
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showDialog(tmCard);

                    }
                });

            }
        };
        // The row position indexes listCards directly, so the list and the adapter must stay in
        // the same order.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ReturnCallBack(listCards.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The dialog cannot be cancelled by an outside touch. Confirm starts the delete and dismisses
     * at once, so the delete result arrives after the dialog is gone.
     */
    private void showDialog(final TmCard curTmCard) {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.system_dialog,null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvTip = (TextView) dialogView.findViewById(R.id.tv_tip);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_submit);
        tvTitle.setText("");
       
        tvTip.setGravity(Gravity.CENTER);
        // A plain setTextSize value is in sp.
        tvTip.setTextSize(20);
        tvTip.setTextColor(Color.parseColor("#000000"));
        tvTip.setText("您确认删除此就诊卡信息吗？");
        btnSubmit.setText("确定");
        btnCancel.setText("取消");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
       btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                processDeleteCard(curTmCard);
                noticeDialog.dismiss();

            }
        });
    }

    /**
     * Hands the manager a new TmCard carrying seven fields copied from the listed card. A progress
     * dialog stays up until the listener runs, and only a successful result reloads the list; on
     * failure the list is left as it is.
     */
    private void processDeleteCard(  final TmCard tmCard){
      
            final TmCard card = new TmCard();
            card.setTreatmentId(tmCard.getTreatmentId());
            card.setTreatmentCard(tmCard.getTreatmentCard());
            card.setType(tmCard.getType());
            card.setDefualt(tmCard.isDefualt());
            card.setIdCard(tmCard.getIdCard());
            card.setMobile(tmCard.getMobile());
            card.setName(tmCard.getName());
        showProgressDialog("处理中", null, null);
        TmCardManager.getInstance().deleteTmCard(hospitalName,card, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult result) {
                    dismissProgressDialog();
                    if(result.isSuccess()){
                        getAllTreatmentCards();
                    }
                }
            });


    }


    @OnClick({R.id.btn_add_people})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_people:
                //新增就诊卡
            EditTreatmentCardActivity.startForResult(this,null, ADD_TREAT_CARD,hospitalName);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves the list unchanged.
        if (resultCode == RESULT_OK ){
            switch (requestCode) {
                case EDIT_TREAT_CARD:

                    getAllTreatmentCards();
                    break;
                case ADD_TREAT_CARD:

                    getAllTreatmentCards();
                    break;
            }
        }
    }

    /**
     * RESULT_OK is set even when no card is passed, so the caller can tell whether a card was
     * chosen only by whether the "data" extra is present.
     */
    private void ReturnCallBack(TmCard tmCard){
     
        Intent data = new Intent();
        if(tmCard!=null){
            data.putExtra("data", tmCard);


        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onNavigateUpClicked() {
        ReturnCallBack(null);
    }

    @Override
    public void onBackPressed() {
        ReturnCallBack(null);
    }
}
