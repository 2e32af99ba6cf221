/*
 * Handles the ban button of a user dialog. It dismisses the dialog, then counts the entries in the
 * player's friends map whose strength is 4 or 12. Below the limit it asks for confirmation through
 * BlacklistConfirmListener; at the limit it shows an error instead.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

import com.quaravio.model.RankedOpponent;

import java.util.Collection;

final class BanDialogListener implements View.OnClickListener {
    final MsgWallActivity activity;
    private final String userName;
    private final Dialog dialog;
    private final String userId;

    BanDialogListener(MsgWallActivity activity, Dialog dialog,
            String userName, final String userId) {
        this.activity = activity;
        this.dialog = dialog;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        int count = 0;
        for (RankedOpponent opponent : (Collection<RankedOpponent>) activity.gameManager
                .getPlayer().getFriends().values()) {
            // Only strength values 4 and 12 count toward the limit; any other entry in the map is
            // ignored.
            if (opponent.strength == 4 || opponent.strength == 12) {
                count++;
            }
        }

        // With 49 counted the confirmation still opens; with 50 or more the error is shown and no
        // request is possible.
        if (count < 50) {
            activity.showMessageDialog(
                    activity.getString(R.string.txt_msg_put_blacklist, userName),
                    true, new BlacklistConfirmListener(this, userId));
        } else {
            activity.showErrorMessage(
                    activity.getString(R.string.txt_error_black_list_less_than_50),
                    false);
        }
    }
};
