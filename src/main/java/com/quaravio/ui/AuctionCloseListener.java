/*
 * Click listener that dismisses the dialog it was created with, whichever view was clicked.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;

final class AuctionCloseListener implements View.OnClickListener {
    final GuildAuctionView owner;
    private final Dialog dialog;

    AuctionCloseListener(GuildAuctionView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
