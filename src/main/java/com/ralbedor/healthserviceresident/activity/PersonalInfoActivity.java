/*
 * Shows the logged-in user's profile. It is refreshed from UserSession on every onResume, so
 * changes made on child pages appear when the user returns. The ID card, disease and sign rows
 * open their own pages, and the other clickable items only show a not-yet-available toast. Disease
 * selection goes through DiseaseChooseActivity. A committed result replaces the session user's
 * tags, and the following onResume redraws the page.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.ralbedor.healthserviceresident.activity.doctorsign.SignApplyhistoryActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.yuanyousign.CrowdCategory;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息：显示当前登录用户的资料；身份证/实名、疾病史、我的签约各行进入对应页面
 */
public class PersonalInfoActivity extends BaseCompatActivity {
    /**
     * Identifies the DiseaseChooseActivity result in onActivityResult.
     */
    private static final int REQUEST_DISEASE = 0x11;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_head)
    HeadImageView iv_head;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.tv_address1)
    TextView tv_address1;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_occupation)
    TextView tv_occupation;
    @BindView(R.id.rlty_tag_group)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.tv_disease)
    TextView tv_disease;
    @BindView(R.id.tv_realName)
    TextView tv_realName;
    @BindView(R.id.tv_name_show)
    TextView tvNameShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Binding needs the layout, so it must follow setContentView, and it must come before any
        // use of the bound fields.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("个人信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the session on every resume, so it picks up the new real-name status and tags
        // after a child page returns.
        showUserInfo(UserSession.getInstance().getUserInfo());
    }

    /**
     * 显示用户资料；未登录（没有用户信息）时各项留空
     */
    private void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            // With no logged-in user, an empty UserInfo is shown so that each field is blank
            // instead of failing.
            userInfo = new UserInfo();
        }
        iv_head.loadBuddyAvatar(userInfo.getIm_guid());
        tvNameShow.setText(textOf(userInfo.getName()));
        tv_mobile.setText(textOf(userInfo.getMobile()));
        tv_idcard.setText(textOf(userInfo.getIdCard()));
        tv_realName.setText(userInfo.isRealNameAuth() ? "已实名" : "未实名");
        tv_address1.setText(userInfo.getAllAddress());
        tv_sex.setText(textOf(userInfo.getGender()));
        tv_education.setText(textOf(userInfo.getWhcdbm()));
        tv_occupation.setText(textOf(userInfo.getZylbbm()));
        tv_disease.setText(diseasesOf(userInfo));
        showTags(userInfo.getLabels());
    }

    /** 疾病史：用户关注的健康信息（Tags），以 "," 分隔 */
    private static String diseasesOf(UserInfo userInfo) {
        // For example, tags [高血压, 糖尿病] become "高血压,糖尿病". This is the format DiseaseChooseActivity
        // splits back into its preselection.
        return userInfo.getTags() == null ? "" : TextUtils.join(",", userInfo.getTags());
    }

    /** 人群分类标签 */
    private void showTags(List<CrowdCategory> labels) {
        // Old tag views are removed first, because this runs again on each resume and would
        // otherwise duplicate them.
        flexboxLayout.removeAllViews();
        if (labels == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (CrowdCategory label : labels) {
            // Null labels and labels without a name are skipped instead of shown as empty chips.
            if (label == null || TextUtils.isEmpty(label.getName())) {
                continue;
            }
            // Inflated against the flexbox for its layout params, but not attached, because
            // addView attaches it next.
            TextView tagView = (TextView) inflater.inflate(R.layout.item_personal_tag, flexboxLayout, false);
            tagView.setText(label.getName());
            flexboxLayout.addView(tagView);
        }
    }

    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * Handles all the clickable rows. The idcard, disease and sign rows open pages; the head, name
     * and mobile items fall to default.
     */
    @OnClick({R.id.iv_head, R.id.rlty_head, R.id.rlty_name, R.id.rlty_mobile, R.id.rlty_idcard, R.id.rlty_disease, R.id.rlty_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlty_idcard:
                startActivity(new Intent(this, CertificationActivity.class));
                break;
            case R.id.rlty_disease:
                Intent intent = new Intent(this, DiseaseChooseActivity.class);
                // The displayed disease text is passed as the preselection, and commit is true so
                // that the result is accepted below.
                intent.putExtra(DiseaseChooseActivity.EXTRA_KEY_SELECTED, tv_disease.getText().toString());
                intent.putExtra(DiseaseChooseActivity.EXTRA_KEY_COMMIT, true);
                startActivityForResult(intent, REQUEST_DISEASE);
                break;
            case R.id.rlty_sign:
                SignApplyhistoryActivity.startActivity(this);
                break;
            default:
                // 头像、姓名、手机号的修改尚未开放
                ToastUtil.showLongToast("此功能暂未开放");
                break;
        }
    }

    /**
     * 疾病史选择提交后，更新会话中的用户资料（onResume 随后重新显示）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // The result is ignored unless it is the disease request, confirmed with RESULT_OK,
        // carries data, finds a logged-in user and is flagged as committed.
        if (requestCode != REQUEST_DISEASE || resultCode != RESULT_OK || data == null || userInfo == null
                || !data.getBooleanExtra(DiseaseChooseActivity.IS_COMMIT_FLAG, false)) {
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<String> tags = (ArrayList<String>) data.getSerializableExtra(DiseaseChooseActivity.DISEASE_CHOOSE_FLAG);
        // A missing tag list becomes an empty list, so every tag is cleared. Only the session's
        // object is changed here, and the screen updates in onResume.
        userInfo.setTags(tags == null ? new ArrayList<String>() : tags);
    }
}
