/*
 * Dismisses the guild dialog without searching; the MainActivity it holds is not used in the
 * click.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class JoinGuildCloseClick implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    JoinGuildCloseClick(MainActivity mainActivity, Dialog dialogToDismiss) {
        super();
        this.activity = mainActivity;
        this.dialog = dialogToDismiss;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
