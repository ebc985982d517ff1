/*
 * Stand-in for the chat UI kit (not served by any registry): a titled list of choices, each with
 * its own action.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class CustomAlertDialog {
    private final Context context;
    private final List<String> labels = new ArrayList<>();
    private final List<OnSeparateItemClickListener> actions = new ArrayList<>();
    private CharSequence title;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** Adds a choice; choosing it closes the dialog, then runs the action. */
    public void addItem(String label, OnSeparateItemClickListener action) {
        labels.add(label);
        actions.add(action);
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        OnSeparateItemClickListener action = actions.get(which);
                        if (action != null) {
                            action.onClick();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /** The action of one choice. */
    public interface OnSeparateItemClickListener {
        void onClick();
    }
}
