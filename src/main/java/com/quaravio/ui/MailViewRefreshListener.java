package com.quaravio.ui;

import android.view.View;

final class MailViewRefreshListener implements View.OnClickListener {
    final MailView owner;

    MailViewRefreshListener(MailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Reloads the owner's mail view on every click.
        this.owner.refresh();
    }
}
