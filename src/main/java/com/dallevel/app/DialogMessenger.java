/*
 * Implements Messenger for one activity: messages become toasts, confirmations become
 * AlertDialogs, and custom views become plain untitled dialogs. Progress is shown in
 * ProgressDialogs keyed by request id, and that map is the only state kept between calls.
 * showProgress creates or reuses the dialog for an id, and dismissProgress removes and closes it,
 * so each shown id needs a matching dismiss.
 */
package com.dallevel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.util.HashMap;
import java.util.UUID;

/**
 * Messenger of an activity: toasts for messages, an AlertDialog for confirmations.
 */
public class DialogMessenger implements Messenger {
    private final Activity activity;
    /**
     * Open progress dialogs by request id. An entry lives from the first showProgress of an id
     * until dismissProgress of that id.
     */
    private final HashMap<UUID, ProgressDialog> progress = new HashMap<UUID, ProgressDialog>();

    public DialogMessenger(Activity activity) {
        this.activity = activity;
    }

    /**
     * Application context, so the toast outlives an activity that finishes right after.
     */
    public void showMessage(String text, MessageType type) {
        // Error messages stay on screen for the long duration; Info messages use the short one.
        Toast.makeText(activity.getApplicationContext(), text,
                type == MessageType.Error ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String text) {
        showMessage(text, MessageType.Info);
    }

    public void showMessage(int resId, Object... formatArgs) {
        // The resource string is formatted with the arguments and then shown as Info.
        showMessage(activity.getString(resId, formatArgs));
    }

    /**
     * One progress dialog per request id; showing an id again only changes its text.
     */
    public void showProgress(String text, UUID id) {
        ProgressDialog dialog = progress.get(id);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            // The user cannot close it with back, so only dismissProgress closes it.
            dialog.setCancelable(false);
            progress.put(id, dialog);
        }
        dialog.setMessage(text);
        dialog.show();
    }

    public void dismissProgress(UUID id) {
        // The entry is removed before the dialog closes, so an unknown or already dismissed id
        // does nothing.
        ProgressDialog dialog = progress.remove(id);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showConfirm(String text, View.OnClickListener okListener,
            View.OnClickListener cancelListener, boolean cancelable) {
        // Each button is wrapped in ConfirmClickListener, which skips a null listener while the
        // button still closes the dialog.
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
        // Android requires window features to be requested before the content view is set, so this
        // call must come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }
}
