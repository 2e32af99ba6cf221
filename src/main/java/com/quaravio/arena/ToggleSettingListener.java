/*
 * Flips messageCount for the settings checkbox. A value of 1 becomes 0 with check_box_0, and any
 * other value becomes 1 with check_box_1. The change stays on the activity until
 * ConfirmSettingListener sends it or CloseSettingListener overwrites it.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.ImageButton;

final class ToggleSettingListener implements View.OnClickListener {
    final SettingClickListener parent;
    private final ImageButton button;

    ToggleSettingListener(SettingClickListener parent,
            ImageButton button) {
        this.parent = parent;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if (parent.activity.messageCount == 1) {
            parent.activity.messageCount = 0;
            button.setImageResource(R.drawable.check_box_0);
        } else {
            parent.activity.messageCount = 1;
            button.setImageResource(R.drawable.check_box_1);
        }
    }
}
