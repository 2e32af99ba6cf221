/*
 * Handles OK in a message-wall dialog. It dismisses the dialog, shows a blocking submitting
 * indicator and sends the stored text through sendSocialEntry. The text is fixed when the listener
 * is built, not read at click time.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class OkDialogListener implements View.OnClickListener {
    final MsgWallActivity activity;
    private final String message;
    private final Dialog dialog;

    OkDialogListener(MsgWallActivity activity, Dialog dialog,
            final String message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.showBlockingLoading(activity
                .getString(R.string.txt_msg_submitting));
        activity.gameManager.sendSocialEntry(message);
    }
};
