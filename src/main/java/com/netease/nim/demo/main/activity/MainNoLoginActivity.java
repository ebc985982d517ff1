/*
 * Home screen shown without login; it hosts MergedModuleFragmentForLuAnNoLogin in its container.
 */
package com.netease.nim.demo.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.fragment.MergedModuleFragmentForLuAnNoLogin;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 未登录的首页
 */
public class MainNoLoginActivity extends BaseCompatActivity {

    /**
     * 已在栈顶时不再叠加新的首页（自动登录失败时会从两处打开它）
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainNoLoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes any activities above an existing instance and hands
        // the intent to that instance instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        // Added only on first creation; after recreation the fragment manager restores the
        // fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, new MergedModuleFragmentForLuAnNoLogin())
                    .commit();
        }
    }
}
