/*
 * Close button of the compose dialog built by ComposeClickListener; a click dismisses the dialog
 * without sending anything.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
    final ComposeClickListener owner;
    private final Dialog dialog;

    CloseDialogListener(ComposeClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
