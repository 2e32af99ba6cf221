/*
 * Toggles the compose dialog's shared owner.view.mode between 1 and 0. Mode 0 draws check_box_1
 * and mode 1 draws check_box_0. Any value other than 1 becomes 1.
 */
package com.quaravio.ui;

import android.view.View;
import android.widget.ImageButton;

import com.quaravio.arena.R;

final class PrivateToggleListener implements View.OnClickListener {
    final ComposeClickListener owner;

    private final ImageButton button;

    PrivateToggleListener(ComposeClickListener owner, ImageButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(final View v) {
        if (owner.view.mode == 1) {
            owner.view.mode = 0;
            button.setImageResource(R.drawable.check_box_1);
        } else {
            owner.view.mode = 1;
            button.setImageResource(R.drawable.check_box_0);
        }
    }
}
