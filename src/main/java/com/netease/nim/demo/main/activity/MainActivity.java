/*
 * Home screen for a signed-in user. It hosts MergedModuleFragmentForLuAn and shows the app name in
 * the toolbar until LoginManager returns user info, then shows the user's name. The options menu
 * is built from two parallel arrays: each item's id equals its array index, and tapping it opens
 * the activity at that index. The callback passed in onCreate is removed again in onDestroy.
 */
package com.netease.nim.demo.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.ContactsAcitivity;
import com.ralbedor.healthserviceresident.activity.PersonalInfoActivity;
import com.ralbedor.healthserviceresident.activity.PersonalSetActivity;
import com.ralbedor.healthserviceresident.activity.SuggestActivity;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHistoryListActivity;
import com.ralbedor.healthserviceresident.activity.doctorsign.SignApplyhistoryActivity;
import com.ralbedor.healthserviceresident.fragment.MergedModuleFragmentForLuAn;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 登录后的主页：标题栏显示用户姓名，菜单进入个人信息、设置、反馈、预约记录、签约记录与我的医生
 */
public class MainActivity extends BaseCompatActivity implements LoginManager.UserInfoCallback {
    /**
     * Must keep the same order and length as MENU_TITLES, because the item titled at index i opens
     * the class at index i.
     */
    private static final Class<?>[] MENU_SCREENS = {PersonalInfoActivity.class, PersonalSetActivity.class,
            SuggestActivity.class, AppointmentHistoryListActivity.class, SignApplyhistoryActivity.class,
            ContactsAcitivity.class};
    private static final String[] MENU_TITLES = {"个人信息", "设置", "意见反馈", "预约记录", "签约记录", "我的医生"};

    private TextView toolbarTitle;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Any extras given are copied into the launch intent. Starting from a context that isn't an
     * Activity requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setToolBar(R.id.toolbar, false);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.app_name);
        LoginManager.getInstance().makeUserInfo(this);
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding it here again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, new MergedModuleFragmentForLuAn())
                    .commit();
        }
    }

    @Override
    public void resUserInfo(int code, UserInfo userInfo, String msg) {
        // On failure or a null user, the title keeps the app name.
        if (code == LoginManager.USER_INFO_CODE_SUCCESS && userInfo != null) {
            toolbarTitle.setText(userInfo.getName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU_TITLES.length; i++) {
            menu.add(Menu.NONE, i, i, MENU_TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int index = item.getItemId();
        // Ids outside 0 to 5, such as the toolbar home button, go to the base class, which turns
        // home into a back press.
        if (index >= 0 && index < MENU_SCREENS.length) {
            startActivity(new Intent(this, MENU_SCREENS[index]));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the callback that onCreate passed to makeUserInfo before the activity is
        // destroyed.
        LoginManager.getInstance().removeUserInfoCallback(this);
        super.onDestroy();
    }
}
