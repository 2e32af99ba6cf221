/*
 * Timer task that moves an AvatarView to its next animation frame, wrapping at the end of the
 * sequence, and asks for a redraw.
 */
package com.quaravio.ui;

import java.util.TimerTask;

final class AvatarRotateTask extends TimerTask {
    final AvatarView owner;

    AvatarRotateTask(AvatarView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // With 4 frames, index 3 wraps back to 0.
        owner.frameIndex = (owner.frameIndex + 1) % AvatarView.frameSequence.length;
        owner.postInvalidate();
    }
}
