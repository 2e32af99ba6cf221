/*
 * Closes the dialog given at construction when the account screen's button is clicked; because the
 * dialog is fixed, each dialog needs its own listener.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class CloseProfileListener implements View.OnClickListener {
    final AccountActivity activity;
    private final Dialog alertDialog;

    CloseProfileListener(AccountActivity activity,
            Dialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        alertDialog.dismiss();
    }

}
