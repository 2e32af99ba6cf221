/*
 * Confirms a navigation task. It sends the stored target through sendTaskAndDisable, dismisses the
 * dialog, and then calls onRewardConfirmed on the activity, in that order.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class ConfirmNavListener implements View.OnClickListener {
    final NavActivity activity;
    private final String target;
    private final Dialog dialog;

    ConfirmNavListener(NavActivity activity, String target, Dialog dlg) {
        this.activity = activity;
        this.target = target;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View v) {
        activity.gameManager.sendTaskAndDisable(target);
        dialog.dismiss();
        activity.onRewardConfirmed();
    }
}
