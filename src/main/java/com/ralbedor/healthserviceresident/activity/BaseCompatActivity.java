/*
 * Base class for the app's activities, adding shared helpers on top of AppCompatActivity. onCreate
 * makes the status bar transparent on API 21 and later unless a subclass's isDrawStatusBar returns
 * false. setToolBar installs a Toolbar from the layout as the action bar with its built-in title
 * hidden. The home button is routed through onNavigateUpClicked. The class also wraps
 * DialogMaker's progress dialog and offers a delayed soft-keyboard opener.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

/**
 * 页面基类：工具栏、状态栏、加载框与软键盘。
 */
public abstract class BaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop on, so older devices keep the theme's status
        // bar.
        if (isDrawStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * @return 是否由页面自己绘制状态栏颜色
     */
    protected boolean isDrawStatusBar() {
        return true;
    }

    /**
     * 统计用的页面名
     */
    protected String getMobclickPageName() {
        return getClass().getSimpleName();
    }

    /**
     * 把布局里的 Toolbar 设为标题栏
     *
     * @param toolbarId  Toolbar 的 id
     * @param showHomeAsUp 是否显示返回按钮
     */
    public Toolbar setToolBar(int toolbarId, boolean showHomeAsUp) {
        // The layout must contain a Toolbar with this id; the cast fails for any other view type.
        Toolbar toolbar = (Toolbar) findViewById(toolbarId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden, so subclasses show titles in their own view, such as
            // toolbar_title.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Subclasses change what the back button does by overriding onNavigateUpClicked rather
        // than this method.
        if (item.getItemId() == android.R.id.home) {
            onNavigateUpClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击标题栏返回按钮
     */
    public void onNavigateUpClicked() {
        onBackPressed();
    }

    public void showProgressDialog(String message, String title, DialogInterface.OnCancelListener cancelListener) {
        // The dialog can be cancelled only when a cancel listener is given. Note that message and
        // title swap places between this signature and DialogMaker's.
        DialogMaker.showProgressDialog(this, title, message, cancelListener != null, cancelListener);
    }

    public void dismissProgressDialog() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * 稍后让输入框获得焦点并弹出软键盘
     */
    protected void showKeyboardDelayed(final View focus) {
        final View view = focus != null ? focus : getCurrentFocus();
        if (view == null) {
            return;
        }
        // Runs 200 ms later on the view's message queue. With no focus argument and no focused
        // view, nothing happens.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the result is checked before showing the
                // keyboard.
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }
}
