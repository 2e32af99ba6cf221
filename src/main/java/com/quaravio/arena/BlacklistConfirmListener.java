/*
 * Second step of blocking a user. On confirm it shows a blocking loading indicator, then sends the
 * block request for the stored user id through the activity, which it reaches via the parent
 * listener.
 */
package com.quaravio.arena;

import android.view.View;

final class BlacklistConfirmListener implements View.OnClickListener {
    final BanDialogListener parent;
    private final String userId;

    BlacklistConfirmListener(BanDialogListener parent,
            final String userId) {
        this.parent = parent;
        this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
        parent.activity.showBlockingLoading(parent.activity
                .getString(R.string.txt_msg_loading));
        parent.activity.gameManager.sendBlockPlayerRequest(userId);
    }
}
