/*
 * Gives fragments a guarded wrapper around DialogMaker's progress dialog and a delayed
 * soft-keyboard request that gives up if the fragment is no longer added.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

/**
 * 页面中 Fragment 的基类：加载框与软键盘
 */
public abstract class BasePagerFragment extends Fragment {

    /**
     * 显示加载框；页面已离开时不显示
     */
    public void showProgressDialog(String message, String title, DialogInterface.OnCancelListener cancelListener) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog can be cancelled only when a cancel listener is supplied.
        DialogMaker.showProgressDialog(activity, title, message, cancelListener != null, cancelListener);
    }

    public void dismissProgressDialog() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * 稍后让输入框获得焦点并弹出软键盘
     */
    protected void showKeyboardDelayed(final View focus) {
        if (focus == null) {
            return;
        }
        // Runs after 200 ms on the view's message queue. The fragment may have been removed in the
        // meantime, so the runnable checks isAdded before touching focus or the keyboard.
        focus.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                focus.requestFocus();
                InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }
}
