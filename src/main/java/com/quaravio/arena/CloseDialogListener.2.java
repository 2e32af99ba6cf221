package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog without any other action.
 */
final class CloseDialogListener implements View.OnClickListener {
    final MsgWallActivity activity;
    private final Dialog dialog;

    CloseDialogListener(MsgWallActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
};
