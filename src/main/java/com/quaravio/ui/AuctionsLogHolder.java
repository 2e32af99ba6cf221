/*
 * Row holder that lets AuctionsLogAdapter reuse a recycled row's TextView without looking it up
 * again.
 */
package com.quaravio.ui;

import android.widget.TextView;

final class AuctionsLogHolder {
    TextView text;
    final AuctionsLogAdapter owner;

    AuctionsLogHolder(AuctionsLogAdapter owner) {
        this.owner = owner;
    }
}
