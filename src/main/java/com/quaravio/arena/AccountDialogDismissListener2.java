/*
 * Click handler that dismisses the dialog passed in at construction when the bound view is tapped,
 * leaving the account activity open.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class AccountDialogDismissListener2 implements View.OnClickListener {
    private final Dialog dialog;
    final AccountActivity activity;

    AccountDialogDismissListener2(AccountActivity accountActivity, Dialog dialog) {
        activity = accountActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
