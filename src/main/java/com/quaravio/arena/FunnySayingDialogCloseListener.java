/*
 * Closes the funny saying dialog it was built with when clicked; no setting is saved and no
 * request is sent.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class FunnySayingDialogCloseListener implements View.OnClickListener {
    final AccountActivity activity;
    private final Dialog dialog;

    FunnySayingDialogCloseListener(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
