/*
 * Close-button click handler: it stops the owning AuctionViewItem's ticker first and then
 * dismisses the dialog it was given.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;

final class AuctionDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final AuctionViewItem owner;

    AuctionDismissListener(AuctionViewItem owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.owner.stopTicker();
        this.dialog.dismiss();
    }
}
