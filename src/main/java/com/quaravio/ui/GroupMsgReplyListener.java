/*
 * Icon click handler that asks the GroupMsgView's activity to show the avatar for the sender title
 * captured when the row was bound.
 */
package com.quaravio.ui;

import android.view.View;

final class GroupMsgReplyListener implements View.OnClickListener {
    private final String name;
    final GroupMsgAdapter owner;

    GroupMsgReplyListener(GroupMsgAdapter owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        this.owner.owner.activity.viewAvatar(this.name);
    }
}
