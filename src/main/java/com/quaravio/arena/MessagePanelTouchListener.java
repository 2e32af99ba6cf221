/*
 * Returns true for every touch on the panel, so the touch counts as handled and the panel's
 * default touch handling never runs.
 */
package com.quaravio.arena;

import android.view.MotionEvent;
import android.view.View;

final class MessagePanelTouchListener implements View.OnTouchListener {
    final NavActivity activity;

    MessagePanelTouchListener(NavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
