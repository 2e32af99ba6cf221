/*
 * One-shot touch listener: the first touch applies the GlowButton's glow background and then
 * removes this listener.
 */
package com.quaravio.ui;

import android.view.MotionEvent;
import android.view.View;

final class GlowButtonTouchListener implements View.OnTouchListener {
    final GlowButton owner;

    GlowButtonTouchListener(GlowButton owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        owner.applyGlowBackground();
        owner.setOnTouchListener(null);
        // Returning false leaves the event unconsumed, so the button's own touch and click
        // handling still runs.
        return false;
    }
}
