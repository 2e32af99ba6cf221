/*
 * Opens the nav panel when the tapped view is iv_msg and closes it for any other view, passing -1
 * in both cases.
 */
package com.quaravio.arena;

import android.view.View;

final class ToggleMessageClickListener implements View.OnClickListener {
    final NavActivity activity;

    ToggleMessageClickListener(final NavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setNavOpen((v.getId() == R.id.iv_msg), -1);
    }
}
