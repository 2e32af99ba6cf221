/*
 * Flips the top-message flag in the shared one-element array between 0 and 1 and sets the matching
 * check image. ConfirmSendListener reads the same array, so the value sent is whatever the last
 * click left. Any nonzero value becomes 0.
 */
package com.quaravio.ui;

import android.view.View;
import android.widget.ImageButton;

import com.quaravio.arena.R;

final class TopToggleListener implements View.OnClickListener {
    final ComposeClickListener owner;

    private final ImageButton button;
    private final int[] flags;

    TopToggleListener(ComposeClickListener owner, int[] flags, ImageButton button) {
        this.owner = owner;
        this.flags = flags;
        this.button = button;
    }

    @Override
    public final void onClick(final View v) {
        if (flags[0] == 0) {
            button.setImageResource(R.drawable.check_box_1);
            flags[0] = 1;
        } else {
            button.setImageResource(R.drawable.check_box_0);
            flags[0] = 0;
        }
    }
}
