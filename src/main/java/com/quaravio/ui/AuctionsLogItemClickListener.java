/*
 * Implements AdapterView.OnItemClickListener for an AuctionsLogInfo owner and keeps no state
 * beyond that owner reference.
 */
package com.quaravio.ui;

import android.view.View;
import android.widget.AdapterView;

final class AuctionsLogItemClickListener
        implements AdapterView.OnItemClickListener {
    final AuctionsLogInfo owner;

    AuctionsLogItemClickListener(AuctionsLogInfo owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
    }
}
