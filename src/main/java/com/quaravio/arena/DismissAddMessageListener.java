/*
 * Closes the compose-message dialog from its close button without sending anything. lastCount
 * keeps its value until AddMsgClickListener resets it on the next open.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class DismissAddMessageListener implements View.OnClickListener {
    final AddMsgClickListener parent;
    private final Dialog dialog;

    DismissAddMessageListener(AddMsgClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
