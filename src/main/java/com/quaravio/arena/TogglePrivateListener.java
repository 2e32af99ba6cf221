/*
 * Flips lastCount for the compose dialog's private checkbox. A value of 1 becomes 0 and shows
 * check_box_1; any other value becomes 1 and shows check_box_0. SubmitMessageListener2 sends the
 * value with the message.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.ImageButton;

final class TogglePrivateListener implements View.OnClickListener {
    final AddMsgClickListener parent;
    private final ImageButton button;

    TogglePrivateListener(AddMsgClickListener parent, ImageButton button) {
        this.parent = parent;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if (parent.activity.lastCount == 1) {
            parent.activity.lastCount = 0;
            button.setImageResource(R.drawable.check_box_1);
        } else {
            parent.activity.lastCount = 1;
            button.setImageResource(R.drawable.check_box_0);
        }
    }
}
