/*
 * Click listener that asks the hosting BaseActivity to show the avatar for the string given at
 * construction. owner.context must be a BaseActivity, or the cast throws ClassCastException.
 */
package com.quaravio.ui;

import android.view.View;

import com.quaravio.arena.BaseActivity;

final class GuildMailActionListener implements View.OnClickListener {
    final GuildMailView owner;
    private final String message;

    GuildMailActionListener(GuildMailView owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(final View v) {
        ((BaseActivity)owner.context).viewAvatar(message);
    }
}
