/*
 * On every check change, checked or not, sets the label to GuildAuctionView.halfString for the
 * index fixed at construction.
 */
package com.quaravio.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

final class CheckedTextUpdater implements CompoundButton.OnCheckedChangeListener {
    final GuildAuctionView owner;

    private final TextView label;
    private final int index;

    CheckedTextUpdater(GuildAuctionView owner, TextView label, int index) {
        this.owner = owner;
        this.label = label;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        label.setText(GuildAuctionView.halfString(index));
    }
}
