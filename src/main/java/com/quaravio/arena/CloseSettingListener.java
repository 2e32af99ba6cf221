/*
 * Closes the message-setting dialog without sending. First it resets messageCount from the board's
 * period, overwriting any value ToggleSettingListener set while the dialog was open.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class CloseSettingListener implements View.OnClickListener {
    final SettingClickListener parent;
    private final Dialog dialog;

    CloseSettingListener(SettingClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        parent.activity.messageCount = parent.activity.gameManager
                .getBoard().getPeriod();
        dialog.dismiss();
    }
}
