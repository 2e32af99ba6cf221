/*
 * Confirm button of a group-key dialog: dismisses it, shows a blocking loader, then sends the
 * stored string and group id through the service. owner.owner.owner walks from the
 * GroupMsgDeleteListener up to the object holding activity, context, service and groupId.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;

import com.quaravio.arena.R;

final class SubmitClickListener implements View.OnClickListener {
    final GroupMsgDeleteListener owner;

    private final String message;
    private final Dialog dialog;

    SubmitClickListener(GroupMsgDeleteListener owner, Dialog dialog, String message) {
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
        owner.owner.owner.activity.showBlockingLoading(owner.owner.owner.context.getString(R.string.txt_msg_submitting));
        owner.owner.owner.service.sendGroupKey(this.message, owner.owner.owner.groupId);
    }
}
