/*
 * Click handler that opens the avatar for the stored name through the MailView's activity.
 */
package com.quaravio.ui;

import android.view.View;

final class MailItemClickListener implements View.OnClickListener {
    private final String name;
    final MailView owner;

    MailItemClickListener(MailView owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        this.owner.activity.viewAvatar(this.name);
    }
}
