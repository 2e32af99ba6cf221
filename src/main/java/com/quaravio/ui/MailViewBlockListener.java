/*
 * Dialog button handler for MailView: it dismisses the dialog first, then calls the activity's
 * openGroup with the stored name and false.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;

final class MailViewBlockListener implements View.OnClickListener {
    private final Dialog dialog;
    private final String name;
    final MailView owner;

    MailViewBlockListener(MailView owner, Dialog dialog, String name) {
        this.owner = owner;
        this.dialog = dialog;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.owner.activity.openGroup(this.name, false);
    }
}
