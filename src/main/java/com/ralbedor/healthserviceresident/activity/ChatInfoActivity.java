/*
 * Shows the chat settings screen for one contact, whose account arrives in the launch intent and
 * is read before any view is set up. The screen shows the contact's avatar and name, a pin-to-top
 * switch and a do-not-disturb switch, plus rows for the chat background, record search and
 * clearing the chat. Pin state is read from and written to the recent-contact operator of the UI
 * kit, and notify state through FriendService. The background image path is kept in Preferences
 * per account: the image picker's result writes it, and a clear option removes it.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.IRecentContactOperator;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 聊天面板
 */
public class ChatInfoActivity extends BaseCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
    private CheckBox ch_switch_open_top, ch_switch_open_no_disturb;
    private RelativeLayout rlty_chat_photo, rlty_set_background, rlty_find_record, rlty_clear_record, rlty_complain;
    private HeadImageView headImageView = null; // 头像
    private TextView nameTv = null;
    private String account = null;
    private static final String EXTRA_RECENT = "EXTRA_RECENT";
    /**
     * Request code passed to the image picker and matched again in onActivityResult to recognise
     * the chosen background.
     */
    public static final int PICK_BACKGROUD_REQUEST = 0xa10;// 选择聊天背景

    /**
     * Passes the contact account under EXTRA_ACCOUNT; parseIntent reads it back, so every later
     * step works on this value.
     */
    public static void startActivity(Context context, String recentAccount) {
        Intent intent = new Intent();
        intent.setClass(context, ChatInfoActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, recentAccount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_setting);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.chat_setting);
        // parseIntent must run before initView, because the header, both switches and every click
        // handler read account.
        parseIntent();
        initView();

    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra(EXTRA_ACCOUNT);
        }
    }

    private void initView() {
        ch_switch_open_top = (CheckBox) findViewById(R.id.ch_switch_open_top);
        ch_switch_open_no_disturb = (CheckBox) findViewById(R.id.ch_switch_open_no_disturb);
        rlty_chat_photo = (RelativeLayout) findViewById(R.id.rlty_chat_photo);
        rlty_set_background = (RelativeLayout) findViewById(R.id.rlty_set_background);
        rlty_find_record = (RelativeLayout) findViewById(R.id.rlty_find_record);
        rlty_clear_record = (RelativeLayout) findViewById(R.id.rlty_clear_record);
        rlty_complain = (RelativeLayout) findViewById(R.id.rlty_complain);
        headImageView = (HeadImageView) findViewById(R.id.head_iamge_iv);
        nameTv = (TextView) findViewById(R.id.tv_people_name);


        rlty_chat_photo.setOnClickListener(this);
        rlty_set_background.setOnClickListener(this);
        rlty_find_record.setOnClickListener(this);
        rlty_clear_record.setOnClickListener(this);
        rlty_complain.setOnClickListener(this);


        initHeader();
        initTopUpView();
        initNotifyView();
        // The switch listeners are attached after initTopUpView and initNotifyView apply the saved
        // state, so restoring it writes nothing back.
        ch_switch_open_top.setOnCheckedChangeListener(this);
        ch_switch_open_no_disturb.setOnCheckedChangeListener(this);

    }


    private void initHeader() {
        // With a null or empty account the avatar and name keep whatever the layout shows; nothing
        // is loaded.
        if (!TextUtils.isEmpty(account)) {
            headImageView.loadBuddyAvatar(account);
            nameTv.setText(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P, ""));
        }

    }

    private void initTopUpView() {
        // When no recent-contact operator is registered, the switch shows unpinned, and toggling
        // it later writes nothing.
        IRecentContactOperator listener = NimUIKit.getRecentContactListener();
        if (listener != null) {
            ch_switch_open_top.setChecked(listener.isContactTopUp(this.account));
        } else {
            ch_switch_open_top.setChecked(false);
        }

    }


    private void initNotifyView() {
        // 通知开关
        boolean notifyForNewMsg = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        // The switch means "do not disturb", so it is the inverse of the notify flag: notify true
        // leaves the box unchecked.
        ch_switch_open_no_disturb.setChecked(!notifyForNewMsg);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and unknown request codes are ignored, so the stored background stays
        // as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_BACKGROUD_REQUEST:
                    String file_path=data.getStringExtra("file_path");
                    // Stores the picked path under the account, and showBackgroudDialog later
                    // checks this same key to decide whether to offer clearing.
                    Preferences.saveString(account, "key_contact_backgroud", file_path);
                    ToastUtil.showLongToast("设置成功");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Invoked from the picker's extra "clear" entry; removing the key makes the next dialog show
     * the plain picker again.
     */
    private CustomAlertDialog.OnSeparateItemClickListener clearBackgroudListener=new CustomAlertDialog.OnSeparateItemClickListener() {
        @Override
        public void onClick() {
            Preferences.clearString(account,"key_contact_backgroud");
            ToastUtil.showLongToast("设置成功");
        }
    };
    private void showBackgroudDialog() {
        final PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.dialog_titil_backgroud;
        option.crop = false;
        option.multiSelect = false;
        // An empty stored path means no custom background, so only the plain picker is shown;
        // otherwise a clear-background entry is added.
        if(TextUtils.isEmpty(Preferences.getString(account,"key_contact_backgroud"))){
            PickImageHelper.pickImage(this, PICK_BACKGROUD_REQUEST, option);
        }else{
            PickImageHelper.pickImageWithClear(this, PICK_BACKGROUD_REQUEST, option,"清除背景",clearBackgroudListener);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlty_chat_photo:// 查找聊天图片
                ToastUtil.showLongToast("此功能暂未开放");
                break;
            case R.id.rlty_set_background:// 设置聊天背景
                showBackgroudDialog();
                break;
            case R.id.rlty_find_record:// 查找聊天记录
                Intent intent = new Intent(this, RecentContactSearchActivity.class);
                intent.putExtra("account", account);
                startActivity(intent);
                break;
            case R.id.rlty_clear_record:// 清空聊天记录
                // Nothing happens for a null account or a missing operator, and also when
                // deleteContact returns false; then the screen stays open.
                if (account != null) {
                    IRecentContactOperator listener = NimUIKit.getRecentContactListener();
                    if (listener != null) {
                        if (listener.deleteContact(account)) {
                            // 结束此次聊天
                            Intent clearIntent = new Intent(this, MainActivity.class);
                            // CLEAR_TOP returns to an existing MainActivity and drops the
                            // activities above it, which includes the chat with the deleted
                            // contact; finish then closes this screen too.
                            clearIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(clearIntent);
                            finish();
                        }
                    }
                }
                break;
            case R.id.rlty_complain:// 投诉
                ToastUtil.showLongToast("此功能暂未开放");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ch_switch_open_top:// 聊天置顶
                IRecentContactOperator listener = NimUIKit.getRecentContactListener();
                // Pinning is only recorded when an operator exists; otherwise the checkbox moves
                // but nothing is saved.
                if (listener != null) {
                    listener.setContactTopUp(account, isChecked);
                }
                break;
            case R.id.ch_switch_open_no_disturb:// 消息免打扰
                // Without a network the change is refused: the box is flipped back so it keeps
                // showing the stored setting, and no request is sent.
                if (!NetworkUtil.isNetAvailable(this)) {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    ch_switch_open_no_disturb.setChecked(!isChecked);
                    break;
                }
                // Sends the inverse of the checkbox, matching initNotifyView: checked means
                // notifications off.
                NIMClient.getService(FriendService.class).setMessageNotify(account, !isChecked);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
