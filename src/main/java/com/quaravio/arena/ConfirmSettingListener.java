/*
 * Confirms the message-setting dialog. It dismisses the dialog, shows a blocking submitting
 * indicator, and sends the current messageCount, as last flipped by ToggleSettingListener, as the
 * social permission. Unlike CloseSettingListener, it does not reset the value first.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class ConfirmSettingListener implements View.OnClickListener {
    final SettingClickListener parent;
    private final Dialog dialog;

    ConfirmSettingListener(SettingClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        dialog.dismiss();
        parent.activity.showBlockingLoading(parent.activity
                .getString(R.string.txt_msg_submitting));
        parent.activity.gameManager
                .sendSocialPermission(parent.activity.messageCount);
    }
}
