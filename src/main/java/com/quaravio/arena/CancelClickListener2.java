package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog without acting on any input in it.
 */
final class CancelClickListener2 implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    CancelClickListener2(MainActivity mainActivity, Dialog dialogToDismiss) {
        super();
        this.activity = mainActivity;
        this.dialog = dialogToDismiss;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
