package com.dallevel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * Messenger of an activity: toasts for messages, an AlertDialog for confirmations.
 */
public class DialogMessenger implements Messenger {
    private final Activity activity;

    public DialogMessenger(Activity activity) {
        this.activity = activity;
    }

    /**
     * Application context, so the toast outlives an activity that finishes right after.
     */
    public void showMessage(String text, MessageType type) {
        Toast.makeText(activity.getApplicationContext(), text,
                type == MessageType.Error ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showConfirm(String text, View.OnClickListener okListener,
            View.OnClickListener cancelListener, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new ConfirmClickListener(okListener))
                .setNegativeButton(android.R.string.cancel, new ConfirmClickListener(cancelListener))
                .show();
    }

    public Dialog showDialog(boolean cancelable, View content,
            DialogInterface.OnDismissListener dismissListener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }
}
