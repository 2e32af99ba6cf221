/*
 * Click listener that calls the static GuildMailView.showMailDialog with its owning view.
 */
package com.quaravio.ui;

import android.view.View;

final class GuildMailRefreshListener implements View.OnClickListener {
    final GuildMailView owner;

    GuildMailRefreshListener(GuildMailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        GuildMailView.showMailDialog(owner);
    }
}
