/*
 * Cancel handler for the delete confirmation dialog built by GroupMsgDeleteListener. A click only
 * dismisses that dialog and deletes nothing.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;

final class GroupMsgDeleteCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    final GroupMsgDeleteListener owner;

    GroupMsgDeleteCancelListener(GroupMsgDeleteListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
