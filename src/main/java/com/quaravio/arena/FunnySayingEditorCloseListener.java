/*
 * Dismisses the funny saying editor dialog without running the banned-word check or sending
 * anything to the game manager, unlike FunnySayingSaveListener.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class FunnySayingEditorCloseListener implements View.OnClickListener {
    final AccountActivity activity;
    private final Dialog dialog;

    FunnySayingEditorCloseListener(AccountActivity accountActivity, Dialog dialogToDismiss) {
        super();
        this.activity = accountActivity;
        this.dialog = dialogToDismiss;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
