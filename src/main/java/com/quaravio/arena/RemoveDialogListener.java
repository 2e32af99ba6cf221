/*
 * When a dialog is dismissed, removes it from the activity's pendingDialogs and asks the activity
 * to show the next queued one. It removes the dialog given at construction, not the
 * DialogInterface passed to onDismiss.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.DialogInterface;

final class RemoveDialogListener implements DialogInterface.OnDismissListener {
    final NavActivity activity;
    private final Dialog dialog;

    RemoveDialogListener(NavActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.pendingDialogs.remove(this.dialog);
        activity.showQueuedDialog();
    }
}
