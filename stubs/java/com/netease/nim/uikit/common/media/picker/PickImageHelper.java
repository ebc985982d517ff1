/*
 * Stand-in for the chat UI kit (not served by any registry): asks how to get a picture and hands
 * the pick to the picker screen, whose result (RESULT_OK with the picture's file under
 * "file_path") reaches the caller's onActivityResult with the caller's request code. There is no
 * camera choice here and pictures are not cropped.
 */
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

public class PickImageHelper {

    /** The dialog's title and what the picker may return. */
    public static class PickImageOption {
        /** String resource of the dialog's title (0: no title). */
        public int titleResId = 0;
        /** Crop the picture (not done here). */
        public boolean crop = false;
        /** Allow more than one picture (here one is returned). */
        public boolean multiSelect = true;
    }

    public static void pickImage(Activity activity, int requestCode, PickImageOption option) {
        buildDialog(activity, requestCode, option).show();
    }

    /**
     * Like pickImage, with one more choice labelled clearText that runs clearListener.
     */
    public static void pickImageWithClear(Activity activity, int requestCode, PickImageOption option,
                                          String clearText, CustomAlertDialog.OnSeparateItemClickListener clearListener) {
        CustomAlertDialog dialog = buildDialog(activity, requestCode, option);
        dialog.addItem(clearText, clearListener);
        dialog.show();
    }

    private static CustomAlertDialog buildDialog(final Activity activity, final int requestCode, PickImageOption option) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        if (option != null && option.titleResId != 0) {
            dialog.setTitle(activity.getString(option.titleResId));
        }
        dialog.addItem("从相册中选择", new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                PickImageActivity.start(activity, requestCode);
            }
        });
        return dialog;
    }
}
