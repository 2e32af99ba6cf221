package com.quaravio.ui;

import android.view.View;

final class MailViewRefreshListener implements View.OnClickListener {
    final MailView owner;

    MailViewRefreshListener(MailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Opens the owner's mail dialog on every click.
        MailView.showMailDialog(this.owner);
    }
}
